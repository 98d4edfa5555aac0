/*
 * Keeps the saved weather cities in an xUtils database table mirrored by an in-memory list, and
 * fetches the full list of addable cities from the weather city service. initData must run before
 * getSavedCities or isCityExist reflect the database. addCity writes the row first and only then
 * appends to the list. deleteCity changes only the database and then signals the handler, while
 * requestAllCities posts its parsed result through the same handler.
 */
package com.eldero.android.product.components.servicelife.weather.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 天气城市的数据：已保存的城市（本地数据库）和可添加的全部城市（城市列表接口）。
 * 全部城市以111发给handler（obj 为 List&lt;CityInfo&gt;）；删除城市后发 RELOAD_MESSAGE。
 */
public class CityManager {

	/** 已保存的城市有变化，需重新载入 */
	public static final int RELOAD_MESSAGE = 2;
	/** 全部城市 */
	public static final int MSG_ALL_CITIES = 111;

	private Context context;
	private Handler handler;
	private DbManager db;
	/**
	 * Starts empty, so lookups made before initData see no saved cities.
	 */
	private List<SavedCity> savedCities = new ArrayList<SavedCity>();

	public CityManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		db = x.getDb(MyApplication.daoConfig);
	}

	/**
	 * 从数据库载入已保存的城市
	 */
	public void initData() {
		// A fresh list replaces the old one, so a list handed out earlier by getSavedCities is no
		// longer updated by addCity.
		savedCities = new ArrayList<SavedCity>();
		try {
			// Rows come back in id order; a null result leaves the list empty.
			List<SavedCity> found = db.selector(SavedCity.class).orderBy("id").findAll();
			if (found != null) {
				savedCities.addAll(found);
			}
		} catch (DbException e) {
			// A database error is only logged and leaves the list empty.
			e.printStackTrace();
		}
	}

	public List<SavedCity> getSavedCities() {
		return savedCities;
	}

	public boolean isCityExist(String cityName) {
		for (SavedCity city : savedCities) {
			// Exact, case-sensitive match on cityName, checked against the in-memory list only.
			if (city.getCityName().equals(cityName)) {
				return true;
			}
		}
		return false;
	}

	public void addCity(SavedCity city) {
		try {
			db.save(city);
			// Reached only when save did not throw, so a failed save leaves the list unchanged.
			savedCities.add(city);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一个已保存的城市，之后发 RELOAD_MESSAGE
	 */
	public void deleteCity(String cityName) {
		try {
			db.delete(SavedCity.class, WhereBuilder.b("cityname", "=", cityName));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Sent even when the delete failed, since the catch above only logs.
		handler.sendEmptyMessage(RELOAD_MESSAGE);
	}

	/**
	 * 请求全部城市 {"resource":[{"cityname","citycode","displayname","pinyin","initials"}]}
	 */
	public void requestAllCities() {
		RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getWeatherCityUrl());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				List<CityInfo> cities = new ArrayList<CityInfo>();
				try {
					JSONObject object = new JSONObject(result);
					JSONArray array = object.optJSONArray("resource");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							CityInfo city = new CityInfo();
							city.setCityName(item.optString("cityname"));
							city.setCityCode(item.optString("citycode"));
							String displayName = item.optString("displayname");
							// optString yields an empty string for a missing key, so an absent
							// displayname falls back to cityName.
							city.setDisplayName(TextUtils.isEmpty(displayName) ? city.getCityName() : displayName);
							city.setPinyin(item.optString("pinyin"));
							city.setInitials(item.optString("initials"));
							// 按拼音排序，没有拼音的按城市名
							city.setSortKey(TextUtils.isEmpty(city.getPinyin()) ? city.getCityName() : city.getPinyin());
							cities.add(city);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Posted whether or not parsing succeeded: a missing resource array gives an empty
				// list, and a parse error gives the cities built before it.
				Message msg = handler.obtainMessage();
				msg.what = MSG_ALL_CITIES;
				msg.obj = cities;
				handler.sendMessage(msg);
			}

			// Failures and cancellations post nothing, so the handler gets no message when the
			// request fails.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
