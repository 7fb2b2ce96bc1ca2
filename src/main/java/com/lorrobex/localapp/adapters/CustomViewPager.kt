/*
 * Provides a ViewPager whose swiping the intro screen can switch off. Both touch overrides pass
 * events to the standard ViewPager only while pagingEnabled is set. Otherwise they report each
 * event as unhandled and never intercept, so swiping does nothing. The flag starts false, so
 * callers must invoke setPagingEnabled(true) before any swipe can change pages.
 */
package com.lorrobex.localapp.adapters

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.lorrobex.localapp.activities.IntroActivity

class CustomViewPager(activity: Context, attrs: AttributeSet?) : ViewPager(activity, attrs) {

    /**
     * Starts false, so a freshly inflated pager ignores swipes until enabled.
     */
    private var pagingEnabled: Boolean = false
    /**
     * Requires the context to be an IntroActivity, because any other context makes this cast throw
     * ClassCastException while the view is being constructed.
     */
    private val mActivity: IntroActivity = activity as IntroActivity

    private var initialXValue: Float = 0.0f
    private var direction: SwipeDirection? = null
    private fun isPagingEnabled(ev: MotionEvent):   Boolean {

        if(!pagingEnabled) return pagingEnabled

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("Intro", "action down")
                initialXValue = ev.x  // let's look to where it started
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                Log.d("Intro", "action move")
                try {

                    val diffX = (ev.x - initialXValue)

                    if (diffX < 0) direction = SwipeDirection.LEFT
                    else if (diffX > 0)  direction = SwipeDirection.RIGHT
                    else direction = SwipeDirection.NONE

                    Log.d("Intro", "diffx is: $diffX")

                    if (diffX > 0 && direction == SwipeDirection.RIGHT) {

                        Log.d("Intro", "left to right detected")

                        return false

                    } else if (diffX < 0 && direction == SwipeDirection.LEFT) {

                        Log.d("Intro", "right to left detected")

                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (this.pagingEnabled) super.onTouchEvent(ev) else false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // While paging is off, returning false here leaves every touch to the child views on the
        // current page, such as its buttons.
        return if (this.pagingEnabled) super.onInterceptTouchEvent(ev) else false
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }

    enum class SwipeDirection {
        BOTH,
        LEFT,
        RIGHT,
        NONE
    }

}
