package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Measures its width from the parent's height at the drawable's aspect ratio. Only the
 * XML-inflation constructor exists.
 */
public class DynamicWidthImageView extends AppCompatImageView {

    public DynamicWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // Worked example: a 300x600 drawable gives a ratio of 0.5, so a height of 200 yields a
            // width of 100.
            float imageAspectRatio = (float) d.getIntrinsicWidth()/(float) d.getIntrinsicHeight();

            // Get the height provided to use via the parent
            float boundedHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Get the possible width given the bounded height and desired aspect ratio
            float boundedWidth = boundedHeight * imageAspectRatio;

            setMeasuredDimension(Math.round(boundedWidth), Math.round(boundedHeight));
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
