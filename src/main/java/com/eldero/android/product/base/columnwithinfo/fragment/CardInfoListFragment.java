/*
 * Shows the sub-columns of one resource as cards in a swipe-refresh list. Each card holds the
 * column name, a more link and up to COLUMNWITH_LIST_COUNT info rows. On first visibility it asks
 * ColumnPresenter for the stored sub-columns and then the server's. Each time showColumnList
 * receives columns, the cards are filled from infos stored under those ids, and then the newest
 * infos for all ids are requested at once. Failures stop the refresh indicator and show the
 * no-data text only while no card exists.
 */
package com.eldero.android.product.base.columnwithinfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.TimeUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListModel;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 卡片列表：资源下的每个子栏目是一张卡片，卡片上是栏目名、“更多”和最新几条信息的标题
 */
public class CardInfoListFragment extends BaseLazyFragment<ColumnContract.Presenter> implements ColumnContract.View {
    /**
     * Bundle key for the id of the resource whose sub-columns become cards.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";

    @ViewInject(R.id.card_srl)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.card_lv)
    private ListView cardLv;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;

    /**
     * Parent id passed to the presenter; it stays null when the fragment has no arguments.
     */
    private String resourceId;
    /**
     * Reads stored infos and requests new ones; the columns themselves come through the presenter.
     */
    private InfoListModel mInfoListModel;
    private CardAdapter mCardAdapter;

    /**
     * Puts the id into the arguments, where initView reads it back.
     */
    public static CardInfoListFragment newInstance(String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        CardInfoListFragment fragment = new CardInfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // Only a non-empty showColumnList or showNodataView hides this bar, so an empty column
        // list leaves it showing.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // Stored sub-columns come first so cards can appear before the network answers.
        // requestColUrl then leads to a second showColumnList from the database.
        presenter.getColInfo(resourceId);
        presenter.requestColUrl(resourceId);
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.card_infolist_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
        }
        mInfoListModel = new InfoListModel();
        mCardAdapter = new CardAdapter(getActivity());
        cardLv.setAdapter(mCardAdapter);
        // A pull asks only for the sub-columns again. The indicator is cleared by the info
        // request's callbacks or by showNodataView.
        refreshLayout.setOnRefreshListener(() -> presenter.requestColUrl(resourceId));
    }

    @Override
    public void setPresenter() {
        // Each fragment gets its own ColumnPresenter, and with it its own ColumnModel.
        presenter = new ColumnPresenter();
    }

    /**
     * The cards are the sub-columns; their stored infos show at once, the newest are asked for all
     * cards in one request.
     */
    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        // An empty list keeps whatever cards are already shown.
        if (list == null || list.size() == 0) {
            return;
        }
        // The ids are joined with commas, so columns 12, 15 and 20 give "12,15,20". The same
        // string keys both the stored read and the request.
        StringBuilder ids = new StringBuilder();
        for (ColumnEntity.ResourceEntity entity : list) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(entity.getResourceId());
        }
        // getView filters infos per card, so one flat info list for all columns is enough here.
        mCardAdapter.notifyChanged(list, mInfoListModel.queryInfoListbyids(ids.toString()));
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
        // Requests page 1 with COLUMNWITH_LIST_COUNT as the count, the same cap getView applies
        // per card. The answer reuses this call's column list.
        mInfoListModel.requestInfoList(ids.toString(), "", "", "", 1, BaseConfig.COLUMNWITH_LIST_COUNT, new InfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> infos) {
                // The answer can arrive after the fragment has left its activity; isAdded keeps it
                // from touching views then.
                if (isAdded()) {
                    refreshLayout.setRefreshing(false);
                    mCardAdapter.notifyChanged(list, infos);
                }
            }

            @Override
            public void getNewsNum(String str) {

            }

            @Override
            public void requestFailed(String msg) {
                if (isAdded()) {
                    // The stored infos stay on the cards; the no-data text appears only if no card
                    // exists.
                    showNodataView();
                }
            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity entity) {

            }
        });
    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void showNodataView() {
        // Reached both from the presenter's failed column request and from a failed info request.
        refreshLayout.setRefreshing(false);
        infoPb.setVisibility(View.GONE);
        // The toast is shown only when the device is offline; other failures show nothing beyond
        // the empty text.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        // Cards already drawn from the database stay visible instead of the no-data text.
        if (mCardAdapter.getCount() == 0) {
            nodataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 一张卡片一个栏目
     */
    private static class CardAdapter extends BaseAdapter {
        /**
         * Used to inflate views and to start the column and detail screens.
         */
        private Activity activity;
        /**
         * Both lists start empty so getCount and getView work before the first notifyChanged.
         * After that they are the caller's lists themselves, not copies.
         */
        private List<ColumnEntity.ResourceEntity> columns = new ArrayList<>();
        private List<InfoListEntity.InfoEntity> infos = new ArrayList<>();

        CardAdapter(Activity activity) {
            this.activity = activity;
        }

        void notifyChanged(List<ColumnEntity.ResourceEntity> columns, List<InfoListEntity.InfoEntity> infos) {
            this.columns = columns;
            this.infos = infos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift whenever the column list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item, parent, false);
            }
            final ColumnEntity.ResourceEntity column = columns.get(position);
            TextView titleTv = (TextView) convertView.findViewById(R.id.card_title_tv);
            TextView moreTv = (TextView) convertView.findViewById(R.id.card_more_tv);
            LinearLayout infoLl = (LinearLayout) convertView.findViewById(R.id.card_info_ll);
            titleTv.setText(column.getResourceName());
            // The listener is set again on each bind, so a recycled card opens its current column.
            // Clicks that isDoubleClick flags are ignored.
            moreTv.setOnClickListener(v -> {
                if (!DoubleClickUtils.isDoubleClick()) {
                    WrapFragmentActivity.intent(activity, column);
                }
            });
            // The rows are rebuilt on every bind, so a recycled card never keeps another
            // column's infos.
            infoLl.removeAllViews();
            int count = 0;
            for (final InfoListEntity.InfoEntity info : infos) {
                // Counts only infos of this card's column. With a cap of 3 and five matching
                // infos, the first three in list order are drawn.
                if (!column.getResourceId().equals(info.getResourceId()) || count >= BaseConfig.COLUMNWITH_LIST_COUNT) {
                    continue;
                }
                View row = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime, infoLl, false);
                ((TextView) row.findViewById(R.id.infolist_item_title)).setText(info.getInfotitle());
                ((TextView) row.findViewById(R.id.infolist_item_source)).setText(info.getSource());
                String time = "";
                // The time is epoch milliseconds as text.
                if (info.getTime() != null && !"".equals(info.getTime())) {
                    // Long.parseLong throws on text that is not a whole number; a null or empty
                    // time leaves the field blank.
                    time = TimeUtils.formatDate1(Long.parseLong(info.getTime()));
                }
                ((TextView) row.findViewById(R.id.infolist_item_time)).setText(time);
                // Opens the info through ListIntentMethod, which receives the info entity itself.
                row.setOnClickListener(v -> {
                    if (!DoubleClickUtils.isDoubleClick()) {
                        ListIntentMethod.intentActivity(activity, info, "");
                    }
                });
                infoLl.addView(row);
                count++;
            }
            return convertView;
        }
    }
}
