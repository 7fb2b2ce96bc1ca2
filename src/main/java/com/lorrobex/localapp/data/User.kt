/*
 * Models a user as id, type, attributes and links, the JSON object shape nested in StartupItem.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("attributes") val attributes: Attributes,
    @SerializedName("links") val links: Link
)
