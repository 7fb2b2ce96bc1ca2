/*
 * Helpers for Android activities: hiding the keyboard, checking form input, showing simple
 * dialogs, opening URLs in Custom Tabs or the Play Store, sending users to email apps, rewriting
 * URLs and walking the user through the notification permission. An instance holds no mutable
 * state, only request codes and the notification permission array, so callers create a throwaway
 * Util() per use. The email helpers ask PackageManager which apps handle mailto or message/rfc822
 * intents and build a chooser from them: the first intent is the chooser's target and the rest go
 * in EXTRA_INITIAL_INTENTS. The notification flow reads a "rationale shown" preference flag and
 * then starts the app, asks for the permission or sends the user to system settings through
 * launchPermissionSettings.
 */
package com.lorrobex.localapp.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.lorrobex.localapp.PreferenceManager
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.IntroActivity
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.data.User
import com.lorrobex.localapp.http.URLs

import java.util.ArrayList
import java.util.Calendar

open class Util
{
    private val TAG = Util::class.simpleName

    val REQUEST_SELECT_FILE = 100
    val REQUEST_DIALER_APP = 200


    // Hides the soft keyboard via the window token of the focused view. If nothing has focus or
    // the view has no token, nothing happens. Exceptions are printed and swallowed, and the result
    // is false in every case, so callers cannot tell whether the keyboard was hidden.
    open fun hideSystemKeyboard(activity: Activity): Boolean
    {
        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (activity.currentFocus != null) {
                val view: View = activity.currentFocus!!
                var binder: IBinder? = view.windowToken
                if (binder != null) {
                    imm.hideSoftInputFromWindow(binder, 0)
                }
            }
        }
        catch (e: Exception) { e.printStackTrace() }

