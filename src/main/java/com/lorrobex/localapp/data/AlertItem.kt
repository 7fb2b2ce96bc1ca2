/*
 * Holds a JSON response parsed by Gson, binding snake_case keys such as access_token to Kotlin
 * properties through @SerializedName.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class AlertItem (
    @SerializedName("success")
    val success: String,

    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("subscription_arn")
    val subscription_arn: String,

    @SerializedName("user")
    val user: User
)
