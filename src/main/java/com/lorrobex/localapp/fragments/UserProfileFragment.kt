/*
 * Shows the signed-in user's profile above a notifications web page. onViewCreated creates the
 * PreferenceManager, wires the logout button and posts a user request, whose RegistrationResponse
 * fills the name, username and picture. It also loads the notifications page through
 * WebviewManager. That page's navigation messages reach MainActivity in the same way as in
 * SingleWebViewFragment, and its load callback hides the progress bar. The newInstance factory
 * stores the bottom-navigation flag in the arguments, and onAttach reads it back.
 */
package com.lorrobex.localapp.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.squareup.picasso.Picasso
import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.data.RegistrationResponse
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.databinding.UserProfileBinding
import com.lorrobex.localapp.http.MyHttpRequest
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.webview.WebviewManager

/**
 * A simple [Fragment] subclass.
 * Use the [UserProfileFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class UserProfileFragment : Fragment(R.layout.user_profile) {

    private val TAG = "UserProfileFragment"
    private var _binding: UserProfileBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, which is why the callbacks below
     * check _binding or use safe calls.
     */
    private val binding get() = _binding!!
    /**
     * Stays null when the fragment has no arguments.
     */
    private var bottomNavBool: Boolean? = null
    private lateinit var pm: PreferenceManager

    private val callback = object : RequestCallback<RegistrationResponse> {
        override fun <T> getResponse(obj: T) {
            Log.d(TAG, "response: $obj" )
            // A reply that arrives after the view is gone has nothing to fill.
            if (_binding == null) return
            // This unchecked cast relies on MyHttpRequest delivering the type named in
            // userRequest.
            obj as RegistrationResponse
            binding.userProfileFullname.text = obj.user.attributes.name

            // When the server sends no username, displayName is shown instead.
            if (obj.user.attributes.username == null){
                binding.userProfileUsername.text = obj.user.attributes.displayName
            }else{
                binding.userProfileUsername.text = obj.user.attributes.username
            }

            // The picture is chosen in order: profile_image_url, then profile_image, then the URL
            // saved in preferences. If that saved URL is empty, the image view is left as it is.
            if (obj.user.attributes.profile_image_url != null) {
                Picasso.get().load(obj.user.attributes.profile_image_url).into(binding.profieImage)
            } else if( obj.user.attributes.profile_image != null){
                Picasso.get().load(obj.user.attributes.profile_image).into(binding.profieImage)
            }else {
                if (pm.getProfileImageUrl().isNotEmpty()){
                    Picasso.get().load(pm.getProfileImageUrl()).into(binding.profieImage)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before userRequest because the response callback may read the saved profile
        // image URL.
        pm = PreferenceManager(activity as Activity)

        // These calls all touch binding, so they run here, where the view exists.
        setBinding()
        userRequest()
        loadWebView()

    }

    /**
     * Set View Bindings
     */
    private fun setBinding(){
        // Logout removes the email-confirmed, login and profile-image entries from preferences. It
        // then resets the toolbar picture and text and drops the access token. Finally it pops the
        // current screen before opening registration.
        binding.userProfileLogoutButton.setOnClickListener {
            // Clear Logged In State
            val activity = activity as MainActivity
            val preferenceManager = PreferenceManager(activity)
                preferenceManager.clearEmailConfirmed()
                preferenceManager.clearLogIn()
                preferenceManager.clearProfileImageUrl()

                activity.resetToolbarProfilePic()
                // Reset back stack and forward to login
                activity.setLogInTextToolbar()
                activity.clearAccessToken()
                activity.onBackPressed() //clear to login screen
                activity.registrationFragmentTransaction()
        }
    }

    /**
     * Loads the fixed notifications page. Its navigation callback writes the target URL into the
     * activity's navigationBundle before calling webFragmentTransaction, and it ignores blank URLs
     * and messages whose op is not "do_navigation".
     */
    private fun loadWebView(){
        WebviewManager(
            binding.userProfileWebview,
            URLs.NOTIFICATIONS_PAGE_WEBVIEW,
            activity as Activity,
            object : RequestCallback<WebViewConsoleMessage>{
                override fun <T> getResponse(obj: T) {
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
            },
            object : RequestCallback<Boolean> {
                override fun <T> getResponse(obj: T) {
                    obj as Boolean
                    if (obj){
                        // The safe calls make this do nothing once the view has been destroyed.
                        _binding?.userProfileProgressBar?.visibility = View.GONE
                    }
                }
            },
            view
        )
    }


    /**
     * Called when this fragment is attached to the activity
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // getBoolean gives false when the key is missing, so bottomNavBool is non-null
            // whenever arguments exist.
            bottomNavBool = it.getBoolean(context.getString(R.string.bottom_nav_bundle_key))
            Log.d(TAG, "onAttach: $bottomNavBool")
        }

        arguments?.let {
            it.getString(context.getString(R.string.access_token_key))
        }

    }

    /**
     * User API Request To Server
     */
    private fun userRequest(){
        // Posts to the user URL with a null body and passes RegistrationResponse's qualified name,
        // which callback relies on when it casts the reply.
        MyHttpRequest(callback, URLs.USER_URL,  RegistrationResponse::class.qualifiedName).POSTString(null)
    }

    companion object {
        private val mTAG = "UserProfileFragment"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        @JvmStatic
        fun newInstance(bottomNavVisible: Boolean) =
            UserProfileFragment().apply {
                Log.d(mTAG, "newInstance")
                arguments = Bundle().apply {
                    // The fragment is not attached yet, so the key comes from LocalApp.instance.
                    // It must match the key that onAttach reads through its context.
                    putBoolean(LocalApp.instance?.getString(R.string.bottom_nav_bundle_key), bottomNavVisible)
                    Log.d(mTAG, "newInstance: $bottomNavVisible")
                }
            }
    }

}
