package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

// Navigation tag as delivered by the API: id, type and its attributes
data class NavigationTag(
    @SerializedName("id")
    val navigationTagID: String,
    @SerializedName("type")
    val navigationTagType: String,
    @SerializedName("attributes")
    val navigationTagAttribute: NavigationTagAttribute
)
