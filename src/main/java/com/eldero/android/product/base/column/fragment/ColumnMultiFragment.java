/*
 * Shows the sub-columns under one resource id as a grid and opens the tapped one in
 * WrapFragmentActivity. initView reads the id from the arguments and sets up the grid. initData
 * then asks the presenter for the stored sub-columns and for a network request, and the results
 * arrive through showColumnList. ColumnGridAdapter draws each cell from an icon address and a
 * name, and ColumnLevelFragment uses it too.
 */
package com.eldero.android.product.base.column.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Function: 多列栏目，资源下的子栏目以多列网格显示，点击打开子栏目
 */
public class ColumnMultiFragment extends BaseFragment<ColumnContract.Presenter> implements ColumnContract.View {
    /**
     * Argument key for the resource id; newInstance writes it and initView reads it.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";

    @ViewInject(R.id.column_gv)
    GridView columnGv;
    @ViewInject(R.id.column_nodata_tv)
    TextView nodataTv;

    private String resourceId;
    private ColumnGridAdapter gridAdapter;

    public static ColumnMultiFragment newInstance(String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        ColumnMultiFragment fragment = new ColumnMultiFragment();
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
            // Without the key the id is an empty string; without any arguments it stays null.
            resourceId = bundle.getString(RESOURCE_ID, "");
        }
        gridAdapter = new ColumnGridAdapter(getActivity());
        columnGv.setAdapter(gridAdapter);
        columnGv.setOnItemClickListener((parent, view, position, id) -> {
            // Taps the utility flags as double clicks are dropped, so a sub-column opens once.
            if (!DoubleClickUtils.isDoubleClick()) {
                WrapFragmentActivity.intent(getActivity(), gridAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {
        // The stored sub-columns show first; the request re-reads them once the portal answered.
        presenter.getColInfo(resourceId);
        presenter.requestColUrl(resourceId);
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        gridAdapter.notifyChanged(list);
        // An empty list shows the no-data text; otherwise the text is hidden.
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

    /**
     * 栏目网格：栏目图标和名称
     */
    static class ColumnGridAdapter extends BaseAdapter {
        private List<ColumnEntity.ResourceEntity> list = new ArrayList<>();
        private Activity activity;

        ColumnGridAdapter(Activity activity) {
            this.activity = activity;
        }

        void notifyChanged(List<ColumnEntity.ResourceEntity> list) {
            // A null list becomes an empty one, so getCount always has a list to measure. A
            // non-null list is kept by reference, not copied, so later changes to it show at the
            // next redraw.
            this.list = list != null ? list : new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ColumnEntity.ResourceEntity getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an id does not stay with an entity when the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled cell is reused instead of being inflated again.
                convertView = LayoutInflater.from(activity).inflate(R.layout.column_grid_item, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.column_grid_iv);
            TextView textView = (TextView) convertView.findViewById(R.id.column_grid_tv);
            ColumnEntity.ResourceEntity entity = list.get(position);
            textView.setText(entity.getResourceName());
            // The placeholder is set first, so a recycled cell does not keep the previous column's
            // icon until the new image is set.
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
            XImageUtils.loadNetImage(entity.getCateimgUrl(), imageView);
            return convertView;
        }
    }
}
