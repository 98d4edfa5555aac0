/*
 * List adapter that draws each information item as a row of title, source and time. It keeps a
 * reference to the caller's list; setList swaps in a new list and redraws. getView reuses recycled
 * rows through a ViewHolder stored in the row's tag, so the three TextViews are looked up only
 * when a row is first inflated.
 */
package com.eldero.android.product.components.base.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.info.model.InfoEntity;

import java.util.List;

/**
 * 信息列表（收藏、信息公开）的适配器：每行显示标题、来源和时间。
 */
public class FavoriteListAdapter extends BaseAdapter {

    private List<InfoEntity> list;
    private Context context;

    public FavoriteListAdapter(List<InfoEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * 换成新的列表并刷新
     */
    public void setList(List<InfoEntity> list) {
        // The given list is stored as is, so later changes the caller makes to it show on the next
        // redraw.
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
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder built only when no recycled view is offered; otherwise
        // the holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.infolist_item_titletime, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.infolist_item_title);
            holder.source = (TextView) convertView.findViewById(R.id.infolist_item_source);
            holder.time = (TextView) convertView.findViewById(R.id.infolist_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InfoEntity entity = list.get(position);
        holder.title.setText(entity.getTitleText());
        holder.source.setText(entity.getSource());
        holder.time.setText(entity.getTime());
        return convertView;
    }

    /**
     * Per-row cache of the three text views, kept in the row view's tag.
     */
    private class ViewHolder {
        private TextView title;
        private TextView source;
        private TextView time;
    }
}
