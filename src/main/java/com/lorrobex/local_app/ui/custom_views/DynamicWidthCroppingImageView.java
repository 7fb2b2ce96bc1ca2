/*
 * Image view whose measured width follows its drawable's aspect ratio at the height the parent
 * offers, falling back to normal measuring without a drawable.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class DynamicWidthCroppingImageView extends AppCompatImageView {
    public DynamicWidthCroppingImageView(Context context) {
        super(context);
    }

    public DynamicWidthCroppingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicWidthCroppingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // Example: a 300x200 drawable gives ratio 1.5, so a 100 px height spec yields a width
            // of 150.
            float imageAspectRatio = (float) d.getIntrinsicWidth()/(float) d.getIntrinsicHeight();

            // Get the height provided to use via the parent
            float boundedHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Get the possible width given the bounded height and desired aspect ratio
            float boundedWidth = boundedHeight * imageAspectRatio;

            // The width spec is ignored entirely, so the result may be wider than the parent
            // allows.
            setMeasuredDimension(Math.round(boundedWidth), Math.round(boundedHeight));
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
