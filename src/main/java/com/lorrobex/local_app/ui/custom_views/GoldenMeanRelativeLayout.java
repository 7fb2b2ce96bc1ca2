/*
 * Forces its children into a box whose proportions are fixed by the width the parent offers,
 * whatever height is requested.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height is its width divided by the golden ratio.
 */
public class GoldenMeanRelativeLayout extends RelativeLayout {
    public GoldenMeanRelativeLayout(Context context) {
        super(context);
    }

    public GoldenMeanRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoldenMeanRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 400 gives 400 / 1.618 = 247.2, rounded to 247.
        final int height = Math.round(width / 1.618f);

        // Exact specs make the children lay out inside that box, and the incoming height spec is
        // discarded.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // Records the computed size as the final measurement of this layout.
        setMeasuredDimension(width, height);
        requestLayout();
    }
}
