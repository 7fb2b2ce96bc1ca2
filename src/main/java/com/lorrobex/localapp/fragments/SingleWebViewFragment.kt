/*
 * Shows one web page in a fragment. onCreate reads the URL from the arguments, onCreateView
 * inflates the binding, and onViewCreated hands the WebView, that URL and two callbacks to
 * WebviewManager. The navigation callback turns console messages with op "do_navigation" into
 * fragment changes on MainActivity by storing the target URL in its navigationBundle and then
 * calling webFragmentTransaction. The loaded callback hides the progress bar. Each time the view
 * is created, the activity's share and font toolbar buttons get new click listeners, and the
 * binding lives only between onCreateView and onDestroyView.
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
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.databinding.FragmentSingleWebViewBinding
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.utils.Util
import com.lorrobex.localapp.webview.WebViewFontController
import com.lorrobex.localapp.webview.WebviewManager

/** This Fragment Inflates a Single Webview with the passed in Url
 */
class SingleWebViewFragment : Fragment(R.layout.fragment_single_web_view) {

    private val TAG = "SingleWebViewFragment"
    // Views
    private var _binding: FragmentSingleWebViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    private lateinit var webview: WebView
    private lateinit var progressBar: ProgressBar

    // Bottom Toolbar Other Icons
    private var fontController : WebViewFontController? = null

    // Unique Data
    private lateinit var webViewUrl: String

    /**
     * "link" with a non-blank fullUrl opens another single-page fragment, and "load_webviews" with
     * a non-blank servicesUrl opens the multi-page one. Any other op or action, or a blank URL,
     * does nothing. The URL goes into navigationBundle under the same key that onCreate reads.
     */
    private val navigationCallback = object : RequestCallback<WebViewConsoleMessage> {
        override fun <T> getResponse(obj: T) {
            // This is an unchecked cast, so the fragment must be attached to MainActivity when the
            // message arrives.
            val activity = activity as MainActivity
            val webviewMessage = obj as WebViewConsoleMessage
            val action = webviewMessage.action
            val fullUrl = webviewMessage.fullUrl
            val servicesUrl = webviewMessage.servicesUrl
            if (webviewMessage.op == "do_navigation") {
                if (action == "link") { // Render in single
                    if (fullUrl.isNotBlank()) {
                        activity.navigationBundle.putString(getString(R.string.webview_url_key), fullUrl)
                        activity.webFragmentTransaction(R.dimen.single_web_view_type)
                    }
                }else if( action == "load_webviews"){ //Render in multi
                    if (servicesUrl.isNotBlank()) {
                        activity.navigationBundle.putString(getString(R.string.services_url_key), servicesUrl)
                        activity.webFragmentTransaction(R.dimen.multi_web_view_type)
                    }
                }
            }
        }
    }

    /**
     * Only true hides the bar; false leaves it showing. progressBar is set in initUI, so this must
     * not fire before onViewCreated.
     */
    private val loadedCallback = object : RequestCallback<Boolean> {
        override fun <T> getResponse(obj: T) {
            obj as Boolean
            if (obj){
                progressBar.visibility = View.GONE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is absent, webViewUrl stays uninitialised and onViewCreated throws when
        // it reads it.
        val passedUrl = arguments?.get(getString(R.string.webview_url_key)) as String?
        Log.d(TAG, "SingleFragment created bundle: $passedUrl" )
        if (passedUrl != null) {
            webViewUrl = passedUrl
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding
        _binding = FragmentSingleWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first because WebviewManager and the font controller below read the webview
        // field it sets.
        initUI()

        // Calling Load Object With required information (webview , url needed to load, activity context to start new intents, new Interface instructions)
        WebviewManager(webview, webViewUrl, activity as Activity, navigationCallback, loadedCallback, view)

        // Font Controls
        fontController = WebViewFontController(webview, webview.settings.defaultFontSize)

        // Bottom Toolbar
        (activity as MainActivity).shareButtonReference.setOnClickListener {
            // Shares the top of the activity's URL stack rather than webViewUrl; the !! below
            // throws if peek returns null.
            val url = (activity as MainActivity).webViewUrlStack.peek()
            Log.d(TAG, "webviewstack peek : $url" )
            Util().shareContent(url!!, activity as Activity)
        }

        (activity as MainActivity).fontButtonReference.setOnClickListener {
            fontController?.increase()
        }

    }

    private fun initUI(){ //init ui elements
        webview = binding.webview
        progressBar = binding.progressBar
    }

    /**
     * Always null out bindings on destroyed views
     */
    private fun endBinding(){
        _binding = null
    }

    /**
     * Clears the binding first so that binding no longer reaches the destroyed view.
     */
    override fun onDestroyView() {
        // On destroy
        endBinding()
        super.onDestroyView()
    }

    override fun onResume() {
        // Hides the activity's bottom navigation every time this fragment resumes.
        super.onResume()
        (activity as MainActivity).hideBottomNav()
    }

    override fun onPause() {
        super.onPause()
    }

}
