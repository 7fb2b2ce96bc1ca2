/*
 * Holds the image and two text views of one billboard slide, with no binding logic of its own.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.R;

public class BillboardViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivBillboard;
    public TextView tvTitle;
    public TextView tvCopy;

    public BillboardViewHolder(View itemView) {
        super(itemView);
        ivBillboard = (ImageView) itemView.findViewById(R.id.ivBillboard);
        tvTitle = (TextView) itemView.findViewById(R.id.tvBillboardTitle);
        // tvCopy is the view with id tvTitle, while the tvTitle field uses tvBillboardTitle.
        tvCopy = (TextView) itemView.findViewById(R.id.tvTitle);
    }

}
