/*
 * Sends login, password-check, counter, favourite and profile requests to the server, and reads or
 * clears the locally stored user. Each request method gives RequestHelper an id (1, 48, 4, 24, 19,
 * 23 or 41), and onSuccess branches on that id. Login, check and counter replies go to ParserUser.
 * The other replies are read as a JSON object whose "result" field decides between a success
 * message and MSG_FAIL. Empty replies, or replies containing "errorCode", post a failure, with
 * codes 50 and 49 for login and password check. loginpass keeps the last password sent so it can
 * be handed to the login parser.
 */
package com.eldero.android.product.application.model.blf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.config.PlatformConfig;
import com.eldero.android.platform.net.http.RequestCallback;
import com.eldero.android.platform.net.http.RequestHelper;
import com.eldero.android.product.application.model.dapaParser.ParserUser;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.config.ApiUrlBuilder;
import com.eldero.android.product.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.DbManager.DaoConfig;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class UserBlf implements RequestCallback {
	private Context mContext;
	private Handler mHandler;
	private String userid = "";
	private int page = 0;
    private DbManager db;
    private DaoConfig dbconfig;
    private String loginpass;
	public UserBlf(Context mContext,Handler mHandler){
		this.mContext = mContext;
		this.mHandler = mHandler;
		// Opens the database named AppConfig.DB_NAME at schema version 3 with no upgrade listener.
		dbconfig = new DaoConfig().setDbName(AppConfig.DB_NAME).setDbVersion(3).setAllowTransaction(true).setDbUpgradeListener(null);
		db = x.getDb(dbconfig);
	}
	
	
	/**
	 * 获得用户信息
	 */
	public UserEntity getUser(){
		UserEntity user = null;
		try {
			// Only the first stored row is returned. The result is null when no rows exist or the
			// query throws.
			List<UserEntity> lst = db.selector(UserEntity.class).findAll();
			if(lst == null || lst.size() == 0){
				return null;
			}
			user = lst.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}
	/**
	 * 是否有用户信息
	 */
	public boolean haveUserInfo(){
		boolean haveInfo = false;
		List<UserEntity> lst;
		try {
			lst = db.selector(UserEntity.class).findAll();
			if(lst != null && lst.size() != 0){
				haveInfo = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return haveInfo;
	}

	/**
	 * 退出登录删除用户信息
	 */
	public void deleteUser(){
		try {
			// An empty WhereBuilder matches every row, so all stored users are removed.
			db.delete(UserEntity.class, WhereBuilder.b());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 登录
	 * @param name
	 * @param pwd
	 */
	public void requestLoginPerson(String name ,String pwd) {
		// Stored before the request because onSuccess passes it to parserLogin when the reply
		// arrives.
		loginpass = pwd;
		String url =  ApiUrlBuilder.getInstance().getLoginUrl(name,pwd);
		Map<String,String> map = new HashMap<String,String>();
		map.put("loginname", name);
		map.put("password", pwd);
		RequestHelper.requestPost(url, map, 1, this);
	}
	/**
	 * 二次密码第一次验证
	 * @param pwd
	 */
	public void requestPwdCheck(String pwd){
		loginpass = pwd;
		String url =  ApiUrlBuilder.getInstance().getPwdCheckUrl(pwd);
		// Id 48 routes the reply to parserPwdCheck, or to code 49 on failure.
		RequestHelper.requestGet(url, 48 ,this);
	}
	
	/**
	 * 获取 待办、待阅、已办、已阅四个数量
	 * @param userid
	 */
	public void requestDosCount(String userid) {
		String url = ApiUrlBuilder.getInstance().getDosCountUrl(userid);
		RequestHelper.requestGet(url, 4, this);
	}
	
	/**
	 * 获取 未读公文流转和公文交换
	 * @param appid
	 * @param secretkey
	 * @param username
	 */
	public void requestLettersCount(String appid,String secretkey,String username) {
		String url = ApiUrlBuilder.getInstance().getLettersCountUrl(appid,secretkey,username);
		RequestHelper.requestGet(url, 24, this);
	}
	
	/**
	 * 收藏接口
	 * 
	 * @param channelid
	 * @param infoid
	 * @param categoryid
	 * @param username
	 * @param operation
	 */
	public void requestCollect(String channelid, String infoid, String categoryid, String username, String operation) {
		String url = ApiUrlBuilder.getInstance().getCollectUrl(channelid, infoid, categoryid, username, operation);
		RequestHelper.requestGet(url, 19, this);
	}

	/**
	 * 取消收藏接口
	 * 
	 * @param channelid
	 * @param infoid
	 * @param categoryid
	 * @param username
	 * @param reservel
	 */
	public void requestCancleCollect(String channelid, String infoid, String categoryid, String username, String reservel) {
		String url = ApiUrlBuilder.getInstance().getCancelCollectUrl(channelid, infoid, categoryid, username, reservel);
		RequestHelper.requestGet(url, 23, this);
	}
	
	/**
	 * 修改用户信息
	 * @param oldpass
	 * @param newpass
	 * @param newemail
	 * @param newmobile
	 * @param newsex
	 * @param username
	 */
	public void modifyUserInfo(String oldpass, String newpass, String newemail, String newmobile, String newsex, String username) {
		String url = ApiUrlBuilder.getInstance().getModifyUserInfoUrl(oldpass, newpass, newemail, newmobile, newsex, username);
		RequestHelper.requestGet(url, 41, this);
	}
	@Override
	public void onSuccess(Bundle b, int id) {
		String result = b.getString(PlatformConfig.RESULT_KEY);
		// Any reply that contains the text "errorCode" anywhere, even inside a data field, is
		// treated as a failure.
		if(result == null || "".equals(result) || result.contains("errorCode")){
			final Message msg = new Message();
			msg.what = AppConfig.MSG_FAIL;
			// Ids 19, 1 and 48 get a message text. Other ids post MSG_FAIL with no obj.
			if(id==19){
				msg.obj="收藏失败";
			}else if(id==1){ //登录失败
				// Login and password check override the code: a failed login posts 50 and a failed
				// check posts 49.
				msg.what = 50;
				msg.obj="登录失败";
			}else if(id==48){
				msg.what = 49;
				msg.obj="验证失败";
			}
			mHandler.sendMessage(msg);
		}else{
			ParserUser parser = new ParserUser(mContext,mHandler,db);
			if(id ==1){
				parser.parserLogin(result,loginpass,id);
			}else if(id == 2){
				// Id 2 is parsed the same way as a login.
				parser.parserLogin(result,loginpass,id);
			}else if(id==4){
				parser.parserDosCount(result,id);
			}else if(id==24){
				//查询公文交换未读加搜
				parser.parserLettersCount(result,id);
			}else if(id==48){
				//二次密码判断
				parser.parserPwdCheck(result,id);
			}else{
				try {
					JSONObject obj = new JSONObject(result);
					// A reply without "result" posts nothing.
					if(!obj.isNull("result")){
						final Message msg = new Message();
						// "0" means success. Ids 19 and 23 post their own id, while other ids such
						// as 41 post a message whose what stays at its default of 0.
						if("0".equals(obj.getString("result"))){
							if(id==19){//收藏
								msg.what = id;
							}else if(id==23){//取消收藏 
								msg.what = id;
							}
							if(!obj.isNull("message")){
								msg.obj = obj.getString("message");
							}
							mHandler.sendMessage(msg);
						}else{
							msg.what = AppConfig.MSG_FAIL;
							if(!obj.isNull("message")){
								msg.obj = obj.getString("message");
							}
							mHandler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	public void onFail(Bundle b, int id) {
		// A network failure posts MSG_FAIL carrying neither the request id nor any text.
		Message msg = new Message();
		msg.what = AppConfig.MSG_FAIL;
		mHandler.sendMessage(msg);
	}
	
	@SuppressLint("SimpleDateFormat")
	public String getNowTime(){
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		// Stripping the separators leaves only the yyyyMMddHHmmss digits, a 14-character string.
		time = time.replace(":", "").replace("-", "").replace(" ", "");
		return time;
	}
}
