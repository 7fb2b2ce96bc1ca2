/*
 * Measures to the width it is given and a height of that width divided by 1.77777, e.g. 720 wide
 * gives 405, ignoring both the height spec and the drawable's size.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SixteenBy9ImageView extends AppCompatImageView {

    private Bitmap bitmap;

    public SixteenBy9ImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width,Math.round(width/1.77777f));
    }
}
