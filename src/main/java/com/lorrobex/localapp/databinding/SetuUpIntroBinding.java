/*
 * Binds the setu_up_intro layout: a ConstraintLayout root holding three switches with their texts,
 * a next button, title and description texts, and four Guideline views. inflate always ends in
 * bind, which looks up thirteen children one by one. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find. Nothing here
 * stores listeners or state beyond the view references.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class SetuUpIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat breakingNewsSwitch;

  @NonNull
  public final TextView breakingNewsText;

  /**
   * Guidelines are layout-only anchors but still count as required views; removing one from the
   * layout makes bind throw for its id.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final SwitchCompat hometownNotificationSwitchIntro;

  @NonNull
  public final TextView hometownNotificationText;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Button nextButtonSetup;

  @NonNull
  public final SwitchCompat programmingSwitch;

  @NonNull
  public final TextView programmingText;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView setUpDescription;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView titleSetUpTextView;

  private SetuUpIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat breakingNewsSwitch, @NonNull TextView breakingNewsText,
      @NonNull Guideline endGuideline, @NonNull SwitchCompat hometownNotificationSwitchIntro,
      @NonNull TextView hometownNotificationText, @NonNull Guideline leftGuideline,
      @NonNull Button nextButtonSetup, @NonNull SwitchCompat programmingSwitch,
      @NonNull TextView programmingText, @NonNull Guideline rightGuideline,
      @NonNull TextView setUpDescription, @NonNull Guideline startGuideline,
      @NonNull TextView titleSetUpTextView) {
    this.rootView = rootView;
    this.breakingNewsSwitch = breakingNewsSwitch;
    this.breakingNewsText = breakingNewsText;
    this.endGuideline = endGuideline;
    this.hometownNotificationSwitchIntro = hometownNotificationSwitchIntro;
    this.hometownNotificationText = hometownNotificationText;
    this.leftGuideline = leftGuideline;
    this.nextButtonSetup = nextButtonSetup;
    this.programmingSwitch = programmingSwitch;
    this.programmingText = programmingText;
    this.rightGuideline = rightGuideline;
    this.setUpDescription = setUpDescription;
    this.startGuideline = startGuideline;
    this.titleSetUpTextView = titleSetUpTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetuUpIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetuUpIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes resolve against it. Attaching is left
    // to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.setu_up_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetuUpIntroBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the alphabetical order of the id names, and that order decides which id is
    // reported. With both next_button_setup and title_set_up_text_view absent, the checks stop at
    // next_button_setup and never reach the title.
    missingId: {
      // Each step first stores the id it is about to look up, so whichever break fires leaves id
      // pointing at the missing view.
      id = R.id.breaking_news_switch;
      SwitchCompat breakingNewsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsSwitch == null) {
        break missingId;
      }

      id = R.id.breaking_news_text;
      TextView breakingNewsText = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsText == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.hometown_notification_switch_intro;
      SwitchCompat hometownNotificationSwitchIntro = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationSwitchIntro == null) {
        break missingId;
      }

      id = R.id.hometown_notification_text;
      TextView hometownNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (hometownNotificationText == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.next_button_setup;
      // The field is typed as Button, so a view of another type under this id fails with
      // ClassCastException at this assignment rather than with the missing-view message.
      Button nextButtonSetup = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonSetup == null) {
        break missingId;
      }

      id = R.id.programming_switch;
      SwitchCompat programmingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (programmingSwitch == null) {
        break missingId;
      }

      id = R.id.programming_text;
      TextView programmingText = ViewBindings.findChildViewById(rootView, id);
      if (programmingText == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.set_up_description;
      TextView setUpDescription = ViewBindings.findChildViewById(rootView, id);
      if (setUpDescription == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title_set_up_text_view;
      TextView titleSetUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleSetUpTextView == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeeded. The root cast has no check
      // before it, so it throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SetuUpIntroBinding((ConstraintLayout) rootView, breakingNewsSwitch, breakingNewsText,
          endGuideline, hometownNotificationSwitchIntro, hometownNotificationText, leftGuideline,
          nextButtonSetup, programmingSwitch, programmingText, rightGuideline, setUpDescription,
          startGuideline, titleSetUpTextView);
    }
    // getResourceName gives the package-qualified entry name for id, so the message names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
