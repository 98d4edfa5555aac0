/*
 * Loads theme and item lists from the local xUtils database "ningbo.db" or from the server, and
 * returns every result to the caller as a Message on the given Handler. The database reads run on
 * new threads and post BaseConfig.DB_INFO with a list. Each request method sets the shared belong,
 * themid, page and webid fields, builds a URL from BaseRequestUrl and passes it to
 * xRequestOnThread with a code: 10 for theme categories, 12 for item lists, 52 for child items.
 * That method hands JSON array replies to ParserBanshi with the same handler and database, and
 * turns failures or empty replies into BaseConfig.REQUEST_FAIL messages.
 */
package com.eldero.android.product.application.mvp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.product.base.ParserBanshi;
import com.eldero.android.product.base.ThemsEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CheckBlf {
	private Handler mHandler;
	private DbManager.DaoConfig dbconfig;
	private DbManager db;
	/**
	 * belong, themid, page and webid are set by each request method. Each request copies them
	 * when it starts, and its reply is parsed with those copies.
	 */
	private String belong="0";
	private String themid="";
	private int page = 0;
	private String webid = "";

	/**
	 * Every result, whether from a worker thread or from an HTTP callback, reaches the caller only
	 * through this handler.
	 */
	public CheckBlf(Handler mHandler) {
		this.mHandler = mHandler;
		// The same database handle is used for the reads below and is passed to each ParserBanshi
		// that parses a server reply.
		dbconfig = new DbManager.DaoConfig().setDbName("ningbo.db").setDbVersion(6).setAllowTransaction(true)
				.setDbUpgradeListener(null);
		db = x.getDb(dbconfig);

	}


	/**
	 * 本地数据库读取事项列表信息
	 */
	public void getCheckList(final String belong, final int page, final String thems, final String from, final String webid){

		new Thread(){
			@Override
			public void run() {
				ArrayList<ThemsEntity> themslist = new ArrayList<ThemsEntity>();
				try {
					// Pages are zero-based and ten rows long, so page 2 returns rows 20 to 29.
					// Only rows that match all four filters are returned, and "from" is compared
					// with the infotype column.
					List<ThemsEntity> dblist = db.selector(ThemsEntity.class).where("belong", "=", belong).and("infotype","=",from).and("themid","=",thems).and("webid","=", webid).limit(10).offset(page*10)
							.findAll();
					// A null or empty result still sends DB_INFO, with an empty list.
					if (dblist != null && dblist.size()>0) {
						themslist.addAll(dblist);
					}
					Message message = new Message();
					message.what = BaseConfig.DB_INFO;
					message.obj = themslist;
					mHandler.sendMessage(message);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}


	/**
	 * 本地数据库读取部门列表信息
	 */
	public void getThems(final String belong){

		new Thread() {
			@Override
			public void run() {
				ArrayList<ThemsEntity> themslist = new ArrayList<ThemsEntity>();
				try {
					// Only rows with infotype "t" for the given belong are read, with no paging.
					List<ThemsEntity> dblist = db.selector(ThemsEntity.class).where("belong","=",belong).and("infotype","=","t").findAll();
					if (dblist != null && dblist.size()>0) {
						themslist.addAll(dblist);
					}
					Message message = new Message();
					message.what = BaseConfig.DB_INFO;
					message.obj = themslist;
					mHandler.sendMessage(message);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	// 获取个人事项主题分类
	public void requestGrThems() {
		// The theme request resets only belong. themid, page and webid keep the values left by any
		// earlier item request.
		belong="0";
		BaseRequestUrl mRequestUrl = BaseRequestUrl.getInstance();
		String requestUrl = mRequestUrl.getGrThems();
		RequestParams params = new RequestParams(requestUrl);
		xRequestOnThread(params, 10);
	}

	// 获取法人事项主题分类
	public void requestFrThems() {
		belong="1";
		BaseRequestUrl mRequestUrl = BaseRequestUrl.getInstance();
		String requestUrl = mRequestUrl.getFrThems();
		RequestParams params = new RequestParams(requestUrl);
		xRequestOnThread(params, 10);
	}

	// 获取个人事项主题分类事项列表
	public void requestGrItems(String deptcode, String themid, String filtercode, int page,String webid) {
		// These fields must be set before xRequestOnThread, because it copies them when the
		// request starts.
		this.webid = webid;
		this.page = page;
		belong="0";
		this.themid = themid;
		BaseRequestUrl mRequestUrl = BaseRequestUrl.getInstance();
		String requestUrl = mRequestUrl.getGrItems(deptcode, themid, filtercode, page,webid);
		Log.i("zhh","requestGrItems1.requestUrl ="+requestUrl);
		RequestParams params = new RequestParams(requestUrl);
		xRequestOnThread(params, 12);
	}

	// 获取法人事项主题分类事项列表
	public void requestFrItems(String deptcode, String themid, String filtercode, int page,String webid) {
		this.webid  = webid;
		this.page = page;
		belong="1";
		this.themid = themid;
		BaseRequestUrl mRequestUrl = BaseRequestUrl.getInstance();
		String requestUrl = mRequestUrl.getFrItems(deptcode, themid, filtercode, page,webid);
		RequestParams params = new RequestParams(requestUrl);
		xRequestOnThread(params, 12);
	}
	// 获取办事事项子项列表
	public void requestBanshiChild(String parentguid,String maincode,String deptcode,String clienttype,String singleflag,String webid) {
		this.webid = webid;
		// The child list is always requested and parsed as page 0.
		this.page = 0;
		this.themid = parentguid;
		// clienttype "1" maps to belong "0", and any other value maps to "1". A null clienttype
		// throws a NullPointerException here.
		if(clienttype.equals("1"))
			belong="0";
		else belong = "1";
		String requestUrl;

			BaseRequestUrl mRequestUrl = BaseRequestUrl.getInstance();
			requestUrl = mRequestUrl.getBanshiZixiang(parentguid, maincode, deptcode, clienttype,singleflag,webid);
		RequestParams params = new RequestParams(requestUrl);
		xRequestOnThread(params, 52);
	}

	private void xRequestOnThread(RequestParams params, final int requestCode) {
		final String belong = this.belong;
		final String themid = this.themid;
		final int page = this.page;
		final String webid = this.webid;
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// arg1 tells the caller which request failed: 1 for item lists and 2 for theme or
				// child requests. For code 9 it is left at 0.
				Message msg = new Message();
				msg.what = BaseConfig.REQUEST_FAIL;
				// Only codes 12, 9, 10 and 52 report errors. A failed request with any other code
				// sends nothing.
				if(requestCode == 12){
					msg.arg1 = 1;
					mHandler.sendMessage(msg);
				}else if(requestCode == 9){
					mHandler.sendMessage(msg);
				}else if(requestCode == 10){
					msg.arg1 = 2;
					Log.i("banshi", "fragment失败no");
					mHandler.sendMessage(msg);
				}else if(requestCode == 52){
					msg.arg1 = 2;
					mHandler.sendMessage(msg);
				}

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				try {
					// A reply that is not a JSON array throws here. It is logged and reported
					// like a failed request.
					JSONArray jsonArray = new JSONArray(result);
					String jsonDate = jsonArray.toString();
					// toString never returns null, so only the "errorCode" test can fail. A reply
					// whose text contains that marker anywhere goes to the "no records" branch. An
					// empty array "[]" passes and is handed to the parser.
					if (jsonDate != null && !"".equals(jsonDate) && !jsonDate.contains("errorCode")) {
						ParserBanshi parserBanshi = new ParserBanshi(mHandler,db);
						if (requestCode == 10) {

							parserBanshi.parserThems(jsonDate, requestCode,belong);
						}else if(requestCode == 12){

							// "i" marks rows parsed from item lists and "c" (code 52 below) marks
							// child rows. These are the infotype values that getCheckList filters
							// on through its from argument.
							parserBanshi.parserItems(jsonDate,page,requestCode,belong,themid,"i",webid);

						}else if(requestCode == 9){
							parserBanshi.parserSearchQuestion(jsonDate,requestCode,belong);
						}else if (requestCode == 21) {
							parserBanshi.parserItemList(jsonDate,requestCode,belong);
						}
						else if (requestCode == 52) {
							parserBanshi.parserItems(jsonDate,page,requestCode,belong,themid,"c",webid);
						}
					} else {
						// The arg1 values match onError. For codes 12, 9 and 52, obj also carries
						// the text "没有检索到记录" (no records found). Code 10 sends no text.
						Message msg = new Message();
						msg.what = BaseConfig.REQUEST_FAIL;
						if(requestCode == 12){
							msg.arg1 = 1;
							msg.obj = "没有检索到记录";
							mHandler.sendMessage(msg);
						}else if(requestCode == 9){
							msg.obj = "没有检索到记录";
							mHandler.sendMessage(msg);
						}else if(requestCode == 10){
							msg.arg1 = 2;
							mHandler.sendMessage(msg);
							Log.i("banshi", "fragment成功no");
						}else if(requestCode == 52){
							msg.arg1 = 2;
							msg.obj = "没有检索到记录";
							mHandler.sendMessage(msg);
						}


					}

				} catch (JSONException e) {
					e.printStackTrace();
					onError(e, false);
				}

			}

		});
	}

}
