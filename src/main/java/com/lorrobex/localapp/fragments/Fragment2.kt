/*
 * Shows a WebView page whose starting URL comes from this fragment's arguments and passes it to
 * WebviewManager with two callbacks. One callback hides the progress bar once loading is reported.
 * The other turns a "do_navigation" console message into a URL in MainActivity's navigationBundle
 * and asks the activity for a single or multi web view transaction. onCreate must set sourceUrl,
 * onCreateView creates the binding, and onViewCreated binds the views before loading, because
 * loadWebView reads them. onDestroyView drops the binding.
 */
package com.lorrobex.localapp.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.databinding.Fragment2Binding
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.webview.WebviewManager

class Fragment2 : Fragment(R.layout.fragment_2) {
    private val TAG: String = "Fragment2"
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: Fragment2Binding? = null
    /**
     * Throws NullPointerException if called outside the lifetime of the view.
     */
    private fun getBinding() : Fragment2Binding {
        return this._binding!!
    }
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    /**
     * Set in onCreate and read in loadWebView; reading it first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sourceUrl: String

    //interface from webview client when page is loaded remove indicator
    private val loadedCallback: RequestCallback<Boolean> = object : RequestCallback<Boolean> {
        override fun <T> getResponse(obj: T) {
            // A false value leaves the indicator showing.
            if (obj as Boolean) {
                progressBar.visibility = View.GONE
            }
        }
    }
    //interface from webview console messages
    private val navigationCallback = object: RequestCallback<WebViewConsoleMessage> {
        override fun <T> getResponse(obj: T) {
            val main = activity as MainActivity
            val consoleMessage = obj as WebViewConsoleMessage
            val action = consoleMessage.action
            val fullUrl = consoleMessage.fullUrl
            val servicesUrl = consoleMessage.servicesUrl
            // Other ops, other actions and blank URLs are ignored, so nothing navigates.
            if (consoleMessage.op == "do_navigation") {
                if (action == "link") {
                    if (fullUrl.isNotBlank()) {
                        // The key comes from a string resource, so whoever reads navigationBundle
                        // must use the same resource.
                        main.navigationBundle.putString(getString(R.string.webview_url_key), fullUrl)
                        main.webFragmentTransaction(R.dimen.single_web_view_type)
                    }
                } else if (action == "load_webviews") {
                    if (servicesUrl.isNotBlank()) {
                        main.navigationBundle.putString(getString(R.string.services_url_key), servicesUrl)
                        main.webFragmentTransaction(R.dimen.multi_web_view_type)
                    }
                }
            }
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = Fragment2Binding.inflate(inflater, container, false)
        return getBinding().root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before loadWebView, which reads webView.
        setBinding()
        loadWebView()
    }
    private fun setBinding() {
        webView = getBinding().webViewLayout.webview
        progressBar = getBinding().webViewLayout.avIndicator
    }
    private fun endBinding() {
        // Releasing the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        endBinding()
    }
    private fun loadWebView() {
        // view is the fragment's root view, which exists here because this runs from
        // onViewCreated.
        WebviewManager(webView, sourceUrl, activity as MainActivity ,navigationCallback, loadedCallback, view)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "Fragment2 created bundle: ${arguments?.get("2131362012")}")
        // If the arguments or the key are missing, toString on null stores the text "null" as the
        // URL.
        sourceUrl = arguments?.get("2131362012").toString()
    }
}
