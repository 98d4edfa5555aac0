/*
 * Stores, reads and removes one key through StoragePlugin on a single page. It also checks that
 * getItem with no arguments fails with a JSON error status. Every call here answers at once, so
 * results are read right after exec without waiting.
 */
package com.eldero.android.product.base.jssdk.storage;


import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The page keeps a value through StoragePlugin: set, get, remove; a call without its key fails. */
@RunWith(RobolectricTestRunner.class)
public class StoragePluginTest extends PortalTest {

    @Test
    public void setGetRemove() throws Exception {
        JsPage page = JsPage.open("http://www.govservice.example/jssdk/index.html", "办事");
        page.exec("StoragePlugin", "setItem", new JSONArray().put("city").put("宁波"));
        String got = page.exec("StoragePlugin", "getItem", new JSONArray().put("city"));
        // setItem and getItem use the key as the first argument, and the read returns the stored
        // text as it was set.
        assertEquals("宁波", page.result(got).text());
        page.exec("StoragePlugin", "removeItem", new JSONArray().put("city"));
        String again = page.exec("StoragePlugin", "getItem", new JSONArray().put("city"));
        // A removed key reads back as empty text rather than as a failure.
        assertEquals("", page.result(again).text());
    }

    @Test
    public void missingKeyIsAJsonError() throws Exception {
        JsPage page = JsPage.open("http://www.govservice.example/jssdk/index.html", "办事");
        JsPage.Result r = page.result(page.exec("StoragePlugin", "getItem", new JSONArray()));
        assertFalse(r.ok);
        // The status is compared with the ordinal of Cordova's JSON_EXCEPTION, and the payload
        // must be this exact fixed text.
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), r.status);
        assertEquals("sJSON error", r.payload);
    }
}
