/*
 * Hosts the app's single screen: a drawer, a flipping toolbar, a bottom navigation bar and a
 * NavHostFragment. onCreate finds the views, then posts the device push token to the startup
 * endpoint. The startup callback builds the drawer and bottom menus from server tags and opens any
 * web link carried by a notification or deep link. Two kinds of screen share one container:
 * NavController destinations reached through navigateFragment, and web, registration and profile
 * fragments added on top of the nav host by plain fragment transactions. onBackPressed removes
 * those overlays and keeps webViewUrlStack, the toolbar page and bottom bar visibility in step,
 * while navigationBundle carries URLs and tab sources into whichever screen opens next.
 */
package com.lorrobex.localapp.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.iterator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.get
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.picasso.Picasso
import com.lorrobex.localapp.HamburgerMenuManager
import com.lorrobex.localapp.HomeFragmentViewModel
import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.R
import com.lorrobex.localapp.data.BottomNavigationTag
import com.lorrobex.localapp.data.NavigationTag
import com.lorrobex.localapp.data.StartupItem
import com.lorrobex.localapp.fragments.EmailConfirmationFragment
import com.lorrobex.localapp.fragments.Fragment2
import com.lorrobex.localapp.fragments.Fragment3
import com.lorrobex.localapp.fragments.Fragment4
import com.lorrobex.localapp.fragments.Fragment5
import com.lorrobex.localapp.fragments.MultiWebViewFragment
import com.lorrobex.localapp.fragments.RegistrationFragment
import com.lorrobex.localapp.fragments.SingleWebViewFragment
import com.lorrobex.localapp.fragments.UserProfileFragment
import com.lorrobex.localapp.http.AlertHttpRequest
import com.lorrobex.localapp.http.MyHttpRequest
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.notifications.MyFirebaseMessagingService
import com.lorrobex.localapp.utils.Util

import java.util.Locale
import java.util.Stack

import kotlin.reflect.KClass

/**
 * The activity is its own listener for NavController destination changes, drawer and bottom item
 * selection, and toolbar icon clicks; initNav and initMainToolbarItems register it for each of
 * these.
 */
