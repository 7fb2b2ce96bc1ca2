/*
 * An empty holder that only wraps its item view, for rows that need no binding.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

    public class BlankViewHolder extends RecyclerView.ViewHolder{
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
