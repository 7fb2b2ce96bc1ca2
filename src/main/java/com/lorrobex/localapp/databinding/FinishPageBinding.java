/*
 * Binds the views of the finish_page resource to typed fields: three buttons, two text views, four
 * guidelines and two containers, as well as the root. The inflate overloads build the tree and
 * pass its root to bind. bind then checks that every required descendant id is present, in a fixed
 * order, before it constructs the instance. The root is exposed twice, as getRoot() and as
 * finishRelativeLayout, and both refer to the same object.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class FinishPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button alreadyClickedLink;

  @NonNull
  public final FrameLayout finishBackFrame;

  @NonNull
  public final ConstraintLayout finishConstraintLayout;

  @NonNull
  public final RelativeLayout finishRelativeLayout;

  @NonNull
  public final Button finishedBackButton;

  @NonNull
  public final TextView finishedDescription;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline85;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Button nextButtonFinished;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView titleFinishedTextView;

  /**
   * Private, so every instance comes from bind with each argument already checked for null.
   */
  private FinishPageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button alreadyClickedLink, @NonNull FrameLayout finishBackFrame,
      @NonNull ConstraintLayout finishConstraintLayout,
      @NonNull RelativeLayout finishRelativeLayout, @NonNull Button finishedBackButton,
      @NonNull TextView finishedDescription, @NonNull Guideline guideline15,
      @NonNull Guideline guideline85, @NonNull Guideline leftGuideline,
      @NonNull Button nextButtonFinished, @NonNull Guideline rightGuideline,
      @NonNull TextView titleFinishedTextView) {
    this.rootView = rootView;
    this.alreadyClickedLink = alreadyClickedLink;
    this.finishBackFrame = finishBackFrame;
    this.finishConstraintLayout = finishConstraintLayout;
    this.finishRelativeLayout = finishRelativeLayout;
    this.finishedBackButton = finishedBackButton;
    this.finishedDescription = finishedDescription;
    this.guideline15 = guideline15;
    this.guideline85 = guideline85;
    this.leftGuideline = leftGuideline;
    this.nextButtonFinished = nextButtonFinished;
    this.rightGuideline = rightGuideline;
    this.titleFinishedTextView = titleFinishedTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching happens separately
    // below, so the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.finish_page, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this fixed order and id is updated before each one. The exception therefore
      // names only the first absent view; for example, if finish_back_frame is absent, no later id
      // is ever checked.
      id = R.id.already_clicked_link;
      Button alreadyClickedLink = ViewBindings.findChildViewById(rootView, id);
      if (alreadyClickedLink == null) {
        break missingId;
      }

      id = R.id.finish_back_frame;
      FrameLayout finishBackFrame = ViewBindings.findChildViewById(rootView, id);
      if (finishBackFrame == null) {
        break missingId;
      }

      id = R.id.finish_constraint_layout;
      ConstraintLayout finishConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishConstraintLayout == null) {
        break missingId;
      }

      // The root itself serves as finishRelativeLayout, so it needs no search and cannot be
      // reported missing. The cast runs after only three lookups, so a root of another type throws
      // a ClassCastException here, before the later ids are checked.
      RelativeLayout finishRelativeLayout = (RelativeLayout) rootView;

      id = R.id.finished_back_button;
      Button finishedBackButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedBackButton == null) {
        break missingId;
      }

      id = R.id.finished_description;
      TextView finishedDescription = ViewBindings.findChildViewById(rootView, id);
      if (finishedDescription == null) {
        break missingId;
      }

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

      id = R.id.next_button_finished;
      Button nextButtonFinished = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonFinished == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.title_finished_text_view;
      TextView titleFinishedTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleFinishedTextView == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as finishRelativeLayout. The order must
      // match the constructor, because four Guidelines, three Buttons and two TextViews share
      // types, and a swap would still compile.
      return new FinishPageBinding((RelativeLayout) rootView, alreadyClickedLink,
          finishBackFrame, finishConstraintLayout, finishRelativeLayout, finishedBackButton,
          finishedDescription, guideline15, guideline85, leftGuideline, nextButtonFinished,
          rightGuideline, titleFinishedTextView);
    }
    // getResourceName converts the int id into its package:type/entry name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
