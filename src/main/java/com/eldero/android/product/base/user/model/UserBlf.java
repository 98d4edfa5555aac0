/*
 * Handles the user account side of the app. It reads and clears user records kept in the xUtils
 * database, and sends login, registration, profile update, verification code, favourite and ticket
 * requests over HTTP. No request returns its result: each result is posted as a Message to the
 * Handler given to the two-argument constructor, with what set to a request code or to
 * AppConstants.MSG_FAIL. Replies are parsed by ParserUser, which also gets the database, or by
 * UserParserJson, which builds Bundles. The password given to requestLoginPerson or requestLoginFR
 * is held in loginpass until the reply arrives, so the parser can use it.
 */
package com.eldero.android.product.base.user.model;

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
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.R;
import com.eldero.android.platform.a.AppConfig;
import com.eldero.android.platform.c.a.NetRequestSender;
import com.eldero.android.platform.c.a.ResponseCallback;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.a.ApiUrls;
import com.eldero.android.product.a.AppConstants;
import com.eldero.android.product.application.model.dapaParser.ParserUser;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.b.CipherUtil;
import com.eldero.android.product.b.EncryptUtil;
import com.eldero.android.product.base.user.activity.UserGroupLogin;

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

public class UserBlf implements ResponseCallback {
	/**
	 * Both fields stay null when the no-argument constructor is used. That instance then suits
	 * only deleteUser, saveUserInfo and getUser, because getUserInfo, loginout and every request
	 * callback dereference context or handler.
	 */
	private Context context;
	private Handler handler;
	private DbManager db;
	private DbManager.DaoConfig dbconfig;
	public static boolean isLogin = false;//全局变量
	/**
	 * Request codes. xRequestOnThread uses them to choose a parser, and the same code becomes
	 * Message.what on success, so the Handler can tell replies apart.
	 */
	public static int USER_REGISTER = 111;
	public static int USER_LOGIN = 222;
	public static int USER_PHONECODE = 333;
	public static int USER_MAILCODE = 444;
	public static int USER_UPDATE = 555;
	/**
	 * Static, so it is shared by all instances; getUserInfo reassigns it on each call.
	 */
	public static SharedPreferences sharedPreference;
	/**
	 * loginpass is written before each login request is sent and read when its reply comes back. A
	 * second login started before the first reply arrives overwrites it for both replies.
	 */
	private String loginpass,sharepre_logintype;

	public UserBlf() {
		// Both constructors open the same database, jmportal.db at version 7 with transactions
		// allowed, so every instance works on one shared store.
		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db")
				.setDbVersion(7).setAllowTransaction(true)
				.setDbUpgradeListener(null);
		db = x.getDb(dbconfig);
	}

	public UserBlf(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db")
				.setDbVersion(7).setAllowTransaction(true).setDbUpgradeListener(null);
		db = x.getDb(dbconfig);
	}

