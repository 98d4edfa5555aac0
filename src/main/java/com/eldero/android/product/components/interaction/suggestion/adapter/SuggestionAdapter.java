/*
 * Adapts a list of suggestion entries to rows that show the title, the author with the time, and
 * the content. It reuses convertView when the list view offers one.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;

import java.util.ArrayList;

/**
 * 意见列表：标题、提交人和时间、内容。列表与调用者共用。
 */
public class SuggestionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the caller's own list, so the caller must call notifyDataSetChanged after changing
	 * it for the rows to update.
	 */
	private ArrayList<SuggestionItem> items;

	public SuggestionAdapter(Context context, ArrayList<SuggestionItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.suggestion_list_item, null);
		}
		TextView titleView = ViewHolder.get(convertView, R.id.suggestion_item_title);
		TextView nameView = ViewHolder.get(convertView, R.id.suggestion_item_name);
		TextView contentView = ViewHolder.get(convertView, R.id.suggestion_item_content);

		SuggestionItem item = items.get(position);
		titleView.setText(item.getTitle());
		// Author and time share one view, separated by two spaces.
		nameView.setText(item.getName() + "  " + item.getTime());
		contentView.setText(item.getContent());
		return convertView;
	}
}
