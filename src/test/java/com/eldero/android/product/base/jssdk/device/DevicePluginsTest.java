/*
 * Opens a page through JsPage, calls the cookie, network type, UUID and location plugins, and
 * checks each callback's result. The network and device id test sets up the shadow connectivity
 * and telephony services before the page opens, so the plugins read those values. Cookies are set,
 * read and cleared against one URL. Location gets no fix here and must fail with the plugin's
 * timeout message.
 */
package com.eldero.android.product.base.jssdk.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device plugins a page calls: cookies, network type, device id, location. */
@RunWith(RobolectricTestRunner.class)
public class DevicePluginsTest extends PortalTest {

    private static final String PAGE = "http://www.govservice.example/jssdk/index.html";

    @Test
    public void cookiesSetReadAndRemoved() throws Exception {
        JsPage page = JsPage.open(PAGE, "办事");
        String url = "http://www.govservice.example/jssdk/";
        assertEquals("true", page.result(page.exec("CookiePlugin", "setCookie", new JSONArray().put(url).put("sid=abc"))).text());
        // An empty cookie value is refused with false, while a real value gives true.
        assertEquals("false", page.result(page.exec("CookiePlugin", "setCookie", new JSONArray().put(url).put(""))).text());
        // startsWith allows the stored cookie string to carry more after sid=abc.
        assertTrue(page.result(page.exec("CookiePlugin", "getCookie", new JSONArray().put(url))).text().startsWith("sid=abc"));
        page.exec("CookiePlugin", "removeallCookie", new JSONArray());
        // After removeallCookie, reading the cookie gives the N payload, which is an encoded null
        // rather than an empty string.
        assertEquals("N", page.result(page.exec("CookiePlugin", "getCookie", new JSONArray().put(url))).payload);
    }

    @Test
    public void networkTypeAndDeviceId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An active LTE mobile network is set up, and the plugin must report it as 4g.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864000000000017");
        JsPage page = JsPage.open(PAGE, "办事");
        assertEquals("4g", page.result(page.exec("NetworkTypePlugin", "getNetworkType", new JSONArray())).text());
        assertEquals("864000000000017", page.result(page.exec("UUIDPlugin", "getUUID", new JSONArray())).text());
    }

    @Test
    public void locationWithoutAFixTimesOut() throws Exception {
        final JsPage page = JsPage.open(PAGE, "办事");
        final String id = page.exec("GetLocationPlugin", "getLocation", new JSONArray());
        // The plugin answers only once its timer has run, so the result is polled instead of read
        // at once.
        waitFor("the location answer", () -> page.result(id) != null);
        JsPage.Result r = page.result(id);
        // The location package finds no position here, so the plugin's 5 s timer answers.
        assertFalse(r.ok);
        assertEquals("定位超时", r.text());
    }
}
