/*
 * Abstract holder pairing a bind method with a getter for the bound item; it stores nothing
 * itself.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ContentViewHolder<T> extends RecyclerView.ViewHolder {
    public abstract void setValsFromItem(T item);

    public abstract T getContentItem();

    public ContentViewHolder(View view){
        super(view);
    }
}
