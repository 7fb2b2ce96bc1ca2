/*
 * Sizes itself from its measured height and a height-to-width ratio. It also scales its drawable
 * through the image matrix so the image covers any frame larger than itself.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lorrobex.local_app.R;

public class RatioImageView extends AppCompatImageView {

    /**
     * Height divided by width: width = height / ratio, so 0.5 makes the view twice as wide as it
     * is tall.
     */
    float ratio = 1;

    public RatioImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RatioImageView,
                0, 0);

        // Reads the first attribute of the RatioImageView styleable and defaults to 1 (square).
        ratio = a.getFloat(0,1);
        a.recycle();
        setScaleType(ScaleType.MATRIX);

    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RatioImageView,
                0, 0);

        ratio = a.getFloat(0,1);
        a.recycle();
        setScaleType(ScaleType.MATRIX);

    }


    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        float frameWidth = r-l;
        float frameHeight = b-t;

        // Nothing to scale until an image has been set, e.g. one that loads later.
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        float bitmapWidth = getDrawable().getIntrinsicWidth();
        float bitmapHeight = getDrawable().getIntrinsicHeight();

        float scale;

        if(frameWidth > bitmapWidth || frameHeight > bitmapHeight){
            float widthScale = frameWidth/bitmapWidth;
            float heightScale = frameHeight/bitmapHeight;

            // Scales up, never down, by the larger factor so both sides are covered, anchored at
            // the top-left. E.g. a 400x300 frame over a 200x200 image gives factors 2 and 1.5, so
            // the image becomes 400x400 and reaches 100 px past the bottom.
            scale = Math.max(widthScale,heightScale);
        }else{
            scale = 1;
        }

        Matrix matrix = getImageMatrix();
        matrix.setScale(scale,scale,0,0);
        this.setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The width spec is ignored, e.g. height 300 at ratio 0.75 gives width 400.
        int width = ratio==1 ? height : Math.round(height/ratio);
        setMeasuredDimension(width,height);
    }

}
