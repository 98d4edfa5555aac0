/*
 * Gets a single sign-on token and then a service ticket with xUtils HTTP GET requests, and reports
 * each outcome to the caller's Handler. requestToken reads the current user, hashes the
 * AES-encrypted password with MD5, signs the request and, on a "0" result, saves the returned
 * token in preferences under "token". requestTicket reads that saved token, so it needs an earlier
 * successful requestToken; without one it sends an empty token. Both signatures and the password
 * hash come from getMd5Value.
 */
package com.eldero.android.product.base.jssdk.intent.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.utils.DateUtils;
import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.util.AESUtil;
import com.eldero.android.product.application.nbzw.user.UserBlf;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Service辅助类。
 * 负责获取单点登录接口的token和ticket，并提供md5方法
 */
public class WebViewBlf {

    //获取token的成功标识
    public static final int TOKEN_CODE = 1111;
    //获取ticket的成功标识
    public static final int TICKET_CODE = 2222;

    /**
     * Receives TOKEN_CODE and TICKET_CODE messages; handleMessage is called directly, so each
     * message runs on the callback's thread and skips the message queue.
     */
    private Handler handler;
    private Context context;

    //结果通过handler返回
    public WebViewBlf(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * 获取单点登录接口的token
     */
    public void requestToken() {
        //获取登录的登录名，密码等
        UserBlf ub = new UserBlf();

        UserEntity user = ub.getUser();
        // With no stored user, no request is sent and the handler is never told.
        if (user != null) {
            String password = "";
            // If encryption throws, password stays empty and the request is still sent with it.
            try {
                password = AESUtil.Encrypt(user.getLoginPass(), BaseConfig.KEY);
                //密码再经过md5加密
                password = getMd5Value(password);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String loginname = user.getLoginName();
            long time = new Date().getTime();
            String ctime = DateUtils.format(time);

            // The sign is built from the service code twice, the literal "pwd" and ctime; the same
            // ctime goes into the URL's time parameter, and requestTicket uses the same recipe.
            String signbase = "YOUR_SERVICE_CODE" + "YOUR_SERVICE_CODE" + "pwd" + ctime;
            String sign = getMd5Value(signbase);

            //生成链接
            String url2 = "https://auth.example/sso/servlet/simpleauth?method=idValidation&servicecode=YOUR_SERVICE_CODE&time=" + ctime
                    + "&sign=" + sign
                    + "&loginname=" + loginname
                    + "&orgcoding=&encryptiontype=3"
                    + "&password=" + password
                    + "&datatype=json";

            RequestParams params = new RequestParams(url2);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    // A network error also posts TOKEN_CODE, so TOKEN_CODE only means the request
                    // ended; the receiver must read "token" from preferences to know whether it
                    // succeeded.
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = TOKEN_CODE;
                        handler.handleMessage(msg);
                    }
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String arg0) {
                    try {
                        JSONObject json = new JSONObject(arg0);
                        String result = json.optString("result");
                        // Any result other than "0" leaves the earlier saved token, if any, in
                        // place.
                        if (result.equals("0")) {
                            //登录成功，保存token
                            String token = json.optString("token", "");
                            PrefsUtil.put(context, "token", token);
                        }
                        // The handler is told whatever the result value, but a response that fails
                        // JSON parsing skips the notification.
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = TOKEN_CODE;
                            handler.handleMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

        }

    }

    public void requestTicket() {
        long time = new Date().getTime();
        String ctime = DateUtils.format(time);

        String signbase = "YOUR_SERVICE_CODE" + "YOUR_SERVICE_CODE" + "pwd" + ctime;
        String sign = getMd5Value(signbase);
        // Falls back to an empty string when no token has been saved yet.
        String token = (String) PrefsUtil.get(context, "token", "");//获取token

        String url = "http://auth.example/sso/servlet/simpleauth?method=generateST&servicecode=YOUR_SERVICE_CODE&time="
                + ctime + "&sign=" + sign + "&proxyapp=YOUR_SERVICE_CODE&token=" + token + "&datatype=json";

        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // On a network error the failure is only logged, and no message reaches the
                // handler.
                Log.d("HC", arg0.toString());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject json = new JSONObject(arg0);
                    String result = json.optString("result");
                    // Only a "0" result sends TICKET_CODE; msg.obj holds the "st" value, or an
                    // empty string if that field is missing.
                    if (result.equals("0")) {
                        //得到ticket
                        String ticket = json.optString("st", "");
                        Message msg = new Message();
                        msg.what = TICKET_CODE;
                        msg.obj = ticket;
                        handler.handleMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取md5加密字符串，结果为32位小写十六进制
     *
     * @param string 被加密的字符串
     */
    public String getMd5Value(String string) {
        String output = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Bytes come from the platform's default charset, so the hash depends on that
            // encoding.
            md.update(string.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = md.digest();
            for (int i = 0; i < bits.length; i++) {
                // Java bytes are signed, so negatives are shifted into 0..255; for example -1
                // becomes 255, giving "ff".
                int a = bits[i];
                if (a < 0)
                    a += 256;
                // Pads single hex digits, so 10 gives "0a"; the 16 digest bytes therefore always
                // give 32 characters.
                if (a < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(a));
            }
            output = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Returns an empty string if the MD5 algorithm is unavailable.
        return output;
    }

}
