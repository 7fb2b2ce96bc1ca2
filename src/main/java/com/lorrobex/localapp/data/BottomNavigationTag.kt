/*
 * Holds one bottom navigation entry read by Gson; the icon key must be a JSON number because it
 * maps to an Int.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class BottomNavigationTag(
    @SerializedName("name")
    val name: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("icon")
    val icon: Int
)
