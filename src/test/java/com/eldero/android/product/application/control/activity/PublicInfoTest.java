/*
 * Checks the public-information list screen and the data layer behind its catalogue, both served
 * by the portal from PortalTest. The list test starts the screen with a title and resource id and
 * waits for the first page. It then scrolls to the end row to load the next page, taps a row and
 * checks the web page it opens. The catalogue test calls GongkaiBlf directly with a Handler that
 * copies each message, because Android recycles a Message after handleMessage returns. The
 * catalogue is fetched first, then read back from its stored copy.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.model.blf.GongkaiBlf;
import com.eldero.android.product.application.model.entity.GongkaiGridEntity;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public information: a catalogue entry's list, its next page, an item's page; the catalogue kept. */
@RunWith(RobolectricTestRunner.class)
public class PublicInfoTest extends PortalTest {

    /** Lays the list out again, as the next frame does after a scroll. */
    private static void relayout(View list) {
        // Measures at the list's current size so that a layout pass applies the new selection;
        // without it, getLastVisiblePosition still reports the old rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    @Test
    public void listPagesAndOpensAnItem() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", "政府文件");
        bundle.putString("resourceid", "x01");
        Intent intent = new Intent().putExtra("bundle", bundle);
        // The component is named by package and class name, with no Context behind it.
        intent.setClassName("com.eldero.android", XxgkListActivity.class.getName());
        final XxgkListActivity xxgk = Robolectric.buildActivity(XxgkListActivity.class, intent).setup().get();
        final SingleLayoutListView list = xxgk.findViewById(R.id.list);
        // The adapter count carries two rows beyond the items, so 12 means a first page of ten.
        waitFor("the first page", () -> list.getAdapter().getCount() == 10 + 2);
        assertTrue(texts(xxgk.getWindow().getDecorView()).contains("政府文件"));

        // Selecting the second-to-last row and laying out brings the last row into view, which is
        // checked before the idle scroll state asks for more.
        list.setSelection(list.getCount() - 2);
        relayout(list);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 15 means three more items, so the second page is shorter than the first.
        waitFor("the second page", () -> list.getAdapter().getCount() == 13 + 2);

        list.setSelection(3);
        relayout(list);
        // tapRow finds the row by its text, which is why row 3 is selected and laid out first.
        tapRow(xxgk.getWindow().getDecorView(), "政府文件第3号");
        ShadowActivity.IntentForResult item = shadowOf(xxgk).getNextStartedActivityForResult();
        assertEquals(NBWebViewActivity.class.getName(), item.intent.getComponent().getClassName());
        // The item opens NBWebViewActivity for a result, with its page address and its title as
        // extras.
        assertEquals("http://client.portal.example/jmportalnew/xxgk/g003.html", item.intent.getStringExtra("URL"));
        assertEquals("政府文件第3号", item.intent.getStringExtra("TITLE"));
    }

    @Test
    public void catalogueIsKept() throws Exception {
        final List<Message> got = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = new Message();
                // copyFrom keeps what, obj and the other fields after the original is recycled.
                copy.copyFrom(msg);
                got.add(copy);
            }
        };
        // Built without setup, so none of the screen's lifecycle runs; it only serves as the
        // second constructor argument.
        XxgkListActivity host = Robolectric.buildActivity(XxgkListActivity.class,
                new Intent().putExtra("bundle", new Bundle())).get();
        GongkaiBlf blf = new GongkaiBlf(handler, host);
        blf.getGongkaiGridList();
        waitFor("the catalogue", () -> !got.isEmpty());
        // The fetched catalogue arrives first, with what 111 and two entries.
        assertEquals(111, got.get(0).what);
        assertEquals(2, ((List<?>) got.get(0).obj).size());

        // Reading back from the database is expected to give the same two entries under what 112,
        // in the order checked below.
        blf.getGonkaiListByDb();
        waitFor("the kept catalogue", () -> got.size() == 2);
        List<GongkaiGridEntity> kept = (List<GongkaiGridEntity>) got.get(1).obj;
        assertEquals(112, got.get(1).what);
        assertEquals("政府文件", kept.get(0).getItemname());
        assertEquals("规划计划", kept.get(1).getItemname());
    }
}
