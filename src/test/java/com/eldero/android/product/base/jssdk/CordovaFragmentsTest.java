package com.eldero.android.product.base.jssdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web fragments with and without their own title bar, each hosting the JS SDK. */
@RunWith(RobolectricTestRunner.class)
public class CordovaFragmentsTest extends PortalTest {

    /**
     * Arguments are set before the fragment is added. commitNow runs the transaction at once, so
     * the fragment's view exists when this method returns.
     */
    private static FragmentActivity host(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static CordovaWebView loaded(Fragment fragment) throws Exception {
        final CordovaWebView view = (CordovaWebView) fragment.getView().findViewById(R.id.cordovawebview);
        // Waits until the shadow records a loaded URL, because JsPage.load reads that URL to fake
        // the page finishing.
        waitFor("the page", () -> shadowOf(view).getLastLoadedUrl() != null);
        return view;
    }

    private static void alipayInstalled() {
        // Registers a launcher activity for the Alipay package with the shadow package manager, so
        // that a launcher lookup for that package finds it.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.eg.android.AlipayGphone.AlipayLogin";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eg.android.AlipayGphone"), alipay);
    }

    @Test
    public void titleFragmentLoadsShowsTitleAndGoesBack() throws Exception {
        Bundle args = new Bundle();
        args.putString("webviewurl", "www.govservice.example/m/index.html");
        args.putString("cordovawebviewtitle", "便民服务");
        args.putString("isgoback", "2");
        CordovaTitleFragment fragment = new CordovaTitleFragment();
        FragmentActivity activity = host(fragment, args);
        CordovaWebView view = loaded(fragment);
        assertEquals("http://www.govservice.example/m/index.html", shadowOf(view).getLastLoadedUrl());

        TextView title = (TextView) fragment.getView().findViewById(R.id.webview_title);
        // Before the page finishes loading, the title bar is still empty even though a title
        // argument was given.
        assertEquals("", title.getText().toString());
        JsPage page = JsPage.load(view);
        // The page's own title wins over the "cordovawebviewtitle" argument once the page is loaded.
        assertEquals(view.getTitle(), title.getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.top_close_r1).getVisibility());
        // setItem and then getItem with the same key must give back the stored string; text()
        // strips the s prefix that marks a string payload.
        page.exec("StoragePlugin", "setItem", new JSONArray().put("from").put("fragment"));
        assertEquals("fragment", page.result(page.exec("StoragePlugin", "getItem", new JSONArray().put("from"))).text());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // Each call returns false, so the web view keeps the link; three links are followed so
        // that one back step lands on b.html.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/m/a.html"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/m/b.html"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/m/c.html"));
        // The first back press goes to the previous page, b.html, instead of closing the screen.
        fragment.getView().findViewById(R.id.top_back_rl).performClick();
        waitFor("the previous page", () -> "http://www.govservice.example/m/b.html".equals(shadowOf(view).getLastLoadedUrl()));
        // A second back press finishes the hosting activity.
        fragment.getView().findViewById(R.id.top_back_rl).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noTitleFragmentLoadsAndHandsAlipayLinksOver() throws Exception {
        alipayInstalled();
        Bundle args = new Bundle();
        args.putString("webviewurl", "https://www.govservice.example/m/pay.html");
        CordovaNoTitleFragment fragment = new CordovaNoTitleFragment();
        FragmentActivity activity = host(fragment, args);
        CordovaWebView view = loaded(fragment);
        assertEquals("https://www.govservice.example/m/pay.html", shadowOf(view).getLastLoadedUrl());

        JsPage page = JsPage.load(view);
        assertTrue(page.result(page.exec("NetworkTypePlugin", "getNetworkType", new JSONArray())).ok);
        String pay = "alipays://platformapi/startapp?appId=20000067";
        // True means the fragment handles the alipays: link itself, starting an activity whose
        // data is the unchanged link.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, pay));
        assertEquals(pay, shadowOf(activity).getNextStartedActivity().getDataString());
        // An ordinary http link is still left to the web view.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.govservice.example/m/next.html"));
    }
}
