/*
 * Describes an application configuration read from JSON by Gson: environment, a list of streams,
 * preroll ad URLs and custom parameters, and an ads flag.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Application(
    @SerializedName("environment") val environment: String,
    @SerializedName("streams") val streams: ArrayList<String>,
    @SerializedName("prerollUrlTest") val prerollUrlTest: String,
    @SerializedName("prerollUrl") val prerollUrl: String,
    @SerializedName("prerollLivestreamUrl") val prerollLivestreamUrl: String,
    @SerializedName("prerollCustParamsExample") val prerollCustParamsExample: String,
    @SerializedName("prerollCustParams") val prerollCustParams: ArrayList<String>,
    @SerializedName("hasAds") val hasAds: Boolean
)
