/*
 * Sends one form-encoded POST carrying the device token to URLs.Factory.AWS_SUBSCRIBE on the
 * shared Volley queue. The URL is copied into a companion field at construction, and runRequest
 * builds and queues the request. Volley calls getParams only when it builds the body, so the
 * access token is read from PreferenceManager at send time, not at construction; responses and
 * errors are only logged.
 */
package com.lorrobex.localapp.http

import android.content.Context
import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.lorrobex.localapp.PreferenceManager

class AWSPostRequest(private val mContext: Context, private val mToken: String) {

    /**
     * The app's one Volley queue, shared with MyHttpRequest.
     */
    private val queue = MyHttpRequest.sharedQueue

    companion object {
        /**
         * Shared by every instance; each construction overwrites it with the same factory URL
         * before runRequest reads it.
         */
        private var AWS_POST_URL: String? = null
        private val TAG = "AWSPostRequest"
        private const val API_KEY = "YOUR_API_KEY"
    }

    init {
        AWS_POST_URL = URLs.Factory.AWS_SUBSCRIBE
        Log.d(TAG, "AWS POST URL: $AWS_POST_URL")
    }

    fun runRequest() {
        val url = AWS_POST_URL
        val responseListener = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                Log.d(TAG, "Response: $response")
            }
        }
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                Log.d(TAG, "Error Response: $error")
            }
        }
        val stringRequest = object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put("key", API_KEY)
                params.put("device_token", mToken)
                // checkAccessToken() can return null, and toString() then sends the text "null"
                // instead of leaving the key out.
                params.put("access_token", PreferenceManager(mContext).checkAccessToken().toString())
                params.put("platform", "android")
                params.put("topic", "breaking|programming")
                // Only the parameter names are logged, the values hold tokens
                Log.d(TAG, "params: ${params.keys}")
                return params
            }
        }

        queue.add(stringRequest)

    }

}
