/*
 * Shows one resource's articles as a two-column staggered grid with pull-to-refresh and
 * load-on-scroll paging, acting as the view half of InfoListConstract. initView reads the fragment
 * arguments and wires up the layout manager, adapter, refresh listener and scroll listener.
 * onFirstUserVisible then sends the first requests to the presenter. Results come back through the
 * show* callbacks, which replace or extend the adapter's list and switch between the grid, the
 * progress bar and the no-data text. The flags isLoading and noMore are shared between the scroll
 * listener and those callbacks, so only one more-request is pending at a time and paging stops
 * once a page comes back empty.
 */
package com.eldero.android.product.base.infolist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenter;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 瀑布流信息列表：两列，图片在上标题在下，下拉刷新，滑到底部加载更多
 */
public class InfoListStaggeredFragment extends BaseLazyFragment<InfoListConstract.Presenter> implements InfoListConstract.View {
    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    private String resourceId;
    private int isSearch;// 0：没有搜索框，1：有搜索框
    @ViewInject(R.id.staggered_srl)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.staggered_rv)
    private RecyclerView staggeredRv;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;
    @ViewInject(R.id.search_rl)
    private RelativeLayout searchRl;
    private StaggeredAdapter mAdapter;
    /**
     * Set when a more-request is sent and cleared by showMoreInfoList or showMoreError; while it
     * is true, further scrolling sends nothing.
     */
    private boolean isLoading = false;
    /**
     * Set when a more-request returns no items; only a pull-to-refresh clears it, so paging
     * resumes after new data arrives.
     */
    private boolean noMore = false;

    /**
     * The framework keeps arguments when the fragment is recreated, and initView reads both values
     * back from them.
     */
    public static InfoListStaggeredFragment newInstance(String resourceId, int isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putInt(IS_SEARCH, isSearch);
        InfoListStaggeredFragment fragment = new InfoListStaggeredFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // Shows the spinner until a result arrives; showInfo or showNodata hides it.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // Two requests go out back to back with the same resource and page size; nothing here
        // waits for the first before sending the second.
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_staggered_fragment;
    }

    @Override
    protected void initView() {
        // With no arguments, resourceId stays null and isSearch stays 0, so the search bar is
        // hidden.
        Bundle bundle = getArguments();
        if (null != bundle) {
            resourceId = bundle.getString(RESOURCE_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
        }
        // A value of 0 hides the search bar and any other value shows it.
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        // Two vertical columns; items keep their own heights, so the last positions of the two
        // columns can differ.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredRv.setLayoutManager(layoutManager);
        mAdapter = new StaggeredAdapter(getActivity());
        staggeredRv.setAdapter(mAdapter);
        // Pull-to-refresh clears noMore so scroll paging works again on the new list; the spinner
        // is stopped in showRefreshList or showRefreshError.
        refreshLayout.setOnRefreshListener(() -> {
            noMore = false;
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });
        staggeredRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only downward scrolls (dy > 0) count, and nothing is sent while a request is
            // pending, after the end was reached, or while the list is empty.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the last item of either column comes into view.
                if (dy <= 0 || isLoading || noMore || mAdapter.getItemCount() == 0) {
                    return;
                }
                // Passing null makes the layout manager allocate one array entry per column; the
                // largest entry is the furthest item shown.
                int[] last = layoutManager.findLastVisibleItemPositions(null);
                int max = 0;
                for (int position : last) {
                    max = Math.max(max, position);
                }
                // Example: with 20 items and last visible positions [18, 19], max is 19, which
                // equals 20 - 1, so the next page is requested.
                if (max >= mAdapter.getItemCount() - 1) {
                    isLoading = true;
                    // The last loaded item supplies the top id, order id and time passed to
                    // requestMore.
                    InfoListEntity.InfoEntity infoEntity = mAdapter.getList().get(mAdapter.getItemCount() - 1);
                    presenter.requestMore(resourceId, String.valueOf(infoEntity.getTopId()), String.valueOf(infoEntity.getOrderId()),
                            infoEntity.getTime(), 2, BaseConfig.LIST_COUNT);
                }
            }
        });
    }

    private void showInfo() {
        // The offline toast is shown even when there is data to show, for example when a list is
        // filled while the device is offline.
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
        showInfo();
        mAdapter.notifyRefresh(list);
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) {
        // Stops the pull-to-refresh spinner, then replaces the whole list; the item count after
        // that decides between the grid and the no-data text.
        refreshLayout.setRefreshing(false);
        mAdapter.notifyRefresh(list);
        if (mAdapter.getItemCount() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        isLoading = false;
        // A null or empty page ends paging until the next refresh; a non-empty page is appended
        // after the existing items.
        if (list == null || list.size() == 0) {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            noMore = true;
        } else {
            mAdapter.notifyMore(list);
        }
    }

    @Override
    public void showRefreshError() {
        refreshLayout.setRefreshing(false);
        // A failed refresh keeps whatever list is already shown and only falls back to the no-data
        // text when the list is empty.
        if (mAdapter.getItemCount() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        // Clearing isLoading lets the next downward scroll retry the same page.
        isLoading = false;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
    }

    @Override
    public void showTopMessage(String msg) {
        ToastUtils.showShort(msg);
    }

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

    /**
     * 瀑布流条目：图片按原比例显示，下面是标题
     */
    private static class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.Holder> {
        private List<InfoListEntity.InfoEntity> list = new ArrayList<>();
        private Activity activity;

        StaggeredAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Copies the given list, so later appends in notifyMore never touch the caller's list;
         * refreshList must not be null.
         */
        void notifyRefresh(List<InfoListEntity.InfoEntity> refreshList) {
            list = new ArrayList<>(refreshList);
            notifyDataSetChanged();
        }

        void notifyMore(List<InfoListEntity.InfoEntity> moreList) {
            // Appends in place and redraws every item rather than only the new range.
            list.addAll(moreList);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy; changing it without a notify call leaves the grid out
         * of step.
         */
        List<InfoListEntity.InfoEntity> getList() {
            return list;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.infolist_staggered_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final InfoListEntity.InfoEntity entity = list.get(position);
            holder.titleTv.setText(entity.getInfotitle());
            String imageUrl = entity.getImageurl();
            // Several pictures come comma-separated; the first one shows.
            if (imageUrl != null && imageUrl.contains(",")) {
                // Example: "a.jpg,b.jpg" becomes "a.jpg".
                imageUrl = imageUrl.split(",")[0];
            }
            if (imageUrl != null && !"".equals(imageUrl)) {
                holder.imageIv.setVisibility(View.VISIBLE);
                // The placeholder is set first so a recycled holder does not show the previous
                // item's picture while the new one loads.
                holder.imageIv.setImageResource(R.drawable.general_default_imagebg3_2);
                XImageUtils.loadNetImage(imageUrl, holder.imageIv);
            } else {
                // Items without a picture collapse to the title only; the next bind of a recycled
                // holder sets the image visible again.
                holder.imageIv.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                // Clicks that isDoubleClick reports as repeats are dropped; the entity captured at
                // bind time is opened with an empty third argument.
                if (!DoubleClickUtils.isDoubleClick()) {
                    ListIntentMethod.intentActivity(activity, entity, "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            ImageView imageIv;
            TextView titleTv;

            Holder(View itemView) {
                super(itemView);
                imageIv = (ImageView) itemView.findViewById(R.id.staggered_item_iv);
                titleTv = (TextView) itemView.findViewById(R.id.staggered_item_tv);
            }
        }
    }
}
