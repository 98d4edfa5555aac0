/*
 * Fills one page of a grid that splits a shared resource list into pages of eight. The page index
 * passed to the constructor selects entries mIndex*8 through mIndex*8+7. Each cell shows a
 * resource name and its category image. Every getView call inflates a fresh view and never reuses
 * convertView.
 */
package com.eldero.android.product.application.nbzw.shouye.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<ColumnEntity.ResourceEntity> list;
    private Activity activity;
    /**
     * Zero-based page index. Every position in this adapter is an offset from mIndex*8.
     */
    private int mIndex;

    public GridViewAdapter(List<ColumnEntity.ResourceEntity> list, Activity activity,  int i){
        this.list = list;
        this.activity = activity;
        mIndex  = i;

    }
    public void notifyChanged(List<ColumnEntity.ResourceEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Example: 19 resources give 8 cells on pages 0 and 1, and 3 cells on page 2 (19 - 16).
        return ((list.size()>(mIndex+1)*8)?8:(list.size()-mIndex*8));
    }

    @Override
    public Object getItem(int position) {
        // Turns the cell position into an index in the full list. For example, page 2, position 1
        // maps to 17.
        return list.get(mIndex*8+position);
    }

    @Override
    public long getItemId(int position) {
        return mIndex*8+position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemview = LayoutInflater.from(activity).inflate(R.layout.cx_fuwu_remen,null);
        // This is the same page-to-list mapping that getItem uses.
        int pos = position+mIndex*8;
        ImageView imageView = itemview.findViewById(R.id.im_remen);
        TextView textView = itemview.findViewById(R.id.tx_remen);
        final ColumnEntity.ResourceEntity resourceEntity = list.get(pos);
        textView.setText(resourceEntity.getResourceName());
        loadImage2_1(imageView,resourceEntity .getCateimgUrl());
        return itemview;
    }

    private void loadImage2_1(ImageView imageView,String url){
            XImageUtils.loadNetImage(url,imageView);
    }
}
