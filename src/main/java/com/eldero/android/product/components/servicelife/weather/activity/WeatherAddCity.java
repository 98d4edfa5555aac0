/*
 * Lets the user manage weather cities: a grid shows the saved cities from CityManager, and typing
 * in the search box swaps that grid for a sorted list filtered from the full city list. One
 * Handler, created in initListeners, is handed to CityManager and to every GridCityAdapter, so
 * their messages come back to handleMessage. Message 111 delivers the full list, RELOAD_MESSAGE
 * calls initData again, and message 1 rebinds the grid and forwards message 1 to
 * WeatherEvents.handler. Tapping a search result saves that city unless its name is already saved,
 * while tapping a grid cell sends its position to WeatherEvents.handler as message 0 and closes
 * the screen.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ActivityHelper;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.servicelife.weather.adapter.GridCityAdapter;
import com.eldero.android.product.components.servicelife.weather.adapter.ListCityAdapter;
import com.eldero.android.product.components.servicelife.weather.event.WeatherEvents;
import com.eldero.android.product.components.servicelife.weather.data.CityInfo;
import com.eldero.android.product.components.servicelife.weather.data.CityManager;
import com.eldero.android.product.components.servicelife.weather.data.SavedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市管理类
 *
 */
@ContentView(R.layout.weather_addcity)
public class WeatherAddCity extends BaseActivity {

