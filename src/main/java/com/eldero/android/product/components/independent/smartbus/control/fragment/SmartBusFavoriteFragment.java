/*
 * Lists stored station history through StationListAdapter and opens the station screen for a
 * tapped name. One list object is created once and shared with the adapter; onResume refills it in
 * place from StationHistoryDao, so the adapter is never replaced. The adapter is created in
 * onActivityCreated, which the fragment lifecycle runs before onResume uses it.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.StationListAdapter;
import com.eldero.android.product.components.independent.smartbus.dao.StationHistoryDao;
import com.eldero.android.product.components.independent.smartbus.model.entity.StationItem;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 收藏：查询过的站点，最近的在前；点击查看经过该站的线路
 */
@ContentView(R.layout.bus_list_fragment)
public class SmartBusFavoriteFragment extends BaseSimpleFragment {

	@ViewInject(R.id.bus_list_title)
	private TextView titleText;
	@ViewInject(R.id.bus_list_listview)
	private ListView listView;
	@ViewInject(R.id.bus_list_progress)
	private ProgressBar progressBar;
	@ViewInject(R.id.bus_list_nodata)
	private LinearLayout noDataLayout;

	private ArrayList<StationItem> stations = new ArrayList<StationItem>();
	private StationListAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleText.setText("我的收藏");
		// The history is read synchronously in onResume, so the progress bar is hidden from the
		// start.
		progressBar.setVisibility(View.GONE);
		adapter = new StationListAdapter(getActivity(), stations);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SmartBusStationActivity.class);
				// The station name goes out as both message and title, with fixed searchType 0 and
				// type 3 values that SmartBusStationActivity interprets.
				intent.putExtra("message", stations.get(position).getName());
				intent.putExtra("title", stations.get(position).getName());
				intent.putExtra("searchType", 0);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
	}

	/**
	 * 每次回到本界面都重读记录，刚查询的站点随即出现
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Clearing and refilling the same list keeps the adapter's reference valid; assigning a
		// new list here would leave the adapter showing the old one.
		stations.clear();
		stations.addAll(new StationHistoryDao(getActivity()).query(StationHistoryDao.ORDER_BY_TIME));
		adapter.notifyDataSetChanged();
		// The empty view shows only when the history has no entries.
		noDataLayout.setVisibility(stations.size() > 0 ? View.GONE : View.VISIBLE);
	}
}
