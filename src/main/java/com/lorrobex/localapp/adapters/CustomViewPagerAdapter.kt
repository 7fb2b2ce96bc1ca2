/*
 * Feeds a fixed array of layout resources to a ViewPager, one page per entry. instantiateItem
 * inflates the layout for a position, attaches it to the container and returns the view itself as
 * the page key. isViewFromObject compares that key by equality, and destroyItem removes the same
 * view again. The page at position 0 also hands its welcome next-button to the IntroActivity.
 */
package com.lorrobex.localapp.adapters

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.PagerAdapter
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.IntroActivity

class CustomViewPagerAdapter(layoutIds: Array<Int>, activity: Activity) : PagerAdapter() {

    private val layouts: Array<Int> = layoutIds
    private val activity: Activity = activity
    private val layoutInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return layouts.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Log.d("Intro", "container size: ${container.childCount}")
        // attachToRoot is false because the view is added explicitly on the next line.
        var view = layoutInflater.inflate(layouts.get(position), container, false)
        container.addView(view)
        Log.d("Intro", "container views: ${container.childCount}")
        if(position == 0) {
            // Requires the activity to be an IntroActivity, or this cast throws.
            val intro = (activity as IntroActivity)
            val nextBtn = view.findViewById<Button>(R.id.next_button_welcome)
            intro.setNextButton(nextBtn)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The base PagerAdapter reports POSITION_UNCHANGED, so notifyDataSetChanged keeps existing
     * pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

}
