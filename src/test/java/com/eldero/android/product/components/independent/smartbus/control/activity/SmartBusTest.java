/*
 * Runs the bus screens against the test portal with a location set by hand. A line search leads to
 * the line's stations, then to a station on it and another line through that station. A station
 * search passes the chosen station on by name, the nearby tab lists stations around the set
 * position, and the favourite tab then holds the station found. A second test sets a city in which
 * the place search finds no stations and checks the empty state.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartBusTest extends PortalTest {

    /** The city and position the program's location leaves in the application's dataMap. */
    private static void locateIn(String city) {
        // Each test sets these values before building a screen; the position is fixed, and only
        // the city changes between the two tests.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.dataMap.put("city", city);
        app.dataMap.put("latlng", new LatLng(29.8739, 121.5497));
    }

    @Test
    public void lineStationsNearbyAndFavouritesInTheCity() throws Exception {
        locateIn("宁波");
        final SmartBusActivity home = Robolectric.buildActivity(SmartBusActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.bus_route_edit)).setText("1路");
        pause();
        home.findViewById(R.id.bus_route_line).performClick();
        final SmartBusLineActivity line = startNext(home);
        waitFor("the line's stations", () -> find(line.getWindow().getDecorView(), "天一广场") != null);
        assertTrue(texts(line.getWindow().getDecorView()).containsAll(Arrays.asList("火车站", "鼓楼")));
        // Tapping a station on the line opens its station screen, and tapping a line there opens
        // the line screen again for that line.
        tapRow(line.getWindow().getDecorView(), "鼓楼");
        final SmartBusStationActivity station = startNext(line);
        waitFor("the station's lines", () -> find(station.getWindow().getDecorView(), "2路") != null);
        tapRow(station.getWindow().getDecorView(), "2路");
        final SmartBusLineActivity line2 = startNext(station);
        waitFor("line 2", () -> find(line2.getWindow().getDecorView(), "东部新城") != null);

        ((EditText) home.findViewById(R.id.bus_route_edit)).setText("鼓楼");
        pause();
        home.findViewById(R.id.bus_route_station).performClick();
        final SmartBusStationListActivity found = startNext(home);
        waitFor("the stations found", () -> find(found.getWindow().getDecorView(), "鼓楼公交车站") != null);
        tapRow(found.getWindow().getDecorView(), "鼓楼公交车站");
        // The station found is passed on by name in the message extra; the started activity is
        // only checked, not built.
        Intent toStation = shadowOf(found).getNextStartedActivity();
        assertEquals("鼓楼公交车站", toStation.getStringExtra("message"));

        pause();
        home.findViewById(R.id.bus_tab_nearby).performClick();
        // The nearby tab works from the set position, and both stations near it must be listed.
        waitFor("nearby stations", () -> find(home.getWindow().getDecorView(), "天一广场") != null);
        assertTrue(texts(home.getWindow().getDecorView()).contains("鼓楼"));
        pause();
        home.findViewById(R.id.bus_tab_favorite).performClick();
        // No wait is used here: the favourite rows must appear once the queued main-thread work
        // has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(home.getWindow().getDecorView()).contains("鼓楼公交车站"));
    }

    @Test
    public void aCityWithoutStationsShowsNoData() throws Exception {
        locateIn("温州");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartBusStationListActivity.class)
                .putExtra("title", "鼓楼");
        final SmartBusStationListActivity list = Robolectric.buildActivity(SmartBusStationListActivity.class, intent).setup().get();
        // The place search must go to the map service with the region parameter of the set city.
        // After that the no-data view shows and the list stays hidden.
        waitFor("the search in the city", () -> portal.requests().stream()
                .anyMatch(r -> r.contains("map.service.example/place/search") && r.contains("region=%E6%B8%A9%E5%B7%9E")));
        final View noData = list.findViewById(R.id.ll_nodata);
        waitFor("the answer", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.bus_listview).getVisibility());
    }
}
