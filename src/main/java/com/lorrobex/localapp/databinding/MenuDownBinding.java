/*
 * Binds menu_down, a layout whose binding exposes no child views, only its RelativeLayout root
 * through getRoot().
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

public final class MenuDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MenuDownBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching. When attachToParent is true the root is
    // added manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDownBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the RelativeLayout cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuDownBinding((RelativeLayout) rootView);
  }
}
