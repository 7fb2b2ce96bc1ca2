/*
 * Binds the register_layout_intro layout, whose RelativeLayout root holds a ViewFlipper and two
 * included form layouts. inflate builds the tree and calls bind, which reuses the root as
 * accountIntro and finds the flipper. bind then finds each include and binds it with
 * LoginFieldsIntroBinding or RegistrationFieldsIntroBinding. The resulting object only holds these
 * references and contains no logic for showing either form.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

/**
 * A view binding class for the 'register_layout_intro' layout file.
 */
public final class RegisterLayoutIntroBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout accountIntro;

    @NonNull
    public final ViewFlipper formContentFlipper;

    @NonNull
    public final LoginFieldsIntroBinding loginFieldsInclude;

    /**
     * A nested binding whose views are bound by RegistrationFieldsIntroBinding.bind.
     */
    @NonNull
    public final RegistrationFieldsIntroBinding registerFieldsInclude;

    private RegisterLayoutIntroBinding(
        @NonNull RelativeLayout rootView,
        @NonNull RelativeLayout accountIntro,
        @NonNull ViewFlipper formContentFlipper,
        @NonNull LoginFieldsIntroBinding loginFieldsInclude,
        @NonNull RegistrationFieldsIntroBinding registerFieldsInclude
    ) {
        this.rootView = rootView;
        this.accountIntro = accountIntro;
        this.formContentFlipper = formContentFlipper;
        this.loginFieldsInclude = loginFieldsInclude;
        this.registerFieldsInclude = registerFieldsInclude;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterLayoutIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterLayoutIntroBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the RelativeLayout root rather than parent.
        View root = inflater.inflate(R.layout.register_layout_intro, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterLayoutIntroBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its ID.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException before a missing view could be reported. No break can occur
            // before id is first set below.
            RelativeLayout accountIntro = (RelativeLayout) rootView;

            id = R.id.form_content_flipper;
            ViewFlipper formContentFlipper = ViewBindings.findChildViewById(rootView, id);
            if (formContentFlipper == null) {
                break missingId;
            }

            id = R.id.login_fields_include;
            View loginFieldsInclude = ViewBindings.findChildViewById(rootView, id);
            if (loginFieldsInclude == null) {
                break missingId;
            }
            // The include's own bind runs on the found view; an exception it throws propagates as
            // is, not through this method's missing-ID message.
            LoginFieldsIntroBinding binding_loginFieldsInclude = LoginFieldsIntroBinding.bind(loginFieldsInclude);

            id = R.id.register_fields_include;
            View registerFieldsInclude = ViewBindings.findChildViewById(rootView, id);
            if (registerFieldsInclude == null) {
                break missingId;
            }
            // If register_fields_include is missing, the login binding built above is discarded
            // and the message names register_fields_include.
            RegistrationFieldsIntroBinding binding_registerFieldsInclude = RegistrationFieldsIntroBinding.bind(registerFieldsInclude);

            return new RegisterLayoutIntroBinding((RelativeLayout) rootView, accountIntro,
                formContentFlipper, binding_loginFieldsInclude, binding_registerFieldsInclude);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind, so both inflate overloads raise it too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
