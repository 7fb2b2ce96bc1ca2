/*
 * Robolectric tests that drive the web pages of the main screen through the WebViewClient and
 * WebChromeClient the app sets, read back from Robolectric shadows. Each test opens the main
 * screen with MainScreen.open and picks a tab or drawer row first. Page messages are played with
 * MainScreen.say, and link URLs go straight to shouldOverrideUrlLoading. The results are checked
 * as the fragment on top, the URLs its pages load, the intents gathered in AppHost.external, and
 * the state the server reports. FileChooserShadow is registered so a chooser's result can be fed
 * back through the activity.
 */
package com.lorrobex.localapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.lorrobex.localapp.fragments.MultiWebViewFragment
import com.lorrobex.localapp.fragments.RegistrationFragment
import com.lorrobex.localapp.fragments.SingleWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A page's part (console messages, link clicks, full-screen video, file chooser), played through the app's own clients. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileChooserShadow::class])
class WebPageTest {
    /**
     * Site URLs are built from this base, so the expectations follow whatever address the test
     * server has.
     */
    private val base = MainScreen.base

    /**
     * Opens the main screen, taps the second tab, whose page loads the news URL, and returns that
     * tab's web view for the link tests.
     */
    private fun newsTabPage(): android.webkit.WebView {
        MainScreen.open()
        MainScreen.tapTab(R.id.fragment2)
        return MainScreen.webView(MainScreen.tab())
    }

    @Test
    fun linkMessageOpensTheLinkAsSingleWebView() {
        MainScreen.open()
        MainScreen.tapTab(R.id.fragment2)
        // A "link" action with a fullurl must push a SingleWebViewFragment whose only page loads
        // exactly that URL.
        MainScreen.say(MainScreen.tab(), "do_navigation", fullurl = "$base/news/1?contentview=2", action = "link")
        assertTrue(MainScreen.top() is SingleWebViewFragment)
        assertEquals(listOf("$base/news/1?contentview=2"), MainScreen.urls(MainScreen.top()))
    }

    @Test
    fun listMessageOpensTheListAndApplinkOpensTheWeatherApp() {
        MainScreen.open()
        MainScreen.tapTab(R.id.fragment3)
        // "load_webviews" with a services URL must push a MultiWebViewFragment; the run lets the
        // services list arrive before its rows are read.
        MainScreen.say(MainScreen.tab(), "do_navigation", services = "$base/services/video", action = "load_webviews")
        AppHost.run(1000)
        val list = MainScreen.top()
        assertTrue(list is MultiWebViewFragment)
        assertEquals("$base/video/latest?contentview=2", MainScreen.urls(list).first())
        // An "applink" link from the list must start a Play Store intent for the weather app with
        // launch=true, and no page is loaded.
        MainScreen.say(list, "do_navigation", type = "applink", action = "link")
        assertEquals("https://play.google.com/store/apps/details?id=com.lorrobex.localweather&launch=true", MainScreen.storeIntent().dataString)

        // A list whose service has no items yet opens empty.
        MainScreen.say(list, "do_navigation", services = "$base/services/weekend", action = "load_webviews")
        AppHost.run(1000)
        assertTrue(AppHost.server.requests().any { it.startsWith("GET /services/weekend") })
        // The weekend service was asked for, yet the new list holds no row URLs.
        assertEquals(emptyList<String?>(), MainScreen.urls(MainScreen.top()))
    }

    @Test
    fun pushMessageTurnsTheNamedAlertOnAndOffAtTheServer() {
        MainScreen.open()
        MainScreen.tapTab(R.id.fragment2)
        // The topics map is keyed by this install's token, so the test needs one (the !! fails
        // otherwise).
        val device = LocalApp.getToken()!!
        MainScreen.say(MainScreen.tab(), "update_push_notifications", itemurl = "programming", action = "on")
        // The result of run is ignored here, so when the subscription doesn't arrive in time it is
        // the assertion below that fails.
        AppHost.run(1000) { "programming" in AppHost.server.topics()[device].orEmpty() }
        assertTrue("programming" in AppHost.server.topics()[device].orEmpty())
        MainScreen.say(MainScreen.tab(), "update_push_notifications", itemurl = "programming", action = "off")
        // "off" must take the same topic back out of this device's set.
        AppHost.run(1000) { "programming" !in AppHost.server.topics()[device].orEmpty() }
        assertFalse("programming" in AppHost.server.topics()[device].orEmpty())
    }

    @Test
    fun authenticationMessageOpensTheAccountScreen() {
        MainScreen.open()
        MainScreen.tapTab(R.id.fragment4)
        MainScreen.say(MainScreen.tab(), "user_needs_authentication")
        // The message carries no fields, and the account screen must end up on top.
        assertTrue(MainScreen.top() is RegistrationFragment)
    }

