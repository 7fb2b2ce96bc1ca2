/*
 * Shows one web page in a WebView and turns messages from that page into navigation in the hosting
 * MainActivity. onCreate reads the page URL from the fragment arguments. onViewCreated takes the
 * WebView and progress bar from the view binding and passes them, with two callbacks, to a
 * WebviewManager. The loaded callback hides the progress bar. The navigation callback either
 * stores a URL in the activity's navigationBundle before a web fragment transaction or starts
 * registration.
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
import com.lorrobex.localapp.databinding.Fragment4Binding
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.webview.WebviewManager

class Fragment4 : Fragment(R.layout.fragment_4) {
    private val TAG = "Fragment4"
    private var _binding: Fragment4Binding? = null
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var sourceUrl: String

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    private val binding get() = _binding!!
    //get the loaded callback object
    private val loadedCallback = object: RequestCallback<Boolean>{
        // Only a true response hides the progress bar; false leaves it showing, and nothing in
        // this class shows it again.
        override fun <T> getResponse(response: T) {
            if(response as Boolean) progressBar.visibility = View.GONE
        }
    }
    //get the js navigation callback object
    private val navigationCallback = object: RequestCallback<WebViewConsoleMessage>{
        override fun <T> getResponse(response: T) {
            // The cast requires the fragment to be hosted by MainActivity; any other host makes it
            // throw.
            val mainActivity = activity as MainActivity

            //get navigation message data
            val message = response as WebViewConsoleMessage
            val action = message.action
            val url = message.fullUrl
            val services = message.servicesUrl
            // Unknown ops and actions do nothing, and so does a blank URL. For example, op
            // do_navigation with action link and an empty fullUrl stores nothing and stays on this
            // page.
            when(message.op){
                "do_navigation" -> {
                    when(action){
                        "link" -> {
                            if (url.isNotBlank()) {
                                // The URL is written to the activity's navigationBundle before
                                // webFragmentTransaction is called, so the value is already in
                                // place when the transaction runs.
                                mainActivity.navigationBundle.putString(getString(R.string.webview_url_key), url)
                                mainActivity.webFragmentTransaction(R.dimen.single_web_view_type)
                            }
                        }
                        "load_webviews" -> {
                            if (services.isNotBlank()) {
                                mainActivity.navigationBundle.putString(getString(R.string.services_url_key), services)
                                mainActivity.webFragmentTransaction(R.dimen.multi_web_view_type)
                            }
                        }
                    }
                }
                "user_needs_authentication" ->{
                    mainActivity.registrationFragmentTransaction()
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = Fragment4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // setBinding must run first: loadWebView reads the lateinit webView, which throws if it
        // has not been assigned yet.
        setBinding()
        loadWebView()
    }

    private fun setBinding(){
        webView = binding.webViewLayout.webview
        progressBar = binding.webViewLayout.avIndicator

    }

    private fun endBinding(){
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        endBinding()
    }

    /**
     * The new WebviewManager is not kept in a field; it receives the fragment's root view and both
     * callbacks.
     */
    private fun loadWebView(){
        //create and load webview
        WebviewManager(
            webView,
            sourceUrl,
            (activity as MainActivity),
            navigationCallback,
            loadedCallback,
            view,
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG,"Fragment4 created bundle: ${arguments?.get("2131362014")}")

        //get source url
        // onCreate runs before onViewCreated, so loadWebView always sees this value.
        sourceUrl = arguments?.get("2131362014").toString()
    }


}
