/*
 * Shows the finish page in one of two states, chosen from flags on the hosting MainActivity. If
 * emailConfirmed is set, the fragment saves the confirmation, updates the toolbar, clears both
 * flags and shows only a back button. If only emailSent is set, it shows an open-email button and
 * an already-clicked link that POSTs the device token to the user URL. The callback's reply either
 * finishes confirmation and goes back, or shows an alert dialog. If neither flag is set, the
 * inflated layout stays as it is.
 */
package com.lorrobex.localapp.fragments

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.data.RegistrationResponse
import com.lorrobex.localapp.http.MyHttpRequest
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.utils.Util

class EmailConfirmationFragment : Fragment(R.layout.finish_page) {
    /**
     * Log tag for every message this fragment writes.
     */
    val TAG: String = "EmailConfirmationFragment"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "email confirmation on view created")

        // The cast throws ClassCastException if any activity other than MainActivity hosts this
        // fragment.
        val main = activity as MainActivity
        val pref = PreferenceManager(main)
        Log.d(TAG, "emailSent: ${main.emailSent}")
        // The confirmed check runs first, so when both flags are true the confirmed layout wins.
        if (main.emailConfirmed) {
            pref.writeEmailConfirmed(true)
            main.removeLogInTextToolbar()
            // The saved URL is read from preferences, and a blank value leaves the toolbar picture
            // unchanged.
            if (pref.getProfileImageUrl().isNotBlank()) {
                Log.d(TAG, "profile image url not null: ${main.profileImageUrl}")
                main.profileImageUrl = pref.getProfileImageUrl()

                Log.d(TAG, "${pref.getProfileImageUrl()}")
                main.setToolbarProfilePic(pref.getProfileImageUrl())
            } else {
                Log.d(TAG, "profile image NULL: ${pref.getProfileImageUrl()}")
            }
            // reset state after setting email confirmed in prefs and removing log in text from toolbar
            main.emailConfirmed = false
            main.emailSent = false

            val backButton = view.findViewById<Button>(R.id.finished_back_button)
            backButton.visibility = View.VISIBLE
            backButton.setBackgroundResource(R.drawable.rounded_button)
            backButton.setTextColor(resources.getColor(R.color.white,resources.newTheme()))
            Log.d(TAG, "back click set")
            backButton.setOnClickListener {
                Log.d(TAG, "back button pressed: $it")
                // Back leaves this page through the activity's own back handling.
                main.onBackPressed()
            }

            val nextButton = view.findViewById<Button>(R.id.next_button_finished)
            // INVISIBLE hides the button but keeps its space in the layout, unlike GONE in the
            // other branch.
            nextButton.visibility = View.INVISIBLE

            val alreadyClickedTextview = view.findViewById<TextView>(R.id.already_clicked_link)
            alreadyClickedTextview.visibility = View.INVISIBLE
        } else if (main.emailSent){
            main.emailConfirmed = false
            val backButton = view.findViewById<Button>(R.id.finished_back_button)
            // GONE removes the back button from layout so the remaining views can take its space.
            backButton.visibility = View.GONE

            val nextButton = view.findViewById<Button>(R.id.next_button_finished)
            nextButton.visibility = View.VISIBLE

            val alreadyClickedTextview = view.findViewById<TextView>(R.id.already_clicked_link)
            alreadyClickedTextview.visibility = View.VISIBLE
            alreadyClickedTextview.setOnClickListener {
                verifyEmailRequest()
            }

            val typedValue = TypedValue()
            var actionBarHeight = 0


            // resolveAttribute returns false when the theme lacks actionBarSize, and then
            // actionBarHeight stays 0 and the margin is unchanged. For example, 56dp at density 3
            // gives 168px, and with an existing bottom margin of 16px the new margin is 184px.
            if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
                }
            val layoutParams = view.findViewById<TextView>(R.id.already_clicked_link).layoutParams as ViewGroup.MarginLayoutParams
            val bottomMargin = actionBarHeight + layoutParams.bottomMargin
            Log.d(TAG, "actionbarheight: $bottomMargin")
            val layoutParams1 = view.findViewById<TextView>(R.id.already_clicked_link).layoutParams as ViewGroup.MarginLayoutParams
            // The link's own params object is changed in place, so its left, top and right margins
            // become 0. The bottom margin is read from a freshly inflated view each time, so it
            // does not grow across recreations.
            layoutParams1.setMargins(0, 0, 0, bottomMargin)
            nextButton.text = getString(R.string.open_email)
            nextButton.setOnClickListener {
                Util().tryVerifyMail(activity as Activity)
            }

            val mainText = view.findViewById<TextView>(R.id.title_finished_text_view)
            mainText.text = getString(R.string.finished_page_email_confirmation_title)

            val alreadyClickedText = view.findViewById<TextView>(R.id.already_clicked_link)
            // A View holds only one click listener, so this call replaces the one set above with
            // the same request plus a log line.
            alreadyClickedText.setOnClickListener {
                Log.d(TAG, "confrimed email text clicked")
                verifyEmailRequest()

            }
            val confirmEmailDescription = view.findViewById<TextView>(R.id.finished_description)
            val loadedEmail = main.confirmationEmail
            // With no stored address, a fixed sentence is shown. Otherwise the text is message 1,
            // a space, the address, then message 2 with no separator before it.
            if (loadedEmail == null) {
                confirmEmailDescription.text = "An Email was sent to your account. Please click the link in your email to complete registration"
            } else {
                confirmEmailDescription.text = getString(R.string.check_email_confirmation_messaging_1) + " " + loadedEmail + getString(R.string.check_email_confirmation_messaging_2)
            }

        }
    }
    /**
     * Receives the reply to verifyEmailRequest. The cast throws if any type other than
     * RegistrationResponse arrives.
     */
    private val callback = object : RequestCallback<RegistrationResponse> {
        override fun <T> getResponse(obj: T) {
            Log.d(TAG, "$obj")
            with(obj as RegistrationResponse) {
                // success is compared as the text "true", and any other reply is dropped without a
                // message.
                if (this.success == "true") {
                    val user = this.user
                    val emailConfirmed = user.attributes.emailConfirmed
                    val deviceMatches = user.attributes.deviceMatches
                    // A reply that arrives after the fragment has left the screen is dropped.
                    if (!isAdded) return
                    val main = activity as MainActivity
                    // Both checks must pass: for example, emailConfirmed "1" with deviceMatches
                    // false still leads to the alert dialog.
                    if (emailConfirmed == "1" && deviceMatches) {
                        Log.d(TAG, "email confirmed and device matches")
                        main.APP_STATE = URLs.EMAIL_CONFIRMED_STATE

                        Util().setToolbarProfilePic(user, main)

                        PreferenceManager(main).writeEmailConfirmed(true)
                        main.onBackPressed()
                    } else {
                        Util().createDialogInterface(activity as Activity, getString(R.string.skip_page_title), getString(R.string.email_confirmation_alert))
                    }
                }
            }
        }
    }
    private fun verifyEmailRequest() {
        // Sends one form field, device_token, taken from LocalApp.firebaseToken. The reply is
        // parsed as RegistrationResponse by its qualified class name and handed to callback.
        MyHttpRequest(callback = callback, mUrl=URLs.USER_URL, mType=RegistrationResponse::class.qualifiedName).POSTString(arrayListOf( Pair(first="device_token", second=LocalApp.firebaseToken)))
    }
}
