/*
 * Extends a ListView with a pull-to-refresh header and a load-more footer, both built in code.
 * Touch events drive a four-state header machine, which changeHeaderViewByState turns into
 * padding, spinner and text. The scroll callbacks record the first visible row and start automatic
 * loading at the end of the list. The two paths share mHeadState and mIsLoadingMore: onLoadMore
 * refuses to start during a refresh, and pulls are ignored while loading more. Both features stay
 * off until setCanRefresh(true) and setCanLoadMore(true) are called.
 */
package com.eldero.android.platform.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 单布局的下拉刷新、上拉加载更多ListView
 * <p>
 * The list always carries its own pull-down header as the first row (so item positions given to
 * an OnItemClickListener start after it) and, while loading more is allowed, a footer row.
 * Pulling the header past its height and releasing starts a refresh; reaching the footer (when
 * auto loading) or tapping it starts loading more. The caller ends each with onRefreshComplete()
 * or onLoadMoreComplete().
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉刷新监听 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 加载更多监听 */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    // 下拉头的状态
    private static final int DONE = 0;
    /**
     * Header partly pulled into view, less than its full height; releasing here hides it again
     * without refreshing.
     */
    private static final int PULL_TO_REFRESH = 1;
    /**
     * Header pulled at least its full height; releasing here starts the refresh.
     */
    private static final int RELEASE_TO_REFRESH = 2;
    /**
     * Header pinned at natural height with the spinner until onRefreshComplete; moves no longer
     * change it.
     */
    private static final int REFRESHING = 3;

    // 手指移动距离与下拉头移动距离的比例
    private static final int RATIO = 3;

    private LinearLayout mHeadView;
    private ProgressBar mHeadProgress;
    private TextView mHeadTipsTv;
    private TextView mHeadLastUpdatedTv;
    /**
     * Measured once in init. Hidden means a top padding of minus this value, and a scaled pull of
     * at least this much arms the refresh.
     */
    private int mHeadViewHeight;

    private LinearLayout mFootView;
    private ProgressBar mFootProgress;
    private TextView mFootTipsTv;
    private boolean mFootAdded = false;

    private int mHeadState = DONE;
    /**
     * Set once a gesture's start Y is recorded while the header row was the first visible row;
     * moves only change the header after that.
     */
    private boolean mIsRecored = false;
    private int mStartY;
    /**
     * Updated by onScroll; 0 means the header row is the first visible row, the only time a pull
     * can be recorded.
     */
    private int mFirstItemIndex;

    private boolean mCanRefresh = false;
    private boolean mCanLoadMore = false;
    private boolean mIsAutoLoadMore = true;
    private boolean mIsMoveToFirstItemAfterRefresh = false;
    private boolean mIsDoRefreshOnUIChanged = false;
    private boolean mIsLoadingMore = false;
    private boolean mLoadFailed = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SingleLayoutListView(Context context) {
        super(context);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setCacheColorHint(0);
        // Vertical padding for header and footer; at density 1.5, for example, this is 15 pixels.
        int padding = dp(context, 10);

        mHeadView = new LinearLayout(context);
        mHeadView.setOrientation(LinearLayout.HORIZONTAL);
        mHeadView.setGravity(Gravity.CENTER);
        mHeadView.setPadding(0, padding, 0, padding);
        mHeadProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeadProgress.setVisibility(View.GONE);
        mHeadView.addView(mHeadProgress);
        LinearLayout headTexts = new LinearLayout(context);
        headTexts.setOrientation(LinearLayout.VERTICAL);
        headTexts.setGravity(Gravity.CENTER_HORIZONTAL);
        headTexts.setPadding(padding, 0, 0, 0);
        mHeadTipsTv = new TextView(context);
        mHeadTipsTv.setText("下拉刷新");
        headTexts.addView(mHeadTipsTv);
        mHeadLastUpdatedTv = new TextView(context);
        mHeadLastUpdatedTv.setTextSize(12);
        mHeadLastUpdatedTv.setVisibility(View.GONE);
        headTexts.addView(mHeadLastUpdatedTv);
        mHeadView.addView(headTexts);
        mHeadView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Measured before being attached because its height is needed right away; a measured
        // height of 60 pixels gives a top padding of -60, hiding it above the list.
        measureView(mHeadView);
        mHeadViewHeight = mHeadView.getMeasuredHeight();
        mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
        mHeadView.invalidate();
        // Non-selectable header row; the touch logic treats first visible position 0 as this row.
        addHeaderView(mHeadView, null, false);

        mFootView = new LinearLayout(context);
        mFootView.setOrientation(LinearLayout.HORIZONTAL);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setPadding(0, padding, 0, padding);
        mFootProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFootProgress.setVisibility(View.GONE);
        mFootView.addView(mFootProgress);
        mFootTipsTv = new TextView(context);
        mFootTipsTv.setPadding(padding, 0, 0, 0);
        mFootTipsTv.setText("加载更多");
        mFootView.addView(mFootTipsTv);
        mFootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Taps only load in manual mode; with auto loading on, reaching the footer is the sole
        // trigger and a tap does nothing.
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsAutoLoadMore) {
                    onLoadMore();
                }
            }
        });

        // The list listens to its own scrolling; a later setOnScrollListener call would replace
        // this and stop both first-row tracking and auto loading.
        setOnScrollListener(this);
    }

    private static int dp(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 7dp at density 1.5 is 10.5,
        // plus 0.5 gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 测量下拉头的高度 */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with no size, so the width is left unconstrained and
        // only the natural height matters here.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        // WRAP_CONTENT is negative, so the header falls to UNSPECIFIED and reports its natural
        // height.
        if (p.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /** 是否可以下拉刷新 */
    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /** 是否可以加载更多：可以时显示底部的加载更多行 */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        if (mCanLoadMore && !mFootAdded) {
            addFooterView(mFootView, null, false);
            mFootAdded = true;
        } else if (!mCanLoadMore && mFootAdded) {
            removeFooterView(mFootView);
            mFootAdded = false;
        }
    }

    /** 滑到底部时是否自动加载更多；否则点击底部行加载 */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mIsAutoLoadMore = autoLoadMore;
        showFootTips();
    }

    /** 刷新完成后是否回到第一项 */
    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        mIsMoveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /** 界面第一次显示出来时是否自动刷新 */
    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        mIsDoRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    /**
     * 加载更多是否失败（或已没有更多内容）：为true时底部行显示没有更多，滑到底部也不再自动加载
     */
    public void setLoadFailed(boolean loadFailed) {
        mLoadFailed = loadFailed;
        showFootTips();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fires only when the size goes from 0x0 to a real size, normally the first layout. Unlike
        // startRefreshing, this path also calls the refresh listener.
        if (mIsDoRefreshOnUIChanged && oldw == 0 && oldh == 0 && w > 0 && h > 0 && mCanRefresh) {
            startRefreshing();
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        }
    }

    /**
     * 显示正在刷新的下拉头（不回调OnRefreshListener，调用者自己去加载）
     */
    public void startRefreshing() {
        mHeadState = REFRESHING;
        changeHeaderViewByState();
        setSelection(0);
    }

    /** 下拉刷新完成 */
    public void onRefreshComplete() {
        if (mIsMoveToFirstItemAfterRefresh) {
            setSelection(0);
        }
        mHeadState = DONE;
        // The last-updated line shows the completion time to the minute in the default locale. It
        // stays visible from the first completed refresh on.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        mHeadLastUpdatedTv.setText("最近更新:" + format.format(new Date()));
        mHeadLastUpdatedTv.setVisibility(View.VISIBLE);
        changeHeaderViewByState();
    }

    /** 加载更多完成 */
    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
        mFootProgress.setVisibility(View.GONE);
        showFootTips();
    }

    private void showFootTips() {
        // While a load runs, the footer keeps its loading text, so setAutoLoadMore and
        // setLoadFailed only change it after onLoadMoreComplete.
        if (mIsLoadingMore) {
            return;
        }
        if (mLoadFailed) {
            mFootTipsTv.setText("没有更多了");
        } else if (mIsAutoLoadMore) {
            mFootTipsTv.setText("上拉加载更多");
        } else {
            mFootTipsTv.setText("点击加载更多");
        }
    }

    private void onLoadMore() {
        // Starts nothing when load-more is off, marked failed, already loading, a refresh is
        // showing, or no listener is set; this makes repeated idle-at-bottom events harmless.
        if (!mCanLoadMore || mLoadFailed || mIsLoadingMore || mHeadState == REFRESHING
                || mLoadMoreListener == null) {
            return;
        }
        mIsLoadingMore = true;
        mFootProgress.setVisibility(View.VISIBLE);
        mFootTipsTv.setText("正在加载...");
        mLoadMoreListener.onLoadMore();
    }

    private void onRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so 20 data rows make 22 and the footer
        // shows when the last visible position is 21; this is checked only once scrolling stops.
        if (mIsAutoLoadMore && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && getLastVisiblePosition() == getCount() - 1 && mFootAdded) {
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstItemIndex = firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pull handling is skipped entirely while refresh is off or more is loading; super still
        // scrolls the list.
        if (mCanRefresh && !mIsLoadingMore) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A DOWN away from the top records nothing; the MOVE branch can still record
                    // later if the list reaches the top.
                    if (mFirstItemIndex == 0 && !mIsRecored) {
                        mIsRecored = true;
                        mStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release, a partial pull collapses and a full pull starts the refresh; a
                    // header that is already refreshing is left as is.
                    if (mHeadState != REFRESHING) {
                        if (mHeadState == PULL_TO_REFRESH) {
                            mHeadState = DONE;
                            changeHeaderViewByState();
                        } else if (mHeadState == RELEASE_TO_REFRESH) {
                            mHeadState = REFRESHING;
                            changeHeaderViewByState();
                            onRefresh();
                        }
                    }
                    mIsRecored = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    // Covers a gesture that began mid-list and scrolled up to the top: the pull is
                    // measured from where the top was reached.
                    if (!mIsRecored && mFirstItemIndex == 0) {
                        mIsRecored = true;
                        mStartY = tempY;
                    }
                    if (mHeadState != REFRESHING && mIsRecored) {
                        // Finger travel is divided by RATIO: 240 pixels of drag gives an offset of
                        // 80. Past a 60-pixel header that means release-to-refresh and a top
                        // padding of 20.
                        int offset = (tempY - mStartY) / RATIO;
                        if (mHeadState == RELEASE_TO_REFRESH) {
                            // Keeps the header row at the top while pulling, so the list does not
                            // scroll under the finger.
                            setSelection(0);
                            // Pulling back below the header height disarms the refresh, and
                            // returning to or above the start point hides the header.
                            if (offset < mHeadViewHeight && offset > 0) {
                                mHeadState = PULL_TO_REFRESH;
                                changeHeaderViewByState();
                            } else if (offset <= 0) {
                                mHeadState = DONE;
                                changeHeaderViewByState();
                            }
                        } else if (mHeadState == PULL_TO_REFRESH) {
                            setSelection(0);
                            if (offset >= mHeadViewHeight) {
                                mHeadState = RELEASE_TO_REFRESH;
                                changeHeaderViewByState();
                            } else if (offset <= 0) {
                                mHeadState = DONE;
                                changeHeaderViewByState();
                            }
                        } else if (mHeadState == DONE) {
                            // Only a downward drag starts a pull; upward drags leave the header
                            // hidden and the list scrolling.
                            if (offset > 0) {
                                mHeadState = PULL_TO_REFRESH;
                                changeHeaderViewByState();
                            }
                        }
                        // Padding follows the finger only in the two pulling states; DONE and
                        // REFRESHING get fixed padding from changeHeaderViewByState.
                        if (mHeadState == PULL_TO_REFRESH || mHeadState == RELEASE_TO_REFRESH) {
                            mHeadView.setPadding(0, offset - mHeadViewHeight, 0, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Events are always passed on so the list still scrolls and handles clicks.
        return super.onTouchEvent(event);
    }

    /** 按状态改变下拉头 */
    private void changeHeaderViewByState() {
        switch (mHeadState) {
            case RELEASE_TO_REFRESH:
                mHeadProgress.setVisibility(View.GONE);
                mHeadTipsTv.setText("松开刷新");
                break;
            case PULL_TO_REFRESH:
                mHeadProgress.setVisibility(View.GONE);
                mHeadTipsTv.setText("下拉刷新");
                break;
            case REFRESHING:
                mHeadView.setPadding(0, 0, 0, 0);
                mHeadProgress.setVisibility(View.VISIBLE);
                mHeadTipsTv.setText("正在刷新...");
                break;
            case DONE:
            default:
                mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
                mHeadProgress.setVisibility(View.GONE);
                mHeadTipsTv.setText("下拉刷新");
                break;
        }
    }
}
