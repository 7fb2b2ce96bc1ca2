/*
 * Binds the search_result_item layout, a RelativeLayout root with one required title TextView, so
 * callers get the title without their own lookup; inflate always ends in bind.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchResultTitle;

  private SearchResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchResultTitle) {
    this.rootView = rootView;
    this.searchResultTitle = searchResultTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind can run first; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById returns null when no descendant carries the id, which routes to the
      // exception below instead of storing null.
      TextView searchResultTitle = ViewBindings.findChildViewById(rootView, R.id.search_result_title);
      if (searchResultTitle == null) {
        // id is set only on this failure path; the success path returns before id is ever read.
        id = R.id.search_result_title;
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout.
      return new SearchResultItemBinding((RelativeLayout) rootView, searchResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
