/*
 * Snaps a horizontal list so an item ends up centred on screen, both when a fling starts and when
 * scrolling comes to rest. Both paths measure the first and last visible items against the device
 * screen width. They compute how far to scroll so the last item's left edge, or the first item's
 * right edge, lands where a centred item's edge would be, then call smoothScrollBy. The layout
 * manager must be a LinearLayoutManager, since both methods cast to it.
 */
package com.lorrobex.local_app.ui.custom_views.recycler_view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideshowRecyclerView extends CustomRecyclerView {

    public SlideshowRecyclerView(Context context) {
        super(context);
    }

    public SlideshowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideshowRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {

        LinearLayoutManager llm = (LinearLayoutManager) this.getLayoutManager();

        // Uses the system display width rather than this view's width, so the centring assumes the
        // list spans the whole screen.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // get views
        View lastView = llm.findViewByPosition(llm.findLastVisibleItemPosition());
        View firstView = llm.findViewByPosition(llm.findFirstVisibleItemPosition());
        // With no item laid out there is nothing to centre, so the default fling runs.
        if (lastView == null || firstView == null) {
            return super.fling(velocityX, velocityY);
        }

        // width specs
        int lastViewStart = (screenWidth - lastView.getWidth()) / 2;
        // These are where a centred item's left and right edges would sit; for example, screen
        // 1080 and item width 800 give 140 and 940.
        int firstViewEnd = ((screenWidth - firstView.getWidth()) / 2) + firstView.getWidth();

        // pos
        int lastViewPosStart = lastView.getLeft();
        int firstViewPosEnd = firstView.getRight();

        // to scroll
        int leftScroll = lastViewPosStart - lastViewStart;
        // leftScroll moves the last item onto the centred left edge. rightScroll is negated when
        // used, so the first item's right edge reaches the centred right edge. Example: last item
        // left 900 with lastViewStart 140 gives leftScroll 760.
        int rightScroll = firstViewEnd - firstViewPosEnd;


        /**
         * Left/Right Slide
         */
        if (Math.abs(velocityX) < 1000) {
            // width/2 > view start end
            // width/2 < view end beg
            // magic happens here
            int centerPosition = (screenWidth / 2);
            // A velocity under 1000 counts as a slow drag. If the last item starts right of
            // centre, the first item snaps back. If the first item ends left of centre, the last
            // item snaps in. Otherwise the sign of the velocity picks the side.
            if (lastViewPosStart > centerPosition) {
                this.smoothScrollBy(-rightScroll, 0);
            } else {
                if (firstViewPosEnd < centerPosition) {
                    this.smoothScrollBy(leftScroll, 0);
                } else {
                    if (velocityX > 0) {
                        this.smoothScrollBy(-rightScroll, 0);
                    } else {
                        this.smoothScrollBy(leftScroll, 0);
                    }
                }
            }
            // Returning true tells RecyclerView the fling was handled, so its default fling does
            // not run on this path.
            return true;
        }

        /**
         * Throw Slide
         */
        else {
            // A fast throw moves one item in the fling direction: positive velocity brings the
            // last item in, negative velocity brings the first item back.
            if (velocityX > 0) {
                this.smoothScrollBy(leftScroll, 0);
            } else {
                this.smoothScrollBy(-rightScroll, 0);
            }
            return true;
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);

        // When scrolling stops, the same centring check runs again, so a drag that ended without a
        // fling still settles.
        if (newState == SCROLL_STATE_IDLE) {

            LinearLayoutManager llm = (LinearLayoutManager) this.getLayoutManager();

            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            int screenWidth = dm.widthPixels;

            // get views
            View lastView = llm.findViewByPosition(llm.findLastVisibleItemPosition());
            View firstView = llm.findViewByPosition(llm.findFirstVisibleItemPosition());

            // A null view leaves its pair at 0. For example, a null first view gives
            // firstViewPosEnd 0, which is below centre, so the leftScroll branch is taken.
            int lastViewStart = 0;
            int lastViewPosStart = 0;

            int firstViewEnd = 0;
            int firstViewPosEnd = 0;

            if (lastView != null) {
                // width specs
                lastViewStart = (screenWidth - lastView.getWidth()) / 2;

                // pos
                lastViewPosStart = lastView.getLeft();
            }

            if (firstView != null) {
                firstViewEnd = ((screenWidth - firstView.getWidth()) / 2) + firstView.getWidth();
                // pos
                firstViewPosEnd = firstView.getRight();
            }

            // to scroll
            int leftScroll = lastViewPosStart - lastViewStart;
            int rightScroll = firstViewEnd - firstViewPosEnd;


            /**
             * Magic
             */

            int centerPosition = (screenWidth / 2);
            // width/2 > view start end
            // width/2 < view end beg
            if (lastViewPosStart > centerPosition) {
                this.smoothScrollBy(-rightScroll, 0);
            } else {
                // Unlike fling, when neither edge crosses the centre no scroll is made, since
                // there is no velocity to choose a side.
                if (firstViewPosEnd < centerPosition) {
                    this.smoothScrollBy(leftScroll, 0);
                }
            }
        }
    }

}
