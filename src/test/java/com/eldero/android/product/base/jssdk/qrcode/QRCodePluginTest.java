/*
 * Checks that getQRCode starts the scan screen for a result and that the scanned text comes back
 * as the call's answer. Instead of scanning, the test types the content into the result field and
 * confirms it. It then hands the screen's result code and intent back to the page's activity; only
 * then does page.result(id) hold the text.
 */
package com.eldero.android.product.base.jssdk.qrcode;

import android.app.Activity;
import android.widget.EditText;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.googleQRCode.QRCodeActivity;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The page asks for a QR code; the scan screen's content comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class QRCodePluginTest extends PortalTest {

    @Test
    public void scannedContentReachesThePage() throws Exception {
        JsPage page = JsPage.open("http://www.govservice.example/jssdk/index.html", "办事");
        String id = page.exec("QRCodePlugin", "getQRCode", new JSONArray());
        // peek keeps the intent queued: it is needed to build the scan screen and again to match
        // the result to this request.
        ShadowActivity.IntentForResult asked = shadowOf(page.activity()).peekNextStartedActivityForResult();
        QRCodeActivity scan = startNext(page.activity());
        ((EditText) scan.findViewById(R.id.qrcode_result_edit)).setText("http://www.govservice.example/qr/1001");
        scan.findViewById(R.id.qrcode_ok_btn).performClick();
        // The confirm button must set RESULT_OK; that result is then forwarded unchanged to the
        // page.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        shadowOf(page.activity()).receiveResult(asked.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("http://www.govservice.example/qr/1001", page.result(id).text());
    }
}
