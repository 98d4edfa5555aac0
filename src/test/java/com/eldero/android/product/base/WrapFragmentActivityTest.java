/*
 * Opens WrapFragmentActivity through its static intent helper from a plain Activity. It checks
 * which fragment fills wrap_fl for each type, and what the back key does. Type 2 opened from
 * "push" shows InfoListFragment; back then starts HomeSlideActivity and finishes. Type 1 opened
 * with an empty from shows ColumnScrollFragment; back then starts no activity.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.infolist.fragment.InfoListFragment;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic host: type 2 shows the topic's info list, type 1 its columns; back from a push opens the home. */
@RunWith(RobolectricTestRunner.class)
public class WrapFragmentActivityTest extends PortalTest {

    /**
     * Unwraps a HeaderViewListAdapter so header and footer rows are not counted. Only InfoEntity
     * rows are collected, so the expected count of 6 covers the topic's items alone.
     */
    static List<String> titles(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> out = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof InfoListEntity.InfoEntity) {
                out.add(((InfoListEntity.InfoEntity) adapter.getItem(i)).getInfotitle());
            }
        }
        return out;
    }

    /**
     * The caller is a bare, set-up Activity that serves only as the context the intent helper
     * launches from.
     */
    private static WrapFragmentActivity open(String from, int type, String id) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WrapFragmentActivity.intent(caller, id, "专题", type, from);
        return startNext(caller);
    }

    @Test
    public void topicListAndColumnsAndPushBack() throws Exception {
        final WrapFragmentActivity list = open("push", 2, "11");
        waitFor("the topic's items", () -> titles((ListView) list.findViewById(R.id.infolist)).size() == 6);
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.wrap_fl) instanceof InfoListFragment);
        assertTrue(texts(list.getWindow().getDecorView()).contains("专题"));
        // Because the screen was opened from "push", back starts the home screen before finishing.
        list.onBackPressed();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeSlideActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(list.isFinishing());

        final WrapFragmentActivity columns = open("", 1, "162");
        waitFor("the topic's columns", () -> texts(columns.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("要闻", "政务动态", "通知公告")));
        assertTrue(columns.getSupportFragmentManager().findFragmentById(R.id.wrap_fl) instanceof ColumnScrollFragment);
        // With an empty from, back starts nothing.
        columns.onBackPressed();
        assertNull(shadowOf(columns).getNextStartedActivity());
    }
}
