/*
 * Handles Firebase Cloud Messaging events: a refreshed token is stored and passed on for SNS
 * registration, and each data message becomes a system notification. onMessageReceived picks a
 * random notification ID, reads string fields from the data map, decodes two URL fields, resolves
 * a title, logs an analytics event and calls createCustomNotification. That method builds the
 * launch intent for MainActivity, chooses a channel through createNotificationChannel, assembles
 * the builder and hands it to buildNotification, which posts it. NOTIFICATION_ID and
 * NOTIF_CHANNEL_ID are companion fields written and read across these calls, so within one message
 * the calls must run in this order.
 */
package com.lorrobex.localapp.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.http.AWSManager
import com.lorrobex.localapp.http.URLs
import java.net.URLDecoder
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Assigned at the start of every onMessageReceived; because it is lateinit, reading it before
     * the first message arrives would throw.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        val TAG = "MyFirebaseMessagingService"
        private val KEY_NOTIFICATION_GROUP = "localapp.notificaiton.group"
        /**
         * These extra keys are put on the intent that opens MainActivity.
         */
        const val EXTRA_FIREBASE_MESSAGING_TIMESTAMP = "localapp.message_timestamp"
        const val EXTRA_FIREBASE_MESSAGING_TITLE = "localapp.message_title"
        const val EXTRA_FIREBASE_MESSAGING_LINK_URL = "localapp.link_url"
        /**
         * Shared by all instances and calls. onMessageReceived sets it, buildNotification reads it
         * later, and it also serves as the PendingIntent request code.
         */
        private var NOTIFICATION_ID: Int = 0
        private val CHANNEL_ID = "my_notification_group_01"
        private val CHANNEL_ID_2 = "my_notification_group_02"
        private val CHANNEL_ID_3 = "my_notification_group_03"
        /**
         * Written by the type check in createCustomNotification, then by createNotificationChannel
         * on API 26+. The later write wins.
         */
        private var NOTIF_CHANNEL_ID: String = ""

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Refreshed token: $token")

        // The token is stored before registration is attempted, so it is kept even when the AWS
        // call throws.
        LocalApp.firebaseToken = token

        try {
            // submit newly refreshed token to AWS SNS
            AWSManager().registerSNSClient(this)
        } catch (exception: Exception) {
            // Failures are only logged; nothing here retries the registration.
            Log.e(TAG, "Failed to register with AWS SNS", exception)
        }

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "onMessageReceived: " + remoteMessage)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // nextInt(8999) returns 0 to 8998, so IDs range from 1000 to 9998. A repeated number makes
        // notify replace the earlier notification that has the same ID.
        NOTIFICATION_ID = Random().nextInt(8999) + 1000

        // Check if message contains a data payload.
        Log.i(TAG, "From: " + remoteMessage.from)
        if (remoteMessage.data.size > 0) {
            Log.i(TAG, "Message data payload: " + remoteMessage.data)
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
        }


        val data = remoteMessage.data
        Log.d(TAG, data.toString())

        // A missing key gives null, so every one of these fields is an optional String.
        var title = data["title"]
        var `default` = data["default"]
        var imageUrl = data["imageUrl"]
        var apiUrl = data["apiUrl"]
        val message = data["message"]
        val fullUrl = data["fullurl"]
        val op = data["op"]
        val type = data["type"]
        val services = data["services"]
        val sound = data["sound"]
        val pushType = data["pushtype"]

        // Both decodes share one try block, so if the first one throws, apiUrl keeps its encoded
        // form.
        try {
            if (imageUrl != null) {
                imageUrl = URLDecoder.decode(imageUrl, "UTF_8")
            }
            if (apiUrl != null) {
                apiUrl = URLDecoder.decode(apiUrl, "UTF_8")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without a title, fall back to the default text, then to the message.
        if (title == null || title.isEmpty()) {
            if (`default` != null && `default`.isNotEmpty()) {
                title = `default`
            } else {
                // Example: title "", default "" and message "Hi" give the title "Hi"; if message
                // is also missing, the title stays null.
                title = message
            }
        }

        // The keys fullUrl and pushType differ in case from their payload keys fullurl and
        // pushtype. The values logged are the decoded URLs and the resolved title.
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("default", `default`)
        bundle.putString("imageUrl", imageUrl)
        bundle.putString("message", message)
        bundle.putString("apiUrl", apiUrl)
        bundle.putString("fullUrl", fullUrl)
        bundle.putString("op", op)
        bundle.putString("type", type)
        bundle.putString("services", services)
        bundle.putString("sound", sound)
        bundle.putString("pushType", pushType)

        firebaseAnalytics.logEvent("notification_recv", bundle)

        // sentTime is passed as its millisecond count in text form, and apiUrl is passed on as
        // linkUrl.
        createCustomNotification(
            remoteMessage.sentTime.toString(),
            title,
            imageUrl,
            message,
            apiUrl,
            fullUrl,
            op,
            type,
            services,
            sound,
            pushType
        )

    }

    private fun createCustomNotification(
        timeSent: String,
        title: String?,
        imageUrl: String?,
        body: String?,
        linkUrl: String?,
        fullUrl: String?,
        op: String?,
        type: String?,
        services: String?,
        sound: String?,
        pushType: String?
    ) {
        Log.d(TAG, "creating custom notification")

        // FLAG_ACTIVITY_NEW_TASK is set because the activity is launched from a service context,
        // not from an activity.
        val notifyIntent = Intent(this, MainActivity::class.java)
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        notifyIntent.addCategory(Intent.CATEGORY_DEFAULT)
        notifyIntent.putExtra(EXTRA_FIREBASE_MESSAGING_TIMESTAMP, timeSent)
        notifyIntent.putExtra(EXTRA_FIREBASE_MESSAGING_TITLE, title)

        // A message with a link gets ACTION_NOTIF plus the link extra, and one without gets
        // ACTION_NO_LINK_NOTIF, so the two cases can be told apart by action alone.
        if (fullUrl != null) {
            notifyIntent.putExtra(EXTRA_FIREBASE_MESSAGING_LINK_URL, fullUrl)
            notifyIntent.action = URLs.ACTION_NOTIF
            notifyIntent.addCategory(Intent.CATEGORY_DEFAULT)
        } else {
            notifyIntent.action = URLs.ACTION_NO_LINK_NOTIF
        }

        // Only the exact value livestream selects CHANNEL_ID; null or any other type gives
        // CHANNEL_ID_2. Below API 26 this is the last write, although the builder there takes no
        // channel.
        if ("livestream" == type) {
            NOTIF_CHANNEL_ID = CHANNEL_ID
        } else {
            NOTIF_CHANNEL_ID = CHANNEL_ID_2
        }

        // Creates the channel chosen by pushType and sets NOTIF_CHANNEL_ID to it, which is what
        // the builder receives.
        createNotificationChannel(pushType)

        val notification: Notification.Builder
        // API 26+ uses the channel-aware constructor; older releases use the plain constructor and
        // set a priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The random ID also serves as the request code, so each notification normally gets
            // its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes extras only when a code
            // repeats. The body goes into BigTextStyle, while the content text repeats the title.
            notification = Notification.Builder(this, NOTIF_CHANNEL_ID)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(
                            PendingIntent.getActivity(
                                    this, NOTIFICATION_ID,
                                    notifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                    )
                    .setSmallIcon(R.drawable.ic_logo_notif)
                    .setStyle(Notification.BigTextStyle().bigText(body))
                    .setUsesChronometer(false)
                    .setOngoing(true)
                    .setContentTitle(title)
                    .setGroup(KEY_NOTIFICATION_GROUP)
                    .setContentText(title)
        } else {
            notification = Notification.Builder(this)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(
                            PendingIntent.getActivity(
                                    this, NOTIFICATION_ID,
                                    notifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                    )
                    .setSmallIcon(R.drawable.ic_logo_notif)
                    .setStyle(Notification.BigTextStyle().bigText(body))
                    .setUsesChronometer(false)
                    .setOngoing(true)
                    .setContentTitle(title)
                    .setGroup(KEY_NOTIFICATION_GROUP)
                    .setContentText(title)
        }

        // On API 26+ the notification goes on the channel just created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (NOTIF_CHANNEL_ID != null) {
                notification.setChannelId(NOTIF_CHANNEL_ID)
            } else {
                notification.setChannelId(CHANNEL_ID)
            }
        } else {
            // Before API 26 the priority controls how the notification is shown; on newer releases
            // the channel's importance does.
            notification.setPriority(Notification.PRIORITY_DEFAULT)
        }
        // The launcher resource is decoded into a bitmap again for every message.
        notification.setLargeIcon(
                BitmapFactory.decodeResource(
                        applicationContext.resources,
                        R.drawable.ic_launcher_playstore
                )
        )
        buildNotification(notification)

    }

    /**
     * Maps pushType to a channel ID and display name and registers that channel on API 26+. On
     * older releases it does nothing, leaving NOTIF_CHANNEL_ID as the type check set it.
     */
    private fun createNotificationChannel(topic: String?) {
        Log.d(TAG, "creating notification channel")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = getString(R.string.channel_description)
            var importance = NotificationManager.IMPORTANCE_DEFAULT

            var name: String

            // String?.equals accepts null, so a missing topic reaches the final else and gets
            // CHANNEL_ID with the breaking name. As a result, breaking and unrecognised topics
            // share one channel.
            if (topic.equals("programming")) {
                NOTIF_CHANNEL_ID = CHANNEL_ID_2
                name = getString(R.string.programming_channel_name)
            } else if (topic.equals("breaking")) {
                NOTIF_CHANNEL_ID = CHANNEL_ID
                name = getString(R.string.breaking_channel_name)
            } else if (topic.equals("hometown")) {
                NOTIF_CHANNEL_ID = CHANNEL_ID_3
                name = getString(R.string.hometown_channel_name)
            } else {
                NOTIF_CHANNEL_ID = CHANNEL_ID
                name = getString(R.string.breaking_channel_name)
            }

            Log.d(TAG, "Notification Channel $topic : $name")

            // Create the NotificationChannel, but only on API 26+ because the NotificationChannel class is new and not in the support library
            val channel = NotificationChannel(NOTIF_CHANNEL_ID, name, importance)
            channel.description = description

            // Register the channel with the system. You can't change the importance or other notification behaviors after this.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering an ID that already exists creates no duplicate, so calling this for
            // every message keeps one channel per ID.
            notificationManager.createNotificationChannel(channel)
        }
    }


    /**
     * Reads NOTIFICATION_ID from the companion, so it must run after onMessageReceived has set it
     * for the current message.
     */
    fun buildNotification(builder: Notification.Builder) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val finalNotification = builder.build()
        // Plain assignment, not or, makes FLAG_AUTO_CANCEL the only flag on the result, so tapping
        // the notification dismisses it.
        finalNotification.flags = Notification.FLAG_AUTO_CANCEL
        notificationManager.notify(NOTIFICATION_ID, finalNotification)
    }
}
