/*
 * Holds one user account record that Gson reads from JSON, filling each field from the key named
 * in its annotation.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

/**
 * Property names follow the annotations, not the JSON keys, so "karma" lands in numLikes,
 * "access_token" in remember_token and "user_bio" in bio. Every field is a String except
 * deviceMatches and newNotifications, so flags such as email_confirmed and permanent_ban keep
 * whatever text the JSON sends. Gson sets fields reflectively, so a missing key can leave a
 * non-null property null.
 */
data class Attributes(
    @SerializedName("id")
    val id: String,
    @SerializedName("service")
    val service: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("first_name")
    val first_name: String,
    @SerializedName("last_login")
    val last_login: String,
    @SerializedName("linked_services")
    val linked_services: String,
    @SerializedName("profile_image_url")
    val profile_image_url: String,
    @SerializedName("profile_image")
    val profile_image: String,
    @SerializedName("last_action")
    val last_action: String,
    @SerializedName("karma")
    val numLikes: String,
    @SerializedName("email_confirmed")
    val emailConfirmed: String,
    @SerializedName("device_matches")
    val deviceMatches: Boolean,
    @SerializedName("profile_url")
    val profile_url: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("dob")
    val dob: String,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("provider_display")
    val providerDisplay: String,
    @SerializedName("permanent_ban")
    val permanent_ban: String,
    @SerializedName("created_date")
    val created_date: String,
    @SerializedName("access_token")
    val remember_token: String,
    @SerializedName("device_info")
    val device_info: String,
    @SerializedName("app_registration")
    val app_registration: String,
    @SerializedName("zipcode")
    val zipcode: String,
    @SerializedName("user_bio")
    val bio: String,
    @SerializedName("newsletter_signup")
    val newsletterSignup: String,
    @SerializedName("new_notifications")
    val newNotifications: Boolean
)
