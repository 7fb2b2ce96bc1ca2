/*
 * Describes one sub-navigation entry from JSON: display text, link, and the webview type and URL.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class SubNavLink(
    @SerializedName("link") val link: String,
    @SerializedName("text") val text: String,
    @SerializedName("webview_type") val webviewType: String,
    @SerializedName("webview_url") val webviewUrl: String
)
