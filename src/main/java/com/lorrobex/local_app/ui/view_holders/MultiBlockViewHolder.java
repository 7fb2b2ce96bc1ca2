/*
 * Fills a block row with its header and one inflated article row for each entry in the block's
 * data. Rows added by a bind are tracked in blockViews and removed at the start of the next bind,
 * so a recycled holder shows only the current block's articles.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.Block;
import com.lorrobex.local_app.entity.TypedEntity;

import java.util.ArrayList;
import java.util.List;

public class MultiBlockViewHolder extends TypedEntityViewHolder<Block> {

    ImageView ivBlock1;
    CategoryHeaderViewHolder categoryHeaderViewHolder;
    LinearLayout llBlock;
    List<View> blockViews;
    /**
     * Picks the row layout for every entry of a bind: true inflates block_dark, false inflates
     * featured_additional_block.
     */
    boolean isDark = true;

    public MultiBlockViewHolder(View itemView) {
        super(itemView);
        llBlock = (LinearLayout)itemView.findViewById(R.id.llBlock);
        categoryHeaderViewHolder = new CategoryHeaderViewHolder(itemView.findViewById(R.id.blockHeader));
        blockViews = new ArrayList<>();
    }

    @Override
    public void setValuesFromObject(Block block) {
        if(blockViews.size() > 0) {
            for(View v : blockViews) {
                llBlock.removeView(v);
            }
        }
        blockViews.clear();
        categoryHeaderViewHolder.setValuesFromObject(block);

        List<TypedEntity> typedEntities = block.getData();
        LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());

        // Each entry is cast to Articles, so a block holding another entity type throws
        // ClassCastException; an empty data list leaves only the header.
        for (TypedEntity entity : typedEntities) {
            View view;
            if(isDark) {
                view = layoutInflater.inflate(R.layout.block_dark, null);
            }
            else {
                view = layoutInflater.inflate(R.layout.featured_additional_block, null);
            }

            new ArticleViewHolder(view).setValuesFromObject((Articles) entity);

            blockViews.add(view);
            llBlock.addView(view);
        }



    }


}
