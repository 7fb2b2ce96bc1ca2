/*
 * Handles a main WebView's fullscreen video, file chooser and JSON console messages for
 * MainActivity. A fullscreen view is moved into a fullscreen container while the main container,
 * toolbar, bottom navigation and system bars are hidden, and all of this is reversed on exit. File
 * chooser callbacks are kept on the activity, so only one is pending at a time. Console messages
 * that parse as WebViewConsoleMessage are routed by op to the request callback, the weather app or
 * an alert request.
 */
package com.lorrobex.localapp.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.gson.Gson
import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.http.AlertHttpRequest
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.utils.Util

class HomeWebChromeClient : WebChromeClient {
    private val TAG = "HomeWebChromeClient"
    private val callback: RequestCallback<WebViewConsoleMessage>
    private val mView: View?
    private var uploadMessage : ValueCallback<Array<Uri>>? = null
    private lateinit var fullscreenView: View
    /**
     * Starts as the application context. The five-argument constructor replaces it with the
     * activity, which the fullscreen, file chooser and console paths cast to MainActivity or
     * Activity.
     */
    private var mActivity: Context
    /**
     * Set only by the five-argument constructor, and read when a fullscreen view is shown.
     */
    private lateinit var webviewUrl: String

    constructor(
        callback: RequestCallback<WebViewConsoleMessage>,
        mView: View?,
        url: String
    ) : super() {
        this.callback = callback
        this.mView = mView
        mActivity = LocalApp.instance?.applicationContext!!
    }

    constructor(
        callback: RequestCallback<WebViewConsoleMessage>,
        mView: View?,
        mUploadMessage: ValueCallback<Array<Uri>>?,
        act: Activity,
        url: String
    ) : this(callback, mView, url) {
        uploadMessage = mUploadMessage
        this.mActivity = act
        (this.mActivity as MainActivity).uploadMessage = uploadMessage
        webviewUrl = url
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)

        // Only FrameLayout custom views are moved; any other kind gets only the default behaviour.
        // With no root view, nothing changes after the super call.
        if (view is FrameLayout) {
            fullscreenView = view
            val customView: View = mView ?: return
            // Front Container
            val fullscreenContainer: FrameLayout = customView.findViewById(R.id.fullscreenContainer)
            // Back container
            val mainContainer: RelativeLayout = customView.findViewById(R.id.mainContainer)

            // hide main browser view
            // add view to Fullscreen Container
            // show Fullscreen Container
            fullscreenContainer.addView(fullscreenView)
            fullscreenContainer.visibility = View.VISIBLE
            mainContainer.visibility = View.GONE

            // Activity
            // hide nav bar
            (mActivity as MainActivity).hideToolbar()
            (mActivity as MainActivity).hideBottomNav()

            // hide status bar
            (mActivity as MainActivity).hideSystemUI((mActivity as MainActivity).window)

            // analytics check
            if (webviewUrl.contains("live-stream")) {
                (mActivity as MainActivity).firebaseAnalytics?.logEvent("stream_start", null)
            }
        }
    }

    /**
     * Undoes onShowCustomView, and relies on fullscreenView having been set there by an earlier
     * FrameLayout custom view.
     */
    override fun onHideCustomView() {
        super.onHideCustomView()
        // Show status bar and nav bar
        val customView: View = mView ?: return
        val fullscreenContainer: FrameLayout = customView.findViewById(R.id.fullscreenContainer)
        val mainContainer: RelativeLayout = customView.findViewById(R.id.mainContainer)

        fullscreenContainer.removeView(fullscreenView)
        fullscreenContainer.visibility = View.GONE
        mainContainer.visibility = View.VISIBLE

        (mActivity as MainActivity).showToolbar()
        (mActivity as MainActivity).showBottomNav()
        (mActivity as MainActivity).showSystemUI()

    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        Log.d(TAG, "onshowFilechooserCalled")

        // make sure there is no existing message
        if ((mActivity as MainActivity).uploadMessage != null) {
            (mActivity as MainActivity).uploadMessage?.onReceiveValue(null)
            (mActivity as MainActivity).uploadMessage = null
        }
        (mActivity as MainActivity).uploadMessage = filePathCallback

        //create intent
        val intent = fileChooserParams?.createIntent()

        // Returning false after a failed launch tells the WebView the chooser was not shown.
        // Returning true at the end means the callback will be answered later through the
        // activity.
        try {
            (mActivity as Activity?)?.startActivityForResult(intent, Util().REQUEST_SELECT_FILE)
        } catch (e: ActivityNotFoundException) {
            (mActivity as MainActivity).uploadMessage = null
            Toast.makeText(mActivity, "Cannot Open File Chooser", Toast.LENGTH_LONG).show()
            return false
        }

        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        val messageString = consoleMessage?.message()

        // Only text starting with '{' is parsed as JSON; plain log lines go straight to the
        // default handling below.
        if (messageString != null && messageString.startsWith("{")) {
            try {
                val message: WebViewConsoleMessage =
                    Gson().fromJson(messageString, WebViewConsoleMessage::class.java)

                Log.d(TAG, "console message: $message")

                // For do_navigation, an applink type opens the weather app. Otherwise the message
                // is forwarded only if fullUrl or servicesUrl is neither blank nor the text
                // "null". For example, fullUrl "null" with an empty servicesUrl forwards nothing.
                if (message.op == "do_navigation") {
                    if (message.type.equals("applink")) {
                        // open application relative to platform
                        Util().openWeatherApp(mActivity as Activity)
                    } else if (!message.fullUrl.isBlank() && !message.fullUrl.equals("null")) {
                        callback.getResponse(message)
                    } else if (!message.servicesUrl.isBlank() && !message.servicesUrl.equals("null")) {
                        callback.getResponse(message)
                    }
                } else if (message.op == "user_needs_authentication") {
                    callback.getResponse(message)
                } else if (message.op == "update_push_notifications") {
                    Log.d(TAG, "updating push notifications from web chrome client")
                    // The permission check runs only when alerts are turned on, and only on API 33
                    // or later, where the notification runtime permission exists. The alert
                    // request is made for any action.
                    if (message.action == "on" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Util().checkNotificationsPermission(mActivity)
                    }
                    AlertHttpRequest(mActivity as Activity, message.itemUrl, message.action)
                }

            } catch (e : IllegalStateException) {
                // An IllegalStateException is printed, and the message still goes to the default
                // handler below.
                e.printStackTrace()
            }

        }
        // let the system handle console messages
        return super.onConsoleMessage(consoleMessage)
    }
}
