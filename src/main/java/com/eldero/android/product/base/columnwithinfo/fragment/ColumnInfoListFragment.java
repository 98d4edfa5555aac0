/*
 * Shows the sub-columns of one resource in a single pull-to-refresh list. Each column gets a
 * header row, built as an info entity, followed by up to COLUMNWITH_LIST_COUNT of its infos. On
 * first visibility it asks ColumnPresenter for stored and then server sub-columns. showColumnList
 * records them in columnMap, draws stored infos at once and requests the newest infos for all ids
 * in one call. columnMap keeps the column order and lets a header's more tap find its column.
 */
package com.eldero.android.product.base.columnwithinfo.fragment;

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
import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;
import com.eldero.android.product.application.nbzw.shouye.adapter.NBInfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListModel;
import com.eldero.android.product.config.BaseConfig;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 栏目列表：资源下的每个子栏目显示栏目名（带“更多”）和它最新的几条信息
 */
public class ColumnInfoListFragment extends BaseLazyFragment<ColumnContract.Presenter> implements ColumnContract.View {
    /**
     * Argument key that initView reads back.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";

    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoLv;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;
    /**
     * Part of the shared list layout; initView hides it on this page.
     */
    @ViewInject(R.id.search_rl)
    private RelativeLayout searchRl;

    private String resourceId;
    /**
     * Draws header rows and info rows alike from the flat list that showInfos builds.
     */
    private NBInfoListAdapter mListAdapter;
    private InfoListModel mInfoListModel;
    //子栏目，按顺序，key为栏目id
    private Map<String, ColumnEntity.ResourceEntity> columnMap = new LinkedHashMap<>();

    public static ColumnInfoListFragment newInstance(String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        ColumnInfoListFragment fragment = new ColumnInfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // Stored sub-columns first; requestColUrl then leads to a second showColumnList from the
        // database.
        presenter.getColInfo(resourceId);
        presenter.requestColUrl(resourceId);
    }

    @Override
    public void onUserInvisible() {
        // Video and the adapter's audio stop once the page is no longer visible.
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
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
        }
        mInfoListModel = new InfoListModel();
        searchRl.setVisibility(View.GONE);
        // Pull-to-refresh is on and paging is off, since each column shows a fixed number of
        // infos.
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(false);
        infoLv.setAutoLoadMore(false);
        mListAdapter = new NBInfoListAdapter(getActivity());
        // “更多” of a column header opens the column's own page.
        mListAdapter.setListener(columnId -> {
            // columnMap holds the last showColumnList; an id not in it does nothing.
            ColumnEntity.ResourceEntity column = columnMap.get(columnId);
            if (column != null) {
                WrapFragmentActivity.intent(getActivity(), column);
            }
        });
        infoLv.setAdapter(mListAdapter);
        infoLv.setOnRefreshListener(() -> presenter.requestColUrl(resourceId));
        infoLv.setOnItemClickListener((adapterView, view, i, l) -> {
            if (!DoubleClickUtils.isDoubleClick()) {
                // The position i includes the list's header views, which are subtracted here. A
                // tap on one of them gives a negative position and is ignored.
                int position = i - infoLv.getHeaderViewsCount();
                if (position >= 0 && position < mListAdapter.getCount()) {
                    InfoListEntity.InfoEntity entity = mListAdapter.getList().get(position);
                    // Header rows have no list type; only their “更多” reacts.
                    if (entity.getListType() != null && !"".equals(entity.getListType())) {
                        ListIntentMethod.intentActivity(getActivity(), entity, "");
                    }
                }
            }
        });
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    /**
     * The sub-columns arrived (stored ones first, then the portal's): their stored infos show at
     * once and the newest are asked for all columns in one request.
     */
    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        // Cleared first so columns the server dropped lose their header. Insertion order keeps
        // queryCates' orderid order. A repeated id keeps one entry at its first position but
        // appears twice in the id string.
        columnMap.clear();
        StringBuilder ids = new StringBuilder();
        for (ColumnEntity.ResourceEntity entity : list) {
            columnMap.put(entity.getResourceId(), entity);
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(entity.getResourceId());
        }
        // An empty list returns before the progress bar is hidden, leaving earlier rows in place.
        if (columnMap.isEmpty()) {
            return;
        }
        showInfos(mInfoListModel.queryInfoListbyids(ids.toString()));
        // Requests page 1 with COLUMNWITH_LIST_COUNT as the count; showInfos caps each column at
        // the same number.
        mInfoListModel.requestInfoList(ids.toString(), "", "", "", 1, BaseConfig.COLUMNWITH_LIST_COUNT, new InfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> infos) {
                if (isAdded()) {
                    // Stops the pull indicator that a swipe refresh started.
                    infoLv.onRefreshComplete();
                    showInfos(infos);
                }
            }

            @Override
            public void getNewsNum(String str) {

            }

            @Override
            public void requestFailed(String msg) {
                if (isAdded()) {
                    infoLv.onRefreshComplete();
                    showNodataView();
                }
            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity entity) {

            }
        });
    }

    /**
     * One header row per column (an entity without list type, which the adapter draws as column
     * title with “更多”) followed by up to COLUMNWITH_LIST_COUNT of its infos.
     */
    private void showInfos(List<InfoListEntity.InfoEntity> infos) {
        List<InfoListEntity.InfoEntity> rows = new ArrayList<>();
        // Columns A and B with a cap of 3 and infos [A1, B1, A2, A3, A4] give the rows header A,
        // A1, A2, A3, header B, B1. A column without infos still gets its header.
        for (ColumnEntity.ResourceEntity column : columnMap.values()) {
            InfoListEntity.InfoEntity header = new InfoListEntity.InfoEntity();
            header.setResourceId(column.getResourceId());
            header.setResName(column.getResourceName());
            // The item click listener tests this same empty list type to leave header rows alone.
            header.setListType("");
            rows.add(header);
            int count = 0;
            for (InfoListEntity.InfoEntity info : infos) {
                if (column.getResourceId().equals(info.getResourceId()) && count < BaseConfig.COLUMNWITH_LIST_COUNT) {
                    rows.add(info);
                    count++;
                }
            }
        }
        // Both the stored and the network path reach this point, so either one hides the progress
        // bar.
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
        mListAdapter.notifyRefresh(rows);
    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void showNodataView() {
        // Reached from the presenter's failed column request and from the failed info request.
        infoLv.onRefreshComplete();
        infoPb.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        // Rows already drawn from the database stay visible instead of the no-data text.
        if (mListAdapter.getCount() == 0) {
            nodataTv.setVisibility(View.VISIBLE);
        }
    }
}
