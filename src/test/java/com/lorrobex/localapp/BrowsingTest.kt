/*
 * Checks the main screen's navigation under Robolectric: bottom tabs, the drawer and its
 * sub-menus, search, share, font size, footer links, launch links and the back stack of web pages.
 * MainScreen opens the app as a returning launch and waits until the bottom navigation has items.
 * It then gives readers for the current tab, the top fragment, the URLs their WebViews loaded and
 * the visible toolbar. Because AppHost draws no frames, frames() steps the drawer's slide by hand.
 * say() injects page-to-app messages as console messages through a WebView's chrome client.
 * Expected URLs are built on the stub server's base URL.
 */
package com.lorrobex.localapp

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.fragments.Fragment2
import com.lorrobex.localapp.fragments.MultiWebViewFragment
import com.lorrobex.localapp.fragments.SingleWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** The main screen after a returning launch, and what the tests read off it. */
internal object MainScreen {
    val base get() = AppHost.server.baseUrl()
    /**
     * Casts the activity AppHost opened last; it throws if that is not a MainActivity.
     */
    val main get() = AppHost.activity as MainActivity

    fun open(intent: Intent = AppHost.launcherIntent()): MainActivity {
        AppHost.setReturning()
        AppHost.launch(intent)
        // Bounded at 8000 ms of the looper clock; the message names the failed wait.
        assertTrue("main screen ready", AppHost.run(8000) { (bottomNav()?.menu?.size() ?: 0) > 0 })
        return main
    }

    fun bottomNav(): BottomNavigationView? = (AppHost.activity as? MainActivity)?.findViewById(R.id.bottom_nav_view)
    /**
     * The tab is the primary navigation fragment inside the NavHostFragment, which must be first
     * among the activity's fragments. Pushed pages come after it.
     */
    fun tab(): Fragment = (main.supportFragmentManager.fragments.first() as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!
    /**
     * The fragment added last is the page on top.
     */
    fun top(): Fragment = main.supportFragmentManager.fragments.last()
    /**
     * The first WebView in the fragment's view tree; it throws if the fragment has none.
     */
    fun webView(f: Fragment): WebView = AppHost.views(WebView::class.java, f.requireView()).first()
    /**
     * A null entry means a WebView that has loaded nothing yet.
     */
    fun urls(f: Fragment) = AppHost.views(WebView::class.java, f.requireView()).map { AppHost.urlOf(it) }
    /**
     * The flipper's displayed child tells which toolbar shows. Its id is compared with CONTENT,
     * LIST and HOME in BrowsingTest.
     */
    fun toolbar() = main.findViewById<ViewFlipper>(R.id.toolbar_flipper).currentView.id
    fun drawer(): DrawerLayout = main.findViewById(R.id.drawer)

    fun tapTab(id: Int) {
        // Clicks the item's view inside the bottom nav, as a tap would, then runs 500 ms for the
        // change to settle.
        bottomNav()!!.findViewById<View>(id).performClick()
        AppHost.run(500)
    }

    /** The drawer slides on drawn frames, which the host does not draw: step the slide as frames do. */
    fun frames() = repeat(40) { AppHost.run(25); drawer().computeScroll() }

    fun openDrawer() {
        // The first ImageButton inside the toolbar is its navigation icon, the one that opens the
        // drawer.
        AppHost.views(ImageButton::class.java, main.findViewById<Toolbar>(R.id.toolbar)).first().performClick()
        frames()
    }

    /**
     * Rows are matched by their trimmed label, and the click goes to the label's parent, the row.
     * first throws if no row matches.
     */
    fun drawerRow(name: String): View = AppHost.views(TextView::class.java, main.findViewById(R.id.nav_recycler))
        .first { it.text.trim() == name }.let { it.parent as View }

    /** A page's console.log of the app's protocol, as the web engine reports it. */
    fun say(f: Fragment, op: String, type: String = "", fullurl: String = "", itemurl: String = "",
            services: String = "", action: String = "") {
        // All seven fields are always present and empty unless given, and key is always empty.
        // Values are pasted in unescaped, so they must contain no quotes.
        val json = """{"op":"$op","key":"","type":"$type","fullurl":"$fullurl","itemurl":"$itemurl","services":"$services","action":"$action"}"""
        // Delivered as a LOG-level console message to the page's WebChromeClient; it throws if the
        // WebView has none.
        shadowOf(webView(f)).webChromeClient!!.onConsoleMessage(ConsoleMessage(json, "page.js", 1, ConsoleMessage.MessageLevel.LOG))
        AppHost.run(500)
    }

    /**
     * single throws unless exactly one external intent targets the store package.
     */
    fun storeIntent() = AppHost.external.single { it.`package` == "com.android.vending" }
}

@RunWith(RobolectricTestRunner::class)
class BrowsingTest {
    private val base = MainScreen.base
    private val CONTENT = R.id.content_toolbar
    private val LIST = R.id.list_toolbar
    /**
     * The toolbar ids toolbar() returns for a single page, a multi-page list and the home screen.
     */
    private val HOME = R.id.main_toolbar

