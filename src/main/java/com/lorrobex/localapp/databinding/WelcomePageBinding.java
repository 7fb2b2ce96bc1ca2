/*
 * Gives typed access to the welcome_page views: a ConstraintLayout root holding four guidelines, a
 * next button, a title and a description text. inflate reads the layout without attaching it, adds
 * it to the parent only when asked, and then calls bind. bind looks up all seven children by id
 * and either builds the holder or throws, naming the first missing one. The fields are final and
 * set once, so a binding reflects the view tree as it was when bound.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class WelcomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline85;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Button nextButtonWelcome;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView titleWelcomeTextView;

  @NonNull
  public final TextView welcomeDescription;

  private WelcomePageBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline15,
      @NonNull Guideline guideline85, @NonNull Guideline leftGuideline,
      @NonNull Button nextButtonWelcome, @NonNull Guideline rightGuideline,
      @NonNull TextView titleWelcomeTextView, @NonNull TextView welcomeDescription) {
    this.rootView = rootView;
    this.guideline15 = guideline15;
    this.guideline85 = guideline85;
    this.leftGuideline = leftGuideline;
    this.nextButtonWelcome = nextButtonWelcome;
    this.rightGuideline = rightGuideline;
    this.titleWelcomeTextView = titleWelcomeTextView;
    this.welcomeDescription = welcomeDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params while
    // keeping the returned view as the new root; addView then attaches it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.welcome_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow this order, so when several views are absent only the first is reported. For
    // example, with next_button_welcome and welcome_description both gone, the message names
    // next_button_welcome, because it is checked fourth and the description seventh.
    missingId: {
      id = R.id.guideline_15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline_85;
      Guideline guideline85 = ViewBindings.findChildViewById(rootView, id);
      if (guideline85 == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.next_button_welcome;
      Button nextButtonWelcome = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonWelcome == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.title_welcome_text_view;
      TextView titleWelcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleWelcomeTextView == null) {
        break missingId;
      }

      id = R.id.welcome_description;
      TextView welcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDescription == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. Casting the root to ConstraintLayout
      // throws a ClassCastException if the layout's top view is another type.
      return new WelcomePageBinding((ConstraintLayout) rootView, guideline15, guideline85,
          leftGuideline, nextButtonWelcome, rightGuideline, titleWelcomeTextView,
          welcomeDescription);
    }
    // id still holds the failed lookup's id here, and getResourceName expands it to a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
