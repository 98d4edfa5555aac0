/*
 * Fills each station row from the caller's StationItem list: always the name, and a time line only
 * for items that have a time text. Rows are recycled, so every call sets both views again.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.smartbus.model.entity.StationItem;

import java.util.List;

/**
 * 站点列表：站名，有查询时间的（历史记录）一并显示时间。列表与调用者共用。
 */
public class StationListAdapter extends BaseAdapter {

	private Context context;
	private List<StationItem> stations;

	public StationListAdapter(Context context, List<StationItem> stations) {
		this.context = context;
		this.stations = stations;
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated without a parent only when no row is offered for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bus_station_item, null);
		}
		TextView nameView = ViewHolder.get(convertView, R.id.bus_item_name);
		TextView timeView = ViewHolder.get(convertView, R.id.bus_item_time);
		StationItem station = stations.get(position);
		nameView.setText(station.getName());
		// Both branches set visibility because a reused row keeps its previous item's state; null
		// and "" both hide the time.
		if (TextUtils.isEmpty(station.getTime())) {
			timeView.setVisibility(View.GONE);
		} else {
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(station.getTime());
		}
		return convertView;
	}
}
