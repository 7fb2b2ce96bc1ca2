package com.lorrobex.localapp

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * Wraps one private preferences file. With a null context, every read returns its default and
 * every write does nothing.
 */
class PreferenceManager(private val context: Context?) {

    private var sharedPreferences: SharedPreferences? = null
    private val TAG: String = "PreferenceManager"

    init {
        getSharedPreference()
    }

    private fun getSharedPreference() {
        try {
            // The same string resource is used as the file name and as the first-open flag key.
            sharedPreferences = context?.getSharedPreferences(
                context.resources.getString(R.string.my_preference), Context.MODE_PRIVATE)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes true only if the flag is not already set; no method here sets it back to false.
     */
    fun writePreferences() {
        //preference identifying the user has opened once
        if (!checkPreference()) {
            val mEditor = sharedPreferences?.edit()
            mEditor?.putBoolean(context?.resources?.getString(R.string.my_preference), true)
            mEditor?.apply()
        }
    }

    fun checkPreference(): Boolean {
        // Returns false both when the flag is unset and when the file is unavailable.
        return sharedPreferences?.getBoolean(
            context?.resources?.getString(R.string.my_preference), false) ?: false
    }
    //used to save user access token
    fun writeAccessToken(userToken: String) {
        // apply updates memory at once and writes to disk asynchronously, so a read right after
        // this already sees the new token.
        val editor = sharedPreferences?.edit()
        editor?.putString(context?.resources?.getString(R.string.access_token_key), userToken)
        editor?.apply()

    }
    //used to retrieve user access token
    fun checkAccessToken(): String? {
        val token = sharedPreferences?.getString(
            context?.resources?.getString(R.string.access_token_key)
            , null)
        // Only the presence of the token is logged, never its value.
        Log.d(TAG, "access token present: ${token != null}")
        return token
    }
    //function to clear access token
    fun removeToken() {
        val mEditor = sharedPreferences?.edit()
        // The editor is opened first but only committed when a token exists, so nothing is written
        // if none is stored.
        if(checkAccessToken() != null) {
            mEditor?.remove(context?.resources?.getString(R.string.access_token_key))
            mEditor?.apply()
        }
    }

    //returns whether the tool tip has been shown
    fun getToolTipShown() = sharedPreferences?.getBoolean(
        context?.getString(R.string.tool_tip), false) ?: false
    //function that saves whether tip has been shown or not
    fun writeToolTipShown(toolTip: Boolean) {
        val mEditor = sharedPreferences?.edit()
        mEditor?.putBoolean(context?.getString(R.string.tool_tip), toolTip)
        mEditor?.apply()
    }

    //function for getting email confirmed boolean
    fun getEmailConfirmed(): Boolean {
        return sharedPreferences?.getBoolean(
            context?.getString(R.string.email_confirmed_key), false) ?: false
    }
    //function for setting email confirmed boolean
    fun writeEmailConfirmed(emailConfirmed: Boolean) {
        val mEditor = sharedPreferences?.edit()
        mEditor?.putBoolean(context?.resources?.getString(R.string.email_confirmed_key), emailConfirmed)
        mEditor?.apply()
    }
    //function for clearing the email confirmed boolean
    fun clearEmailConfirmed() {
        val mEditor = sharedPreferences?.edit()
        mEditor?.remove(context?.resources?.getString(R.string.email_confirmed_key))
        mEditor?.apply()
    }

    //function that retrieves log in
    fun getLogIn(): Boolean {
        Log.d(TAG, "getlogin called")
        return sharedPreferences?.getBoolean(context?.getString(R.string.log_in_key), false) ?: false
    }
    //function that saves log in
    fun writeLogIn() {
        val mEditor = sharedPreferences?.edit()
        mEditor?.putBoolean(context?.getString(R.string.log_in_key), true)
        mEditor?.apply()
    }
    //function to clear log in
    fun clearLogIn() {
        val mEditor = sharedPreferences?.edit()
        mEditor?.remove(context?.getString(R.string.log_in_key))
        mEditor?.apply()
    }

    //function that retrieves profile image url
    fun getProfileImageUrl(): String {
        // Returns an empty string, not null, when no URL has been saved.
        return sharedPreferences?.getString(context?.getString(R.string.profile_image_key), "") ?: ""
    }
    //function that saves profile image url
    fun writeProfileImageUrl(profileImageUrl: String) {
        val mEditor = sharedPreferences?.edit()
        mEditor?.putString(context?.getString(R.string.profile_image_key), profileImageUrl)
        mEditor?.apply()
    }
    //function to clear profile image url
    fun clearProfileImageUrl() {
        val mEditor = sharedPreferences?.edit()
        mEditor?.remove(context?.resources?.getString(R.string.profile_image_key))
        mEditor?.apply()
    }

    //saves that programming alert is switched to on
    fun writeProgrammingAlertEnabled() {
        val mEditor = sharedPreferences?.edit()
        // Alert keys hold three states: the alert's own name when on, "off" when cleared, and null
        // when never set.
        mEditor?.putString(
            context?.getString(R.string.programming_alert_enabled_key),
            "programming")
        mEditor?.apply()
    }
    //returns if programming alerts are enabled
    fun getProgrammingAlertEnabled(): String? {
        return sharedPreferences?.getString(
            context?.getString(R.string.programming_alert_enabled_key), null)
    }
    //sets alert to off
    fun clearProgrammingAlert() {
        // Writes "off" instead of removing the key, so the getter returns "off" after this and not
        // null.
        val mEditor = sharedPreferences?.edit()
        mEditor?.putString(
            context?.getString(R.string.programming_alert_enabled_key), "off")
        mEditor?.apply()
    }

    //saves that breaking alert is switched to on
    fun writeBreakingAlertEnabled() {
        val mEditor = sharedPreferences?.edit()
        mEditor?.putString(context?.getString(R.string.breaking_alert_enabled_key),
            "breaking")
        mEditor?.apply()
    }
    //returns if breaking alerts are enabled
    fun getBreakingAlertEnabled(): String? {
        return sharedPreferences?.getString(context?.getString(R.string.breaking_alert_enabled_key),
            null)
    }
    //sets alert to off
    fun clearBreakingAlert() {
        val mEditor = sharedPreferences?.edit()
        mEditor?.putString(context?.getString(R.string.breaking_alert_enabled_key),
            "off")
        mEditor?.apply()
    }

    //saves that hometown alert is switched to on
    fun writeHometownAlertEnabled() {
        val mEditor = sharedPreferences?.edit()
        mEditor?.putString(
            context?.getString(R.string.hometown_alert_enabled_key),
            "hometown")
        mEditor?.apply()
    }
    //returns if hometown alerts are enabled
    fun getHometownAlertEnabled(): String? {
        return sharedPreferences?.getString(
            context?.getString(R.string.hometown_alert_enabled_key), null)
    }
    //sets hometown alert to off
    fun clearHometownAlert() {
        val editor = sharedPreferences?.edit()
        editor?.putString(context?.getString(R.string.hometown_alert_enabled_key),"off")
        editor?.apply()
    }

    // Track if we've shown the notification rationale
    fun getNotificationRationaleShown(): Boolean {
        return sharedPreferences?.getBoolean(context?.getString(R.string.notification_rationale_shown), false) ?: false
    }

    fun writeNotificationRationaleShown(rationaleShown: Boolean) {
        val editor = sharedPreferences?.edit()
        editor?.putBoolean(context?.getString(R.string.notification_rationale_shown), rationaleShown)
        editor?.apply()
    }
}
