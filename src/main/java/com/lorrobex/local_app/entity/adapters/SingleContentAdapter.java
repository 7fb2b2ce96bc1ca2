package com.lorrobex.local_app.entity.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrobex.local_app.LocalApplication;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.Block;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.Video;
import com.lorrobex.local_app.ui.view_holders.VideoViewHolder;
import com.lorrobex.local_app.ui.view_holders.expanded.ArticleExpandedViewHolder;

import java.util.ArrayList;

/**
 * Shows one entity in expanded form, followed by an optional block of related items.
 */
public class SingleContentAdapter extends ContentAdapter{

    public SingleContentAdapter() {
        super();
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // View types EXPANDED_ARTICLE and VIDEO_ARTICLE share the expanded article layout and
            // holder. setItem assigns them by retyping an article.
            case EXPANDED_ARTICLE:
                view = inflater.inflate(R.layout.article_expanded_block, parent, false);
                viewHolder = new ArticleExpandedViewHolder(view, this);
                break;
            case VIDEO_ARTICLE:
                view = inflater.inflate(R.layout.article_expanded_block, parent, false);
                viewHolder = new ArticleExpandedViewHolder(view, this);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(TypedEntity entity) {
        // "article_expanded" maps to EXPANDED_ARTICLE and "video_article" to VIDEO_ARTICLE. Every
        // other type keeps the parent's mapping.
        if (entity.getType().equals("article_expanded")) {
            return EXPANDED_ARTICLE;
        } else if (entity.getType().equals("video_article")) {
            return VIDEO_ARTICLE;
        }
        return super.getItemViewType(entity);
    }

    public void setItem(TypedEntity item) {
        // A null item clears the list, so getItemCount reports 0.
        if (item == null) {
            items = null;
            notifyDataSetChanged();
            return;
        }
        // The view type is read before the article is retyped, so case ARTICLE matches the
        // parent's mapping of the original type. An item of any other view type is not added
        // itself; only its related block can be.
        int viewType = getItemViewType(item);
        if (items == null) items = new ArrayList<>();
        items.clear();
        switch (viewType) {
            case ARTICLE:
                Articles article = ((Articles) item);
                if (article.getVideo() != null) {
                    // Retyping makes later getItemViewType calls return VIDEO_ARTICLE or
                    // EXPANDED_ARTICLE for this article, which picks its layout on bind.
                    article.setType("video_article");
                } else {
                    article.setType("article_expanded");
                }
                items.add(article);
        }
        if (item.getRelated() != null && item.getRelated().size() > 0) {
            Block relatedArticles = new Block();
            // Related items are wrapped in a Block with view type BLOCK2 and layout "2", which the
            // parent adapter renders.
            relatedArticles.setViewType(BLOCK2);
            relatedArticles.setTitle(
                    LocalApplication.getInstance().getString(R.string.related_articles));
            relatedArticles.setData(item.getRelated());
            relatedArticles.setLayout("2");
            items.add(relatedArticles);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder implementing onDetachListener is recorded on each bind, before any values
        // are set.
        if (holder instanceof onDetachListener) {
            detachListeners.add((onDetachListener)holder);
        }

        switch (getItemViewType(position)) {
            case EXPANDED_ARTICLE:
                ((ArticleExpandedViewHolder)holder).setValuesFromObject((Articles)items.get(position));
                break;
            case VIDEO_ARTICLE:
                ((ArticleExpandedViewHolder)holder).setValuesFromObject((Articles)items.get(position));
                break;
            case VIDEO:
                ((VideoViewHolder)holder).setValuesFromObject((Video)items.get(position));
                break;
            default:
                super.onBindViewHolder(holder,position);
        }
    }
}
