/*
 * Groups three tag lists: navigation tags and tag pages as SectionTag lists, and top tags as
 * TopTag. Accessors use camelCase names while the fields keep underscored names, and each list is
 * null until set.
 */
package com.lorrobex.local_app.entity;

import java.util.List;

public class MenuTags {
    List<SectionTag> navigation_tags;
    List<SectionTag> tag_pages;
    List<TopTag> top_tags;

    public List<SectionTag> getNavigationTags () {
        return navigation_tags;
    }

    public void setNavigationTags(List<SectionTag> navigation_tags) {
        this.navigation_tags = navigation_tags;
    }

    public List<SectionTag> getTagPages () {
        return tag_pages;
    }

    public void setTagPages(List<SectionTag> tag_pages) {
        this.tag_pages = tag_pages;
    }

    public List<TopTag> getTopTags () {
        return top_tags;
    }

    public void setTopTags(List<TopTag> top_tags) {
        this.top_tags = top_tags;
    }
}
