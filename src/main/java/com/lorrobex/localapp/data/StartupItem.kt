/*
 * Holds the startup payload Gson reads from JSON, mapping keys such as "app_bottom_nav" onto
 * differently named Kotlin properties through SerializedName.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

/**
 * Both tag lists are declared as ArrayList, so they are mutable once parsed.
 */
data class StartupItem(
    @SerializedName("success") val success: Boolean,
    @SerializedName("Application") val application: Application,
    @SerializedName("userVerified") val userVerified: Boolean,
    @SerializedName("navigation_tags") val navigationTags: ArrayList<NavigationTag>,
    @SerializedName("app_bottom_nav") val bottomNavigationTags: ArrayList<BottomNavigationTag>,
    @SerializedName("user") val user: User
)
