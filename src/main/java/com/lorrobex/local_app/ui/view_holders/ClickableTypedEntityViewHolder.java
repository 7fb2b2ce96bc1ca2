/*
 * Base holder that keeps the item view, its context and the last bound entity, and can attach a
 * row click that broadcasts the entity's type and id locally.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrobex.local_app.entity.TypedEntity;

public abstract class ClickableTypedEntityViewHolder<T> extends RecyclerView.ViewHolder{
    View mView;
    TypedEntity mTypedEntity;
    Context mContext;

    public abstract void setValuesFromObject(T t);

    public ClickableTypedEntityViewHolder(View v){
        super(v);
        mView = v;
        mContext = v.getContext();
    }

    public void setListenerForObject(final TypedEntity te){
        mTypedEntity = te;
        // With a null url or "-2", no listener is set, and one left on mView by a previous bind is
        // removed.
        if(te.getUrl() == null || te.getUrl().equals("-2")) { mView.setOnClickListener(null); return; }
        // The listener reads mTypedEntity at click time, not te, so if a subclass later stores
        // another entity in that field, the broadcast carries the newer entity's type and id.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent("com.lorrobex.wdjtcbs58.typedItemClick");
                i.putExtra("type", mTypedEntity.getType());
                i.putExtra("id", mTypedEntity.getId());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }
        });
    }
}
