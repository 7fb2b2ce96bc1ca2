/*
 * Extends the app-bar scrolling behavior. After the standard handling of a dependency change or
 * child layout, a view registered with setLayout gets a bottom padding equal to its current top
 * offset, e.g. a top of 56 px gives a bottom padding of 56 px, with the other padding kept.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class NonScrollingLayoutBehavior extends AppBarLayout.ScrollingViewBehavior {
    private View layout;
    public NonScrollingLayoutBehavior(){
        super();
    }

    public NonScrollingLayoutBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        boolean returnVal =  super.onDependentViewChanged(parent, child, dependency);
        if(layout != null){
            layout.setPadding(layout.getPaddingLeft(),layout.getPaddingTop(),layout.getPaddingRight(),layout.getTop());
            // Returns true to CoordinatorLayout whenever a view is registered, whatever super
            // returned. With none registered, super's result passes through.
            return true;
        }else{
            return returnVal;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean returnVal = super.onLayoutChild(parent, child, layoutDirection);
        if(layout != null){
            layout.setPadding(layout.getPaddingLeft(),layout.getPaddingTop(),layout.getPaddingRight(),layout.getTop());
            return true;
        }else{
            return returnVal;
        }
    }

    public void setLayout(View layout){
        this.layout = layout;
    }
}
