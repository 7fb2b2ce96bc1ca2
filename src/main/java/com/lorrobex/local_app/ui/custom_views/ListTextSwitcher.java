/*
 * Cycles a list of strings through two MarqueeTextView children by loading each string into the
 * hidden child and sliding it in. The view that becomes current gets this switcher as its
 * full-scroll listener. When that view's marquee finishes, or mInterval ms pass with none running,
 * switchTextRunnable advances the index and shows the next string, as long as running is set.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;

import com.lorrobex.local_app.R;

import java.util.ArrayList;
import java.util.List;

public class ListTextSwitcher extends TextSwitcher implements MarqueeTextView.FullScrollListener{

    /**
     * -1 means nothing is shown yet. The runnable pre-increments, so with 3 strings, index 2 wraps
     * to 3 % 3 = 0.
     */
    int mIndex=-1;
    int mInterval=10000;
    boolean running=false;
    List<String> mStrings=new ArrayList<>();

    public ListTextSwitcher(Context context) {
        this(context, null);
    }

    public ListTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.slide_in_bottom);
        setOutAnimation(context, R.anim.slide_out_top);

        addAndInflateView(R.layout.breaking_news_title);
    }

    public void addAndInflateView(int layoutResID)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View textView = inflater.inflate(layoutResID, null);
        addView(textView);
        // A ViewSwitcher alternates between exactly two children, and both roots are cast to
        // MarqueeTextView elsewhere.
        addView(inflater.inflate(layoutResID, null));
    }

    public void setText(String text) {
        final MarqueeTextView marqueeTextView=(MarqueeTextView)getNextView();
        marqueeTextView.setText(text);
        // With a single string there is nothing to switch to, so that view loops its text instead
        // of reporting completion.
        if(mStrings.size()==1)
            marqueeTextView.setIsInfinite(true);
        marqueeTextView.reset();
        showNext();
    }

    @Override
    public void showNext() {
        MarqueeTextView t=(MarqueeTextView)getCurrentView();
        // Only the visible view keeps the listener, so a pending callback on the outgoing view
        // finds it null and does nothing.
        t.clearFullScrollListener();
        super.showNext();
        t=(MarqueeTextView)getCurrentView();
        t.setFullScrollListener(this,mInterval);
    }

    public void clear()
    {
        mStrings.clear();
        stopSwitching();
        removeCallbacks(switchTextRunnable);
        mIndex=-1;
    }
    public void startSwitching()
    {
        if(mStrings.size()>0) {
            running = true;
            post(switchTextRunnable);
        }
    }
    public void stopSwitching()
    {
        running=false;
        MarqueeTextView t;
        t=(MarqueeTextView)getCurrentView();
        t.stopAndReset();
        t.setIsInfinite(false);
        t=(MarqueeTextView)getNextView();
        t.stopAndReset();
        t.setIsInfinite(false);
    }

    public void setStrings(List<String> strings)
    {
        mStrings.clear();
        mStrings.addAll(strings);
        // A fresh or cleared switcher (index -1) shows the first string.
        mIndex=Math.max(mIndex,0);
        // An empty list makes get(0) throw.
        setText(mStrings.get(mIndex));
    }

    public void addString(String s)
    {
        if(!mStrings.contains(s))
            mStrings.add(s);
    }

    private Runnable switchTextRunnable=new Runnable() {
        @Override
        public void run() {
            if(running && mStrings.size()>0) {
                mIndex = (++mIndex) % mStrings.size();
                ListTextSwitcher.this.setText(mStrings.get(mIndex));
                // Marquee.tick only advances a focused or selected view, so without this the new
                // text would not scroll.
                ListTextSwitcher.this.getCurrentView().setSelected(true);
            }
        }
    };

    @Override
    public void onFullScrollComplete() {
        post(switchTextRunnable);
    }
}
