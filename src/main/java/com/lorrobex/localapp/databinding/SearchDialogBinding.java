/*
 * Inflates or wraps the search_dialog layout and holds typed references to its header, its results
 * list and its results text. Both inflate overloads funnel into bind. bind checks each required
 * child in turn and throws a NullPointerException naming the first missing id, so a built binding
 * never holds a null view.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class SearchDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout searchHeader;

  @NonNull
  public final RelativeLayout searchResultsLayoutId;

  @NonNull
  public final RecyclerView searchResultsRecyclerView;

  @NonNull
  public final TextView searchResultsTextView;

  private SearchDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout searchHeader, @NonNull RelativeLayout searchResultsLayoutId,
      @NonNull RecyclerView searchResultsRecyclerView, @NonNull TextView searchResultsTextView) {
    this.rootView = rootView;
    this.searchHeader = searchHeader;
    this.searchResultsLayoutId = searchResultsLayoutId;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
    this.searchResultsTextView = searchResultsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller asked for true. parent still lets the
    // inflater build layout params for the root, and the manual addView below does the attaching,
    // so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.search_header;
      RelativeLayout searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      // This cast runs after the header check, so a missing header is reported first. A root that
      // is not a RelativeLayout fails here with ClassCastException rather than with the
      // missing-view message.
      RelativeLayout searchResultsLayoutId = (RelativeLayout) rootView;

      id = R.id.search_results_recyclerView;
      RecyclerView searchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_results_textView;
      TextView searchResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsTextView == null) {
        break missingId;
      }

      return new SearchDialogBinding((RelativeLayout) rootView, searchHeader,
          searchResultsLayoutId, searchResultsRecyclerView, searchResultsTextView);
    }
    // id still holds the last id tried; for example, it is search_results_textView when only that
    // view is absent. getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
