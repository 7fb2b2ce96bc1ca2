/*
 * Holds typed references to the views of the nav_main layout so callers need no view lookups of
 * their own. Either inflate overload builds the view tree from R.layout.nav_main and passes its
 * root to bind. bind finds each required child by ID, wraps the four included toolbar layouts in
 * their own binding classes and hands everything to the private constructor. bind can also be
 * called directly on a tree that already exists. The object keeps only the final references it was
 * built with, and a missing view ends construction with a NullPointerException instead of a partly
 * filled binding.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorrobex.localapp.R;

/**
 * A view binding class for the 'nav_main' layout file.
 */
public final class NavMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ToolbarContentBinding contentToolbar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ToolbarListBinding listToolbar;

    @NonNull
    public final ToolbarMainBinding mainToolbar;

    @NonNull
    public final FragmentContainerView navHostFragment;

    @NonNull
    public final ToolbarRegistrationBinding registrationToolbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewFlipper toolbarFlipper;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private NavMainBinding(
        @NonNull CoordinatorLayout rootView,
        @NonNull AppBarLayout appBar,
        @NonNull CollapsingToolbarLayout collapsingToolbar,
        @NonNull ToolbarContentBinding contentToolbar,
        @NonNull CoordinatorLayout coordinator,
        @NonNull ToolbarListBinding listToolbar,
        @NonNull ToolbarMainBinding mainToolbar,
        @NonNull FragmentContainerView navHostFragment,
        @NonNull ToolbarRegistrationBinding registrationToolbar,
        @NonNull Toolbar toolbar,
        @NonNull ViewFlipper toolbarFlipper
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.contentToolbar = contentToolbar;
        this.coordinator = coordinator;
        this.listToolbar = listToolbar;
        this.mainToolbar = mainToolbar;
        this.navHostFragment = navHostFragment;
        this.registrationToolbar = registrationToolbar;
        this.toolbar = toolbar;
        this.toolbarFlipper = toolbarFlipper;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params declared on the root are not applied until a caller adds
        // the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout params be built for that container. attachToRoot
        // stays false so inflate returns the layout's own root rather than parent, and attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.nav_main, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavMainBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its ID.
        int id;
        // Each break leaves this block with id still set to the ID just searched for, skips the
        // return and lands on the throw. For example, if content_toolbar is missing, appBar and
        // collapsing_toolbar were found and the message names content_toolbar.
        missingId: {
            id = R.id.appBar;
            // findChildViewById searches the root's descendants, not the root itself. A view of
            // another class under this ID makes the implicit cast throw ClassCastException.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.content_toolbar;
            View contentToolbar = ViewBindings.findChildViewById(rootView, id);
            if (contentToolbar == null) {
                break missingId;
            }
            // Runs the included layout's own bind on the found view; any exception from that call
            // propagates unchanged, outside the missing-ID message below.
            ToolbarContentBinding binding_contentToolbar = ToolbarContentBinding.bind(contentToolbar);

            // The root is taken by cast, not by lookup, because the child search never matches the
            // root view; a root that is not a CoordinatorLayout throws ClassCastException here.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.list_toolbar;
            View listToolbar = ViewBindings.findChildViewById(rootView, id);
            if (listToolbar == null) {
                break missingId;
            }
            ToolbarListBinding binding_listToolbar = ToolbarListBinding.bind(listToolbar);

            id = R.id.main_toolbar;
            View mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }
            ToolbarMainBinding binding_mainToolbar = ToolbarMainBinding.bind(mainToolbar);

            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            id = R.id.registration_toolbar;
            View registrationToolbar = ViewBindings.findChildViewById(rootView, id);
            if (registrationToolbar == null) {
                break missingId;
            }
            ToolbarRegistrationBinding binding_registrationToolbar = ToolbarRegistrationBinding.bind(registrationToolbar);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_flipper;
            ViewFlipper toolbarFlipper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarFlipper == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; rootView is cast a second time for the
            // private root field.
            return new NavMainBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
                binding_contentToolbar, coordinator, binding_listToolbar, binding_mainToolbar,
                navHostFragment, binding_registrationToolbar, toolbar, toolbarFlipper);
        }
        // The resource name has the form com.lorrobex.localapp:id/appBar and is used in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind, so both inflate overloads raise it as well, and the views found before
        // the failure are discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
