/*
 * Steps a WebView's default font size. Each increase adds 4 and wraps to the original once past
 * original+12 (16 → 20, 24, 28, then 16); each decrease subtracts 1.
 */
package com.lorrobex.localapp.webview

import android.util.Log
import android.view.View
import android.webkit.WebView

class WebViewFontController(view: View, private val originalFontSize: Int) {

    /**
     * The view must be a WebView, or construction throws ClassCastException.
     */
    private val webView = view as WebView
    private var fontSize = originalFontSize

    private fun fontSizePlus() {
        fontSize += 4
        if (fontSize > (originalFontSize + 12)) {
            fontSizeReset()
        }
        changeFontSize(fontSize)
    }

    private fun fontSizeMinus() {
        --fontSize
        changeFontSize(fontSize)
    }

    private fun fontSizeReset() {
        fontSize = originalFontSize
    }

    private fun changeFontSize(value: Int) {
        Log.d("main", "font size: $value")
        webView.settings.defaultFontSize = value
    }

    fun increase() {
        fontSizePlus()
    }

    fun decrease() {
        fontSizeMinus()
    }
}
