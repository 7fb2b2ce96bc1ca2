/*
 * Wraps the toolbar_list layout, whose only exposed view is its RelativeLayout root under the name
 * registrationToolbar. bind does no child lookups, so it never throws for a missing view.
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

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout registrationToolbar;

  private ToolbarListBinding(@NonNull RelativeLayout rootView,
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
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // An explicit null check replaces the missing-id block: with no children to find, a null root
    // is the only case reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root itself, cast once; it throws ClassCastException if the layout root is not a
    // RelativeLayout.
    RelativeLayout registrationToolbar = (RelativeLayout) rootView;

    return new ToolbarListBinding((RelativeLayout) rootView, registrationToolbar);
  }
}
