/*
 * Lists city search results by display name only, reusing recycled rows. It holds the caller's
 * CityInfo list by reference, so changes to that list show up after notifyDataSetChanged.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.servicelife.weather.data.CityInfo;

import java.util.List;

/**
 * 城市搜索结果列表
 */
public class ListCityAdapter extends BaseAdapter {

	private Context context;
	private List<CityInfo> cities;

	public ListCityAdapter(Context context, List<CityInfo> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the list does not apply the item layout root's
			// layout parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.weather_city_list_item, null);
		}
		TextView nameView = ViewHolder.get(convertView, R.id.weather_city_name);
		nameView.setText(cities.get(position).getDisplayName());
		return convertView;
	}
}
