/*
 * Uses the same 16:9 sizing as SixteenBy9FrameLayout: height is width divided by 1.77777 and
 * rounded, e.g. 1280 gives 720, and the parent's height spec is ignored.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SixteenBy9RelativeLayout extends RelativeLayout {
    public SixteenBy9RelativeLayout(Context context) {
        super(context);
    }

    public SixteenBy9RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixteenBy9RelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set a 16:9 layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width/1.77777f);
        // As in SixteenBy9FrameLayout, children are measured and placed against the exact 16:9 box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Sets the box size again after RelativeLayout's own measuring, so the view reports
        // exactly the width and its 16:9 height.
        setMeasuredDimension(width,height);
    }

}
