/*
 * Holds a parsed test push reply; every field, even success, is a String, so callers compare text,
 * not booleans.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class TestPushResponse(
    @SerializedName("success") val success: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("message_id") val messageID: String,
    @SerializedName("message") val message: String,
    @SerializedName("platform") val platform: String
)
