/*
 * Binds the toolbar_content layout: the RelativeLayout root itself, exposed again as
 * contentToolbar, plus two required images for font and share. bind checks the two images in order
 * and throws a NullPointerException naming the first one missing.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class ToolbarContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView; bind assigns the cast root here rather than searching for
   * a child.
   */
  @NonNull
  public final RelativeLayout contentToolbar;

  @NonNull
  public final ImageView fontButton;

  @NonNull
  public final ImageView shareButton;

  private ToolbarContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentToolbar, @NonNull ImageView fontButton,
      @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.contentToolbar = contentToolbar;
    this.fontButton = fontButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before either image is checked.
      RelativeLayout contentToolbar = (RelativeLayout) rootView;

      // font_button is checked before share_button, so if both are absent the message names
      // font_button.
      id = R.id.font_button;
      ImageView fontButton = ViewBindings.findChildViewById(rootView, id);
      if (fontButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new ToolbarContentBinding((RelativeLayout) rootView, contentToolbar, fontButton,
          shareButton);
    }
    // id is the last one tried, either font_button or share_button, and is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
