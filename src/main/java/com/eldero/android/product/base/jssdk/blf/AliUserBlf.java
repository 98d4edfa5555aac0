/*
 * Sends three Alipay-user requests through NetRequestOnThread, tagging each with a request code
 * (36, 38 or 39), and reports the results to the Handler given in the constructor. The bind check
 * and bind requests encrypt their fields with AESUtil and BaseConfig.KEY before posting to
 * BaseConfig.ALI_BD. onSuccess routes each reply by its request code: 36 and 38 go to
 * ParserAliUser, while 39 forwards the raw JSON as message 39. A reply that is null, empty or
 * contains "errorCode" becomes a REQUEST_FAIL message, as does any transport failure reported to
 * onFail.
 */
package com.eldero.android.product.base.jssdk.blf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.config.Constant;
import com.eldero.android.product.util.AESUtil;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.product.util.httpRequest.NetRequestListener;
import com.eldero.android.product.util.httpRequest.NetRequestOnThread;

import java.util.HashMap;
import java.util.Map;

public class AliUserBlf implements NetRequestListener {

	/**
	 * 用处理返回数据
	 */
	private Handler mHandler;
	
	public AliUserBlf(Handler handler){
		mHandler = handler;
	}
	
	/**
	 * 获取支付宝用户信息
	 */
	public void requestAliUser(String authcode) {
		String requestUrl = BaseRequestUrl.getInstance().getAliUserMessage(authcode);
		// Code 36 makes onSuccess pass the reply to parserAliLogin.
		NetRequestOnThread.getRequestOnThread(requestUrl,
				36, this);
	}
	
	/**
	 * 反查用户是否被绑定
	 * @param userid
	 */
	public void requestAliBDCX(String userid){
		String requestUrl = BaseConfig.ALI_BD;
		try {
			// If Encrypt throws, the exception is only printed and userid is sent as it was passed
			// in.
			userid = AESUtil.Encrypt(userid, BaseConfig.KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("action", "mobileCheckAlipay");
		rawParams.put("user_id", userid);
		// Code 38 makes onSuccess pass the reply to parserAliCheck.
		NetRequestOnThread.postRequestOnThread(requestUrl, rawParams, 38, this);
	}
	
	/**
	 * 绑定支付宝用户
	 * @param aliuser
	 */
	public void requestAliBD(AliUserEntity aliuser){
		String requestUrl = BaseConfig.ALI_BD;
		// Each field goes through changNullToString before it is encrypted and put in the request
		// map.
		String userid = StringUtil.changNullToString(aliuser.getUserid());
		String certno = StringUtil.changNullToString(aliuser.getCertno());
		String iscertified = StringUtil.changNullToString(aliuser.getIscertified());
		String mobile = StringUtil.changNullToString(aliuser.getMobile());
		String realname = StringUtil.changNullToString(aliuser.getRealname());
		String gender = StringUtil.changNullToString(aliuser.getGender());
		String address = StringUtil.changNullToString(aliuser.getAddress());
		String email = StringUtil.changNullToString(aliuser.getEmail());
		String zip = StringUtil.changNullToString(aliuser.getZip());
		// All nine fields share one try block, so an exception stops encryption at that field and
		// the remaining fields are sent as they stood.
		try {
			userid = AESUtil.Encrypt(userid, BaseConfig.KEY);
			certno = AESUtil.Encrypt(certno, BaseConfig.KEY);
			iscertified = AESUtil.Encrypt(iscertified, BaseConfig.KEY);
			mobile = AESUtil.Encrypt(mobile, BaseConfig.KEY);
			realname = AESUtil.Encrypt(realname, BaseConfig.KEY);
			gender = AESUtil.Encrypt(gender, BaseConfig.KEY);
			address = AESUtil.Encrypt(address, BaseConfig.KEY);
			email = AESUtil.Encrypt(email, BaseConfig.KEY);
			zip = AESUtil.Encrypt(zip, BaseConfig.KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("action", "mobileAlipayLogin");
		rawParams.put("user_id", userid);
		rawParams.put("cert_no", certno);
		rawParams.put("is_cert", iscertified);
		rawParams.put("mobile", mobile);
		rawParams.put("real_name", realname);
		rawParams.put("gender", gender);
		rawParams.put("address", address);
		rawParams.put("zip", zip);
		rawParams.put("email", email);
		// Code 39 makes onSuccess send the raw JSON to the handler without parsing it.
		NetRequestOnThread.postRequestOnThread(requestUrl, rawParams, 39, this);
	}
	
	@Override
	public void onSuccess(Bundle values, int requestCode) {
		String jsonDate = values.getString(Constant.JSON_BACK);
		// A reply counts as success only if it is non-null, non-empty and does not contain the
		// text errorCode anywhere.
		if(jsonDate != null && !"".equals(jsonDate) && !jsonDate.contains("errorCode")){// 解析返回数据
			if(requestCode == 36){
				ParserAliUser ali = new ParserAliUser(mHandler);
				ali.parserAliLogin(jsonDate);
			}else if(requestCode == 38){
				ParserAliUser ali = new ParserAliUser(mHandler);
				ali.parserAliCheck(jsonDate);
			}else if(requestCode == 39){
				Message msg = new Message();
				msg.what = 39;
				msg.obj = jsonDate;
				mHandler.sendMessage(msg);
			}
		}else{
			// For request 39, or any other code, the failure message carries no obj.
			Message msg = new Message();
			msg.what = BaseConfig.REQUEST_FAIL;
			if(requestCode == 36){
				msg.obj = "授权失败";
			}else if(requestCode == 38){
				msg.obj = "查询失败";
			}
			mHandler.sendMessage(msg);
		}
		
	}
	@Override
	public void onFail(Bundle values, int requestCode) {
		// Transport failures send REQUEST_FAIL with no obj and no request code, so the handler
		// cannot tell which request failed.
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		mHandler.sendMessage(msg);
	}
}
