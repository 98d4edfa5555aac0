/*
 * Shows the offline-package list of the settings screen, one row per package with its resource
 * name and an on or off picture chosen from its state string. A change to an entity's state shows
 * only after the caller calls notifyDataSetChanged.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;

import java.util.ArrayList;

/**
 * 下载设置列表：每行显示离线包名称和选中状态（状态"1"为选中）。列表与调用者共用。
 */
public class OfflineSettingAdapter extends BaseAdapter {

	private ArrayList<OfflineSelectEntity> items;
	private Context context;

	public OfflineSettingAdapter(ArrayList<OfflineSelectEntity> items, Context context) {
		this.items = items;
		this.context = context;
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
		// A recycled row is reused as is; only when there is none is the row layout inflated,
		// without a parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.offline_setting_item, null);
		}
		TextView nameView = ViewHolder.get(convertView, R.id.offline_item_name);
		ImageView stateView = ViewHolder.get(convertView, R.id.offline_item_state);

		OfflineSelectEntity entity = items.get(position);
		nameView.setText(entity.getResourceName());
		// Both branches set the background because a reused row still shows the previous item's
		// picture; any state other than "1" shows off, including null and the "2" that parsed
		// server lists carry.
		if ("1".equals(entity.getState())) {
			stateView.setBackgroundResource(R.drawable.offline_on);
		} else {
			stateView.setBackgroundResource(R.drawable.offline_off);
		}
		return convertView;
	}
}
