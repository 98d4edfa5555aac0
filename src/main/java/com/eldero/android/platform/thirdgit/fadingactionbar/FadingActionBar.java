/*
 * Builds a ScrollView that holds a header and a content layout, and ties the ActionBar background
 * alpha to how far the header has scrolled away. The builder-style setters only record resource
 * ids. createView inflates them and must run before initActionBar, which needs scrollView.
 * updateActionBarAlpha runs on every scroll change and every global layout, and does nothing until
 * both the drawable and a measured header exist.
 */
package com.eldero.android.platform.thirdgit.fadingactionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 头部大图 + 内容的可滚动页面：内容往上滚过头部时，ActionBar的背景从透明渐变为不透明。
 * 用法：new FadingActionBar().actionBarBackground(..).headerLayout(..).contentLayout(..)，
 * 再 setContentView(createView(context))、initActionBar(activity)。
 */
public class FadingActionBar {

    /**
     * 0 means no background was given, in which case initActionBar does nothing.
     */
    private int actionBarBackgroundResId;
    private int headerLayoutResId;
    private int contentLayoutResId;
    private Drawable actionBarBackground;
    private View headerView;
    private ScrollView scrollView;

    public FadingActionBar actionBarBackground(int drawableResId) {
        this.actionBarBackgroundResId = drawableResId;
        return this;
    }

    public FadingActionBar headerLayout(int layoutResId) {
        this.headerLayoutResId = layoutResId;
        return this;
    }

    public FadingActionBar contentLayout(int layoutResId) {
        this.contentLayoutResId = layoutResId;
        return this;
    }

    /** 生成页面：ScrollView里依次放头部和内容 */
    public View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Subclassed so that each change of scroll position feeds the alpha update.
        scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                updateActionBarAlpha(t);
            }
        };
        // Stretches the container so short content still fills the screen.
        scrollView.setFillViewport(true);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        headerView = inflater.inflate(headerLayoutResId, container, false);
        container.addView(headerView);
        View contentView = inflater.inflate(contentLayoutResId, container, false);
        container.addView(contentView);
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    /** 给ActionBar设上透明的背景（activity没有ActionBar时不做什么） */
    public void initActionBar(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null || actionBarBackgroundResId == 0) {
            return;
        }
        // mutate gives this drawable its own state, so changing its alpha does not affect other
        // users of the same resource.
        actionBarBackground = activity.getResources().getDrawable(actionBarBackgroundResId).mutate();
        actionBarBackground.setAlpha(0);
        actionBar.setBackgroundDrawable(actionBarBackground);
        // Header height is unknown until layout, so the alpha is recomputed on each layout pass,
        // including the first.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateActionBarAlpha(scrollView.getScrollY());
            }
        });
    }

    public View getHeaderView() {
        return headerView;
    }

    private void updateActionBarAlpha(int scrollY) {
        if (actionBarBackground == null || headerView == null) {
            return;
        }
        int headerHeight = headerView.getHeight();
        // An unmeasured header has height 0, which would divide by zero.
        if (headerHeight <= 0) {
            return;
        }
        // Example: header 400 and scrollY 100 give 0.25 and alpha 63; scrollY 600 is clamped to
        // 400 for alpha 255; a negative overscroll gives 0.
        float ratio = Math.min(Math.max(scrollY, 0), headerHeight) / (float) headerHeight;
        actionBarBackground.setAlpha((int) (ratio * 255));
    }
}
