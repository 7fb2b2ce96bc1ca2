/*
 * Forces a 16:9 box: height is the given width divided by 1.77777 and rounded, e.g. 1080 gives
 * 608. The parent's height spec is ignored.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SixteenBy9FrameLayout extends FrameLayout {
    public SixteenBy9FrameLayout(Context context) {
        super(context);
    }

    public SixteenBy9FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixteenBy9FrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set a 16:9 layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width/1.77777f);
        // Passing both sizes as EXACTLY makes FrameLayout measure its children against this box
        // and take it as its own size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
