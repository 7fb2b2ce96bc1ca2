/*
 * Logs each WebView console message under the name given at construction, then returns the default
 * WebChromeClient result.
 */
package com.lorrobex.localapp.webview

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ContentWebChromeClient(private val name: String) : WebChromeClient() {
    private val TAG = "ContentWebChromeClient"

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Log.d(TAG, "$name console message: ${consoleMessage?.message()}")
        return super.onConsoleMessage(consoleMessage)
    }
}
