/*
 * Logs in through LoginTest and opens the feedback screen from the mine tab. The list must first
 * show the two earlier entries. An empty submit is then refused with a toast, and a filled submit
 * puts the new text at the head of the list and clears the input. Every test starts with the
 * stored user deleted, so the login runs from scratch. Submits are spaced by sleeps because taps
 * closer than half a second count as one double tap.
 */
package com.eldero.android.product.application.nbzw.user;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from the mine tab: the user's earlier feedback, a new one posted and listed back. */
@RunWith(RobolectricTestRunner.class)
public class OpinionTest extends PortalTest {

    @Before
    public void loggedOut() {
        new UserBlf().deleteUser();
    }

    @Test
    public void postFeedbackAndSeeItListed() throws Exception {
        FragmentActivity mine = LoginTest.loginAndOpenMine();
        mine.findViewById(R.id.home_right_feedback).performClick();
        final Opinion opinion = startNext(mine);
        final View root = opinion.getWindow().getDecorView();
        waitFor("the earlier feedback", () -> listed(opinion).equals(Arrays.asList("办事指南很实用。", "希望增加公交实时查询。")));

        Thread.sleep(600); // taps closer than 0.5 s count as one double tap
        opinion.findViewById(R.id.top_btn_rl).performClick();
        // With no text entered, the submit ends at this toast.
        assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) opinion.findViewById(R.id.et_opinion)).setText("希望支持电子证照。");
        ((EditText) opinion.findViewById(R.id.et_contact)).setText("13800000001");
        // The second sleep keeps this submit from merging with the first into a double tap.
        Thread.sleep(600);
        opinion.findViewById(R.id.top_btn_rl).performClick();
        waitFor("the new feedback listed first", () -> listed(opinion).equals(
                Arrays.asList("希望支持电子证照。", "办事指南很实用。", "希望增加公交实时查询。")));
        assertEquals("", ((EditText) opinion.findViewById(R.id.et_opinion)).getText().toString());
        // The rendered row shows the text after two ideographic spaces, while the adapter holds it
        // without them.
        assertTrue(texts(root).contains("　　希望支持电子证照。"));
    }

    /** The feedback texts in the list's adapter, in list order. */
    private static List<String> listed(Opinion opinion) {
        // Items that are not OpinionEntity are left out; order follows the adapter.
        ListAdapter adapter = ((ListView) opinion.findViewById(R.id.infolist)).getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof OpinionEntity) {
                out.add(((OpinionEntity) adapter.getItem(i)).getVc_feedback());
            }
        }
        return out;
    }
}
