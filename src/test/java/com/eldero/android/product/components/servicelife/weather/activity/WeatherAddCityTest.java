/*
 * Tests the weather city picker. After the city list is fetched, typing narrows it. The first tap
 * on a city stores it and sends message 1 to the handler set in WeatherEvents. A second tap on the
 * same city sends message 0 with arg1 0 and closes the screen.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.servicelife.weather.data.SavedCity;
import com.eldero.android.product.components.servicelife.weather.event.WeatherEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherAddCityTest extends PortalTest {

    @Test
    public void cityIsFoundAddedAndHandedToTheWeatherBox() throws Exception {
        // The weather box puts its handler here while it is shown.
        final List<Message> told = new ArrayList<Message>();
        // Messages are copied with Message.obtain because the looper recycles the original once
        // handleMessage returns.
        WeatherEvents.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                told.add(Message.obtain(msg));
            }
        };
        final WeatherAddCity screen = Robolectric.buildActivity(WeatherAddCity.class).setup().get();
        // Typing filters the fetched list, so the test waits for area_new.do and lets its answer
        // run on the main thread before it types.
        waitFor("the cities", () -> portal.requests().stream().anyMatch(r -> r.contains("area_new.do")));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        EditText search = screen.findViewById(R.id.search_et);
        search.setText("杭");
        waitFor("the match", () -> find(screen.getWindow().getDecorView(), "杭州") != null);
        pause();
        tapRow(screen.getWindow().getDecorView(), "杭州");
        waitFor("the change told", () -> told.size() == 1 && told.get(0).what == 1);
        assertEquals("杭州", x.getDb(MyApplication.daoConfig).selector(SavedCity.class).findFirst().getCityName());

        pause();
        tapRow(screen.getWindow().getDecorView(), "杭州");
        // The second tap does not send message 1 again: the handler gets message 0 with arg1 0,
        // and the screen finishes.
        waitFor("the choice told", () -> told.size() == 2);
        assertEquals(0, told.get(1).what);
        assertEquals(0, told.get(1).arg1);
        assertTrue(screen.isFinishing());
    }
}
