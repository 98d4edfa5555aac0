/*
 * Feeds the search-history list: each row shows an entry's name and a delete icon. The adapter
 * removes nothing itself. A tap on the icon passes the row position to the DeleteCallback set by
 * the owner. For the row to disappear, the owner must then supply a new list through
 * notifyDataSetChanged(List).
 */
package com.eldero.android.product.base.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.search.entity.HotsearchEntity;

import java.util.List;

/**
 * 搜索历史列表适配器，每行右侧的删除按钮交给DeleteCallback处理
 */
public class Serch_history_listAdapter extends BaseAdapter {
    private Context context;
    private List<HotsearchEntity> list;
    /**
     * Optional; while it is null, taps on the delete icon do nothing.
     */
    private DeleteCallback deleteCallback;

    public interface DeleteCallback {
        /**
         * Receives the row's position in the list currently shown, not a history id. To reach the
         * database record, look the position up in that same list.
         */
        void onDelete(int position);
    }

    public Serch_history_listAdapter(Context context, Handler handler, List<HotsearchEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    /**
     * 外部调用更改数据
     */
    public void notifyDataSetChanged(List<HotsearchEntity> list) {
        // Replaces the reference rather than copying the list, so positions reported later refer
        // to this new list.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.history_name);
            holder.im_delete = (ImageView) convertView.findViewById(R.id.history_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getName());
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        holder.im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCallback != null) {
                    // The position is captured when the row is bound; if the list changes without
                    // a redraw, it can point at a different entry.
                    deleteCallback.onDelete(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView im_delete;
    }
}
