/*
 * Binds the nav_social layout, a RelativeLayout root with two LinearLayouts and six ImageView
 * logos among its descendants, to typed fields. The inflate overloads create the tree and pass it
 * to bind. bind checks the eight required IDs in a fixed order and stops at the first absent one.
 * Otherwise it builds an immutable holder whose getRoot returns the RelativeLayout.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

/**
 * A view binding class for the 'nav_social' layout file.
 */
public final class NavSocialBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView facebookLogo;

    @NonNull
    public final ImageView instagramLogo;

    @NonNull
    public final LinearLayout socialMediaLayout;

    /**
     * A separate view from socialMediaLayout, found under its own ID social_media_layout_2.
     */
    @NonNull
    public final LinearLayout socialMediaLayout2;

    @NonNull
    public final ImageView threadsLogo;

    @NonNull
    public final ImageView tiktokLogo;

    @NonNull
    public final ImageView xTwitterLogo;

    @NonNull
    public final ImageView youtubeLogo;

    /**
     * bind has already checked each argument non-null before calling this.
     */
    private NavSocialBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView facebookLogo,
        @NonNull ImageView instagramLogo,
        @NonNull LinearLayout socialMediaLayout,
        @NonNull LinearLayout socialMediaLayout2,
        @NonNull ImageView threadsLogo,
        @NonNull ImageView tiktokLogo,
        @NonNull ImageView xTwitterLogo,
        @NonNull ImageView youtubeLogo
    ) {
        this.rootView = rootView;
        this.facebookLogo = facebookLogo;
        this.instagramLogo = instagramLogo;
        this.socialMediaLayout = socialMediaLayout;
        this.socialMediaLayout2 = socialMediaLayout2;
        this.threadsLogo = threadsLogo;
        this.tiktokLogo = tiktokLogo;
        this.xTwitterLogo = xTwitterLogo;
        this.youtubeLogo = youtubeLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavSocialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no container means layout params written on the root are not applied
        // until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavSocialBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the returned view is the inflated RelativeLayout itself,
        // which bind needs, while parent still supplies layout params.
        View root = inflater.inflate(R.layout.nav_social, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavSocialBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its ID.
        int id;
        // On any break, control skips the return and reaches the throw with id naming the lookup
        // that failed. For example, it holds R.id.threads_logo when the Facebook and Instagram
        // logos and both layouts were present.
        missingId: {
            id = R.id.facebook_logo;
            // Only descendants of rootView are searched; a view under this ID whose class is not
            // ImageView makes the implicit cast throw ClassCastException.
            ImageView facebookLogo = ViewBindings.findChildViewById(rootView, id);
            if (facebookLogo == null) {
                break missingId;
            }

            id = R.id.instagram_logo;
            ImageView instagramLogo = ViewBindings.findChildViewById(rootView, id);
            if (instagramLogo == null) {
                break missingId;
            }

            id = R.id.social_media_layout;
            LinearLayout socialMediaLayout = ViewBindings.findChildViewById(rootView, id);
            if (socialMediaLayout == null) {
                break missingId;
            }

            id = R.id.social_media_layout_2;
            LinearLayout socialMediaLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (socialMediaLayout2 == null) {
                break missingId;
            }

            id = R.id.threads_logo;
            ImageView threadsLogo = ViewBindings.findChildViewById(rootView, id);
            if (threadsLogo == null) {
                break missingId;
            }

            id = R.id.tiktok_logo;
            ImageView tiktokLogo = ViewBindings.findChildViewById(rootView, id);
            if (tiktokLogo == null) {
                break missingId;
            }

            id = R.id.x_twitter_logo;
            ImageView xTwitterLogo = ViewBindings.findChildViewById(rootView, id);
            if (xTwitterLogo == null) {
                break missingId;
            }

            id = R.id.youtube_logo;
            ImageView youtubeLogo = ViewBindings.findChildViewById(rootView, id);
            if (youtubeLogo == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a RelativeLayout; any other root type throws
            // ClassCastException even when all eight children were found.
            return new NavSocialBinding((RelativeLayout) rootView, facebookLogo, instagramLogo,
                socialMediaLayout, socialMediaLayout2, threadsLogo, tiktokLogo, xTwitterLogo,
                youtubeLogo);
        }
        // Yields a name such as com.lorrobex.localapp:id/youtube_logo for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The views found before the failure are dropped; no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
