/*
 * Holds one home entry read by Gson; all four keys are kept as Strings, position included, so it
 * holds text rather than a number.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class HomeItem(
    @SerializedName("type")
    val type: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("position")
    val position: String
)
