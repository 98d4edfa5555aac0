package com.eldero.android.product.base.jssdk.blf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.nbzw.LoginTest;
import com.eldero.android.product.config.BaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The Alipay account behind an auth code, read from the stand-in (nothing in the app calls
 * AliUserBlf, so it is run directly). Its check and bind requests are POSTs on a new loopj client
 * each time, which the tests can't route to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AliUserBlfTest extends PortalTest {

    @Test
    public void authCodeGivesTheAlipayUserOrAFailure() throws Exception {
        final List<Message> answers = new ArrayList<Message>();
        // The message is copied because the looper recycles the original once handleMessage
        // returns.
        AliUserBlf blf = new AliUserBlf(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        });
        // Each call answers with exactly one message: the first one carries the account, and an
        // expired code brings a second one.
        blf.requestAliUser("auth-zhangsan-01");
        waitFor("the Alipay user", () -> answers.size() == 1);
        assertEquals(36, answers.get(0).what);
        AliUserEntity user = (AliUserEntity) answers.get(0).obj;
        assertEquals("2088000000000001", user.getUserid());
        assertEquals("张三", user.getRealname());
        assertEquals("330200199005010011", user.getCertno());

        blf.requestAliUser("expired-code");
        waitFor("the refusal", () -> answers.size() == 2);
        // A refused code comes back with BaseConfig.REQUEST_FAIL and the refusal text as obj.
        assertEquals(BaseConfig.REQUEST_FAIL, answers.get(1).what);
        assertEquals("授权失败", answers.get(1).obj);
    }
}
