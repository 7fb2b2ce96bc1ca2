/*
 * Fills a horizontal billboard strip from a BillboardList, where each bind looks up the billboard
 * for its wrapped position, sets the holder's copy and title text, and loads the billboard image
 * into the holder through Glide.
 */
package com.lorrobex.local_app.entity.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Billboard;
import com.lorrobex.local_app.entity.BillboardList;
import com.lorrobex.local_app.ui.view_holders.BillboardViewHolder;

public class BillboardAdapter extends RecyclerView.Adapter {
    Context mContext;

    BillboardList billboards;

    public BillboardAdapter(Context context, BillboardList billboards) {
        mContext = context;
        this.billboards = billboards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new BillboardViewHolder(inflater.inflate(R.layout.bilboard,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps the huge virtual position back onto the list; with 3 billboards, position 7 gives 7
        // % 3 = 1, the second billboard. size() is non-zero here because an empty or null list
        // reports no items at all.
        int pos =position%billboards.size();

        BillboardViewHolder billboardHolder = (BillboardViewHolder)holder;
        Billboard billboard =billboards.get(pos);
        billboardHolder.tvCopy.setText(billboard.getCopy());
        billboardHolder.tvTitle.setText(billboard.getTitle());
        // The image skips Glide's memory cache, is drawn untransformed and plays the billboard
        // scroll animation as it appears.
        Glide.with(mContext).load(billboard.getBimage())
                .animate(R.animator.billboard_scroll_animation)
                .skipMemoryCache(true)
                .dontTransform()
        .into(billboardHolder.ivBillboard);
    }

    // endless scrolling: positions wrap around the billboard list
    @Override
    public int getItemCount() {
        return billboards==null||billboards.size()==0?0:Integer.MAX_VALUE;
    }
}
