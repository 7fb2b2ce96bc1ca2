/*
 * Binds menu_item, a ConstraintLayout row with a text label, an arrow image and a nested
 * RecyclerView for a sub-menu. inflate creates the row, and bind requires all three children. If
 * any is missing, bind throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView menuItemText;

  @NonNull
  public final ImageView subMenuArrow;

  /**
   * A nested list inside the row; bind only ensures it exists and sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView subMenuRecycler;

  private MenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView menuItemText,
      @NonNull ImageView subMenuArrow, @NonNull RecyclerView subMenuRecycler) {
    this.rootView = rootView;
    this.menuItemText = menuItemText;
    this.subMenuArrow = subMenuArrow;
    this.subMenuRecycler = subMenuRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true the row is added by hand,
    // so parent must be non-null.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // Lookups go text, arrow, then recycler; a null at any step breaks out with id still holding
    // that step's id.
    missingId: {
      id = R.id.menu_item_text;
      TextView menuItemText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemText == null) {
        break missingId;
      }

      id = R.id.sub_menu_arrow;
      ImageView subMenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (subMenuArrow == null) {
        break missingId;
      }

      id = R.id.sub_menu_recycler;
      RecyclerView subMenuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (subMenuRecycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new MenuItemBinding((ConstraintLayout) rootView, menuItemText, subMenuArrow,
          subMenuRecycler);
    }
    // For example, if only the recycler is absent, the message ends with
    // com.lorrobex.localapp:id/sub_menu_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
