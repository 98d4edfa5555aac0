package com.eldero.android.product.base.light.adapter;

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
 * "热门应用"分类的四列应用网格，条目与首页热门服务相同
 */
public class LightApplyMoreRemenAdapter extends BaseAdapter {
    private List<ColumnEntity.ResourceEntity> list;
    private Activity activity;

    public LightApplyMoreRemenAdapter(List<ColumnEntity.ResourceEntity> list, Activity activity) {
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.cx_fuwu_remen, null);
            holder.im_icon = (ImageView) convertView.findViewById(R.id.im_remen);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tx_remen);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColumnEntity.ResourceEntity resourceEntity = list.get(position);
        holder.tv_name.setText(resourceEntity.getResourceName());
        XImageUtils.loadNetImage(resourceEntity.getCateimgUrl(), holder.im_icon);
        return convertView;
    }

    class ViewHolder {
        ImageView im_icon;
        TextView tv_name;
    }
}
