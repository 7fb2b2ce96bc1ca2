/*
 * Pairs an api string with a content string, each read by Gson from its same-named JSON key.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("api")
    val api: String,
    @SerializedName("content")
    val content: String

    ) {
}
