/*
 * Drives registration through UserPhoneLogin, UserPhoneRegisterOne and UserPhoneRegisterSecond,
 * reading the sent code from the latest toast, then checks the saved user, the login flag and the
 * three requests sent. The second test calls UserBlf directly, with a handler on the main looper
 * that copies each message, so the answers can be counted in order: a change refused for a wrong
 * code, the code request, the accepted change, then login with the new password.
 */
package com.eldero.android.product.base.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.user.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registration by phone (code sent, register, then login) and a password change. */
@RunWith(RobolectricTestRunner.class)
public class UserPhoneRegisterTest extends PortalTest {

    @Test
    public void registerByPhoneThenLogin() throws Exception {
        UserPhoneLogin login = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        login.findViewById(R.id.user_login_register).performClick();
        final UserPhoneRegisterOne one = startNext(login);
        ((EditText) one.findViewById(R.id.user_register_phone)).setText("13912345678");
        Thread.sleep(600); // taps closer than 0.5 s count as one double tap
        one.findViewById(R.id.user_register_next).performClick();
        // Waits for a toast of exactly six digits, so that any other toast shown first is not
        // taken as the code.
        waitFor("the code to be sent", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().matches("\\d{6}"));
        String code = ShadowToast.getTextOfLatestToast();
        final UserPhoneRegisterSecond second = startNext(one);

        ((EditText) second.findViewById(R.id.user_register_code)).setText(code);
        ((EditText) second.findViewById(R.id.user_register_password)).setText("New@2026pass");
        ((EditText) second.findViewById(R.id.user_register_confirm_password)).setText("New@2026pass");
        // The same pause keeps the submit click apart from the earlier tap.
        Thread.sleep(600);
        second.findViewById(R.id.user_register_submit).performClick();
        // Both register screens must be finishing before the stored user and the login flag are
        // read.
        waitFor("register and login to finish", () -> second.isFinishing() && one.isFinishing());
        UserInfoEntity user = new UserBlf(RuntimeEnvironment.getApplication(), null).getUserInfo();
        // A phone registration stores the phone number as the user id, here 13912345678.
        assertEquals("13912345678", user.getUserId());
        assertTrue(UserBlf.isLogin);
        for (String sent : java.util.Arrays.asList("sendcode.do", "regist.do", "login.do")) {
            // Each endpoint must be among the recorded requests; the assertion message names the
            // one that is missing.
            assertTrue(sent, portal.requests().stream().anyMatch(r -> r.contains("https://client.portal.example/jmportalnew/interfaces/" + sent)));
        }
    }

    @Test
    public void passwordChangeNeedsTheSentCode() throws Exception {
        final List<Message> answers = new ArrayList<Message>();
        UserBlf users = new UserBlf(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the looper recycles the original once
                // handleMessage returns.
                answers.add(Message.obtain(msg));
            }
        });
        UserInfoEntity change = new UserInfoEntity();
        change.setUserId("13900000009");
        change.setType("1");
        change.setPhone("13900000009");
        change.setPassword("Zl@2027pass");
        // "000000" was never sent, so the first update is refused as USER_UPDATE with the message
        // checked below.
        change.setCode("000000");
        users.requestUpdate(change);
        waitFor("the refusal", () -> answers.size() == 1);
        assertEquals(UserBlf.USER_UPDATE, answers.get(0).what);
        assertEquals("验证码错误", ((Bundle) answers.get(0).obj).getString("message"));
        // The refusal still reached updatepass.do, so the code is rejected by the server and not
        // by a check in the client.
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("https://client.portal.example/jmportalnew/interfaces/updatepass.do")));

        users.requestPhoneCode("13900000009");
        waitFor("the code", () -> answers.size() == 2);
        // The latest toast holds the code that requestPhoneCode sent, as in the register test.
        change.setCode(ShadowToast.getTextOfLatestToast());
        users.requestUpdate(change);
        waitFor("the change", () -> answers.size() == 3);
        assertEquals("true", ((Bundle) answers.get(2).obj).getString("result"));
        // Logging in with the new password shows the change took effect; the fourth answer is
        // USER_LOGIN with "true".
        users.requestLogin("13900000009", "Zl@2027pass", "1");
        waitFor("the login with the new password", () -> answers.size() == 4);
        assertEquals(UserBlf.USER_LOGIN, answers.get(3).what);
        assertEquals("true", ((Bundle) answers.get(3).obj).getString("result"));
    }
}
