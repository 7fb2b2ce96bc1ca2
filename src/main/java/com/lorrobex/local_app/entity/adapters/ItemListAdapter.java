/*
 * Concrete list adapter over ContentAdapter that supplies the item count and ways to replace or
 * extend the items, each followed by a full refresh. Its create and bind overrides handle seven
 * common types themselves, inflating and building through Utils.mContext, and hand every other
 * type to ContentAdapter. setItems and addItems both create the list on first use.
 */
package com.lorrobex.local_app.entity.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.BillboardList;
import com.lorrobex.local_app.entity.CategoryHeader;
import com.lorrobex.local_app.entity.Feeds;
import com.lorrobex.local_app.entity.Shows;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.Video;
import com.lorrobex.local_app.entity.Whatshot;
import com.lorrobex.local_app.ui.view_holders.ArticleViewHolder;
import com.lorrobex.local_app.ui.view_holders.BillboardSSViewHolder;
import com.lorrobex.local_app.ui.view_holders.CategoryHeaderViewHolder;
import com.lorrobex.local_app.ui.view_holders.ShowViewHolder;
import com.lorrobex.local_app.ui.view_holders.SocialViewHolder;
import com.lorrobex.local_app.ui.view_holders.VideoViewHolder;
import com.lorrobex.local_app.ui.view_holders.WhatsHotViewHolder;
import com.lorrobex.local_app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends ContentAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For the seven types handled here layouts are inflated from the shared Utils.mContext,
        // not parent.getContext(); other types reach the base class, which uses the parent's
        // context.
        LayoutInflater inflater = LayoutInflater.from(Utils.mContext);
        switch (viewType) {
            case ARTICLE:
                return new ArticleViewHolder(inflater.inflate(R.layout.featured_additional_block,parent,false));
            case SHOW:
                return new ShowViewHolder(inflater.inflate(R.layout.show_block,parent,false));
            case CATEGORY_HEADER:
                return new CategoryHeaderViewHolder(inflater.inflate(R.layout.home_category_header,parent,false));
            case SOCIAL:
                return new SocialViewHolder(inflater.inflate(R.layout.social_block,parent,false));
            case WHATS_HOT:
                return new WhatsHotViewHolder(inflater.inflate(R.layout.whats_hot_block,parent,false));
            case VIDEO:
                return new VideoViewHolder(inflater.inflate(R.layout.video_block,parent,false));
            case BILLBOARD_COLLECTION:
                return new BillboardSSViewHolder(inflater.inflate(R.layout.bilboard_ss,parent,false));
        }

        // Covers QUIZ, AUTHOR, the block types, BREAKING_NEWS, the preset view types, NULL and
        // unknown types.
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cases handled here never reach ContentAdapter.onBindViewHolder, so their holders are not
        // registered as detach listeners; only types routed through default are.
        int type = getItemViewType(position);

        switch (type) {
            case ARTICLE:
                ((ArticleViewHolder)holder).setValuesFromObject((Articles) items.get(position));
                break;
            case SHOW:
                ((ShowViewHolder)holder).setValuesFromObject((Shows) items.get(position));
                break;
            case CATEGORY_HEADER:
                ((CategoryHeaderViewHolder)holder).setValuesFromObject((CategoryHeader) items.get(position));
                break;
            case SOCIAL:
                ((SocialViewHolder)holder).setValuesFromObject((Feeds) items.get(position));
                break;
            case WHATS_HOT:
                ((WhatsHotViewHolder)holder).setValuesFromObject((Whatshot) items.get(position));
                break;
            case VIDEO:
                ((VideoViewHolder)holder).setValuesFromObject((Video) items.get(position));
                break;
            // Same as the base class's billboard binding, except that the layout manager and
            // BillboardAdapter get Utils.mContext instead of the row's context.
            case BILLBOARD_COLLECTION:
                BillboardList billboards = (BillboardList) items.get(position);
                BillboardSSViewHolder billboardSSViewHolder = (BillboardSSViewHolder) holder;
                LinearLayoutManager llm = new LinearLayoutManager(Utils.mContext, LinearLayoutManager.HORIZONTAL,false);
                billboardSSViewHolder.rvBillboards.setLayoutManager(llm);
                billboardSSViewHolder.rvBillboards.setAdapter(new BillboardAdapter(Utils.mContext, billboards));
                break;
            default: super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any items are set.
        return items == null?0:items.size();
    }


    /**
     * Copies the given entries into the adapter's own list, replacing what was there, so later
     * adds or removes on the caller's list do not change the adapter; a full notifyDataSetChanged
     * follows.
     */
    public void setItems(List<TypedEntity> items) {
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items and still refreshes the whole list, not just the inserted
     * range.
     */
    public void addItems(List<TypedEntity> items) {
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * True for a null or zero-length list.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }
}
