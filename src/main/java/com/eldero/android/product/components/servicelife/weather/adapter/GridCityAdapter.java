/*
 * Shows the saved weather cities as grid cells, each with its name, weather plus temperature, and
 * an icon looked up by drawable resource name. getView binds one SavedCity to each cell and wires
 * up its delete icon. A click deletes the city by name through a new CityManager, which posts
 * RELOAD_MESSAGE to the shared handler, and the adapter then posts message 1 to the same handler.
 * The adapter never changes the list it was given.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.servicelife.weather.data.CityManager;
import com.eldero.android.product.components.servicelife.weather.data.SavedCity;

import java.util.List;

/**
 * 已保存城市的网格：城市名、天气和温度、天气图标（天气图片的资源名）；点删除图标删掉该城市，
 * 然后给handler发 RELOAD_MESSAGE（重新载入）和1（重新列出并通知天气页面）。
 */
public class GridCityAdapter extends BaseAdapter {

	private Context context;
	private List<SavedCity> cities;
	private Handler handler;

	public GridCityAdapter(Context context, List<SavedCity> cities, Handler handler) {
		this.context = context;
		this.cities = cities;
		this.handler = handler;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.weather_city_grid_item, null);
		}
		TextView nameView = ViewHolder.get(convertView, R.id.weather_city_name);
		TextView weatherView = ViewHolder.get(convertView, R.id.weather_city_weather);
		ImageView iconView = ViewHolder.get(convertView, R.id.weather_city_icon);
		ImageView deleteView = ViewHolder.get(convertView, R.id.weather_city_delete);

		final SavedCity city = cities.get(position);
		nameView.setText(city.getDisplayName());
		// Both values are joined as they are, so a null weather or temperature shows as the text
		// "null".
		weatherView.setText(city.getWeather() + " " + city.getTemperature());
		// 图标是天气图片的资源名，如"weather_qing"
		int iconId = TextUtils.isEmpty(city.getIcon()) ? 0
				: context.getResources().getIdentifier(city.getIcon(), "drawable", context.getPackageName());
		// getIdentifier returns 0 when no drawable has that name. The image is cleared here
		// because convertView may be a recycled cell still showing another city's icon.
		if (iconId == 0) {
			iconView.setImageDrawable(null);
		} else {
			iconView.setImageResource(iconId);
		}
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// city is the final copy captured for this position, so the click deletes the city
				// this cell was last bound to.
				new CityManager(context, handler).deleteCity(city.getCityName());
				handler.sendEmptyMessage(1);
			}
		});
		return convertView;
	}
}
