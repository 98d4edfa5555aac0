/*
 * Runs InfoListModel.requestInfoList against resources 12, 13 and 99 and reads the results through
 * Answer. request starts a call and blocks until Answer holds a list or a failure, so every
 * assertion sees a finished answer. A first page (type 1) must be returned and stored, both in
 * queryInfoList and in preferences. A cursor page (type 2) must be returned but not stored. Empty
 * answers and refused connections must leave the stored pages untouched.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.product.PortalTest;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The info-list model: first page cached, later pages by cursor not cached, empty and failed answers. */
@RunWith(RobolectricTestRunner.class)
public class InfoListModelTest extends PortalTest {

    /** What the model called back with. */
    static class Answer implements InfoListConstract.RequestDataCallback {
        List<InfoListEntity.InfoEntity> list;
        String failed;

        @Override
        public void requestSuccessed(List<InfoListEntity.InfoEntity> l) {
            list = l;
        }

        @Override
        public void getNewsNum(String str) {
        }

        @Override
        public void requestFailed(String msg) {
            failed = msg;
        }

        @Override
        public void requestDetailSuccess(InfoListEntity.InfoEntity entity) {
        }

        /**
         * True once either a list or a failure message has arrived. getNewsNum and
         * requestDetailSuccess do nothing, so they never end the wait.
         */
        boolean done() {
            return list != null || failed != null;
        }
    }

    private static List<String> ids(List<InfoListEntity.InfoEntity> list) {
        List<String> out = new ArrayList<String>();
        for (InfoListEntity.InfoEntity e : list) {
            out.add(e.getInfoId());
        }
        return out;
    }

    private static Answer request(InfoListModel model, String resource, String topid, String orderid, int type, int count) throws Exception {
        final Answer answer = new Answer();
        model.requestInfoList(resource, topid, orderid, "", type, count, answer);
        waitFor("the model's answer", answer::done);
        return answer;
    }

    /**
     * Restores routing after each test, since emptyAndFailedAnswers leaves http.proxyPort pointing
     * at a closed port.
     */
    @After
    public void portalBack() {
        portal.routeThisJvm();
    }

    @Test
    public void firstPageIsCachedAndLaterPagesFollowTheCursor() throws Exception {
        InfoListModel model = new InfoListModel();
        Answer first = request(model, "12", "", "", 1, 4);
        assertEquals(Arrays.asList("12001", "12002", "12003", "12004"), ids(first.list));
        assertEquals(ids(first.list), ids(model.queryInfoList("12", 10)));
        // -1 is only the default value, so getting anything else shows that the first page was
        // written under the key infolist_12.
        assertNotEquals("-1", SPUtils.init().getString("infolist_12", "-1"));

        InfoListEntity.InfoEntity last = first.list.get(3);
        // The cursor comes from the last item of the first page: its top id and order id, with
        // type 2 asking for the page after it. Two items remain, 12005 and 12006.
        Answer next = request(model, "12", String.valueOf(last.getTopId()), String.valueOf(last.getOrderId()), 2, 4);
        assertEquals(Arrays.asList("12005", "12006"), ids(next.list));
        // a later page is shown, not cached
        assertEquals(4, model.queryInfoList("12", 10).size());
    }

    @Test
    public void emptyAndFailedAnswers() throws Exception {
        InfoListModel model = new InfoListModel();
        // Stores resource 13's first page first, so the later requests can be checked against its
        // 5 stored items.
        request(model, "13", "", "", 1, 10);
        // a resource with no items: an empty list, and the cache of another resource stays
        Answer empty = request(model, "99", "", "", 1, 10);
        assertTrue(empty.list.isEmpty());
        assertEquals(5, model.queryInfoList("13", 10).size());

        // Port 0 gets a free port, which is set as the proxy port and then closed. The next
        // request therefore goes to a port nothing listens on and fails.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        socket.close();
        Answer failed = request(model, "13", "", "", 1, 10);
        assertEquals("服务器异常,请求失败！", failed.failed);
        // A failed refresh keeps the 5 items stored earlier instead of clearing them.
        assertEquals(5, model.queryInfoList("13", 10).size());
    }
}
