/*
 * Drives the account flows of the main screen end to end under Robolectric: sign-up, log-in,
 * e-mail confirmation, the terms dialog, and the profile with log-out. Each test goes through
 * mainScreen, which writes the returning-launch and tooltip preferences before launching, then
 * waits until the bottom navigation has items. Views are clicked by id, and AppHost.run advances
 * the main looper until a condition holds or its time runs out. Results are read from three
 * places: the stub server's stored users and request log, the preferences through
 * PreferenceManager, and the fragments and views on screen. Users that must already exist are
 * posted straight to the stub by siteUser.
 */
package com.lorrobex.localapp

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.fragments.EmailConfirmationFragment
import com.lorrobex.localapp.fragments.RegistrationFragment
import com.lorrobex.localapp.fragments.UserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Built anew from AppHost.app on each access, so it always reads the application of the
     * running test.
     */
    private val prefs get() = PreferenceManager(AppHost.app)

    /** A returning launch, run until start-up has built the main screen. */
    private fun mainScreen(): MainActivity {
        // Both preferences are written before launch, so start-up already sees them when it picks
        // the first screen.
        AppHost.setReturning()
        prefs.writeToolTipShown(true)
        AppHost.launch()
        // The main screen counts as built once its bottom navigation has at least one menu item.
        // The wait is bounded at 8000 ms of the looper clock, and the test fails if it never
        // happens.
        assertTrue(AppHost.run(8000) { (AppHost.activity as? MainActivity)?.findViewById<BottomNavigationView>(R.id.bottom_nav_view)?.menu?.size() ?: 0 > 0 })
        return AppHost.activity as MainActivity
    }

    /**
     * The fragment added last to the activity's manager is the one on top. last() throws if the
     * activity has no fragments.
     */
    private fun top(m: MainActivity) = m.supportFragmentManager.fragments.last()

    /**
     * Opens the sign-up form with its transaction button, fills every field and submits. By
     * default the zip is empty and the newsletter box is unchecked.
     */
    private fun signUp(m: MainActivity, email: String, zip: String = "", newsletter: Boolean = false) {
        m.findViewById<Button>(R.id.sign_up_transaction_button).performClick()
        m.findViewById<EditText>(R.id.fullname).setText("Ann Reader")
        m.findViewById<EditText>(R.id.email).setText(email)
        m.findViewById<EditText>(R.id.zipcode).setText(zip)
        m.findViewById<CheckBox>(R.id.newsletter_checkbox).isChecked = newsletter
        m.findViewById<Button>(R.id.sign_up_button).performClick()
    }

    /** A user made at the stub from elsewhere (another device), as the site would. */
    private fun siteUser(email: String): Map<String, String> {
        // Posts form fields straight to the stub's registration endpoint, bypassing the app. The
        // device token differs from the app's, so a later check can tell whether the app's log-in
        // replaced it.
        val c = URL(AppHost.server.baseUrl() + "/users/register_site_user").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // Only the email value is URL-encoded; the other values contain nothing that needs
        // encoding.
        c.outputStream.use { it.write("fullname=Site+User&device_token=other-device&email=${URLEncoder.encode(email, "UTF-8")}".toByteArray()) }
        // Reading the response makes the request complete before the user is looked up; the body
        // itself is discarded.
        c.inputStream.use { it.readBytes() }
        // Returns the stub's stored record, whose fields, such as access_token, the tests compare
        // with what the app stored.
        return AppHost.server.userByEmail(email)
    }

    /** The user follows the mail's link in a browser. */
    private fun followMailLink() = URL(AppHost.server.lastConfirmationLink()).readText()

    /**
     * Recognises an image set by Picasso from the drawable's simple class name. A null drawable or
     * any other drawable gives false.
     */
    private fun pictureLoaded(v: ImageView) = v.drawable?.javaClass?.simpleName == "PicassoDrawable"

    /**
     * Keeps only sign-up posts logged at or after index from. Callers take requests().size just
     * before acting, so requests made earlier are excluded.
     */
    private fun registerRequests(from: Int) = AppHost.server.requests().drop(from).filter { it.startsWith("POST /users/register_site_user") }

    @Test
    fun profileIconOpensSignUpThatRegistersAndShowsConfirmation() {
        val m = mainScreen()
        // With nobody logged in, the profile icon leads to the registration fragment.
        m.findViewById<ImageView>(R.id.user_profile).performClick()
        AppHost.run(300)
        assertTrue(top(m) is RegistrationFragment)

        // A five-digit zip and a checked box, both of which must reach the stub's record below.
        signUp(m, "reg1@example.com", zip = "53202", newsletter = true)
        assertTrue(AppHost.run(4000) { top(m) is EmailConfirmationFragment })

        val user = AppHost.server.userByEmail("reg1@example.com")
        assertEquals("Ann Reader", user["name"])
        assertEquals("53202", user["zipcode"])
        assertEquals("1", user["newsletter_signup"])
        // On sign-up the app sends its messaging token as the device token.
        assertEquals(LocalApp.firebaseToken, user["device_token"])
        // The stored access token must be exactly the one the stub issued for this user.
        assertEquals(user["access_token"], prefs.checkAccessToken())
        assertTrue(prefs.getLogIn())
        assertEquals(m.getString(R.string.finished_page_email_confirmation_title), m.findViewById<TextView>(R.id.title_finished_text_view).text.toString())
        // The log-in link is hidden while the confirmation page shows.
        assertEquals(View.GONE, m.findViewById<TextView>(R.id.log_text).visibility)
    }

    @Test
    fun signUpSendsOnlyAValidZipAndShowsTheRefusalOnTheEmail() {
        // The address is registered first, so the app's sign-up with it is refused by the stub.
        siteUser("taken@example.com")
        val m = mainScreen()
        m.findViewById<TextView>(R.id.log_text).performClick()
        AppHost.run(300)
        // The request count is taken before sign-up, so registerRequests sees only what this
        // submission sends.
        val before = AppHost.server.requests().size

        // A three-digit zip, which must not be sent.
        signUp(m, "taken@example.com", zip = "532")
        val email = m.findViewById<EditText>(R.id.email)
        assertTrue(AppHost.run(3000) { email.error != null })

        // The stub's refusal text is shown as the error on the email field.
        assertEquals("An account with that e-mail address already exists.", email.error.toString())
        // single() also asserts that this submission made exactly one sign-up post.
        val sent = registerRequests(before).single()
        // With an invalid zip, neither zipcode nor newsletter_signup appears in the post.
        assertFalse(sent.contains("zipcode="))
        assertFalse(sent.contains("newsletter_signup="))
        assertTrue(top(m) is RegistrationFragment)
        // A refused sign-up stores no access token.
        assertNull(prefs.checkAccessToken())
    }

    @Test
    fun logInWithAKnownEmailStoresItsToken() {
        // The user exists at the stub with another device's token.
        val known = siteUser("known@example.com")
        val m = mainScreen()
        m.findViewById<TextView>(R.id.log_text).performClick()
        AppHost.run(300)

        m.findViewById<EditText>(R.id.login_name_intro).setText("known@example.com")
        m.findViewById<Button>(R.id.log_in_button).performClick()
        // Waits for the token to be stored rather than for a screen, because this test judges
        // log-in by what is stored.
        assertTrue(AppHost.run(3000) { prefs.checkAccessToken() != null })

        assertEquals(known["access_token"], prefs.checkAccessToken())
        assertTrue(prefs.getLogIn())
        // Log-in also replaces the user's device token at the stub with the app's.
        assertEquals(LocalApp.firebaseToken, AppHost.server.userByEmail("known@example.com")["device_token"])
    }

    @Test
    fun logInRefusesABadAddressAndFlipsAnUnknownOneToSignUp() {
        val m = mainScreen()
        m.findViewById<ImageView>(R.id.user_profile).performClick()
        AppHost.run(300)
        val field = m.findViewById<EditText>(R.id.login_name_intro)
        val flipper = m.findViewById<ViewFlipper>(R.id.form_content_flipper)
        val before = AppHost.server.requests().size

        // Not an address: the app refuses it locally and sends no log-in request, as the check of
        // requests after before confirms.
        field.setText("not-an-address")
        m.findViewById<Button>(R.id.log_in_button).performClick()
        AppHost.run(500)
        assertEquals(m.getString(R.string.email_address_error), field.error.toString())
        assertTrue(AppHost.server.requests().drop(before).none { it.contains("/users/login_site_user") })

        field.setText("stranger@example.com")
        m.findViewById<Button>(R.id.log_in_button).performClick()
        // An unknown address flips the form to child 1, the sign-up form, with the email
        // prefilled.
        assertTrue(AppHost.run(3000) { flipper.displayedChild == 1 })
        assertEquals("No account found for that e-mail", field.error.toString())
        assertEquals("stranger@example.com", m.findViewById<EditText>(R.id.email).text.toString())

        // flip_back_button returns to the log-in form at child 0. It is checked without run, so
        // the flip must take effect at once.
        m.findViewById<TextView>(R.id.flip_back_button).performClick()
        assertEquals(0, flipper.displayedChild)
    }

    @Test
    fun termsTextOpensTheTermsPageInADialog() {
        val m = mainScreen()
        m.findViewById<ImageView>(R.id.user_profile).performClick()
        AppHost.run(300)
        // The terms text lives on the sign-up form, so that form is opened first.
        m.findViewById<Button>(R.id.sign_up_transaction_button).performClick()

        m.findViewById<TextView>(R.id.terms_of_service_text).performClick()
        AppHost.run(500)

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        val page = dialog.findViewById<WebView>(R.id.webview)
        // The dialog's WebView loads the stub's terms page.
        assertEquals(AppHost.server.baseUrl() + "/terms-of-use", AppHost.urlOf(page))
        // The indicator is gone once AppHost.run has reported the page finished through the
        // WebView's client.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.av_indicator).visibility)
    }

    /**
     * Shared set-up: registers a new address through the profile icon and waits for the
     * confirmation page.
     */
    private fun confirmationScreen(email: String): MainActivity {
        val m = mainScreen()
        m.findViewById<ImageView>(R.id.user_profile).performClick()
        AppHost.run(300)
        signUp(m, email)
        assertTrue(AppHost.run(4000) { top(m) is EmailConfirmationFragment })
        return m
    }

    /** The server answers send() only after back has left the screen that sent it. */
    private fun leaveBeforeTheAnswer(m: MainActivity, send: () -> Unit) {
        // From hold until release the stub keeps its answers, so the back press lands while the
        // request is still pending.
        AppHost.server.hold()
        try {
            send()
            AppHost.run(200)
            m.onBackPressed()
            AppHost.run(500)
        } finally {
            AppHost.server.release()
        }
        // The held answers arrive here, after the screen is gone; callers then check that they
        // changed nothing.
        AppHost.run(1500)
    }

    @Test
    fun answersArrivingAfterSignUpOrConfirmationIsLeftAreDropped() {
        val m = mainScreen()
        m.findViewById<ImageView>(R.id.user_profile).performClick()
        AppHost.run(300)
        leaveBeforeTheAnswer(m) { signUp(m, "late1@example.com") }
        // Only one fragment remains, so the late sign-up answer pushed no confirmation page.
        assertEquals(1, m.supportFragmentManager.fragments.size)
        // No access token was stored either.
        assertNull(prefs.checkAccessToken())

        m.findViewById<ImageView>(R.id.user_profile).performClick()
        AppHost.run(300)
        signUp(m, "late2@example.com")
        assertTrue(AppHost.run(4000) { top(m) is EmailConfirmationFragment })
        // Confirms at the stub first, so the held answer would be a success.
        followMailLink()
        leaveBeforeTheAnswer(m) { m.findViewById<Button>(R.id.already_clicked_link).performClick() }
        assertEquals(1, m.supportFragmentManager.fragments.size)
        // Even a successful confirmation answer is dropped once its page has been left.
        assertFalse(prefs.getEmailConfirmed())
    }

    @Test
    fun confirmationScreenOpensTheMailAppAndTakesTheConfirmation() {
        // A fake mail app that handles mailto SENDTO and has a launcher entry, so the package
        // manager reports one.
        val mail = ComponentName("com.example.mail", "com.example.mail.Inbox")
        shadowOf(AppHost.app.packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val m = confirmationScreen("confirm1@example.com")

        m.findViewById<Button>(R.id.next_button_finished).performClick()
        AppHost.run(300)
        // The app starts a chooser; AppHost records it as external because it leaves the app.
        val chooser = AppHost.external.single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser's inner intent targets the fake mail package.
        assertEquals("com.example.mail", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.`package`)

        followMailLink()
        m.findViewById<Button>(R.id.already_clicked_link).performClick()
        // With the link already followed, already_clicked_link leaves the confirmation page.
        assertTrue(AppHost.run(4000) { top(m) !is EmailConfirmationFragment })

        assertEquals("1", AppHost.server.userByEmail("confirm1@example.com")["email_confirmed"])
        assertTrue(prefs.getEmailConfirmed())
        // Once confirmed, the profile icon loads the user's picture.
        assertTrue(AppHost.run(3000) { pictureLoaded(m.findViewById(R.id.user_profile)) })
    }

    @Test
    fun confirmationScreenWithoutMailAppOrConfirmationSaysSo() {
        val m = confirmationScreen("confirm2@example.com")

        m.findViewById<Button>(R.id.next_button_finished).performClick()
        // With no mail app installed, a toast appears instead of a chooser. It is read without
        // run, so it must be shown at once.
        assertEquals("Verify your e-mail by clicking the link in your e-mail inbox.", ShadowToast.getTextOfLatestToast())

        m.findViewById<Button>(R.id.already_clicked_link).performClick()
        // Without the link followed, the check brings up an alert and the page stays.
        assertTrue(AppHost.run(3000) { ShadowAlertDialog.getLatestAlertDialog() != null })
        val alert: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(m.getString(R.string.email_confirmation_alert), shadowOf(alert).message.toString())
        assertFalse(prefs.getEmailConfirmed())
        assertTrue(top(m) is EmailConfirmationFragment)
    }

    @Test
    fun confirmationLinkOpensTheAppWhichConfirmsTheEmail() {
        val m = mainScreen()
        m.findViewById<ImageView>(R.id.user_profile).performClick()
        AppHost.run(300)
        signUp(m, "link1@example.com")
        assertTrue(AppHost.run(4000) { top(m) is EmailConfirmationFragment })

        // A VIEW intent for the confirmation link launches a second MainActivity through
        // IntroActivity; the wait below requires an activity other than m.
        AppHost.launch(AppHost.linkIntent(AppHost.server.lastConfirmationLink()))
        assertTrue(AppHost.run(8000) { (AppHost.activity as? MainActivity)?.takeIf { it !== m }?.let { top(it) is EmailConfirmationFragment } == true })
        val linked = AppHost.activity as MainActivity

        assertTrue(prefs.getEmailConfirmed())
        // The page opened from the link shows its back button.
        assertEquals(View.VISIBLE, linked.findViewById<View>(R.id.finished_back_button).visibility)
        assertEquals(View.GONE, linked.findViewById<TextView>(R.id.log_text).visibility)
        assertTrue(AppHost.run(3000) { pictureLoaded(linked.findViewById(R.id.user_profile)) })
    }

    @Test
    fun profileShowsTheUserAndLogOutReturnsToLogIn() {
        // Stands in for an earlier session: the user is confirmed at the stub and logged in
        // through preferences written directly before launch.
        val user = siteUser("profile1@example.com")
        followMailLink()
        prefs.writeAccessToken(user["access_token"]!!)
        prefs.writeLogIn()
        prefs.writeEmailConfirmed(true)
        val m = mainScreen()
        val picture = m.findViewById<ImageView>(R.id.user_profile)
        assertTrue(AppHost.run(3000) { pictureLoaded(picture) })

        // Leaving before the profile request is answered must not open the profile.
        leaveBeforeTheAnswer(m) { picture.performClick() }
        assertEquals(1, m.supportFragmentManager.fragments.size)
        picture.performClick()
        assertTrue(AppHost.run(3000) { top(m) is UserProfileFragment && pictureLoaded(m.findViewById(R.id.profie_image)) })
        // The profile is opened with the bottom-nav flag set to true in its arguments.
        assertTrue(top(m).requireArguments().getBoolean(m.getString(R.string.bottom_nav_bundle_key)))
        assertEquals("Site User", m.findViewById<TextView>(R.id.user_profile_fullname).text.toString())
        // The username shown is the local part of the registered address.
        assertEquals("profile1", m.findViewById<TextView>(R.id.user_profile_username).text.toString())
        val page = m.findViewById<WebView>(R.id.user_profile_webview)
        // The profile's WebView loads the stub's notifications page with contentview=2.
        assertEquals(AppHost.server.baseUrl() + "/notifications?contentview=2", AppHost.urlOf(page))

        // Log-out clears the login and confirmation flags and the picture URL, puts the default
        // icon back, and returns to the log-in form at child 0.
        m.findViewById<Button>(R.id.user_profile_logout_button).performClick()
        assertTrue(AppHost.run(3000) { top(m) is RegistrationFragment })
        assertFalse(prefs.getLogIn())
        assertFalse(prefs.getEmailConfirmed())
        assertEquals("", prefs.getProfileImageUrl())
        assertEquals(R.drawable.user_solid_small, shadowOf(picture.drawable).createdFromResId)
        assertEquals(m.getString(R.string.log_in_button), m.findViewById<TextView>(R.id.log_text).text.toString())
        assertEquals(0, m.findViewById<ViewFlipper>(R.id.form_content_flipper).displayedChild)
    }
}
