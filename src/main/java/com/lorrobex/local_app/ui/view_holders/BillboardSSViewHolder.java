/*
 * Only looks up the nested slideshow RecyclerView; this holder sets no adapter or layout manager
 * on it.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrobex.local_app.R;

public class BillboardSSViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView rvBillboards;

    public BillboardSSViewHolder(View itemView) {
        super(itemView);
        rvBillboards = (RecyclerView) itemView.findViewById(R.id.rvSlideshow);
    }
}
