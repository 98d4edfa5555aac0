/*
 * Shows every column of one channel as a grid of icons and names, and opens the tapped column in
 * WrapFragmentActivity. The channel id travels in the fragment arguments and is read in initView.
 * initData then asks the presenter for the stored columns and for a network request. The results
 * arrive through showColumnList, which replaces the grid's content and toggles the no-data text.
 */
package com.eldero.android.product.base.column.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Function: 一级栏目，频道下的全部栏目以网格显示，点击打开栏目
 */
public class ColumnLevelFragment extends BaseFragment<ColumnContract.Presenter> implements ColumnContract.View {
    //频道id，FragmentFactory.getfromBaseFrame 也以这个key传入
    public static final String CHANNEL_ID = "channelId";

    @ViewInject(R.id.column_gv)
    GridView columnGv;
    @ViewInject(R.id.column_nodata_tv)
    TextView nodataTv;

    private String channelid;
    private ColumnMultiFragment.ColumnGridAdapter gridAdapter;

    /**
     * Keeping the id in the arguments lets the framework restore it when it recreates the
     * fragment.
     */
    public static ColumnLevelFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        ColumnLevelFragment fragment = new ColumnLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_grid_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without the key the id becomes an empty string; without any arguments it stays null.
            channelid = bundle.getString(CHANNEL_ID, "");
        }
        gridAdapter = new ColumnMultiFragment.ColumnGridAdapter(getActivity());
        columnGv.setAdapter(gridAdapter);
        columnGv.setOnItemClickListener((parent, view, position, id) -> {
            // Taps that the utility reports as a repeated click are dropped, so one column is not
            // opened twice.
            if (!DoubleClickUtils.isDoubleClick()) {
                WrapFragmentActivity.intent(getActivity(), gridAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {
        // A single-level channel shows all its columns, so isShow is not filtered.
        presenter.getAllcolInfo(channelid, "");
        presenter.requestAllcolUrl(channelid, "");
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        gridAdapter.notifyChanged(list);
        // An empty list shows the no-data text, and any item hides it.
        nodataTv.setVisibility(gridAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void showNodataView() {
        // A grid that already has items stays on screen; the text appears only when nothing is
        // shown.
        if (gridAdapter.getCount() == 0) {
            nodataTv.setVisibility(View.VISIBLE);
        }
    }
}
