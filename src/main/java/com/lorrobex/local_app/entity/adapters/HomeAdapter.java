/*
 * Extends ItemListAdapter to lay out the home page: setHomePage rebuilds the items from the
 * featured news followed by the page blocks, stamping view types on the featured entries so
 * getItemViewType returns those instead of deriving one from the class. Binding adds home-only
 * handling for billboard strips, breaking news and the last featured article, and passes
 * everything else up the chain. When a breaking news row attaches or detaches, it starts or stops
 * that holder's scrolling and sends a broadcast saying whether breaking titles should be shown.
 */
package com.lorrobex.local_app.entity.adapters;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrobex.local_app.Config;
import com.lorrobex.local_app.entity.BillboardList;
import com.lorrobex.local_app.entity.BreakingNews;
import com.lorrobex.local_app.entity.HomePage;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.ui.view_holders.ArticleViewHolder;
import com.lorrobex.local_app.ui.view_holders.BillboardSSViewHolder;
import com.lorrobex.local_app.ui.view_holders.BreakingNewsViewHolder;
import com.lorrobex.local_app.utils.MLog;
import com.lorrobex.local_app.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeAdapter extends ItemListAdapter {

    BreakingNews mBreakingNews;
    /**
     * Index in items of the last featured entry, or -1 before any featured news is set; the row at
     * this index has its bar hidden.
     */
    int lastFeaturedItem =-1;
    public interface OnViewVisibleListener {
        void onViewVisible(boolean visible);
    }

    public void setHomePage(HomePage homePage) {
        if(items == null) {
            items = new ArrayList<>();
        }
        items.clear();

        List<TypedEntity> featured = homePage.getFeatured_news();

        if (featured != null) {
            // Null entries are dropped first, since setViewType is called on each remaining entry
            // below.
            Iterator<TypedEntity> iterator = featured.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }

        if(featured != null && featured.size()>0) {
            for(TypedEntity entity: featured) {
                entity.setViewType(ADDITIONAL_VIEW);
            }

            // the first featured item is shown as a billboard
            featured.get(0).setViewType(BILLBOARD_HOME);

            // With three featured items they take positions 0 to 2: 0 is BILLBOARD_HOME, 1 and 2
            // are ADDITIONAL_VIEW, and lastFeaturedItem is 2, which is a valid items index because
            // featured news is added first after the clear.
            lastFeaturedItem =featured.size()-1;
            items.addAll(featured);
        }
        items.addAll(homePage.getBlocks());

        notifyDataSetChanged();
    }



    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BreakingNewsViewHolder) {
            // Only when breaking news is held: the broadcast carries show=false and the holder
            // starts scrolling.
            if (mBreakingNews!=null) {
                Intent newIntent = new Intent(Config.RECEIVER_INTENT_BREAKING_TITLES);
                newIntent.putExtra("show", false);
                Utils.sendBroadcast(Utils.mContext, newIntent);
                ((BreakingNewsViewHolder) holder).startScrolling();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BreakingNewsViewHolder) {
            ((BreakingNewsViewHolder) holder).stopScrolling();
            // On detach the holder always stops scrolling, and the broadcast carries show=true
            // plus the current mBreakingNews as the breaking_news extra.
            Intent newIntent = new Intent(Config.RECEIVER_INTENT_BREAKING_TITLES);
            newIntent.putExtra("show", true);
            newIntent.putExtra("breaking_news", mBreakingNews);
            Utils.sendBroadcast(Utils.mContext, newIntent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A view type other than -1 stored on the entity, such as the ones stamped by setHomePage,
        // takes precedence; otherwise the type comes from the entity's class.
        if(items.get(position).getViewType() != -1) {
            return items.get(position).getViewType();
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        MLog.wtf(this, "onBindViewHolder type=" + viewType);

        if(viewType == BILLBOARD_COLLECTION) {
            BillboardList billboards = (BillboardList) items.get(position);
            BillboardSSViewHolder billboardSSViewHolder = (BillboardSSViewHolder) holder;
            LinearLayoutManager llm = new LinearLayoutManager(Utils.mContext, LinearLayoutManager.HORIZONTAL,false);
            billboardSSViewHolder.rvBillboards.setLayoutManager(llm);
            // Unlike the base class, this uses a BreakingNewsAdapter.
            billboardSSViewHolder.rvBillboards.setAdapter(new BreakingNewsAdapter(Utils.mContext, billboards));
        } else if(viewType == BREAKING_NEWS) {
            ((BreakingNewsViewHolder)holder).setValuesFromObject((BreakingNews) items.get(position));
        } else if(viewType == ADDITIONAL_VIEW && position == lastFeaturedItem) {
            // Only the last featured article hides its vBar before the normal article binding;
            // other ADDITIONAL_VIEW rows keep it.
            ArticleViewHolder articleViewHolder = (ArticleViewHolder)holder;
            articleViewHolder.vBar.setVisibility(View.GONE);
            super.onBindViewHolder(holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
