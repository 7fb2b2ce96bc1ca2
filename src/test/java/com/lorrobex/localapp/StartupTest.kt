/*
 * Robolectric tests that start the main activity after AppHost.setReturning and check what the
 * start-up reply builds: the drawer's tag rows and sub-menu, the bottom tabs, the toolbar's log-in
 * label and the home feed. Each test launches through AppHost and waits with AppHost.run until a
 * view condition holds. It then reads views by id and the server's request log, whose entries
 * start "METHOD path". The expected names and URLs are the ones the test server's content gives.
 */
package com.lorrobex.localapp

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NetworkDispatcher
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.lorrobex.localapp.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * Collects the trimmed text of every TextView under root that has this id, in the order
     * AppHost.views yields them, so a whole drawer column can be compared as one ordered list.
     */
    private fun texts(root: android.view.View, id: Int) =
        AppHost.views(TextView::class.java, root).filter { it.id == id }.map { it.text.trim().toString() }

    @Test
    fun startupReplyBuildsDrawerTabsAndToolbar() {
        AppHost.setReturning()
        // Counting the log before launch lets the startup check drop earlier requests; `single`
        // then fails if this launch sent no startup POST or sent two.
        val before = AppHost.server.requests().size
        AppHost.launch()
        // A lambda, not a value, because the bottom navigation may not exist yet; until it does
        // the wait below sees size 0.
        val tabs = { AppHost.views(BottomNavigationView::class.java).firstOrNull()?.menu }
        assertTrue(AppHost.run(8000) { (tabs()?.size() ?: 0) > 0 })
        val main = AppHost.activity as MainActivity

        val startup = AppHost.server.requests().drop(before).single { it.startsWith("POST /application/startup") }
        assertTrue(startup.contains("device_token=${LocalApp.getToken()}"))

        val drawer = main.findViewById<NavigationView>(R.id.hamburger_menu)
        assertEquals(listOf("NEWS", "SPORTS", "WEATHER", "COMMUNITY", "CONTESTS", "VIDEO"), texts(drawer, R.id.menu_item_text))
        // A tag with sub-navigation opens its sub-menu rows when tapped.
        val community = AppHost.views(TextView::class.java, drawer).single { it.text.trim() == "COMMUNITY" }.parent as android.view.View
        val subMenu = community.findViewById<RecyclerView>(R.id.sub_menu_recycler)
        // The sub-menu must be GONE before the tap, so the VISIBLE check after it proves the tap
        // opened it.
        assertEquals(android.view.View.GONE, subMenu.visibility)
        community.performClick()
        AppHost.run(1000)
        assertEquals(android.view.View.VISIBLE, subMenu.visibility)
        assertEquals(listOf("Events", "Obituaries"), texts(drawer, R.id.sub_menu_item_text))
        assertTrue(drawer.findViewById<EditText>(R.id.nav_search_bar).hint.endsWith(main.getString(R.string.app_name_title)))
        // The footer layout must be the drawer menu's last item's action view, so it sits below
        // every tag row.
        assertEquals(R.id.nav_footer_relative, drawer.menu.getItem(drawer.menu.size() - 1).actionView!!.id)

        val menu = tabs()!!
        assertEquals(listOf("HOME", "NEWS", "VIDEO", "COMMUNITY", "SPORTS"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(main.getString(R.string.log_in_button), main.findViewById<TextView>(R.id.log_text).text)
        // The start-up's requests all go through one queue, so one set of network threads serves them.
        assertEquals(4, Thread.getAllStackTraces().keys.count { it is NetworkDispatcher })
    }

    @Test
    fun homeFeedLoadsRowsAsEarlierOnesFinish() {
        AppHost.setReturning()
        AppHost.launch()
        // Only web views with the home_item id count, and mapNotNull drops any that have no URL
        // yet.
        val rows = { AppHost.webViews().filter { it.id == R.id.home_item }.mapNotNull { AppHost.urlOf(it) } }
        // singleOrNull gives null while the feed list is missing, and also if two lists carry the
        // id, so the wait keeps going in both cases.
        val feed = { AppHost.views(RecyclerView::class.java).singleOrNull { it.id == R.id.webviewRecycler } }
        // Row 1 finishing brings row 2; row 2 finishing brings the rest.
        assertTrue(AppHost.run(8000) { feed()?.adapter?.itemCount == 4 })
        // The braces hold the request's parameters, so this also checks that the home feed was
        // asked for with version=2.
        assertTrue(AppHost.server.requests().any { it.startsWith("GET /homepage {version=2}") })
        // The rows that fit on this screen are bound and load their items' URLs.
        assertEquals((1..2).map { "http://localhost:8089/home/$it?contentview=2" }, rows())

        // Back on HOME from another tab, the home page's rebuilt list loads the whole feed again.
        MainScreen.tapTab(R.id.fragment2)
        // Back from the second tab returns to HOME; the wait below then needs all four rows again.
        MainScreen.main.onBackPressed()
        assertTrue(AppHost.run(8000) { feed()?.adapter?.itemCount == 4 })
    }
}
