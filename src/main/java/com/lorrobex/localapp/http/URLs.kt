/*
 * Builds the app's endpoint and link strings once, when the companion is first accessed, by
 * joining two base URLs from string resources with fixed paths. Server API paths build on the
 * dispatch base, web-view pages on the website base, and social links on fixed hosts. If
 * LocalApp.instance is null at that moment, most bases fall back to an empty string and the
 * results stay relative paths.
 */
package com.lorrobex.localapp.http

import com.lorrobex.localapp.LocalApp
import com.lorrobex.localapp.R

class URLs {
    companion object Factory {
        /**
         * Three distinct integer codes; nothing here ties them to other values.
         */
        val LOGGED_OUT_STATE = 0
        val EMAIL_SENT_STATE = 1
        val EMAIL_CONFIRMED_STATE = 2

        val DISPATCH_URL = LocalApp.instance?.resources?.getString(R.string.dispatch_url) ?: ""
        val WEBSITE_DISPATCH_URL = LocalApp.instance?.resources?.getString(R.string.website_dispatch_url) ?: ""
        val PACKAGE = "com.lorrobex.wdjtcbs58"
        val APP_NAME_URL = LocalApp.instance?.resources?.getString(R.string.app_name) ?: ""
        private val APPLICATION_URL = DISPATCH_URL + "/application"
        val STARTUP_URL = APPLICATION_URL + "/startup"
        val HOMEPAGE_URL = DISPATCH_URL + "/homepage?version=2"
        val REGISTER_URL = DISPATCH_URL + "/users/register_site_user"
        val LOGIN_URL = DISPATCH_URL + "/users/login_site_user"
        val USER_URL = DISPATCH_URL + "/users/verify_access_token"
        val SUBSCRIBE_TEST_TOPIC_URL = DISPATCH_URL + "/sns/subscribe_test_topic"
        val UNSUBSCRIBE_TEST_TOPIC_URL = DISPATCH_URL + "/sns/unsubscribe_test_topic"
        val SUBSCRIBE_TOPIC_URL = DISPATCH_URL + "/sns/subscribe_topic"
        val UNSUBSCRIBE_TOPIC_URL = DISPATCH_URL + "/sns/unsubscribe_topic"
        /**
         * The query value is appended directly after q=, so the caller must supply any encoding it
         * needs.
         */
        val SEARCH_LANDING_WEBVIEW = WEBSITE_DISPATCH_URL + "/search?contentview=2&q="
        val NOTIFICATIONS_PAGE_WEBVIEW = WEBSITE_DISPATCH_URL + "/notifications?contentview=2"
        /**
         * The base already contains ?contentview=2, so the extra parameter is joined with & rather
         * than a question mark.
         */
        val USER_PROFILE_NOTIF_WEBVIEW = NOTIFICATIONS_PAGE_WEBVIEW + "&only_notifications=true"
        val TERMS_OF_USE_WEBVIEW =
                WEBSITE_DISPATCH_URL + LocalApp.instance?.resources?.getString(R.string.terms_of_use_url)
        val AD_CHOICES_WEBVIEW = LocalApp.instance?.resources?.getString(R.string.ad_choices_url) ?: ""
        val PRIVACY_POLICY_WEBVIEW =
                WEBSITE_DISPATCH_URL + LocalApp.instance?.resources?.getString(R.string.privacy_policy_url)
        /**
         * With no resource text, only the bare host with a trailing slash remains.
         */
        val FACEBOOK_URL = "https://www.facebook.com/" + (LocalApp.instance?.resources?.getString(R.string.facebook_url) ?: "")
        val TWITTER_URL = "https://www.twitter.com/" + (LocalApp.instance?.resources?.getString(R.string.twitter_url) ?: "")
        val INSTAGRAM_URL = "https://www.instagram.com/" + (LocalApp.instance?.resources?.getString(R.string.instagram_url) ?: "")
        val YOUTUBE_URL = "https://www.youtube.com/" + (LocalApp.instance?.resources?.getString(R.string.youtube_url) ?: "")
        val CONFIRM_EMAIL_DEEP_LINK_TRIM ="${WEBSITE_DISPATCH_URL}/app/register/"
        /**
         * There is no separator after PACKAGE, so this yields
         * com.lorrobex.wdjtcbs58ACTION_OPEN_NOTIF_NO_LINK.
         */
        val ACTION_NO_LINK_NOTIF = "${PACKAGE}ACTION_OPEN_NOTIF_NO_LINK"
        val ACTION_NOTIF = "${PACKAGE}ACTION_OPEN_NOTIF"
        /**
         * Holds the same string as DISPATCH_URL.
         */
        val AWS_SUBSCRIBE = DISPATCH_URL

    }
}
