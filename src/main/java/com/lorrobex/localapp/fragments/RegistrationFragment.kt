/*
 * Shows a login form and a registration form as two children of one ViewFlipper, sends the entered
 * data as POST requests, and applies the server reply to whichever host activity the fragment is
 * in. onViewCreated binds the views, routes every button to the fragment's onClick, and builds
 * editableFields, which pairs each registration input with its hint text. onClick switches forms,
 * checks the login email before loginRequest, or clears errors and calls registrationRequest; both
 * requests report to the shared callback. The callback stores the access token and hands control
 * to MainActivity or IntroActivity, or puts error messages on the inputs of the form that is
 * showing. confirmationEmail is written when a request is built and read back by the callback.
 */
package com.lorrobex.localapp.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.fragment.app.Fragment

import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.IntroActivity
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.data.RegistrationResponse
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.http.MyHttpRequest
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.utils.Util
import com.lorrobex.localapp.webview.WebviewManager

import java.util.ArrayList

import kotlin.Pair

/**
 * This fragment handles the user's signup and login. It takes the inputed data and
 * creates the http request to the server. It observes the data response
 * and binds it to our activity.
 */
class RegistrationFragment : Fragment(R.layout.register_layout_intro), View.OnClickListener {

    /**
     * Assigned in onCreateView and set to null in onDestroyView, so the callback reaches views
     * through it with safe calls.
     */
    private var rootView: View? = null
    private val TAG: String = this::class.java.simpleName
    /**
     * Created in onCreate, and created again in the callback if it is still null when a token
     * arrives.
     */
    private var pm: PreferenceManager? = null
    private var bottomNavBool: Boolean? = null
    private lateinit var viewFlipper: ViewFlipper
    /**
     * Child indexes of viewFlipper; the callback compares displayedChild against these to choose
     * which form's fields get error messages.
     */
    private val LOGIN_CHILD:Int = 0
    private val REGISTRATION_CHILD: Int = 1
    private lateinit var registrationFlipperButton: Button
    private lateinit var loginFlipperButton: Button
    private lateinit var logInButton: Button
    private lateinit var loginLayout: RelativeLayout
    private lateinit var registrationLayout: RelativeLayout
    private lateinit var signUpButton: Button
    private lateinit var newsLetterCheckbox: CheckBox
    /**
     * Email of the last login or registration request; the callback passes it to IntroActivity or
     * copies it into the registration email field.
     */
    private var confirmationEmail: String? = null
    private lateinit var termsOfServiceText: TextView

