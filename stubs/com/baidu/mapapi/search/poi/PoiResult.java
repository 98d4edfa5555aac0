// Stand-in for the Baidu map search SDK (not served by any registry): the places a search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private List<PoiInfo> pois;

    public PoiResult(ERRORNO error, List<PoiInfo> pois) {
        this.error = error;
        this.pois = pois;
    }

    /** The places found, or null when there are none. */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
