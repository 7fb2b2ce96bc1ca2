/*
 * Holder for Unknown content that shows nothing: getContentItem returns null and binding leaves
 * the view unchanged.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.view.View;

import com.lorrobex.local_app.entity.Unknown;

public class UnkownViewHolder extends ContentViewHolder<Unknown> {

    public UnkownViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public Unknown getContentItem() {
        return null;
    }

    @Override
    public void setValsFromItem(Unknown content) {
    }


}
