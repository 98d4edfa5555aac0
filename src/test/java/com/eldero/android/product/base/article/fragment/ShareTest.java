/*
 * Opens an article, TuijianActivity and a blog page, taps each one's share control, and reads the
 * intent wrapped in the chooser that each activity started. For the article and the blog post, it
 * also waits until the portal has logged a request for the post's picture. Those helpers come from
 * ArticleActivityTest and BlogDetailActivityTest.
 */
package com.eldero.android.product.base.article.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.activity.TuijianActivity;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.article.activity.ArticleActivityTest;
import com.eldero.android.product.base.blog.activity.BlogDetailActivity;
import com.eldero.android.product.base.blog.activity.BlogDetailActivityTest;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an article, a blog post and the app through the share sheet, the share picture fetched first. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends PortalTest {

    /** The text sent by the share sheet the activity opened. */
    private static Intent shared(Activity from) {
        // getNextStartedActivity removes the intent it returns, so shared must be called exactly
        // once per tap. The intent actually sent is the EXTRA_INTENT inside the chooser.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void waitForRequest(final String path) throws Exception {
        // Matches on the end of the request so that only the path, not the host, has to agree.
        waitFor(path, () -> portal.requests().stream().anyMatch(r -> r.endsWith(path)));
    }

    @Test
    public void sharesArticleBlogPostAndApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        InfoListEntity.InfoEntity item = ArticleActivityTest.newsItem("10001", "市政府常务会议研究部署城市更新工作");
        // The share picture comes from this URL; the request for it is awaited after the share.
        item.setImageurl("http://client.portal.example/jmportalnew/upload/news/news1.png");
        ArticleActivity article = ArticleActivityTest.open(list, item);
        ArticleActivityTest.page(article);
        tap(article.findViewById(R.id.content_share));
        Intent send = shared(article);
        assertEquals("市政府常务会议研究部署城市更新工作", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The summary and the share link are joined with no separator between them.
        assertEquals("会议听取了城市更新三年行动计划推进情况汇报http://client.portal.example/share/10001.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
        waitForRequest("/jmportalnew/upload/news/news1.png");

        TuijianActivity app = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        tap(app.findViewById(R.id.relativeLayout_01));
        send = shared(app);
        assertEquals("宁波政务移动客户端", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://203.0.113.10/share/"));

        BlogDetailActivity blog = BlogDetailActivityTest.open("政务服务“掌上办” http://client.portal.example/share/blog2.html",
                "http://client.portal.example/jmportalnew/upload/news/news4.png");
        tap(blog.findViewById(R.id.content_share));
        // A blog post is shared with its text unchanged.
        assertEquals("政务服务“掌上办” http://client.portal.example/share/blog2.html",
                shared(blog).getStringExtra(Intent.EXTRA_TEXT));
        waitForRequest("/jmportalnew/upload/news/news4.png");
    }
}
