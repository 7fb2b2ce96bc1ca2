/*
 * Collects TypedEntity items in a list that addItem creates on first use, so getBreakingNews
 * returns null until an item is added or a list is set.
 */
package com.lorrobex.local_app.entity;

import java.util.ArrayList;
import java.util.List;

public class BreakingNews extends TypedEntity{

    List<TypedEntity> breakingNews;

    public List<TypedEntity> getBreakingNews () {
        return breakingNews;
    }

    public void setBreakingNews(List<TypedEntity> breakingNews) {
        this.breakingNews = breakingNews;
    }

    public void addItem(TypedEntity item) {
        if(breakingNews == null) breakingNews = new ArrayList<TypedEntity>();
        breakingNews.add(item);
    }
}
