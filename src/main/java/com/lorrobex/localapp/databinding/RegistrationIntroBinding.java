/*
 * Wraps the registration_intro layout as a bare FrameLayout root: inflate builds it, bind casts it
 * and getRoot returns it, with no child views bound.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrobex.localapp.R;

/**
 * A view binding class for the 'registration_intro' layout file.
 */
public final class RegistrationIntroBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private RegistrationIntroBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationIntroBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the FrameLayout itself; attachToParent set to true then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.registration_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationIntroBinding bind(@NonNull View rootView) {
        // Null is rejected explicitly because no child lookup runs that would otherwise fail
        // first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than FrameLayout throws ClassCastException here.
        return new RegistrationIntroBinding((FrameLayout) rootView);
    }
}
