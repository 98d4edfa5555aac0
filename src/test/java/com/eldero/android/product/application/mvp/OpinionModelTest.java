/*
 * Runs OpinionModel directly, with no screen. Every callback answer, whether a success object or a
 * "failed: " text, goes into one list, so each request's result sits at a known index: list, post,
 * list again. The second list must hold one more entry than the first, and the portal's request
 * log must show a POST to the feedback upload endpoint.
 */
package com.eldero.android.product.application.mvp;

import com.eldero.android.product.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The MVP feedback model (no screen uses it yet, so it is run directly): post, then list back. */
@RunWith(RobolectricTestRunner.class)
public class OpinionModelTest extends PortalTest {

    @Test
    public void postedFeedbackIsListedBack() throws Exception {
        // Entries arrive in callback order; the size checks in the waits rely on one answer per
        // request.
        final List<Object> answers = new ArrayList<Object>();
        OpinionConstract.RequestCallback callback = new OpinionConstract.RequestCallback() {
            @Override
            public void requestSuccessed(Object object) {
                answers.add(object);
            }

            @Override
            public void requestFailed(String msg) {
                answers.add("failed: " + msg);
            }
        };
        OpinionModel model = new OpinionModel();
        model.requestList("", 1, callback);
        waitFor("the list", () -> answers.size() == 1);
        // The first answer must be a List, or the cast fails; its size is the baseline.
        int before = ((List<?>) answers.get(0)).size();
        model.requestUploadfeed("夜间公交班次太少。", "", callback);
        waitFor("the post", () -> answers.size() == 2);
        // A successful post answers with an empty string; a failure would show up here as a
        // "failed: " text.
        assertEquals("", answers.get(1));
        model.requestList("", 1, callback);
        waitFor("the list again", () -> answers.size() == 3);
        assertEquals(before + 1, ((List<?>) answers.get(2)).size());
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("POST client.portal.example/jmportalnew/interfaces/feedback/uploadfeed.do")));
    }
}
