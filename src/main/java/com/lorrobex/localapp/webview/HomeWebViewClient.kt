/*
 * Serves a WebView's image requests from Glide's disk cache and routes link clicks out of the
 * page. A request whose lowercased URL contains .jpg, .jpeg, .png or .webp is fetched as a bitmap
 * through Glide, re-encoded and returned as the response. Other requests get the default handling,
 * but tel: links are first sent to the dialer on the UI thread. Link clicks go to the dialer, the
 * email app, a custom tab for off-site hosts, or a rewritten on-site URL. mCallback receives true
 * once, from whichever of page-visible or page-finished runs first.
 */
package com.lorrobex.localapp.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.utils.Util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL

/**
 * mActivity is needed by the dialer, email and custom-tab paths, so it should be set through a
 * secondary constructor or the property.
 */
class HomeWebViewClient(private val mCallback: RequestCallback<Boolean>) : WebViewClient() {
    private val TAG = "HomeWebViewClient"
    private var navigationCallback: RequestCallback<WebViewConsoleMessage>? = null
    var mActivity: Activity? = null
    /**
     * onPageCommitVisible and onPageFinished both check this flag, so mCallback gets one call per
     * client instance.
     */
    private var callbackSent = false

    constructor(callback: RequestCallback<Boolean>, act: Activity) : this(callback) {
        mActivity = act
    }

    constructor(
        callback: RequestCallback<Boolean>,
        act: Activity,
        navigationCallback: RequestCallback<WebViewConsoleMessage>
    ) : this(callback) {
        mActivity = act
        // Only this constructor sets navigationCallback; the other two leave it null.
        this.navigationCallback = navigationCallback
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Log.d(TAG, "webview error reloading")
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Log.d(TAG, "http error reloading")
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * The whole encoded image is held in memory. PNG encoding ignores the quality value of 80.
     */
    private fun getBitmapInputStream(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat): InputStream {
        val stream = ByteArrayOutputStream()
        bitmap.compress(compressFormat, 80, stream)
        return ByteArrayInputStream(stream.toByteArray())
    }

    // Images are served through Glide so they come from its disk cache.
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // If request or its url is null, Kotlin's nullable toString yields the string "null",
        // which the next check catches.
        val url = request?.url.toString()

        try {
            if(url == "null" || view == null){
                return super.shouldInterceptRequest(view, request)
            }

            // Matching is by substring anywhere in the URL, so "a.PNG?v=1" goes to the png branch,
            // and a URL containing both ".jpg" and ".png" takes the jpg branch.
            if(url.lowercase().contains(".jpg")
                || url.lowercase().contains(".jpeg")){
                // submit().get() blocks this request's thread until Glide has the bitmap; a failed
                // load throws and reaches the catch below.
                var bitmap = Glide.with(view)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(url)
                    .submit()
                    .get()

                val mimeType = "image/jpg"
                val encoding = "UTF-8"
                val data: InputStream = getBitmapInputStream(bitmap, Bitmap.CompressFormat.JPEG)

                return WebResourceResponse(mimeType, encoding, data)
            } else if (url.lowercase().contains(".png")) {
                var bitmap = Glide.with(view)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(url)
                    .submit()
                    .get()

                val mimeType = "image/png"
                val encoding = "UTF-8"
                val data: InputStream =
                    getBitmapInputStream(bitmap, Bitmap.CompressFormat.PNG)

                return WebResourceResponse(mimeType, encoding, data)
            } else if (url.lowercase().contains(".webp")){
                Log.d(TAG, "WEBP GLIDE: $url")
                var bitmap = Glide.with(view)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(url)
                    .submit()
                    .get()

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    TODO("VERSION.SDK_INT < R")
                }

                val mimeType = "image/webp"
                val encoding = "UTF-8"
                // WEBP_LOSSY exists only from API 30 (R), which is why the version check above
                // comes before it.
                val data: InputStream =
                    getBitmapInputStream(bitmap, Bitmap.CompressFormat.WEBP_LOSSY)

                return WebResourceResponse(mimeType, encoding, data)
            } else {
                // Starting an activity and stopping the load happen on the UI thread. This request
                // does not wait for that work and still returns the default handling below.
                mActivity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        val uri = request?.url
                        if (request?.url != null && uri != null) {
                            val url = uri.toString()
                            if (url.startsWith("tel:")) {
                                var intent = Intent(Intent.ACTION_DIAL, uri)
                                mActivity?.startActivityForResult(intent, Util().REQUEST_DIALER_APP)
                                view.stopLoading()

                                // When the host activity's simple class name is MainActivity, it
                                // also gets CONTACT_WEBVIEW_STOPPED raised.
                                val activity = mActivity as Activity
                                val activityName = activity.javaClass.simpleName
                                if (activityName == "MainActivity") {
                                    (activity as MainActivity).CONTACT_WEBVIEW_STOPPED = true
                                }
                            }
                        }
                    }
                })
            }
            return super.shouldInterceptRequest(view, request)
        }catch (e: Exception){
            // Any failure, such as a Glide load or decode error, falls back to letting the WebView
            // fetch the resource itself.
            e.printStackTrace()
            return super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * Returning true means the app took the click; returning false lets the WebView load the URL
     * itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The site is its own host or a subdomain of it; any other host opens outside the app.
        val siteHost = Uri.parse(URLs.WEBSITE_DISPATCH_URL).host
        // With site host "site.test", both "site.test" and "m.site.test" match, but "mysite.test"
        // does not, because the suffix needs the leading dot.
        val onSite = { host: String? -> host == siteHost || host?.endsWith(".$siteHost") == true }
        var requestUrl = url
        // For URLs that URLUtil accepts, requestUrl ends up holding only the host. Otherwise it
        // keeps the raw string, e.g. "tel:123", which never matches the site host. That is why tel
        // and mailto must be checked before the off-site branch.
        requestUrl = if (URLUtil.isValidUrl(url)) {
            URL(requestUrl).host
        } else {
            url
        }

        Log.d(TAG, "should override url loading: $url")
        Log.d(TAG, "should override url host: $requestUrl")
        Log.d(TAG, "website dispatch url: ${URLs.WEBSITE_DISPATCH_URL}")
        // tel: is handled only once the view already has a current URL.
        if (view?.url != null && url != null && url.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            mActivity?.startActivity(intent)
            return true
        } else if (url != null && url.contains("mailto") && mActivity != null){
            Util().openEmailAppMessage(url, mActivity as Activity)
            return true
        } else if ((url != null) && !onSite(requestUrl)) {
            Log.d(TAG, "$url contains ${URLs.WEBSITE_DISPATCH_URL}")
            Util().openCustomTab(url, mActivity as Activity)
            return true
        } else if (onSite(requestUrl)) {
            val requestUrlStr = url!!
            // On-site URLs already containing contentview=2 skip the rewrite and reach return
            // false, so the WebView loads them as they are.
            if (!requestUrlStr.contains("contentview=2")){
                Log.d(TAG, "reloading url as webview: $url")
                view?.loadUrl(Util().changeWebsiteToWebview(requestUrlStr))
                return true
            }
        }
        return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Log.d(TAG, "started: $url")
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d(TAG, "finished: $url")

        if (view?.originalUrl == view?.url){
            Log.d(TAG, "url changed: ${view?.originalUrl} : $url")
        }

        if (!callbackSent){
            mCallback.getResponse(true)
            callbackSent = true
        }
        super.onPageFinished(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        Log.d(TAG, "page visible: $url")
        if (!callbackSent){
            mCallback.getResponse(true)
            callbackSent = true
        }
        super.onPageCommitVisible(view, url)
    }
}
