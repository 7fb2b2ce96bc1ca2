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

        // An AsyncTask runs only once, so a new SNSAsync is made per call; doInBackground runs off
        // the main thread.
        SNSAsync(mContext).execute(null)

    }

    class SNSAsync(mContext: Context) : AsyncTask<Void, Void, Void>() {
        private val cont = mContext
        override fun doInBackground(vararg p0: Void?): Void? {

            val device_token = LocalApp.firebaseToken
            // Without a firebase token no request is sent; the case is only logged.
            if (device_token != null) {
                try {
                    Log.wtf("AWS", URLs.Factory.APP_NAME_URL + " Token: " + device_token)
                    AWSPostRequest(cont, device_token).runRequest()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.d("AWS", "token null: $device_token")
            }

            return null

        }
    }

}
