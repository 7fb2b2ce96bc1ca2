/*
 * Shows a WebView page whose starting URL comes from this fragment's arguments and passes it to
 * WebviewManager with a load callback and a console callback. A true load result hides the
 * progress bar. A "do_navigation" console message stores a link or services URL in MainActivity's
 * navigationBundle, then asks for a single or multi web view transaction. The lifecycle order
 * matters: onCreate sets sourceUrl, onCreateView creates the binding, onViewCreated binds the
 * views and loads, and onDestroyView clears the binding.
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
import com.lorrobex.localapp.databinding.Fragment3Binding
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.webview.WebviewManager

class Fragment3 : Fragment(R.layout.fragment_3) {
    private val TAG: String = "Fragment3"
    /**
     * Holds a value only while the fragment's view exists.
     */
    private var _binding: Fragment3Binding? = null
    /**
     * Throws NullPointerException once the view is destroyed or before it is created.
     */
    private fun getBinding() : Fragment3Binding {
        return this._binding!!
    }
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    /**
     * Set in onCreate and read in loadWebView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sourceUrl: String
    private val loadedCallback: RequestCallback<Boolean> = object : RequestCallback<Boolean> {
        override fun <T> getResponse(obj: T) {
            // Only a true value hides the indicator, so a false one keeps it visible.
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
            // Messages with any other op or action, or with a blank URL, cause no navigation.
            if (consoleMessage.op == "do_navigation") {
                if (action == "link") {
                    //go to single web viewer
                    if (fullUrl.isNotBlank()) {
                        main.navigationBundle.putString(getString(R.string.webview_url_key), fullUrl )
                        main.webFragmentTransaction(R.dimen.single_web_view_type)
                    }
                } else if (action == "load_webviews") {
                    if (servicesUrl.isNotBlank()) {
                        // The key is a string resource, so the reader of navigationBundle must
                        // look it up the same way.
                        main.navigationBundle.putString(getString(R.string.services_url_key), servicesUrl )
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
        _binding = Fragment3Binding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views must be bound first because loadWebView hands webView to WebviewManager.
        setBinding()
        loadWebView()
    }
    private fun setBinding() {
        webView = getBinding().webViewLayout.webview
        progressBar = getBinding().webViewLayout.avIndicator
    }
    private fun endBinding() {
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // lives on.
        _binding = null
    }
    override fun onDestroyView() {
        super.onDestroyView()
        endBinding()
    }
    private fun loadWebView() {
        // view is the root view, which is non-null here because this is called from onViewCreated.
        WebviewManager(webView, sourceUrl, activity as MainActivity ,navigationCallback, loadedCallback, view)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "Fragment3 created bundle: ${arguments?.get("2131362013")}")
        // Missing arguments or a missing key give the text "null", because toString on a null
        // value returns it.
        sourceUrl = arguments?.get("2131362013").toString()

    }
}
