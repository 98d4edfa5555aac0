/*
 * Drives the phone-book screens against the test portal. One test walks from the top category list
 * through a sub-category and a contact list to a detail screen, then checks the intent each detail
 * row starts and the starred contact stored in the local database. The other runs two searches,
 * one with matches and one with none.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.os.Looper;

import com.eldero.android.R;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.numList.entity.ContactInfo;
import com.eldero.android.platform.widget.EditTextWithDelete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends PortalTest {

    @Test
    public void categoriesLeadToContactWhoseDetailDialsMailsAndIsStarred() throws Exception {
        // A cateid of "0" with a title opens the top level, and the same ContactsChildListActivity
        // class serves the sub-category level after it.
        Intent start = new Intent().putExtra("cateid", "0").putExtra("title", "号码簿");
        final ContactsChildListActivity top = Robolectric.buildActivity(ContactsChildListActivity.class,
                start.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ContactsChildListActivity.class)).setup().get();
        // Rows come from the portal after setup returns, so each level waits for its rows before
        // it taps one; tapping earlier would find nothing.
        waitFor("categories", () -> find(top.getWindow().getDecorView(), "政府部门") != null);
        tapRow(top.getWindow().getDecorView(), "政府部门");
        final ContactsChildListActivity child = startNext(top);
        waitFor("child categories", () -> find(child.getWindow().getDecorView(), "公安司法") != null);
        tapRow(child.getWindow().getDecorView(), "公安司法");
        final ContactsListActivity list = startNext(child);
        waitFor("contacts", () -> find(list.getWindow().getDecorView(), "市公安局") != null);
        // Both contacts of the category must be listed, not only the one that is tapped next.
        assertNotNull(find(list.getWindow().getDecorView(), "市司法局"));
        tapRow(list.getWindow().getDecorView(), "市公安局");
        final ContactsDetailActivity detail = startNext(list);
        waitFor("detail", () -> texts(detail.getWindow().getDecorView()).contains("宁波市公安局"));

        // Each detail row starts an intent built from the contact's fields. getNextStartedActivity
        // takes started intents off in order, so each click's intent is read before the next
        // click.
        detail.findViewById(R.id.rl_fixedphone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0574-87000110", call.getDataString());
        detail.findViewById(R.id.rl_message).performClick();
        assertEquals("smsto:13800000110", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.rl_email).performClick();
        assertEquals("mailto:gaj@city.example", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.rl_url).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.city.example/gaj", web.getDataString());

        // The star button sits in the title bar, so it is looked up from the decor view. The toast
        // and the stored row together show the contact was saved under id 1101 with its name and
        // sort key.
        detail.getWindow().getDecorView().findViewById(R.id.top_collect_rl).performClick();
        assertEquals("添加星标成功", ShadowToast.getTextOfLatestToast());
        ContactInfo starred = x.getDb(MyApplication.daoConfig).selector(ContactInfo.class)
                .where("id", "=", "1101").findFirst();
        assertEquals("宁波市公安局", starred.getName());
        assertEquals("NBSGAJ", starred.getSortKey());
    }

    @Test
    public void searchListsMatchesAndNothingForAnUnknownName() throws Exception {
        final ContactsSearchActivity search = Robolectric.buildActivity(ContactsSearchActivity.class).setup().get();
        EditTextWithDelete box = search.findViewById(R.id.edit_delete);
        box.setText("热线");
        // The search runs on the button and not on typing, so this click is what sends the
        // keyword.
        search.findViewById(R.id.img_search).performClick();
        waitFor("matches", () -> find(search.getWindow().getDecorView(), "燃气服务热线") != null);
        assertNotNull(find(search.getWindow().getDecorView(), "自来水服务热线"));

        // A fresh screen is used for the no-match case, so rows from the first search cannot be
        // counted.
        final ContactsSearchActivity none = Robolectric.buildActivity(ContactsSearchActivity.class).setup().get();
        ((EditTextWithDelete) none.findViewById(R.id.edit_delete)).setText("火星");
        none.findViewById(R.id.img_search).performClick();
        // Waits until the portal has received the numsearch.do request with the expected keyword
        // parameter, so the checks below come after the request and not before it.
        waitFor("the search", () -> portal.requests().stream().anyMatch(r -> r.contains("numsearch.do")
                && r.contains("keyword=%E7%81%AB%E6%98%9F")));
        // The sleep and the looper idle let the portal's answer reach the list on the main thread
        // before the rows are counted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView rows = none.findViewById(R.id.ptr_listview);
        // Header and footer views are subtracted from the adapter count, so zero means no contact
        // rows; no toast is expected either.
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
