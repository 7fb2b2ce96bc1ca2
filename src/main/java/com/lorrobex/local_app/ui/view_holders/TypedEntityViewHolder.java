/*
 * Base for list holders that bind one value of type T through setValuesFromObject. T has no bound,
 * so a subclass can take a whole List, as FeaturedNewsViewHolder does.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrobex.local_app.entity.TypedEntity;

public abstract class TypedEntityViewHolder<T> extends RecyclerView.ViewHolder {

    TypedEntity mTypedEntity;

    public TypedEntityViewHolder(View itemView) {
        super(itemView);


    }







    public abstract void setValuesFromObject(T t);



}