	@ViewInject(R.id.city_list)
	private ListView cityList;
	@ViewInject(R.id.city_grid)
	private GridView cityGrid;
	@ViewInject(R.id.search_et)
	private EditText searchEdit;
	private ListCityAdapter listAdapter;
	private GridCityAdapter gridAdapter;
	// 城市数据操作类
	private CityManager manager;
	/**
	 * Built with the no-argument Handler constructor in initListeners, which onCreate calls, so
	 * its messages are handled on the thread that created the activity.
	 */
	private Handler mHandler;
	private List<SavedCity> citySaved = new ArrayList<SavedCity>(); // 已保存的城市
	private List<CityInfo> cityList_all = new ArrayList<CityInfo>(); // 全部城市，供搜索列表使用
	private List<CityInfo> cityList_seleted = new ArrayList<CityInfo>(); // 搜索过滤后的城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransparentSelector();
		initListeners();
	}

	private void setTransparentSelector() {
		// The color has zero alpha, so pressing or selecting a grid cell draws no visible
		// highlight.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		cityGrid.setSelector(dw);
	}

	@SuppressLint("HandlerLeak")
	private void initListeners() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Until message 111 arrives, cityList_all stays the empty list it starts as, and
				// filterCities leaves the search list unchanged. RELOAD_MESSAGE only reruns
				// initData; the grid shows the new data only after the next message 1.
				if (msg.what == CityManager.RELOAD_MESSAGE) {
					manager.initData();

				} else if (msg.what == 111) {
					/* 得到全部城市信息 */
					cityList_all = (List<CityInfo>) msg.obj;

				} else if (msg.what == 1) {
					// Rebinding reads getSavedCities again, so a city added from the search list
					// shows up before the grid is made visible.
					bindGridAdapter();

					cityList.setVisibility(View.GONE);
					cityGrid.setVisibility(View.VISIBLE);
					
					//更新列表
					WeatherEvents.handler.sendEmptyMessage(1);
				}
			}

		};
		/* 创建操作数据对象 */
		manager = new CityManager(WeatherAddCity.this, mHandler);

		/*载入城市*/
		loadCityManager();

		// Runs after loadCityManager, so the first grid reflects the data loaded by initData.
		bindGridAdapter();

		// 增加搜索框文本监听事件,用于列表搜索
		searchEdit.addTextChangedListener(new TextWatcher() {
			// Each text change filters again and shows the list. Clearing the text therefore lists
			// every city instead of returning to the grid.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 调用过滤函数
				filterCities(s.toString());
				// 显示控件
				cityList.setVisibility(View.VISIBLE);
				cityGrid.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	//关闭城市管理主界面
	@Event(value = R.id.addcity_closeiv,type = View.OnClickListener.class)
	private void addcity_closeonClick(View v){
		new ActivityHelper().closeActivity(this);
		finish();
	}

	
	/*点击后关闭搜索列表，跳转到城市管理主界面*/
	@Event(value = R.id.cancel_city,type = View.OnClickListener.class)
	private void close_cityonClick(View v){
		// Only swaps which view is visible; the search text and the filtered results stay as they
		// are.
		cityList.setVisibility(View.GONE);
		cityGrid.setVisibility(View.VISIBLE);
	}
	
	
	//列表点击事件，用户点击查询后的列表后，自动跳转到城市管理界面，而且已经添加了城市
		@Event(value = R.id.city_list,type = AdapterView.OnItemClickListener.class)
		private void city_listonItemClick(AdapterView<?> parent, View view, int position, long id){
			// 关闭软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The search box's window token is passed because the keyboard was opened for that
			// field.
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

			// 如果城市未存在，添加
			String cityName = cityList_seleted.get(position).getCityName();

			// position indexes cityList_seleted, the same list the current ListCityAdapter was
			// built from. Weather, temperature and icon start as empty strings.
			SavedCity city = new SavedCity();
			city.setCityName(cityName);
			city.setDisplayName(cityList_seleted.get(position).getDisplayName());
			city.setWeather("");
			city.setTemperature("");
			city.setIcon("");
			// Duplicates are detected by cityName alone. In both branches message 1 is still sent,
			// so the grid comes back.
			if (!manager.isCityExist(cityName)) {
				manager.addCity(city);
			}else{
				ToastUtils.getInstance().show("此城市已添加过", WeatherAddCity.this);
			}
			// 通过下发消息立即刷新城市列表
			mHandler.sendEmptyMessage(1);
		
		}
	
	
	
		@Event(value = R.id.city_grid,type = AdapterView.OnItemClickListener.class)
 		private void city_gridonItemClick(AdapterView<?> parent, View view, final int position, long id){
			// arg1 holds the cell position, which indexes citySaved as of the last bindGridAdapter
			// call. The screen closes right after sending.
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = position;
			// 通知选中的城市
			WeatherEvents.handler.sendMessage(msg);

			finish();

		}

	/**
	 * 加载城市管理器
	 */
	private void loadCityManager() {
		// cityList_all is filled only when message 111 later arrives on mHandler, not by the time
		// this method returns.
		manager.initData();
		/* 获取全部城市信息 */
		manager.requestAllCities();
	}

	/**
	 * 绑定数据到Adapter
	 */
	private void bindGridAdapter() {

		// 得到已保存城市列表
		citySaved = manager.getSavedCities();
		// 绑定Adapter到网格
		gridAdapter = new GridCityAdapter(this, citySaved, mHandler);
		// A new adapter is created on every bind and is not updated in place.
		cityGrid.setAdapter(gridAdapter);
	}

	/**
	 * 根据搜索框内容过滤列表项
	 * 
	 * @param _query
	 *            搜索关键字
	 */
	private void filterCities(String _query) {
		// A city matches if its pinyin equals the whole query, its display name contains the
		// query, or its initials start with the query. All three checks are case-sensitive, so for
		// a city with pinyin "abc", "ab" fails the pinyin check and "abc" passes it. If
		// cityList_all is null or empty, nothing is cleared and the list keeps its old adapter.
		List<CityInfo> cities = cityList_all;
		if (cities != null && cities.size() > 0) {
			// 清空过滤前列表内容
			cityList_seleted.clear();
			// 关键字为空时，显示全部内容
			if (TextUtils.isEmpty(_query)) {
				cityList_seleted.addAll(cities);
			}
			// 关键字不为空，遍历查找
			else {
				for (CityInfo city : cities) {
					// 拼音等于关键字、城市名含有关键字或首字母以关键字开头
					String name = city.getDisplayName();
					if (city.getPinyin().equals(_query.toString()) || name.indexOf(_query.toString()) != -1
							|| city.getInitials().startsWith(_query.toString())) {
						cityList_seleted.add(city);

					}

				}
			}

			// 排序
			Collections.sort(cityList_seleted, new CityNameComparator());

			// 通知列表数据变更
			listAdapter = new ListCityAdapter(this, cityList_seleted);
			// A new adapter is set for every keystroke.
			cityList.setAdapter(listAdapter);
		}
	}

	/** 按排序字段排列 */
	class CityNameComparator implements Comparator {
		/**
		 * Raw Comparator: both arguments are cast to CityInfo, and results are ordered by the
		 * compareTo of their sort keys.
		 */
		public int compare(Object o1, Object o2) {
			CityInfo p1 = (CityInfo) o1;
			CityInfo p2 = (CityInfo) o2;
			return compareByName(p1, p2);
		}

		public int compareByName(CityInfo o1, CityInfo o2) {

			return o1.getSortKey().compareTo(o2.getSortKey());

		}
	}

}
