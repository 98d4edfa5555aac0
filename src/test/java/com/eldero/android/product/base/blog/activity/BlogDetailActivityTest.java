/*
 * Builds BlogDetailActivity directly from an intent that carries a MicroBlogEntity under
 * "microBlogEntity". It reads the HTML the activity loaded into content_webview. The text must
 * appear HTML-escaped, the picture as an img tag, and the body in the size matching font_pos.
 */
package com.eldero.android.product.base.blog.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.blog.model.MicroBlogEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.platform.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A blog post's page: its text and picture laid out in the chosen font size. */
@RunWith(RobolectricTestRunner.class)
public class BlogDetailActivityTest extends PortalTest {

    /**
     * The page is read straight after setup with no waiting, so the HTML is expected to be loaded
     * by then. ShareTest reuses this helper.
     */
    public static BlogDetailActivity open(String text, String image) {
        MicroBlogEntity post = new MicroBlogEntity();
        post.setContent(text);
        post.setImageUrl(image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogDetailActivity.class);
        intent.putExtra("microBlogEntity", post);
        return Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostInTheChosenFont() throws Exception {
        // A font_pos of 2 must produce the small font size, GOL_ARTICALTEXT_S_FONTSIZE.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "font_pos", 2);
        BlogDetailActivity blog = open("夏季用电高峰将至，请大家节约用电 <详情> http://client.portal.example/share/blog1.html",
                "http://client.portal.example/jmportalnew/upload/news/news4.png");
        String html = shadowOf((WebView) blog.findViewById(R.id.content_webview)).getLastLoadDataWithBaseURL().data;
        // The angle brackets in the post text must appear escaped as &lt; and &gt;.
        assertTrue(html.contains("夏季用电高峰将至，请大家节约用电 &lt;详情&gt; http://client.portal.example/share/blog1.html"));
        assertTrue(html.contains("<img src=\"http://client.portal.example/jmportalnew/upload/news/news4.png\"/>"));
        assertTrue(html.contains("size: " + BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE));
    }
}
