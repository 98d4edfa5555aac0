/*
 * Loads the user's to-do, complaint and nearest-date query lists from the server, and reads cached
 * pages of them back from the local xUtils database. Each request method saves the user id, state
 * or type and page in fields, builds a URL through BaseRequestUrl and starts a background request
 * with a request code. onSuccess uses that code to pick a ParserUserDosList method, passing it the
 * saved fields and the database so it can store the results and report them to the handler. A
 * failure, an empty body or a body containing errorCode reaches the handler as
 * BaseConfig.REQUEST_FAIL, and getDosDetailContent renders one detail entity as HTML.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.config.Constant;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.product.util.httpRequest.NetRequestListener;
import com.eldero.android.product.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 *	我的-我的待办blf
 */
public class UserDosListBlf implements NetRequestListener{
	private Context mContext;
	private Handler mHandler;
	/**
	 * The request methods set these and onSuccess reads them back, so they must still describe the
	 * request whose response arrives; a second request started before the first answers replaces
	 * them.
	 */
	private String mUserid,mState;
	private String mType;
	private int page=0;
	private DbManager db;
	private DbManager.DaoConfig dbconfig;
	
	public UserDosListBlf(Context context, Handler handler) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		// Opens the xUtils database with the configured name and version and with transactions
		// allowed; the parser created in onSuccess is given this same DbManager.
		dbconfig = new DbManager.DaoConfig().setDbName("ningbo.db")
				.setDbVersion(6)
				.setAllowTransaction(true)
				.setDbUpgradeListener(null);
		db = x.getDb(dbconfig);	
	}
	
	/**
	 * 获取待办列表数据
	 */
	public ArrayList<UserDosListEntity> getDosList(String userid,int page,String state){
		ArrayList<UserDosListEntity> list=new ArrayList<UserDosListEntity>();
		try {
			// Pages are ten rows and counted from 1: page 1 gives offset 0 and page 3 gives offset
			// 20, and a row must match both userId and state.
			List<UserDosListEntity> DosList = db.selector(UserDosListEntity.class)
					.where("userId", "=", userid)
					.and("state","=",state)
					.limit(10)
					.offset((page-1)*10)
					.findAll();
			// A null or empty result and a DbException both leave the returned list empty, so
			// callers never receive null.
			if(DosList!=null && DosList.size()!=0)
				list.addAll(DosList);
				
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取我的投诉数据
	 */
	public ArrayList<LettersListEntity> getLettersList(String userid,int page,String type){
		ArrayList<LettersListEntity> list=new ArrayList<LettersListEntity>();
		try {
			// Uses the same ten-row paging as getDosList, but filters on the lowercase userid
			// column and on type.
			List<LettersListEntity> Letters = db.selector(LettersListEntity.class)
					.where("userid", "=", userid)
					.and("type","=",type)
					.limit(10)
					.offset((page-1)*10)
					.findAll();
			if(Letters!=null && Letters.size()!=0)
				list.addAll(Letters);
				
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 请求我的待办/已办列表数据
	 */
	public void requestDosList(String userid,String state,int nowpage){
		page=nowpage;
		mUserid = userid;
		mState = state;
		String requestUrl = BaseRequestUrl.getInstance().getDosList(userid, state, nowpage);
		// Request code 5 sends the response to parserDosList in onSuccess.
		NetRequestOnThread.getRequestOnThread(requestUrl, 5, this);
	}
	
	/**
	 * 请求我的投诉列表数据
	 */
	public void requestLettersList(String userid,String loginuser,String loginpass,String type,int nowpage){
		mUserid = userid;
		mType = type;
		page=nowpage;
		// The URL is built from the login name and password rather than from userid, which is kept
		// only for the parser; code 8 selects parserLettersList.
		String requestUrl = BaseRequestUrl.getInstance().getLettersList(loginuser,loginpass,type, nowpage);
		NetRequestOnThread.getRequestOnThread(requestUrl, 8, this);
	}
	
	/**
	 * 查询 计算最近日期查询结果
	 * @param userId
	 */
	public void requestNearDateLookList(String userId,int page) {
		this.mUserid = userId;
		this.page = page;
		String requestUrl = BaseRequestUrl.getInstance().getNearDateLookUrl(userId, page);
		// Code 16 selects parserEntity, which receives only the JSON, so the user id and page
		// saved here are not passed to it.
		NetRequestOnThread.getRequestOnThread(requestUrl,16,this);
	}
	
	/**
	 * 请求事件详情
	 */
	public String requestDoDetail(String doid){
		String content="";
		String requestUrl = BaseRequestUrl.getInstance().getDoDetail(doid);
		NetRequestOnThread.getRequestOnThread(requestUrl,47,this);
		// content is never assigned after its declaration, so this always returns the empty
		// string; the detail arrives later through onSuccess with code 47 and parserDetail.
		return content;
	}
	
	/**
	 * 数据请求成功回调方法
	 * @param values
	 * @param requestCode
	 */
	@Override
	public void onSuccess(Bundle values, int requestCode) {
		String jsonDate=values.getString(Constant.JSON_BACK);
		// A null, empty or errorCode-bearing body is treated as a failure before any parsing, so
		// the parser only ever receives non-empty text.
		if(jsonDate==null || "".equals(jsonDate) || jsonDate.contains("errorCode")){
			Message msg=new Message();
			msg.what = BaseConfig.REQUEST_FAIL;
			mHandler.sendMessage(msg);
			return;
		}
		// A new parser is made for each response and shares this object's context, handler and
		// database.
		ParserUserDosList parserUserDosList = new ParserUserDosList(mContext, mHandler, db);
		// A request code other than 5, 8, 16 or 47 is ignored and no handler message is sent.
		if(requestCode == 5){
			parserUserDosList.parserDosList(jsonDate, mUserid,mState,page, requestCode);
		}else if(requestCode == 8) {
			parserUserDosList.parserLettersList(jsonDate, mUserid, mType, page, requestCode);
		}else if (requestCode == 16) {
			parserUserDosList.parserEntity(jsonDate, requestCode);
		}else if(requestCode == 47){
			parserUserDosList.parserDetail(jsonDate,requestCode);
		}
	}

	/**
	 * 数据请求失败回调方法
	 * @param values
	 * @param requestCode
	 */
	@Override
	public void onFail(Bundle values, int requestCode) {
		// Every failure sends the same REQUEST_FAIL with no request code or detail, whatever the
		// request, so the handler cannot tell which request failed.
		Message msg=new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * 待办详情的内容
	 * @param entity
	 * @return
	 */
	public String getDosDetailContent(UserDosDetailEntity entity){
		String content = "";
		
		// Builds a self-contained page with inline styles. Each label is followed by its field,
		// passed through StringUtil.changNullToString, and then a line break, in a fixed order
		// from service name to handling state.
		content = "<html>"
				+ "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>"
				+ "<head><style type=\"text/css\">"
				+ "body {background-color: #f8f8f8;font-family: 'LTHYSZK';" + "margin-top: 15px;" + "line-height: 30px;"
				+ "color: #888888;" + "font-size: 17px;" + "word-wrap: break-word;" + "overflow: hidden;" + "}"
				+ ".hr1 {" + "height: 1px;" + "border: none;" + "border-top: 1px solid #dcdcdc;" + "}" + "</style></head>"
				+ "<body>"
				+ "<div style='padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"
				+ "<span style='color:#555555'>事项名称：</span>" + StringUtil.changNullToString(entity.getServiceName())
				+ "<br>" + "<span style='color:#555555'>申请人/单位名称：</span>"
				+ StringUtil.changNullToString(entity.getApplyName()) + "<br>"
				+ "<span style='color:#555555'>申报号：</span>" + StringUtil.changNullToString(entity.getProjId())
				+ "<br>" + "<span style='color:#555555'>查询密码：</span>"
				+ StringUtil.changNullToString(entity.getProjPwd()) + "<br>"
				+ "<span style='color:#555555'>办件名称：</span>"
				+ StringUtil.changNullToString(entity.getProjectName()) + "<br>"
				+ "<span style='color:#555555'>承诺办结时间：</span>"
				+ StringUtil.changNullToString(entity.getPromiseeTime()) + "<br>"
				+ "<span style='color:#555555'>办理部门：</span>"
				+ StringUtil.changNullToString(entity.getDeptName()) + "<br>"
				+ "<span style='color:#555555'>申报时间：</span>"
				+ StringUtil.changNullToString(entity.getCreateTime()) + "<br>"
				+ "<span style='color:#555555'>受理时间：</span>"
				+ StringUtil.changNullToString(entity.getAcceptTime()) + "<br>"
				+ "<span style='color:#555555'>办理状态：</span>"
				+ StringUtil.changNullToString(entity.getHandleState()) + "<br>" + "</div>" + "</div></body>" + "</html>";
		
		return content;
	}
	
	public void requestEntity(String questioncode,String searchid){
		// Uses the two-string overload of getNearDateLookUrl and the same code 16 as
		// requestNearDateLookList, so both responses go to parserEntity; the saved user id and
		// page are left unchanged.
		String requestUrl = BaseRequestUrl.getInstance().getNearDateLookUrl(questioncode, searchid);
		NetRequestOnThread.getRequestOnThread(requestUrl, 16, this);
	}
}
