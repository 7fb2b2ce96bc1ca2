/*
 * Lays out a content block as a header, one featured article tile, and a dark row for each further
 * article. Each bind removes the rows the last bind added and binds the header from the Block. It
 * then walks block.getData() in order, recording each added row in blockViews.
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

public class FeaturedBlockViewHolder extends TypedEntityViewHolder<Block> {

    CategoryHeaderViewHolder categoryHeaderViewHolder;
    ArticleViewHolder featuredViewHolder;
    LinearLayout llBlock;
    ImageView ivBlock1;

    List<View> blockViews;

    /**
     * Counts how many leading items go to the featured holder; call setNumOfFeatured before a bind
     * to change it.
     */
    int numOfFeatured = 1;

    public FeaturedBlockViewHolder(View v){
        super(v);

        llBlock = (LinearLayout) v.findViewById(R.id.llBlock);
        categoryHeaderViewHolder = new CategoryHeaderViewHolder(v.findViewById(R.id.blockHeader));
        featuredViewHolder = new ArticleViewHolder(v.findViewById(R.id.block_featured));
        blockViews = new ArrayList<>();
    }

    @Override
    public  void setValuesFromObject(Block block) {
        if(blockViews.size()>0)
            for (View view : blockViews)
                llBlock.removeView(view);

        blockViews.clear();

        categoryHeaderViewHolder.setValuesFromObject(block);

        List<TypedEntity> data = block.getData();



        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        int counter = 0;
        for(TypedEntity te : data){
            // With the default of 1 and five items, item 0 fills the featured tile and items 1 to
            // 4 each get a new row. With a larger count, each leading item is bound in turn to the
            // same featured holder, which ends up showing the last of them.
            if( counter < numOfFeatured){
                // Every entry must be an Articles, or the casts here and below throw.
                Articles article = (Articles) te;
                featuredViewHolder.setPreferredImage("tile_image");
                featuredViewHolder.setValuesFromObject(article);
            }else{
                View v = inflater.inflate(R.layout.block_dark, null);
                ArticleViewHolder vh = new ArticleViewHolder(v);
                vh.setValuesFromObject((Articles)te);
                blockViews.add(v);
                llBlock.addView(v);
            }
            counter++;
        }
    }

    public void setNumOfFeatured(int numOfFeatured){
        this.numOfFeatured = numOfFeatured;
    }
}
