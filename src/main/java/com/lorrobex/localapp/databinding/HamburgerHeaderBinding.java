/*
 * Binds the hamburger_header layout to typed fields: a LinearLayout root with a close button
 * image, a RecyclerView and a search EditText. inflate creates the views and passes the root to
 * bind. bind requires all three children and otherwise throws, naming the first one it could not
 * find.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class HamburgerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeNavMenuButton;

  @NonNull
  public final RecyclerView navRecycler;

  @NonNull
  public final EditText navSearchBar;

  private HamburgerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeNavMenuButton, @NonNull RecyclerView navRecycler,
      @NonNull EditText navSearchBar) {
    this.rootView = rootView;
    this.closeNavMenuButton = closeNavMenuButton;
    this.navRecycler = navRecycler;
    this.navSearchBar = navSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HamburgerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // manual addView then attaches it, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.hamburger_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerHeaderBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // Checks run close button, recycler, then search bar; the first null exits the block with id
    // still set to that view's id.
    missingId: {
      id = R.id.close_nav_menu_button;
      ImageView closeNavMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (closeNavMenuButton == null) {
        break missingId;
      }

      id = R.id.nav_recycler;
      RecyclerView navRecycler = ViewBindings.findChildViewById(rootView, id);
      if (navRecycler == null) {
        break missingId;
      }

      id = R.id.nav_search_bar;
      EditText navSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (navSearchBar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root
      // element changes type.
      return new HamburgerHeaderBinding((LinearLayout) rootView, closeNavMenuButton, navRecycler,
          navSearchBar);
    }
    // Reached only through a break, when id names the missing child. getResourceName gives its
    // readable name, e.g. com.lorrobex.localapp:id/nav_search_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
