/*
 * Binds a show entry to a card: the show is handed to the base class's setListenerForObject, then
 * its name and synopsis fill the two text views, and ImageUtils loads the show's image into
 * ivContent.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Shows;
import com.lorrobex.local_app.utils.ImageUtils;

public class ShowViewHolder extends ClickableTypedEntityViewHolder<Shows> {

    TextView tvTitle, tvDescription;
    ImageView ivContent;

    public ShowViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
        tvDescription = (TextView)itemView.findViewById(R.id.tvDescription);
        ivContent = (ImageView)itemView.findViewById(R.id.ivContent);
    }

    @Override
    public void setValuesFromObject(Shows show) {
        super.setListenerForObject(show);
        tvTitle.setText(show.getName());
        tvDescription.setText(show.getSynopsis());
        ImageUtils.loadImage(show.getImage(), ivContent);
    }



}
