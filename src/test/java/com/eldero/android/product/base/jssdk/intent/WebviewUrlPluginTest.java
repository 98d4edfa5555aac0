/*
 * Drives WebviewUrlPlugin's showOrHiddenNav twice from one page and checks which web view screen
 * each call starts. The first argument picks the screen. "1" is expected to start NoTitleWebview,
 * with the second argument under the webviewurl extra. "0" is expected to start a TitleWebview
 * whose title view shows the third argument and whose isgoback extra carries the fourth.
 */
package com.eldero.android.product.base.jssdk.intent;

import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A page opens another page in the app, with or without the title bar. */
@RunWith(RobolectricTestRunner.class)
public class WebviewUrlPluginTest extends PortalTest {

    @Test
    public void opensWithOrWithoutTitle() throws Exception {
        JsPage page = JsPage.open("http://www.govservice.example/jssdk/index.html", "办事");
        page.exec("WebviewUrlPlugin", "showOrHiddenNav",
                new JSONArray().put("1").put("http://www.govservice.example/jssdk/full.html").put("").put(""));
        // Taking this intent off the started-activity queue leaves the second call's intent as the
        // next started one.
        Intent full = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals(NoTitleWebview.class.getName(), full.getComponent().getClassName());
        assertEquals("http://www.govservice.example/jssdk/full.html", full.getStringExtra("webviewurl"));

        page.exec("WebviewUrlPlugin", "showOrHiddenNav",
                new JSONArray().put("0").put("http://www.govservice.example/jssdk/guide.html").put("办事指南").put("2"));
        TitleWebview titled = startNext(page.activity());
        assertEquals("办事指南", ((TextView) titled.findViewById(R.id.webview_title)).getText().toString());
        assertEquals("2", titled.getIntent().getStringExtra("isgoback"));
    }
}
