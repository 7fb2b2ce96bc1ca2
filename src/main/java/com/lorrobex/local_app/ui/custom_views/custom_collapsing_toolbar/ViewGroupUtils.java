/*
 * Converts a descendant view's bounds into an ancestor's coordinate space. It goes through a
 * private strategy interface whose only implementation is picked once in the static initializer.
 * getDescendantRect first fills the rect with the descendant's own size at origin 0,0, then
 * offsetDescendantRect shifts it into parent coordinates.
 */
package com.lorrobex.local_app.ui.custom_views.custom_collapsing_toolbar;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {

    private static final ViewGroupUtilsImpl IMPL;

    static {
        // The base implementation is used on every SDK level.
        IMPL = new ViewGroupUtilsImplBase();
    }

    private interface ViewGroupUtilsImpl {
        void offsetDescendantRect(ViewGroup parent, View child, Rect rect);
    }

    private static class ViewGroupUtilsImplBase implements ViewGroupUtilsImpl {
        @Override
        public void offsetDescendantRect(ViewGroup parent, View child, Rect rect) {
            // Use the parent's helper method
            parent.offsetDescendantRectToMyCoords(child, rect);

            // After the parent's conversion, the child's own scroll offsets are added; for
            // example, a child scrolled 30 px vertically moves the rect 30 px down.
            rect.offset(child.getScrollX(), child.getScrollY());
        }
    }

    static void offsetDescendantRect(ViewGroup parent, View child, Rect rect) {
        IMPL.offsetDescendantRect(parent, child, rect);
    }

    static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        // Starts from local bounds, so a 200 by 50 descendant gives 0,0,200,50 before the offset.
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRect(parent, descendant, out);
    }
}
