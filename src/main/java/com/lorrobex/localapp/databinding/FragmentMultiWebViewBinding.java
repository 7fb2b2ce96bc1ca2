/*
 * Binds the fragment_multi_web_view layout, whose root is a SwipeRefreshLayout. It exposes a
 * RelativeLayout, a ProgressBar and a RecyclerView found below that root. Either inflate overload
 * builds the tree and passes the root to bind. bind checks the three ids in order and builds the
 * instance only when all of them are present. The progressBar and webviewRecycler ids are the same
 * constants that fragment_home uses, but each lookup searches only within the tree passed to bind.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class FragmentMultiWebViewBinding implements ViewBinding {
  /**
   * The root type is SwipeRefreshLayout, which bind obtains by casting the given view once all
   * lookups succeed.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout fragmentMultiRelativeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView webviewRecycler;

  private FragmentMultiWebViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout fragmentMultiRelativeLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView webviewRecycler) {
    this.rootView = rootView;
    this.fragmentMultiRelativeLayout = fragmentMultiRelativeLayout;
    this.progressBar = progressBar;
    this.webviewRecycler = webviewRecycler;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_multi_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it naming the first absent child; any
      // later children are not checked.
      id = R.id.fragment_multi_relative_layout;
      RelativeLayout fragmentMultiRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMultiRelativeLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webviewRecycler;
      RecyclerView webviewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (webviewRecycler == null) {
        break missingId;
      }

      // The cast happens after the lookups, so a root that is not a SwipeRefreshLayout throws a
      // ClassCastException here and not the missing-view exception.
      return new FragmentMultiWebViewBinding((SwipeRefreshLayout) rootView,
          fragmentMultiRelativeLayout, progressBar, webviewRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
