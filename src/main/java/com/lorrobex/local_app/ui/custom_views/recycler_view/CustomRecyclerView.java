/*
 * A RecyclerView whose draw call catches a NullPointerException thrown during drawing and logs it
 * instead of letting it propagate.
 */
package com.lorrobex.local_app.ui.custom_views.recycler_view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lorrobex.local_app.utils.MLog;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas c) {
        // When the exception is caught, the rest of this frame's drawing is dropped and only a
        // debug log line records it.
        try {
            super.draw(c);
        } catch (NullPointerException e) {
            MLog.d("ViewPager", "Nullpointer skipped");
        }
    }
}
