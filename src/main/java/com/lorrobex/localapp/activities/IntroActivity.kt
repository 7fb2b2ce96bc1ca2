/*
 * Runs the launch flow: it shows the splash screen, waits briefly, and then either goes straight
 * to MainActivity or shows a one-page setup screen where the user picks which alert topics to turn
 * on. A stored preference check in startIntro decides between the two paths. On the setup path,
 * the chosen switches become AlertHttpRequest ON/OFF calls and matching preferences are cleared.
 * On Android 13 and later, an enabled alert first asks for notification permission, and
 * onRequestPermissionsResult continues the flow. Every exit goes through startApp, which passes
 * any ACTION_VIEW deep link on to MainActivity and then finishes this activity.
 */
package com.lorrobex.localapp.activities

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.R
import com.lorrobex.localapp.adapters.CustomViewPager
import com.lorrobex.localapp.adapters.CustomViewPagerAdapter
import com.lorrobex.localapp.data.AlertItem
import com.lorrobex.localapp.data.RegistrationResponse
import com.lorrobex.localapp.data.StartupItem
import com.lorrobex.localapp.data.User
import com.lorrobex.localapp.databinding.ActivityIntroBinding
import com.lorrobex.localapp.fragments.RegistrationFragment
import com.lorrobex.localapp.http.AlertHttpRequest
import com.lorrobex.localapp.http.MyHttpRequest
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.utils.Util
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IntroActivity: AppCompatActivity() {

    private val TAG:String = "IntroActivity"
    private var preferenceManager: PreferenceManager? = null
    private var viewPager: CustomViewPager? = null
    private var registerFragment: RegistrationFragment? = null
    private var viewPagerAdapter: CustomViewPagerAdapter? = null
    private var finishButton:Button? = null
    private var skipButton:TextView? = null
    private var nextButton:Button? = null
    private var progressIndicator:ProgressBar? = null
    private var prevPosition:Int = 0
    private var SET_UP_POSITION: Int = 0
    private var programmingSwitch:SwitchCompat? = null
    private var breakingSwitch:SwitchCompat? = null
    private var hometownSwitch:SwitchCompat? = null
    private var binding: ActivityIntroBinding? = null
    var confirmationEmail:String? = null
    private val layouts: Array<Int> = arrayOf(
        R.layout.setu_up_intro
    )
    var skippedIntro:Boolean = true

    /**
     * Handles the user lookup sent by verifyEmailRequest. The generic response is cast to
     * RegistrationResponse. Success is compared as the string "true", so any other value makes the
     * callback do nothing.
     */
    private val callback: RequestCallback<RegistrationResponse>  =
        object : RequestCallback<RegistrationResponse> {
            override fun <T> getResponse(obj: T) {
                Log.d(TAG, obj.toString())
                val response = obj as RegistrationResponse
                if (response.success == "true") {
                    val user: User = response.user
                    val emailConfirmed = user.attributes.emailConfirmed
                    val deviceMatches = user.attributes.deviceMatches
                    // Both conditions are needed: emailConfirmed must be the string "1" and
                    // deviceMatches must be true. Only then does the finished page appear and the
                    // confirmation get stored; otherwise the user sees a dialog asking them to
                    // confirm their email.
                    if (emailConfirmed == "1" && deviceMatches) {
                        setFinishedFields()
                        preferenceManager?.writeEmailConfirmed(true)
                    } else {
                        Util().createDialogInterface(this@IntroActivity,
                            getString(R.string.skip_page_title),
                            getString(R.string.email_confirmation_alert))
                    }
                }
            }
        }

    /**
     * Used by startupRequest; startApp is called only when the StartupItem reports success, and a
     * failed response leaves the user on this screen.
     */
    private val startupCallback: RequestCallback<StartupItem> =
        object : RequestCallback<StartupItem> {
            override fun <T> getResponse(obj: T) {
                Log.d(TAG, "callback: $obj")
                val response = obj as StartupItem
                if (response.success) {
                    startApp()
                }
            }
        }

    /**
     * Alert responses are only logged here; nothing in this activity depends on their content.
     */
    private val alertCallback: RequestCallback<AlertItem> =
        object : RequestCallback<AlertItem> {
            override fun <T> getResponse(obj: T) {
                Log.d(TAG, "alert response: $obj")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "oncreate: ${intent.action}")
        // Phones are locked to portrait; on tablets the orientation follows the device.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // installSplashScreen is only called on API 31 (S) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        }
        // Keep the splash screen up briefly before deciding where to go
        lifecycleScope.launch {
            // lifecycleScope cancels this coroutine if the activity is destroyed during the 1500
            // ms wait, so startIntro never runs on a dead activity. It resumes on the main thread,
            // which allows setContentView inside startIntro.
            delay(1500)
            startIntro()
        }
    }

    private fun startIntro() {
        // The theme must be set before setBinding inflates the layout, so the views pick up
        // AppTheme instead of the splash theme.
        setTheme(R.style.AppTheme)
        // When initPrefManager returns true, no layout is ever inflated here; the activity goes
        // straight to MainActivity.
        if (initPrefManager()) {
            Log.d(TAG, "pref manager true: starting app")
            startApp()
        } else {
            Log.d(TAG, "pref manager false: setting app theme")
            setBinding()
            initSetUpPage()
        }
    }

    /**
     * Sends a GET to the startup endpoint; MyHttpRequest is given the result class's qualified
     * name along with the callback that receives the response.
     */
    fun startupRequest(callback: RequestCallback<StartupItem>) {
        MyHttpRequest(
            callback, URLs.STARTUP_URL, StartupItem::class.qualifiedName).GETString()
    }

    private fun setBinding() {
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The white color is resolved against a fresh theme from resources.newTheme(), not against
        // this activity's theme.
        binding?.root?.setBackgroundColor(resources.getColor(R.color.white, resources.newTheme()))
        progressIndicator = binding?.progressIndicator
        skipButton = binding?.skipButton
        // Skipping stores the tooltip flag as false, while the setup page's next button stores
        // true.
        skipButton?.setOnClickListener {
            preferenceManager?.writeToolTipShown(false)
            startApp()
        }
    }

    private fun initPager() {
    }

    /**
     * Returns 0 when there is no pager, the same value as the first page.
     */
    fun currentPage(): Int {
        Log.d(TAG, "current page: ${viewPager?.currentItem ?: 0}")
        return viewPager?.currentItem ?: 0
    }

    fun toggleProgressIndicator(vis: Int) {
        progressIndicator?.visibility = vis
    }

    fun nextPage() {
        viewPager?.let {
            // Moves forward one item, for example from item 2 to item 3.
            it.currentItem = (viewPager?.currentItem ?: 0).plus(1)
        }
    }

    /**
     * Only the first button passed in is kept. A later call with a different button attaches the
     * click listener to the first button again and leaves the new one without a listener.
     */
    fun setNextButton(button: Button) {
        if ( nextButton == null ) {
            nextButton = button
        }
        nextButton?.setOnClickListener {
            nextPage()
        }
    }

    private fun initSetUpPage() {

        Log.d(TAG, "setup page")
        // The switches and the next button are only wired up when the inflated layout contains
        // set_up_description.
        if (findViewById<View>(R.id.set_up_description) != null) {
            programmingSwitch = findViewById(R.id.programming_switch)
            programmingSwitch?.trackTintList = ColorStateList.valueOf( this.getColor(R.color.track) )
            // Each switch gets one fixed track tint; its thumb becomes colorPrimary when checked
            // and thumb_off when unchecked.
            programmingSwitch?.setOnCheckedChangeListener { button, _ ->
                if (button.isChecked) {
                    programmingSwitch?.thumbTintList = ColorStateList.valueOf( this.getColor(R.color.colorPrimary) )
                } else {
                    programmingSwitch?.thumbTintList = ColorStateList.valueOf( this.getColor(R.color.thumb_off) )
                } }
            breakingSwitch = findViewById(R.id.breaking_news_switch)
            breakingSwitch?.trackTintList = ColorStateList.valueOf( this.getColor(R.color.track) )
            breakingSwitch?.setOnCheckedChangeListener { button, _ ->
                if (button.isChecked) {
                    breakingSwitch?.thumbTintList = ColorStateList.valueOf( this.getColor(R.color.colorPrimary) )
                } else {
                    breakingSwitch?.thumbTintList = ColorStateList.valueOf( this.getColor(R.color.thumb_off) )
                } }
            hometownSwitch = findViewById(R.id.hometown_notification_switch_intro)
            hometownSwitch?.trackTintList = ColorStateList.valueOf( this.getColor(R.color.track) )
            hometownSwitch?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    hometownSwitch?.thumbTintList = ColorStateList.valueOf( this.getColor(R.color.colorPrimary) )
                } else {
                    hometownSwitch?.thumbTintList = ColorStateList.valueOf( this.getColor(R.color.thumb_off) )
                } }
            // Each switch that is left off gets an OFF request, and its stored alert preference is
            // cleared.
            findViewById<Button>(R.id.next_button_setup).setOnClickListener {
                preferenceManager?.writeToolTipShown(true)

                // The three-way case sends a single request with the topics joined by "|" and
                // clears no preferences.
                if (breakingSwitch?.isChecked == true && programmingSwitch?.isChecked == true && hometownSwitch?.isChecked == true) {
                    AlertHttpRequest(this, "breaking|programming|hometown", AlertHttpRequest.STATE_ON)
                } else if (breakingSwitch?.isChecked == true && programmingSwitch?.isChecked == true) {

                         // With two switches on, three separate requests go out, one per topic.
                         AlertHttpRequest(this, "programming", AlertHttpRequest.STATE_ON)
                         AlertHttpRequest(this, "breaking", AlertHttpRequest.STATE_ON)
                         AlertHttpRequest(this, "hometown", AlertHttpRequest.STATE_OFF)
                    // The branches test combinations from most specific to least, so the
                    // two-switch cases must come before the single-switch ones. With all three
                    // switches off, none of the branches match, so no alert request is sent and
                    // nothing is cleared.
                    preferenceManager?.clearHometownAlert()
                } else if (breakingSwitch?.isChecked == true && hometownSwitch?.isChecked == true) {

                         AlertHttpRequest(this, "programming", AlertHttpRequest.STATE_OFF)
                         AlertHttpRequest(this, "breaking", AlertHttpRequest.STATE_ON)
                         AlertHttpRequest(this, "hometown", AlertHttpRequest.STATE_ON)

                    preferenceManager?.clearProgrammingAlert()
                } else if (programmingSwitch?.isChecked == true && hometownSwitch?.isChecked == true) {

                         AlertHttpRequest(this, "programming", AlertHttpRequest.STATE_ON)
                         AlertHttpRequest(this, "breaking", AlertHttpRequest.STATE_OFF)
                         AlertHttpRequest(this, "hometown", AlertHttpRequest.STATE_ON)

                    preferenceManager?.clearBreakingAlert()
                } else if (breakingSwitch?.isChecked == true) {

                         AlertHttpRequest(this, "breaking", AlertHttpRequest.STATE_ON)
                         AlertHttpRequest(this, "programming", AlertHttpRequest.STATE_OFF)
                        AlertHttpRequest(this, "hometown", AlertHttpRequest.STATE_OFF)

                    preferenceManager?.clearHometownAlert()
                    preferenceManager?.clearProgrammingAlert()
                } else if (programmingSwitch?.isChecked == true) {

                         AlertHttpRequest(this, "programming", AlertHttpRequest.STATE_ON)
                         AlertHttpRequest(this, "breaking", AlertHttpRequest.STATE_OFF)
                        AlertHttpRequest(this, "hometown", AlertHttpRequest.STATE_OFF)

                    preferenceManager?.clearHometownAlert()
                    preferenceManager?.clearBreakingAlert()
                } else if (hometownSwitch?.isChecked == true) {

                         AlertHttpRequest(this, "programming", AlertHttpRequest.STATE_OFF)
                         AlertHttpRequest(this, "breaking", AlertHttpRequest.STATE_OFF)
                        AlertHttpRequest(this, "hometown", AlertHttpRequest.STATE_ON)

                    preferenceManager?.clearProgrammingAlert()
                    preferenceManager?.clearBreakingAlert()
                }

                // Runtime notification permission only exists from API 33 (TIRAMISU). Below that,
                // or when no topic is enabled, the app starts right away; otherwise startApp is
                // left to onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (hometownSwitch?.isChecked == true || programmingSwitch?.isChecked == true || breakingSwitch?.isChecked == true) {
                        Util().checkNotificationsPermission(this)
                    } else {
                        startApp()
                    }
                } else {
                    startApp()
                }
            }
        }
    }

    /**
     * Turns the finished page into its final state. It shows the finish button with the finish
     * label, hides the back button and the "already clicked" link, and swaps in the finished title
     * and description. The skip button is hidden too. Lookups go through viewPager, so nothing
     * happens when it is null.
     */
    fun setFinishedFields() {
        viewPager?.findViewById<Button>(R.id.next_button_finished)?.visibility = View.VISIBLE
        viewPager?.findViewById<Button>(R.id.next_button_finished)?.text =
            getString(R.string.finish_button_string)
        viewPager?.findViewById<Button>(R.id.finished_back_button)?.visibility = View.GONE
        viewPager?.findViewById<TextView>(R.id.already_clicked_link)?.visibility = View.GONE
        viewPager?.findViewById<TextView>(R.id.finished_description)?.setText(R.string.intro_finished)
        viewPager?.findViewById<TextView>(R.id.title_finished_text_view)?.setText(R.string.finished_page_title)
        skipButton?.visibility = View.GONE
        viewPager?.findViewById<Button>(R.id.next_button_finished)?.setOnClickListener {
            Log.d(TAG, "finish button clicked")
            // The email confirmation is stored before startApp, because startApp finishes this
            // activity.
            writeEmailConfirmed()
            startApp()
        }
    }

    private fun verifyEmailRequest() {
        // The only request field is this device's Firebase token, read from LocalApp at the moment
        // of the call.
        MyHttpRequest( callback,
                        URLs.USER_URL,
                    RegistrationResponse::class.qualifiedName )
            .POSTString(arrayListOf( Pair("device_token", LocalApp.firebaseToken)))
    }

    private fun initPrefManager(): Boolean {
        preferenceManager = PreferenceManager(this)
        // The non-null assertion is safe here only because preferenceManager was assigned on the
        // previous line.
        return preferenceManager!!.checkPreference()
    }

    private fun writeIntroPreference() {
        Log.d(TAG, "writing intro preference")
        preferenceManager?.writePreferences()
    }

    private fun writeEmailConfirmed() {
        preferenceManager?.writeEmailConfirmed(true)
    }

    /**
     * Every exit path goes through here, so writing the intro preference in this method covers
     * skip, finish, startup success and permission grant alike.
     */
    fun startApp() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // The action and URI of an incoming ACTION_VIEW are copied, so MainActivity receives the
        // same deep link.
        if (intent.action == Intent.ACTION_VIEW) {
            mainIntent.action = intent.action
            mainIntent.data = intent.data
        }
        writeIntroPreference()
        startActivity(mainIntent)
        // finish() takes this activity off the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    /**
     * Handles a link delivered while this activity is already running. The link completes signup
     * only when its URL contains the stored access token. In that case the finished page is shown
     * and a SIGN_UP analytics event is logged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.d(TAG, "new intent: ${intent?.action}")
        if (intent?.action != null) {
            if (intent.action == Intent.ACTION_VIEW) {
                val url = intent.data.toString()
                Log.d(TAG, "data url: $url")
                // The non-null check comes before the assertion on the next line, which calls
                // checkAccessToken a second time.
                if (preferenceManager?.checkAccessToken() != null) {
                    if (url.contains( preferenceManager?.checkAccessToken()!! )) {
                        setFinishedFields()
                        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
                    }
                }
            }
        }
    }

     override fun onStart() {
        super.onStart()
        // onStart only logs the intent; deep-link data is acted on in startApp and onNewIntent.
        Log.d(TAG, "started: ${intent.action}")
        if (intent.action != null) {
            if (intent.action == Intent.ACTION_VIEW) {
                Log.d(TAG, "message: ${intent.data}")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "stopped")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "paused")
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "resumed")
    }

    /**
     * This is the second half of the notification step started from the setup page's next button.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Util().NOTIFICATIONS_REQUEST_CODE has to match the code used by
        // Util().checkNotificationsPermission, or this branch is never taken.
        if ( requestCode == Util().NOTIFICATIONS_REQUEST_CODE) {
            for (permission in permissions) {
                // grantResults[0] is checked for every POST_NOTIFICATIONS entry. The app starts
                // only when that first result is granted; if it is denied, the activity stays on
                // the setup page.
                if (permission == Manifest.permission.POST_NOTIFICATIONS) {
                    // grantResults is empty when the request was cancelled
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startApp()
                    }
                }
            }
        }
    }
}
