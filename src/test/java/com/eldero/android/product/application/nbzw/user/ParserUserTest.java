/*
 * Tests ParserUser without the portal. Each parse posts a Message to a main-looper Handler that
 * copies it into messages, and next() idles the looper and takes the oldest copy. Personal answers
 * are JSON with an AES-encrypted idnum, while legal-person answers arrive wholly encrypted with
 * FRKEY. On success the message's what equals the login type passed in and a UserEntity can be
 * read back through UserBlf; a refusal or non-JSON text gives what 50 with any error text in obj.
 * setUp deletes any stored user, so getUser sees only the current parse.
 */
package com.eldero.android.product.application.nbzw.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login answers' parser and the AES scheme the login rests on. */
@RunWith(RobolectricTestRunner.class)
public class ParserUserTest {

    private final List<Message> messages = new ArrayList<Message>();
    private ParserUser parser;

    @Before
    public void setUp() {
        new UserBlf().deleteUser();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the original is recycled once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        DbManager db = x.getDb(MyApplication.daoConfig);
        parser = new ParserUser(RuntimeEnvironment.getApplication(), handler, db);
    }

    private Message next() {
        shadowOf(Looper.getMainLooper()).idle();
        // remove(0) throws when no message arrived, which fails the test at that point.
        return messages.remove(0);
    }

    @Test
    public void aesRoundTripWithTheAppKey() throws Exception {
        // Encrypting with KEY must change the text, and decrypting with KEY must restore it.
        String sealed = AESUtil.Encrypt("Zs@2026pass", BaseConfig.KEY);
        assertNotEquals("Zs@2026pass", sealed);
        assertEquals("Zs@2026pass", AESUtil.Decrypt(sealed, BaseConfig.KEY));
        // The wrong key makes Decrypt return null instead of throwing, and a key like "short"
        // makes Encrypt return null.
        assertNull(AESUtil.Decrypt(sealed, BaseConfig.FRKEY));
        assertNull(AESUtil.Encrypt("x", "short"));
    }

    @Test
    public void personalAnswerSavesUserOrReportsError() throws Exception {
        // result 0 is success; the idnum is sent encrypted and expected back decrypted, the
        // password is stored encrypted with KEY, and the last argument, 1, returns as what.
        parser.parserLogin("{\"result\":\"0\",\"userid\":\"u7\",\"loginname\":\"wangwu\",\"username\":\"王五\",\"idnum\":\""
                + AESUtil.Encrypt("330200198001010033", BaseConfig.KEY) + "\"}", "pw-7", 1);
        assertEquals(1, next().what);
        UserEntity user = new UserBlf().getUser();
        assertEquals("wangwu", user.getLoginName());
        assertEquals("330200198001010033", user.getIdnum());
        assertEquals("pw-7", AESUtil.Decrypt(user.getLoginPass(), BaseConfig.KEY));
        // A personal login is stored with user type g.
        assertEquals("g", user.getUserType());

        // result 1 is a refusal: what is 50 and obj carries errmsg.
        parser.parserLogin("{\"result\":\"1\",\"errmsg\":\"用户名或密码错误\"}", "bad", 1);
        Message refused = next();
        assertEquals(50, refused.what);
        assertEquals("用户名或密码错误", refused.obj);

        // an answer that is not JSON reports a failed login too
        parser.parserLogin("Service Unavailable", "pw", 1);
        assertEquals(50, next().what);
    }

    @Test
    public void legalPersonAnswerIsDecryptedWithItsKey() throws Exception {
        String ok = "{\"retcode\":\"0\",\"userBasicInfo\":{\"userid\":\"f9\",\"username\":\"nb-corp\",\"orgType\":\"1\"},"
                + "\"appBasicInfo\":{\"appConEntName\":\"宁波示例公司\",\"uniscid\":\"9133\"}}";
        // The whole answer is encrypted with FRKEY; retcode 0 is success, and type 3 returns as
        // what.
        parser.parserLoginFR(AESUtil.Encrypt(ok, BaseConfig.FRKEY), "fr-pw", 3);
        assertEquals(3, next().what);
        UserEntity user = new UserBlf().getUser();
        // A legal-person login is stored with type f, its login name from userBasicInfo.username
        // and its company name from appBasicInfo.
        assertEquals("f", user.getUserType());
        assertEquals("nb-corp", user.getLoginName());
        assertEquals("宁波示例公司", user.getAppConEntName());

        parser.parserLoginFR(AESUtil.Encrypt("{\"retcode\":\"1\",\"retmsg\":\"账号已锁定\"}", BaseConfig.FRKEY), "x", 3);
        Message refused = next();
        assertEquals(50, refused.what);
        assertEquals("账号已锁定", refused.obj);
    }
}
