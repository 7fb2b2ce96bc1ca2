/*
 * Shows a progress bar while a WebView page loads. It also sends tel: links to the phone dialer
 * instead of loading them in the WebView.
 */
package com.lorrobex.localapp.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

class ContentWebViewClient(name: String, progress: ProgressBar): WebViewClient() {

    private val TAG = "ContentWebViewClient"
    private val progressBar: ProgressBar = progress

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Log.d(TAG, "page started: $url")
        progressBar.visibility = View.VISIBLE
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d(TAG, "page finished: $url")

        progressBar.visibility = View.GONE

        super.onPageFinished(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        Log.d(TAG, "page visible: $url")
        // The bar is hidden both here and when the page finishes, so it disappears at whichever
        // comes first, and hiding it twice has no effect.
        progressBar.visibility = View.GONE
        super.onPageCommitVisible(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // for phone numbers
        // phone intent example = "tel:5678"
        return if (request?.url?.scheme == "tel") {
            // ACTION_DIAL opens the dialer with the number filled in but places no call. Returning
            // true stops the WebView from loading the tel: URL itself.
            val intent = Intent(Intent.ACTION_DIAL, request.url)
            view?.context?.startActivity(intent)
            true
        } else super.shouldOverrideUrlLoading(view, request)
    }

}
