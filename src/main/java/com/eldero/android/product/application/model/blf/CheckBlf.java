/*
 * Fetches topics and their child items, stores them through ParserBanshi into a local xUtils
 * database, and reads them back. Request methods first record context in fields (belong, themid,
 * page, webid), then send a request tagged 10, 12 or 52. onSuccess passes the body and those
 * fields to ParserBanshi, which also receives db. Failures post MSG_FAIL, with arg1 1 for item
 * pages and 2 for topics and child items. getThems and getCheckList query stored ThemsEntity rows
 * on a new thread and post them as MSG_LIST. The fields are read when a reply arrives, so a reply
 * is parsed with whatever values they hold at that moment.
 */
package com.eldero.android.product.application.model.blf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.utils.http.ResponseCallback;
import com.eldero.android.platform.utils.http.NetRequestSender;
import com.eldero.android.platform.constant.ResultKeys;
import com.eldero.android.product.config.ApiUrls;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.dapaParser.ParserBanshi;
import com.eldero.android.product.application.model.entity.ThemsEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 办事相关接口
 *
 */
public class CheckBlf implements ResponseCallback {
	/**
	 * Opened once in the constructor and shared by the local queries and every ParserBanshi
	 * instance.
	 */
	private DbManager db;
	private DbManager.DaoConfig dbconfig;
	private Handler mHandler;
	/**
	 * "0" marks public data and "1" enterprise data, following the javadoc of getCheckList.
	 */
	private String belong = "0";
	private String themid = "";
	private int page = 0;
	private String webid = "";

	public CheckBlf(Handler mHandler) {
		this.mHandler = mHandler;
		// 本地数据库
		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db")
				.setDbVersion(7)
				.setAllowTransaction(true).setDbUpgradeListener(null);
		// x.getDb opens jmportal.db at schema version 7 with transactions allowed.
		db = x.getDb(dbconfig);
	}

