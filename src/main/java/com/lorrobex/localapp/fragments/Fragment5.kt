/*
 * Shows one web page in a WebView and turns its navigation messages into fragment transactions in
 * the hosting MainActivity. onCreate reads the page URL from the fragment arguments, and
 * onViewCreated binds the WebView and progress bar and gives them to a WebviewManager with two
 * callbacks. On each resume, a stopped flag on MainActivity is checked; if it is set, the flag is
 * cleared and the activity is asked to navigate to fragment5. The binding is only valid between
 * onCreateView and onDestroyView.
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
import com.lorrobex.localapp.databinding.Fragment5Binding
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.webview.WebviewManager

open class Fragment5 : Fragment(R.layout.fragment_5) {
    private val TAG = "Fragment5"
    private var _binding: Fragment5Binding? = null
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var sourceUrl: String

    /**
     * Open, so subclasses may override it; within this class it is only read for the log line in
     * onResume.
     */
    open var webviewStopped = false

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding get() = _binding!!
    //get the loaded callback object
    private val loadedCallback = object: RequestCallback<Boolean>{
        override fun <T> getResponse(response: T) {
            // Only a true response hides the progress bar; false leaves it visible.
            if(response as Boolean) progressBar.visibility = View.GONE
        }
    }
    //get the js navigation callback object
    private val navigationCallback = object: RequestCallback<WebViewConsoleMessage>{
        override fun <T> getResponse(response: T) {
            // Requires the host to be MainActivity, or the cast throws.
            val mainActivity = activity as MainActivity

            //get navigation message data
            val message = response as WebViewConsoleMessage
            val action = message.action
            val url = message.fullUrl
            val services = message.servicesUrl
            // Only do_navigation is handled. Any other op, including user_needs_authentication, is
            // ignored here, as are unknown actions and blank URLs.
            when(message.op){
                "do_navigation" -> {
                    when(action){
                        "link" -> {
                            if (url.isNotBlank()) {
                                mainActivity.navigationBundle.putString(getString(R.string.webview_url_key), url)
                                mainActivity.webFragmentTransaction(R.dimen.single_web_view_type)
                            }
                        }
                        "load_webviews" -> {
                            if (services.isNotBlank()) {
                                // The services URL is stored in navigationBundle before the multi
                                // web view transaction starts, so it is present when that
                                // transaction runs.
                                mainActivity.navigationBundle.putString(getString(R.string.services_url_key), services)
                                mainActivity.webFragmentTransaction(R.dimen.multi_web_view_type)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = Fragment5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // setBinding must come first, because loadWebView reads the lateinit webView.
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

    private fun resumeWebView(){
        webView.onResume()
    }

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
        Log.d(TAG,"Fragment5 created bundle: ${arguments?.get("2131362015")}")

        //get source url
        // Missing arguments or a missing key give the text "null", since toString on a null value
        // returns it.
        sourceUrl = arguments?.get("2131362015").toString()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG,"resumed")
        // The flag is cleared before navigateFragment is called, so one setting of the flag gives
        // exactly one navigation to fragment5 even if onResume runs again.
        if((activity as MainActivity).CONTACT_WEBVIEW_STOPPED){
            (activity as MainActivity).CONTACT_WEBVIEW_STOPPED = false
            Log.d(TAG,"webview stopped: $webviewStopped")
            (activity as MainActivity).navigateFragment(R.id.fragment5)
        }
    }







}
