/*
 * Follows a pay call from the page to the pay screen and back. The plugin starts ProductGroupPay
 * for a result with request code 2211, and the test builds that screen from the queued intent. It
 * checks that the screen shows the amount, name and time taken from the call's arguments, then
 * picks a payment option and pays. The payment fails with a toast while the screen stays open.
 * Leaving the screen hands its result to the page, which then receives a failed answer.
 */
package com.eldero.android.product.base.jssdk.pay;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page pays an order: the pay screen shows it, the payment service answers unpaid, the page hears so. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginTest extends PortalTest {

    @Test
    public void unpaidOrderIsReportedToThePage() throws Exception {
        JsPage page = JsPage.open("http://www.govservice.example/jssdk/order.html", "订单");
        String id = page.exec("PayPlugin", "pay",
                new JSONArray().put("NO20261214001").put("出入境证件工本费").put("20.00").put("2026-12-14 10:00"));
        // peek leaves the intent queued, so it can still be taken to build the pay screen and
        // later matched to the result.
        ShadowActivity.IntentForResult asked = shadowOf(page.activity()).peekNextStartedActivityForResult();
        assertEquals(2211, asked.requestCode);
        final ProductGroupPay pay = startNext(page.activity());
        // The amount is shown as the third argument with a currency sign in front.
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("￥20.00", "出入境证件工本费", "2026-12-14 10:00")));

        pay.findViewById(R.id.third).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The payment answer arrives asynchronously, so the test waits for a toast before checking
        // its text.
        waitFor("the payment answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertFalse(pay.isFinishing());

        pay.findViewById(R.id.rl_back).performClick();
        // Forwarding the pay screen's own result code and intent is what settles the pending pay
        // call.
        shadowOf(page.activity()).receiveResult(asked.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        JsPage.Result r = page.result(id);
        assertFalse(r.ok);
        assertEquals("支付失败！", r.text());
    }
}
