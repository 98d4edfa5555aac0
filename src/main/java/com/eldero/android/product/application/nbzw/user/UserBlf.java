/*
 * Keeps the app's user account data and sends its account requests. Local user rows are read,
 * saved and deleted in the xUtils SQLite database "ningbo.db". Login, registration,
 * password-change, verification-code, ticket and collect requests go out over xUtils HTTP. Each
 * reply is handled asynchronously: the callback parses it, here or through ParserUser or
 * UserParserJson, then posts an android.os.Message to the Handler held by this object. The
 * message's what is a USER_* code, a numeric request code or BaseConfig.REQUEST_FAIL. Only the
 * two-argument constructor sets the Context, which getUserInfo, loginout and the error toasts read
 * directly.
 */
package com.eldero.android.product.application.nbzw.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.util.AESUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserBlf {

    public static boolean isLogin = false;
    /**
     * Each USER_* code does two jobs: xRequestOnThread uses it to choose a parser, and the result
     * Message carries it back as its what value.
     */
    public static int USER_REGISTER = 111;
    public static int USER_LOGIN = 222;
    public static int USER_PHONECODE = 333;
    public static int USER_MAILCODE = 444;
    public static int USER_UPDATE = 555;


    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it null.
     */
    private Context context;
    /**
     * Receives every result and failure message; the no-argument constructor makes a new Handler
     * for the calling thread instead.
     */
    private Handler handler;
    private DbManager db;
    private DbManager.DaoConfig dbconfig;
    /**
     * Password from the latest requestLoginPerson or requestLoginFR call, kept so the asynchronous
     * callbacks and requestInfoList codes 1 and 2 can pass it to ParserUser; a second login call
     * before the first reply arrives replaces it.
     */
    private String loginpass;
    /**
     * Static and reassigned on each getUserInfo call, so every instance shares the last value
     * loaded.
     */
    public static SharedPreferences sharedPreference;
    private String sharepre_logintype;

    public UserBlf() {
        // Both constructors build the same config (name, version 6, transactions on, no upgrade
        // listener), so they reach the same tables; keep the two in step.
        dbconfig = new DbManager.DaoConfig()
                .setDbName("ningbo.db")
                .setDbVersion(6)
                .setAllowTransaction(true)
                .setDbUpgradeListener(null);
        db = x.getDb(dbconfig);
        handler = new Handler();
    }

    public UserBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        dbconfig = new DbManager.DaoConfig()
                .setDbName("ningbo.db")
                .setDbVersion(6)
                .setAllowTransaction(true)
                .setDbUpgradeListener(null);
        db = x.getDb(dbconfig);
    }

    public UserInfoEntity getUserInfo() {
        // Maps the stored login_type (default "4" when absent) to a type filter. "1" matches type
        // "1", "2" matches type 0, "3" matches any of 2, 3, 4 or 5, and "4" matches type 1. For
        // example, preference "3" with a stored row of type 5 returns that row. Any other
        // preference value, no matching row or a DbException returns null.
        sharedPreference = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        sharepre_logintype = sharedPreference.getString("login_type", "4");
        UserInfoEntity userInfoEntity = null;
        try {
            if ("1".equals(sharepre_logintype)) {
                userInfoEntity = db.selector(UserInfoEntity.class).where("type", "=", sharepre_logintype).findFirst();
            } else if ("2".equals(sharepre_logintype)) {
                userInfoEntity = db.selector(UserInfoEntity.class).where("type", "=", 0).findFirst();
            } else if ("3".equals(sharepre_logintype)) {
                userInfoEntity = db.selector(UserInfoEntity.class).where("type", "in", new int[]{2, 3, 4, 5}).findFirst();
            } else if ("4".equals(sharepre_logintype)) {
                userInfoEntity = db.selector(UserInfoEntity.class).where("type", "=", 1).findFirst();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userInfoEntity;
    }

    public void deleteUser() {
        try {
            // An argument-less WhereBuilder.b() carries no condition, so every UserEntity row is
            // removed; errors are only printed.
            db.delete(UserEntity.class, WhereBuilder.b());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveUserInfo(UserInfoEntity userInfoEntity) {
        try {
            // A database failure is only printed, so the caller cannot tell whether the row was
            // written.
            db.save(userInfoEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public UserEntity getUser() {
        UserEntity userEntity = null;
        try {
            // Returns the first row of the full table, or null when the table is empty or the
            // query throws.
            List<UserEntity> list = db.selector(UserEntity.class).findAll();
            if (list != null && list.size() != 0)
                userEntity = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userEntity;
    }

    public void loginout(String type) {
        try {
            // Removes only the UserInfoEntity rows of the given type before any third-party
            // sign-out.
            db.delete(UserInfoEntity.class, WhereBuilder.b("type", "=", type));
            Platform platform = null;
            // Type "3" maps to Sina Weibo, "2" to QQ and "5" to WeChat; other types only delete
            // rows.
            if ("3".equals(type)) {
                platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
            } else if ("2".equals(type)) {
                platform = ShareSDK.getPlatform(context, QQ.NAME);
            } else if ("5".equals(type)) {
                platform = ShareSDK.getPlatform(context, Wechat.NAME);
            }

            if (null != platform) {
                // Authorization cookies are cleared only when the matching platform still reports
                // a valid authorization.
                if (platform != null && platform.isValid()) {
                    ShareSDK.removeCookieOnAuthorize(true);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人登录
     *
     * @param loginname
     * @param password
     */
    public void requestLoginPerson(String loginname, String password) {
        // Stored before the request so the asynchronous callback can hand it to the parser.
        loginpass = password;
        String requestUrl = "";
        try {
            // Name and password are each AES-encrypted with BaseConfig.KEY, then URL-encoded as
            // UTF-8, because the ciphertext travels in the query string of a GET URL.
            String strName = URLEncoder.encode(AESUtil.Encrypt(loginname, BaseConfig.KEY), "UTF-8");
            String strPass = URLEncoder.encode(AESUtil.Encrypt(password, BaseConfig.KEY), "UTF-8");
            requestUrl = BaseRequestUrl.getInstance().getLoginPersonUrl(strName, strPass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(requestUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonDate) {
                // A null, empty or "errorCode"-containing reply counts as failure and posts
                // REQUEST_FAIL with the fixed login-failure text.
                if (jsonDate == null || "".equals(jsonDate) || jsonDate.contains("errorCode")) {
                    Message msg = new Message();
                    msg.what = BaseConfig.REQUEST_FAIL;
                    msg.obj = "登录失败";
                    handler.sendMessage(msg);
                    return;
                }
                try {
                    ParserUser parserUser = new ParserUser(context, handler, db);
                    // The reply is decrypted with the same key and URL-decoded before parsing,
                    // with login code 1. Any exception from decrypting or parsing posts the same
                    // failure message as a bad reply.
                    parserUser.parserLogin(URLDecoder.decode(AESUtil.Decrypt(jsonDate, BaseConfig.KEY), "UTF-8"), loginpass, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = BaseConfig.REQUEST_FAIL;
                    msg.obj = "登录失败";
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors post REQUEST_FAIL with no obj, so handlers must accept a null
                // obj.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    public void requestLoginFR(String loginname, String password) {
        loginpass = password;
        // JSONObject.quote escapes each value, so a quote in the input cannot break the object;
        // for example a"b becomes "a\"b".
        String json = "{\"username\":" + JSONObject.quote(loginname) + ",\"password\":" + JSONObject.quote(password) + "}";
        try {
            // The whole JSON text is encrypted with BaseConfig.FRKEY, not the key used by
            // requestLoginPerson.
            json = AESUtil.Encrypt(json, BaseConfig.FRKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestUrl = BaseRequestUrl.getInstance().getLoginFRUrl();
        RequestParams params = new RequestParams(requestUrl);
        // Sends the encrypted text as a JSON body in a POST, unlike the GET used for personal
        // login.
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonDate) {
                if (jsonDate == null || "".equals(jsonDate) || jsonDate.contains("errorCode")) {
                    Message msg = new Message();
                    msg.what = BaseConfig.REQUEST_FAIL;
                    msg.obj = "登录失败";
                    handler.sendMessage(msg);
                    return;
                }
                ParserUser parserUser = new ParserUser(context, handler, db);
                // The reply goes to parserLoginFR as received, with no decryption, using login
                // code 3.
                parserUser.parserLoginFR(jsonDate, loginpass, 3);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    public void requestLogin(String loginid, String password, String type) {
        // Builds a form POST with the site, client type, UUID and version fields. The login id has
        // its spaces stripped, and the password is sent as its MD5 hex digest.
        String requestUrl = BaseRequestUrl.getInstance().getUserLoginUrl();
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("siteid", BaseConfig.SITEID);
        params.addBodyParameter("clienttype", BaseConfig.CLIENTTYPE);
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", BaseConfig.VERSION);
        params.addBodyParameter("loginid", trim(loginid));
        params.addBodyParameter("password", MD5.md5(password));
        params.addBodyParameter("type", type);
        // One Date supplies both fields, so uniquecode and tokenuuid are built from the same
        // millisecond value. The token is the MD5 of that timestamp, a fixed string and
        // BaseConfig.UUID.
        Date date = new Date();
        params.addBodyParameter("uniquecode", date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "318qwe" + BaseConfig.UUID));
        xRequestOnThread(params, USER_LOGIN);
    }

    /**
     * 注册
     *
     * @param userInfoEntity
     */
    public void requestRegister(UserInfoEntity userInfoEntity) {
        // Sends the same envelope as requestLogin, with fields copied from the entity. Unlike
        // requestLogin, the password is not hashed here; it is sent exactly as the entity holds
        // it.
        String requestUrl = BaseRequestUrl.getInstance().getUserRegisterUrl();
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("siteid", BaseConfig.SITEID);
        params.addBodyParameter("clienttype", BaseConfig.CLIENTTYPE);
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", BaseConfig.VERSION);
        params.addBodyParameter("loginid", userInfoEntity.getUserId());
        params.addBodyParameter("type", userInfoEntity.getType());
        params.addBodyParameter("name", userInfoEntity.getUserName());
        params.addBodyParameter("headurl", userInfoEntity.getHeadUrl());
        params.addBodyParameter("phone", userInfoEntity.getPhone());
        params.addBodyParameter("password", userInfoEntity.getPassword());
        params.addBodyParameter("phonecode", userInfoEntity.getCode());
        params.addBodyParameter("email", userInfoEntity.getEmail());
        Date date = new Date();
        params.addBodyParameter("uniquecode", date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "318qwe" + BaseConfig.UUID));
        xRequestOnThread(params, USER_REGISTER);
    }

    /**
     * 修改密码
     *
     * @param userInfoEntity
     */
    public void requestUpdate(UserInfoEntity userInfoEntity) {
        // Sends the same field set as requestRegister to the update URL under USER_UPDATE; its
        // reply is parsed by the register parser.
        String requestUrl = BaseRequestUrl.getInstance().getUserUpdateUrl();
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("siteid", BaseConfig.SITEID);
        params.addBodyParameter("clienttype", BaseConfig.CLIENTTYPE);
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", BaseConfig.VERSION);
        params.addBodyParameter("loginid", userInfoEntity.getUserId());
        params.addBodyParameter("type", userInfoEntity.getType());
        params.addBodyParameter("name", userInfoEntity.getUserName());
        params.addBodyParameter("headurl", userInfoEntity.getHeadUrl());
        params.addBodyParameter("phone", userInfoEntity.getPhone());
        params.addBodyParameter("password", userInfoEntity.getPassword());
        params.addBodyParameter("phonecode", userInfoEntity.getCode());
        params.addBodyParameter("email", userInfoEntity.getEmail());
        Date date = new Date();
        params.addBodyParameter("uniquecode", date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "318qwe" + BaseConfig.UUID));
        xRequestOnThread(params, USER_UPDATE);
    }

    public void requestPhoneCode(String phonenum) {
        // The trimmed number is placed inside the URL by BaseRequestUrl, so this POST carries no
        // body parameters.
        String requestUrl = BaseRequestUrl.getInstance().getPhoneCode(trim(phonenum));
        RequestParams params = new RequestParams(requestUrl);
        xRequestOnThread(params, USER_PHONECODE);
    }

    public void requestMailCode(String mailnum) {
        // Works like requestPhoneCode, with the trimmed mail address placed in the URL.
        String requestUrl = BaseRequestUrl.getInstance().getMailCode(trim(mailnum));
        RequestParams params = new RequestParams(requestUrl);
        xRequestOnThread(params, USER_MAILCODE);
    }

    public void xRequestOnThread(RequestParams params, final int requestCode) {
        // Asynchronous POST despite the name; the reply is dispatched on requestCode.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                Log.i("fpp123", "usersuccessJson" + successJson);
                UserParserJson userParserJson = new UserParserJson(context);
                // Register, login and update replies post a Bundle as obj, and phone and mail code
                // replies post a String. Request codes other than the five USER_* values post
                // nothing.
                if (requestCode == USER_REGISTER) {
                    Bundle bundle = userParserJson.parserUserRegister(successJson);
                    Message msg = new Message();
                    msg.what = USER_REGISTER;
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                } else if (requestCode == USER_LOGIN) {
                    Bundle bundle = userParserJson.parserUserLogin(successJson);
                    Message msg = new Message();
                    msg.what = USER_LOGIN;
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                } else if (requestCode == USER_PHONECODE) {
                    String result = userParserJson.parserSendCode(successJson);
                    Message msg = new Message();
                    msg.what = USER_PHONECODE;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else if (requestCode == USER_MAILCODE) {
                    String result = userParserJson.parserSendCode(successJson);
                    Log.i("fpp123", "USER_MAILCODE" + result);
                    Message msg = new Message();
                    msg.what = USER_MAILCODE;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else if (requestCode == USER_UPDATE) {
                    Log.i("fpp123", "改密结果" + successJson);
                    // Password-change replies are parsed with the register parser, so they yield
                    // the same Bundle shape.
                    Bundle bundle = userParserJson.parserUserRegister(successJson);
                    Message msg = new Message();
                    msg.what = USER_UPDATE;
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A toast is shown only for register and login failures, and it needs a non-null
                // context. Every code then gets REQUEST_FAIL with a null obj.
                if (requestCode == USER_REGISTER) {
                    ToastUtils.showShort(context.getString(R.string.user_register_fail));
                } else if (requestCode == USER_LOGIN) {
                    ToastUtils.showShort(context.getString(R.string.user_login_fail));
                }
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    public void requestCollect(String userid, String dcode, String itemId, String itemItem, String webid) {
        // Goes through requestInfoList with code 19; a reply whose result is "0" posts a message
        // whose what is 19.
        String requestUrl = BaseRequestUrl.getInstance().getCollect(userid, dcode, itemId, itemItem, webid);
        requestInfoList(requestUrl, 19);
    }

    public void requestCancleCollect(String userid, String itemId, String itemname, String webid, String dcode) {
        // Same path as requestCollect but with code 23; its parameter order differs from
        // requestCollect.
        String requestUrl = BaseRequestUrl.getInstance().getCancleCollect(userid, itemId, itemname, webid, dcode);
        requestInfoList(requestUrl, 23);
    }

    public String trim(String str) {
        // Trims the ends, then removes every remaining space character; for example " 138 0013 "
        // becomes "1380013". Only U+0020 is removed inside the text, so an inner tab stays. str
        // must be non-null.
        String resultStr = str.trim().replaceAll(" ", "");
        return resultStr;
    }

    /**
     * 获取ticket信息
     *
     * @param loginname
     * @param password
     */
    public void getTicketInfo(String loginname, String password) {
        String strPass = "";
        String strName = "";
        try {
            // Uses the one-argument URLEncoder.encode, which relies on the platform default
            // charset rather than the explicit UTF-8 of requestLoginPerson.
            strName = URLEncoder.encode(AESUtil.Encrypt(loginname, BaseConfig.KEY));
            strPass = URLEncoder.encode(AESUtil.Encrypt(password, BaseConfig.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestUrl = BaseRequestUrl.getInstance().getTicketInfo(strName, strPass);
        RequestParams params = new RequestParams(requestUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonDate) {
                // An empty or null reply posts REQUEST_FAIL with a fixed no-ticket text.
                if (TextUtils.isEmpty(jsonDate)) {
                    Message msg = new Message();
                    msg.what = BaseConfig.REQUEST_FAIL;
                    msg.obj = "未检索到该用户的票据信息";
                    handler.sendMessage(msg);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonDate);
                        // Success is decided by comparing the trimmed errmsg with a fixed success
                        // text. On a match, what is 55 and obj is the result string; otherwise
                        // errmsg becomes obj under REQUEST_FAIL.
                        if ("成功".equals(jsonObject.getString("errmsg").trim())) {
                            Message msg = new Message();
                            msg.what = 55;
                            msg.obj = jsonObject.getString("result");
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = BaseConfig.REQUEST_FAIL;
                            msg.obj = jsonObject.getString("errmsg");
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or lacks errmsg or result, is only
                        // printed, and no message reaches the handler.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors report the same no-ticket text as an empty reply.
                Message msg = new Message();
                msg.what = BaseConfig.REQUEST_FAIL;
                msg.obj = "未检索到该用户的票据信息";
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    public void requestInfoList(String requestUrl, final int requestCode) {
        // Generic GET whose reply handling depends on requestCode; the collect methods and other
        // callers pass their URL and code.
        RequestParams params = new RequestParams(requestUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonDate = jsonObject.toString();
                // Same failure test as the login methods. what stays REQUEST_FAIL except for code
                // 1, which becomes 50, and code 48, which becomes 49. Code 19 gets the
                // collect-failure text, and other codes get a null obj.
                if (jsonDate == null || "".equals(jsonDate) || jsonDate.contains("errorCode")) {
                    Message msg = new Message();
                    msg.what = BaseConfig.REQUEST_FAIL;
                    if (requestCode == 19) {
                        msg.obj = "收藏失败";
                    } else if (requestCode == 1) {
                        msg.what = 50;
                        msg.obj = "登录失败";
                    } else if (requestCode == 48) {
                        msg.what = 49;
                        msg.obj = "验证失败";
                    }
                    handler.sendMessage(msg);
                    return;
                }
                // A new ParserUser per reply shares this object's context, handler and database.
                ParserUser parserUser = new ParserUser(context, handler, db);

                // Codes 1 and 2 both parse as a login with the stored loginpass; code 4, code 24
                // and code 48 each go to their own parser.
                if (requestCode == 1) {// 个人登录接口
                    parserUser.parserLogin(jsonDate, loginpass, requestCode);
                } else if (requestCode == 2) {
                    parserUser.parserLogin(jsonDate, loginpass, requestCode);
                } else if (requestCode == 4) {
                    parserUser.parserDosCount(jsonDate, requestCode);
                } else if (requestCode == 24) {// 我的信件箱
                    parserUser.parserLettersCount(jsonDate, requestCode);
                } else if (requestCode == 48) {
                    parserUser.parserPwdCheck(jsonDate, requestCode);
                } else {

                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonDate);
                        // Success means result equals "0"; any other value posts REQUEST_FAIL. The
                        // message text is copied into obj only when present. A missing or null
                        // result posts nothing.
                        if (!jsonObject1.isNull("result")) {
                            Message msg = new Message();
                            if ("0".equals(jsonObject1.getString("result"))) {
                                // Only codes 19 and 23 set what to the request code; for other
                                // codes in this branch, what keeps its default.
                                if (requestCode == 19) {
                                    msg.what = requestCode;
                                } else if (requestCode == 23) {
                                    msg.what = requestCode;
                                }

                                if (!jsonObject1.isNull("message")) {
                                    msg.obj = jsonObject1.getString("message");
                                }
                                handler.sendMessage(msg);
                            } else {
                                msg.what = BaseConfig.REQUEST_FAIL;
                                if (!jsonObject1.isNull("message")) {
                                    msg.obj = jsonObject1.getString("message");
                                }
                                handler.sendMessage(msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors post REQUEST_FAIL with no obj for every request code, including
                // the collect codes.
                Message msg = new Message();
                msg.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }
}