class MainActivity : AppCompatActivity(),
    NavController.OnDestinationChangedListener,
    NavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener {

    private val TAG = "MainActivity"
    /**
     * Decides what the toolbar navigation icon does: true opens the drawer, false acts as a back
     * press. flipToolbar sets it together with the drawer lock mode.
     */
    private var openDrawer = true
    /**
     * Filled by initNavMenu with every item of the drawer menu once HamburgerMenuManager has built
     * it.
     */
    private val hamburgerToppings = ArrayList<MenuItem>()
    /**
     * Shared argument bundle that is never cleared, so keys written for one screen stay for later
     * ones. webFragmentTransaction passes a copy to the fragment it adds, while navigateFragment
     * and reloadCurrentFragment pass it to NavController as destination arguments.
     */
    var navigationBundle = Bundle()
    private var navController: NavController? = null
    private var appBarConfiguration: AppBarConfiguration? = null

    private var drawer: DrawerLayout? = null
    private var pm: PreferenceManager? = null
    private var expandedMenuValue = 0
    /**
     * The drawer item treated as selected. initNavMenu starts it at the first menu item and
     * onNavigationItemSelected updates it for web links.
     */
    private var checkedItem: MenuItem? = null
    private var startupItem: StartupItem? = null

    private var hamburgerMenuManager: HamburgerMenuManager? = null
    private val FILECHOOSER_RESULTCODE = 1
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Callback for a pending web file chooser. onActivityResult hands it the chosen URIs once and
     * then sets it to null so it is not called a second time.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Holds one URL per web fragment added by webFragmentTransaction. onBackPressed pops an entry
     * when a web overlay is removed and clears the stack when a tab fragment is uncovered.
     */
    var webViewUrlStack = Stack<String>()
    var firebaseAnalytics: FirebaseAnalytics? = null
    private var firebaseEventParams: Bundle? = null

    /**
     * Each toolbar tag is both a mode for flipToolbar and the index of a child in toolbarFlipper:
     * 0 home with the hamburger icon, 1 registration, 2 content (holding the share and font
     * buttons), 3 list.
     */
    private val LIST_TOOLBAR_TAG = 3
    private val CONTENT_TOOLBAR_TAG = 2
    private var HOME_TOOLBAR_TAG = 0
    private val REGISTRATION_TOOLBAR_TAG = 1

    /**
     * Compared with URLs state constants. The startup callback moves it from the email-sent state
     * to the email-confirmed state once the server reports the confirmation.
     */
    var APP_STATE = URLs.LOGGED_OUT_STATE
    var emailSent = false

    var emailConfirmed = false

    var CONTACT_WEBVIEW_STOPPED = false

    /**
     * Cached copy of the stored access token, loaded by setAccessToken. When it is null,
     * registrationFragmentTransaction takes the sign-up path instead of the profile path.
     */
    private var accessToken: String? = null
    var confirmationEmail: String? = null
    var profileImageUrl: String? = null
    private var notifications: ImageView? = null
    private var app_logo: ImageView? = null
    private var user_profile: ImageView? = null
    var notifToolTipLayout: RelativeLayout? = null
    private var appBar: AppBarLayout? = null
    var hometownNotificationAlertDialog: AlertDialog? = null

    private var toolbarFlipper: ViewFlipper? = null
    private var toolbar: Toolbar? = null
    private var log_text: TextView? = null
    private val homeViewModel: HomeFragmentViewModel by viewModels()

    private var bottomNavigationView: BottomNavigationView? = null
    private var hamburgerNavigationView: NavigationView? = null
    /**
     * Written by showBottomNav, hideBottomNav and handleBottomNav. Visibility checks read the view
     * itself through isBottomNavVisible, not this flag.
     */
    var bottomNavHidden = false


    /**
     * Setup runs in a fixed order: layout, view references, stored token, preferences and
     * analytics, navigation, and last the startup request, whose callback relies on all of the
     * earlier fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate started test")

        setContentView(R.layout.activity_main)

        // Initialize navigation views directly in onCreate
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        if (bottomNav != null) {
            bottomNav.visibility = View.VISIBLE
            // Raises the bar above sibling views in its parent, so overlapping content added later
            // in the layout does not draw over it.
            bottomNav.bringToFront() // Ensure it's on top
            Log.d(TAG, "Bottom nav visibility directly set in onCreate: ${bottomNav.visibility == View.VISIBLE}")
        } else {
            Log.e(TAG, "Bottom navigation view is null in onCreate!")
        }

        val hamburgerNav = findViewById<NavigationView>(R.id.hamburger_menu)
        if (hamburgerNav != null) {
            hamburgerNav.visibility = View.VISIBLE
            Log.d(TAG, "Hamburger nav visibility directly set in onCreate: ${hamburgerNav.visibility == View.VISIBLE}")
        } else {
            Log.e(TAG, "Hamburger navigation view is null in onCreate!")
        }

        // Store the references for later use
        bottomNavigationView = bottomNav
        hamburgerNavigationView = hamburgerNav

        // Bottom nav starts out shown
        bottomNavHidden = false

        // The token is loaded before pm is assigned; setAccessToken builds its own
        // PreferenceManager, so this does not depend on pm.
        if (PreferenceManager(this).checkAccessToken() != null) {
            setAccessToken()
        }
        // pm has to be set before the startup callback runs, because the callback reads the
        // tooltip and email-confirmed flags through it and skips those steps if it is null.
        pm = PreferenceManager(this)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseEventParams = Bundle()

        // Initialize navigation early
        initNavigationComponents()

        // Called last so that navController, the toolbar and both navigation views exist when the
        // response arrives and initNav, initNavMenu and populateBottomNav use them.
        startupRequest(startupCallback)
    }

    /**
     * Looks up the drawer, the navigation views, the toolbar flipper, the app bar and the toolbar
     * icons, installs the toolbar as the action bar and obtains navController. The wiring that
     * needs server data is left to initNav.
     */
    private fun initNavigationComponents() {
        Log.d(TAG, "Initializing navigation components early")

        // Initialize drawer and navigation
        if (drawer == null) {
            drawer = findViewById(R.id.drawer)
        }

        // Initialize navigation views
        bottomNavigationView = findViewById(R.id.bottom_nav_view)
        hamburgerNavigationView = findViewById(R.id.hamburger_menu)

        // Initialize other UI components
        val navMainRelativeLayout = findViewById<RelativeLayout>(R.id.main_relative_layout)
        // These lookups dereference their results without null checks, so activity_main must
        // contain main_relative_layout holding nav_main_layout, or onCreate throws.
        val navMainLayout = navMainRelativeLayout.findViewById<CoordinatorLayout>(R.id.nav_main_layout)
        toolbarFlipper = navMainLayout.findViewById(R.id.toolbar_flipper)
        // The app bar is looked up inside the drawer; if the drawer is missing, appBar stays null
        // and showToolbar and hideToolbar do nothing.
        appBar = drawer?.findViewById(R.id.appBar)

        // Force navigation visibility with explicit debug logs
        bottomNavigationView?.apply {
            visibility = View.VISIBLE
            bringToFront() // Ensure it's on top of other layers
            Log.d(TAG, "Bottom navigation visibility set to VISIBLE")
        }

        hamburgerNavigationView?.apply {
            visibility = View.VISIBLE
            Log.d(TAG, "Hamburger navigation visibility set to VISIBLE")
        }

        drawer?.apply {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            Log.d(TAG, "Drawer unlock mode set")
        }

        bottomNavHidden = false

        // Setup toolbar
        toolbar = drawer?.findViewById(R.id.toolbar)
        // Installing the action bar here lets the activity use supportActionBar before the startup
        // response arrives; initNav installs it again and adds NavController wiring.
        setSupportActionBar(toolbar)

        // Initialize toolbar items
        notifications = findViewById(R.id.notifications)
        app_logo = findViewById(R.id.app_logo)
        user_profile = findViewById(R.id.user_profile)
        log_text = findViewById(R.id.log_text)

        // Setup NavController
        val nav_host_fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The cast throws if nav_host_fragment is missing or is not a NavHostFragment.
        // navigateFragment, onResume, reloadCurrentFragment and back handling all read this
        // controller.
        navController = nav_host_fragment.findNavController()

    }

    /**
     * Receives the startup response. The object is cast to StartupItem without a type check.
     * Menus, tooltip and profile picture are set up only when success is true, while the
     * ACTION_VIEW deep-link handling at the end runs in either case.
     */
    private val startupCallback = object : RequestCallback<StartupItem> {
        override fun <T> getResponse(obj: T) {
            val startupItem = obj as StartupItem
            // When success is false, initNav is not called, so the drawer toggle, item listeners
            // and destination listener are never registered for this launch.
            if (startupItem.success) {
                Log.d(TAG, "user: " + startupItem.user)

                initNav()
                Log.d(TAG, "tool tip shown: " + pm?.getToolTipShown())
                // The tooltip and hometown dialog appear only while the stored tooltip-shown flag
                // is false. enableNotificationToolTip writes it true straight away, so a later
                // launch skips both even if the user never tapped the tooltip.
                if (pm!= null && pm?.getToolTipShown() == false) {
                    Log.d(TAG, "tool tip shown: " + pm?.getToolTipShown())
                    enableNotificationToolTip()
                    enableHometownNotificationDialog()
                }
                initNavMenu(startupItem.navigationTags)
                populateBottomNav(startupItem.bottomNavigationTags)


                // A launch from a push notification carries the link as an extra; it is stored
                // under the web view URL key and opened as a single web view. With no extra,
                // nothing opens.
                if (intent?.action == URLs.ACTION_NOTIF) {
                    val url = intent?.getStringExtra(MyFirebaseMessagingService.EXTRA_FIREBASE_MESSAGING_LINK_URL)
                    Log.d(TAG, "notification data: $url")

                    if (url != null) {
                        navigationBundle.putString(
                            getString(R.string.webview_url_key),
                            url
                        )
                        webFragmentTransaction(R.dimen.single_web_view_type)
                    }
                }

                startupItem.user?.let { user ->
                    if (APP_STATE == URLs.EMAIL_SENT_STATE && user.attributes.emailConfirmed == "1" && user.attributes.deviceMatches) {
                        APP_STATE = URLs.EMAIL_CONFIRMED_STATE
                        emailConfirmed = true
                        pm?.writeEmailConfirmed(emailConfirmed)
                    }

                    // With email confirmed, Util's setter is tried first. If it returns false and
                    // a non-blank URL is stored, that URL is loaded through Picasso. The login
                    // text is removed in both cases. Unconfirmed users get the default icon.
                    if (pm?.getEmailConfirmed() == true) {
                        val setProfilePic = Util().setToolbarProfilePic(user, this@MainActivity)
                        if (!setProfilePic && pm?.getProfileImageUrl()?.isBlank() == false) {
                            val imageUrl = pm?.getProfileImageUrl()
                            if (imageUrl != null) {
                                this@MainActivity.setToolbarProfilePic(imageUrl)
                            }
                        }
                        removeLogInTextToolbar()
                    } else {
                        resetToolbarProfilePic()
                        Log.d(TAG, "resetting toolbar profile pic on start")
                    }
                }
            }

            when {
                // For a view intent, the bare home page link opens nothing extra. A link
                // containing "/app/register" opens the registration flow, and any other link is
                // rewritten by Util into a web view URL and opened as a single web view.
                intent.action == Intent.ACTION_VIEW -> {
                    val link = intent.data.toString()

                    if (!link.contentEquals(getString(R.string.full_website_link))) {
                        Log.d(TAG, "content not home page: ${intent.data}")
                        if (intent.data.toString().contains("/app/register")) {
                            registrationFragmentTransaction()
                        } else {
                            val url = Util().changeWebsiteToWebview(intent.data.toString())
                            navigationBundle.putString(getString(R.string.webview_url_key), url)
                            webFragmentTransaction(R.dimen.single_web_view_type)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the device token as the single form field device_token. If LocalApp has no token,
     * Firebase Messaging is asked for one first; if that fetch fails, the method logs and returns,
     * so no request is made and the callback is never called.
     */
    private fun startupRequest(callback: RequestCallback<StartupItem>) {
        LocalApp.getToken()
        val httpRequest = MyHttpRequest(callback, URLs.STARTUP_URL, StartupItem::class.qualifiedName)

        if (LocalApp.getToken() != null) {
            httpRequest.POSTString(arrayListOf(Pair("device_token", LocalApp.getToken()!!)))
        } else {
            // No stored token yet, fetch it from Firebase before posting
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }

                val token = task.result
                Log.d(TAG, "token received")
                // A successful task with a null result would throw here through the non-null
                // assertion.
                httpRequest.POSTString(arrayListOf(Pair("device_token", token!!)))
            }
        }
    }

    private fun getStartupExtra(): StartupItem {
        val bundle = intent.extras
        return bundle?.get("STARTUP_EXTRA") as StartupItem
    }

    private fun setStartupData(startupItem: StartupItem) {
        this.startupItem = startupItem
        Log.d(TAG, "startup item: $startupItem")
    }

    /**
     * Called at the start of webFragmentTransaction, navigateFragment and onClick, so any
     * navigation hides the tooltip. INVISIBLE keeps its layout space, and the flag write keeps it
     * hidden on later launches.
     */
    fun dismissNotificationToolTip() {
        notifToolTipLayout?.visibility = View.INVISIBLE
        pm?.writeToolTipShown(true)
    }

    /**
     * cancel() also fires the dialog's cancel listener, which shows the tooltip as well, so the
     * tooltip is made visible twice; setting visibility twice has no further effect.
     */
    private fun dismissNotificationAlertShowToolTip(dialog: AlertDialog?) {
        dialog?.cancel()
        showNotificationToolTip()
    }

    /**
     * Builds and shows the opt-in dialog for hometown notifications. Closing it with the close
     * icon or the skip text, or cancelling it, brings up the tooltip. Saving dismisses it without
     * the tooltip, because dismiss() does not fire the cancel listener.
     */
    private fun enableHometownNotificationDialog() {
        val builder = AlertDialog.Builder(this)

        val hometownNotificationLayout: View = layoutInflater.inflate(R.layout.enable_hometown_notifications_layout, null)

        builder.setView(hometownNotificationLayout)
        hometownNotificationAlertDialog = builder.create()

        val hwnToggle = hometownNotificationLayout.findViewById<SwitchCompat>(R.id.hometown_notification_switch)
        val hwnSave = hometownNotificationLayout.findViewById<Button>(R.id.hometown_notification_save_button)
        // The save button stays hidden until the switch is turned on; the checked-change listener
        // below shows it and hides it again when the switch is turned off.
        hwnSave.visibility = View.GONE

        hometownNotificationLayout.findViewById<ImageView>(R.id.close_hometown_notifications)
            .setOnClickListener {
                dismissNotificationAlertShowToolTip(hometownNotificationAlertDialog)
            }

        // Sends an "on" request for the "hometown" alert. On Android 13 (TIRAMISU) and later it
        // also asks for the notification permission through Util; the answer comes back in
        // onRequestPermissionsResult.
        hwnSave.setOnClickListener {
            AlertHttpRequest(this, "hometown", AlertHttpRequest.STATE_ON)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hometownNotificationAlertDialog?.dismiss()
                Util().checkNotificationsPermission(this)
            } else {
                hometownNotificationAlertDialog?.dismiss()
            }
        }

        hometownNotificationLayout.findViewById<TextView>(R.id.hometown_notification_skip)
            .setOnClickListener{
                if (hometownNotificationAlertDialog != null){
                    dismissNotificationAlertShowToolTip(hometownNotificationAlertDialog!!)
                }
            }

        hwnToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                hwnSave.visibility = View.VISIBLE
            } else {
                hwnSave.visibility = View.GONE
            }
        }

        hometownNotificationAlertDialog?.setOnCancelListener {
            showNotificationToolTip()
            Log.d(TAG, "hometown notification dialog cancelled")
        }

        hometownNotificationAlertDialog?.setOnDismissListener {
            Log.d(TAG, "hometown notification dialog dismissed")
        }

        hometownNotificationAlertDialog?.show()
    }

    private fun showNotificationToolTip() {
        notifToolTipLayout?.visibility = View.VISIBLE
    }

    /**
     * Moves the tooltip under the notification bell and wires its button. A NullPointerException,
     * for example from the non-null assertion on the layout when the view is missing, is caught
     * and printed, and in that case the shown flag is not written.
     */
    private fun enableNotificationToolTip() {
        try {
            notifToolTipLayout = findViewById<View>(R.id.notification_tool_tip_layout) as RelativeLayout
            val toolTipButton = notifToolTipLayout?.findViewById<Button>(R.id.notification_tool_tip_button)
            toolTipButton?.setOnClickListener {
               dismissNotificationToolTip()
            }
            val layoutParams = notifToolTipLayout!!.layoutParams
            val notificationsIcon = notifications

            if (notificationsIcon != null) {
                val notifBellIcon = findViewById<ImageView>(R.id.notifications)

                // Place the tool tip under the notification bell, right-aligned to it
                val newX = (notifBellIcon.x - layoutParams.width) + notificationsIcon.width + (notificationsIcon.width / 2)

                // Sits 12 pixels below the bottom of the bell, which is its y position plus its
                // measured height.
                val newY = notificationsIcon.measuredHeight + notificationsIcon.y + 12

                notifToolTipLayout?.x = newX
                notifToolTipLayout?.y = newY
            }

            // Written even when the bell is null and the tooltip was not moved.
            pm?.writeToolTipShown(true)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after a successful startup response. It sets the top-level destinations, connects the
     * action bar and both navigation views to NavController, adds the drawer toggle, and then
     * replaces the default click and selection handlers with this activity's own.
     */
    private fun initNav() {
        if (drawer == null) {
            drawer = findViewById(R.id.drawer)
        }

        Log.d(TAG, "Configuring navigation components with full setup")

        // Full navigation setup can happen here now
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.homeFragment,
                R.id.fragment2,
                R.id.fragment3,
                R.id.fragment4,
                R.id.fragment5,
                R.id.multiWebViewFragment,
                R.id.registrationFragment,
                R.id.singleWebViewFragment
            ), drawer
        ) {

            // Fallback for navigateUp when there is no up destination. Returning false makes
            // onSupportNavigateUp go on to super instead of treating the up press as handled.
            false
        }

        toolbar = drawer?.findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        initMainToolbarItems()
        // All three setups are skipped unless both the controller and the configuration exist.
        navController?.let { controller ->
            appBarConfiguration?.let { config ->
                setupActionBarWithNavController(controller, config)
                bottomNavigationView?.setupWithNavController(controller)
                hamburgerNavigationView?.setupWithNavController(controller)
            }
        }
        // Called after setupActionBarWithNavController so that the bars icon is shown for
        // top-level destinations in place of the indicator chosen by the setup.
        setHamburgerIcon()

        // The toggle keeps the drawer icon in step with drawer slides, but the click listener set
        // just below replaces the toggle's own toolbar click handling.
        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer?.addDrawerListener(toggle)
        toggle.syncState()

        // Decided by openDrawer at click time: a locked-drawer mode (registration, content, list)
        // goes back, while home mode opens the drawer if it is not already open.
        toolbar?.setNavigationOnClickListener{
            Log.d(TAG, "nav clicked")
            if (!openDrawer) {
                onBackPressed()
            } else {
                if (drawer?.isDrawerOpen(GravityCompat.START) == false) {
                    drawer?.openDrawer(GravityCompat.START)
                }
            }
        }

        // Setting these after setupWithNavController replaces the listeners that call installed,
        // so every drawer and bottom selection goes through onNavigationItemSelected and
        // navigateFragment.
        hamburgerNavigationView?.setNavigationItemSelectedListener(this)
        bottomNavigationView?.setOnNavigationItemSelectedListener(this)

        navController?.addOnDestinationChangedListener(this)

        // Initialize toolbar items
        notifications = findViewById(R.id.notifications)
        app_logo = findViewById(R.id.app_logo)
        user_profile = findViewById(R.id.user_profile)
        log_text = findViewById(R.id.log_text)

        // Show both navigation views
        bottomNavigationView?.visibility = View.VISIBLE
        hamburgerNavigationView?.visibility = View.VISIBLE

        bottomNavHidden = false

        Log.d(TAG, "Navigation components initialized")
        Log.d(TAG, "Bottom nav initialized: ${bottomNavigationView != null}")
        Log.d(TAG, "Hamburger nav initialized: ${hamburgerNavigationView != null}")
        Log.d(TAG, "Drawer initialized: ${drawer != null}")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(TAG, "options item selected: $item")
        return super.onOptionsItemSelected(item)
    }

    /**
     * Leaves the text empty; logButtonAction matches only the login label, so a tap on the text
     * now does nothing.
     */
    fun removeLogInTextToolbar() {
        log_text?.text = ""
        log_text?.visibility = View.GONE
        Log.d(TAG, "removing login text")
    }

    fun setLogInTextToolbar() {
        log_text?.visibility = View.VISIBLE
        log_text?.text = getString(R.string.log_in_button)
        Log.d(TAG, "setting login text")
    }

    fun resetToolbarProfilePic() {
        user_profile?.setImageResource(R.drawable.user_solid_small)
    }

    /**
     * Picasso loads the image in the background and sets it on the profile view when it arrives;
     * the call returns at once.
     */
    fun setToolbarProfilePic(imageUrl: String) {
        Log.d(TAG, "profile image url main: $imageUrl")
        user_profile?.let { imageView ->
            Picasso.get().load(imageUrl).into(imageView)
        }
    }

    /**
     * All four views share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private fun initMainToolbarItems() {
        app_logo?.setOnClickListener(this)
        notifications?.setOnClickListener(this)
        user_profile?.setOnClickListener(this)
        log_text?.setOnClickListener(this)
    }

    private fun clearBottomNav() {
        bottomNavigationView?.let { navView ->
            for (bottomFragmentItem in navView.menu) {
                Log.d(TAG, "bottom nav item: $bottomFragmentItem")
                bottomNavigationView?.menu?.removeItem(bottomFragmentItem.itemId)
            }
        }
    }

    /**
     * Rebuilds the bottom menu from server tags. Each known tag name is mapped to a fixed
     * destination, and the tag's source is passed both as a default graph argument and through
     * navigationBundle. If the view cannot be found, it returns without changes.
     */
    private fun populateBottomNav(bottomTags: ArrayList<BottomNavigationTag>) {
        Log.d(TAG, "populateBottomNav called with ${bottomTags.size} tags")

        // First, ensure the bottomNavigationView is properly referenced
        if (bottomNavigationView == null) {
            bottomNavigationView = findViewById(R.id.bottom_nav_view)
            if (bottomNavigationView == null) {
                Log.e(TAG, "CRITICAL: Failed to initialize bottomNavigationView")
                return
            }
        }

        // Explicitly ensure bottom nav is visible
        bottomNavigationView?.visibility = View.VISIBLE
        bottomNavHidden = false

        // Clear existing menu items
        bottomNavigationView?.menu?.clear()

        // If we have no tags, add defaults
        if (bottomTags.isEmpty()) {
            Log.d(TAG, "Adding default bottom nav menu items")
            bottomNavigationView?.let { navView ->
                navView.menu.add(0, R.id.homeFragment, 0, "HOME")
                    .setIcon(R.drawable.ic_home)

                navView.menu.add(0, R.id.fragment2, 0, "NEWS")
                    .setIcon(R.drawable.ic_fragment_2)

                navView.menu.add(0, R.id.fragment3, 0, "SPORTS")
                    .setIcon(R.drawable.ic_fragment_3)

                navView.menu.add(0, R.id.fragment4, 0, "VIDEO")
                    .setIcon(R.drawable.ic_fragment_4)

                Log.d(TAG, "Added ${navView.menu.size()} default menu items")
            }
            return
        }

        // Process each tag and add to menu
        bottomTags.forEach { tag ->
            val navView = bottomNavigationView ?: return@forEach

            // Tags past the bar's capacity are skipped in order: if maxItemCount is 5 and seven
            // tags match, the sixth and seventh add nothing.
            if (navView.menu.size() >= navView.maxItemCount) return@forEach

            val navGraph = navController?.graph
            // Describes a nullable string argument; each matching branch sets its default to the
            // tag's source before building it.
            val navArgument = NavArgumentBuilder().apply {
                type = NavType.StringType
                nullable = true
            }

            when {
                // Names are compared in upper case with the device locale: "HOME" directly, the
                // other tabs against string resources. On a match, an item with that destination
                // id is added, the source is registered on the graph destination under the literal
                // key, and the same key goes into navigationBundle so navigate() also passes it
                // explicitly.
                tag.name.uppercase(Locale.getDefault()) == "HOME" -> {
                    navView.menu.add(0, R.id.homeFragment, 0, tag.name.uppercase(Locale.getDefault()))
                        .setIcon(R.drawable.ic_home)
                    navArgument.defaultValue = tag.source
                    navGraph?.get(R.id.homeFragment)?.addArgument("2131362041", navArgument.build())
                    navigationBundle.putString("2131362041", tag.source)
                }
                tag.name.uppercase(Locale.getDefault()) == resources.getString(R.string.bottom_frag_2) -> {
                    navView.menu.add(0, R.id.fragment2, 0, tag.name.uppercase(Locale.getDefault()))
                        .setIcon(R.drawable.ic_fragment_2)
                    navArgument.defaultValue = tag.source
                    navGraph?.get(R.id.fragment2)?.addArgument("2131362012", navArgument.build())
                    navigationBundle.putString("2131362012", tag.source)
                }
                tag.name.uppercase(Locale.getDefault()) == resources.getString(R.string.bottom_frag_3) -> {
                    navView.menu.add(0, R.id.fragment3, 0, tag.name.uppercase(Locale.getDefault()))
                        .setIcon(R.drawable.ic_fragment_3)
                    navArgument.defaultValue = tag.source
                    navGraph?.get(R.id.fragment3)?.addArgument("2131362013", navArgument.build())
                    navigationBundle.putString("2131362013", tag.source)
                }
                tag.name.uppercase(Locale.getDefault()) == resources.getString(R.string.bottom_frag_4) -> {
                    navView.menu.add(0, R.id.fragment4, 0, tag.name.uppercase(Locale.getDefault()))
                        .setIcon(R.drawable.ic_fragment_4)
                    navArgument.defaultValue = tag.source
                    navGraph?.get(R.id.fragment4)?.addArgument("2131362014", navArgument.build())
                    navigationBundle.putString("2131362014", tag.source)
                }
                tag.name.uppercase(Locale.getDefault()) == resources.getString(R.string.bottom_frag_5) -> {
                    navView.menu.add(0, R.id.fragment5, 0, tag.name.uppercase(Locale.getDefault()))
                        .setIcon(R.drawable.ic_fragment_5)
                    navArgument.defaultValue = tag.source
                    navGraph?.get(R.id.fragment5)?.addArgument("2131362015", navArgument.build())
                    navigationBundle.putString("2131362015", tag.source)
                }
                // The weather item is added by title only, so its item id is 0.
                // onNavigationItemSelected therefore looks it up by title through the hamburger
                // tags. Tag names that match no branch add no item.
                tag.name.uppercase(Locale.getDefault()) == resources.getString(R.string.bottom_nav_weather) -> {
                    navView.menu.add(tag.name.uppercase(Locale.getDefault()))
                        .setIcon(R.drawable.ic_weather_gray)
                    navArgument.defaultValue = tag.source
                }
            }
        }
    }

    /**
     * HamburgerMenuManager builds the drawer's recycler, menu items and header from the server
     * tags. getItem(0) throws if the manager produced an empty menu.
     */
    private fun initNavMenu(navTags: ArrayList<NavigationTag>) {
        Log.d(TAG, "initNavMenu called with ${navTags.size} tags")

        hamburgerNavigationView?.let { navView ->
            hamburgerMenuManager = HamburgerMenuManager(navTags)
            hamburgerMenuManager?.initNavRecycler(navView)

            hamburgerMenuManager?.initNavMenuItems(navView.menu)

            // Process menu items
            for (submenuItem in navView.menu) {
                hamburgerToppings.add(submenuItem)
            }

            hamburgerMenuManager?.initNavHeader(navView)
            checkedItem = navView.menu.getItem(0)

            // Explicitly make sure hamburger menu is visible
            navView.visibility = View.VISIBLE
            Log.d(TAG, "Hamburger menu visibility set to VISIBLE")
        }

        Log.d(TAG, "Hamburger menu initialized")
    }

    /**
     * Opens a web page over the current screen. The tooltip is dismissed, the toolbar expanded,
     * the drawer closed and the bottom bar hidden before the type check, so an unknown type
     * changes those views but adds no fragment.
     */
    fun webFragmentTransaction(webViewType: Int) {
        dismissNotificationToolTip()
        showToolbar()
        if (drawer?.isDrawerOpen(GravityCompat.START) == true) {
            drawer?.closeDrawers()
        }
        if (isBottomNavVisible()) {
            hideBottomNav()
        }

        Log.d(TAG, "navigation bundle: $navigationBundle")

        var fragClass: Class<out Fragment>? = null

        // The types are R.dimen ids used only as tags. Multi web view gets the list toolbar and
        // single web view gets the content toolbar with share and font buttons.
        when (webViewType) {
            R.dimen.multi_web_view_type -> {
                // A throwaway instance is made only to get its class; FragmentManager creates the
                // real fragment from the class with the argument copy.
                fragClass = MultiWebViewFragment().javaClass
                flipToolbar(LIST_TOOLBAR_TAG)
            }
            R.dimen.single_web_view_type -> {
                fragClass = SingleWebViewFragment().javaClass
                flipToolbar(CONTENT_TOOLBAR_TAG)
            }
        }

        // add rather than replace keeps the nav host fragment underneath. Each call grows
        // supportFragmentManager.fragments by one, which onBackPressed and handleBottomNav count.
        // The bundle is copied so later writes to navigationBundle do not change this fragment's
        // arguments.
        fragClass?.let {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_from_right, R.anim.slide_to_left,
                    R.anim.slide_from_left, R.anim.slide_to_right
                )
                .add(R.id.nav_host_fragment, it, Bundle(navigationBundle))
                .addToBackStack(null)
                .commit()

            // Pushes whatever the web view URL key holds at this moment. The multi type stores its
            // URL under the services key, so that key is not what gets pushed.
            webViewUrlStack.push(navigationBundle.getString(getString(R.string.webview_url_key)))
            Log.d(TAG, "pushed to stack: $webViewUrlStack")
        } ?: Log.d(TAG, "fragclass is null")
    }


    /**
     * Only logs. getIntent() is not replaced, so onStart and registrationFragmentTransaction keep
     * reading the intent the activity was created with.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.d(TAG, "new intent: ${intent?.action}")
    }

    /**
     * The bottom bar is forced visible first and handleBottomNav then hides it again if the
     * destination is not a bottom tab.
     */
    override fun onResume() {
        super.onResume()

        Log.d(TAG, "Main Activity onResume")

        // Force bottom nav visibility
        bottomNavigationView?.visibility = View.VISIBLE

        Log.d(TAG, "nav controller: ${navController}, destination: ${navController?.currentDestination}")

        navController?.currentDestination?.let { destination ->
            handleBottomNav(destination.id)
            // Back on the notifications screen without the system notification permission, alerts
            // are turned off on the server and the screen is rebuilt 500 ms later so it can show
            // the new state.
            if (destination.id == R.id.notificationsFragment) {
                if (!Util().checkNotificationSelfPermission(this)) {
                    AlertHttpRequest.turnOffAlerts(this)
                }
                Handler(mainLooper).postDelayed({
                    reloadCurrentFragment()
                }, 500)

            }
        }
    }

    /**
     * On each start whose intent data is a register link, the email is marked confirmed and a
     * SIGN_UP analytics event is logged, so restarts with the same intent log it again.
     */
    override fun onStart() {
        super.onStart()

        Log.d(TAG, "onStart: ${intent.data}")

        if (intent.data != null && intent.data.toString().contains("/app/register")) {
            emailConfirmed = true
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
            Log.d(TAG, "email confirmed: $emailConfirmed")
        }
    }

    /**
     * Picks the account screen from the token and email state: registration, email confirmation or
     * user profile, each added over the current screen with the registration toolbar and the
     * drawer locked. A fragment of the kind already on top is not added again.
     */
    fun registrationFragmentTransaction() {
        showToolbar()

        val list = supportFragmentManager.fragments
        val size = list.size
        // Indexing the last fragment assumes at least one fragment, which the nav host fragment
        // provides.
        val last = list[size - 1]
        val registrationBundle = Bundle()
        registrationBundle.putBoolean(getString(R.string.bottom_nav_bundle_key), isBottomNavVisible())

        if (accessToken != null) {
            Log.d(TAG, "access token not null")

            registrationBundle.putString(getString(R.string.access_token_key), accessToken)

            Log.d(TAG, "compare data: ${intent.data != null}")
            // A token is taken from the deep link only when the intent has data and the register
            // link has marked the email confirmed; otherwise it is null.
            val deepLinkToken = if (intent.data != null && emailConfirmed) Util().getAccessTokenFromDeepLink(intent.data.toString()) else null
            Log.d(TAG, "compare altered data: ${deepLinkToken != null} : ${emailSent} : $emailConfirmed")

            // The check on pm is false when pm is null, so in that case this branch is skipped
            // even for a new user.
            if ((deepLinkToken == null && !emailSent && !emailConfirmed) && pm?.getEmailConfirmed() == false) {
                flipToolbar(REGISTRATION_TOOLBAR_TAG)
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_from_right, R.anim.slide_to_left,
                        R.anim.slide_from_left, R.anim.slide_to_right
                    )
                    .add(
                        R.id.nav_host_fragment,
                        RegistrationFragment.newInstance(isBottomNavVisible())
                    )
                    .addToBackStack(null)
                    .commit()
                return
            }
            // accessToken is non-null here, so the first comparison holds only when the link
            // carried the same token. Any of the three conditions leads to email confirmation,
            // unless the stored flag says confirmed.
            if (accessToken == deepLinkToken || emailConfirmed || emailSent) {
                if (pm?.getEmailConfirmed() == false) {
                    Log.d(TAG, "access token contains intent data")
                    flipToolbar(REGISTRATION_TOOLBAR_TAG)
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_from_right, R.anim.slide_to_left,
                            R.anim.slide_from_left, R.anim.slide_to_right
                        )
                        .add(R.id.nav_host_fragment, EmailConfirmationFragment())
                        .addToBackStack(null)
                        .commit()
                    if (isBottomNavVisible()) {
                        hideBottomNav()
                    }
                    return
                }
            }
            // Falls through to here when the email is stored as confirmed. The profile screen is
            // added unless it is already the top fragment.
            if (last.javaClass != UserProfileFragment::class.java) {
                flipToolbar(REGISTRATION_TOOLBAR_TAG)
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_from_right, R.anim.slide_to_left,
                        R.anim.slide_from_left, R.anim.slide_to_right
                    )
                    .add(
                        R.id.nav_host_fragment,
                        UserProfileFragment.newInstance(isBottomNavVisible())
                    )
                    .addToBackStack(null)
                    .commit()
                if (isBottomNavVisible()) {
                    hideBottomNav()
                }
            }
        } else {
            Log.d(TAG, "access token null ")
            // With no token, a second tap while registration is on top adds nothing, unless an
            // email has been sent, in which case the confirmation screen is added over it.
            if (last.javaClass != RegistrationFragment::class.java) {
                flipToolbar(REGISTRATION_TOOLBAR_TAG)
                Log.d(TAG, "backstack entry count: $size opening registration")
                Log.d(TAG, "registrationBundle: $registrationBundle")

                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_from_right, R.anim.slide_to_left,
                        R.anim.slide_from_left, R.anim.slide_to_right
                    )
                    .add(R.id.nav_host_fragment, RegistrationFragment.newInstance(isBottomNavVisible()))
                    .addToBackStack(null)
                    .commit()
                if (isBottomNavVisible()) {
                    hideBottomNav()
                }
            } else {
                if (emailSent) {
                    flipToolbar(REGISTRATION_TOOLBAR_TAG)
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_from_right, R.anim.slide_to_left,
                            R.anim.slide_from_left, R.anim.slide_to_right
                        )
                        .add(R.id.nav_host_fragment, EmailConfirmationFragment())
                        .addToBackStack(null)
                        .commit()
                    if (isBottomNavVisible()) {
                        hideBottomNav()
                    }
                }
                Log.d(TAG, "backstack entry count: $size DO NOTHING")
            }
        }
    }

    /**
     * Removes all overlay fragments and navigates to the destination with navigationBundle as
     * arguments. Every path returns true, so callers treat each id as handled.
     */
    fun navigateFragment(id: Int): Boolean {
        Log.d(TAG, "navigation bundle: $navigationBundle")
        dismissNotificationToolTip()

        if (drawer?.isDrawerOpen(GravityCompat.START) == true) {
            drawer?.closeDrawers()
        }

        // Overlays must be popped before navigating, or the new destination would appear under web
        // or registration fragments still sitting on top of the nav host.
        clearWebViewFragmentStack()

        // Choosing the current destination again pops it first, so navigate() builds a fresh
        // instance instead of stacking a copy. For example, tapping NEWS while on NEWS shows a new
        // NEWS screen.
        if (id == navController?.currentDestination?.id) {
            navController?.popBackStack()
        }

        Log.d(TAG, "nav controller current destination: ${navController?.currentDestination?.id} : ${R.id.homeFragment}")

        navController?.navigate(id, navigationBundle)
        return true
    }


    /**
     * Home unlocks the drawer and shows the bars icon, while registration, content and list lock
     * the drawer closed and show a back arrow. Every tag then selects the flipper child with the
     * same index.
     */
    private fun flipToolbar(tag: Int){

        if (tag == HOME_TOOLBAR_TAG) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setHamburgerIcon()
            drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            openDrawer = true
        } else if (tag == REGISTRATION_TOOLBAR_TAG) {
            setBackIcon()
            drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            openDrawer = false
        } else if (tag == CONTENT_TOOLBAR_TAG || tag == LIST_TOOLBAR_TAG) {
            setBackIcon()
            drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            openDrawer = false
        }
        toolbarFlipper?.displayedChild = tag
    }

    /**
     * Looks for the share button on the content toolbar page and returns a new detached View when
     * it is missing, so callers get a non-null view.
     */
    val shareButtonReference: View
        get() {
            val share = toolbarFlipper?.getChildAt(CONTENT_TOOLBAR_TAG)?.findViewById<ImageView>(
                R.id.share_button
            )
            return share ?: View(this)
        }

    val fontButtonReference: View
        get() {
            val font = toolbarFlipper?.getChildAt(CONTENT_TOOLBAR_TAG)?.findViewById<ImageView>(
                R.id.font_button
            )
            return font ?: View(this)
        }

    private fun setHamburgerIcon() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.bars_solid)
        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    private fun setBackIcon() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.angle_left_white)
    }

    /**
     * Animates the collapsing app bar fully open; hideToolbar below animates it shut.
     */
    fun showToolbar() {
        appBar?.setExpanded(true, true)
    }

    fun hideToolbar() {
        appBar?.setExpanded(false, true)
    }

    /**
     * Shows the bottom bar when the destination matches an item in the bottom menu, and hides it
     * otherwise. For -1 the id comes from the top fragment when overlays exist; an added
     * fragment's id is its container id, which matches no item.
     */
    fun handleBottomNav(destinationId: Int?) {
        var id: Int? = destinationId

        // -1 means: resolve the id from the top fragment or the current destination
        if (id != null) {
            if (destinationId == -1) {
                if (supportFragmentManager.fragments.size > 2) {
                    Log.d(
                        TAG,
                        "iD from support fragment: " + supportFragmentManager.fragments
                    )
                    id =
                        supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].id
                } else {
                    id = navController?.currentDestination?.id
                }
            }
        }

        // This first guess uses the original argument, so it is false for -1. A non-empty menu
        // replaces it through the loop below.
        var shouldShow = (destinationId == R.id.homeFragment ||
                destinationId == R.id.fragment2 ||
                destinationId == R.id.fragment3 ||
                destinationId == R.id.fragment4 ||
                destinationId == R.id.fragment5)
        val navView = bottomNavigationView
        if (navView != null) {
            // The result is true only if some item's id equals id. With tabs HOME, NEWS and
            // SPORTS, fragment3 stops at the third item and shows the bar, while
            // notificationsFragment leaves it false and hides the bar.
            for (bottomFragmentItem in navView.menu) {
                shouldShow = bottomFragmentItem.itemId == id
                if (shouldShow) break
            }
        }
        bottomNavHidden = shouldShow
        if (bottomNavHidden) {
            if (!isBottomNavVisible()) {
                showBottomNav()
            }
        } else {
            if (isBottomNavVisible()) {
                hideBottomNav()
            }
        }
    }

    /**
     * Acts only when the bar is not VISIBLE, covering both GONE and INVISIBLE.
     */
    fun showBottomNav() {
        Log.d(TAG, "attempting to show bottom nav")
        if (bottomNavigationView != null) {
            if (!isBottomNavVisible()) {
                bottomNavHidden = false
                bottomNavigationView?.visibility = View.VISIBLE
                Log.d(TAG, "bottom nav VISIBLE")
            }
        } else {
            Log.d(TAG, "bottom nav is null!")
        }
    }

    /**
     * Lays content out under the system bars and hides the status and navigation bars through
     * decor flags, then adds the window's full-screen flag and clears the one that forces it off.
     * It takes a Window so it can be used on a window other than the activity's own.
     */
    fun hideSystemUI(window: Window) {
        // Set the content to appear under the status bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        )
    }

    /**
     * Reverses the window flags, but the decor keeps layout full-screen and hide-navigation, so
     * only the status bar comes back.
     */
    fun showSystemUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        )
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * GONE frees the bar's space so the content above can take it.
     */
    fun hideBottomNav() {
        Log.d(TAG, "attempting to hide bottom nav")
        if (isBottomNavVisible()) {
            bottomNavHidden = true
            bottomNavigationView?.visibility = View.GONE
            Log.d(TAG, "bottom nav GONE")
        }
    }

    private fun isBottomNavVisible(): Boolean {
        Log.d(TAG, "checking if bottom nav is initialized")
        if (bottomNavigationView != null){
            if (bottomNavigationView!!.visibility == View.VISIBLE){
                Log.d(TAG, "bottom nav visible")
                return true
            }
        }
        return false
    }

    /**
     * Pops one back stack entry at a time, synchronously, so fragments.size is up to date on each
     * check, until only the nav host fragment is left.
     */
    private fun clearWebViewFragmentStack() {
        val fragMan = supportFragmentManager
        while (fragMan.fragments.size > 1) {
            fragMan.popBackStackImmediate()
        }
    }

    fun clearAccessToken() {
        accessToken = null
    }

    /**
     * Reads the stored token again, so it reflects the latest write to preferences.
     */
    fun setAccessToken() {
        accessToken = PreferenceManager(this).checkAccessToken()
    }

    /**
     * Goes up through NavController with the top-level configuration; if that returns false, the
     * default up handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        return (appBarConfiguration?.let { navController?.navigateUp(it) } == true || super.onSupportNavigateUp())
    }

    /**
     * Every destination change resets the toolbar to hamburger mode with the drawer unlocked,
     * expands it and shows both navigation views. handleBottomNav then hides the bottom bar unless
     * the destination is a bottom tab.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Log.d(TAG, "destination changed to: ${destination.label}")
        setHamburgerIcon()

        showToolbar()
        bottomNavigationView?.visibility = View.VISIBLE
        hamburgerNavigationView?.visibility = View.VISIBLE
        handleBottomNav(destination.id)
    }

    /**
     * With overlays present, it slides the top one out and removes it. The toolbar page is chosen
     * from the fragment that will be uncovered, or home when only the nav host remains. Without
     * overlays, the press goes to NavController or the default handler.
     */
    override fun onBackPressed() {
        // An open drawer takes the whole press: it only closes.
        if (drawer?.isDrawerOpen(GravityCompat.START) == true) {
            drawer?.closeDrawers()
            return
        }
        hamburgerMenuManager?.manageCheckedItem(null)
        val supportFrags = supportFragmentManager.fragments
        val size = supportFrags.size

        if (size >= 2) {
            val fragToRemove = supportFrags[size - 1]
            val fragToRemoveClass = fragToRemove::class
            var topStackFragClass: KClass<out Fragment>? = null

            // More than two fragments means another overlay stays visible. Its class picks the
            // toolbar: list or content for web views, each popping one URL, or home for tab
            // fragments, which empties the URL stack.
            if (size > 2) {
                val topStackFrag = supportFrags[size - 2]
                topStackFragClass = topStackFrag::class

                Log.d(TAG, "top stack frag class : $topStackFragClass")

                if (topStackFragClass == MultiWebViewFragment::class){
                    Log.d(TAG, "names are the same")
                    flipToolbar(LIST_TOOLBAR_TAG)
                    if (!webViewUrlStack.isEmpty()) {
                        webViewUrlStack.pop()
                    }
                }
                else if (topStackFragClass == SingleWebViewFragment::class){

                    flipToolbar(CONTENT_TOOLBAR_TAG)
                    Log.d(TAG, "before stack pop: $webViewUrlStack")
                    if (!webViewUrlStack.isEmpty()) {
                        webViewUrlStack.pop()
                    }
                    Log.d(TAG, "stack popping off: $webViewUrlStack")
                }
                else if (topStackFragClass == Fragment2::class || topStackFragClass == Fragment3::class
                    || topStackFragClass == Fragment4::class || topStackFragClass == Fragment5::class){
                    flipToolbar(HOME_TOOLBAR_TAG)
                    webViewUrlStack.clear()
                    Log.d(TAG, "stack emptied: $webViewUrlStack")
                }
                else {
                    Log.d(TAG, "no stack popped: $topStackFragClass" +SingleWebViewFragment::class )
                }

            } else {
                // With exactly two fragments, the overlay sits directly on the nav host. Removing
                // any overlay kind returns the home toolbar and pops one URL if any is stored.
                if (fragToRemoveClass == RegistrationFragment::class || fragToRemoveClass == SingleWebViewFragment::class || fragToRemoveClass == MultiWebViewFragment::class ||
                    fragToRemoveClass == UserProfileFragment::class || fragToRemoveClass == EmailConfirmationFragment::class ) {
                    flipToolbar(HOME_TOOLBAR_TAG)
                    if (!webViewUrlStack.isEmpty()) {
                        webViewUrlStack.pop()
                    }
                    Log.d(TAG, "stack should be empty: $webViewUrlStack")

                }
            }

            // Removal waits for the end of the slide animation so the slide is visible; until then
            // the fragment stays attached to FragmentManager.
            val slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_to_right)

            slideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_from_right, R.anim.slide_to_left,
                            R.anim.slide_from_left, R.anim.slide_to_right)
                        .remove(fragToRemove).commit()
                }
            })
            // A fragment with no view never starts the animation, so its end callback, and with it
            // the removal, never runs.
            fragToRemove.view?.startAnimation(slideAnimation)
            supportFrags.remove(supportFrags[size - 1])

            // -1 lets handleBottomNav take the id from the remaining top fragment or the current
            // destination.
            handleBottomNav(-1)
        } else {
            // Overlays are removed above without popping the entries that added them, so with only
            // the nav host left every entry is stale and is dropped before back is handled.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // navigateUp returns false at the start destination; the default handler then runs,
            // which normally finishes the activity.
            if (navController != null && navController!!.navigateUp()) {
                Log.d(TAG, "backPressed, navigate up")
            } else {
                super.onBackPressed()
                Log.d(TAG, "backPressed, super")
            }
        }
    }

    fun closeNavDrawer() {
        if (drawer != null) {
            if (drawer!!.isDrawerOpen(GravityCompat.START)) {
                drawer!!.closeDrawers()
            }
        }
    }

    fun getCheckedItem(): MenuItem? {
        return checkedItem
    }

    fun setCheckedItem(checkedItem: MenuItem?) {
        this.checkedItem = checkedItem
    }

    /**
     * Handles both drawer and bottom selections. Items with an id go to navigateFragment. Items
     * with id 0 are looked up by title, first as a subnav link and then as a top-level tag, and
     * open a web view, except "applink", which opens the weather app and returns false.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        Log.d(TAG, "submenu: $item")

        // The footer item is left unhandled by returning false.
        if (item.actionView?.id == R.id.nav_footer_relative) {
            return false
        }

        if (item.itemId != 0) {
            if (navigateFragment(item.itemId)) {
                hamburgerMenuManager?.manageCheckedItem(item)
                return true
            }
        } else if (item.title != null) {
            Log.d(TAG, "title not null: ${item.title}")

            val subnavLink = hamburgerMenuManager?.findNavigationTagSubnavLink(item.title.toString())
            Log.d(TAG, "subnav link: $subnavLink")

            var type: String?
            var url: String?

            if (subnavLink != null) {
                type = subnavLink.webviewType
                url = subnavLink.webviewUrl
            } else {
                val tagAttribute = hamburgerMenuManager?.findNavigationTagAttribute(item.title.toString())
                Log.d(TAG, "subnav link is null: ${tagAttribute.toString()}")
                type = tagAttribute?.webviewType
                url = tagAttribute?.webviewUrl

                Log.d(TAG, "NAME: ${tagAttribute?.name}")
            }

            Log.d(TAG, "TYPE: $type")
            Log.d(TAG, "URL: $url")
            Log.d(TAG, "previous checked item: $checkedItem")

            if (type == "applink"){
                Util().openWeatherApp(this)

                return false
            } else {
                // Only "multiple" opens the list view, with the URL under the services key. Any
                // other type, including null when the title matched nothing, opens a single web
                // view with that URL, which may also be null.
                if (type == "multiple") {
                    navigationBundle.putString(getString(R.string.services_url_key), url)
                    webFragmentTransaction(R.dimen.multi_web_view_type)
                } else {
                    navigationBundle.putString(getString(R.string.webview_url_key), url)
                    webFragmentTransaction(R.dimen.single_web_view_type)
                }

                hamburgerMenuManager?.manageCheckedItem(item)
                checkedItem = item

                Log.d(TAG, "current checked item: $checkedItem")
                return true
            }
        }
        return false
    }


    /**
     * True only while the login label is showing; once removeLogInTextToolbar empties the text,
     * taps on it are ignored.
     */
    private fun logButtonAction(): Boolean {
        if (log_text != null) {
            val text = log_text?.text
            if (text != null && text == resources.getString(R.string.log_in_button)) {
                return true
            }
        }
        return false
    }

    /**
     * && binds tighter than ||, so a profile icon tap always opens the account flow, while a tap
     * on the login text does so only while it shows the login label.
     */
    override fun onClick(v: View?) {
        dismissNotificationToolTip()

        when {
            v?.id == app_logo?.id -> {
                navigateFragment(R.id.homeFragment)
            }
            v?.id == user_profile?.id || v?.id == log_text?.id && logButtonAction() -> {
                registrationFragmentTransaction()
            }
            v?.id == notifications?.id -> {
                navigateFragment(R.id.notificationsFragment)
            }
        }
    }

    /**
     * For the file chooser request, parseResult turns the result into an array of URIs, or null
     * when the user cancels; the callback gets it once and is cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == Util().REQUEST_SELECT_FILE) {
            if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode, intent
                    )
                )
                uploadMessage = null
            }
        } else if (requestCode == Util().REQUEST_DIALER_APP) {
            // Check if we're on Fragment5
            val currentFragment = navController?.currentDestination?.javaClass?.simpleName
            if (currentFragment == "Fragment5") {
                // Notify Fragment5 of the result if needed
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * For the notification permission request, only the first grant result is read. Granted closes
     * the hometown dialog. Denied turns alerts off on the server and rebuilds the current screen
     * 500 ms later.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Util().NOTIFICATIONS_REQUEST_CODE) {
            for (permission in permissions) {
                if (permission == Manifest.permission.POST_NOTIFICATIONS) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        hometownNotificationAlertDialog?.dismiss()
                    } else {
                        AlertHttpRequest.turnOffAlerts(this)
                        Handler(mainLooper).postDelayed({
                            reloadCurrentFragment()
                        }, 500)
                    }
                }
            }
        }
    }

    /**
     * Fixes fontScale at 1.0 so the system font size setting does not scale the app's text. The
     * override is applied before super.attachBaseContext, ahead of any use of resources. A null
     * context throws through the non-null assertion.
     */
    override fun attachBaseContext(newBase: Context?) {
        val overrideConfiguration = Configuration(newBase!!.resources.configuration)
        overrideConfiguration.fontScale = 1.0f
        applyOverrideConfiguration(overrideConfiguration)
        super.attachBaseContext(newBase)
    }

    /**
     * Navigates to the current destination while popping it inclusively, so a new instance
     * replaces the old one with navigationBundle as arguments. It does nothing when there is no
     * current destination.
     */
    fun reloadCurrentFragment() {
        val currentFragmentId = navController?.currentDestination?.id ?: return

        val navOptions = NavOptions.Builder()
            .setPopUpTo(currentFragmentId, inclusive = true)
            .build()

        navController?.navigate(currentFragmentId,navigationBundle,navOptions)
    }


    private fun initRegistration() {
    }

}
