/*
 * Shows breaking news as a horizontal slideshow that can advance itself. startScrolling posts
 * scrollRv on mHandler, which smooth-scrolls one item forward every SLIDE_DURATION milliseconds
 * while the scrolling flag stays true. stopScrolling clears the flag and drops the pending post.
 * Each time scrolling settles, the first visible BreakingNewsItemViewHolder starts its image
 * animation, and getTitleY reports where that tile's title sits.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.BreakingNews;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.adapters.BreakingNewsAdapter;
import com.lorrobex.local_app.entity.adapters.HomeAdapter;
import com.lorrobex.local_app.ui.custom_views.recycler_view.SlideshowRecyclerView;
import com.lorrobex.local_app.ui.custom_views.recycler_view.SpeedyLinearLayoutManager;
import com.lorrobex.local_app.utils.MLog;

import java.util.List;

public class BreakingNewsViewHolder extends TypedEntityViewHolder<BreakingNews> implements HomeAdapter.OnViewVisibleListener{

    SlideshowRecyclerView rvContent;
    private static final int SLIDE_DURATION = 10000;
    private static final int SCROLL_DURATION = 2000;
    Context mContext;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built the holder.
     */
    Handler mHandler;

    boolean scrolling = false;

    BreakingNewsAdapter mAdapter;

    SpeedyLinearLayoutManager mLayoutManager;

    private Runnable scrollRv = new Runnable() {
        @Override
        public void run() {
            // The flag is checked here as well, so a run that comes after the flag is cleared does
            // nothing and does not post itself again.
            if(scrolling) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                // Targets the item after the first visible one (1073741823 moves to 1073741824),
                // then re-posts itself for ten seconds later.
                rvContent.smoothScrollToPosition(first + 1);
                mHandler.postDelayed(this, SLIDE_DURATION);
            }
        }
    };

    public BreakingNewsViewHolder(View v){
        super(v);
        rvContent = (SlideshowRecyclerView) v.findViewById(R.id.rvSlideshow);
        mContext = v.getContext();
        mLayoutManager = new SpeedyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvContent.setLayoutManager(mLayoutManager);
        mHandler = new Handler();
        ViewCompat.setNestedScrollingEnabled(rvContent, false);

    }

    @Override
    public void setValuesFromObject(BreakingNews breakingNews) {
        List<TypedEntity> breaking = breakingNews.getBreakingNews();

        // The adapter is created once and then given new items, so a rebind keeps the same
        // adapter.
        if(mAdapter == null) mAdapter = new BreakingNewsAdapter(mContext, breaking);
        else mAdapter.setItems(breaking);
        rvContent.setAdapter(mAdapter);

        // start far into the list so it can be scrolled in both directions
        rvContent.scrollToPosition(Integer.MAX_VALUE / 2);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(newState == RecyclerView.SCROLL_STATE_IDLE){

                    // Runs only once scrolling has settled, after an auto-advance or a swipe; the
                    // holder at that position can be null if it is not laid out, which the
                    // instanceof test rejects.
                    int first = mLayoutManager.findFirstVisibleItemPosition();

                    RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(first);

                    if(vh instanceof BreakingNewsItemViewHolder){
                        BreakingNewsItemViewHolder bvh = (BreakingNewsItemViewHolder) vh;
                        bvh.startAnim();
                    }


                }

            }
        });

    }

    public float getTitleY() {
        int first = mLayoutManager.findFirstVisibleItemPosition();
        if (rvContent.findViewHolderForAdapterPosition(first) instanceof BreakingNewsItemViewHolder) {
            BreakingNewsItemViewHolder vh = (BreakingNewsItemViewHolder) rvContent.findViewHolderForAdapterPosition(first);
            // tvTitle.getY is relative to its parent, so the parent's Y is added: a title at 40 in
            // a parent at 200 gives 240. A result of -1 means no breaking-news tile is first
            // visible.
            return vh.tvTitle.getY() + ((ViewGroup) vh.tvTitle.getParent()).getY();
        }
        return -1;
    }

    @Override
    public void onViewVisible(boolean visible) {

    }

    public void startScrolling(){
        MLog.wtf(this, "startScrolling");
        // Without this guard a second call would start a second self-posting chain and double the
        // advance rate.
        if(!scrolling) {
            scrolling = true;
            mHandler.post(scrollRv);
        }
    }

    public void stopScrolling(){
        MLog.wtf(this, "stopScrolling");
        scrolling = false;
        mHandler.removeCallbacks(scrollRv);
    }

}
