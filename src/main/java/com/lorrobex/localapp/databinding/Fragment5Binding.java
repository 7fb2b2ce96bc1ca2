/*
 * Binds the fragment_5 layout. Its root is exposed both through getRoot() and as the field
 * fragment5, and its web_view_layout child is wrapped in a nested WebviewLayoutBinding. The
 * inflate overloads build the tree and pass its root to bind. bind checks for that one child
 * before it constructs the instance.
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

public final class Fragment5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragment5;

  @NonNull
  public final WebviewLayoutBinding webViewLayout;

  private Fragment5Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout fragment5,
      @NonNull WebviewLayoutBinding webViewLayout) {
    this.rootView = rootView;
    this.fragment5 = fragment5;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. A true attachToParent with a null
    // parent makes the addView below throw.
    View root = inflater.inflate(R.layout.fragment_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment5Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException before web_view_layout is checked. Because the root is fragment5
      // itself, that view needs no lookup and cannot be reported missing.
      RelativeLayout fragment5 = (RelativeLayout) rootView;

      id = R.id.web_view_layout;
      View webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }
      WebviewLayoutBinding binding_webViewLayout = WebviewLayoutBinding.bind(webViewLayout);

      // Passes the same object as rootView and as fragment5.
      return new Fragment5Binding((RelativeLayout) rootView, fragment5, binding_webViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
