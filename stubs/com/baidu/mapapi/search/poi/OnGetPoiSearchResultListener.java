// Stand-in for the Baidu map search SDK (not served by any registry): receives the result of a
// place search, on the main thread.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);
}
