/*
 * Drives the first-run flow under Robolectric: the splash and set-up page of a fresh install, the
 * three alert switches and the topic requests they send, the notification permission prompt with
 * its explanation and settings dialogs, the skip path, and the hometown dialog and bell tooltip on
 * the first main screen. Each test launches through AppHost, taps views, then hands AppHost.run a
 * condition so queued work and server replies can land before anything is asserted. The helpers
 * read back the three stored alert choices, the fake server's request log and its topic map, which
 * is keyed by this install's messaging token.
 */
package com.lorrobex.localapp

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorrobex.localapp.activities.IntroActivity
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.http.MyHttpRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * switchIds, topicNames and storedAlerts share one order, breaking, programming, hometown, so
     * index i in each means the same alert; the mask loop and every list comparison below depend
     * on that.
     */
    private val switchIds = listOf(R.id.breaking_news_switch, R.id.programming_switch, R.id.hometown_notification_switch_intro)
    private val topicNames = listOf("breaking", "programming", "hometown")
    private val notify = Manifest.permission.POST_NOTIFICATIONS

    /** The set-up page of a fresh install, once this install's messaging token has come. */
    private fun setUpPage(): IntroActivity {
        val intro = AppHost.launch() as IntroActivity
        // The token matters as much as the button, because the server's topic map is keyed by it;
        // a check made before it arrives would look up topics under null.
        assertTrue(AppHost.run(4000) { intro.findViewById<View>(R.id.next_button_setup) != null && LocalApp.getToken() != null })
        return intro
    }

    /** "subscribe_topic breaking" for each alert request sent since the server had seen `from`. */
    private fun alertRequests(from: Int) = AppHost.server.requests().drop(from)
        .mapNotNull { Regex("POST /sns/(\\w+) .*topic=([^,}]*)").find(it) }
        .map { "${it.groupValues[1]} ${it.groupValues[2]}" }

    /**
     * Sets the app's permission state and then delivers the matching result to the activity, so
     * code that checks the permission and code that reads the result array both see the same
     * answer.
     */
    private fun answerPrompt(intro: IntroActivity, granted: Boolean) {
        if (granted) shadowOf(AppHost.app).grantPermissions(notify) else shadowOf(AppHost.app).denyPermissions(notify)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        intro.onRequestPermissionsResult(102, arrayOf(notify), intArrayOf(result))
    }

    /**
     * Each entry holds the topic name when the alert is on, "off" once it has been turned off, and
     * null if it was never written, as the assertions below show.
     */
    private fun storedAlerts(): List<String?> {
        val pm = PreferenceManager(AppHost.app)
        return listOf(pm.getBreakingAlertEnabled(), pm.getProgrammingAlertEnabled(), pm.getHometownAlertEnabled())
    }

    @Test
    fun freshInstallShowsSetUpPageAfterSplash() {
        val intro = AppHost.launch()
        // Launch returns while the splash is still up, so the set-up button does not exist yet.
        assertNull("set-up page waits for the splash delay", intro.findViewById<View>(R.id.next_button_setup))
        AppHost.run(1600)
        assertTrue(AppHost.activity is IntroActivity)
        val switches = listOf(R.id.breaking_news_switch, R.id.programming_switch, R.id.hometown_notification_switch_intro)
            .map { intro.findViewById<SwitchCompat>(it) }
        // On a fresh install all three switches start visible and unchecked.
        assertTrue(switches.all { it.isShown && !it.isChecked })
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.next_button_setup).visibility)
    }

    @Test
    fun allAlertsOnSubscribesOnceAndOpensMainScreenOnceNotificationsAreAllowed() {
        val intro = setUpPage()
        // Requests are counted first so that only the ones caused by this tap are checked.
        val from = AppHost.server.requests().size
        switchIds.forEach { intro.findViewById<View>(it).performClick() }
        intro.findViewById<View>(R.id.next_button_setup).performClick()

        assertTrue(AppHost.run { AppHost.server.topics()[LocalApp.getToken()] == topicNames.toSet() })
        // With all three on, a single request carries the topics joined by '|' rather than one
        // request per topic.
        assertEquals(listOf("subscribe_topic breaking|programming|hometown"), alertRequests(from))
        assertEquals(notify, shadowOf(intro).lastRequestedPermission.requestedPermissions.single())
        // Subscribing does not leave the set-up page; only the answer to the permission prompt
        // decides that.
        assertTrue(AppHost.activity is IntroActivity)

        answerPrompt(intro, granted = false)
        // Gives the activity time to act on the refusal before checking that it did not move on.
        AppHost.run(500)
        assertTrue("a refusal keeps the set-up page", AppHost.activity is IntroActivity)
        answerPrompt(intro, granted = true)
        assertTrue(AppHost.run { AppHost.activity is MainActivity })
        assertEquals(topicNames, storedAlerts())
    }

    @Test
    fun eachOtherChoiceTurnsItsAlertsOnAndTheRestOffAndATapBackTurnsATintBack() {
        val primary = AppHost.app.getColor(R.color.colorPrimary)
        val off = AppHost.app.getColor(R.color.thumb_off)
        var allowed = false
        // The masks run from 0 to 6, and bit i turns on topic i; mask 5 (binary 101) gives on =
        // [true, false, true], so breaking and hometown are wanted and programming is not. Mask 7,
        // all three on, is left to the test above.
        for (mask in 0 until 7) {
            val on = topicNames.indices.map { mask shr it and 1 == 1 }
            // A reply to the last round that is still on its way would write into this round's
            // cleared preferences; a fresh install has no such reply.
            MyHttpRequest.sharedQueue.cancelAll { true }
            // Emptying the preference file lets setUpPage find the set-up page again each round,
            // as on a fresh install.
            AppHost.app.getSharedPreferences(AppHost.app.getString(R.string.my_preference), Context.MODE_PRIVATE).edit().clear().commit()
            val intro = setUpPage()
            val switches = switchIds.map { intro.findViewById<SwitchCompat>(it) }
            // Every switch is turned on, and then the unwanted ones are tapped back off, so each
            // off switch has made a full round trip and must end with the off tint rather than the
            // primary one.
            switches.forEach { it.performClick() }
            switches.filterIndexed { i, _ -> !on[i] }.forEach { it.performClick() }
            assertEquals("$on", on.map { if (it) primary else off }, switches.map { it.thumbTintList?.defaultColor })

            val from = AppHost.server.requests().size
            val before = AppHost.server.topics()[LocalApp.getToken()].orEmpty()
            intro.findViewById<View>(R.id.next_button_setup).performClick()
            val want = topicNames.filterIndexed { i, _ -> on[i] }.toSet()
            // Right after the tap, unwanted alerts are already "off" and wanted ones stay null
            // until the server answers; for mask 5 that is [null, "off", null], while mask 0
            // leaves all three null.
            assertEquals("cleared at once $on", topicNames.map { if (mask == 0 || it in want) null else "off" }, storedAlerts())
            if (mask == 0) {
                // With nothing chosen there is nothing to subscribe and no prompt, so the page
                // finishes straight away and the server's topics stay as they were.
                assertTrue("none on opens the main screen at once", intro.isFinishing && AppHost.run { AppHost.activity is MainActivity })
                assertEquals(emptyList<String>(), alertRequests(from))
                assertEquals(before, AppHost.server.topics()[LocalApp.getToken()].orEmpty())
                continue
            }
            // For mask 5 the final stored list is ["breaking", "off", "hometown"].
            val stored = topicNames.map { if (it in want) it else "off" }
            // The answers are stored as each reaches the app, after the server has taken it.
            AppHost.run { AppHost.server.topics()[LocalApp.getToken()] == want && alertRequests(from).size == 3 && storedAlerts() == stored }
            // The wait above is not asserted itself; these checks report which part failed, for
            // which mask.
            assertEquals("$on", want, AppHost.server.topics()[LocalApp.getToken()])
            // One request per topic, subscribe or unsubscribe, whose order is not fixed, so both
            // lists are sorted; mask 5 gives subscribe breaking, subscribe hometown and
            // unsubscribe programming.
            assertEquals("$on", topicNames.map { (if (it in want) "subscribe_topic " else "unsubscribe_topic ") + it }.sorted(),
                alertRequests(from).sorted())
            assertEquals("$on", stored, storedAlerts())
            // The prompt comes once; after it is granted, later choices open the main screen at once.
            assertEquals("$on", !allowed, shadowOf(intro).lastRequestedPermission != null)
            if (!allowed) answerPrompt(intro, granted = true)
            // The grant is stored on the application, so it holds for every later round.
            allowed = true
            assertTrue("$on", AppHost.run { AppHost.activity is MainActivity })
        }
    }

    @Test
    fun afterARefusalThePromptIsExplainedFirstAndThenOnlyTheSettingsScreenIsOffered() {
        val intro = setUpPage()
        intro.findViewById<View>(R.id.breaking_news_switch).performClick()
        // Asking the system for a rationale makes the app explain itself before it requests
        // anything.
        shadowOf(AppHost.app.packageManager).setShouldShowRequestPermissionRationale(notify, true)
        intro.findViewById<View>(R.id.next_button_setup).performClick()
        val why = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(AppHost.app.getString(R.string.allow_notifications_rationale_title), shadowOf(why).title)
        // While the explanation is showing, no permission has been requested yet.
        assertNull(shadowOf(intro).lastRequestedPermission)
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.run(100)
        assertEquals(notify, shadowOf(intro).lastRequestedPermission.requestedPermissions.single())
        // Records that the explanation has been given once.
        assertTrue(PreferenceManager(AppHost.app).getNotificationRationaleShown())

        // Refused for good: the system no longer asks for a reason, so only its settings screen can help.
        shadowOf(AppHost.app.packageManager).setShouldShowRequestPermissionRationale(notify, false)
        answerPrompt(intro, granted = false)
        intro.findViewById<View>(R.id.next_button_setup).performClick()
        val settings = ShadowAlertDialog.getLatestAlertDialog()
        // A new dialog, not the earlier explanation, must be showing.
        assertTrue(settings !== why && settings.isShowing)
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.run(200)
        // The positive button sends the user to this app's notification settings and leaves the
        // set-up page in place.
        val opened = AppHost.external.last()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(AppHost.app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertTrue(AppHost.activity is IntroActivity)
    }

    @Test
    fun skipSendsNoAlertsAndOpensTheMainScreenWithTheFirstRunDone() {
        val intro = setUpPage()
        val from = AppHost.server.requests().size
        intro.findViewById<View>(R.id.skip_button).performClick()
        assertTrue(AppHost.run { AppHost.activity is MainActivity })
        AppHost.run(500)
        // After waiting longer, skip has still sent no alert request and made no prompt.
        assertEquals(emptyList<String>(), alertRequests(from))
        assertNull(shadowOf(intro).lastRequestedPermission)
        // Skip also marks the first run as done.
        assertTrue("the next launch skips the set-up page", PreferenceManager(AppHost.app).checkPreference())
    }

    @Test
    fun returningLaunchOpensTheMainScreenStraightAfterTheSplash() {
        // With a returning install the set-up page is never built, and the intro screen finishes
        // on its own.
        AppHost.setReturning()
        val intro = AppHost.launch()
        assertTrue(AppHost.run { AppHost.activity is MainActivity })
        assertNull(intro.findViewById<View>(R.id.next_button_setup))
        assertTrue(intro.isFinishing)
    }

    private fun mainAfterSkip(): MainActivity {
        setUpPage().findViewById<View>(R.id.skip_button).performClick()
        // The hometown dialog showing is the sign that the first main screen after skip is ready.
        assertTrue(AppHost.run { (AppHost.activity as? MainActivity)?.hometownNotificationAlertDialog?.isShowing == true })
        return AppHost.activity as MainActivity
    }

    @Test
    fun firstMainScreenAfterSkipOffersHometownAlertsThenPointsAtTheBellOnce() {
        val main = mainAfterSkip()
        val tip = main.findViewById<View>(R.id.notification_tool_tip_layout)
        // The tooltip stays hidden while the dialog is up.
        assertEquals(View.GONE, tip.visibility)
        main.hometownNotificationAlertDialog!!.findViewById<View>(R.id.close_hometown_notifications)!!.performClick()
        AppHost.run(100)
        assertTrue(!main.hometownNotificationAlertDialog!!.isShowing && tip.isShown)
        val bellView = main.findViewById<View>(R.id.notifications)
        val bell = IntArray(2).also { bellView.getLocationOnScreen(it) }
        val at = IntArray(2).also { tip.getLocationOnScreen(it) }
        // The tooltip's top must sit at or below the bell's bottom edge, and the two must overlap
        // horizontally.
        assertTrue("tooltip under the bell", at[1] >= bell[1] + bellView.height && at[0] < bell[0] + bellView.width && at[0] + tip.width > bell[0])

        tip.findViewById<View>(R.id.notification_tool_tip_button).performClick()
        assertTrue(!tip.isShown)
        val again = AppHost.launch()
        // Waits for a new main screen whose bottom bar has its menu, then checks that neither the
        // dialog nor the tooltip comes back, because each has already been dismissed once.
        assertTrue(AppHost.run { AppHost.activity !== again && (AppHost.activity as? MainActivity)?.findViewById<BottomNavigationView>(R.id.bottom_nav_view)?.menu?.size() ?: 0 > 0 })
        val next = AppHost.activity as MainActivity
        assertNull(next.hometownNotificationAlertDialog)
        assertTrue(!next.findViewById<View>(R.id.notification_tool_tip_layout).isShown)
    }

    @Test
    fun hometownSaveShowsOnlyWithItsSwitchOnAndSubscribesHometown() {
        val main = mainAfterSkip()
        val dialog = main.hometownNotificationAlertDialog!!
        val toggle = dialog.findViewById<SwitchCompat>(R.id.hometown_notification_switch)!!
        val save = dialog.findViewById<View>(R.id.hometown_notification_save_button)!!
        // The save button shows only while the switch is on, and hides again when it is turned
        // back off.
        assertEquals(View.GONE, save.visibility)
        toggle.performClick()
        assertEquals(View.VISIBLE, save.visibility)
        toggle.performClick()
        assertEquals(View.GONE, save.visibility)
        toggle.performClick()
        val from = AppHost.server.requests().size
        save.performClick()
        assertTrue(AppHost.run { "hometown" in AppHost.server.topics()[LocalApp.getToken()].orEmpty() })
        assertEquals(listOf("subscribe_topic hometown"), alertRequests(from))
        assertTrue(!dialog.isShowing && !main.findViewById<View>(R.id.notification_tool_tip_layout).isShown)
        // Saving an alert is what prompts for notifications here, from the main screen.
        assertEquals(notify, shadowOf(main).lastRequestedPermission.requestedPermissions.single())

        // Refusing notifications turns every alert off again.
        shadowOf(AppHost.app).denyPermissions(notify)
        main.onRequestPermissionsResult(102, arrayOf(notify), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(AppHost.run { storedAlerts() == listOf("off", "off", "off") })
        assertEquals(emptySet<String>(), AppHost.server.topics()[LocalApp.getToken()])
        // drop(1) skips the earlier hometown subscribe, leaving one unsubscribe for each of the
        // three topics, in any order.
        assertEquals(topicNames.map { "unsubscribe_topic $it" }.sorted(), alertRequests(from).drop(1).sorted())
    }

    @Test
    fun dialogSkipShowsTheTooltipAndAnyNavigationHidesItForGood() {
        val main = mainAfterSkip()
        main.hometownNotificationAlertDialog!!.findViewById<View>(R.id.hometown_notification_skip)!!.performClick()
        val tip = main.findViewById<View>(R.id.notification_tool_tip_layout)
        assertTrue(!main.hometownNotificationAlertDialog!!.isShowing && tip.isShown)
        // Tapping the logo counts as navigation, hides the tooltip and records that it has been
        // shown.
        main.findViewById<View>(R.id.app_logo).performClick()
        assertTrue(!tip.isShown)
        assertTrue(PreferenceManager(AppHost.app).getToolTipShown())
        // A bottom tab is navigation too.
        tip.visibility = View.VISIBLE
        main.findViewById<View>(R.id.fragment2).performClick()
        assertTrue(!tip.isShown)
    }
}
