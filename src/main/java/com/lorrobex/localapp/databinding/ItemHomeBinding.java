/*
 * Binds item_home, whose only view is a WebView that is also the layout root, so getRoot() and
 * homeItem return the same object.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrobex.localapp.R;

public final class ItemHomeBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView homeItem;

  private ItemHomeBinding(@NonNull WebView rootView, @NonNull WebView homeItem) {
    this.rootView = rootView;
    this.homeItem = homeItem;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same pattern: the parent only supplies layout params, and addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    // There is no child lookup here, so a null root is the only failure caught explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a WebView fails with ClassCastException at this cast.
    WebView homeItem = (WebView) rootView;

    return new ItemHomeBinding((WebView) rootView, homeItem);
  }
}
