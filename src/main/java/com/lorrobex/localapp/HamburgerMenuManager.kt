package com.lorrobex.localapp

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.adapters.MenuRecyclerAdapter
import com.lorrobex.localapp.data.NavigationTag
import com.lorrobex.localapp.data.NavigationTagAttribute
import com.lorrobex.localapp.data.SubNavLink
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.utils.Util
import java.util.ArrayList
import java.util.Calendar

/**
 * Builds and tracks the navigation drawer: header search, sub nav recycler, footer links and a
 * history of checked menu items. initNavMenuItems must run before manageCheckedItem, since
 * checkedItems is only assigned there.
 */
class HamburgerMenuManager(val menuTags: ArrayList<NavigationTag>) {

    // state for the nav menu's checked items, sub navs and footer
    private val TAG = "HamburgerMenuManager"
    private var aboutFooterView: MenuItem? = null
    private lateinit var socialFooterView : MenuItem
    private lateinit var checkedItems: ArrayList<MenuItem>
    private val bannedMenuTitles = arrayListOf<String>()
    private var mainGroupIdList = arrayListOf(R.id.g1)
    val subNavGroups = mutableMapOf<Int, Int>()
    val subNavsOpened = mutableMapOf<Int, Boolean>()

    /**
     * Substring match in menuTags order. The first sub nav whose text appears anywhere in tagName
     * wins, and tags without has_subnav are skipped.
     */
    fun findNavigationTagSubnavLink(tagName: String): SubNavLink? {
        // look for a subnavlink that contains the passed in tagname in the menu tag's subnavlinks
        menuTags.forEach { tag ->
            if (tag.navigationTagAttribute.has_subnav) {
                tag.navigationTagAttribute.subNavList.forEach {
                    if (tagName.contains(it.text)) {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * Only the attribute name is uppercased, so tagName is expected in upper case. The first tag
     * whose name occurs in it is returned.
     */
    fun findNavigationTagAttribute(tagName: String): NavigationTagAttribute? {
        // look for a navigable tag attribute that contains the passed in tagname
        menuTags.forEach { tag ->
            if (tagName.contains(tag.navigationTagAttribute.name.uppercase())) {
                return tag.navigationTagAttribute
            }
        }
        return null
    }

    /**
     * The context of navigationView must be a MainActivity, or the casts in these listeners throw.
     */
    fun initNavHeader(navigationView: NavigationView) {
        // first the x button for closing the menu, and second to initialize the search bar
        val closeButton = navigationView.findViewById<ImageView>(R.id.close_nav_menu_button)
        val searchBar = navigationView.findViewById<EditText>(R.id.nav_search_bar)

        // close the nav menu on click
        closeButton.setOnClickListener {
            (navigationView.context as MainActivity).closeNavDrawer()
            Log.d(TAG, "close nav clicked")
        }

        // append the app name title to the hint of the searchbar
        searchBar.hint = "${searchBar.hint} ${navigationView.context.resources.getString(R.string.app_name_title)}"
        // define what should happen when the user uses keyboard to search
        searchBar.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Only a search action with non-blank text is consumed by returning true. Anything
            // else returns false, so the default editor handling still runs.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // user presses search button
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // if input isn't null or blank
                    if (v?.text != null && !v.text.isBlank()) {
                        // close the software keyboard
                        Util().hideSystemKeyboard(searchBar.context as Activity)
                        // get main activity reference
                        val activity = searchBar.context as MainActivity

                        // put the url with the user's searching in the nav bundle
                        activity.navigationBundle.putString(
                            (searchBar.context as Activity).getString(R.string.webview_url_key),
                            Util().replaceSpaces(URLs.Factory.SEARCH_LANDING_WEBVIEW + Uri.encode(v.text.toString()))
                        )

                        // continue onto the single web fragment transaction
                        activity.webFragmentTransaction(
                            R.dimen.single_web_view_type
                        )
                        return true
                    }
                }
                return false
            }

        })

    }

    fun initNavRecycler(navigationView: NavigationView) {
        // get activity reference and get recycler to insert adapter onto
        val activity = navigationView.context as MainActivity
        val navRecycler = navigationView.findViewById<RecyclerView>(R.id.nav_recycler)

        // add a new MenuRecyclerAdapter to the recycler with a receive callback attached to it
        navRecycler.adapter = MenuRecyclerAdapter(menuTags, object : RequestCallback<SubNavLink> {
            // response must be a SubNavLink or the cast throws. "applink" ignores webviewUrl,
            // "multiple" stores it under services_url_key, and every other type, unknown ones
            // included, opens a single web view.
            override fun <T> getResponse(response: T) {

                // the clicked sub nav link is passed in
                val link = response as SubNavLink
                // evaluate the subnav clicked webview type and do the proper transaction or action
                when (link.webviewType) {
                    "applink" -> {
                        Util().openWeatherApp(activity)
                    } "multiple" -> {
                        activity.navigationBundle.putString(
                            activity.getString(R.string.services_url_key),
                            link.webviewUrl
                        )
                        activity.webFragmentTransaction(R.dimen.multi_web_view_type)
                    } else -> { // if nothing specific happened above, navigate to a single web view
                    activity.navigationBundle.putString(
                        activity.getString(R.string.webview_url_key),
                        link.webviewUrl
                    )
                    activity.webFragmentTransaction(R.dimen.single_web_view_type)
                    }
                }
            }
        })
        navRecycler.layoutManager = LinearLayoutManager(navigationView.context)
    }

    fun initNavMenuItems(menu: Menu) {
        // Add an empty first MenuItem, then the footer MenuItem
        menu.add(Menu.NONE, 0, 0, null)
        // Both items use order 0, so they keep insertion order and item 1 follows item 0.
        val footerItem = menu.add(Menu.NONE, 1, 0, null )

        // inflate the footer layout as the item's action view
        val footerView = footerItem.setActionView(R.layout.nav_footer).actionView


        // get last menu item in the array for social media logo display
        // Add ActionSelector to the last Item
        val lastMenuItem = menu.getItem(menu.size() - 1)
        lastMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Icon and title are cleared so only the inflated footer layout is drawn for this item.
        lastMenuItem.setIcon(null)
        lastMenuItem.setTitle(null)
        socialFooterView = lastMenuItem
        // setActionView with a layout resource inflates it, so actionView is non-null here.
        fillActionView(lastMenuItem, footerView!!)
        footerViewSetup(footerView)

        // default menu checked item should be the first on, and save it to checked item arraylist
        menu.getItem(0).isChecked = true
        // The first item starts as the only entry in the check history.
        checkedItems = arrayListOf(menu.getItem(0))

    }

    // ensure the launch animation doesn't shift content positions
    fun fillActionView(menuItem: MenuItem, actionView: View) {
        // The action view's grandparent is the row container. It is forced to WRAP_CONTENT while
        // attached and gets its previous height back on detach.
        actionView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            private var originalHeight: Int? = null
            override fun onViewAttachedToWindow(v: View) {
                if (v === actionView) {
                    (v.parent?.parent as? View)?.let { container ->
                        originalHeight = container.layoutParams.height
                        container.layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }.also { container.layoutParams = it }
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                val height = originalHeight
                (v.parent?.parent as? View)?.let { container ->
                    if (height != null) {
                        container.layoutParams.apply {
                            this.height = height
                            // Cleared so a later detach without a new attach leaves the height
                            // alone.
                            originalHeight = null
                        }.also { container.layoutParams = it }
                    }
                }
            }
        })
    }
    private fun footerViewSetup(footerView: View) {
        // begin social media logo setup

        // setup social tab outside of logos
        socialTabSetup(footerView)

        // for all the other children we gotta do further setup
        val activity = footerView.context as MainActivity

        footerView.findViewById<TextView>(R.id.privacy_policy_nav).setOnClickListener {
            activity.navigationBundle.putString(activity.getString(R.string.webview_url_key), URLs.Factory.PRIVACY_POLICY_WEBVIEW)
            activity.webFragmentTransaction(R.dimen.single_web_view_type)
        }

        // Ad choices opens in a custom tab instead of the in-app web view.
        footerView.findViewById<TextView>(R.id.ad_choices_nav).setOnClickListener {
            Util().openCustomTab(URLs.Factory.AD_CHOICES_WEBVIEW, activity)
        }

        footerView.findViewById<TextView>(R.id.terms_of_use_nav).setOnClickListener {
            activity.navigationBundle.putString(activity.getString(R.string.webview_url_key), URLs.Factory.TERMS_OF_USE_WEBVIEW)
            activity.webFragmentTransaction(R.dimen.single_web_view_type)
        }

        with(footerView.findViewById<TextView>(R.id.copyright_nav)) {
            // Every "year#" placeholder becomes the current year from the device's default
            // calendar and time zone.
            text = text.toString().replace("year#", Calendar.getInstance().get(Calendar.YEAR).toString())
        }

    }
    private fun socialTabSetup(footerView: View) {
        // begin social media logo setup

        footerView.setOnClickListener {
            Log.d(TAG,"footer clicked")
        }

        // find FACEBOOK logo and hook up onclick navigation
        // find X/TWITTER logo and hook up onclick navigation
        // find INSTAGRAM logo and hook up onclick navigation
        // find YOUTUBE logo and hook up onclick navigation

        footerView.findViewById<ImageView>(R.id.facebook_logo).setOnClickListener {
            Log.d(TAG, "OPEN FACEBOOK CUSTOM TAB: ")
            Util().openCustomTab(URLs.Factory.FACEBOOK_URL, footerView.context as Activity)
        }

        footerView.findViewById<ImageView>(R.id.x_twitter_logo).setOnClickListener {
            Log.d(TAG, "OPEN TWITTER CUSTOM TAB: ")
            Util().openCustomTab(URLs.Factory.TWITTER_URL, footerView.context as Activity)
        }

        footerView.findViewById<ImageView>(R.id.instagram_logo).setOnClickListener {
            Log.d(TAG, "OPEN INSTAGRAM CUSTOM TAB: ")
            Util().openCustomTab(URLs.Factory.INSTAGRAM_URL, footerView.context as Activity)
        }

        footerView.findViewById<ImageView>(R.id.youtube_logo).setOnClickListener {
            Log.d(TAG, "OPEN YOUTUBE CUSTOM TAB: ")
            Util().openCustomTab(URLs.Factory.YOUTUBE_URL, footerView.context as Activity)
        }
    }