        return false
    }


    fun isEmailValid(email: String): Boolean {

        return if(email.isNotBlank()) android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches() else false
    }


    // Shows an alert with the given title and message and a single "Ok" button that only dismisses
    // it. The activity is the dialog's context.
    fun createDialogInterface(activity: Activity, title: String, message: String)
    {
        var builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
        builder.setTitle(title).setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }

        builder.create().show()
    }


    // Precedence: the user's profile_image_url, then the URL stored in preferences, then
    // profile_image. The first one present is sent to the toolbar and true is returned; false
    // means none was set. User fields are tested with isNullOrEmpty and the stored URL with
    // isNotBlank, so a whitespace-only user URL still wins.
    fun setToolbarProfilePic(user: User, activity: MainActivity): Boolean
    {
        val preferenceManager = PreferenceManager(activity)

        if (!user.attributes.profile_image_url.isNullOrEmpty()) {
            Log.d(TAG, "profile image url: " + user.attributes.profile_image_url)
            activity.setToolbarProfilePic(user.attributes.profile_image_url)
            return true
        }

        // Fall back to the stored image url, then to the alternate profile image
        if (preferenceManager.getProfileImageUrl().isNotBlank()) {
            activity.setToolbarProfilePic(preferenceManager.getProfileImageUrl())
            return true
        }

        if (!user.attributes.profile_image.isNullOrEmpty()) {
            Log.d(TAG, "profile image alternate: " + user.attributes.profile_image)
            activity.setToolbarProfilePic(user.attributes.profile_image)
            return true
        }

        return false
    }


    fun replaceSpaces(str: String): String
    {
        // Each whitespace character is replaced on its own and nothing else is encoded, so "a  b"
        // becomes "a%20%20b" and a tab also becomes %20.
        return Regex("\\s").replace(str, "%20")
    }


    // Returns true at the first field whose text is empty or whitespace only. An empty list gives
    // false.
    open fun checkIfFieldsBlank(fields: ArrayList<EditText>): Boolean
    {
        for (field in fields) {

            if(field.text.isBlank()) return true
        }

        return false
    }

    // Pins the font scale to 1 so the system font size setting is ignored. Metrics are refreshed
    // from the default display, scaledDensity is set to 1 × density, and the modified
    // configuration (mutated in place) is pushed into the base context's resources.
    open fun adjustDisplayScale(configuration: Configuration, activity: Activity)
    {
        configuration.fontScale = 1f

        val metrics = activity.getResources().getDisplayMetrics()
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.getDefaultDisplay().getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density

        activity.baseContext.resources.updateConfiguration(configuration, metrics)
    }


    // Opens the URL in a Custom Tab. If no activity can handle it, the exception is printed and
    // nothing is shown.
    open fun openCustomTab(url: String, activity: Activity)
    {
        var customTabsIntent = CustomTabsIntent.Builder().build()

        try {
            customTabsIntent.launchUrl(activity, Uri.parse(url))
            Log.d(TAG, "custom tab from UrlUtils: " + url)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }


    open fun isZipCodeValid(zip: EditText): Boolean {

        // Only the length is compared: any five characters pass, for example "12345" or "abcde".
        return zip.text.toString().length == 5
    }

    open fun isBirthYearValid(year: EditText): Boolean
    {
        // Requires exactly four characters and a year strictly between 1901 and the current year:
        // 1902 passes, while 1901 and the current year fail. Four non-digit characters pass the
        // length test and reach toInt, which throws NumberFormatException.
        if(year.text.toString().length == 4 && year.text.toString().toInt() > 1901 && year.text.toString().toInt() < Calendar.getInstance().get(Calendar.YEAR).toString().toInt()) return true
        return false
    }


    // Cuts by position only: it drops as many leading characters as CONFIRM_EMAIL_DEEP_LINK_TRIM
    // has, without checking that the prefix matches. With a 10-character trim and a 30-character
    // link, the result is characters 10 to 23. A link shorter than trim plus 6 throws
    // StringIndexOutOfBoundsException, and the result is never null.
    open fun getAccessTokenFromDeepLink(link: String): String?
    {
        val logTag = "Main"
        val trim = URLs.CONFIRM_EMAIL_DEEP_LINK_TRIM
        Log.d(logTag, "" + trim)

        // Drop the deep link prefix and the last six characters
        val newLink = link.substring(trim.length, link.length - 6)

        Log.d(logTag, "trimmed link is: " + newLink)
        return newLink
    }


    open fun openEmailAppChooserTest(activity: Activity)
    {
        Log.d(TAG, "open email app chooser TEST called")

        // makeMainSelectorActivity builds an ACTION_MAIN intent whose selector matches
        // CATEGORY_APP_EMAIL, and it is wrapped in a chooser. Nothing is caught, so a device
        // without such an app throws ActivityNotFoundException.
        var intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_email)))

    }
 

    fun openDefaultMainApp(activity: Activity)
    {
        Log.d(TAG, "open default mail app called")

        // Starts the CATEGORY_APP_EMAIL app directly with no chooser and throws
        // ActivityNotFoundException if there is none.
        var intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        activity.startActivity(intent)
    }


    // Collects apps that accept a mailto SENDTO or a rfc822 VIEW and opens a chooser of their
    // launcher entries, so the user lands in the app's inbox rather than a compose screen. With
    // three such packages, the first is the chooser target and the other two are extras. When none
    // has a launch intent, a toast is shown instead.
    fun tryVerifyMail(activity: Activity)
    {
        try {
            var intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null))
            var mailInfoList = activity.packageManager.queryIntentActivities(intent, 0)

            val rfc822Intent = Intent(Intent.ACTION_VIEW)
            rfc822Intent.type = "message/rfc822"
            var rfc822InfoList = activity.packageManager.queryIntentActivities(rfc822Intent, 0)

            val infoList = mailInfoList + rfc822InfoList

            // toSet removes packages that answered both queries, so each app appears once.
            var packageNames = infoList.mapNotNull { it.activityInfo.packageName }.toSet()

            // Packages without a launcher entry give null here and drop out.
            var launchIntents = packageNames.mapNotNull {
                activity.packageManager.getLaunchIntentForPackage(it)
            }

            if (launchIntents.size > 0) {
                var initial = launchIntents.first()
                var title = activity.getString(R.string.open_email)
                var chooser = Intent.createChooser(initial, title)
                if (launchIntents.size > 1) {
                    // Starting at index 1 keeps the chooser target from appearing twice.
                    var extraOptions = launchIntents.subList(1, launchIntents.size).toTypedArray()
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraOptions)
                }
                activity.startActivityForResult(chooser, 0)
            } else {
                Toast.makeText(activity, "Verify your e-mail by clicking the link in your e-mail inbox.", Toast.LENGTH_LONG)
                    .show()
            }
        }
        catch (e: ActivityNotFoundException) { e.printStackTrace() }
    }


    // Builds a chooser from mailto SENDTO handlers only. The first handler with a launch intent
    // becomes the target, and later ones become LabeledIntents carrying the app's label and icon.
    // Multiple activities in one package are not deduplicated.
    fun queryActivities(activity: Activity)
    {
        var queryIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null))
        val packageManager = activity.packageManager
        val activities: List<ResolveInfo> = packageManager.queryIntentActivities(queryIntent, 0)

        if(!activities.isEmpty())
        {
            Log.d(TAG, "activites list is not empty")

            var intent: Intent? = null
            var extraIntents: ArrayList<LabeledIntent>? = null

            for (resolveInfo in activities) {

                Log.d(TAG, "query handling activity: " + resolveInfo.toString())

                val packageName: String = resolveInfo.activityInfo.packageName
                // A package without a launcher entry has nothing to open and is left out.
                val launchIntent = activity.packageManager.getLaunchIntentForPackage(packageName) ?: continue

                val targeted = LabeledIntent(launchIntent, packageName, resolveInfo.loadLabel(activity.packageManager), resolveInfo.icon)

                if (intent == null) {
                    intent = Intent.createChooser(launchIntent, activity.getString(R.string.open_email))
                } else {
                    if (extraIntents == null) {
                        extraIntents = arrayListOf(targeted)
                    } else {
                        extraIntents!!.add(targeted)
                    }
                }
            }

            // With only one usable app, extraIntents is still null and a null array is put as the
            // extra.
            intent?.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents?.toTypedArray())
            Log.d(TAG, "intent chooser: " + intent!!.action )
            activity.startActivity(intent)
        }
    }


    // Returns the chooser without starting it, or null when no app handles a mailto VIEW. The
    // first resolved activity is the target, and later ones are added as labelled extras. Entries
    // are not deduplicated by package.
    fun emailAppChooserIntent(activity: Activity): Intent?
    {
        Log.d(TAG, "open email app chooser called")

        val emailIntent = Intent(Intent.ACTION_VIEW , Uri.parse("mailto:"))
        val packageManager = activity.packageManager
        val activities: List<ResolveInfo> = packageManager.queryIntentActivities(emailIntent, 0)

        if(!activities.isEmpty())
        {

            val chooserIntent = Intent.createChooser(packageManager.getLaunchIntentForPackage(activities.first().activityInfo.packageName), "")

            val intentList = ArrayList<LabeledIntent>()

            for (i in 1 until activities.size) {

                val resolveInfo: ResolveInfo = activities[i]
                val packageName: String = resolveInfo.activityInfo.packageName
                val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: continue

                intentList.add(LabeledIntent(launchIntent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon))
            }

            val extraIntents = intentList.toTypedArray()
            return chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
        }
        return null
    }


    // The chooser is built from the mailto SENDTO handlers: each gets a rfc822 VIEW intent pinned
    // to its package. If there are none, a toast asks the user to verify the email from their
    // inbox. Only ActivityNotFoundException is caught.
    open fun openEmailAppChooser(activity: Activity)
    {
        Log.d(TAG, "open email app chooser called")

        try {
            var packageManager = activity.packageManager

            var mailInfoList = packageManager.queryIntentActivities(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto" , "", null)), 0)

            val rfc822Intent = Intent(Intent.ACTION_VIEW)
            rfc822Intent.type = "message/rfc822"
            val rfc822InfoList = activity.packageManager.queryIntentActivities(rfc822Intent, 0)

            val infoList = mailInfoList + rfc822InfoList

            var packageNames = infoList.mapNotNull { it.activityInfo.packageName }.toSet()

            var launchIntents = packageNames.mapNotNull({
                activity.packageManager.getLaunchIntentForPackage(it)
            })


            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.fromParts("mailto", "", null)
            val list: List<ResolveInfo> = activity.packageManager.queryIntentActivities(intent, 0)


            // Stays null when no app handles mailto, which leads to the toast branch.
            var intents: ArrayList<Intent>? = null

            if (!list.isEmpty()) {

                // Each app that accepts a mailto SENDTO gets a VIEW intent pinned to its own
                // package, so the chooser opens that app rather than a compose screen.
                list.forEach { info ->
                    val packageName = info.activityInfo.packageName
                    val packageIntent = Intent(Intent.ACTION_VIEW)
                    packageIntent.setType("message/rfc822")
                    packageIntent.setPackage(packageName)

                    if (intents == null) {
                        intents = arrayListOf(packageIntent)
                    } else {
                        intents!!.add(packageIntent)
                    }
                }
            }


            Log.d(TAG, "intents: " + intents)

            if(intents != null && intents!!.size > 0)
            {
                // removeAt takes the target out of the list, so the extras hold only the remaining
                // apps. With one app, the extras array is empty.
                var initial = intents!!.removeAt(0)
                var title = activity.getString(R.string.open_email)
                var chooser = Intent.createChooser(initial, title)
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents!!.toTypedArray())
                activity.startActivity(chooser)
            }
            else
            {
                Toast.makeText(activity, "Verify your e-mail by clicking the link in your e-mail inbox.", Toast.LENGTH_LONG).show()
            }
        }
        catch (e: ActivityNotFoundException) {  e.printStackTrace() }
    }



    open fun openEmailAppMessage(emailAddress: String, activity: Activity)
    {
        var intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "message/rfc822"
        val address = emailAddress.removePrefix("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address.substringBefore('?')))
        intent.data = Uri.parse("mailto:$address")

        (activity as MainActivity).startActivity(Intent.createChooser(intent, activity.getString(R.string.send_mail)))

    }


    // The chooser starts only when the activity's exact class is MainActivity or IntroActivity.
    // Subclasses and other activities do nothing.
    open fun openEmailApp(activity: Activity)
    {
        var intent = Intent(Intent.ACTION_VIEW)
        intent.type = "message/rfc822"

        if(activity.javaClass == MainActivity::class.java) activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_email)))
        else if(activity.javaClass == IntroActivity::class.java) activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_email)))
    }


    // Launches the app whose package name is in the package_name string resource if it is
    // installed. Otherwise it opens its Play Store details page, and if the Play Store app is
    // missing it falls back to a Custom Tab of the same page.
    open fun openWeatherApp(context: Context)
    {
        var packageName = context.getString(R.string.package_name)
        var launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)

        if(launchIntent != null) context.startActivity(launchIntent)
        else
        {
            // The query gets id set to the package name and launch set to true.
            var uriBuilder = "https://play.google.com/store/apps/details".toUri().buildUpon().appendQueryParameter("id", packageName).appendQueryParameter("launch", "true")

            var intent = Intent(Intent.ACTION_VIEW).setData(uriBuilder.build())
            // Pinning the intent to the Play Store package means no browser can take it, so a
            // missing Play Store throws and reaches the fallback.
            intent.setPackage("com.android.vending")

            try { context.startActivity(intent) }
            catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                // The cast requires an Activity context on this path, otherwise ClassCastException
                // is thrown.
                Util().openCustomTab(uriBuilder.toString(), context as Activity)
            }
        }
    }



    // Appends contentview=2 unless it is already there as the first or a later parameter.
    // "x.com/a" becomes "x.com/a?contentview=2" and "x.com/a?b=1" becomes
    // "x.com/a?b=1&contentview=2". A second call changes nothing.
    open fun changeWebsiteToWebview(url: String): String
    {
        var webviewUrl = url

        if(!webviewUrl.contains("?contentview=2") && !webviewUrl.contains("&contentview=2"))
        {
            if(webviewUrl.contains("?")) webviewUrl = webviewUrl + "&contentview=2"
            else webviewUrl = webviewUrl + "?contentview=2"
        }

        return webviewUrl
    }




    // Shares the URL as plain text through a chooser. The caller must be a MainActivity because of
    // the cast.
    open fun shareContent(url: String, activity: Activity)
    {
        var intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        (activity as MainActivity).startActivity(Intent.createChooser(intent, "Share via"))
    }


    // Both permission requests below use this code, so the activity's permission result handler
    // has to match it.
    val NOTIFICATIONS_REQUEST_CODE = 102
    val NOTIFICATIONS_PERMISSIONS_ARRAY = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    open fun checkNotificationSelfPermission(context: Context): Boolean
    {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS ) == PackageManager.PERMISSION_GRANTED
    }


    // If the permission is granted, an IntroActivity is told to start the app and other activities
    // only log. If not granted, the system's rationale signal shows an explanation dialog whose OK
    // requests the permission. When there is no rationale signal, a false flag means a first
    // request is sent directly, and a true flag shows a dialog leading to settings. The context
    // must be an Activity. The flag is read once at the start, so a write in a dialog only affects
    // the next call.
    open fun checkNotificationsPermission(context: Context)
    {
        var preferenceManager = PreferenceManager(context)

        var rationaleShown = preferenceManager.getNotificationRationaleShown()

        Log.d(TAG, "rationale shown: " + rationaleShown )


        if(checkNotificationSelfPermission(context))
        {
            Log.d(TAG, "Notifications permission granted!" )

            // Compares simple class names, so only IntroActivity itself matches and a subclass
            // does not.
            if((context as Activity)::class.simpleName.equals(IntroActivity::class.simpleName))
            {
                Log.d(TAG, "activity is instance of IntroActivity" )
                (context as IntroActivity).startApp()
            }
            else {

                Log.d(TAG, "activity is not instance of IntroActivity" )
            }
        }
        else
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.POST_NOTIFICATIONS))
            {
                Log.d(TAG, "should show permission rationale" )

                AlertDialog.Builder(context).setTitle(context.getString(R.string.allow_notifications_rationale_title))
                    .setMessage(context.getString(R.string.notification_rationale))
                    .setPositiveButton("ok")
                    { dialogInterface, i ->

                        ActivityCompat.requestPermissions(context, NOTIFICATIONS_PERMISSIONS_ARRAY, NOTIFICATIONS_REQUEST_CODE)
                        // Setting the flag means that once the system stops offering a rationale,
                        // the next call takes the settings route.
                        preferenceManager.writeNotificationRationaleShown(true)
                    }
                    .create().show()
            }
            else
            {
                if(!rationaleShown)
                {

                    ActivityCompat.requestPermissions(context, NOTIFICATIONS_PERMISSIONS_ARRAY, NOTIFICATIONS_REQUEST_CODE)
                }
                else
                {
                    // The permission was denied before, so only the system settings can grant it now
                    AlertDialog.Builder(context)
                        .setTitle("Please Allow Notifications")
                        .setMessage(context.getString(R.string.notification_rationale))
                        .setPositiveButton("ok")
                        { dialogInterface, i ->

                            launchPermissionSettings(context, Manifest.permission.POST_NOTIFICATIONS )
                            preferenceManager.writeNotificationRationaleShown(true)
                        }
                        .create().show()
                }
            }
        }
    }


    // Picks the settings screen for the permission. Notifications open the app's notification
    // settings, with the package passed in EXTRA_APP_PACKAGE. Camera and coarse location open the
    // app details page, addressed by a package: URI. Any other permission falls through to the
    // notification settings screen.
    open fun launchPermissionSettings(activity: Activity, permission: String) {

        var settingsAction = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        var uri: Uri? = null

        when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> {

                settingsAction = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            }
            Manifest.permission.CAMERA -> {

                settingsAction = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                uri = Uri.fromParts("package", activity.packageName, null)
            }
            Manifest.permission.ACCESS_COARSE_LOCATION -> {

                settingsAction = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                uri = Uri.fromParts("package", activity.packageName, null)
            }
        }

        // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
        val intent = Intent(settingsAction).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The notification settings screen reads the package from EXTRA_APP_PACKAGE, while the
        // details screen needs it as a package: URI, so exactly one of the two is set.
        if (uri != null) {
            intent.data = uri
        } else {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }

        activity.startActivity(intent)
    }


}
