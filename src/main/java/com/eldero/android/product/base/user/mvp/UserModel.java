/*
 * Keeps the signed-in user's record in the local xUtils database and talks to the account server
 * for login, registration or profile update, and phone or mail verification codes, plus
 * third-party sign-in through ShareSDK. Each network call is asynchronous and reports back only
 * through a UserConstract.RequestCallback, whose requestSuccessed or requestFailed carries either
 * nothing, an entity or a message string. A successful password login stores the returned entity
 * through saveUserInfo. getUserInfo later reads it back, using the login_type preference to decide
 * which stored type values count. loginout reverses this by deleting the rows of one type and
 * clearing the ShareSDK authorization cookie for the matching platform.
 */
package com.eldero.android.product.base.user.mvp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenghj.android.utilslibrary.JLog;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.base.jssdk.utils.ElderoJSSDKUtil;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserModel {

    /**
     * Database handle from the application's shared config, opened in the constructor and used by
     * getUserInfo, saveUserInfo and loginout.
     */
    private DbManager mDbManager;

    /**
     * Request codes passed to xRequestOnThread so its callbacks know which reply to expect:
     * registration forwards the server's own message, while verification codes fall back to a
     * fixed failure text.
     */
    private static int USER_REGISTER = 2;
    private static int USER_CODE = 3;



    public UserModel(){
        mDbManager = x.getDb(MyApplication.daoConfig);
    }

    /**
     * Maps the stored login_type preference (default "1") to a filter on the entity's type column
     * and returns the first match. "1" matches type 1, "2" matches type 0, "3" any of 2–5 and "4"
     * any of 1–5. Any other preference value, no matching row, or a database error gives null, so
     * callers must handle null.
     */
    public UserInfoEntity getUserInfo(){
        String logintype = SPUtils.init().getString("login_type","1");
        UserInfoEntity userInfoEntity = null;
        try {
            if("1".equals(logintype)){
                userInfoEntity = mDbManager.selector(UserInfoEntity.class).where("type", "=", logintype).findFirst();
            }else if("2".equals(logintype)){
                userInfoEntity = mDbManager.selector(UserInfoEntity.class).where("type","=",0).findFirst();
            }else if("3".equals(logintype)){
                userInfoEntity = mDbManager.selector(UserInfoEntity.class).where("type","in",new int[]{2,3,4,5}).findFirst();
            }else if("4".equals(logintype)){
                userInfoEntity = mDbManager.selector(UserInfoEntity.class).where("type","in",new int[]{1,2,3,4,5}).findFirst();
            }
        }catch (DbException e){
            e.printStackTrace();
        }
        return userInfoEntity;
    }

    /**
     * Inserts the entity or overwrites the row with the same id; a database error is only logged,
     * so the caller cannot tell that the save failed.
     */
    public void saveUserInfo(UserInfoEntity userInfo){
        try {
            mDbManager.saveOrUpdate(userInfo);
        }catch (DbException e){
            e.printStackTrace();
        }

    }

    /**
     * Clears the JS SDK login state, then deletes every stored user whose type equals the given
     * string. Types "2", "3" and "5" select QQ, Sina Weibo and WeChat; "4" and any other value
     * select no platform, so only the local rows go.
     */
    public void loginout(String type){
        try {
            ElderoJSSDKUtil.LoginOut(UtilsInit.getContext());
            mDbManager.delete(UserInfoEntity.class, WhereBuilder.b("type","=",type));
            Platform platform = null;
            if("3".equals(type)){
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            }else if("4".equals(type)){
                // no platform to clear for type 4
            }else if("2".equals(type)){
                platform = ShareSDK.getPlatform(QQ.NAME);
            }else if("5".equals(type)){
                platform = ShareSDK.getPlatform(Wechat.NAME);
            }
            // The authorization cookie is cleared only when a platform was chosen and it still
            // holds a valid authorization.
            if(platform != null){
                if(platform.isAuthValid()){
                    ShareSDK.removeCookieOnAuthorize(true);
                }
            }

        }catch (DbException e){
            e.printStackTrace();
        }
    }
    /**
     * 请求用户登录
     * @param loginid
     * @param password
     * @param callback
     */
    public void requestLogin(String loginid, String password, final String type, final UserConstract.RequestCallback callback) {
        String requestUrl = BaseRequestUrl.getInstance().getUserLoginUrl();

        // The password goes into the body as its MD5 hex digest rather than as typed.
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", "5.3.0");
        params.addBodyParameter("loginid", loginid);
        params.addBodyParameter("password", MD5.md5(password));
        params.addBodyParameter("type", type);
        // One Date feeds both uniquecode and tokenuuid, so the server can rebuild the token from
        // the timestamp it receives: a millisecond value t is sent as uniquecode "t" and hashed as
        // t, then the fixed middle string, then the device UUID.
        Date date = new Date();
        params.addBodyParameter("uniquecode", "" + date.getTime());
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + BaseConfig.UUID));
        // xUtils turns the response body into a UserInfoEntity. Only a result field of exactly
        // "true" counts as success, and the entity is saved before the caller is told, so
        // getUserInfo already sees it inside requestSuccessed.
        x.http().post(params, new Callback.CommonCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                String loginResult = result.getResult();
                JLog.v("==onSuccess==" + result.getHeadurl());
                if(null != loginResult && "true".equals(loginResult)) {
                    saveUserInfo(result);
                    callback.requestSuccessed(null);
                }else {
                    callback.requestFailed(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or conversion failures report a localized generic login-failure text
                // instead of any server message.
                callback.requestFailed(UtilsInit.getContext().getResources().getString(R.string.user_login_fail));
            }

            // Cancellation sends nothing to the callback, so the caller receives no answer in that
            // case.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 请求用户注册或者修改用户信息
     *
     * @param isRegister 正在注册还是修改用户信息
     * @param callback
     */
    public void requestRegister(UserInfoEntity userInfoEntity, boolean isRegister, UserConstract.RequestCallback callback) {
        String requestUrl;
        // isRegister only picks the endpoint; register and update send the same set of fields
        // taken from the entity.
        if(isRegister) {
            requestUrl = BaseRequestUrl.getInstance().getUserRegisterUrl();
        }else {
            requestUrl = BaseRequestUrl.getInstance().getUserUpdateUrl();
        }
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", "5.3.0");
        params.addBodyParameter("loginid", userInfoEntity.getLoginid());
        params.addBodyParameter("type", userInfoEntity.getType());
        params.addBodyParameter("name", userInfoEntity.getName());
        params.addBodyParameter("headurl", userInfoEntity.getHeadurl());
        params.addBodyParameter("phone", userInfoEntity.getPhone());
        // Unlike requestLogin, the password is sent exactly as held on the entity, with no MD5
        // step here.
        params.addBodyParameter("password", userInfoEntity.getPassword());
        params.addBodyParameter("phonecode", userInfoEntity.getCode());
        params.addBodyParameter("email", userInfoEntity.getEmail());
        Date date = new Date();
        params.addBodyParameter("uniquecode", "" + date.getTime());
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + BaseConfig.UUID));
        xRequestOnThread(params, USER_REGISTER, callback);
    }

    /**
     * 请求手机验证码
     * @param phonenum
     * @param callback
     */
    public void requestPhoneCode(String phonenum, UserConstract.RequestCallback callback) {
        // BaseRequestUrl builds the phone number into the URL, so this POST carries no body
        // parameters.
        String requestUrl = BaseRequestUrl.getInstance().getPhoneCode(phonenum);
        RequestParams params = new RequestParams(requestUrl);
        xRequestOnThread(params, USER_CODE, callback);
    }

    /**
     * 请求邮箱验证码
     * @param mailnum
     * @param callback
     */
    public void requestMailCode(String mailnum, UserConstract.RequestCallback callback) {
        // Same as requestPhoneCode, with the mail address built into the URL instead.
        String requestUrl = BaseRequestUrl.getInstance().getMailCode(mailnum);
        RequestParams params = new RequestParams(requestUrl);
        xRequestOnThread(params, USER_CODE, callback);
    }

    /**
     * Posts the prepared params and reads the reply as JSON with a result field. The requestCode
     * decides which failure text the caller gets.
     */
    private void xRequestOnThread(final RequestParams params, final int requestCode, final UserConstract.RequestCallback callback){
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // For registration, "true" means success and anything else forwards the server's
                // message, which is an empty string if the reply has none. A reply that is not
                // valid JSON is only logged and the callback is never called.
                if(USER_REGISTER == requestCode){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String regResult = jsonObject.optString("result", "");
                        String regMsg = jsonObject.optString("message", "");
                        if (null != regResult && "true".equals(regResult)) {
                            callback.requestSuccessed(null);
                        } else {
                            callback.requestFailed(regMsg);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else if(USER_CODE == requestCode){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String codeResult = jsonObject.optString("result", "");
                        if (null != codeResult && "true".equals(codeResult)) {
                            callback.requestSuccessed(null);
                        }else {
                            callback.requestFailed(UtilsInit.getContext().getResources().getString(R.string.user_gain_code_fail));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors give the register-failure text for registration and a generic
                // data-error text for everything else.
                if(requestCode == USER_REGISTER){
                    callback.requestFailed(UtilsInit.getContext().getResources().getString(R.string.user_register_fail));
                }else {
                    callback.requestFailed(UtilsInit.getContext().getResources().getString(R.string.data_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 授权  sina--新浪微博  Wechat --微信 qzone空间  qq
     * @param weiboName 登陆的平台
     * @param callback,
     */
    public void authorPlatform(final String weiboName, final String type, final UserConstract.RequestCallback callback) {
        // If the platform already holds a valid authorization, ShareSDK is told to drop its stored
        // cookies before authorizing again.
        Platform platform = ShareSDK.getPlatform(weiboName);
        if(platform.isAuthValid()){
            ShareSDK.removeCookieOnAuthorize(true);
        }

        platform.SSOSetting(false);
        // The listener has to be set before authorize() below, since the result arrives only
        // through it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Failure and cancel report fixed Chinese texts, not localized resources.
                callback.requestFailed("授权失败");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
                // Builds an unsaved entity from the platform's stored profile (user id, nickname
                // and icon) and tags it with the caller's type. Persisting it is left to whoever
                // handles requestSuccessed.
                UserInfoEntity userInfoEntity = new UserInfoEntity();
                userInfoEntity.setLoginid(platform.getDb().getUserId());
                userInfoEntity.setName(platform.getDb().get("nickname"));
                userInfoEntity.setHeadurl(platform.getDb().getUserIcon());
                userInfoEntity.setType(type);
                callback.requestSuccessed(userInfoEntity);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callback.requestFailed("取消授权");
            }
        });
        platform.authorize();
    }


}
