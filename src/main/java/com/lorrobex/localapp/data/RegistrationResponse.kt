/*
 * Gson target for a registration reply. Success arrives as a string, not a Boolean, alongside
 * nested field errors, a duplicate-email flag, access token, user and message.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("success") val success: String,
    @SerializedName("errors") val errors: RegistrationError,
    @SerializedName("email_duplicate") val emailDuplicate: Boolean,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("user") val user: User,
    @SerializedName("msg") val msg: String


) {
}
