/*
 * Lists the station names for one station query and opens the line list for a tapped name.
 * onResume rereads the intent and sets up the pull-to-refresh list. If the device is online, it
 * either asks StationLoader for POIs matching the message text in the current city (searchType 0)
 * or splits a ready-made semicolon list from the search extra (searchType 1). Loader results come
 * back through a Handler: on success they are passed to parseStations, and on failure the empty
 * view is shown. onNewIntent stores the new intent so that the next onResume uses it.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.control.adapter.StationNameAdapter;
import com.eldero.android.product.components.independent.smartbus.model.service.StationLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 公交站点查看界面
 * 
 */
@ContentView(R.layout.bus_listview)
public class SmartBusStationActivity extends BaseActivity {

	@ViewInject(R.id.bus_listview)
	private SingleLayoutListView listView;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingButton;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backArrow;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.ll_nodata)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout topButtonLayout;
	private Intent intent;
	private MyApplication app;
	private String city;
	private String title;
	/**
	 * Starts as an empty array so that the empty check has something to read; each result replaces
	 * it rather than appending to it.
	 */
	private String[] stations = new String[] {};
	private String stationName;
	private ArrayList<PoiInfo> poiList;
	private StationNameAdapter adapter;
	private Handler handler;
	private StationLoader stationLoader;
	/**
	 * 0 means search through StationLoader and 1 means the names arrive in the search extra; the
	 * value is read fresh from the intent on every resume.
	 */
	private int searchType = 0;
	protected boolean canRefresh = true;
	protected boolean canLoadMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		initData();
		setupList();
		if (!NetworkUtils.isNetworkAvailable(SmartBusStationActivity.this)) {
			showEmptyView();
		} else {
			if (searchType == 0) {
				// The handler and loader are created only for searchType 0, and they must exist
				// before refreshList calls loadStations.
				createHandler();
			}
			refreshList();
		}
		super.onResume();
	}

	@Override
	public void initData() {
		app = (MyApplication) getApplication();
		city = (String) (app.dataMap.get("city"));
		intent = getIntent();
		title = intent.getStringExtra("title");
		stationName = intent.getStringExtra("message");
		searchType = intent.getIntExtra("searchType", 0);
		if (searchType == 1) {
			// For example, a search extra of "A;B;C" yields three names without any network query.
			stations = intent.getStringExtra("search").split(";");
		}
	}

	/**
	 * 设置列表属性
	 */
	private void setupList() {
		topButtonLayout.setVisibility(View.VISIBLE);
		listView.setCanLoadMore(false); // 是否可以加载更多
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(true); // 是否可以刷新
		listView.setMoveToFirstItemAfterRefresh(false); // 刷新后是否移动到首项
		listView.setDoRefreshOnUIChanged(false);
		backArrow.setVisibility(View.VISIBLE);// 显示返回按钮
		settingButton.setVisibility(View.GONE);// 隐藏设置按钮
		titleText.setText(title);
	}

	/**
	 * 刷新动作
	 */
	private void refreshList() {
		// startRefreshing shows the refresh state; the searchType 1 branch ends it at once because
		// its data is already in hand.
		listView.startRefreshing();
		if (searchType == 0) {
			loadStations();
		}else {
			listView.setCanRefresh(false);
			listView.onRefreshComplete();
			showStationList();
		}
	}

	/**
	 * 加载公交站点
	 */
	private void loadStations() {
		stationLoader.searchPoi(0, stationName, city);
	}

	/**
	 * 创建handler
	 */
	@SuppressLint("HandlerLeak")
	private void createHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Both outcomes disable further pull-to-refresh and end the spinner, so a finished
				// query cannot be repeated by pulling down.
				if (msg.what == stationLoader.MSG_SUCCESS) {
					listView.setCanRefresh(false);
					listView.onRefreshComplete();
					poiList = (ArrayList<PoiInfo>) msg.obj;
					parseStations();
				} else if (msg.what == stationLoader.MSG_FAIL) {
					listView.setCanRefresh(false);
					listView.onRefreshComplete();
					showEmptyView();
				}
			}

		};
		stationLoader = new StationLoader(this, handler);
	}

	/**
	 * 显示空白图
	 */
	private void showEmptyView() {
		noDataLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * 解析地点列表
	 */
	private void parseStations() {
		// Only the first bus or subway station POI counts, and its address holds the
		// semicolon-separated names, so an address of "A;B" gives two rows. If no such POI exists,
		// stations keeps its previous value.
		for (PoiInfo poi : poiList) {
			if (poi.type == PoiInfo.POITYPE.BUS_STATION) {
				String address = poi.address;
				stations = address.split(";");
				break;
			} else if (poi.type == PoiInfo.POITYPE.SUBWAY_STATION) {
				String address = poi.address;
				stations = address.split(";");
				break;
			}
		}
		// An address holding the literal text "null" splits to a single "null" entry, which is
		// treated as no data.
		if (stations == null || stations.length == 0
				|| (stations.length == 1 && stations[0].equals("null"))) {
			showEmptyView();
		} else {
			showStationList();
		}
	}

	/**
	 * 显示站名列表
	 */
	private void showStationList() {
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter = new StationNameAdapter(this, stations);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SmartBusStationActivity.this,
						SmartBusLineActivity.class);
				// The clicked position is reduced by one, so the first name is expected at
				// position 1; the name is sent as both message and title, with type 4.
				intent.putExtra("message", stations[position - 1]);
				intent.putExtra("title",stations[position - 1]);
				intent.putExtra("type", 4);
				startActivity(intent);
			}
		});
	}

	@Event(value = { R.id.top_back_rl })
	private void top_back_rlonClick(View view) {
		finish();
	}
	
}
