/*
 * Binds the fragment_3 layout by finding its web_view_layout child and wrapping it in a nested
 * VideoWebviewLayoutBinding, which is kept in webViewLayout. The inflate overloads build the tree
 * and pass its root to bind. The child id is the same one that fragment_2 and fragment_4 use, but
 * here the child is bound with a different binding type.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class Fragment3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoWebviewLayoutBinding webViewLayout;

  private Fragment3Binding(@NonNull RelativeLayout rootView,
      @NonNull VideoWebviewLayoutBinding webViewLayout) {
    this.rootView = rootView;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If this child is absent, the message names web_view_layout. Exceptions from
      // VideoWebviewLayoutBinding.bind are not caught here and reach the caller unchanged.
      id = R.id.web_view_layout;
      View webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }
      VideoWebviewLayoutBinding binding_webViewLayout =
          VideoWebviewLayoutBinding.bind(webViewLayout);

      return new Fragment3Binding((RelativeLayout) rootView, binding_webViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
