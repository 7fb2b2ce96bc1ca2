/*
 * Binds login_fields_intro: a RelativeLayout root containing a ConstraintLayout with guidelines,
 * titles, a name EditText and two buttons. inflate creates the tree, and bind resolves each child
 * by id, building the binding only once every required view is found. Two guidelines are looked up
 * without a check and may be null, so code using guideline15 or guideline85 must test them first.
 * Every other field is non-null once bind returns. loginFieldsIntro is the root view itself,
 * exposed under its own field.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class LoginFieldsIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView flipFieldsText;

  @NonNull
  public final TextView formDescription;

  @NonNull
  public final TextView formTitleLogin;

  /**
   * Null when the inflated layout has no view with id guideline_15, since bind does not require
   * it.
   */
  @Nullable
  public final Guideline guideline15;

  /**
   * Likewise null whenever guideline_85 is absent from the inflated layout.
   */
  @Nullable
  public final Guideline guideline85;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Button logInButton;

  @NonNull
  public final ConstraintLayout loginFieldsConstraint;

  /**
   * Same object as the private rootView returned by getRoot(); it is taken from the root, not
   * looked up among the children.
   */
  @NonNull
  public final RelativeLayout loginFieldsIntro;

  @NonNull
  public final EditText loginNameIntro;

  @NonNull
  public final TextView loginNameTitle;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Button signUpTransactionButton;

  private LoginFieldsIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView flipFieldsText, @NonNull TextView formDescription,
      @NonNull TextView formTitleLogin, @Nullable Guideline guideline15,
      @Nullable Guideline guideline85, @NonNull Guideline leftGuideline, @NonNull Button logInButton,
      @NonNull ConstraintLayout loginFieldsConstraint,
      @NonNull RelativeLayout loginFieldsIntro, @NonNull EditText loginNameIntro,
      @NonNull TextView loginNameTitle, @NonNull Guideline rightGuideline,
      @NonNull Button signUpTransactionButton) {
    this.rootView = rootView;
    this.flipFieldsText = flipFieldsText;
    this.formDescription = formDescription;
    this.formTitleLogin = formTitleLogin;
    this.guideline15 = guideline15;
    this.guideline85 = guideline85;
    this.leftGuideline = leftGuideline;
    this.logInButton = logInButton;
    this.loginFieldsConstraint = loginFieldsConstraint;
    this.loginFieldsIntro = loginFieldsIntro;
    this.loginNameIntro = loginNameIntro;
    this.loginNameTitle = loginNameTitle;
    this.rightGuideline = rightGuideline;
    this.signUpTransactionButton = signUpTransactionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFieldsIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFieldsIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true the root is added afterwards,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.login_fields_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFieldsIntroBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // Views are checked in the order listed, and the first null exits with id set to that view, so
    // each call reports at most one missing view.
    missingId: {
      id = R.id.flip_fields_text;
      TextView flipFieldsText = ViewBindings.findChildViewById(rootView, id);
      if (flipFieldsText == null) {
        break missingId;
      }

      id = R.id.form_description;
      TextView formDescription = ViewBindings.findChildViewById(rootView, id);
      if (formDescription == null) {
        break missingId;
      }

      id = R.id.form_title_login;
      TextView formTitleLogin = ViewBindings.findChildViewById(rootView, id);
      if (formTitleLogin == null) {
        break missingId;
      }

      // These two guidelines are optional and may be null.
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, R.id.guideline_15);

      // Neither optional lookup assigns id. id still holds form_title_login here, and the next
      // required check overwrites it before any break can happen.
      Guideline guideline85 = ViewBindings.findChildViewById(rootView, R.id.guideline_85);

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.log_in_button;
      Button logInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.login_fields_constraint;
      ConstraintLayout loginFieldsConstraint = ViewBindings.findChildViewById(rootView, id);
      if (loginFieldsConstraint == null) {
        break missingId;
      }

      // The layout root is itself the view for this field, so it is taken by casting rootView
      // rather than searched for among the children. A root of another type throws
      // ClassCastException.
      RelativeLayout loginFieldsIntro = (RelativeLayout) rootView;

      id = R.id.login_name_intro;
      EditText loginNameIntro = ViewBindings.findChildViewById(rootView, id);
      if (loginNameIntro == null) {
        break missingId;
      }

      id = R.id.login_name_title;
      TextView loginNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginNameTitle == null) {
        break missingId;
      }

      // Unlike the two optional guidelines, the left and right guidelines are required and break
      // out when absent.
      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.sign_up_transaction_button;
      Button signUpTransactionButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpTransactionButton == null) {
        break missingId;
      }

      // The optional guidelines pass through as found, possibly null; each of the other views was
      // checked above.
      return new LoginFieldsIntroBinding((RelativeLayout) rootView, flipFieldsText, formDescription,
          formTitleLogin, guideline15, guideline85, leftGuideline, logInButton,
          loginFieldsConstraint, loginFieldsIntro, loginNameIntro, loginNameTitle, rightGuideline,
          signUpTransactionButton);
    }
    // Only reached through a break. The name comes from the last id assigned, for example
    // com.lorrobex.localapp:id/sign_up_transaction_button when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
