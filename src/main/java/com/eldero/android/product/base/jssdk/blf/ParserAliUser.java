/*
 * Turns JSON response strings into handler messages. parserAliLogin builds an AliUserEntity from
 * the login reply, and parserAliCheck collects a reverse-lookup reply into a string map. Each
 * result is posted to the Handler given at construction, so the receiver picks the case by the
 * message's what code and reads the payload from obj.
 */
package com.eldero.android.product.base.jssdk.blf;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.BaseConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParserAliUser {

	/**
	 * Receives every message these parsers post.
	 */
	private Handler mHandler;

	public ParserAliUser(Handler handler) {
		mHandler = handler;
	}

	public void parserAliLogin(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String userid = null;
			// Success needs a non-null userid and a code other than "40002"; when userid is
			// present but code is absent, getString throws and the catch posts the failure message
			// instead.
			if (!jsonObject.isNull("userid") && !jsonObject.getString("code").equals("40002")) {
				AliUserEntity aliuser = new AliUserEntity();
				if (!jsonObject.isNull("userid")) {
					userid = jsonObject.getString("userid");
					aliuser.setUserid(userid);
				}
				// Each optional field is copied only when its key is present and non-null, so
				// missing keys leave that setter uncalled.
				if (!jsonObject.isNull("certno")) {
					aliuser.setCertno(jsonObject.getString("certno"));
				}
				if (!jsonObject.isNull("iscertified")) {
					aliuser.setIscertified(jsonObject.getString("iscertified"));
				}
				if (!jsonObject.isNull("mobile")) {
					aliuser.setMobile(jsonObject.getString("mobile"));
				}
				if (!jsonObject.isNull("realname")) {
					aliuser.setRealname(jsonObject.getString("realname"));
				}
				if (!jsonObject.isNull("gender")) {
					aliuser.setGender(jsonObject.getString("gender"));
				}
				if (!jsonObject.isNull("address")) {
					aliuser.setAddress(jsonObject.getString("address"));
				}
				if (!jsonObject.isNull("email")) {
					aliuser.setEmail(jsonObject.getString("email"));
				}
				if (!jsonObject.isNull("zip")) {
					aliuser.setZip(jsonObject.getString("zip"));
				}
				// Posts what 36 with the filled entity as obj.
				Message msg = new Message();
				msg.what = 36;
				msg.obj = aliuser;
				mHandler.sendMessage(msg);
			}else{
				// Rejected replies and parse errors both report REQUEST_FAIL with the same text,
				// so the receiver cannot tell them apart.
				Message msg = new Message();
				msg.what = BaseConfig.REQUEST_FAIL;
				msg.obj = "授权失败";
				mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = BaseConfig.REQUEST_FAIL;
			msg.obj = "授权失败";
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 解析反查返回数据
	 * @param json
	 */
	public void parserAliCheck(String json) {
		try {
			// Only keys present and non-null in the reply are put, so an empty JSON object yields
			// an empty map that is still posted with what 38.
			Map<String,String> result = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("result")) {
				result.put("result", jsonObject.getString("result"));
			}
			if (!jsonObject.isNull("loginname")) {
				result.put("loginname", jsonObject.getString("loginname"));
			}
			if (!jsonObject.isNull("password")) {
				result.put("password", jsonObject.getString("password"));
			}
			Message msg = new Message();
			msg.what = 38;
			msg.obj = result;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
