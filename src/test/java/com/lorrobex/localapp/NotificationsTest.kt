/*
 * Checks the notifications page reached from the toolbar bell: which destination it opens, which
 * URL its web view loads, and whether that load is a plain load or a post carrying a stored access
 * token. PostUrlShadow records the post body for those checks. The last test follows the screen
 * through leaving the app and coming back: while notifications stay allowed the alerts remain
 * subscribed, and once they are revoked all three topics are unsubscribed, the hometown choice is
 * stored as off, and the page is rebuilt on the same destination.
 */
package com.lorrobex.localapp

import android.Manifest
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.fragments.NotificationsFragment
import com.lorrobex.localapp.http.AlertHttpRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val notify = Manifest.permission.POST_NOTIFICATIONS
    private val page get() = AppHost.app.getString(R.string.website_dispatch_url) + "/notifications?contentview=2"

    /** The main screen of a returning launch, once the startup reply has set up its toolbar. */
    private fun mainScreen(): MainActivity {
        AppHost.setReturning()
        // Marking the tooltip as shown keeps it from appearing on this screen.
        PreferenceManager(AppHost.app).writeToolTipShown(true)
        AppHost.launch()
        // A non-empty bottom menu shows the startup reply has set up the screen.
        assertTrue(AppHost.run { (AppHost.activity as? MainActivity)?.findViewById<BottomNavigationView>(R.id.bottom_nav_view)?.menu?.size() ?: 0 > 0 })
        return AppHost.activity as MainActivity
    }

    private fun navHost(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The fragment the nav host is showing now; the tests compare it by identity to detect when it
     * has been rebuilt.
     */
    private fun shown(main: MainActivity): Fragment? = navHost(main).childFragmentManager.primaryNavigationFragment

    private fun webView(f: Fragment?) = f!!.requireView().findViewById<WebView>(R.id.webview)

    @Test
    fun bellOpensTheNotificationsPage() {
        val main = mainScreen()
        main.findViewById<View>(R.id.notifications).performClick()
        AppHost.run(300)
        assertEquals(R.id.notificationsFragment, navHost(main).navController.currentDestination?.id)
        val web = webView(shown(main) as NotificationsFragment)
        assertTrue(web.isShown)
        assertEquals(page, AppHost.urlOf(web))
        // With no token stored the page is loaded directly, so no post body is recorded.
        assertNull("no token stored: a plain load", Shadow.extract<PostUrlShadow>(web).postBody)
    }

    @Test
    fun withAStoredTokenThePageIsPostedWithIt() {
        PreferenceManager(AppHost.app).writeAccessToken("notifications-test-token")
        val main = mainScreen()
        main.findViewById<View>(R.id.notifications).performClick()
        AppHost.run(300)
        val web = webView(shown(main))
        assertEquals(page, AppHost.urlOf(web))
        // The stored token travels as a form-style post body to the same URL.
        assertEquals("access_token=notifications-test-token", Shadow.extract<PostUrlShadow>(web).postBody)
    }

    @Test
    fun comingBackWithNotificationsRevokedTurnsAlertsOffAndReloadsThePage() {
        val main = mainScreen()
        shadowOf(AppHost.app).grantPermissions(notify)
        // Subscribes all three topics at once, so the revoke below has something to undo.
        AlertHttpRequest(main, "breaking|programming|hometown", AlertHttpRequest.STATE_ON)
        assertTrue(AppHost.run { AppHost.server.topics()[LocalApp.getToken()]?.size == 3 })
        main.findViewById<View>(R.id.notifications).performClick()
        AppHost.run(300)
        val first = shown(main)

        val from = AppHost.server.requests().size
        AppHost.leaveAndComeBack()
        // A different fragment instance after coming back shows the page was rebuilt, even while
        // permission is still granted.
        assertTrue(AppHost.run { shown(main) !== first })
        assertEquals(page, AppHost.urlOf(webView(shown(main))))
        assertEquals("still allowed: alerts stay on", 3, AppHost.server.topics()[LocalApp.getToken()]?.size)

        shadowOf(AppHost.app).denyPermissions(notify)
        val second = shown(main)
        AppHost.leaveAndComeBack()
        // After the revoke, the next return empties this token's topics and rebuilds the page
        // again.
        assertTrue(AppHost.run { AppHost.server.topics()[LocalApp.getToken()].isNullOrEmpty() && shown(main) !== second })
        assertEquals(listOf("breaking", "hometown", "programming"),
            AppHost.server.requests().drop(from).mapNotNull { Regex("POST /sns/unsubscribe_topic .*topic=(\\w+)").find(it)?.groupValues?.get(1) }.sorted())
        assertTrue(AppHost.run { PreferenceManager(AppHost.app).getHometownAlertEnabled() == "off" })
        // The user stays on the notifications destination, with the page loaded again.
        assertEquals(R.id.notificationsFragment, navHost(main).navController.currentDestination?.id)
        assertEquals(page, AppHost.urlOf(webView(shown(main))))
    }
}
