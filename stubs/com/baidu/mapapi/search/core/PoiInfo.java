// Stand-in for the Baidu map SDK (not served by any registry): one place found by a search: its
// name, address and kind (for a bus or subway line, the address lists its stations, split by
// ";"; for a bus or subway station, the lines that stop there, split the same way).
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public enum POITYPE {
        POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
    }

    public String name;
    public String address;
    public POITYPE type;
}
