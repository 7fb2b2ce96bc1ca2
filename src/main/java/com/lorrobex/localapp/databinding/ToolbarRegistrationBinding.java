/*
 * Wraps the toolbar_registration layout, exposing its RelativeLayout root a second time as
 * registrationToolbar. There are no child views to look up, so bind only null-checks and casts.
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

public final class ToolbarRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a child: it holds the same object as rootView.
   */
  @NonNull
  public final RelativeLayout registrationToolbar;

  private ToolbarRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout registrationToolbar) {
    this.rootView = rootView;
    this.registrationToolbar = registrationToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; with attachToParent true and a null parent, the addView below
    // fails.
    View root = inflater.inflate(R.layout.toolbar_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRegistrationBinding bind(@NonNull View rootView) {
    // With no children there is no missing-id path; a null root is reported with the parameter
    // name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RelativeLayout.
    RelativeLayout registrationToolbar = (RelativeLayout) rootView;

    return new ToolbarRegistrationBinding((RelativeLayout) rootView, registrationToolbar);
  }
}
