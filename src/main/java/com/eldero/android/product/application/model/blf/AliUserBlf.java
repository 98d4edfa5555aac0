/*
 * Sends the Alipay sign-in requests and turns each reply into a message on one Handler. Each
 * request carries an action code. Code 36 exchanges an auth code using a URL from ApiUrls. Code 38
 * checks whether a user id is already bound. Code 39 submits the user's profile to bind the
 * account. Codes 38 and 39 post to BASE_URL with their fields encrypted under CIPHER_KEY.
 * onSuccess routes replies by code, parsing 36 and 38 with ParserAliUser and passing the body of
 * 39 on unchanged.
 */
package com.eldero.android.product.application.model.blf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.http.ResponseCallback;
import com.eldero.android.platform.utils.http.NetRequestSender;
import com.eldero.android.platform.constant.ResultKeys;
import com.eldero.android.product.config.ApiUrls;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.dapaParser.ParserAliUser;
import com.eldero.android.product.application.model.entity.AliUserEntity;
import com.eldero.android.product.utils.CipherUtil;
import com.eldero.android.product.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝登录业务类
 *
 */
public class AliUserBlf implements ResponseCallback {
	/**
	 * Every outcome, including what ParserAliUser produces, is delivered to this handler.
	 */
	private Handler mHandler;

	public AliUserBlf(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * 调用支付宝接口授权登录
	 * 
	 * @param authCode
	 */
	public void requestAliUser(String authCode) {
		String requestUrl = ApiUrls.getInstance().getAliUserUrl(authCode);
		// Code 36 is how onSuccess recognises this reply and sends it to parserAliLogin.
		NetRequestSender.send(requestUrl, 36, this);
	}

	/**
	 * 查询绑定关系
	 * 
	 * @param userid
	 */
	public void requestAliBDCX(String userid) {
		String requestUrl = AppConstants.BASE_URL;
		String user_id = userid;
		try {
			// The id is sent encrypted under the same key the bind request uses.
			user_id = CipherUtil.encrypt(userid, AppConstants.CIPHER_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "mobileCheckAlipay");
		params.put("user_id", user_id);
		NetRequestSender.send(requestUrl, params, 38, this);
	}

	/**
	 * 帐号绑定
	 * 
	 * @param entity
	 */
	public void requestAliBD(AliUserEntity entity) {
		String requestUrl = AppConstants.BASE_URL;
		// Each profile field goes through StringUtils.nullToEmpty before it is encrypted.
		String userid = StringUtils.nullToEmpty(entity.getUserid());
		String certno = StringUtils.nullToEmpty(entity.getCertno());
		String iscert = StringUtils.nullToEmpty(entity.getIscertified());
		String mobile = StringUtils.nullToEmpty(entity.getMobile());
		String realname = StringUtils.nullToEmpty(entity.getRealname());
		String gender = StringUtils.nullToEmpty(entity.getGender());
		String address = StringUtils.nullToEmpty(entity.getAddress());
		String email = StringUtils.nullToEmpty(entity.getEmail());
		String zip = StringUtils.nullToEmpty(entity.getZip());
		try {
			userid = CipherUtil.encrypt(userid, AppConstants.CIPHER_KEY);
			certno = CipherUtil.encrypt(certno, AppConstants.CIPHER_KEY);
			iscert = CipherUtil.encrypt(iscert, AppConstants.CIPHER_KEY);
			mobile = CipherUtil.encrypt(mobile, AppConstants.CIPHER_KEY);
			realname = CipherUtil.encrypt(realname, AppConstants.CIPHER_KEY);
			gender = CipherUtil.encrypt(gender, AppConstants.CIPHER_KEY);
			address = CipherUtil.encrypt(address, AppConstants.CIPHER_KEY);
			email = CipherUtil.encrypt(email, AppConstants.CIPHER_KEY);
			zip = CipherUtil.encrypt(zip, AppConstants.CIPHER_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The map keys are the server's names, for example iscert goes out as "is_cert" and
		// realname as "real_name".
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "mobileAlipayLogin");
		params.put("user_id", userid);
		params.put("cert_no", certno);
		params.put("is_cert", iscert);
		params.put("mobile", mobile);
		params.put("real_name", realname);
		params.put("gender", gender);
		params.put("address", address);
		params.put("zip", zip);
		params.put("email", email);
		// Action 39 has no failure message text.
		NetRequestSender.send(requestUrl, params, 39, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int action) {
		String responseBody = bundle.getString(ResultKeys.RESULT_DATA);
		// A null or empty body, or any body containing the text errorCode, counts as failure even
		// though the transport succeeded.
		if (responseBody == null || "".equals(responseBody)
				|| responseBody.contains("errorCode")) {
			Message msg = new Message();
			msg.what = AppConstants.MSG_FAIL;
			// Code 36 gets 授权失败 and 38 gets 查询失败; any other code leaves obj null.
			if (action == 36) {
				msg.obj = "授权失败";
			} else if (action == 38) {
				msg.obj = "查询失败";
			}
			mHandler.sendMessage(msg);
		} else {
			if (action == 36) {
				// 授权登录解析
				ParserAliUser parserAliUser = new ParserAliUser(mHandler);
				parserAliUser.parserAliLogin(responseBody);
			} else if (action == 38) {
				// 查询绑定解析
				ParserAliUser parserAliUser = new ParserAliUser(mHandler);
				parserAliUser.parserAliCheck(responseBody);
			} else if (action == 39) {
				// 绑定成功
				Message msg = new Message();
				// A successful bind is reported as what 39 with the raw response body in obj.
				msg.what = 39;
				msg.obj = responseBody;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onFail(Bundle bundle, int action) {
		// Transport failures post MSG_FAIL with no text and no action code, so the handler cannot
		// tell which request failed.
		Message msg = new Message();
		msg.what = AppConstants.MSG_FAIL;
		mHandler.sendMessage(msg);
	}

}
