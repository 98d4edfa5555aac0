// Stand-in for the Baidu map search SDK (not served by any registry): the outcome of a search,
// with its error code (NO_ERROR when places were found).
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
