/*
 * Feeds ArticleParserJson three answers and checks the ArticleEntity each one yields. A full
 * answer maps titletext, titlecontent, time, source, titlesubtext and downurl onto the entity. A
 * refusal yields null content and a toast showing the answer's message, once the main looper is
 * idled. Truncated JSON still yields an entity, with title and content left null.
 */
package com.eldero.android.product.base.article.mvc;

import com.eldero.android.product.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The article answer read into an ArticleEntity: a full answer, a refusal, a malformed one. */
@RunWith(RobolectricTestRunner.class)
public class ArticleParserJsonTest extends PortalTest {

    @Test
    public void readsFullRefusedAndMalformedAnswers() {
        ArticleParserJson parser = new ArticleParserJson(RuntimeEnvironment.getApplication());
        // The time field is kept as the millisecond string given, not reformatted.
        ArticleEntity full = parser.parserContent("{\"titleid\":\"10001\",\"titletext\":\"标题\",\"subtitle\":\"副题\","
                + "\"time\":\"1718186400000\",\"source\":\"市政府办公厅\",\"titlecontent\":\"<p>正文</p>\","
                + "\"titlesubtext\":\"摘要\",\"url\":\"http://client.portal.example/a.html\","
                + "\"downurl\":\"http://client.portal.example/share/10001.html\",\"commentnum\":\"13\","
                + "\"readnum\":\"1268\",\"poitype\":\"\",\"poilocation\":\"\",\"address\":\"\"}");
        assertEquals("标题", full.getTitle());
        assertEquals("<p>正文</p>", full.getContent());
        assertEquals("1718186400000", full.getTime());
        assertEquals("市政府办公厅", full.getSource());
        assertEquals("摘要", full.getTitleSubText());
        assertEquals("http://client.portal.example/share/10001.html", full.getDownUrl());

        // An answer carrying modecode and message instead of article fields leaves the content
        // null.
        ArticleEntity refused = parser.parserContent("{\"modecode\":\"404\",\"message\":\"信息不存在\"}");
        assertNull(refused.getContent());
        // The toast is shown from the main looper, so it can only be read after idling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("信息不存在", ShadowToast.getTextOfLatestToast());

        // The JSON stops after a key, so parsing fails. parserContent still returns a non-null
        // entity, and even the title that came before the break stays null.
        ArticleEntity malformed = parser.parserContent("{\"titletext\":\"标题\",\"titlecontent\":");
        assertNull(malformed.getTitle());
        assertNull(malformed.getContent());
    }
}
