/*
 * Feeds a RecyclerView from a TaggedList by flattening its blocks and content list into the
 * inherited items list in that order, with the page entry, when present, after them. setItems
 * replaces the current contents, while addItems appends another batch after the existing ones.
 * Positions of view type PAGE get an expanded-article holder and are bound as a Page; the parent
 * adapter creates and binds every other type.
 */
package com.lorrobex.local_app.entity.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Page;
import com.lorrobex.local_app.entity.TaggedList;
import com.lorrobex.local_app.ui.view_holders.expanded.ArticleExpandedViewHolder;

import java.util.ArrayList;

public class TaggedListAdapter extends ItemListAdapter {
    /**
     * The TaggedList most recently passed to setItems or addItems.
     */
    TaggedList taggedList;


    public void setItems(TaggedList taggedList){
        this.taggedList = taggedList;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();

        // Each part is optional and a null part is skipped, so a list with none of them leaves
        // items empty.
        if(taggedList.getBlocks()!=null)
            items.addAll(taggedList.getBlocks());
        if(taggedList.getContent_list()!=null)
            items.addAll(taggedList.getContent_list());
        if(taggedList.getPage()!=null)
            items.add(taggedList.getPage());

    }

    /**
     * Unlike setItems, existing items stay, so a second batch lands after the first one, including
     * after that batch's page entry.
     */
    public void addItems(TaggedList taggedList){
        this.taggedList = taggedList;
        if (items == null) {
            items = new ArrayList<>();
        }
        if(taggedList.getBlocks()!=null)
            items.addAll(taggedList.getBlocks());
        if(taggedList.getContent_list()!=null)
            items.addAll(taggedList.getContent_list());
        if(taggedList.getPage()!=null)
            items.add(taggedList.getPage());
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // View type PAGE uses the expanded article layout, and the item at that position is
            // bound as a Page.
            case PAGE:
                view = inflater.inflate(R.layout.article_expanded_block , parent, false);
                viewHolder = new ArticleExpandedViewHolder(view, this);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case PAGE:
                ((ArticleExpandedViewHolder)holder).setValuesFromObject((Page)items.get(position));
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

}
