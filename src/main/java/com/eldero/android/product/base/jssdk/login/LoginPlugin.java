/*
 * Serves a Cordova plugin that lets page script log in through ShareSDK social platforms or
 * through the app's own login screen, log out, and read the current user. Every action stores the
 * caller's CallbackContext, so platform listeners and onActivityResult answer whichever call came
 * last. Login state lives in the user_info preferences under the key userinfo: a non-empty name
 * means logged in, and an empty string means logged out. Social login writes that name when it
 * completes. App login reads it or launches LoginActivity with request code 1122, and the logout
 * paths reset it to empty.
 */
package com.eldero.android.product.base.jssdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.eldero.android.product.util.StringUtil;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.wode.activity.SettingActivity;
import com.eldero.android.product.base.jssdk.intent.NoTitleWebview;
import com.eldero.android.product.application.nbzw.user.UserBlf;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends CordovaPlugin {
  public CallbackContext callbackContext;
  private SharedPreferences sharedPreferences;
  @Override
  public boolean execute(String action, JSONArray args,
      CallbackContext callbackContext) throws JSONException {
    // Overwritten on each call, so asynchronous results from earlier calls go to this latest
    // context.
    this.callbackContext = callbackContext;
    sharedPreferences =
        cordova.getActivity().getSharedPreferences("user_info",
                                                   Context.MODE_PRIVATE);
    // No action reads args, and an unmatched action still returns true without ever answering its
    // callback.
    if ("loginSinaWeibo".equals(action)) {
      platfomLogin(SinaWeibo.NAME);
    } else if ("loginTencentWeibo".equals(action)) {
      platfomLogin(TencentWeibo.NAME);
    } else if ("loginQQ".equals(action)) {
      platfomLogin(QQ.NAME);       
    } else if ("logoutSinaWeibo".equals(action)) {
      platfomLogout(SinaWeibo.NAME);
    } else if ("logoutTencentWeibo".equals(action)) {
      platfomLogout(TencentWeibo.NAME);
    } else if ("logoutQQ".equals(action)) {    
      platfomLogout(QQ.NAME);       
    } else if ("loginApp".equals(action)) {
      loginMyApp("", "");
    } else if ("logout".equals(action)) {
      logoutMyApp();
    } else if ("getUserInfo".equals(action)) {
      islogin();
    } else if ("registerUser".equals(action)) {
      toRegister();
    } else if ("modifyPassword".equals(action)) {
      toUpdatePass();
    }
    return true;
  }

  private void platfomLogin(final String platname) {

    Platform plat = ShareSDK.getPlatform(cordova.getActivity(), platname);
    // An existing valid authorization is removed first, together with its authorize cookies, so
    // each login goes through a fresh authorization.
    if (plat.isValid()) {
      plat.removeAccount();
      ShareSDK.removeCookieOnAuthorize(true);
    }
    plat.SSOSetting(false);/** true SSO授权 false 客户单授权 */
    plat.setPlatformActionListener(new PlatformActionListener() {

      @Override
      public void onError(Platform cn, int i, Throwable thrbl) {

        // The script receives only this fixed message; the throwable is not passed on.
        callbackContext.error("登录失败");
      }

      @Override
      public void onComplete(Platform cn, int i,
          HashMap<String, Object> hashMap) {
        // The platform's user name is also saved as userinfo, which makes getUserInfo and loginApp
        // treat the user as logged in.
        try {
          JSONObject result = new JSONObject();
          result.put("userId", cn.getDb().getUserId());
          result.put("userName", cn.getDb().getUserName());
          sharedPreferences.edit().putString("userinfo",
              cn.getDb().getUserName()).commit();
          result.put("userIcon", cn.getDb().getUserIcon());
          callbackContext.success(result);
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }

      // Cancelling sends nothing back, so the script's callback stays pending.
      @Override
      public void onCancel(Platform cn, int i) {

      }
    });
    plat.authorize();
  }

  private void toRegister() {
    Intent intent1 =
        new Intent(cordova.getActivity(), NoTitleWebview.class);
    intent1.putExtra("webviewurl",
        "http://account.example/sso/usp.do?action=mobileRegisterUser&type=1");
    cordova.getActivity().startActivity(intent1);
  }

  private void toUpdatePass() {
    Intent intent2 =
        new Intent(cordova.getActivity(), NoTitleWebview.class);
    intent2.putExtra("webviewurl",
        "http://account.example/sso/usp.do?action=findPwd&type=1");

    cordova.getActivity().startActivity(intent2);
  }

  private void platfomLogout(String platname) {
    Platform plat = ShareSDK.getPlatform(cordova.getActivity(), platname);
    // The stored name is cleared only when the platform held a valid authorization; otherwise the
    // call changes nothing.
    if (plat != null && plat.isValid()) {
      plat.removeAccount();
      ShareSDK.removeCookieOnAuthorize(true);
      sharedPreferences.edit().putString("userinfo", "").commit();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only a successful LoginActivity result answers. islogin then reports whatever name is under
    // userinfo, or the not-logged-in text.
    if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
      islogin();
    }
  }

  private void loginMyApp(String tel, String password) {
    CordovaInterface cordova = this.cordova;
    String userName = sharedPreferences.getString("userinfo", "");
    // A saved name skips the login screen and is returned directly; the tel and password
    // parameters play no part.
    if (!StringUtil.isEmpty(userName)) {
      callbackContext.success(userName);
    } else {
      Intent loginIntent =
          new Intent(this.cordova.getActivity(), LoginActivity.class);
      cordova.startActivityForResult(this, loginIntent, 1122);
    }

  }

  private void logoutMyApp() {
    // Clears the user record and both stored name keys, then finishes the static SettingActivity
    // instance, which must be non-null, and the host activity.
    new UserBlf(this.cordova.getActivity(), null).deleteUser();

    sharedPreferences.edit().putString("userinfo", "").commit();
    sharedPreferences.edit().putString("userinfo_username", "").commit();

    SettingActivity.settingActivity.finish();
    cordova.getActivity().finish();
  }

  private void islogin() {
    String userName = sharedPreferences.getString("userinfo", "");
    if (StringUtil.isEmpty(userName)) {
      // An empty or missing name still yields success, carrying the fixed not-logged-in text, so
      // scripts must compare the string.
      callbackContext.success("未登录");
    } else {
      callbackContext.success(userName);
    }
  }
}
