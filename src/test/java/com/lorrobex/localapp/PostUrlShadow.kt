package com.lorrobex.localapp

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** The web engine's part of WebView.postUrl: records the URL like loadUrl does, and the body. */
@Implements(WebView::class)
class PostUrlShadow : ShadowWebView() {
    var postBody: String? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        postBody = String(postData)
        loadUrl(url)
    }
}
