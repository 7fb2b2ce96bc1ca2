/*
 * Holds the attributes object of a navigation tag, which NavigationTag keeps under its attributes
 * key, as Gson reads it from JSON. Most values stay raw strings, so any numeric, flag or time use
 * of priority, in_navigation or last_update needs parsing by the caller. Only has_subnav is typed
 * Boolean, and subnav_links becomes a list of SubNavLink entries.
 */
package com.lorrobex.localapp.data

import com.google.gson.annotations.SerializedName

data class NavigationTagAttribute(
    @SerializedName("name")
    val name: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("in_navigation")
    val in_navigation: String,
    @SerializedName("priority")
    val priority: String,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("site")
    val site: String,
    @SerializedName("section_team_name")
    val sectionTeamName: String,
    @SerializedName("page_html")
    val pageHTML: String,
    @SerializedName("app_icon")
    val appIcon: String,
    @SerializedName("cache_id")
    val cacheID: String,
    @SerializedName("last_update")
    val lastUpdate: String,
    @SerializedName("alltexts")
    val allTexts: String,
    @SerializedName("alllinks")
    val all_links: String,
    @SerializedName("has_subnav")
    val has_subnav: Boolean,
    @SerializedName("subnav_links")
    val subNavList: ArrayList<SubNavLink>,
    @SerializedName("webview_type")
    val webviewType: String,
    @SerializedName("webview_url")
    val webviewUrl: String
)
