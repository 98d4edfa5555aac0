/*
 * Turns a ViewPager into a timed carousel driven by a single delayed message on the main looper.
 * Each SCROLL_WHAT message moves one page forward and then posts itself again after interval, so
 * the loop keeps running until stopAutoScroll or detaching removes the pending message. Touch
 * handling pauses the loop on press and restarts it on release. In the cycle and to-parent border
 * modes it also decides, for each event, whether the parent may intercept the gesture.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：startAutoScroll后每隔interval毫秒翻到下一页，最后一页之后回到第一页。
 * 手指按下时暂停，抬起后继续。
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 1500;

    /** 手动滑到边界时不做处理 */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** 手动滑到边界时循环到另一端 */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    /** 手动滑到边界时交给父控件处理 */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private static final int SCROLL_WHAT = 0;

    private long interval = DEFAULT_INTERVAL;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean isAutoScroll = false;
    private boolean isStopByTouch = false;
    private float downX = 0f;
    private boolean borderHandled = false;
    /**
     * Bound to the main looper, so page turns run on the UI thread whichever thread starts the
     * loop. It holds at most one SCROLL_WHAT message, because every post goes through
     * sendScrollMessage.
     */
    private final Handler handler;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SCROLL_WHAT) {
                    scrollOnce();
                    // Posts again even when scrollOnce did nothing (no adapter, or one page), so
                    // the loop keeps polling and starts moving once more pages appear.
                    sendScrollMessage(interval);
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isAutoScroll is kept across a detach, so a pager that was scrolling when removed resumes
        // one full interval after it is attached again.
        if (isAutoScroll) {
            sendScrollMessage(interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }

    /** 开始轮播，第一次翻页在interval之后 */
    public void startAutoScroll() {
        // The first turn waits a whole interval, e.g. 1500 ms with the default.
        startAutoScroll((int) interval);
    }

    /** 开始轮播，第一次翻页在delayTimeInMills之后 */
    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    /** 翻页间隔，毫秒 */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing the old message first keeps only one pending, so calling startAutoScroll twice
        // resets the delay instead of doubling the page rate.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /** 翻到下一页，最后一页之后回到第一页 */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count;
        if (adapter == null || (count = adapter.getCount()) <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        // Past the last page the pager jumps back without animation. With 3 pages and current item
        // 2, nextItem is 3, which is >= 3, so item 0 is shown at once.
        if (nextItem >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only a press that interrupts a running loop sets isStopByTouch, so touching a stopped
        // pager never starts it. Release or cancel restarts the loop with a full interval delay.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
            isStopByTouch = false;
            startAutoScroll();
        }

        boolean toParent = false;
        if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE || slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
            float touchX = ev.getX();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = touchX;
                // Reset on each press so the cycle jump can happen again in the next gesture.
                borderHandled = false;
            } else if (action == MotionEvent.ACTION_MOVE && !borderHandled) {
                PagerAdapter adapter = getAdapter();
                int pageCount = adapter == null ? 0 : adapter.getCount();
                int currentItem = getCurrentItem();
                // 第一页往右拖，或最后一页往左拖
                boolean atBorder = (currentItem == 0 && touchX > downX)
                        || (currentItem == pageCount - 1 && touchX < downX);
                // Direction is judged against the press point: on item 0 with downX 100, a move to
                // x 130 counts as dragging past the first page. With one page or no adapter
                // nothing happens.
                if (atBorder && pageCount > 1) {
                    if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                        borderHandled = true;
                        // Item 0 jumps to the last page and the last page jumps to 0, e.g. with 5
                        // pages 0 becomes 4. borderHandled then blocks more jumps until the next
                        // ACTION_DOWN.
                        setCurrentItem(currentItem == 0 ? pageCount - 1 : 0, false);
                    } else {
                        // This mode never sets borderHandled, so every move at the border is
                        // checked again.
                        toParent = true;
                    }
                }
            }
        }
        // Runs for every event. The parent is told not to intercept except on a move that left
        // toParent true, so in the none mode every event makes this request.
        getParent().requestDisallowInterceptTouchEvent(!toParent);
        return super.dispatchTouchEvent(ev);
    }
}