    @Test
    fun bottomTabsLoadTheirSources() {
        MainScreen.open()
        val nav = MainScreen.bottomNav()!!
        // The content file names the news tab in lower case, the others in upper case.
        assertEquals(listOf("HOME", "NEWS", "VIDEO", "COMMUNITY", "SPORTS"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        // Home is left out; each other tab must load only its section path with contentview=2.
        val sources = mapOf(R.id.fragment2 to "news", R.id.fragment3 to "video", R.id.fragment4 to "community", R.id.fragment5 to "sports")
        for ((id, path) in sources) {
            MainScreen.tapTab(id)
            assertEquals(listOf("$base/$path?contentview=2"), MainScreen.urls(MainScreen.tab()))
            // The tapped tab also becomes the selected item.
            assertEquals(id, nav.selectedItemId)
        }
    }

    @Test
    fun tappingTheCurrentTabRebuildsIt() {
        MainScreen.open()
        MainScreen.tapTab(R.id.fragment5)
        val first = MainScreen.tab()
        // Tapping the selected tab again must give a new fragment instance, which loads its page
        // again.
        MainScreen.tapTab(R.id.fragment5)
        assertNotSame(first, MainScreen.tab())
        assertEquals(listOf("$base/sports?contentview=2"), MainScreen.urls(MainScreen.tab()))
    }

    @Test
    fun weatherItemOpensTheStoreWhenTheAppIsMissing() {
        MainScreen.open()
        // No weather app is installed here, so the row must send the user to the store's page for
        // it.
        MainScreen.drawerRow("WEATHER").performClick()
        AppHost.run(200)
        val store = MainScreen.storeIntent()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.lorrobex.localweather&launch=true", store.dataString)
    }

    @Test
    fun weatherItemOpensTheInstalledWeatherApp() {
        // Registers a launchable activity for the weather package; the row then starts it instead
        // of opening the store.
        val app = ComponentName("com.lorrobex.localweather", "com.lorrobex.localweather.Main")
        val pm = shadowOf(AppHost.app.packageManager)
        pm.addActivityIfNotPresent(app)
        pm.addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        MainScreen.open()
        MainScreen.drawerRow("WEATHER").performClick()
        AppHost.run(200)
        // The launch is the only external intent, so the store was not opened as well.
        assertEquals(listOf(app), AppHost.external.map { it.component })
    }

    @Test
    fun drawerItemOpensItsPageWithTheContentToolbar() {
        val a = MainScreen.open()
        MainScreen.openDrawer()
        assertTrue(MainScreen.drawer().isDrawerOpen(GravityCompat.START))
        MainScreen.drawerRow("NEWS").performClick()
        // Lets the drawer finish closing after the row's click.
        MainScreen.frames()
        assertTrue(MainScreen.top() is SingleWebViewFragment)
        assertEquals(listOf("$base/news?contentview=2"), MainScreen.urls(MainScreen.top()))
        assertEquals(CONTENT, MainScreen.toolbar())
        assertFalse(MainScreen.drawer().isDrawerOpen(GravityCompat.START))
        // The bottom navigation hides while a drawer page is on top.
        assertFalse(MainScreen.bottomNav()!!.isShown)
        // webViewUrlStack holds one URL for each pushed web page.
        assertEquals(listOf("$base/news?contentview=2"), a.webViewUrlStack.toList())
    }

    @Test
    fun subMenuLinkOpensItsPage() {
        MainScreen.open()
        val community = MainScreen.drawerRow("COMMUNITY")
        // The first click on COMMUNITY expands its sub-menu rather than opening a page.
        community.performClick()
        AppHost.run(500)
        val sub = community.findViewById<RecyclerView>(R.id.sub_menu_recycler)
        AppHost.views(TextView::class.java, sub).first { it.text.trim() == "Events" }.let { it.parent as View }.performClick()
        AppHost.run(500)
        assertTrue(MainScreen.top() is SingleWebViewFragment)
        // The sub-menu link's path sits under its section, with contentview=2 added.
        assertEquals(listOf("$base/community/events?contentview=2"), MainScreen.urls(MainScreen.top()))
    }

    /**
     * The tall screen qualifier gives the list room to lay out all three rows at once.
     */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun multipleItemListsOneWebRowPerServiceItem() {
        MainScreen.open()
        val before = AppHost.server.requests().size
        MainScreen.drawerRow("SPORTS").performClick()
        AppHost.run(3000)
        val list = MainScreen.top()
        assertTrue(list is MultiWebViewFragment)
        // The list's items come from the stub's services endpoint for the section.
        assertTrue(AppHost.server.requests().drop(before).any { it.startsWith("GET /services/sports") })
        // One WebView per service item, in the endpoint's order.
        assertEquals(listOf("high-school", "college", "pro").map { "$base/sports/$it?contentview=2" }, MainScreen.urls(list))
        assertEquals(LIST, MainScreen.toolbar())
    }

    @Test
    fun searchOpensTheSearchPageAndIgnoresBlankText() {
        val a = MainScreen.open()
        val bar = a.findViewById<EditText>(R.id.nav_search_bar)
        bar.setText("   ")
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHost.run(300)
        // Text that is only spaces pushes no page.
        assertEquals(1, a.supportFragmentManager.fragments.size)
        bar.setText("city council")
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHost.run(500)
        assertTrue(MainScreen.top() is SingleWebViewFragment)
        // The query comes after contentview, percent-encoded with a space as %20.
        assertEquals(listOf("$base/search?contentview=2&q=city%20council"), MainScreen.urls(MainScreen.top()))
        bar.setText("Q&A #2")
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHost.run(500)
        // & and # are encoded as well, so they neither split the query nor start a fragment.
        assertEquals(listOf("$base/search?contentview=2&q=Q%26A%20%232"), MainScreen.urls(MainScreen.top()))
    }

    @Test
    fun shareSendsTheCurrentPageUrl() {
        val a = MainScreen.open()
        MainScreen.drawerRow("CONTESTS").performClick()
        AppHost.run(500)
        a.findViewById<View>(R.id.share_button).performClick()
        AppHost.run(200)
        // Share starts a chooser, and its wrapped SEND intent carries the page URL as text.
        val send = AppHost.external.single().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("$base/contests?contentview=2", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun fontButtonStepsUpByFourThenBackToStart() {
        val a = MainScreen.open()
        MainScreen.drawerRow("NEWS").performClick()
        AppHost.run(500)
        val settings = MainScreen.webView(MainScreen.top()).settings
        val start = settings.defaultFontSize
        // Four clicks give three steps of +4 and then a return to the starting size.
        val sizes = (1..4).map { a.findViewById<View>(R.id.font_button).performClick(); settings.defaultFontSize }
        assertEquals(listOf(start + 4, start + 8, start + 12, start), sizes)
    }

    /**
     * The footer is the action view of the drawer menu's second item; looked up anew at each use.
     */
    private fun footer(): View = MainScreen.main.findViewById<NavigationView>(R.id.hamburger_menu).menu.getItem(1).actionView!!

    @Test
    fun footerPrivacyAndTermsOpenInTheAppsWebView() {
        val a = MainScreen.open()
        footer().findViewById<View>(R.id.privacy_policy_nav).performClick()
        AppHost.run(500)
        assertEquals(listOf("$base/privacy-policy"), MainScreen.urls(MainScreen.top()))
        // Back removes the privacy page before the terms link is tried.
        a.onBackPressed()
        AppHost.run(1000)
        footer().findViewById<View>(R.id.terms_of_use_nav).performClick()
        AppHost.run(500)
        assertEquals(listOf("$base/terms-of-use"), MainScreen.urls(MainScreen.top()))
        // Both pages open inside the app, so nothing external was started.
        assertTrue(AppHost.external.isEmpty())
    }

    @Test
    fun footerAdChoicesAndSocialLogosOpenCustomTabsAndCopyrightShowsThisYear() {
        MainScreen.open()
        val ids = listOf(R.id.ad_choices_nav, R.id.facebook_logo, R.id.x_twitter_logo, R.id.instagram_logo, R.id.youtube_logo)
        // Each click gets its own run, so the external list keeps the order of the clicks.
        ids.forEach { footer().findViewById<View>(it).performClick(); AppHost.run(100) }
        assertEquals(listOf("https://optout.aboutads.info/") + listOf("facebook", "twitter", "instagram", "youtube").map { "https://www.$it.com/localapp" },
            AppHost.external.map { it.dataString })
        // Each one is a VIEW intent with the custom-tabs session extra, not a plain browser
        // intent.
        assertTrue(AppHost.external.all { it.action == Intent.ACTION_VIEW && it.hasExtra("android.support.customtabs.extra.SESSION") })
        // No page was pushed inside the app.
        assertEquals(1, MainScreen.main.supportFragmentManager.fragments.size)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("© $year Local App", footer().findViewById<TextView>(R.id.copyright_nav).text.toString())
    }

    @Test
    fun siteLinkOpensAsSingleWebViewWithContentView() {
        // A site link without contentview gets contentview=2 added.
        MainScreen.open(AppHost.linkIntent("$base/news/5"))
        assertTrue(AppHost.run(2000) { MainScreen.top() is SingleWebViewFragment })
        assertEquals(listOf("$base/news/5?contentview=2"), MainScreen.urls(MainScreen.top()))
    }

    @Test
    fun bareSiteLinkOpensOnlyTheMainScreen() {
        // The bare base URL opens no page over the home screen.
        val a = MainScreen.open(AppHost.linkIntent(base))
        AppHost.run(2000)
        assertEquals(1, a.supportFragmentManager.fragments.size)
        assertEquals(HOME, MainScreen.toolbar())
    }

    @Test
    fun backPopsStackedWebViewsOneAtATime() {
        val a = MainScreen.open()
        MainScreen.tapTab(R.id.fragment2)
        // Builds a stack of three: a link page, a list of web views for the video services, and
        // another link page on top.
        MainScreen.say(MainScreen.tab(), "do_navigation", fullurl = "$base/a?contentview=2", action = "link")
        MainScreen.say(MainScreen.top(), "do_navigation", services = "$base/services/video", action = "load_webviews")
        AppHost.run(1000)
        MainScreen.say(MainScreen.top(), "do_navigation", fullurl = "$base/c?contentview=2", action = "link")
        // The newest page's URL is on top of the stack.
        assertEquals("$base/c?contentview=2", a.webViewUrlStack.peek())
        // Each page keeps the URL it was opened with, though the next link rewrote the shared bundle.
        assertEquals("$base/a?contentview=2", a.supportFragmentManager.fragments[1].requireArguments().getString(a.getString(R.string.webview_url_key)))
        // Three back presses, reading the top fragment, the toolbar and the stack depth after
        // each.
        val steps = (1..3).map {
            a.onBackPressed()
            AppHost.run(1000)
            Triple(MainScreen.top().javaClass.simpleName, MainScreen.toolbar(), a.webViewUrlStack.size)
        }
        // Each press pops one page and restores the toolbar that belongs to what is now on top.
        assertEquals(listOf(Triple("MultiWebViewFragment", LIST, 2), Triple("SingleWebViewFragment", CONTENT, 1),
            Triple("NavHostFragment", HOME, 0)), steps)
        assertTrue(MainScreen.bottomNav()!!.isShown)
        assertTrue(MainScreen.tab() is Fragment2)

        // Back with the drawer open only closes it; then back goes up to home, and from home leaves.
        MainScreen.openDrawer()
        // With the drawer open, back only closes it and leaves the tab unchanged.
        a.onBackPressed()
        MainScreen.frames()
        assertFalse(MainScreen.drawer().isDrawerOpen(GravityCompat.START))
        assertTrue(MainScreen.tab() is Fragment2)
        // With the drawer closed, back from another tab goes to the home tab.
        a.onBackPressed()
        AppHost.run(500)
        assertFalse(MainScreen.tab() is Fragment2)
        // Back on home finishes the activity; the check needs no run.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
