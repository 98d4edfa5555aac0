/*
 * Hosts the article fragments in a bare FragmentActivity, with a serialized list entity as their
 * arguments, and checks what each one shows or does. The comment test waits for the web body and
 * the visible count, clicks the comment area, and reads the intent that click started. The link
 * test gives a non-web scheme to each fragment's WebViewClient. The video test checks that the
 * player takes the "videourl" argument. Each test builds its own host through host() and its own
 * arguments through args().
 */
package com.eldero.android.product.base.article.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.article.activity.ArticleActivityTest;
import com.eldero.android.product.base.comment.activity.CommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article pages. The program has no screen hosting the older two, so all are shown here in a
 * plain activity with the arguments they read.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleSingleFragmentTest extends PortalTest {

    /**
     * Arguments are set before the add so the fragment can read them when it builds its views;
     * commitNow attaches it synchronously, so findViewById on the host works as soon as this
     * returns.
     */
    private static FragmentActivity host(Fragment fragment, Bundle args) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Returns a fresh Bundle on each call, so a test that adds "videourl" changes only its own
     * copy; the entity's id 10001 is what the comment test later expects as "titleid".
     */
    private static Bundle args() {
        Bundle args = new Bundle();
        args.putSerializable("listEntity", ArticleActivityTest.newsItem("10001", "市政府常务会议研究部署城市更新工作"));
        return args;
    }

    @Test
    public void articleWithCommentCountOpensComments() throws Exception {
        FragmentActivity host = host(new ArticleSingleFragment(), args());
        final WebView web = (WebView) host.findViewById(R.id.content_webview);
        final TextView count = (TextView) host.findViewById(R.id.comment_num_txt);
        // Waits for both the loaded HTML and a visible count before asserting, since either could
        // still be pending when the fragment has just been added.
        waitFor("the body and the comment count", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && count.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("城市更新三年行动计划推进情况汇报"));
        assertEquals("13", count.getText().toString());

        // The click should start the comment list for the same article id that args() passed in.
        host.findViewById(R.id.content_comment).performClick();
        // getNextStartedActivity returns the intent the click recorded, or null if nothing was
        // started, in which case getComponent would throw.
        Intent comments = shadowOf(host).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("10001", comments.getStringExtra("titleid"));
    }

    @Test
    public void linkThatNoAppOpensLeavesTheArticleOpen() throws Exception {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the loop checks that a scheme no app handles does not crash any fragment.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Every fragment type gets the same arguments plus a "videourl", and each is put in its
        // own new host.
        for (Fragment article : new Fragment[] {new ArticleFragment(), new ArticleSingleFragment(), new ArticleSingleVideoFragment()}) {
            Bundle args = args();
            args.putString("videourl", "http://client.portal.example/jmportalnew/upload/video/v1.mp4");
            FragmentActivity host = host(article, args);
            WebView web = (WebView) host.findViewById(R.id.content_webview);
            // true means the client took the link itself, so the web view does not try to load it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        }
    }

    @Test
    public void videoArticleSetsUpThePlayer() throws Exception {
        Bundle args = args();
        args.putString("videourl", "http://client.portal.example/jmportalnew/upload/video/v1.mp4");
        args.putString("videoimgurl", "http://client.portal.example/jmportalnew/upload/news/news1.png");
        FragmentActivity host = host(new ArticleSingleVideoFragment(), args);
        final WebView web = (WebView) host.findViewById(R.id.content_webview);
        // Only the body is awaited; the player assertion right after relies on its url being set
        // by the time the body has loaded.
        waitFor("the body", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) host.findViewById(R.id.infolist_item_video);
        assertEquals("http://client.portal.example/jmportalnew/upload/video/v1.mp4", player.url);
    }
}