    @Test
    fun siteLinksStayInTheAppWithContentView() {
        val page = newsTabPage()
        val client = shadowOf(page).webViewClient!!
        // A site link without contentview is taken over (true) and reloaded in the same page with
        // ?contentview=2 added; a link that already has it returns false and the WebView loads it
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(page, "$base/news/2"))
        assertEquals("$base/news/2?contentview=2", AppHost.urlOf(page))
        assertFalse(client.shouldOverrideUrlLoading(page, "$base/news/3?contentview=2"))
        AppHost.run(200)
        // Neither site link may start anything outside the app.
        assertTrue(AppHost.external.isEmpty())
    }

    @Test
    fun telMailAndOffSiteLinksLeaveTheApp() {
        val page = newsTabPage()
        val client = shadowOf(page).webViewClient!!
        // A foreign host is off-site even when its name contains the app's name.
        listOf("tel:5551234", "mailto:desk@example.com", "https://example.com/story", "https://www.localweather.com/today").forEach {
            // Every one must be taken over; the short run after each lets its intent be recorded,
            // so the four land in AppHost.external in list order for the destructuring below.
            assertTrue(client.shouldOverrideUrlLoading(page, it))
            AppHost.run(100)
        }
        val (dial, mail, tab, tab2) = AppHost.external
        assertEquals(Intent.ACTION_DIAL to "tel:5551234", dial.action to dial.dataString)
        // The mail intent carries the actual ACTION_SENDTO intent in EXTRA_INTENT, which also
        // lists the address in EXTRA_EMAIL.
        val message = mail.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:desk@example.com", message.action to message.dataString)
        assertEquals(listOf("desk@example.com"), message.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())
        assertEquals(Intent.ACTION_VIEW to "https://example.com/story", tab.action to tab.dataString)
        // The Custom Tabs session extra shows an off-site web link opens as a custom tab, not as a
        // page inside the app.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        assertEquals(Intent.ACTION_VIEW to "https://www.localweather.com/today", tab2.action to tab2.dataString)
        // After all four links, the news page still shows its own URL.
        assertEquals("$base/news?contentview=2", AppHost.urlOf(page))
    }

    @Test
    fun fullScreenVideoTakesTheScreenAndGivesItBack() {
        val a = MainScreen.open()
        MainScreen.tapTab(R.id.fragment3)
        val screen = MainScreen.tab().requireView()
        val chrome = shadowOf(MainScreen.webView(MainScreen.tab())).webChromeClient!!
        val video = FrameLayout(a)
        // A bare FrameLayout stands for the video view, and no callback is passed.
        chrome.onShowCustomView(video, null)
        AppHost.run(500)
        // Full screen means the container holds the given view, the main container and bottom tabs
        // are hidden, the window has FLAG_FULLSCREEN, and the app bar has scrolled fully up (top
        // equals minus its scroll range).
        val full = screen.findViewById<FrameLayout>(R.id.fullscreenContainer)
        assertSame(video, full.getChildAt(0))
        assertTrue(full.isShown)
        assertFalse(screen.findViewById<View>(R.id.mainContainer).isShown)
        assertFalse(MainScreen.bottomNav()!!.isShown)
        assertTrue(a.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertEquals(-a.findViewById<AppBarLayout>(R.id.appBar).totalScrollRange, a.findViewById<AppBarLayout>(R.id.appBar).top)
        // Hiding the view must undo each of those: the container is emptied, the content and tabs
        // show again and the flag is cleared.
        chrome.onHideCustomView()
        AppHost.run(500)
        assertEquals(0, full.childCount)
        assertTrue(screen.findViewById<View>(R.id.mainContainer).isShown)
        assertTrue(MainScreen.bottomNav()!!.isShown)
        assertEquals(0, a.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @Test
    fun fileChooserHandsThePickedFileBackOnce() {
        val a = MainScreen.open()
        // The chooser is exercised on the page that the drawer's NEWS row opens, which is the
        // fragment on top.
        MainScreen.drawerRow("NEWS").performClick()
        AppHost.run(500)
        val page = MainScreen.webView(MainScreen.top())
        val answers = mutableListOf<List<Uri>?>()
        // Fixed parameters: open a single image file, no capture; createIntent gives the openable
        // image GET_CONTENT intent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        }
        // The callback records each list the app hands back; true means the app took the request.
        assertTrue(shadowOf(page).webChromeClient!!.onShowFileChooser(page, { answers.add(it?.toList()) }, params))
        val picker = shadowOf(a).nextStartedActivityForResult
        // The picker must start for a result with request code 100.
        assertEquals(Intent.ACTION_GET_CONTENT to 100, picker.intent.action to picker.requestCode)
        val picked = Uri.parse("content://media/external/images/7")
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        // A second result for the same request must not reach the callback, so only the first pick
        // is recorded; the activity's uploadMessage is cleared after that first result.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/8")))
        assertEquals(listOf(listOf(picked)), answers)
        assertNull(a.uploadMessage)
    }
}
