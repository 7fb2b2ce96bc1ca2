/*
 * Wraps Volley for the app: each instance binds one URL, one callback and one target class, and
 * its GET and POST methods queue a request on the shared queue and, on success, parse the reply
 * with Gson before passing it to the callback. Network errors and parse failures are only printed,
 * so the callback is reached only after a successful parse. The POST methods put the stored access
 * token and a key into the form parameters first and the caller's pairs after, so a caller pair
 * with the same name replaces them.
 */
package com.lorrobex.localapp.http

import android.util.Log

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.GsonBuilder
import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.data.User
import com.lorrobex.localapp.interfaces.RequestCallback

import org.json.JSONArray

open class MyHttpRequest(callback: RequestCallback<*>, mUrl: String, mType: String?) {

    private val TAG = "MyHttpRequest"
    private val mCallback = callback
    private val url = mUrl
    /**
     * mType is a fully qualified class name such as AlertItem::class.qualifiedName; it is resolved
     * once here, so a null or unloadable name fails at construction.
     */
    private val type = Class.forName(mType!!)
    open val queue = sharedQueue
    private lateinit var itemList: ArrayList<Any>
    private val mContext = LocalApp.instance?.applicationContext
    private val gsonBuilder = GsonBuilder().setPrettyPrinting()
    private val gson = gsonBuilder.create()
    /**
     * Read once at construction, so a token written after this object is built is not seen by its
     * POST methods.
     */
    private val accessToken = PreferenceManager(mContext).checkAccessToken()

    init {
        Log.d(TAG, "service url: $url")
    }

    companion object {
        /** One queue for the app, so request objects do not each start their own dispatcher threads. */
        val sharedQueue: RequestQueue by lazy { Volley.newRequestQueue(LocalApp.instance?.applicationContext) }
    }

    open fun GETArray() {
        val responseListener = object : Response.Listener<JSONArray> {
            override fun onResponse(response: JSONArray?) {
                // A null response reaches no callback at all.
                if (response != null) {
                    var i = 0
                    val size = response.length()
                    while (i < size) {
                        // Each element is parsed on its own into type, so the reply must be an
                        // array of JSON objects.
                        val jsonObject = response.getJSONObject(i)
                        val itemToAdd = gson.fromJson(jsonObject.toString(), type)
                        Log.d(TAG, "ITEM TO ADD: $itemToAdd")
                        // itemList is created on the first element and then kept on the instance,
                        // so a second GETArray call on the same object appends to the earlier
                        // results.
                        if (!this@MyHttpRequest::itemList.isInitialized) {
                            Log.d(TAG, "list initialized: $itemToAdd")
                            itemList = arrayListOf<Any>(itemToAdd!!)
                        } else {
                            //Add the item to the list
                            itemList.add(itemToAdd)
                            Log.d(TAG, "ITEM ADDED: ${itemList[itemList.size - 1]}")
                        }
                        i++
                    }
                    // An empty array creates no list above, so it arrives as an empty list.
                    if (!this@MyHttpRequest::itemList.isInitialized) itemList = arrayListOf()
                    mCallback.getResponse(itemList)
                }
            }
        }
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                error.printStackTrace()
            }
        }
        val arrayRequest = JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener)
        // Volley adds timeout × multiplier after each failure, so the one retry waits 30000 +
        // 30000 × 1 = 60000 ms.
        arrayRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)
        queue.add(arrayRequest)
    }


    fun GETString() {
        val url = this.url
        Log.d(TAG, "String Request: $url")
        val responseListener = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                Log.d(TAG, "res: $response")
                try {
                    // The whole body is parsed as one object of type; the callback receives it
                    // untyped and casts it itself, as AlertHttpRequest does.
                    val item = gson.fromJson(response, type)
                    mCallback.getResponse(item)



                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                error.printStackTrace()
            }
        }
        val stringRequest = StringRequest(Request.Method.GET, url, responseListener, errorListener)
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)
        queue.add(stringRequest)
    }

    /**
     * Pairs with a null value are dropped, so callers may pass optional parameters directly.
     */
    fun POSTString(paramList: List<Pair<String, String?>>?) {
        val url = this.url
        val responseListener = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                Log.d(TAG, "post response: $response")
                try {
                    val item = gson.fromJson(response, type)
                    mCallback.getResponse(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                error.printStackTrace()
                Log.e(TAG, error.toString())
            }
        }
        val postRequest = object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // A stored token equal to the text "null" is treated as absent and only logged.
                if (accessToken != null && accessToken != "null") {
                    params.put("access_token", accessToken)
                } else if (accessToken == "null") {
                    Log.d(TAG, "access token: $accessToken")
                }
                params.put("key", "YOUR_API_KEY")

                // Caller pairs go in after access_token and key, so a pair with either name
                // replaces the value set above.
                if (paramList != null) {
                    paramList.forEach {
                        val value = it.second
                        if (value != null) {
                            params.put(it.first, value)
                        }
                    }
                }
                // Only the parameter names are logged, the values hold tokens
                Log.d(TAG, "params: \n${params.keys}")
                return params
            }
        }
        postRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)
        queue.add(postRequest)
    }

    /**
     * Unlike POSTString, the reply is always parsed as User whatever type was given at
     * construction, list values may not be null, any non-null token is sent, and the queue's
     * default retry policy applies.
     */
    fun POSTStringTest(paramList: ArrayList<Pair<String, String>>?) {
        val url = this.url
        val responseListener = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                Log.d(TAG, "post response: $response")
                try {
                    val item = gson.fromJson(response, User::class.java)
                    mCallback.getResponse(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                error.printStackTrace()
                Log.e(TAG, error.toString())
            }
        }
        val postRequest = object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                if (accessToken != null) {
                    params.put("access_token", accessToken)
                }
                params.put("key", "YOUR_API_KEY")

                if (paramList != null) {
                    paramList.forEach { params.put(it.first, it.second) }
                }
                return params
            }
        }
        queue.add(postRequest)
    }
}
