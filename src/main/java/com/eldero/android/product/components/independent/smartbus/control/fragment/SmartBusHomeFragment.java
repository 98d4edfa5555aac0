/*
 * Shows the bus home screen. It reads the current city and location from the application's shared
 * dataMap, then swaps one of three child fragments (route search, nearby stations, favourites)
 * into bus_home_container as tabs are tapped. City and location are copied into fields once, in
 * onActivityCreated, and passed to each new child as arguments, so a tab switch needs both to be
 * non-null. If either is missing, the no-data layout is shown and tab taps do nothing.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.application.MyApplication;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 公交首页：线路查询、附近站点、收藏（查询历史）三个标签，标签内容是对应的fragment。
 * 城市和位置取自应用的 dataMap（"city"、"latlng"），没有城市时显示无数据。
 */
@ContentView(R.layout.bus_home_fragment)
public class SmartBusHomeFragment extends BaseSimpleFragment {

	/** 标签对应的类型，与 SmartBusMainActivity 的类型一致 */
	private static final int TYPE_ROUTE = 1;
	private static final int TYPE_NEARBY = 2;
	private static final int TYPE_FAVORITE = 5;

	@ViewInject(R.id.bus_tab_route)
	private TextView routeTab;
	@ViewInject(R.id.bus_tab_nearby)
	private TextView nearbyTab;
	@ViewInject(R.id.bus_tab_favorite)
	private TextView favoriteTab;
	@ViewInject(R.id.bus_home_nodata)
	private LinearLayout noDataLayout;

	private String city;
	private LatLng latLng;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MyApplication app = (MyApplication) getActivity().getApplication();
		city = (String) app.dataMap.get("city");
		latLng = (LatLng) app.dataMap.get("latlng");
		if (city == null || latLng == null) {
			noDataLayout.setVisibility(View.VISIBLE);
		} else if (savedInstanceState == null) {
			showTab(TYPE_ROUTE);
		}
	}

	@Event(value = {R.id.bus_tab_route, R.id.bus_tab_nearby, R.id.bus_tab_favorite})
	private void onTabClick(View view) {
		// Same guard as onActivityCreated: showTab dereferences latLng, so taps made before the
		// data exists are ignored.
		if (city == null || latLng == null) {
			return;
		}
		if (view.getId() == R.id.bus_tab_route) {
			showTab(TYPE_ROUTE);
		} else if (view.getId() == R.id.bus_tab_nearby) {
			showTab(TYPE_NEARBY);
		} else {
			showTab(TYPE_FAVORITE);
		}
	}

	/**
	 * 显示某个标签的内容
	 */
	private void showTab(int type) {
		Fragment f;
		// Any type other than NEARBY or FAVORITE falls back to the route fragment.
		if (type == TYPE_NEARBY) {
			f = new SmartBusNearbyFragment();
		} else if (type == TYPE_FAVORITE) {
			f = new SmartBusFavoriteFragment();
		} else {
			f = new SmartBusRouteFragment();
		}
		// The location is split into two doubles because a Bundle has no LatLng entry; the nearby
		// fragment rebuilds it from latlnglat and latlnglon.
		Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		arguments.putString("city", city);
		arguments.putDouble("latlnglat", latLng.latitude);
		arguments.putDouble("latlnglon", latLng.longitude);
		f.setArguments(arguments);
		// replace removes whatever child was already in the container, so each switch leaves a
		// single tab fragment there.
		getChildFragmentManager().beginTransaction().replace(R.id.bus_home_container, f).commit();

		// Exactly one tab gets the highlight colour and the other two turn gray; for example,
		// showTab(TYPE_NEARBY) colours only nearbyTab.
		routeTab.setTextColor(type == TYPE_ROUTE ? Color.parseColor("#00B3F8") : Color.GRAY);
		nearbyTab.setTextColor(type == TYPE_NEARBY ? Color.parseColor("#00B3F8") : Color.GRAY);
		favoriteTab.setTextColor(type == TYPE_FAVORITE ? Color.parseColor("#00B3F8") : Color.GRAY);
	}
}
