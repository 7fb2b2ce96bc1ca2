/*
 * Carries per-field error messages for email, username, password and login, which
 * RegistrationResponse receives under its errors key.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class RegistrationError(
    @SerializedName("email")
    val emailMessage: String,
    @SerializedName("username")
    val usernameMessage: String,
    @SerializedName("password")
    val passwordMessage: String,
    @SerializedName("login")
    val loginMessage: String
) {

}
