/*
 * Maps a JSON object with an op, key, type, two URLs and an action onto Kotlin fields; the JSON
 * key "services" lands in servicesUrl.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class WebViewConsoleMessage(
    @SerializedName("op") val op: String,
    @SerializedName("key") val key: String,
    @SerializedName("type") val type: String,
    @SerializedName("fullurl") val fullUrl: String,
    @SerializedName("itemurl") val itemUrl: String,
    @SerializedName("services") val servicesUrl: String,
    @SerializedName("action") val action: String
)
