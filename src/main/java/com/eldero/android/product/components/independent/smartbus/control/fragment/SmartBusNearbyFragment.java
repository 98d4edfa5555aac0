/*
 * Lists bus and subway stations near a location that arrives as two double arguments. The adapter
 * is bound at once to the stations field. The Handler given to StationLoader appends matching
 * results to that same list and then notifies the adapter, so the list and the adapter must keep
 * sharing one object. Tapping a row opens SmartBusStationActivity for that station name with
 * searchType 0 and type 3.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.StationListAdapter;
import com.eldero.android.product.components.independent.smartbus.model.entity.StationItem;
import com.eldero.android.product.components.independent.smartbus.model.service.StationLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 附近站点：参数中的位置（"latlnglat"、"latlnglon"）附近的公交和地铁站，点击查看经过该站的线路
 */
@ContentView(R.layout.bus_list_fragment)
public class SmartBusNearbyFragment extends BaseSimpleFragment {

	@ViewInject(R.id.bus_list_title)
	private TextView titleText;
	@ViewInject(R.id.bus_list_listview)
	private ListView listView;
	@ViewInject(R.id.bus_list_progress)
	private ProgressBar progressBar;
	@ViewInject(R.id.bus_list_nodata)
	private LinearLayout noDataLayout;

	/**
	 * Shared with StationListAdapter and only appended to, never reassigned, so the adapter sees
	 * each addition after notifyDataSetChanged.
	 */
	private ArrayList<StationItem> stations = new ArrayList<StationItem>();

	@SuppressLint("HandlerLeak")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleText.setText("附近站点");
		listView.setAdapter(new StationListAdapter(getActivity(), stations));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SmartBusStationActivity.class);
				intent.putExtra("message", stations.get(position).getName());
				intent.putExtra("title", stations.get(position).getName());
				intent.putExtra("searchType", 0);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A result that arrives after the fragment has left its activity is ignored,
				// because the views can no longer be updated.
				if (getActivity() == null) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				if (msg.what == StationLoader.MSG_SUCCESS) {
					for (PoiInfo poi : (List<PoiInfo>) msg.obj) {
						// Results other than bus or subway stations are dropped, so even a
						// successful search can leave the list empty and show the no-data layout.
						if (poi.type == PoiInfo.POITYPE.BUS_STATION
								|| poi.type == PoiInfo.POITYPE.SUBWAY_STATION) {
							StationItem station = new StationItem();
							station.setName(poi.name);
							stations.add(station);
						}
					}
					((StationListAdapter) listView.getAdapter()).notifyDataSetChanged();
				}
				// Also runs on MSG_FAIL, where the list stays empty and the no-data layout
				// appears.
				noDataLayout.setVisibility(stations.size() > 0 ? View.GONE : View.VISIBLE);
			}
		};
		// Rebuilt from the two doubles stored by SmartBusHomeFragment; a missing key reads as 0.0
		// from getDouble.
		LatLng latLng = new LatLng(getArguments().getDouble("latlnglat"),
				getArguments().getDouble("latlnglon"));
		progressBar.setVisibility(View.VISIBLE);
		// The keyword narrows the nearby search to bus stops; StationLoader supplies the fixed
		// radius.
		new StationLoader(getActivity(), handler).searchNearby(latLng, "公交站");
	}
}
