/*
 * Maps the registration_fields_intro layout onto typed fields: a ScrollView root over a
 * ConstraintLayout form with name, email and zip code inputs, a newsletter checkbox and two Button
 * views. inflate creates the tree and passes it to bind. bind checks seventeen IDs as required,
 * looks up two guidelines without requiring them and takes the ScrollView root by cast. Only after
 * every required view is found does the private constructor store the references. A caller gets
 * either a complete binding or a NullPointerException naming the first absent ID.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

/**
 * A view binding class for the 'registration_fields_intro' layout file.
 */
public final class RegistrationFieldsIntroBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText email;

    @NonNull
    public final TextView emailTitle;

    @NonNull
    public final TextView flipBackButton;

    @NonNull
    public final TextView flipFieldsText;

    @NonNull
    public final TextView formDescription;

    @NonNull
    public final TextView formTitleRegister;

    @NonNull
    public final EditText fullname;

    @NonNull
    public final TextView fullnameTitle;

    /**
     * May be null when the tree has no view with ID guideline_15, so check it before use.
     */
    @Nullable
    public final Guideline guideline15;

    /**
     * Same rule as guideline15, for the ID guideline_85.
     */
    @Nullable
    public final Guideline guideline85;

    /**
     * Unlike the two nullable guidelines, this one is required; bind fails if left_guideline is
     * absent.
     */
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final CheckBox newsletterCheckbox;

    @NonNull
    public final Button registerFragmentTransactionButton;

    @NonNull
    public final ConstraintLayout registrationFieldsConstraintLayoutIntro;

    /**
     * Not found by ID: this is the root ScrollView itself, cast in bind.
     */
    @NonNull
    public final ScrollView registrationFieldsRelativeLayoutIntro;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final Button signUpButton;

    @NonNull
    public final TextView termsOfServiceText;

    @NonNull
    public final EditText zipcode;

    @NonNull
    public final TextView zipcodeTitle;

    /**
     * Private; bind is the only caller, and it can pass null only for the two Nullable guideline
     * arguments.
     */
    private RegistrationFieldsIntroBinding(
        @NonNull ScrollView rootView,
        @NonNull EditText email,
        @NonNull TextView emailTitle,
        @NonNull TextView flipBackButton,
        @NonNull TextView flipFieldsText,
        @NonNull TextView formDescription,
        @NonNull TextView formTitleRegister,
        @NonNull EditText fullname,
        @NonNull TextView fullnameTitle,
        @Nullable Guideline guideline15,
        @Nullable Guideline guideline85,
        @NonNull Guideline leftGuideline,
        @NonNull CheckBox newsletterCheckbox,
        @NonNull Button registerFragmentTransactionButton,
        @NonNull ConstraintLayout registrationFieldsConstraintLayoutIntro,
        @NonNull ScrollView registrationFieldsRelativeLayoutIntro,
        @NonNull Guideline rightGuideline,
        @NonNull Button signUpButton,
        @NonNull TextView termsOfServiceText,
        @NonNull EditText zipcode,
        @NonNull TextView zipcodeTitle
    ) {
        this.rootView = rootView;
        this.email = email;
        this.emailTitle = emailTitle;
        this.flipBackButton = flipBackButton;
        this.flipFieldsText = flipFieldsText;
        this.formDescription = formDescription;
        this.formTitleRegister = formTitleRegister;
        this.fullname = fullname;
        this.fullnameTitle = fullnameTitle;
        this.guideline15 = guideline15;
        this.guideline85 = guideline85;
        this.leftGuideline = leftGuideline;
        this.newsletterCheckbox = newsletterCheckbox;
        this.registerFragmentTransactionButton = registerFragmentTransactionButton;
        this.registrationFieldsConstraintLayoutIntro = registrationFieldsConstraintLayoutIntro;
        this.registrationFieldsRelativeLayoutIntro = registrationFieldsRelativeLayoutIntro;
        this.rightGuideline = rightGuideline;
        this.signUpButton = signUpButton;
        this.termsOfServiceText = termsOfServiceText;
        this.zipcode = zipcode;
        this.zipcodeTitle = zipcodeTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationFieldsIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params written on the ScrollView root are not applied until a
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationFieldsIntroBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the ScrollView root itself because attachToRoot is false; parent only shapes the
        // layout params.
        View root = inflater.inflate(R.layout.registration_fields_intro, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationFieldsIntroBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its ID.
        int id;
        // id is written only before each required lookup, so after a break it names the failed
        // required view; the two guideline lookups leave it unchanged.
        missingId: {
            id = R.id.email;
            // Descendants of rootView are searched, never rootView itself; a view under this ID
            // that is not an EditText throws ClassCastException on assignment.
            EditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.email_title;
            TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
            if (emailTitle == null) {
                break missingId;
            }

            id = R.id.flip_back_button;
            TextView flipBackButton = ViewBindings.findChildViewById(rootView, id);
            if (flipBackButton == null) {
                break missingId;
            }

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

            id = R.id.form_title_register;
            TextView formTitleRegister = ViewBindings.findChildViewById(rootView, id);
            if (formTitleRegister == null) {
                break missingId;
            }

            id = R.id.fullname;
            EditText fullname = ViewBindings.findChildViewById(rootView, id);
            if (fullname == null) {
                break missingId;
            }

            id = R.id.fullname_title;
            TextView fullnameTitle = ViewBindings.findChildViewById(rootView, id);
            if (fullnameTitle == null) {
                break missingId;
            }

            // These guidelines are optional and may be absent in some layout variants.
            Guideline guideline15 = ViewBindings.findChildViewById(rootView, R.id.guideline_15);

            // Passing the ID directly instead of through id keeps a later missing-view message
            // from naming an optional guideline; a null result here is stored as is.
            Guideline guideline85 = ViewBindings.findChildViewById(rootView, R.id.guideline_85);

            // If left_guideline is absent, the message names left_guideline even though
            // guideline_15 and guideline_85 were searched after fullname_title, since id was last
            // set here.
            id = R.id.left_guideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.newsletter_checkbox;
            CheckBox newsletterCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (newsletterCheckbox == null) {
                break missingId;
            }

            id = R.id.register_fragment_transaction_button;
            Button registerFragmentTransactionButton = ViewBindings.findChildViewById(rootView, id);
            if (registerFragmentTransactionButton == null) {
                break missingId;
            }

            id = R.id.registration_fields_constraint_layout_intro;
            // The ConstraintLayout is a required descendant; the ScrollView root is handled
            // separately just below.
            ConstraintLayout registrationFieldsConstraintLayoutIntro = ViewBindings.findChildViewById(rootView, id);
            if (registrationFieldsConstraintLayoutIntro == null) {
                break missingId;
            }

            // Cast, not looked up, because the child search skips the root. A root of another type
            // throws ClassCastException here, after the earlier lookups have already succeeded.
            ScrollView registrationFieldsRelativeLayoutIntro = (ScrollView) rootView;

            id = R.id.right_guideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.sign_up_button;
            Button signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            id = R.id.terms_of_service_text;
            TextView termsOfServiceText = ViewBindings.findChildViewById(rootView, id);
            if (termsOfServiceText == null) {
                break missingId;
            }

            id = R.id.zipcode;
            EditText zipcode = ViewBindings.findChildViewById(rootView, id);
            if (zipcode == null) {
                break missingId;
            }

            id = R.id.zipcode_title;
            TextView zipcodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (zipcodeTitle == null) {
                break missingId;
            }

            // Reached only when all seventeen required lookups succeed; guideline15 and
            // guideline85 may still be null.
            return new RegistrationFieldsIntroBinding((ScrollView) rootView, email, emailTitle,
                flipBackButton, flipFieldsText, formDescription, formTitleRegister, fullname,
                fullnameTitle, guideline15, guideline85, leftGuideline, newsletterCheckbox,
                registerFragmentTransactionButton, registrationFieldsConstraintLayoutIntro,
                registrationFieldsRelativeLayoutIntro, rightGuideline, signUpButton,
                termsOfServiceText, zipcode, zipcodeTitle);
        }
        // For example, this produces "Missing required view with ID:
        // com.lorrobex.localapp:id/zipcode_title".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind, so the inflate overloads pass it on without catching it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
