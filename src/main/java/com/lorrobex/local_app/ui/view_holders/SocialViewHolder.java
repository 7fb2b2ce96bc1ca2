/*
 * Binds a social feed item to a card: the feed is handed to the base class's setListenerForObject,
 * its title and body fill the two text views, and ImageUtils loads the feed's icon into ivContent.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Feeds;
import com.lorrobex.local_app.utils.ImageUtils;

public class SocialViewHolder extends ClickableTypedEntityViewHolder<Feeds> {

    TextView tvTitle, tvDescription;
    ImageView ivContent;

    public SocialViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
        tvDescription = (TextView)itemView.findViewById(R.id.tvDescription);
        ivContent = (ImageView)itemView.findViewById(R.id.ivContent);
    }

    @Override
    public void setValuesFromObject(Feeds feeds) {
        super.setListenerForObject(feeds);
        tvTitle.setText(feeds.getTitle());
        tvDescription.setText(feeds.getBody());
        ImageUtils.loadImage(feeds.getIcon(), ivContent);
    }



}
