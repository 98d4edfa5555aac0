/*
 * Forwards each scroll position change to one optional listener after ScrollView has handled it,
 * passing the view itself together with the new and old offsets.
 */
package com.eldero.android.product.application.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView
 */
public class MyScrollViewxianshi extends ScrollView {

    /** 滚动位置变化回调 */
    public interface ScrollViewListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is held: setting a new one replaces the old, and null turns forwarding
     * off.
     */
    private ScrollViewListener scrollViewListener = null;

    public MyScrollViewxianshi(Context context) {
        super(context);
    }

    public MyScrollViewxianshi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewxianshi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the view's own scroll handling is finished before the listener sees
        // the new offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
