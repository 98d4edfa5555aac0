/*
 * Category list adapter whose highlight comes from shared static state. getView compares each
 * position with SubscribeListActivity.selectitem_position, so the row is repainted once that value
 * changes and the list is notified. notifyChanged swaps in a new list reference; the adapter never
 * copies or edits the list.
 */
package com.eldero.android.product.application.nbzw.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeClassifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅分类列表：选中的一行（SubscribeListActivity.selectitem_position）以白底主题色字显示，其余为灰底。
 */
public class SubscribeClassifyAdapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor argument, so that argument must not be
     * null.
     */
    private List<SubscribeClassifyEntity> list = new ArrayList<>();
    private Context context;

    public SubscribeClassifyAdapter(Context context, List<SubscribeClassifyEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference, as SubscribeListAdapter does.
     */
    public void notifyChanged(List<SubscribeClassifyEntity> changelist) {
        // From here on, only changelist is read. Later edits to the old list no longer show.
        this.list = changelist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Size of the current list reference, which notifyChanged may have swapped.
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
        SubscribeClassifyEntity entity = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_classify_item, null);
        }
        TextView classify_name = (TextView) ViewHolder.get(convertView, R.id.subscribe_classify_name);
        classify_name.setText(entity.getClassname());
        // Both states are set on every bind, because recycled rows keep the previous row's look.
        if (position == SubscribeListActivity.selectitem_position) {
            // For example, with selectitem_position 2 only the row at position 2 takes this
            // branch. A value of -1, or one past the end of the list, highlights no row.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            classify_name.setTextColor(context.getResources().getColor(R.color.product_main_color));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.subscribe_classify_bg));
            classify_name.setTextColor(context.getResources().getColor(R.color.txt_color_33));
        }
        return convertView;
    }
}
