/*
 * Sets up a WebView once, at construction. It starts loading the URL, enables DOM storage, content
 * and file access and JavaScript, then attaches the chrome and page clients.
 */
package com.lorrobex.localapp.webview

import android.app.Activity
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.interfaces.RequestCallback

import kotlin.text.Charsets

class WebviewManager(
    webview: WebView,
    url: String,
    mActivity: Activity,
    navigationCallback: RequestCallback<WebViewConsoleMessage>,
    loadedCallback: RequestCallback<Boolean>,
    customView: View?
) {
    private val TAG = "WebviewManager"
    init {
        Log.d(TAG, "url to load: $url")
        // A null token is interpolated as "null", so the comparison tells a missing token apart.
        // With a token, the page is requested by POST with a form body; without one, it is loaded
        // by plain GET.
        val postData = "access_token=${PreferenceManager(LocalApp.instance).checkAccessToken()}"
        if (postData != "access_token=null"){
            webview.postUrl(url, postData.toByteArray(Charsets.UTF_8))
        } else {
            webview.loadUrl(url)
        }

        webview.settings.setDomStorageEnabled(true)
        webview.settings.setAllowContentAccess(true)
        webview.settings.setAllowFileAccess(true)
        webview.settings.javaScriptEnabled = true

        // Only an activity whose simple class name is MainActivity gets HomeWebChromeClient with
        // the navigation callback and custom view; any other gets a default client.
        if(mActivity.javaClass.simpleName == "MainActivity"){webview.setWebChromeClient(
            HomeWebChromeClient(
                navigationCallback, customView, null, mActivity, url
            )
        )} else webview.setWebChromeClient(WebChromeClient())
        // loadedCallback receives true once, when the first page becomes visible or finishes.
        webview.setWebViewClient(HomeWebViewClient(loadedCallback, mActivity, navigationCallback))
    }
}
