/*
 * Shows the notifications page in a single WebView handled by WebviewManager, with a progress bar
 * that is hidden once the page reports it has loaded. onViewCreated binds the views first, because
 * the webview field is passed to WebviewManager along with the navigation and loaded callbacks.
 * Navigation messages from the page open a single or multi web view through MainActivity.
 */
package com.lorrobex.localapp.fragments

import android.app.Activity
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
import com.lorrobex.localapp.data.TestPushResponse
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.databinding.FragmentSingleWebViewBinding
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.webview.WebviewManager

class NotificationsFragment: Fragment(R.layout.fragment_single_web_view) {

    private val TAG = "NotificationsFragment"
    private var _binding: FragmentSingleWebViewBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private lateinit var webview:WebView
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSingleWebViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        WebviewManager(webview, URLs.NOTIFICATIONS_PAGE_WEBVIEW, activity as Activity, notificationCallback, loadedCallback, view)
    }

    private fun initUI(){
        webview = binding.webview
        progressBar = binding.progressBar
    }

    /**
     * Acts only on op do_navigation. Action link with a non-blank fullUrl opens a single web view,
     * and action load_webviews with a non-blank servicesUrl opens a multi web view. In both cases
     * the value is put into MainActivity's navigationBundle before the transaction.
     */
    private val notificationCallback = object: RequestCallback<WebViewConsoleMessage>{
        override fun <T> getResponse(obj: T) {
            val mainActivity = activity as MainActivity
            val response = obj as WebViewConsoleMessage
            val action = response.action
            val fullUrl = response.fullUrl
            val servicesUrl = response.servicesUrl

            if(response.op=="do_navigation"){
                if(action=="link"){
                    if(fullUrl.isNotBlank()) {
                        mainActivity.navigationBundle.putString(getString(R.string.webview_url_key), fullUrl)
                        mainActivity.webFragmentTransaction(R.dimen.single_web_view_type)
                    }
                }else if(action=="load_webviews"){
                    if(servicesUrl.isNotBlank()) {
                        mainActivity.navigationBundle.putString(getString(R.string.services_url_key), servicesUrl)
                        mainActivity.webFragmentTransaction(R.dimen.multi_web_view_type)
                    }
                }
            }
        }
    }
    /**
     * A false response leaves the progress bar visible.
     */
    private val loadedCallback = object: RequestCallback<Boolean>{
        override fun <T> getResponse(obj: T) {
            if(obj as Boolean) {
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Casts what it receives to TestPushResponse and only logs it.
     */
    private val testMessageCallback = object: RequestCallback<TestPushResponse>{
        override fun <T> getResponse(obj: T) {
           val response = obj as TestPushResponse
            Log.d(TAG,"test response: $response")
        }
    }
}
