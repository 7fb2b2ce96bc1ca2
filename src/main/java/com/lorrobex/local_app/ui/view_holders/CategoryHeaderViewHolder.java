/*
 * Renders a section header with a name and an optional "view more" link, bound from either a
 * CategoryHeader or a Block. A CategoryHeader always shows the link, which broadcasts its type and
 * name. A Block shows the link only when it has a tag link, and then broadcasts that tag and title
 * with paginated set. Both binds store the item in the shared mTypedEntity field.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Block;
import com.lorrobex.local_app.entity.CategoryHeader;

public class CategoryHeaderViewHolder extends ClickableTypedEntityViewHolder<CategoryHeader> {

    private TextView tvCategory;
    private TextView tvViewMore;
    private View vViewMore;

    public CategoryHeaderViewHolder(View itemView) {
        super(itemView);
        tvCategory  = (TextView) itemView.findViewById(R.id.tvCategoryHeader);
        tvViewMore = (TextView) itemView.findViewById(R.id.tvViewMore);
        vViewMore = itemView.findViewById(R.id.llViewMore);
    }

    @Override
    public void setValuesFromObject(final CategoryHeader categoryHeader) {
        mTypedEntity = categoryHeader;
        tvCategory.setText(categoryHeader.getName());

        vViewMore.setVisibility(View.VISIBLE);
        vViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent("com.lorrobex.wdjtcbs58.viewMoreClick");
                // Type comes from mTypedEntity, which is set to categoryHeader at the start of this
                // method.
                i.putExtra("type", mTypedEntity.getType());
                i.putExtra("title", categoryHeader.getName());
                LocalBroadcastManager.getInstance(itemView.getContext()).sendBroadcast(i);
            }
        });
    }


    public void setValuesFromObject(Block category) {
        mTypedEntity = category;
        tvCategory.setText(category.getTitle());

        // Only null hides the link; an empty tag string still shows it.
        if(category.getTag_link()==null)
            vViewMore.setVisibility(View.GONE);
        else
        {
            vViewMore.setVisibility(View.VISIBLE);
            tvViewMore.setVisibility(View.VISIBLE);
            vViewMore.setOnClickListener(v -> {
                Intent i = new Intent("com.lorrobex.wdjtcbs58.taggedItemClick");
                i.putExtra("tag", category.getTag_link());
                i.putExtra("title", category.getTitle());
                // Block links always send paginated as true; the CategoryHeader path sends no such
                // extra.
                i.putExtra("paginated", true);
                LocalBroadcastManager.getInstance(itemView.getContext()).sendBroadcast(i);
            });

        }
    }

    /**
     * hideViewMore and showViewMore only toggle visibility; showing the link again reuses whatever
     * listener the last bind set, or none.
     */
    public void hideViewMore(){
        vViewMore.setVisibility(View.GONE);
    }

    public void showViewMore(){
        vViewMore.setVisibility(View.VISIBLE);
    }

    public void setCategoryText(String newText)
    {
        tvCategory.setText(newText);
    }
}
