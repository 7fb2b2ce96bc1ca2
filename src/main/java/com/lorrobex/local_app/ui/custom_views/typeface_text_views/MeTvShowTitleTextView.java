/*
 * A Bemio italic text view that paints a translucent dark slanted shape behind its text. onMeasure
 * rebuilds the paint and a four-point path from the measured size. onDraw fills that path before
 * the superclass draws the text, so a measure pass must happen before the first draw.
 */
package com.lorrobex.local_app.ui.custom_views.typeface_text_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

public class MeTvShowTitleTextView extends BemioItalicTextView {


    Path mPathBg;
    Paint mPathBgPaint;


    /**
     * Factor applied to the width to place the bottom-right corner of the background shape.
     */
    private final float PATH_SLOPE = 1.25f;

    public MeTvShowTitleTextView(Context context) {
        super(context);
    }

    public MeTvShowTitleTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MeTvShowTitleTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Drawn first so the text is painted over the shape.
        canvas.drawPath(mPathBg, mPathBgPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        mPathBgPaint = new Paint();
        mPathBgPaint.setStyle(Paint.Style.FILL);
        // MULTIPLY darkens whatever is already drawn beneath rather than covering it.
        mPathBgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        mPathBgPaint.setColor(0xa3000000); // my super color

        mPathBg = new Path();
        mPathBg.reset();

        // point set, in the view's own coordinates
        mPathBg.moveTo(0, 0);
        // Bottom corners are the view's edges scaled by PATH_SLOPE 1.25. Example: width 400 gives
        // bottom x 0 and 500.
        mPathBg.lineTo(0, height);
        mPathBg.lineTo(width * PATH_SLOPE, height);
        // The top-right corner stays at the view width, so the right side slants outward toward
        // the bottom and reaches past the view bounds.
        mPathBg.lineTo(width, 0);
        mPathBg.close();
    }
}
