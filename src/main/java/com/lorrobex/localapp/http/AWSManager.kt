/*
 * Registers the device token with the server off the main thread: registerSNSClient stores the
 * context and starts an SNSAsync task, whose background step reads LocalApp.firebaseToken and,
 * when it is set, sends it through AWSPostRequest.
 */
package com.lorrobex.localapp.http

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.lorrobex.localapp.LocalApp

class AWSManager() {
    private lateinit var mContext: Context
    private val TAG = "AWSManager"
    private val _BUCKET = "mybucket"

    fun registerSNSClient(context: Context) {
        mContext = context

        SNSAsync(mContext).execute(null)

    }

    class SNSAsync(context: Context) : AsyncTask<Void, Void, Void>() {
        private val context = context
        override fun doInBackground(vararg params: Void?): Void? {

            val deviceToken = LocalApp.firebaseToken
            // With no token nothing is sent and the task only logs; an exception from building or
            // queueing the request is printed, not thrown, and the task returns null either way.
            if (deviceToken != null) {
                try {
                    Log.wtf("AWS", URLs.Factory.APP_NAME_URL + " Token: " + deviceToken)
                    AWSPostRequest(context, deviceToken).runRequest()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.d("AWS", "token null: $deviceToken")
            }

            return null

        }
    }

}
