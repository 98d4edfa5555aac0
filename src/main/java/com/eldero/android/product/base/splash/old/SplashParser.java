/*
 * Turns the splash JSON into SplashEntity objects and updates stored state as a side effect.
 * Pictures are parsed only when "pics" and "flag" are both present and FlagBlf.isSame1 reports a
 * different flag. In that case every SplashEntity row is deleted and the new entries are saved. A
 * "logintype" value is copied into the "config_info" preferences. Any other input gives an empty
 * list, so callers read an empty result as "nothing new".
 */
package com.eldero.android.product.base.splash.old;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.product.application.nbzw.user.FlagBlf;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class SplashParser {
	private Context context;
	private DbManager db;
	public static SharedPreferences sharedPreference;
	public static int numtext = 0;
	public static int booksites = 0;

	public SplashParser(Context context) {
		this.context = context;
	}

	public SplashParser(Context context, DbManager db) {
		this.context = context;
		this.db = db;
	}

	public ArrayList<SplashEntity> parserSplash(String jsonback) {
		ArrayList<SplashEntity> list = new ArrayList<SplashEntity>();
		// Null, empty or "{}" input returns before any database or preference access.
		if (jsonback == null || "".equals(jsonback) || "{}".equals(jsonback)) {
			return list;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonback);
			if (!jsonObject.isNull("pics")) {
				FlagBlf flagsData = new FlagBlf(context,db);
				if (!jsonObject.isNull("flag")) {
					String newflag = jsonObject.getString("flag");
					if (!flagsData.isSame1("1", "5", newflag)) {
						// flag不一样，先删除数据库中的启动页数据
						db.delete(SplashEntity.class);
						JSONArray jsonArray = jsonObject.getJSONArray("pics");
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(j);
							SplashEntity splashEntity = new SplashEntity();
							String pic = jsonObject2.optString("pic", "");
							String text = jsonObject2.optString("text", "");
							String link = jsonObject2.optString("link", "");
							// optString already turns a missing "pic" into "", so entries without
							// a picture are skipped and never saved.
							if (pic != null && !"".equals(pic)) {
								splashEntity.setInfoImg(pic);
								splashEntity.setText(text);
								splashEntity.setLink(link);
								list.add(splashEntity);
							}
						}
						// Saves only the filtered entries, replacing the rows deleted above.
						db.saveOrUpdate(list);
					}
				}
				if (!jsonObject.isNull("logintype")) {
					String logintype = jsonObject.optString("logintype", "4");
					sharedPreference = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
					String sharepre_logintype = sharedPreference.getString("login_type", "4");
					if (!sharepre_logintype.equals(logintype)) {
						// Writes synchronously and only when the value differs from the stored one
						// (default "4").
						sharedPreference.edit().putString("login_type", logintype).commit();
					}
				}
			}
		} catch (Exception e) {
			// Parsing errors are only logged, and the entries collected before the failure are
			// returned.
			e.printStackTrace();
		}
		return list;
	}
}
