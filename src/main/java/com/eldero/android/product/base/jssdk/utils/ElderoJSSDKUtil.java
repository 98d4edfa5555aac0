/*
 * Static helpers for the JS SDK plugins: they keep the logged-in user's JSON in the private
 * "user_info" preferences and read the username back from it. They also probe a URL's HTTP status,
 * read a stream into a string, split a comma list into a JSONArray and check a permission. Each
 * preference method reassigns the shared static field before using it, so none relies on an
 * earlier call having set it.
 */
package com.eldero.android.product.base.jssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.eldero.android.platform.config.AppConfig;
import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.product.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 工具方法类 (只对jssdk插件)
 * 
 */
public class ElderoJSSDKUtil {

	private static SharedPreferences sharedPreferences;

	/**
	 * 用户登录成功之后传过来的user_info
	 * 
	 * @param userInfo
	 */
	public static void TransmittingUserInfo(Context mContext, String userInfo) {
		// Storing new info also blanks userinfo_username, and each commit writes synchronously
		// before the next edit.
		sharedPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("userinfo", userInfo).commit();
		sharedPreferences.edit().putString("userinfo_username", "").commit();
	}

	/**
	 * 退出登录
	 */
	public static void LoginOut(Context mContext) {
		sharedPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("userinfo", "").commit();
		sharedPreferences.edit().putString("userinfo_username", "").commit();
	}

	/**
	 * 获取当前登录的账号
	 * 
	 * @param context
	 * @return
	 */
	public static String getLoginName(Context context) {
		// Stays "" when nothing is stored, when "username" is missing or JSON null, or when
		// parsing fails; for example {"username":"amy"} gives amy.
		String loginUserName = "";
		sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String info = sharedPreferences.getString("userinfo", "");
		if (!StringUtil.isEmpty((CharSequence) info)) {
			try {
				JSONObject json = new JSONObject(info);
				if (!json.isNull("username")) {
					loginUserName = json.getString("username");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return loginUserName;

	}
	
	/** 
	 * 判断该访问地址的服务器状态 
	 * @param url 
	 * @return 状态码 
	 */
	public static int getRespStatus(String url){
		// Any failure, such as a malformed URL, a null url or a network error, yields 0, so
		// callers can tell it apart from a real HTTP status.
		int code = 0;
		try {
			HttpHead request = new HttpHead(url.trim());
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			//获取连接状态
			code = response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			//有异常，直接返回0
			return 0;
		}
		return code;
    } 
	
	public static String streamToString(InputStream is) {
		String resultString=null;
		try{
			// Copies 1024-byte chunks until read returns -1, closes both streams and decodes with
			// the platform default charset; any exception returns null.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			is.close();
			byte[] byteArray = baos.toByteArray();
			resultString = new String(byteArray);
		}catch (Exception e) {

		}
		return resultString;
	}

	public static JSONArray jsontojsonarray(String jsonStr){
		JSONArray mJSONArray = new JSONArray();
		// split keeps inner empty pieces but drops trailing ones, so "a,,b" gives [a, "", b] and
		// "a,b," gives [a, b].
		String[] picurl = jsonStr.split(",");
		for (String s : picurl) {
			mJSONArray.put(s);
		}
		for (int i=0; i<picurl.length ; i++){
			if (!StringUtil.isEmpty((CharSequence) picurl[i])) {
				// Ensures the AppConfig.FILE_PATH directory exists, once for each non-empty piece.
				FileUtils.makeDir(AppConfig.FILE_PATH);
			}
		}


		return mJSONArray;
	}

	public static boolean checkpermissionhave(Context context, String permission){

		PackageManager pm = context.getPackageManager();
		// True only when the package manager reports the permission granted to this app's own
		// package.
		boolean permission_sdcard = (PackageManager.PERMISSION_GRANTED ==
				pm.checkPermission(permission, context.getPackageName()));
		if (permission_sdcard){
			return true;
		}else{
			return false;
		}

	}

}