	/**
	 * 从本地获取某个事项下的子项
	 * @param belong 数据属性：0（公众）或1（企业）
	 * @param webid 网站编号
	 */
	public void getCheckList(final String belong, final int page, final String thems, final String from,final String webid) {
		new Thread() {
			@Override
			public void run() {
				List<ThemsEntity> entity;
				ArrayList<ThemsEntity> arrayList = new ArrayList<ThemsEntity>();
				try {
					// Pages hold 10 rows: page 0 reads rows 1–10, and page 2 uses offset 20 and
					// reads rows 21–30.
					entity = db.selector(ThemsEntity.class).where("belong", "=", belong)
							.and("infotype", "=", from)
							.and("themid", "=", thems)
							.and("webid", "=", webid).limit(10).offset(page * 10).findAll();
					// A null or empty result still posts an empty list, so the caller gets
					// MSG_LIST unless a DbException is thrown, in which case nothing is posted.
					if (entity != null && entity.size() > 0) {
						arrayList.addAll(entity);
					}
					Message msg = new Message();
					msg.what = AppConstants.MSG_LIST;
					msg.obj = arrayList;
					mHandler.sendMessage(msg);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 从本地获取主题
	 * @param belong
	 */
	public void getThems(final String belong) {
		new Thread() {
			@Override
			public void run() {
				ArrayList<ThemsEntity> arrayList = new ArrayList<ThemsEntity>();
				List<ThemsEntity> entity;
				try {
					entity = db.selector(ThemsEntity.class).where("belong", "=", belong)
							.and("infotype", "=", "t").findAll();
					if (entity != null && entity.size() > 0) {
						arrayList.addAll(entity);
					}
					Message msg = new Message();
					msg.what = AppConstants.MSG_LIST;
					msg.obj = arrayList;
					mHandler.sendMessage(msg);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 请求第一页公众主题
	 */
	public void requestGrThems() {
		// Both topic requests use action 10, so belong is what tells the parser public topics from
		// enterprise ones.
		belong = "0";
		String url = ApiUrls.getInstance().getGrThemsUrl();
		NetRequestSender.send(url, 10, this);
	}

	/**
	 * 请求第一页法人主题
	 */
	public void requestFrThems() {
		belong = "1";
		String url = ApiUrls.getInstance().getFrThemsUrl();
		NetRequestSender.send(url, 10, this);
	}

	/**
	 * 请求某主题某页请求数据
	 * 
	 * @param page
	 */
	public void requestGrItems(String pagesize, String themid, String page1,
			int page,String webid) {
		this.webid = webid;
		// page and themid are kept so parserItems can store the rows under the right page and
		// topic.
		this.page = page;
		belong = "0";
		this.themid = themid;
		String url = ApiUrls.getInstance().getGrItemsUrl(pagesize, themid,
				page1, page,webid);
		Log.i("items", "requestGrItems1.requestUrl =" + url);
		NetRequestSender.send(url, 12, this);
	}

	/**
	 * 请求某主题某页请求数据
	 * 
	 * @param page
	 */
	public void requestFrItems(String pagesize, String themid, String page1,
			int page,String webid) {
		this.webid = webid;
		this.page = page;
		belong = "1";
		this.themid = themid;
		String url = ApiUrls.getInstance().getFrItemsUrl(pagesize, themid,
				page1, page,webid);
		NetRequestSender.send(url, 12, this);
	}


	/**
	 * 自定义主题下子项内容
	 * @param themid 主题id
	 * @param webid 网站id
	 */
	public void requestBanshiChild(String themid, String page1, String pagesize,
								   String belong, String id,String webid) {
		this.webid = webid;
		// Child requests always reset page to 0 before parsing.
		page = 0 ;
		this.themid = themid;
		// The stored belong is the opposite of the argument: "1" stores "0", and any other value
		// stores "1". The URL still receives the argument unchanged.
		if(belong.equals("1")) {
			this.belong = "0";
		}
		else {
			this.belong = "1";
		}
		String url = ApiUrls.getInstance().getBanshiChildUrl(themid, page1,
				pagesize,belong, id,webid);
		NetRequestSender.send(url, 52, this);
	}
	
	
	@Override
	public void onSuccess(Bundle bundle, int action) {
		String responseBody = bundle.getString(ResultKeys.RESULT_DATA);
		// Same failure test as the transport success path in other request classes here: null,
		// empty or containing errorCode.
		if (responseBody == null || "".equals(responseBody)
				|| responseBody.contains("errorCode")) {
			Message msg = new Message();
			msg.what = AppConstants.MSG_FAIL;
			if (action == 12) {
				// arg1 1 marks an item-page failure; 10 and 52 use 2.
				msg.arg1 = 1;
				msg.obj = "没有检索到记录";
				mHandler.sendMessage(msg);
			} else if (action == 9) {
				msg.obj = "没有检索到记录";
				mHandler.sendMessage(msg);
			} else if (action == 10) {
				msg.arg1 = 2;
				mHandler.sendMessage(msg);
				Log.i("banshi", "fragment成功no");
			}
			else if (action == 52) {
				msg.arg1 = 2;
				msg.obj = "没有检索到记录";
				mHandler.sendMessage(msg);
			}
		} else {
			// One parser per reply, given both the handler and the database it writes to.
			ParserBanshi pb = new ParserBanshi(mHandler, db);
			if (action == 10) {
				pb.parserThems(responseBody, action, belong);
			} else if (action == 12) {
				// Items from action 12 are stored with infotype "i", and child items from 52 with
				// "c", the values getCheckList later filters on.
				pb.parserItems(responseBody, page, action, belong, themid,"i",webid);
			} else if (action == 9) {
				pb.parserSearchQuestion(responseBody, action, belong);
			}
			else if (action == 21) {
				pb.parserItemList(responseBody, action, belong);
			}
			else if (action == 52) {
				pb.parserItems(responseBody, page, action, belong, themid,"c",webid);
			}
		}
	}

	@Override
	public void onFail(Bundle bundle, int action) {
		// Network failures notify only for actions 12, 9, 10 and 52; other actions get no
		// message.
		Message msg = new Message();
		msg.what = AppConstants.MSG_FAIL;
		// The arg1 values match the onSuccess failure branch, but no text is attached here.
		if (action == 12) {
			msg.arg1 = 1;
			mHandler.sendMessage(msg);
		} else if (action == 9) {
			mHandler.sendMessage(msg);
		} else if (action == 10) {
			msg.arg1 = 2;
			Log.i("banshi", "fragment失败no");
			mHandler.sendMessage(msg);
		} else if (action == 52) {
			msg.arg1 = 2;
			mHandler.sendMessage(msg);
		}
	}
}
