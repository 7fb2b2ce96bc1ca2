/*
 * Wraps the notification_tool_tip_box_layout layout, whose whole tree is a single ImageView, so
 * inflate or bind yields a binding with no fields besides that root.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrobex.localapp.R;

/**
 * A view binding class for the 'notification_tool_tip_box_layout' layout file.
 */
public final class NotificationToolTipBoxLayoutBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private NotificationToolTipBoxLayoutBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationToolTipBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationToolTipBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the ImageView itself; attachToParent set to true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.notification_tool_tip_box_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationToolTipBoxLayoutBinding bind(@NonNull View rootView) {
        // No child lookups run here that would fail on a bad root, so null is rejected explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be an ImageView; any other view type throws ClassCastException.
        return new NotificationToolTipBoxLayoutBinding((ImageView) rootView);
    }
}