	/**
	 * Picks which stored UserInfoEntity counts as the current user from the "login_type"
	 * preference, which defaults to "4" when it is absent. For example, "3" returns the first row
	 * whose type is 2, 3, 4 or 5. "4" depends on the static UserGroupLogin.isPhoneLogin: if it is
	 * true the method looks for type 1, otherwise it uses the same set as "3". It returns null for
	 * any other value, when no row matches, or when the query throws.
	 */
	public UserInfoEntity getUserInfo() {
		sharedPreference = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
		sharepre_logintype = sharedPreference.getString("login_type", "4");
		try {
			if("1".equals(sharepre_logintype)){
				return db.selector(UserInfoEntity.class).where("type","=",sharepre_logintype).findFirst();
			}else if("2".equals(sharepre_logintype)){
				// Login type "2" is matched against rows of type 0, not type 2.
				return db.selector(UserInfoEntity.class).where("type","=",0).findFirst();
			}else if("3".equals(sharepre_logintype)){
				return db.selector(UserInfoEntity.class).where("type","in",new int[]{2,3,4,5}).findFirst();
			}else if("4".equals(sharepre_logintype)){
				if(!(UserGroupLogin.isPhoneLogin)){
					return db.selector(UserInfoEntity.class).where("type","in",new int[]{2,3,4,5}).findFirst();
				}else{
					return db.selector(UserInfoEntity.class).where("type","=",1).findFirst();
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * WhereBuilder.b() with no condition matches every row, so the whole UserEntity table is
	 * emptied. UserInfoEntity rows are not touched. Failures are only printed.
	 */
	public void deleteUser() {
		try {
			db.delete(UserEntity.class, WhereBuilder.b());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failures are only printed, so the caller cannot tell whether the row was written.
	 */
	public void saveUserInfo(UserInfoEntity infoEntity) {
		try {
			db.save(infoEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first of all UserEntity rows, or null when the table is empty or the query
	 * fails.
	 */
	public UserEntity getUser() {
		try {
			List<UserEntity> list = db.selector(UserEntity.class).findAll();
			if (list != null && list.size() != 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deletes the UserInfoEntity rows of the given type. Types "2" to "5" then map to a ShareSDK
	 * platform, and if that platform still holds a valid authorization, ShareSDK is told to clear
	 * cookies on the next authorize. Type "1" or any other value only does the delete.
	 */
	public void loginout(String type) {
		try {
			db.delete(UserInfoEntity.class, WhereBuilder.b("type", "=", type));
			Platform plat = null;
			if ("3".equals(type)) {
				plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			} else if ("4".equals(type)) {
				plat = ShareSDK.getPlatform(context, TencentWeibo.NAME);
			} else if ("2".equals(type)) {
				plat = ShareSDK.getPlatform(context, QQ.NAME);
			} else if ("5".equals(type)) {
				plat = ShareSDK.getPlatform(context, Wechat.NAME);
			}
			if (plat != null) {
				boolean islogin = plat.isValid();
				if (islogin == true) {
					ShareSDK.removeCookieOnAuthorize(true);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encrypts the card number and password with CipherUtil and URL-encodes them as UTF-8 into a
	 * GET URL. If this throws, decurl stays empty and is still passed to RequestParams.
	 */
	public void requestLoginPerson(String cardNum, String password) {
		this.loginpass = password;
		String decurl = "";
		try {
			String cardnum = URLEncoder.encode(CipherUtil.encrypt(cardNum, AppConstants.CIPHER_KEY),"UTF-8");
			String passwd = URLEncoder.encode(CipherUtil.encrypt(password, AppConstants.CIPHER_KEY), "UTF-8");
			decurl = ApiUrls.getInstance().getLoginPersonUrl(cardnum, passwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(decurl);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Message message = new Message();
				message.what = AppConstants.MSG_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// A reply counts as failed when it is null, empty or contains "errorCode".
				// Otherwise it is decrypted with the same key, URL-decoded and given to ParserUser
				// as login type 1. Any exception there also yields MSG_FAIL.
				if (result != null && !"".equals(result) && !result.contains("errorCode")) {
					try {
						String uocre = URLDecoder.decode(CipherUtil.decrypt(result, AppConstants.CIPHER_KEY), "UTF-8");
						ParserUser parser = new ParserUser(context, handler, db);
						parser.parserLogin(uocre, loginpass, 1);
					} catch (Exception e) {
						e.printStackTrace();
						Message message = new Message();
						message.what = AppConstants.MSG_FAIL;
						handler.sendMessage(message);
					}
				} else {
					Message message = new Message();
					message.what = AppConstants.MSG_FAIL;
					handler.sendMessage(message);
				}
			}
		});
	}
	
	/**
	 * FR结果验证
	 */
	public void requestLoginFR(String userNum, String passwd) {
		this.loginpass = passwd;
		// JSONObject.quote escapes quotes and backslashes. For example, user a"b is written as
		// "a\"b", so the credentials cannot break the JSON body before it is encrypted with the FR
		// key.
		String frpass = "{\"username\":" + JSONObject.quote(userNum) + ",\"password\":" + JSONObject.quote(passwd) + "}";
		try {
			frpass = EncryptUtil.encrypt(frpass, AppConstants.FR_CIPHER_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String decurl = ApiUrls.getInstance().getLoginFrUrl();
		RequestParams params = new RequestParams(decurl);
		params.setAsJsonContent(true);//设置JSON格式请求
		params.setBodyContent(frpass);
		
        x.http().post(params, new Callback.CommonCallback<String>(){
			@Override
			public void onCancelled(CancelledException arg0) {
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Message message = new Message();
				message.what = AppConstants.MSG_FAIL;
				message.obj = "登录失败";
				handler.sendMessage(message);
			}
			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Uses the same failure test as requestLoginPerson. Here the raw reply goes to
				// parserLoginFR as type 3 without being decrypted in this method, and failure
				// messages carry a text in obj.
				if (result != null && !"".equals(result) && !result.contains("errorCode")) {
					ParserUser user=new ParserUser(context,handler,db);
					user.parserLoginFR(result,loginpass,3);	
				}else{
					Message message = new Message();
					message.what = AppConstants.MSG_FAIL;
					message.obj = "登录失败";
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * 登录
	 */
	public void requestLogin(String userNum, String passwd, String type) {
		// Posts a form. loginid has its spaces removed by trim, and the password is sent as its
		// MD5 hex digest. uniquecode and tokenuuid come from one Date read, so both carry the same
		// millisecond value. For time 1000, tokenuuid is md5("1000" + "318qwe" + UUID), because
		// the long is concatenated as text.
		String decurl = ApiUrls.getInstance().getLoginUrl();
		RequestParams params = new RequestParams(decurl);
		params.addBodyParameter("siteid", AppConstants.SITE_ID);
		params.addBodyParameter("clienttype", AppConstants.CLIENT_TYPE);
		params.addBodyParameter("uuid", AppConstants.UUID);
		params.addBodyParameter("version", AppConstants.VERSION);
		params.addBodyParameter("loginid", trim(userNum));
		params.addBodyParameter("password", MD5.md5(passwd));
		params.addBodyParameter("type", type);
		Date now = new Date();
		params.addBodyParameter("uniquecode", "" + now.getTime());
		String fix = "318qwe";
		String encryptString = fix + AppConstants.UUID;
		params.addBodyParameter("tokenuuid", MD5.md5(now.getTime() + encryptString));
		xRequestOnThread(params, USER_LOGIN);
	}

	/**
	 * 注册
	 */
	public void requestRegister(UserInfoEntity infoEntity) {
		String url = ApiUrls.getInstance().getRegisterUrl();
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("siteid", AppConstants.SITE_ID);
		params.addBodyParameter("clienttype", AppConstants.CLIENT_TYPE);
		params.addBodyParameter("uuid", AppConstants.UUID);
		params.addBodyParameter("version", AppConstants.VERSION);
		params.addBodyParameter("loginid", infoEntity.getUserId());
		params.addBodyParameter("type", infoEntity.getType());
		params.addBodyParameter("name", infoEntity.getUserName());
		params.addBodyParameter("headurl", infoEntity.getHeadUrl());
		params.addBodyParameter("phone", infoEntity.getPhone());
		params.addBodyParameter("password", infoEntity.getPassword());
		params.addBodyParameter("phonecode", infoEntity.getCode());
		params.addBodyParameter("email", infoEntity.getEmail());
		Date now = new Date();
		params.addBodyParameter("uniquecode", "" + now.getTime());
		String fix = "318qwe";
		String encryptString = fix + AppConstants.UUID;
		params.addBodyParameter("tokenuuid", MD5.md5(now.getTime() + encryptString));
		xRequestOnThread(params, USER_REGISTER);
	}

	/**
	 * 修改用户信息
	 */
	public void requestUpdate(UserInfoEntity infoEntity) {
		String url = ApiUrls.getInstance().getUpdateUrl();
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("siteid", AppConstants.SITE_ID);
		params.addBodyParameter("clienttype", AppConstants.CLIENT_TYPE);
		params.addBodyParameter("uuid", AppConstants.UUID);
		params.addBodyParameter("version", AppConstants.VERSION);
		params.addBodyParameter("loginid", infoEntity.getUserId());
		params.addBodyParameter("type", infoEntity.getType());
		params.addBodyParameter("name", infoEntity.getUserName());
		params.addBodyParameter("headurl", infoEntity.getHeadUrl());
		params.addBodyParameter("phone", infoEntity.getPhone());
		params.addBodyParameter("password", infoEntity.getPassword());
		params.addBodyParameter("phonecode", infoEntity.getCode());
		params.addBodyParameter("email", infoEntity.getEmail());
		Date now = new Date();
		params.addBodyParameter("uniquecode", "" + now.getTime());
		String fix = "318qwe";
		String encryptString = fix + AppConstants.UUID;
		params.addBodyParameter("tokenuuid", MD5.md5(now.getTime() + encryptString));
		xRequestOnThread(params, USER_UPDATE);
	}

	/**
	 * 获取手机号验证码
	 */
	public void requestPhoneCode(String phone) {
		// The trimmed phone is put into the URL itself; xRequestOnThread then POSTs it with no
		// body parameters.
		String decurl = ApiUrls.getInstance().getPhoneCodeUrl(trim(phone));
		RequestParams params = new RequestParams(decurl);
		xRequestOnThread(params, USER_PHONECODE);
	}

	/**
	 * 获取邮箱验证码
	 */
	public void requestMailCode(String mail) {
		String url = ApiUrls.getInstance().getMailCodeUrl(trim(mail));
		RequestParams params = new RequestParams(url);
		xRequestOnThread(params, USER_MAILCODE);
	}

	/**
	 * POSTs the prepared request and sends the result to the Handler. On error, only register and
	 * login show a toast, and every code then gets MSG_FAIL.
	 */
	public void xRequestOnThread(RequestParams params, final int requestCode) {
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				if (requestCode == USER_REGISTER) {
					ToastUtils.getInstance().show(context.getString(R.string.user_register_fail), context);
				} else if (requestCode == USER_LOGIN) {
					ToastUtils.getInstance().show(context.getString(R.string.user_login_fail), context);
				}
				Message message = new Message();
				message.what = AppConstants.MSG_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				Log.i("fpp123", "usersuccessJson" + result);
				// USER_UPDATE reuses parserUserRegister because it reads only "result" and
				// "message". For login, obj can be null when parserUserLogin fails to parse. For
				// phone and mail codes, obj is the "result" string, or "" when it is missing. A
				// requestCode outside the five constants sends nothing.
				UserParserJson parserJson = new UserParserJson(context);
				if (requestCode == USER_REGISTER) {
					Bundle bundle = parserJson.parserUserRegister(result);
					Message message = new Message();
					message.what = USER_REGISTER;
					message.obj = bundle;
					handler.sendMessage(message);
				} else if (requestCode == USER_LOGIN) {
					Bundle bundle = parserJson.parserUserLogin(result);
					Message message = new Message();
					message.what = USER_LOGIN;
					message.obj = bundle;
					handler.sendMessage(message);
				} else if (requestCode == USER_PHONECODE) {
					String message = parserJson.parserSendCode(result);
					Message fmessage = new Message();
					fmessage.what = USER_PHONECODE;
					fmessage.obj = message;
					handler.sendMessage(fmessage);
				} else if (requestCode == USER_MAILCODE) {
					String message = parserJson.parserSendCode(result);
					Log.i("fpp123", "USER_MAILCODE" + message);
					Message fmessage = new Message();
					fmessage.what = USER_MAILCODE;
					fmessage.obj = message;
					handler.sendMessage(fmessage);
				} else if (requestCode == USER_UPDATE) {
					Log.i("fpp123", "改密结果" + result);
					Bundle bundle = parserJson.parserUserRegister(result);
					Message message = new Message();
					message.what = USER_UPDATE;
					message.obj = bundle;
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * Sent through NetRequestSender with code 19; the reply comes back to this object's onSuccess
	 * or onFail.
	 */
	public void requestCollect(String loginid, String type, String cid, String name, String url) {
		String collecturl = ApiUrls.getInstance().getCollectUrl(loginid, type, cid, name, url);
		NetRequestSender.send(collecturl, 19, this);
	}

	public void requestCancleCollect(String loginid, String type, String cid, String name, String url) {
		String collecturl = ApiUrls.getInstance().getCancelCollectUrl(loginid, type, cid, name, url);
		// Code 23 tells onSuccess that this reply is a favourite cancellation.
		NetRequestSender.send(collecturl, 23, this);
	}

	/**
	 * Trims the ends, then removes every space character inside. For example, " 138 0013 " becomes
	 * "1380013". Tabs inside are kept, and a null input throws.
	 */
	public String trim(String a) {
		a = a.trim();
		a = a.replaceAll(" ", "");
		return a;
	}

	@Override
	public void onFail(Bundle resultData, int requestCode) {
		Message msg = new Message();
		msg.what = AppConstants.MSG_FAIL;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Bundle resultData, int requestCode) {
		// Routes a NetRequestSender reply by code. 1 and 2 go to parserLogin with loginpass; 4, 24
		// and 48 go to their own parsers.
		String result = resultData.getString(AppConfig.RESULT_KEY);
		if (result != null && !"".equals(result) && !result.contains("errorCode")) {
			ParserUser parser = new ParserUser(context, handler, db);
			if (requestCode == 1) {
				parser.parserLogin(result, loginpass, requestCode);
			} else if (requestCode == 2) {
				parser.parserLogin(result, loginpass, requestCode);
			} else if (requestCode == 4) {
				parser.parserDosCount(result, requestCode);
			} else if (requestCode == 24) {
				parser.parserLettersCount(result, requestCode);
			} else if (requestCode == 48) {
				parser.parserPwdCheck(result, requestCode);
			} else {
				// For the other codes, "result" equal to "0" sets what to the request code when
				// the code is 19 or 23. Any other code keeps the default what of 0. A non-"0"
				// result gives MSG_FAIL with the server message. A missing "result" or unparseable
				// JSON sends nothing.
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (!jsonObject.isNull("result")) {
						Message message = new Message();
						if ("0".equals(jsonObject.getString("result"))) {
							if (requestCode == 19) {
								message.what = requestCode;
							} else if (requestCode == 23) {
								message.what = requestCode;
							}
							if (!jsonObject.isNull("message")) {
								message.obj = jsonObject.getString("message");
							}
							handler.sendMessage(message);
						} else {
							message.what = AppConstants.MSG_FAIL;
							if (!jsonObject.isNull("message")) {
								message.obj = jsonObject.getString("message");
							}
							handler.sendMessage(message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// When the reply fails the errorCode test, the message starts as MSG_FAIL. Code 19
			// adds a text; codes 1 and 48 switch what to 50 and 49 and add their own texts.
			Message msg = new Message();
			msg.what = AppConstants.MSG_FAIL;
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
		}

	}

	/**
	 * 票据请求
	 */
	public void getTicketInfo(String appsecret, String sidsoap) {
		// The one-argument URLEncoder.encode uses the platform default charset, not the explicit
		// UTF-8 used in requestLoginPerson. If encryption throws, both values stay empty and the
		// request still goes out.
		String uidcrypt = "";
		String appsecretcrypt = "";
		try {
			appsecretcrypt = URLEncoder.encode(CipherUtil.encrypt(appsecret, AppConstants.CIPHER_KEY));
			uidcrypt = URLEncoder.encode(CipherUtil.encrypt(sidsoap, AppConstants.CIPHER_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String decurl = ApiUrls.getInstance().getTicketInfoUrl(appsecretcrypt, uidcrypt);

		RequestParams params = new RequestParams(decurl);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Message message = new Message();
				message.what = AppConstants.MSG_FAIL;
				message.obj = "未检索到该用户的票据信息";
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// The ticket is treated as found only when the trimmed "errmsg" equals "成功"; then
				// what is 55 and obj holds the "result" string. Any other errmsg is passed on as
				// the failure text. A missing key throws JSONException, which is only printed, so
				// no message is sent.
				if (!TextUtils.isEmpty(result)){
					try {
						JSONObject jsonObject= new JSONObject(result);
						if ("成功".equals(jsonObject.getString("errmsg").trim())){
							Message message = new Message();
							message.what = 55;
							message.obj = jsonObject.getString("result");
							handler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = AppConstants.MSG_FAIL;
							message.obj = jsonObject.getString("errmsg");
							handler.sendMessage(message);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Message message = new Message();
					message.what = AppConstants.MSG_FAIL;
					message.obj = "未检索到该用户的票据信息";
					handler.sendMessage(message);
				}
			}
		});
	}

}
