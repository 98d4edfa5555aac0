/*
 * Requests the powers categories and then category c1's powers through QuanliListBlf, and checks
 * what the two answers left in ningbo.db. Each request is awaited until the handler has seen its
 * what code, 14 and then 15, before the next step runs.
 */
package com.eldero.android.product.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.product.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The powers categories (showCategory.do) and a category's powers list (showQlList.do). */
@RunWith(RobolectricTestRunner.class)
public class PowersListTest extends PortalTest {

    @Test
    public void categoriesAndPowersAreStored() throws Exception {
        // Only the what codes are kept; the waitFor conditions poll this list.
        final List<Integer> got = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        QuanliListBlf blf = new QuanliListBlf(RuntimeEnvironment.getApplication(), handler);
        blf.requestShowCategory();
        waitFor("the categories", () -> got.contains(14));
        // This request is issued only after code 14 has arrived. It passes an empty second
        // argument and page 0.
        blf.requestShowQlList("c1", "", 0);
        waitFor("the powers list", () -> got.contains(15));

        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("ningbo.db").setDbVersion(6)
                .setAllowTransaction(true).setDbUpgradeListener(null));
        // Categories are stored with infotype "t" and an empty belong. The expected order is the
        // order in which the rows come back.
        List<ThemsEntity> categories = db.selector(ThemsEntity.class).where("infotype", "=", "t")
                .and("belong", "=", "").findAll();
        List<String> names = new ArrayList<String>();
        for (ThemsEntity c : categories) {
            names.add(c.getName());
        }
        assertEquals(java.util.Arrays.asList("行政许可", "行政确认", "公共服务"), names);
        // Powers are stored with an empty infotype and an empty belong. Each name is checked
        // together with its department's full name.
        List<ThemsEntity> powers = db.selector(ThemsEntity.class).where("infotype", "=", "")
                .and("belong", "=", "").findAll();
        List<String> items = new ArrayList<String>();
        for (ThemsEntity p : powers) {
            items.add(p.getName() + "/" + p.getDeptallname());
        }
        assertEquals(java.util.Arrays.asList("企业设立登记/市市场监督管理局登记注册处",
                "企业名称变更/市市场监督管理局登记注册处"), items);
    }
}
