/*
 * Searches for stations matching the title extra in the current city and lists them by name.
 * Tapping a station records it in the station history and opens SmartBusStationActivity for it.
 * onCreate runs initData, setupList and loadStations in that order, because setting up the list
 * needs the title and the search needs the city. StationLoader reports back through a Handler: on
 * success the POI list goes to buildStationList, and any other message hides the list and shows
 * the no-data layout.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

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
import com.eldero.android.platform.utils.DateUtils;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.control.adapter.StationListAdapter;
import com.eldero.android.product.components.independent.smartbus.model.service.StationLoader;
import com.eldero.android.product.components.independent.smartbus.model.entity.StationItem;
import com.eldero.android.product.components.independent.smartbus.dao.StationHistoryDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 公交站点查看界面
 * 
 */
@ContentView(R.layout.bus_listview)
public class SmartBusStationListActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.bus_listview)
	private SingleLayoutListView listView;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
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
	private String titleText2;
	/**
	 * Filled by buildStationList and read by the click listener with a one-position offset.
	 */
	private ArrayList<StationItem> stationItems = new ArrayList<StationItem>();
	private StationListAdapter adapter; // 公交站点列表的adapter
	private Handler handler;
	private StationLoader stationLoader;
	private List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	private DateUtils timeUtils;
	private StationHistoryDao historyDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setupList();
		loadStations();
	}

	@Override
	public void initData() {
		app = (MyApplication) getApplication();
		city = (String) (app.dataMap.get("city"));
		intent = getIntent();
		titleText2 = intent.getStringExtra("title");
	}

	/**
	 * 设置列表属性
	 */
	private void setupList() {
		historyDao = new StationHistoryDao(this);
		listView.setCanLoadMore(false); // 是否可以加载更多
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(true); // 是否可以刷新
		listView.setMoveToFirstItemAfterRefresh(false); // 刷新后是否移动到首项
		listView.setDoRefreshOnUIChanged(false);
		backArrow.setVisibility(View.VISIBLE);// 显示返回按钮
		backLayout.setOnClickListener(this);
		topButtonLayout.setVisibility(View.VISIBLE);
		settingButton.setVisibility(View.GONE);// 隐藏设置按钮
		titleText.setText(titleText2);
	}

	/**
	 * 加载公交站点
	 */
	private void loadStations() {
		// The handler must exist before the loader is built with it, and the search starts only
		// after that.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == StationLoader.MSG_SUCCESS) {
					poiList = (List<PoiInfo>) msg.obj;
					buildStationList();
				} else {
					listView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
		};
		stationLoader = new StationLoader(this, handler);
		stationLoader.searchPoi(0, titleText2, city);
	}

	/**
	 * 构建站点列表
	 */
	private void buildStationList() {
		// A set removes duplicate names, so two POIs with the same name and type give one row. A
		// bus stop named X becomes "X公交车站" and a subway stop becomes "X地铁站", while other POI types
		// are dropped. HashSet keeps no fixed order, so the rows may appear in a different order
		// from the loader's results.
		Set<String> stationSet = new HashSet<String>();
		for (PoiInfo poi : poiList) {
			if (poi.type.equals(PoiInfo.POITYPE.BUS_STATION)) {
				stationSet.add(poi.name + "公交车站");
			} else if (poi.type.equals(PoiInfo.POITYPE.SUBWAY_STATION)) {
				stationSet.add(poi.name + "地铁站");
			}

		}
		for (String stationName : stationSet) {
			StationItem station = new StationItem();
			station.setName(stationName);
			stationItems.add(station);
		}
		// An empty set, for instance when every POI is of another type, leads to the no-data
		// layout instead of an empty list.
		if (stationItems.size() == 0) {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			showStations();
		}
	}

	/**
	 * 显示站点
	 */
	private void showStations() {
		adapter = new StationListAdapter(this, stationItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dao历史记录：已存在则更新，否则插入
				StationItem stationItem = new StationItem();
				// Subtracting one from the position picks the item, so the first station is
				// expected at position 1.
				stationItem.setName(stationItems.get(position - 1).getName());
				stationItem.setTime(timeUtils.formatTime(new Date().getTime()));
				boolean flag = true;
				// Scans the entries returned by historyDao.query(2) for one with the same name. A
				// match is updated with the new time, and a new record is inserted only when
				// nothing matches, so repeated taps add no duplicates.
				for (StationItem item : historyDao.query(2)) {
					if (item.getName().equals(
							stationItems.get(position - 1).getName())) {
						historyDao.update(stationItem);
						flag = false;
						break;
					}
				}
				if (flag) {
					historyDao.insert(stationItem);
				}
				// 直接进入查询结果界面
				Intent intent = new Intent(SmartBusStationListActivity.this,
						SmartBusStationActivity.class);
				intent.putExtra("message", stationItems.get(position - 1)
						.getName());
				intent.putExtra("title", stationItems.get(position - 1)
						.getName());
				// searchType 0 makes SmartBusStationActivity run its own POI search for the chosen
				// name instead of splitting a search extra.
				intent.putExtra("searchType", 0);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Back is handled here through the activity's OnClickListener, which setupList attaches to
		// backLayout.
		switch (v.getId()) {
		case R.id.top_back_rl:
			finish();
			break;
		default:
			break;
		}
	}

}
