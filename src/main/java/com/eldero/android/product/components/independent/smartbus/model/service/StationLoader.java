/*
 * Wraps one map PoiSearch whose single listener turns each POI result into a Message on the
 * caller's Handler. searchPoi and searchNearby only start a search; the outcome arrives later
 * through that listener. A caller therefore builds the loader with its Handler first and then
 * calls one of the two methods.
 */
package com.eldero.android.product.components.independent.smartbus.model.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;

/**
 * 用地图的地点搜索查公交站点和线路：
 * 找到地点时发 MSG_SUCCESS（obj 为 ArrayList&lt;PoiInfo&gt;），没找到或出错时发 MSG_FAIL。
 */
public class StationLoader {

	public static final int MSG_SUCCESS = 1;
	public static final int MSG_FAIL = 2;

	/** 附近搜索的半径（米） */
	private static final int NEARBY_RADIUS = 1000;

	private Context context;
	private Handler handler;
	private PoiSearch poiSearch;

	public StationLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				// A null result, any error code, or a null or empty POI list all become MSG_FAIL
				// with no obj.
				Message msg = new Message();
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
						|| result.getAllPoi() == null || result.getAllPoi().size() == 0) {
					msg.what = MSG_FAIL;
				} else {
					msg.what = MSG_SUCCESS;
					// The POIs are copied into an ArrayList, which receivers cast to
					// List<PoiInfo>.
					msg.obj = new ArrayList<PoiInfo>(result.getAllPoi());
				}
				// Handled on the Handler's own thread, so the fragments that created their
				// Handlers on the main thread can touch views in handleMessage.
				StationLoader.this.handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 在city中按关键字搜索
	 *
	 * @param pageNum 结果的页码，从0起
	 */
	public void searchPoi(int pageNum, String keyword, String city) {
		// One page per call; the callers shown pass 0 for the first page.
		poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageNum(pageNum));
	}

	/**
	 * 在位置附近按关键字搜索
	 */
	public void searchNearby(LatLng location, String keyword) {
		// The radius is fixed at NEARBY_RADIUS; only the location and keyword vary.
		poiSearch.searchNearby(new PoiNearbySearchOption().location(location).radius(NEARBY_RADIUS)
				.keyword(keyword));
	}
}
