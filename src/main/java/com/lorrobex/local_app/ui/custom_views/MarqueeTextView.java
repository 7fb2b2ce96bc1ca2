/*
 * Draws its own single line of text, shifted left by an offset that the inner Marquee advances
 * once per display frame whenever the text measures wider than the view. onDraw starts or stops
 * the Marquee by width. In finite mode it stops the Marquee once the offset passes its limit and
 * posts cbRunnable 1.2 s later; that runnable notifies the FullScrollListener and queues
 * delayedReset 2 s after. In infinite mode the offset wraps and a second copy trails the text.
 * setFullScrollListener also posts cbRunnable after an interval, which covers text that never
 * scrolls.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Choreographer;

import java.lang.ref.WeakReference;

public class MarqueeTextView extends AppCompatTextView{
    public static final int REPEAT_LIMIT = Integer.MAX_VALUE;
    private static final String GAP_STRING = " ----";
    private static final int GAP_DP = 100;
    private static final int OVERSCROLL_DP = 100;
    private final float gapPx;
    private final float overscrollPx;
    private boolean isInfinite = false;

    /**
     * Color and size are copied from the TextView once in setup, so later changes to the text
     * color or size do not reach this paint.
     */
    Paint mTextPaint;

    FullScrollListener mFullScrollListener;


    String oldText = null;
    private long callbackTime = -1l;

    Marquee mMarquee;

    /**
     * Fires only in finite mode and only while the marquee is stopped. A check that lands
     * mid-scroll is dropped, and the end-of-scroll path in onDraw reports instead.
     */
    private Runnable cbRunnable = new Runnable() {
        public void run() {
            // Only called if not looping marquee.
            if(!isInfinite)
                if (!mMarquee.isRunning())
                    if(mFullScrollListener!=null)
                    {
                        mFullScrollListener.onFullScrollComplete();
                        postDelayed(delayedReset, 2000L);
                    }
        }
    };


    private Runnable delayedReset = new Runnable() {
        public void run() {
            // Skips the reset if the marquee was started again during the 2 s wait or the scroll
            // was already reset.
            if (!mMarquee.isRunning() && mMarquee.needsReset) {
                mMarquee.resetScroll();
            }
        }
    };

    public MarqueeTextView(Context context) {
        super(context);
        // Both lengths are dp times density, e.g. 100 dp at density 2 gives 200 px.
        gapPx = GAP_DP * context.getResources().getDisplayMetrics().density;
        overscrollPx = OVERSCROLL_DP * context.getResources().getDisplayMetrics().density;
        setup();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gapPx = GAP_DP * context.getResources().getDisplayMetrics().density;
        overscrollPx = OVERSCROLL_DP * context.getResources().getDisplayMetrics().density;
        setup();
    }

    public void setIsInfinite(boolean infinite)
    {
        isInfinite=infinite;
    }

    /**
     * The Marquee starts its offset at minus this value. Scrolling text therefore begins one gap
     * right of the left edge, and fitting text is offset by the left padding.
     */
    public float getGapPx() {
        return shouldMarquee() ? gapPx : getPaddingLeft();
    }

    public float getOverscrollPx() {
        return overscrollPx;
    }
    private void setup() {
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        mMarquee = new Marquee(this);
    }

    public boolean needsReset(){
        return  mMarquee.needsReset;
    }

    public void reset(){
        mMarquee.resetScroll();
    }

    private boolean shouldMarquee() {
        // Measures the raw text without the gap suffix. Before layout getWidth() is 0, so any text
        // with measurable width counts as too wide.
        float textWidth = mTextPaint.measureText(getText().toString());
        return (getWidth() < textWidth);
    }

    public String getDisplayText(){
        if(shouldMarquee())
            return getText() + GAP_STRING;
        else
            return getText().toString();
    }

    public float getTextWidth(){
        return mTextPaint.measureText(getDisplayText());
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (!mMarquee.isRunning() && shouldMarquee()) {
            mMarquee.start();
        } else if (mMarquee.isRunning() && !shouldMarquee()) {
            mMarquee.stop();
        }

        float textWidth = getTextWidth();
        float maxWidth = getWidth();
        float maxHeight = getHeight();
        float start = mMarquee.getScroll();

        // Translating by the negative scroll and back shifts only this text left. The y value is
        // the text size, used as the baseline.
        canvas.translate(-start, 0);
        canvas.drawText(getDisplayText(), 0, getTextSize(), mTextPaint);
        canvas.translate(start, 0);

        if (mMarquee.isRunning()) {

            // Check if loop is complete.
            if(mMarquee.isComplete() && !isInfinite) {
                mMarquee.stop();
                // Notify the listener after 1.2 seconds.
                postDelayed(cbRunnable,1200l);
            }
            // When looping, draw another copy of the text after the first one.
            if(isInfinite && start > textWidth - maxWidth + getOverscrollPx())
            {
                canvas.translate(textWidth - start + getOverscrollPx(), 0);
                canvas.drawText(getDisplayText(), 0, getTextSize(), mTextPaint);
            }
        }
    }

    public void setFullScrollListener(FullScrollListener listener,long interval) {
        this.mFullScrollListener = listener;
        // Posted each time a listener is set, so every displayed text gets one fallback check
        // after interval ms.
        postDelayed(cbRunnable,interval);
    }

    public void clearFullScrollListener() {
        this.mFullScrollListener = null;
    }

    public void stopAndReset() {
        mMarquee.stop();
        // stop sets needsReset, which stays set until resetScroll runs and changes how start
        // behaves.
        setText("");
    }

    public interface FullScrollListener{
        void onFullScrollComplete();
    }

    /**
     * Scroll state machine. start sets STARTING and posts mStartCallback after MARQUEE_DELAY; that
     * callback sets RUNNING and ticks, and each tick reposts itself. The view is held weakly, and
     * tick and start do nothing once it is gone.
     */
    private static final class Marquee {

        private static final long MARQUEE_DELAY = 1200;
        private static final float MARQUEE_DELTA_MAX = 0.07f;
        private static final int MARQUEE_DP_PER_SECOND = 60;
        private static final byte MARQUEE_STOPPED = 0x0;
        private static final byte MARQUEE_STARTING = 0x1;
        private static final byte MARQUEE_RUNNING = 0x2;

        private final float mPixelsPerSecond;
        /**
         * Computed in start: the wrap point in infinite mode, the completion point otherwise.
         */
        private float mMaxScroll;

        private final WeakReference<MarqueeTextView> mView;
        private final Choreographer mChoreographer;

        private byte mStatus = MARQUEE_STOPPED;
        private float mScroll;
        private long mLastAnimationMs;

        boolean needsReset = false;


        private Choreographer.FrameCallback mTickCallback = new Choreographer.FrameCallback() {
            public void doFrame(long frameTimeNanos) {
                tick();
            }
        };
        private Choreographer.FrameCallback mStartCallback = new Choreographer.FrameCallback() {
            public void doFrame(long frameTimeNanos) {
                mStatus = MARQUEE_RUNNING;
                // Resetting the timestamp here keeps the first tick's delta from including the
                // start delay.
                mLastAnimationMs = System.currentTimeMillis();
                tick();
            }
        };
        private Choreographer.FrameCallback mRestartCallback = new Choreographer.FrameCallback() {
            public void doFrame(long frameTimeNanos) {
                if (mStatus == MARQUEE_RUNNING) {
                    start();
                }

            }
        };

        Marquee(MarqueeTextView v) {
            float density = v.getContext().getResources().getDisplayMetrics().density;
            mPixelsPerSecond =  MARQUEE_DP_PER_SECOND * density;
            mView = new WeakReference<>(v);
            mChoreographer = Choreographer.getInstance();
            mScroll = - v.getGapPx();
        }

        void tick() {
            if (mStatus != MARQUEE_RUNNING) return;

            mChoreographer.removeFrameCallback(mTickCallback);
            final MarqueeTextView textView = mView.get();
            // An unfocused, unselected view stops rescheduling frames while status stays RUNNING,
            // so scrolling freezes.
            if (textView != null && (textView.isFocused() || textView .isSelected())) {
                long currentMs = System.currentTimeMillis();
                long deltaMs = currentMs - mLastAnimationMs;
                mLastAnimationMs = currentMs;
                // Time-based step at 60 dp/s times density: a 16 ms frame at 120 px/s adds 1.92
                // px, so speed holds when frames are dropped.
                float deltaPixels = deltaMs / 1000.0f * mPixelsPerSecond;
                mScroll += deltaPixels;
                if (mScroll > mMaxScroll && textView.isInfinite)
                    mScroll -= mMaxScroll;
                mChoreographer.postFrameCallback(mTickCallback);
                textView.invalidate();
            }
        }

        void stop() {
            mStatus = MARQUEE_STOPPED;
            mChoreographer.removeFrameCallback(mStartCallback);
            mChoreographer.removeFrameCallback(mRestartCallback);
            mChoreographer.removeFrameCallback(mTickCallback);
            needsReset = true;
        }

        /**
         Resets the scroll to the beginning.
         **/
        private void resetScroll(){
            MarqueeTextView textView = mView.get();
            mScroll = - textView.getGapPx();
            needsReset = false;
            if (textView != null) textView.invalidate();
        }

        void start() {


            // While a reset is pending, start skips measuring and the 1.2 s delay, and resumes on
            // the next frame at the current offset with the old limit.
            if(needsReset){
                /**
                 If a reset was requested, start on the next frame.
                 **/
                mChoreographer.postFrameCallback(mStartCallback);
            }else {
                final MarqueeTextView textView = mView.get();
                // Without a layout nothing is scheduled, and a later onDraw tries again.
                if (textView != null && textView.getLayout() != null) {
                    mStatus = MARQUEE_STARTING;
                    float lineWidth = textView.getTextWidth();
                    float gapPx = textView.getGapPx();
                    if (textView.isInfinite)
                        mMaxScroll = lineWidth + gapPx;
                    else
                        mMaxScroll = lineWidth - textView.getWidth() + textView.getGapPx();
                    textView.invalidate();
                    mChoreographer.postFrameCallbackDelayed(mStartCallback, MARQUEE_DELAY);
                }
            }
        }
        public float getRightSideOfText(){
            MarqueeTextView textView = mView.get();
            float rightSideOfLastTextWidth = textView.getTextWidth() - mScroll;

            return rightSideOfLastTextWidth;
        }
        public boolean isComplete(){
            return mScroll > mMaxScroll;
        }
        //getters
        float getScroll() {
            return mScroll;
        }
        boolean isRunning() {
            return mStatus == MARQUEE_RUNNING;
        }
        boolean isStopped() {
            return mStatus == MARQUEE_STOPPED;
        }
    }
}
