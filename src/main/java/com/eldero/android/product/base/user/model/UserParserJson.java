/*
 * Turns JSON replies from the account endpoints into values for Handler messages. "result" and
 * "message" go into a Bundle. Login replies also fill a UserInfoEntity stored under
 * "userInfoEntity". Verification code replies yield only the result string. Parse errors are
 * printed, not thrown.
 */
package com.eldero.android.product.base.user.model;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

public class UserParserJson {
	private Context context;
	public UserParserJson(Context context) {
		this.context = context;
	}

	/**
	 * Keys that are absent or JSON null are left out. Input that cannot be parsed gives an empty
	 * Bundle, never null.
	 */
	public Bundle parserUserRegister(String json) {
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("result")) {
				bundle.putString("result", jsonObject.getString("result"));
			}
			if (!jsonObject.isNull("message")) {
				bundle.putString("message", jsonObject.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * Unlike parserUserRegister, this returns null when parsing fails. Otherwise the entity is
	 * always attached, even if none of its fields were present.
	 */
	public Bundle parserUserLogin(String json) {
		Bundle bundle = null;
		try {
			UserInfoEntity infoEntity = new UserInfoEntity();
			bundle = new Bundle();
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("result")) {
				bundle.putString("result", jsonObject.getString("result"));
			}
			if (!jsonObject.isNull("message")) {
				bundle.putString("message", jsonObject.getString("message"));
			}
			if (!jsonObject.isNull("type")) {
				infoEntity.setType(jsonObject.getString("type"));
			}
			if (!jsonObject.isNull("loginid")) {
				infoEntity.setUserId(jsonObject.getString("loginid"));
			}
			if (!jsonObject.isNull("name")) {
				infoEntity.setUserName(jsonObject.getString("name"));
			}
			if (!jsonObject.isNull("headurl")) {
				infoEntity.setHeadUrl(jsonObject.getString("headurl"));
			}
			if (!jsonObject.isNull("phone")) {
				infoEntity.setPhone(jsonObject.getString("phone"));
			}
			if (!jsonObject.isNull("email")) {
				infoEntity.setEmail(jsonObject.getString("email"));
			}
			bundle.putSerializable("userInfoEntity", infoEntity);
		} catch (Exception e) {
			e.printStackTrace();
			bundle = null;
		}
		return bundle;
	}

	/**
	 * Returns "" when "result" is missing or the JSON cannot be parsed. A "code" value, if
	 * present, is only shown in a long Toast and is not returned.
	 */
	public String parserSendCode(String json) {
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("result")) {
				message = jsonObject.getString("result");
			}
			if (!jsonObject.isNull("code")) {
				String code = jsonObject.getString("code");
				Toast.makeText(context, code, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

}
