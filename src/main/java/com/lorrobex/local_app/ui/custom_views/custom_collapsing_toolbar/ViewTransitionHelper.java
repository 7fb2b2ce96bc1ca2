/*
 * Moves a start TextView toward where an end TextView sits as a fraction runs, after passing the
 * fraction through an interpolator that defaults to linear. animate blends an alpha value between
 * the two views and sets the start view's translations to the scaled difference of the two views'
 * left and top edges.
 */
package com.lorrobex.local_app.ui.custom_views.custom_collapsing_toolbar;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class ViewTransitionHelper {

    TextView mViewStart;
    TextView mViewEnd;

    float alpha;
    float transX;
    float transY;
    int textColor;
    float textSizeStart;
    float textSizeEnd;

    Interpolator interpolator = new LinearInterpolator();

    public ViewTransitionHelper(TextView viewStart, TextView viewEnd) {
        this.mViewStart = viewStart;
        this.mViewEnd = viewEnd;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void animate(float fraction) {
        fraction = interpolator.getInterpolation(fraction);
        alpha = mViewStart.getAlpha() - (mViewStart.getAlpha() - mViewEnd.getAlpha()) * fraction;
        // Example: start left 20, end left 120 and fraction 0.5 give translationX (120-20)*0.5 =
        // 50.
        transX = (mViewEnd.getLeft() - mViewStart.getLeft()) * fraction;
        mViewStart.setTranslationX(transX);
        transY = (mViewEnd.getTop() - mViewStart.getTop()) * fraction;
        mViewStart.setTranslationY(transY);
    }

}
