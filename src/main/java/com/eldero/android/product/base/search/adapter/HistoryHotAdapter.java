/*
 * Feeds the hot-search grid: each HotsearchEntity becomes one text cell showing its name.
 * notifyDataSetChanged(List) swaps the whole list and redraws. The view holder stored as a cell's
 * tag avoids repeated findViewById calls on recycled cells.
 */
package com.eldero.android.product.base.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.search.entity.HotsearchEntity;

import java.util.List;

/**
 * 大家都在搜：热门搜索词网格适配器
 */
public class HistoryHotAdapter extends BaseAdapter {
    private List<HotsearchEntity> list;
    private Context context;

    public HistoryHotAdapter(List<HotsearchEntity> list, Context context, Handler handler) {
        this.list = list;
        this.context = context;
    }

    /**
     * 外部调用更改数据
     */
    public void notifyDataSetChanged(List<HotsearchEntity> list) {
        // Replaces the reference rather than copying the list, so later changes the caller makes
        // to that same list show on the next redraw.
        this.list = list;
        notifyDataSetChanged();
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
        // Ids are simply positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell gets a holder stored as its tag and a recycled one reuses it. Every cell
        // passed in must therefore come from this adapter's own layout.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_hot_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.hot_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
