/*
 * Shows the stations of one bus or subway line. It runs a city keyword search through
 * StationLoader, takes the first line result that has an address, splits that address into station
 * names and lists them. The loader reports back on a Handler created here, so the list is filled
 * only when the search message arrives. Tapping a station opens SmartBusStationActivity with that
 * name as both message and title, searchType 0 and type 3.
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.StationNameAdapter;
import com.eldero.android.product.components.independent.smartbus.model.service.StationLoader;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 线路：按参数"message"（线路名）在"city"中找到公交或地铁线路，列出它经过的站点（地点地址中以";"分隔）；
 * 点击站点查看经过该站的线路
 */
@ContentView(R.layout.bus_list_fragment)
public class SmartBusLineFragment extends BaseSimpleFragment {

	@ViewInject(R.id.bus_list_title)
	private TextView titleText;
	@ViewInject(R.id.bus_list_listview)
	private ListView listView;
	@ViewInject(R.id.bus_list_progress)
	private ProgressBar progressBar;
	@ViewInject(R.id.bus_list_nodata)
	private LinearLayout noDataLayout;

	/**
	 * Starts empty, so the click listener and the no-data check work before a search succeeds, or
	 * when it never does.
	 */
	private String[] stations = new String[]{};

	@SuppressLint("HandlerLeak")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		titleText.setText(arguments.getString("title"));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SmartBusStationActivity.class);
				intent.putExtra("message", stations[position]);
				intent.putExtra("title", stations[position]);
				intent.putExtra("searchType", 0);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The search can finish after the fragment is detached; with no activity the views
				// and the adapter's context are unusable, so the result is dropped.
				if (getActivity() == null) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				if (msg.what == StationLoader.MSG_SUCCESS) {
					// 取第一条公交或地铁线路
					for (PoiInfo poi : (List<PoiInfo>) msg.obj) {
						if ((poi.type == PoiInfo.POITYPE.BUS_LINE
								|| poi.type == PoiInfo.POITYPE.SUBWAY_LINE) && poi.address != null) {
							stations = poi.address.split(";");
							break;
						}
					}
				}
				// The adapter is set in both cases; on MSG_FAIL, or when no line matched, stations
				// is still the empty array and the no-data layout is shown.
				listView.setAdapter(new StationNameAdapter(getActivity(), stations));
				noDataLayout.setVisibility(stations.length > 0 ? View.GONE : View.VISIBLE);
			}
		};
		progressBar.setVisibility(View.VISIBLE);
		// Asks for page 0 only; the keyword is the line name passed in the message argument.
		new StationLoader(getActivity(), handler).searchPoi(0, arguments.getString("message"),
				arguments.getString("city"));
	}
}
