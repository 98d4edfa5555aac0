package com.eldero.android.product.application.nbzw.wode.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The MVP mine page (nothing in the app shows it, so it is put in an activity here): the service
 * shortcuts and apps from the stand-in, and a shortcut opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMineFragmentTest extends PortalTest {

    @Test
    public void shortcutsFromTheStandInOpenTheirPages() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeMineFragment()).commitNow();
        final View root = host.getWindow().getDecorView();
        // All four labels appear only once both the shortcuts and the apps have loaded.
        waitFor("shortcuts and apps", () -> texts(root).containsAll(Arrays.asList("社保查询", "燃气费", "我的咨询", "我的建议")));

        root.findViewById(R.id.li_gongjijin).performClick();
        // The started intent is only recorded, not launched, so just its target and extras are
        // checked.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(NBWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("公积金查询", page.getStringExtra("TITLE"));
        assertEquals("http://www.govservice.example/zjzw/app/query/gjj.html", page.getStringExtra("URL"));
    }
}
