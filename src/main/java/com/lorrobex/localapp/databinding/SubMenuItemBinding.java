/*
 * Binds the sub_menu_item layout, a ConstraintLayout root with one required text view. The inflate
 * overloads produce the root, and bind either wraps it with its text view or throws naming the
 * missing id.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class SubMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subMenuItemText;

  private SubMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subMenuItemText) {
    this.rootView = rootView;
    this.subMenuItemText = subMenuItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the binding is built from the detached root;
    // with attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sub_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // There is only one required view here, so the message, if any, always names
      // sub_menu_item_text.
      TextView subMenuItemText = ViewBindings.findChildViewById(rootView, R.id.sub_menu_item_text);
      if (subMenuItemText == null) {
        id = R.id.sub_menu_item_text;
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new SubMenuItemBinding((ConstraintLayout) rootView, subMenuItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
