/*
 * Binds a what's-hot entry to a card: the entry is handed to the base class's
 * setListenerForObject, its title and blurb fill the two text views, and ImageUtils loads the
 * entry's image into ivContent.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Whatshot;
import com.lorrobex.local_app.utils.ImageUtils;

public class WhatsHotViewHolder extends ClickableTypedEntityViewHolder<Whatshot> {

    TextView tvTitle, tvDescription;
    ImageView ivContent;
    public WhatsHotViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
        tvDescription = (TextView)itemView.findViewById(R.id.tvDescription);
        ivContent = (ImageView)itemView.findViewById(R.id.ivContent);
    }

    @Override
    public void setValuesFromObject(Whatshot whatshot) {
        super.setListenerForObject(whatshot);
        tvTitle.setText(whatshot.getTitle());
        tvDescription.setText(whatshot.getBlurb());
        ImageUtils.loadImage(whatshot.getImage(), ivContent);

    }



}
