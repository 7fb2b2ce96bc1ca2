/*
 * Binds the views of the enable_hometown_notifications_layout resource to typed fields, so callers
 * reach its close icon, title row, description, switch, save button and skip text without their
 * own lookups. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind searches the root's descendants for each of the ten required ids in a fixed order and
 * builds an instance only when every one is found. The fields never change after construction, and
 * all of them point into the one tree returned by getRoot().
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class EnableHometownNotificationsLayoutBinding implements ViewBinding {
  /**
   * Set from the view given to bind, but cast to RelativeLayout only after all ten lookups
   * succeed, so a root of another type fails with a ClassCastException at that later point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeHometownNotifications;

  @NonNull
  public final TextView hometownNotificationDescription;

  @NonNull
  public final Button hometownNotificationSaveButton;

  @NonNull
  public final TextView hometownNotificationSkip;

  @NonNull
  public final ConstraintLayout hometownNotificationSliderHolder;

  @NonNull
  public final SwitchCompat hometownNotificationSwitch;

  @NonNull
  public final TextView hometownNotificationTitle;

  @NonNull
  public final RelativeLayout hometownNotificationTitleHolder;

  @NonNull
  public final ImageView hometownNotificationTitleIcon;

  @NonNull
  public final Guideline hometownNotificationsVerticalGuideline;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * parameter.
   */
  private EnableHometownNotificationsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeHometownNotifications,
      @NonNull TextView hometownNotificationDescription,
      @NonNull Button hometownNotificationSaveButton, @NonNull TextView hometownNotificationSkip,
      @NonNull ConstraintLayout hometownNotificationSliderHolder,
      @NonNull SwitchCompat hometownNotificationSwitch, @NonNull TextView hometownNotificationTitle,
      @NonNull RelativeLayout hometownNotificationTitleHolder,
      @NonNull ImageView hometownNotificationTitleIcon,
      @NonNull Guideline hometownNotificationsVerticalGuideline) {
    this.rootView = rootView;
    this.closeHometownNotifications = closeHometownNotifications;
    this.hometownNotificationDescription = hometownNotificationDescription;
    this.hometownNotificationSaveButton = hometownNotificationSaveButton;
    this.hometownNotificationSkip = hometownNotificationSkip;
    this.hometownNotificationSliderHolder = hometownNotificationSliderHolder;
    this.hometownNotificationSwitch = hometownNotificationSwitch;
    this.hometownNotificationTitle = hometownNotificationTitle;
    this.hometownNotificationTitleHolder = hometownNotificationTitleHolder;
    this.hometownNotificationTitleIcon = hometownNotificationTitleIcon;
    this.hometownNotificationsVerticalGuideline = hometownNotificationsVerticalGuideline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new tree is neither attached to a container nor given
   * layout params by one; the caller must place getRoot() itself.
   */
  @NonNull
  public static EnableHometownNotificationsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnableHometownNotificationsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the step below, because inflating with attachToRoot true would return the parent
    // instead of this layout's own root.
    View root = inflater.inflate(R.layout.enable_hometown_notifications_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnableHometownNotificationsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when a break leaves the block, id still holds the
      // id that was not found. For example, if the first three views exist but
      // hometown_notification_skip does not, the fourth lookup returns null and the break runs
      // with id set to R.id.hometown_notification_skip. Later lookups are never tried, so other
      // absent views go unreported.
      id = R.id.close_hometown_notifications;
      ImageView closeHometownNotifications = ViewBindings.findChildViewById(rootView, id);
      if (closeHometownNotifications == null) {
        break missingId;
      }

      id = R.id.hometown_notification_description;
      TextView hometownNotificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationDescription == null) {
        break missingId;
      }

      id = R.id.hometown_notification_save_button;
      Button hometownNotificationSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationSaveButton == null) {
        break missingId;
      }

      id = R.id.hometown_notification_skip;
      TextView hometownNotificationSkip = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationSkip == null) {
        break missingId;
      }

      id = R.id.hometown_notification_slider_holder;
      ConstraintLayout hometownNotificationSliderHolder =
          ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationSliderHolder == null) {
        break missingId;
      }

      id = R.id.hometown_notification_switch;
      SwitchCompat hometownNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.hometown_notification_title;
      TextView hometownNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationTitle == null) {
        break missingId;
      }

      id = R.id.hometown_notification_title_holder;
      RelativeLayout hometownNotificationTitleHolder = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationTitleHolder == null) {
        break missingId;
      }

      id = R.id.hometown_notification_title_icon;
      ImageView hometownNotificationTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationTitleIcon == null) {
        break missingId;
      }

      id = R.id.hometown_notifications_vertical_guideline;
      Guideline hometownNotificationsVerticalGuideline =
          ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationsVerticalGuideline == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The argument order must match the
      // constructor's parameters: three TextViews and two ImageViews share types, so swapping two
      // of them would still compile.
      return new EnableHometownNotificationsLayoutBinding((RelativeLayout) rootView,
          closeHometownNotifications, hometownNotificationDescription,
          hometownNotificationSaveButton, hometownNotificationSkip,
          hometownNotificationSliderHolder, hometownNotificationSwitch,
          hometownNotificationTitle, hometownNotificationTitleHolder,
          hometownNotificationTitleIcon, hometownNotificationsVerticalGuideline);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
