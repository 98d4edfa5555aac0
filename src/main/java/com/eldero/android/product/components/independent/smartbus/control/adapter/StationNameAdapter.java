/*
 * Shows a plain array of names in the station row layout, with the time line hidden on every row.
 * The array is held as passed, so replacing it needs a new adapter, and changing its entries needs
 * notifyDataSetChanged.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;

/**
 * 名称列表（一个站点经过的线路，或一条线路经过的站点）
 */
public class StationNameAdapter extends BaseAdapter {

	private Context context;
	private String[] names;

	public StationNameAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bus_station_item, null);
		}
		TextView nameView = ViewHolder.get(convertView, R.id.bus_item_name);
		TextView timeView = ViewHolder.get(convertView, R.id.bus_item_time);
		nameView.setText(names[position]);
		// Hidden on every call because the shared row layout has a time line this list never uses.
		timeView.setVisibility(View.GONE);
		return convertView;
	}
}
