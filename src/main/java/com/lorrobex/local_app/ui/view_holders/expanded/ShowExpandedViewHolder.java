/*
 * Expanded holder for a show that binds nothing: setValsFromItem leaves the views as inflated, and
 * getContentItem always returns null.
 */
package com.lorrobex.local_app.ui.view_holders.expanded;

import android.view.View;

import com.lorrobex.local_app.entity.Shows;
import com.lorrobex.local_app.ui.view_holders.ContentViewHolder;

public class ShowExpandedViewHolder extends ContentViewHolder<Shows> {

    public ShowExpandedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setValsFromItem(Shows item) {

    }

    @Override
    public Shows getContentItem() {
        return null;
    }


}
