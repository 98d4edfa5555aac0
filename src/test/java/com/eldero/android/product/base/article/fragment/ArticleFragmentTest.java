/*
 * Adds an ArticleFragment to a bare FragmentActivity, giving it an empty InfoEntity and only
 * resourceid 15, then waits until its web view has loaded HTML. It then checks that the portal saw
 * an infodetail.do request for resourceid 15. It also checks that the loaded page holds the
 * notice's title, showing the body came from that lookup.
 */
package com.eldero.android.product.base.article.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A single-info column (SingleInfoFragment) hands the article page only its column: the page asks
 * the portal for the column's info first, then shows its body.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest extends PortalTest {

    @Test
    public void columnOnlyArticleLoadsItsInfoFirst() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // The entity has no fields set, so resourceid is the only lead the fragment has.
        args.putSerializable("listEntity", new InfoListEntity.InfoEntity());
        args.putString("resourceid", "15");
        ArticleFragment article = new ArticleFragment();
        article.setArguments(args);
        // commitNow attaches the fragment synchronously, so content_webview can be found on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, article).commitNow();

        final WebView web = (WebView) host.findViewById(R.id.content_webview);
        waitFor("the column's article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("infodetail.do") && r.contains("resourceid=15")));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于端午节期间政务服务中心工作安排的通知"));
    }
}
