/*
 * Wraps a WebView as a RecyclerView row; each loadWebView call hands that view, the given URL, the
 * activity and both callbacks to a new WebviewManager, with null as its last argument.
 */
package com.lorrobex.localapp.holders

import android.app.Activity
import android.util.Log
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.webview.WebviewManager

class HomeViewHolder(webView: WebView, activity: Activity)
    : RecyclerView.ViewHolder(webView) {
    private val TAG = "HomeViewHolder"
    private val webViewItem = webView
    private val mActivity = activity

    fun loadWebView(url: String, isLoadedCallback: RequestCallback<Boolean>, navigationCallback: RequestCallback<WebViewConsoleMessage>) {
        Log.d(TAG, "loadWebView called: $url")

        // The WebviewManager built here is not kept; the holder stores nothing from this call.
        WebviewManager(webViewItem, url, mActivity, navigationCallback, isLoadedCallback, null)
    }
}
