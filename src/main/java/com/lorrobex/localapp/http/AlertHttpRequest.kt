/*
 * Subscribes or unsubscribes the device from one alert topic and mirrors a successful answer into
 * PreferenceManager flags. The constructor does all the work: for STATE_ON or STATE_OFF it posts
 * topic, platform and whichever tokens exist through MyHttpRequest to the subscribe or unsubscribe
 * URL, with AlertItem as the parse type, and any other state sends nothing. The reply comes back
 * through callback, which checks success and then sets or clears the breaking, programming and
 * hometown flags that the topic names.
 */
package com.lorrobex.localapp.http

import android.app.Activity
import android.util.Log

import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.data.AlertItem
import com.lorrobex.localapp.interfaces.RequestCallback

class AlertHttpRequest(activity: Activity, topic: String, state: String) {
    companion object Factory {
        val STATE_ON = "on"
        val STATE_OFF = "off"
        /**
         * Starts three separate unsubscribe requests, one per topic; each reply clears only the
         * flag for its own topic.
         */
        fun turnOffAlerts(activity: Activity) {
            AlertHttpRequest(activity, "breaking", STATE_OFF)
            AlertHttpRequest(activity, "programming", STATE_OFF)
            AlertHttpRequest(activity, "hometown", STATE_OFF)
        }
    }

    private val TAG = "AlertHttpRequest"
    private val activity = activity
    private val topic = topic

    /**
     * Runs when the reply arrives and reads this instance's state and topic, so each callback acts
     * on the request it belongs to.
     */
    val callback: RequestCallback<AlertItem> = object : RequestCallback<AlertItem> {
        override fun <T> getResponse(item: T) {
            Log.d(TAG, "alert response: $item")
            item as AlertItem
            val preferenceManager = PreferenceManager(activity)
            // success is compared as the string "true"; any other value leaves the stored
            // preferences untouched.
            if (item.success == "true") {
                when (state) {
                    STATE_ON -> {
                        // A different access token from the server replaces the stored one; an
                        // equal one is not rewritten.
                        if (item.accessToken != preferenceManager.checkAccessToken()) {
                            preferenceManager.writeAccessToken(item.accessToken)
                        }
                        // contains, not equality, so a topic value naming several topics sets every flag
                        // it mentions.
                        if(topic.contains("breaking")) preferenceManager.writeBreakingAlertEnabled()
                        if(topic.contains("programming")) preferenceManager.writeProgrammingAlertEnabled()
                        if(topic.contains("hometown")) preferenceManager.writeHometownAlertEnabled()
                    }
                    STATE_OFF -> {
                        if(topic.contains("breaking")) preferenceManager.clearBreakingAlert()
                        if(topic.contains("programming")) preferenceManager.clearProgrammingAlert()
                        if(topic.contains("hometown")) preferenceManager.clearHometownAlert()
                    }
                }
            Log.d(TAG, "breaking alert : programming alert : hometown alert\n${preferenceManager.getBreakingAlertEnabled()} : ${preferenceManager.getProgrammingAlertEnabled()} : ${preferenceManager.getHometownAlertEnabled()}")
            }
        }
    }

    init {
        var request: MyHttpRequest? = null
        if (state == STATE_ON) {
            request = MyHttpRequest(callback, URLs.Factory.SUBSCRIBE_TOPIC_URL, AlertItem::class.qualifiedName)
            val params = arrayListOf<Pair<String, String>>()
            params.add(Pair("topic", topic))
            params.add(Pair("platform", "android"))
            // The firebase token is added only when LocalApp.getToken() is also set.
            if (LocalApp.getToken() != null) {
                // A missing firebase token is left out of the request
                val firebaseToken = LocalApp.firebaseToken
                if (firebaseToken != null) params.add(Pair("device_token", firebaseToken))
            }
            // MyHttpRequest also adds its own stored token under access_token, but its getParams
            // puts these caller pairs afterwards, so this value is the one sent.
            val accessToken = PreferenceManager(activity).checkAccessToken()
            if (accessToken != null) {
                params.add(Pair("access_token", accessToken))
            }
            request.POSTString(params)
        } else if (state == STATE_OFF) {
            request = MyHttpRequest(callback, URLs.Factory.UNSUBSCRIBE_TOPIC_URL, AlertItem::class.qualifiedName)
            // Same parameters as the subscribe branch; only the URL differs.
            val params = arrayListOf<Pair<String, String>>(Pair("topic", topic))
            params.add(Pair("platform", "android"))
            if (LocalApp.getToken() != null) {
                val firebaseToken = LocalApp.firebaseToken
                if (firebaseToken != null) params.add(Pair("device_token", firebaseToken))
            }
            val accessToken = PreferenceManager(activity).checkAccessToken()
            if (accessToken != null) params.add(Pair("access_token", accessToken))
            request.POSTString(params)
        }
    }
}
