/*
 * Shows one resource's article list through InfoListPresenter. newInstance puts the arguments in a
 * Bundle, and initView reads them and sets up the list. The first time the page is visible it
 * shows the cached list and then refreshes it. Pulling down refreshes, and reaching the end loads
 * the page after the last item. The presenter answers through the show* methods, which update the
 * adapter, the list's refresh and load states, the progress bar and the no-data text. The banner
 * and column callbacks do nothing on this page.
 */
package com.eldero.android.product.base.infolist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.application.nbzw.shouye.adapter.NBInfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenter;
import com.eldero.android.product.config.BaseConfig;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 信息列表的fragment：先显示本地缓存，再刷新，上拉加载更多
 */
public class InfoListFragment extends BaseLazyFragment<InfoListConstract.Presenter> implements InfoListConstract.View {
    /**
     * newInstance writes these keys and initView reads them back, so the two must stay the same.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String COMMON_TYPE = "COMMON_TYPE";
    public static final String IS_SEARCH = "IS_SEARCH";
    private String resourceId;
    private String commonType;
    private int isSearch;// 0：没有搜索框，1：有搜索框
    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoLv;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;
    @ViewInject(R.id.search_rl)
    private RelativeLayout searchRl;
    @ViewInject(R.id.list_topmessage)
    private TopPromptMessage listtopmessage;
    private NBInfoListAdapter mListAdapter;

    /**
     * commontype is the resource's display kind as FragmentFactory received it.
     */
    public static InfoListFragment newInstance(String resourceId, String commonType, int isSearch) {
        // The arguments Bundle is kept when the system recreates the fragment, so the values
        // survive recreation.
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putString(COMMON_TYPE, commonType);
        bundle.putInt(IS_SEARCH, isSearch);
        InfoListFragment infoListFragment = new InfoListFragment();
        infoListFragment.setArguments(bundle);
        return infoListFragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // The progress bar stays visible until a show* callback hides it.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // The cached list shows first, then it is fetched again from the portal.
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void onUserInvisible() {
        // Leaving the page stops any playing video and audio.
        JCVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            resourceId = bundle.getString(RESOURCE_ID);
            commonType = bundle.getString(COMMON_TYPE);
            isSearch = bundle.getInt(IS_SEARCH, 0);
        }
        // When the IS_SEARCH argument is missing it defaults to 0, which hides the search bar.
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        // Auto load more starts a load when the list is scrolled to its end, with no tap needed.
        infoLv.setAutoLoadMore(true);
        mListAdapter = new NBInfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        // A pull refresh asks for the same first page as the first visible load.
        infoLv.setOnRefreshListener(() -> presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false));
        infoLv.setOnLoadListener(() -> {
            // With no items there is nothing to page from, so the footer's loading state is ended
            // at once instead of being left waiting.
            if (mListAdapter.getList().size() > 0) {
                // The next page follows the last loaded item's order, top and time values.
                InfoListEntity.InfoEntity infoEntity = mListAdapter.getList().get(mListAdapter.getCount() - 1);
                String orderId = String.valueOf(infoEntity.getOrderId());
                String topId = String.valueOf(infoEntity.getTopId());
                String time = infoEntity.getTime();
                presenter.requestMore(resourceId, topId, orderId, time, 2, BaseConfig.LIST_COUNT);
            } else {
                infoLv.onLoadMoreComplete();
            }
        });
        infoLv.setOnItemClickListener((adapterView, view, i, l) -> {
            // Rapid repeated taps are ignored so an article opens only once.
            if (!DoubleClickUtils.isDoubleClick()) {
                // The pull-refresh header counts in the position.
                int position = i - infoLv.getHeaderViewsCount();
                // Taps on the header or footer fall outside this range and are ignored.
                if (position >= 0 && position < mListAdapter.getCount()) {
                    ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position), "");
                }
            }
        });
    }

    private void showInfo() {
        // The net-error toast only adds a hint; the progress bar and no-data text are hidden
        // either way.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    private void showNodata() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> list) {
        // The cached list replaces the adapter's items without touching the list's refresh or load
        // state.
        showInfo();
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) {
        // Clears any earlier "no more" state, so load more works again on the new first page.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyRefresh(list);
        // The decision is made from the adapter's items after they are replaced, so an empty
        // refresh shows the no-data text.
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        // Both a null page and an empty page count as the end of the list.
        if (list != null && list.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            // No more items: further automatic load-more stops.
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshError() {
        // A failed refresh keeps the items already shown; the no-data text appears only when there
        // are none.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        // After a failed load more, loading stays enabled, so scrolling to the end again retries.
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showTopMessage(String msg) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, msg, R.color.prompt_text_color2, 0);
        // The prompt hides itself 2000 ms after it is shown.
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

    /**
     * This page has no banner or columns, so these callbacks do nothing.
     */
    @Override
    public void showLocalBanner(List<InfoListEntity.InfoEntity> list) {

    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> list) {

    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void showShouYe(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }
}