    fun aboutInfoSetup() {
        // find TERMS OF USE in the footer and log its clicks
        socialFooterView.actionView?.findViewById<TextView>(R.id.terms_of_use_nav)
            ?.setOnClickListener {
                Log.d(TAG, "OPEN TERMS OF USE WEBVIEW")
            }
    }

    fun hideNavMenu(navigationView: NavigationView) {
        // close all the nav groups
        mainGroupIdList.forEach {
            Log.d(TAG, "REMOVING MENU GROUP: $it")
            // Only groups in mainGroupIdList are toggled. Items added by initNavMenuItems use
            // Menu.NONE as their group, so they stay visible.
            navigationView.menu.setGroupVisible(it, false)
        }
    }

    fun showNavMenu(navigationView: NavigationView) {
        // open all the nav groups
        mainGroupIdList.forEach {
            navigationView.menu.setGroupVisible(it, true)
        }
    }
    /**
     * Back-stack step: unchecks the newest entry, removes it, then checks the one before. With a
     * single entry the history ends empty.
     */
    private fun deselectAndPop() {
        // Set Last Checked Item to False
        lastItem()?.isChecked = false
        // Pop Last Checked Item
        lastItem()?.let {checkedItems.remove(it) }
        // check the new last item

        lastItem()?.isChecked = true
    }
    /**
     * Pushes item as the newest entry. Earlier entries stay in the list, unchecked.
     */
    private fun deselectAndAdd(item: MenuItem) {
        // Set Last Checked Item to False
        lastItem()?.isChecked = false
        // Set The Selected Item as Checked
        item.isChecked = true
        // Add The Selected Item In The Checked Item
        checkedItems.add(item)
    }

    /**
     * Null when the history is empty.
     */
    private fun lastItem() : MenuItem? {
        return if(selectedItemsLastIndex() < 0 || selectedItemsLastIndex() >= checkedItems.size) {
            null
        } else {
            checkedItems[selectedItemsLastIndex()]
        }
    }

    private fun selectedItemsLastIndex() : Int {
        return checkedItems.size - 1
    }

    /**
     * A null item pops the history and a non-null item pushes onto it. With an empty history
     * nothing happens, so a later non-null item is not recorded either.
     */
    fun manageCheckedItem(item: MenuItem?) {
        // Ensure Only One Item Is Checked At A Time
        if(checkedItems.size > 0) {
            // If No Item Is Recently Selected
            // Last Recent Selected Is Null e.g. Any Group Item Selected
            // Decrease The Last Index Of Array By 1 e.g. Remove Recent Selected
            if(item == null) {
                deselectAndPop()
            } else {
                deselectAndAdd(item)
            }
        }
    }



}
