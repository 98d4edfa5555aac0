/*
 * Grid adapter over ColumnEntity.ResourceEntity. getView inflates cx_fuwu_remen only when no
 * recycled cell is offered, then writes the resource name and loads the category image from the
 * network into the cell. The adapter holds the caller's list reference, so list changes appear
 * after the owner calls notifyDataSetChanged.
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

/**
 * 热门服务：首页固定网格中的全部栏目，图标加名称；轻应用"热门应用"分类的四列网格也用它
 */
public class ReMenfuwuAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount and getView read it directly.
     */
    private List<ColumnEntity.ResourceEntity> list;
    private Activity activity;

    public ReMenfuwuAdapter(List<ColumnEntity.ResourceEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.cx_fuwu_remen, parent, false);
        }
        // The child views are looked up on every bind. This works for recycled cells because this
        // adapter always inflates the same layout.
        ImageView imageView = convertView.findViewById(R.id.im_remen);
        TextView textView = convertView.findViewById(R.id.tx_remen);
        ColumnEntity.ResourceEntity resourceEntity = list.get(position);
        textView.setText(resourceEntity.getResourceName());
        XImageUtils.loadNetImage(resourceEntity.getCateimgUrl(), imageView);
        return convertView;
    }
}
