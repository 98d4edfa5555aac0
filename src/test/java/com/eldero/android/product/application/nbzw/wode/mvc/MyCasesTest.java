/*
 * Logs in a personal user before each test, keeping a copy of every message the login and later
 * requests post to one main-looper handler, and deletes the stored user afterwards. One test opens
 * the consultation list (type "0") for that user, checks that only the user's letters appear,
 * opens one, and separately opens another letter by its query code. The other test requests the
 * user's cases and one case's detail through UserDosListBlf and finds the replies by their what
 * codes. Messages are copied on arrival because the looper recycles the originals after
 * handleMessage returns.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.activity.LettersListActivity;
import com.eldero.android.product.application.nbzw.wode.activity.MyConsultationContent;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine tab's consultations with a letter's detail, a letter by its code, and the user's cases with a case's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyCasesTest extends PortalTest {

    /**
     * Copies of every message posted to handler, in arrival order; login messages stay in it too,
     * so whats() lists them before a test's own replies.
     */
    private final List<Message> got = new ArrayList<Message>();
    private Handler handler;
    private UserEntity user;

    /** Logs in with the program's personal login. */
    @Before
    public void login() throws Exception {
        // A handled Message goes back to the pool and its fields are cleared, so storing msg
        // itself would leave later reads of what and obj empty.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = new Message();
                copy.copyFrom(msg);
                got.add(copy);
            }
        };
        final UserBlf userBlf = new UserBlf(RuntimeEnvironment.getApplication(), handler);
        userBlf.requestLoginPerson("zhangsan", "Zs@2026pass");
        // getUser stays null until the login reply is stored, hence the poll before reading it.
        waitFor("the login", () -> userBlf.getUser() != null);
        user = userBlf.getUser();
    }

    /** Logs out (the stored user outlives the test in xUtils' shared database). */
    @After
    public void logout() {
        // A fresh handler is enough here since only the stored user is deleted.
        new UserBlf(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).deleteUser();
    }

    @Test
    public void consultationsAndALetter() throws Exception {
        Intent intent = new Intent().putExtra("title", "我的咨询").putExtra("user", user).putExtra("type", "0");
        intent.setClassName("com.eldero.android", LettersListActivity.class.getName());
        final LettersListActivity letters = Robolectric.buildActivity(LettersListActivity.class, intent).setup().get();
        final View root = letters.getWindow().getDecorView();
        waitFor("the user's consultations", () -> texts(root).containsAll(Arrays.asList("社保转移手续咨询", "公积金提取条件")));
        // This letter is the one fetched by code below; its absence shows the list holds only the
        // logged-in user's consultations.
        assertFalse(texts(root).contains("小区噪音投诉"));

        tapRow(root, "社保转移手续咨询");
        MyConsultationContent letter = startNext(letters);
        assertTrue(texts(letter.getWindow().getDecorView()).containsAll(Arrays.asList("我的咨询", "社保转移手续咨询",
                "从外地转入宁波的社保需要哪些材料？", "市人力社保局")));

        // These extras carry a query code and search id instead of a user, so the screen loads
        // that single letter by its code.
        Intent byCode = new Intent().putExtra("from", "1").putExtra("questcode", "TS20260310001").putExtra("searchid", "16");
        byCode.setClassName("com.eldero.android", MyConsultationContent.class.getName());
        final MyConsultationContent scanned = Robolectric.buildActivity(MyConsultationContent.class, byCode).setup().get();
        waitFor("the letter by its code", () -> texts(scanned.getWindow().getDecorView()).contains("小区噪音投诉"));
        assertTrue(texts(scanned.getWindow().getDecorView()).containsAll(Arrays.asList("投诉", "夜间施工噪音扰民。", "区城管局")));
    }

    @Test
    public void casesAndACaseDetail() throws Exception {
        UserDosListBlf blf = new UserDosListBlf(RuntimeEnvironment.getApplication(), handler);
        blf.requestDosList(user.getUserId(), "1", 1);
        // what 5 marks the case list reply; waiting on it keeps getDosList from reading before the
        // list is stored.
        waitFor("the cases", () -> whats().contains(5));
        // getDosList takes user, page, status while requestDosList took user, status, page; the
        // stored list holds one case under status "1" and none under "3".
        assertEquals(1, blf.getDosList(user.getUserId(), 1, "1").size());
        assertEquals(0, blf.getDosList(user.getUserId(), 1, "3").size());

        blf.requestDoDetail("P20261101");
        waitFor("the case detail", () -> whats().contains(47));
        // indexOf(47) finds the detail reply in arrival order, and the same index in got holds its
        // message, whose obj is the parsed entity.
        UserDosDetailEntity detail = (UserDosDetailEntity) got.get(whats().indexOf(47)).obj;
        // The detail is rendered as HTML with each label in a span, which is why the checks
        // include the closing span tag.
        String html = blf.getDosDetailContent(detail);
        assertTrue(html.contains("申报号：</span>P20261101"));
        assertTrue(html.contains("查询密码：</span>8866"));
        assertTrue(html.contains("办理状态：</span>在办"));
    }

    /**
     * Indexes match got one for one, since both are built in the same order.
     */
    private List<Integer> whats() {
        List<Integer> w = new ArrayList<Integer>();
        for (Message m : got) {
            w.add(m.what);
        }
        return w;
    }
}
