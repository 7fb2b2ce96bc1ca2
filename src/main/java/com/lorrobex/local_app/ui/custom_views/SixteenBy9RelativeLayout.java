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
        // Unlike SixteenBy9FrameLayout, super.onMeasure is not called, so only this view's own
        // 16:9 size is recorded here.
        setMeasuredDimension(width,Math.round(width/1.77777f));
    }

}
