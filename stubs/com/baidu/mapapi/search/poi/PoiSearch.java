// Stand-in for the Baidu map search SDK (not served by any registry). The SDK's place search needs
// Baidu's map service, which can't be had here: every search answers, on the main thread, that no
// place was found (RESULT_NOT_FOUND, no places).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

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
        answerNotFound();
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        answerNotFound();
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void answerNotFound() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
                }
            }
        });
    }
}