    /**
     * Holds fullname, email and zipcode in that order: the callback uses index 1 as the email
     * input, and registrationRequest treats the first entry as the full name.
     */
    private lateinit var editableFields: ArrayList<Pair<EditText, String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "savedbool: $arguments")
        // Needs an attached activity; activity!! throws if the fragment is not attached yet.
        if (pm == null) {
            pm = PreferenceManager(activity!!)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Kept in rootView because initRegisterFields, loginRequest and the callback look up
        // inputs through it rather than through the view argument.
        rootView = inflater.inflate(R.layout.register_layout_intro, container, false)
        return rootView
    }

    /**
     * Must run before any listener setup, since reading a lateinit field before this throws
     * UninitializedPropertyAccessException.
     */
    private fun setBinding(view: View) {
        registrationLayout = view.findViewById(R.id.account_intro) as RelativeLayout
        viewFlipper = view.findViewById(R.id.form_content_flipper) as ViewFlipper
        Log.d(TAG, "viewFlipper: $viewFlipper")
        Log.d(TAG, "current view: ${viewFlipper.currentView}")

        // The cast requires the flipper's first child to be a RelativeLayout.
        loginLayout = viewFlipper.getChildAt(LOGIN_CHILD) as RelativeLayout
        Log.d(TAG, "login fields intro: $loginLayout")

        registrationFlipperButton = view.findViewById(R.id.sign_up_transaction_button) as Button
        loginFlipperButton = view.findViewById(R.id.register_fragment_transaction_button) as Button
        signUpButton = view.findViewById(R.id.sign_up_button) as Button
        logInButton = view.findViewById(R.id.log_in_button) as Button
        newsLetterCheckbox = view.findViewById(R.id.newsletter_checkbox) as CheckBox
        termsOfServiceText = view.findViewById(R.id.terms_of_service_text) as TextView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "view created for registration in: ${activity!!::class.java.simpleName}")
        // Order matters: setHintsRegisterFields iterates editableFields, which only exists after
        // initRegisterFields.
        setBinding(view)

        registrationFlipperButton.setOnClickListener(this)
        loginFlipperButton.setOnClickListener(this)

        initLoginFields(view)
        initRegisterFields()
        setHintsRegisterFields()
    }

    private fun initRegisterFields() {
        signUpButton.setOnClickListener(this)
        termsOfServiceText.setOnClickListener(this)
        // rootView!! holds here because this runs from onViewCreated, after onCreateView has
        // assigned it.
        editableFields = arrayListOf(
            Pair(rootView!!.findViewById<EditText>(R.id.fullname), getString(R.string.first_name_hint)),
            Pair(rootView!!.findViewById<EditText>(R.id.email), getString(R.string.email_hint)),
            Pair(rootView!!.findViewById<EditText>(R.id.zipcode), getString(R.string.zip_code_hint))
        )
    }

    private fun initLoginFields(view: View) {
        logInButton.setOnClickListener(this)

        val registrationInfoText = view.findViewById(R.id.form_title_login) as TextView
    }

    /**
     * registrationRequest finds the email and zip inputs by comparing their hint with these same
     * strings, so the hints must stay equal to the resources.
     */
    private fun setHintsRegisterFields() {
        for(entry in editableFields) {
            entry.first.setHint(entry.second)
        }
    }

    /**
     * Shared by loginRequest and registrationRequest.
     */
    private val callback = object: RequestCallback<RegistrationResponse> {

        override fun <T> getResponse(obj: T) {
            Log.d(TAG, "RequestCallback: $obj")
            // A reply that arrives after the fragment has left the screen is dropped.
            if (!isAdded) return
            // Unchecked cast; a reply of another type throws ClassCastException.
            val response = obj as RegistrationResponse
            val errors = response?.errors
                // The host is told apart by class simple name, and the intro progress indicator is
                // hidden for every reply before success is examined.
                if(activity!!::class.java.simpleName == "IntroActivity") {

                    (activity as IntroActivity).toggleProgressIndicator(View.GONE)

                }

                // success is compared as text; a value other than "true" or "false" leaves the
                // screen unchanged apart from the hidden indicator.
                if(response?.success == "true") {
                    if (response?.accessToken != null) {
                        Log.d(TAG, "access token not null: ${response?.accessToken}")
                        if(pm == null) {
                            pm = PreferenceManager(activity!!)
                        }
                        pm?.writeAccessToken(response.accessToken)
                        pm?.writeLogIn()
                        // With both pm writes done first, the token and login flag are stored
                        // whichever activity hosts the fragment.
                        if(activity!!::class.java.simpleName == "MainActivity") {
                            (activity as MainActivity).APP_STATE = URLs.Factory.EMAIL_SENT_STATE
                            (activity as MainActivity).setAccessToken()
                            (activity as MainActivity).emailSent = true
                            (activity as MainActivity).removeLogInTextToolbar()
                            // MainActivity prefers profile_image_url over profile_image, while the
                            // IntroActivity branch below checks them in the reverse order.
                            if(response.user.attributes.profile_image_url != null) {
                                (activity as MainActivity).profileImageUrl = response.user.attributes.profile_image_url
                                pm?.writeProfileImageUrl(response.user.attributes.profile_image_url)
                            } else if(response.user.attributes.profile_image != null) {
                                (activity as MainActivity).profileImageUrl = response.user.attributes.profile_image
                                pm?.writeProfileImageUrl(response.user.attributes.profile_image)
                            }
                            (activity as MainActivity).onBackPressed()
                            (activity as MainActivity).registrationFragmentTransaction()
                        } else if(activity!!::class.java.simpleName == "IntroActivity") {
                            if(response.user.attributes.profile_image != null) {
                                // The fragment's confirmationEmail is copied to IntroActivity
                                // before setFinishedFields and nextPage run.
                                pm?.writeProfileImageUrl(response.user.attributes.profile_image)
                            } else if(response.user.attributes.profile_image_url != null) {
                                pm?.writeProfileImageUrl(response.user.attributes.profile_image_url)
                            }
                            (activity as IntroActivity).
                                confirmationEmail = confirmationEmail
                            (activity as IntroActivity).setFinishedFields()
                            (activity as IntroActivity).nextPage()
                            (activity as IntroActivity).skippedIntro = false

                        }


                    } else if(errors != null) {
                        // Success without a token but with errors: messages go to the input of the
                        // displayed form.
                        Log.d(TAG, "errors found")
                        if(viewFlipper.displayedChild == LOGIN_CHILD) {
                            // A message counts as present only when it is not the text "null".
                            if(errors.emailMessage != "null") {
                                rootView?.findViewById<EditText>(R.id.login_name_intro)?.setError(errors.emailMessage)
                            }
                            if(errors.usernameMessage != "null") {
                                // Applied after the email message, so when both exist the username
                                // message is the one left on the field.
                                rootView?.findViewById<EditText>(R.id.login_name_intro)?.setError(errors.usernameMessage)
                            }
                        } else if(viewFlipper.displayedChild == REGISTRATION_CHILD) {
                            if(errors.emailMessage != "null") {
                                // editableFields[1] is the registration email input.
                                editableFields[1].first.setError(errors.emailMessage)
                            }
                        }

                    }
                }else if(response?.success == "false") {
                    Log.d(TAG, "response false: ${response?.success}")
                    if(viewFlipper.displayedChild == LOGIN_CHILD) {
                        // If errors is null the left side is null, which is not equal to "null",
                        // so this branch runs then too.
                        if(errors?.loginMessage != "null") {
                            viewFlipper.findViewById<EditText>(R.id.login_name_intro).setError(response.msg)

                            viewFlipper.findViewById<TextView>(R.id.flip_back_button).setOnClickListener {
                                viewFlipper.displayedChild = LOGIN_CHILD
                            }
                            viewFlipper.displayedChild = REGISTRATION_CHILD
                            viewFlipper.findViewById<EditText>(R.id.email).setText(confirmationEmail)
                        }
                    } else if(viewFlipper.displayedChild == REGISTRATION_CHILD) {
                        if(errors != null && errors.emailMessage != "null") {
                            editableFields[1].first.setError(errors.emailMessage)
                        }
                    }
                }

        }
    }

    private fun loginRequest() {
        val request = MyHttpRequest(callback, URLs.Factory.LOGIN_URL, RegistrationResponse::class.qualifiedName)

         // Sends email, then access_token only when one is stored, then device_token, which may be
         // null since the value type is String?.
         val params = arrayListOf<Pair<String, String?>>(
            Pair("email", rootView?.findViewById<EditText>(R.id.login_name_intro)?.text.toString())
        )
        pm?.checkAccessToken()?.run {
            params.add(Pair("access_token", this))
        }

        params.add(Pair("device_token", LocalApp.firebaseToken))

        request.POSTString(params)

        // Read from the same field that was just posted, so it matches the email sent.
        confirmationEmail = rootView?.findViewById<EditText>(R.id.login_name_intro)?.text.toString()

        // For MainActivity the email is handed over; for IntroActivity the progress indicator is
        // shown and the callback hides it again.
        if(activity!!::class.java.simpleName == "MainActivity") {
            (activity as MainActivity).confirmationEmail = confirmationEmail
        } else if(activity!!::class.java.simpleName == "IntroActivity") {
            (activity as IntroActivity).toggleProgressIndicator(View.VISIBLE)
        }

    }

    private fun registrationRequest() {
        var registrationParams: ArrayList<Pair<String, String?>>? = null

        for(entry in editableFields) {
            if(registrationParams == null) {
                registrationParams = arrayListOf<Pair<String, String?>>(Pair("fullname", entry.first.text.toString()))
            } else if(entry.first.hint == getString(R.string.email_hint)){
                registrationParams.add(Pair("email", entry.first.text.toString()))
                confirmationEmail = entry.first.text.toString()
            } else if(entry.first.hint == getString(R.string.zip_code_hint) && Util().isZipCodeValid(entry.first)){
                registrationParams.add(Pair("zipcode", entry.first.text.toString()))
            }
        }
        // Inside run, this is the stored token, added only when checkAccessToken returns non-null.
        pm?.checkAccessToken()?.run {
            if(registrationParams != null) {
                registrationParams.add(Pair("access_token", this))
            }
        }
        registrationParams?.add(Pair("device_token", LocalApp.firebaseToken))
        newsLetterCheckbox.run {
            if(isChecked) {
                Log.d(TAG, "newsletter checked")
                // The flag is sent as "1" only when checked and is absent otherwise.
                registrationParams?.add(Pair("newsletter_signup", 1.toString()))
            }
        }
        val request = MyHttpRequest(callback, URLs.Factory.REGISTER_URL, RegistrationResponse::class.qualifiedName)

        // The list is null only when editableFields is empty, in which case !! throws.
        request.POSTString(registrationParams!!)

    }

    /**
     * Clears only the registration inputs; the login field's error is reset in onClick instead.
     */
    private fun clearFieldErrors() {
        for(entry in editableFields) {
            entry.first.setError(null)
        }

    }


    /**
     * Dispatches on the id of the clicked view, one branch per button or the terms text.
     */
    override fun onClick(v: View?) {

        if(v?.id == registrationFlipperButton.id) {
            Log.d(TAG, "FLIP $REGISTRATION_CHILD")
            viewFlipper.displayedChild = REGISTRATION_CHILD
            // Scrolls registrationLayout back to the top after a switch of forms.
            registrationLayout.scrollTo(0,0)
        } else if(v?.id == loginFlipperButton.id) {
            Log.d(TAG, "FLIP $LOGIN_CHILD")
            viewFlipper.displayedChild = LOGIN_CHILD
            registrationLayout.scrollTo(0,0)
        } else if(v?.id == signUpButton.id) {
            clearFieldErrors()
            registrationRequest()
        } else if(v?.id == logInButton.id) {
            // Stays false if login_name_intro is not found, so no request is sent then.
            var loginValidation = false

            rootView?.findViewById<EditText>(R.id.login_name_intro)?.run {
                setError(null)
                loginValidation = true
                // An invalid address shows the error message and blocks loginRequest.
                if(!(Util().isEmailValid(this.text.toString()))){
                    setError(getString(R.string.email_address_error))
                    loginValidation = false
                }
            }
            if(loginValidation) {
                loginRequest()
            }
        } else if(v?.id == termsOfServiceText?.id) {
            // Inflated with no parent because the dialog, not the fragment, owns this view.
            val dialogViewWebview = LayoutInflater.from(context).inflate(R.layout.webview_layout, null)
            val webview = dialogViewWebview.findViewById<WebView>(R.id.webview)

            val dialog = requireContext()?.let {
                AlertDialog.Builder(it)
                    .setView(dialogViewWebview)
                    .setPositiveButton("Ok", object: DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                        }
                    })
                    .create()
            }

            dialog?.run {
                // The first callback only logs console messages; the second hides av_indicator
                // inside the dialog view once it is called.
                WebviewManager(webview, URLs.Factory.TERMS_OF_USE_WEBVIEW, requireActivity(),
                    object: RequestCallback<WebViewConsoleMessage>{
                        override fun <T> getResponse(obj: T) {
                            Log.d(TAG, "response: $obj")
                        }
                    },
                    object: RequestCallback<Boolean>{
                        override fun <T> getResponse(obj: T) {
                            Log.d(TAG, "loaded: $obj")
                            dialogViewWebview.findViewById<ProgressBar>(R.id.av_indicator).visibility = View.GONE
                        }
                    },
                    dialogViewWebview
                )
                // Shown only after the WebviewManager has been given the webview and both
                // callbacks.
                this.show()
            }

        }
    }

    /**
     * Returns false if an entry before the zip code entry is blank; once the zip code entry is
     * reached it returns true, so that entry and any after it are not checked. Example: fullname
     * "Ann", email "" gives false.
     */
    private fun clientAuthentication(): Boolean {
        for(entry in editableFields) {
            if(entry.first.hint == getString(R.string.zip_code_hint)) {
                return true
            }
            if(entry.first.text.isBlank()) {
                return false
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy go while the fragment lives on; the
        // callback's safe calls on rootView then do nothing.
        rootView = null
    }

    companion object {

        /**
         * Kept in the companion because newInstance logs before the instance's TAG is used.
         */
        private val mTAG = RegistrationFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(bottomNavVisible: Boolean) =
            RegistrationFragment().apply {
                Log.d(mTAG, "newInstance")
                this.arguments = Bundle().apply {
                    // The key comes from a string resource read through LocalApp.instance; if that
                    // instance is null, the boolean is stored under a null key.
                    this.putBoolean(LocalApp.instance?.getString(R.string.bottom_nav_bundle_key), bottomNavVisible)

                    Log.d(mTAG, "newInstance: $bottomNavVisible")
                }
            }
    }
}
