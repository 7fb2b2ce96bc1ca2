/*
 * Fills a featured-news block from a list of entities: the first entry goes into the fixed
 * featured article slot, and each later entry gets its own inflated row appended to the llBlock
 * container. The header shows the featured-news string with its view-more control hidden. Inflated
 * rows are remembered in blockViews so the next bind can remove them before adding new ones, which
 * keeps a recycled holder from piling up rows.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.TypedEntity;

import java.util.ArrayList;
import java.util.List;

public class FeaturedNewsViewHolder extends TypedEntityViewHolder<List<TypedEntity>> {

    LinearLayout llBlock;
    List<View> blockViews;
    ArticleViewHolder featuredViewHolder;
    ImageView ivBlock1;
    CategoryHeaderViewHolder categoryHeaderViewHolder;

    public FeaturedNewsViewHolder(View itemView) {
        super(itemView);
        llBlock = (LinearLayout)itemView.findViewById(R.id.llBlock);
        categoryHeaderViewHolder = new CategoryHeaderViewHolder(itemView.findViewById(R.id.blockHeader));
        featuredViewHolder = new ArticleViewHolder(itemView.findViewById(R.id.block_featured));
        blockViews = new ArrayList<>();
    }

    @Override
    public void setValuesFromObject(List<TypedEntity> typedEntities) {
        if(blockViews.size() > 0) {
            for(View v : blockViews) {
                llBlock.removeView(v);
            }
        }
        blockViews.clear();
        String featuredTitle = itemView.getContext().getString(R.string.featured_news);
        categoryHeaderViewHolder.setCategoryText(featuredTitle);
        categoryHeaderViewHolder.hideViewMore();
        LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());
        int count = 0;
        // Every entry is cast to Articles, so a list holding another entity type throws
        // ClassCastException. An empty list adds no rows and leaves the featured slot showing
        // whatever it held from the last bind.
        for (TypedEntity entity : typedEntities) {
            if(count == 0) {
                Articles article = (Articles) entity;
                featuredViewHolder.setPreferredImage("tile_image");
                featuredViewHolder.setValuesFromObject(article);
            }
            else {

                View view = layoutInflater.inflate(R.layout.block_dark, null);
                new ArticleViewHolder(view).setValuesFromObject((Articles) entity);

                blockViews.add(view);
                llBlock.addView(view);
            }
            ++count;
        }


    }


}
