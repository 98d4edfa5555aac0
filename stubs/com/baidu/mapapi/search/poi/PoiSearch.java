// Stand-in for the Baidu map search SDK (not served by any registry). The SDK asks its map
// service for places; this stand-in asks the map place service at MAP_SERVICE the same plainly
// (HTTP GET, JSON {"status","results":[{"name","address","type"}]}) on a background thread and
// answers the listener on the main thread: NO_ERROR with the places, RESULT_NOT_FOUND when there
// are none, NETWORK_ERROR when the service can't be reached.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    /** The map place service the searches go to. */
    static final String MAP_SERVICE = "http://map.service.example/place/";

    private OnGetPoiSearchResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        search("search?region=" + encode(option.city) + "&query=" + encode(option.keyword)
                + "&page_num=" + option.pageNum);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        search("nearby?location=" + option.location.latitude + "," + option.location.longitude
                + "&radius=" + option.radius + "&query=" + encode(option.keyword));
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void search(final String query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                try {
                    result = parse(get(MAP_SERVICE + query));
                } catch (Exception e) {
                    result = new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR, null);
                }
                final PoiResult answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetPoiResult(answer);
                        }
                    }
                });
            }
        }).start();
    }

    private static PoiResult parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        JSONArray results = object.optJSONArray("results");
        if (object.optInt("status", 1) != 0 || results == null || results.length() == 0) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject item = results.getJSONObject(i);
            PoiInfo poi = new PoiInfo();
            poi.name = item.optString("name");
            poi.address = item.optString("address");
            poi.type = PoiInfo.POITYPE.valueOf(item.optString("type", "POINT"));
            pois.add(poi);
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois);
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
