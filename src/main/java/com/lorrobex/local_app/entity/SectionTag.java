/*
 * Describes a section tag whose numeric values arrive as strings and are parsed on each read, and
 * orders tags by priority for sorting. getId, getPriority and getAppIcon call Integer.parseInt on
 * every call. A non-numeric value therefore throws NumberFormatException when it is read, not when
 * it is set. Sub-navigation links sit in subnav_links next to a separate has_subnav flag.
 */
package com.lorrobex.local_app.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class SectionTag implements Comparable<SectionTag> {

    private String id;
    private String type;
    private String name;
    private String tag;
    private String in_navigation;
    private String priority;
    private String app_icon;
    private String display_name;
    private String site;
    private String section_team_name;
    private String page_cache;
    private String alltexts;
    private String api_url;

    /**
     * Defaults to false and is never derived from subnav_links here, so the flag and the list are
     * set independently.
     */
    private boolean has_subnav;

    private List<SubNavLink> subnav_links;

    public List<SubNavLink> getSubnavLinks () {
        return subnav_links;
    }

    public void setSubnavLinks(List<SubNavLink> subnav_links) {
        this.subnav_links = subnav_links;
    }

    public int getId() {
        // Integer.parseInt throws NumberFormatException when id is null, empty or not numeric.
        return Integer.parseInt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getInNavigation() {
        return in_navigation;
    }

    public void setInNavigation(String in_navigation) {
        this.in_navigation = in_navigation;
    }

    public int getPriority() {
        // A missing priority counts as 99, so such tags sort after tags with smaller numbers; an
        // empty string is not null and makes parseInt throw.
        return (priority!=null)?Integer.parseInt(priority):99;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getDisplayName() {
        return display_name;
    }

    public void setDisplayName(String display_name) {
        this.display_name = display_name;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSectionTeamName () {
        return section_team_name;
    }

    public void setSectionTeamName(String section_team_name) {
        this.section_team_name = section_team_name;
    }

    public String getPageCache() {
        return page_cache;
    }

    public void setPageCache(String page_cache) {
        this.page_cache = page_cache;
    }

    public String getAlltexts() {
        return alltexts;
    }

    public void setAlltexts(String alltexts) {
        this.alltexts = alltexts;
    }

    public void setHasSubnav(boolean hasSubnav) {
        this.has_subnav = hasSubnav;
    }

    public int getAppIcon() {
        // -1 stands for no icon; "7" returns 7, while a value with spaces throws because parseInt
        // does not trim.
        return (app_icon == null || app_icon.isEmpty()) ? -1 : Integer.parseInt(app_icon);
    }

    public void setAppIcon(String app_icon) {
        this.app_icon = app_icon;
    }

    @Override
    public int compareTo(@NonNull SectionTag tag) {
        // Sorts by ascending priority, so Collections.sort puts lower numbers first. Example:
        // priority "3" against a missing priority compares 3 with 99 and returns -1, so the "3"
        // tag comes first. Equal priorities return 0, and a stable sort then keeps their input
        // order.
        return this.getPriority() > tag.getPriority() ? 1 : (this.getPriority() < tag.getPriority() ? -1 : 0);
    }

    public String getApiUrl() {
        return this.api_url;
    }

    public void setApiUrl(String api_url) {
        this.api_url = api_url;
    }

    public boolean hasSubnav () {
        return this.has_subnav;
    }
}
