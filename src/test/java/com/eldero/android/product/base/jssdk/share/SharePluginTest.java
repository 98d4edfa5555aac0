/*
 * Passes a share object to SharePlugin.onMenuShare and checks the ACTION_SEND intent it starts.
 * The title is expected as the subject. The text is expected to be the content followed directly
 * by the link, with no separator.
 */
package com.eldero.android.product.base.jssdk.share;

import android.content.Intent;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The page shares itself: title, text and link go to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class SharePluginTest extends PortalTest {

    @Test
    public void sharesTitleTextAndLink() throws Exception {
        JsPage page = JsPage.open("http://www.govservice.example/jssdk/news.html", "资讯");
        JSONObject share = new JSONObject().put("titleStr", "居住证办理指南").put("shareUrlStr", "http://www.govservice.example/g4")
                .put("contentStr", "办理材料和流程：").put("imageStr", "http://www.govservice.example/g4.png");
        page.exec("SharePlugin", "onMenuShare", new JSONArray().put(share));
        Intent sheet = shadowOf(page.activity()).getNextStartedActivity();
        // The started intent may be a chooser wrapping the send intent under EXTRA_INTENT, or the
        // send intent itself; either form is accepted.
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT) != null ? (Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT) : sheet;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("居住证办理指南", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The image field is not part of the expected text.
        assertEquals("办理材料和流程：http://www.govservice.example/g4", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
