/*
 * Sends two RequestPlugin requests to the same guides endpoint. One carries a keyword form plus a
 * header JSON; the other carries a type form and an empty header string. Both answer
 * asynchronously, so the test waits for both ids before parsing each payload as a JSON array.
 */
package com.eldero.android.product.base.jssdk.request;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The page queries the service guides through the app's Retrofit client, with and without headers. */
@RunWith(RobolectricTestRunner.class)
public class RequestPluginTest extends PortalTest {

    private static final String URL = "http://app.service.example/sjscjk/interfaces/guides.do";

    @Test
    public void postsTheFormAndReturnsTheJson() throws Exception {
        final JsPage page = JsPage.open("http://www.govservice.example/jssdk/guide.html", "办事指南");
        // The third argument holds the headers as JSON; the second request passes an empty string
        // for it.
        final String withHeader = page.exec("RequestPlugin", "request", new JSONArray()
                .put(URL).put("{\"keyword\":\"居\"}").put("{\"X-Region\":\"330200\"}"));
        final String plain = page.exec("RequestPlugin", "request", new JSONArray()
                .put(URL).put("{\"type\":\"company\"}").put(""));
        waitFor("both answers", () -> page.result(withHeader) != null && page.result(plain) != null);

        // The payload holds the raw JSON text. The keyword form expects two guides in this order,
        // and the type form expects a single guide with id g3.
        JSONArray found = new JSONArray(page.result(withHeader).payload);
        assertEquals(2, found.length());
        assertEquals("居民身份证换领", found.getJSONObject(0).getString("title"));
        assertEquals("居住证办理", found.getJSONObject(1).getString("title"));
        JSONArray companies = new JSONArray(page.result(plain).payload);
        assertEquals(1, companies.length());
        assertEquals("g3", companies.getJSONObject(0).getString("id"));
    }
}
