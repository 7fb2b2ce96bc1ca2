/*
 * Gives typed access to the notification_tool_tip layout: a RelativeLayout root with a button, an
 * image and a title text. The inflate overloads create the tree and hand it to bind. bind finds
 * the three children by ID and reuses the root itself as notificationToolTipRoot before calling
 * the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

/**
 * A view binding class for the 'notification_tool_tip' layout file.
 */
public final class NotificationToolTipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button notificationToolTipButton;

    @NonNull
    public final ImageView notificationToolTipImage;

    @NonNull
    public final RelativeLayout notificationToolTipRoot;

    @NonNull
    public final TextView title;

    private NotificationToolTipBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Button notificationToolTipButton,
        @NonNull ImageView notificationToolTipImage,
        @NonNull RelativeLayout notificationToolTipRoot,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.notificationToolTipButton = notificationToolTipButton;
        this.notificationToolTipImage = notificationToolTipImage;
        this.notificationToolTipRoot = notificationToolTipRoot;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationToolTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationToolTipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the RelativeLayout root rather than parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.notification_tool_tip, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationToolTipBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its ID.
        int id;
        // A break here carries id out to the throw. If the image is absent, id holds
        // R.id.notification_tool_tip_image, because the button lookup already passed.
        missingId: {
            id = R.id.notification_tool_tip_button;
            Button notificationToolTipButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationToolTipButton == null) {
                break missingId;
            }

            id = R.id.notification_tool_tip_image;
            ImageView notificationToolTipImage = ViewBindings.findChildViewById(rootView, id);
            if (notificationToolTipImage == null) {
                break missingId;
            }

            // The child search never returns the root, so the root is reused by cast; a root that
            // is not a RelativeLayout throws ClassCastException.
            RelativeLayout notificationToolTipRoot = (RelativeLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new NotificationToolTipBinding((RelativeLayout) rootView,
                notificationToolTipButton, notificationToolTipImage, notificationToolTipRoot, title);
        }
        // getResourceName turns the numeric ID into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
