/*
 * Binds the fragment_home layout, whose root is a SwipeRefreshLayout, to fields for a
 * RelativeLayout, a ProgressBar and a RecyclerView found below that root. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up the three ids in order and throws,
 * naming the first one not found, before any instance exists.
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

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout, which bind produces by casting the given view after all three
   * lookups succeed.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout fragmentHomeRelativeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView webviewRecycler;

  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout fragmentHomeRelativeLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView webviewRecycler) {
    this.rootView = rootView;
    this.fragmentHomeRelativeLayout = fragmentHomeRelativeLayout;
    this.progressBar = progressBar;
    this.webviewRecycler = webviewRecycler;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order fixes which id the message names. For example, if both progressBar and
      // webviewRecycler are absent, only progressBar is reported.
      id = R.id.fragment_home_relative_layout;
      RelativeLayout fragmentHomeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRelativeLayout == null) {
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

      // A root of any type other than SwipeRefreshLayout fails this cast with a
      // ClassCastException, even when all three children were found.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, fragmentHomeRelativeLayout,
          progressBar, webviewRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
