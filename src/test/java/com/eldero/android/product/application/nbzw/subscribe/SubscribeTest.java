/*
 * Takes a subscription through its whole life. The my-subscriptions screen starts empty, and its
 * add button opens the column list, where tapping the first column stores it. After a pause and
 * resume the screen lists that column, opens it in a WrapFragmentActivity and removes it through
 * the long-press menu. A second SubscribeBlf built on the column-list activity reads the stored
 * state, so the waits can watch storage instead of screen text. names() turns an adapter's
 * SubscribeEntity items into their resource names.
 */
package com.eldero.android.product.application.nbzw.subscribe;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.application.nbzw.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeBlf;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeEntity;
import com.eldero.android.product.base.WrapFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My subscriptions: classes and columns from the stand-in, a column added then removed, an item opened. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest extends PortalTest {

    @Test
    public void addThenRemoveASubscription() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<SubscribeMyListActivity> myController = Robolectric.buildActivity(SubscribeMyListActivity.class).setup();
        final SubscribeMyListActivity my = myController.get();
        waitFor("the empty list", () -> my.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);

        tap(my.findViewById(R.id.my_subscribe_add));
        final SubscribeListActivity all = startNext(my);
        final ListView columns = all.findViewById(R.id.subscribe_info_listview);
        waitFor("the columns of the first class", () -> names(columns).equals(Arrays.asList("政务动态", "通知公告")));
        // The row is built straight from the adapter, so the tap does not depend on the ListView
        // having laid out its children.
        View row = columns.getAdapter().getView(0, null, columns);
        tap(row.findViewById(R.id.subscribe_rl));
        // Column id 12 is the one whose removal request is checked at the end.
        final SubscribeBlf store = new SubscribeBlf(all, null);
        waitFor("the subscription to be stored", () -> store.isExist("12"));

        // Pausing and resuming makes the list below show the new subscription without building a
        // new activity.
        myController.pause().resume();
        final ListView mine = my.findViewById(R.id.my_subscribe_info_list);
        assertEquals(Arrays.asList("政务动态"), names(mine));
        // Position 1 holds the only subscription, both here and in the long click below.
        tapItem(mine, 1);
        WrapFragmentActivity column = startNext(my);
        final View columnRoot = column.getWindow().getDecorView();
        waitFor("the column's items", () -> texts(columnRoot).contains("市政务服务中心新增“一件事”联办窗口"));

        // The long click goes through the listener directly, with a null view.
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 1, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.dialog_cancle).performClick();
        // Removal must clear both the store and the list.
        waitFor("the subscription to be removed", () -> !store.isExist("12") && names(mine).isEmpty());
        // The removal must reach the portal as a mybookcates.do request with resourceid=12&type=2.
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("mybookcates.do") && r.contains("resourceid=12&type=2")));
        assertFalse(menu.isShowing());
    }

    /**
     * Items that are not SubscribeEntity are skipped; a null adapter gives an empty list.
     */
    static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof SubscribeEntity) {
                out.add(((SubscribeEntity) adapter.getItem(i)).getResourceName());
            }
        }
        return out;
    }
}
