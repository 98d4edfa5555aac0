/*
 * Tests the consultation and complaint lists reached from the logged-in mine page. It checks the
 * user's letters fetched from the portal, the detail of one letter, and the button that opens a
 * new consultation. It also checks that a reopened list shows stored letters at once. subjects
 * reads the letter subjects straight from the list's adapter, and the tests wait on it because the
 * letters load asynchronously.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.LoginTest;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.mvc.LettersListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My consultations and complaints from the mine tab: the lists, their cache, the detail, the new-letter page. */
@RunWith(RobolectricTestRunner.class)
public class LettersListActivityTest extends PortalTest {

    @Before
    public void loggedOut() throws Exception {
        new UserBlf().deleteUser();
    }

    @Test
    public void consultationsAndComplaintsOfTheUser() throws Exception {
        final FragmentActivity mine = LoginTest.loginAndOpenMine();
        // The letter entries are shown only once the logged-in mine page is up.
        waitFor("the letter entries", () -> mine.findViewById(R.id.tv_zixun).isShown());
        mine.findViewById(R.id.tv_zixun).performClick();
        Intent consultIntent = shadowOf(mine).getNextStartedActivity();
        final LettersListActivity consult = Robolectric.buildActivity(LettersListActivity.class, consultIntent).setup().get();
        waitFor("the consultations", () -> subjects(consult).equals(Arrays.asList("社保转移手续咨询", "公积金提取条件")));
        assertEquals("我的咨询", ((TextView) consult.findViewById(R.id.top_title_txt)).getText().toString());
        // Both reply states appear, one for each of the two letters.
        assertTrue(texts(consult.getWindow().getDecorView()).containsAll(Arrays.asList("已回复", "暂无回复")));
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("GET https://www.govservice.example/zjzw/app/interface/getLettersList.do?")));

        ((ListView) consult.findViewById(R.id.list)).performItemClick(null, 1, 1);
        // Position 1 opens the first letter, which the detail's title confirms; subjects likewise
        // skips adapter items that are not letters.
        MyConsultationContent detail = startNext(consult);
        assertEquals("社保转移手续咨询", ((TextView) detail.findViewById(R.id.ask_title)).getText().toString());
        assertEquals("市人力社保局", ((TextView) detail.findViewById(R.id.answer_bumen)).getText().toString());
        assertEquals("请携带身份证和参保凭证到社保窗口办理。", ((TextView) detail.findViewById(R.id.answer_content)).getText().toString());

        // The top-right button opens an NBWebViewActivity titled for writing a new consultation.
        consult.findViewById(R.id.top_btn_rl).performClick();
        Intent write = shadowOf(consult).getNextStartedActivity();
        assertEquals(NBWebViewActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("我要咨询", write.getStringExtra("TITLE"));

        // Opened again, the list shows the stored letters before the stand-in answers.
        LettersListActivity again = Robolectric.buildActivity(LettersListActivity.class, consultIntent).create().get();
        // Only create() runs here, so the two subjects must come from what the first list stored.
        assertEquals(2, subjects(again).size());

        Thread.sleep(600); // taps closer than 0.5 s count as one double tap
        // The complaints entry starts the same list activity, filled with the user's complaints.
        mine.findViewById(R.id.li_tousu).performClick();
        final LettersListActivity complaints = startNext(mine);
        waitFor("the complaints", () -> subjects(complaints).equals(Arrays.asList("小区噪音投诉")));
    }

    static List<String> subjects(LettersListActivity letters) {
        // The adapter may still be null before the list is filled; the loop then returns an empty
        // list.
        ListAdapter adapter = ((ListView) letters.findViewById(R.id.list)).getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Adapter items that are not LettersListEntity are skipped, so only letters are
            // counted.
            if (adapter.getItem(i) instanceof LettersListEntity) {
                out.add(((LettersListEntity) adapter.getItem(i)).getSubject());
            }
        }
        return out;
    }
}
