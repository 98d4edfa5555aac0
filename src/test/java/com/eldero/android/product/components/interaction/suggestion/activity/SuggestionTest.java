/*
 * Tests the suggestion screens against the test portal. A detail screen built from two
 * solicitations opens the commit form, and the submitted form's suggestion then shows in the list
 * beside one the portal already held. An incomplete form is refused one field at a time, and no
 * submit request is sent.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest extends PortalTest {

    /** The solicitations a list screen of the program hands to the detail screen. */
    private static Intent detailIntent() {
        // Each row holds an id, a title and a status, and the id is used as the solicitation id as
        // well. The list goes in as an extra with position 0, so the first solicitation is shown.
        ArrayList<SuggestionItem> solicitations = new ArrayList<SuggestionItem>();
        String[][] rows = {{"41", "城市道路改造方案征求意见", "1"}, {"42", "公园开放时间调整征求意见", "2"}};
        for (String[] row : rows) {
            SuggestionItem item = new SuggestionItem();
            item.setId(row[0]);
            item.setSolicitationId(row[0]);
            item.setTitle(row[1]);
            item.setTime("2026-12-01");
            item.setContent("<p>" + row[1] + "</p>");
            item.setStatus(row[2]);
            solicitations.add(item);
        }
        return new Intent(RuntimeEnvironment.getApplication(), SuggestionDetailActivity.class)
                .putExtra("ideaLevyList", solicitations).putExtra("position", 0);
    }

    /**
     * Fills the four form fields in one step; an empty string leaves a field blank for the refusal
     * test.
     */
    private static void type(SuggestionCommitActivity form, String title, String name, String email, String content) {
        ((EditText) form.findViewById(R.id.commit_title)).setText(title);
        ((EditText) form.findViewById(R.id.commit_name)).setText(name);
        ((EditText) form.findViewById(R.id.commit_email)).setText(email);
        ((EditText) form.findViewById(R.id.commit_content)).setText(content);
    }

    @Test
    public void suggestionIsCommittedAndListedBack() throws Exception {
        SuggestionDetailActivity detail = Robolectric.buildActivity(SuggestionDetailActivity.class, detailIntent()).setup().get();
        assertNotNull(find(detail.getWindow().getDecorView(), "城市道路改造方案征求意见"));
        // For the solicitation at position 0, whose status is 1, the commit button must be
        // visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.idealevy_commit).getVisibility());

        detail.findViewById(R.id.idealevy_commit).performClick();
        final SuggestionCommitActivity form = startNext(detail);
        type(form, "路口信号灯配时", "王先生", "wang@example.org", "建议延长行人绿灯时间。");
        form.findViewById(R.id.top_btn_rl).performClick();
        // Success is read from the toast, because the form's answer arrives from the portal after
        // the click.
        waitFor("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.idealevy_idealist).performClick();
        final SuggestionListActivity list = startNext(detail);
        waitFor("the list", () -> find(list.getWindow().getDecorView(), "路口信号灯配时") != null);
        // The list must show the new suggestion along with one the portal already held.
        assertNotNull(find(list.getWindow().getDecorView(), "建议增设非机动车道"));
    }

    @Test
    public void anEmptySuggestionIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestionCommitActivity.class)
                .putExtra("solicitationId", "41");
        SuggestionCommitActivity form = Robolectric.buildActivity(SuggestionCommitActivity.class, intent).setup().get();
        // An empty form is refused at the title first. Once title, name and email are filled, the
        // empty content is refused next.
        form.findViewById(R.id.top_btn_rl).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(form, "标题", "王先生", "wang@example.org", "");
        form.findViewById(R.id.top_btn_rl).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The sleep gives any request time to arrive before the test checks that none went to
        // suggestionsubmit.do.
        Thread.sleep(200);
        assertFalse(portal.requests().stream().anyMatch(r -> r.contains("suggestionsubmit.do")));
    }
}
