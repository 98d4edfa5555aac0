/*
 * Calls the three communication actions through JsPage and checks the intent that the page's
 * activity starts after each one. The call must give a dial intent with a tel: URI, and the other
 * two send-to intents with smsto: and mailto: URIs. The phone number is passed with spaces around
 * it and must arrive trimmed, as tel:12345.
 */
package com.eldero.android.product.base.jssdk.communication;

import android.content.Intent;
import android.net.Uri;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The page calls, texts and mails through the phone's own apps. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationPluginTest extends PortalTest {

    @Test
    public void callSmsAndMailOpenThePhoneApps() throws Exception {
        JsPage page = JsPage.open("http://www.govservice.example/jssdk/contact.html", "联系");
        page.exec("CommunicationPlugin", "callPhone", new JSONArray().put(" 12345 "));
        // getNextStartedActivity takes the recorded intents one at a time, so each check reads the
        // intent from the call just made.
        Intent call = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:12345"), call.getData());
        page.exec("CommunicationPlugin", "sendMessage", new JSONArray().put("10086"));
        Intent sms = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:10086"), sms.getData());
        page.exec("CommunicationPlugin", "sendEmail", new JSONArray().put("service@govservice.example"));
        Intent mail = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:service@govservice.example"), mail.getData());
    }
}
