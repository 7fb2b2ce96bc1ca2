/*
 * Binds menu_up, whose binding holds just its RelativeLayout root and no child fields, so callers
 * reach its children only through getRoot().
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrobex.localapp.R;

public final class MenuUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MenuUpBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. Attaching happens by hand afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.menu_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuUpBinding bind(@NonNull View rootView) {
    // Nothing else is looked up, so the only failures are this null root and, at the cast, a root
    // that is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuUpBinding((RelativeLayout) rootView);
  }
}
