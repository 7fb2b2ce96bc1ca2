/*
 * Tests the handling of push messages: a data message becomes a posted notification whose title,
 * text, channel and tap intent come from its fields, and tapping it opens the main screen at the
 * linked page when there is a link and at no page when there is none. push builds the messaging
 * intent, delivers it, and returns the one notification that was not there before; tap fires the
 * content intent and waits for the main screen to finish starting. The last test delivers a new
 * token and checks that it is kept and registered at the fake server, then restores the earlier
 * token.
 */
package com.lorrobex.localapp

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.fragments.SingleWebViewFragment
import com.lorrobex.localapp.http.URLs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val nm get() = AppHost.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** A data message, delivered as the Firebase stand-in delivers it; returns the posted notification. */
    private fun push(vararg data: Pair<String, String>): Notification {
        // The snapshot lets the helper pick out the new notification, since earlier ones are still
        // posted.
        val before = shadowOf(nm).allNotifications.toSet()
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(AppHost.app.packageName)
        data.forEach { intent.putExtra(it.first, it.second) }
        FirebaseMessagingService.deliver(AppHost.app, intent)
        assertTrue(AppHost.run(1000) { shadowOf(nm).allNotifications.size > before.size })
        // single fails if the message posted more than one notification or none.
        return shadowOf(nm).allNotifications.single { it !in before }
    }

    private fun title(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /** Taps the notification and runs until the opened main screen has finished start-up. */
    private fun tap(n: Notification): MainActivity {
        n.contentIntent.send()
        assertTrue(AppHost.run(8000) { (AppHost.activity as? MainActivity)?.findViewById<BottomNavigationView>(R.id.bottom_nav_view)?.menu?.size() ?: 0 > 0 })
        // Extra time so the page the intent asks for can be added after start-up.
        AppHost.run(300)
        return AppHost.activity as MainActivity
    }

    @Test
    fun dataMessagePostsANotificationThatOpensItsLink() {
        AppHost.setReturning()
        // The link points at the fake server, so the page it opens can load.
        val link = AppHost.server.baseUrl() + "/news/1"
        val n = push("title" to "Storm", "message" to "Roads closed", "fullurl" to link, "pushtype" to "breaking")

        assertEquals("Storm", title(n))
        assertEquals("Roads closed", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        // A breaking pushtype creates the channel with id my_notification_group_01, named after
        // the breaking channel.
        assertEquals(AppHost.app.getString(R.string.breaking_channel_name), nm.getNotificationChannel("my_notification_group_01").name)
        // Receiving a message also logs an analytics event that carries its title.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event notification_recv") && it.msg.contains("title=Storm") })
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(URLs.ACTION_NOTIF, tap.action)
        // The link travels to the main screen as an extra on the notification's intent.
        assertEquals(link, tap.getStringExtra("localapp.link_url"))

        val main = tap(n)
        assertEquals(URLs.ACTION_NOTIF, main.intent.action)
        // The linked page is the last fragment added, and its one web view shows the link.
        val page = main.supportFragmentManager.fragments.last()
        assertTrue(page is SingleWebViewFragment)
        assertEquals(link, AppHost.urlOf(AppHost.views(WebView::class.java, page.requireView()).single()))
    }

    @Test
    fun titleFallsBackToDefaultThenToMessageAndPushtypePicksTheChannel() {
        // With no title, the default field becomes the title.
        val n1 = push("default" to "Hometown news", "message" to "Parade at noon", "pushtype" to "hometown")
        assertEquals("Hometown news", title(n1))
        assertEquals(AppHost.app.getString(R.string.hometown_channel_name), nm.getNotificationChannel("my_notification_group_03").name)
        // Each message is posted on the channel its pushtype created, which carries the description.
        assertEquals("my_notification_group_03", n1.channelId)
        assertEquals(AppHost.app.getString(R.string.channel_description), nm.getNotificationChannel(n1.channelId).description)

        // An empty title falls through to the message text.
        val n2 = push("title" to "", "message" to "New show tonight", "pushtype" to "programming")
        assertEquals("New show tonight", title(n2))
        assertEquals(AppHost.app.getString(R.string.programming_channel_name), nm.getNotificationChannel("my_notification_group_02").name)
        assertEquals("my_notification_group_02", n2.channelId)
    }

    @Test
    fun messageWithoutLinkOpensNoPage() {
        AppHost.setReturning()
        PreferenceManager(AppHost.app).writeToolTipShown(true)
        val n = push("title" to "Heads up", "message" to "No link here", "pushtype" to "breaking")
        assertEquals(URLs.ACTION_NO_LINK_NOTIF, shadowOf(n.contentIntent).savedIntent.action)

        val main = tap(n)
        // Without a link no page fragment is added, so only one fragment exists.
        assertEquals(1, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun newTokenIsKeptAndRegisteredAtTheServer() {
        // The messaging token is process-wide, so it is saved here and put back in the finally
        // block, keeping later tests on the earlier token.
        val previous = LocalApp.firebaseToken
        try {
            val before = AppHost.server.registrations().size
            val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).setPackage(AppHost.app.packageName).putExtra("token", "token-push-1")
            FirebaseMessagingService.deliver(AppHost.app, intent)
            assertTrue(AppHost.run(3000) { AppHost.server.registrations().size > before })

            assertEquals("token-push-1", LocalApp.firebaseToken)
            // Exactly one new registration, which carries the new token, the breaking and
            // programming topics joined by '|', and the platform.
            val reg = AppHost.server.registrations().drop(before).single()
            assertEquals("token-push-1", reg["device_token"])
            assertEquals("breaking|programming", reg["topic"])
            assertEquals("android", reg["platform"])
        } finally {
            LocalApp.firebaseToken = previous
        }
    }
}
