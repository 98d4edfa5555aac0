/*
 * Fetches lists over HTTP with xUtils, turns the JSON into entities, caches some of them in the
 * local xUtils database and posts results as Message codes to the Handler given to the
 * constructor. getGongkaiList posts 111 with a page of InfoEntity, 3333 when the reply has
 * "modecode", and MSG_FAIL on a network error. getGongkaiZuixinList replaces the cached rows
 * flagged iszxzx "1", and getzxzxBydb then reads up to 10 of them back, marks each read or unread,
 * and posts 222. getGongkaiGridList saves GongkaiGridEntity rows and posts 111, and
 * getGonkaiListByDb reads those rows back on a worker thread and posts 112. One Handler receives
 * every code, so the caller must tell results apart by what.
 */
package com.eldero.android.product.application.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.application.model.entity.GongkaiGridEntity;
import com.eldero.android.product.components.base.info.model.InfoEntity;
import com.eldero.android.product.components.base.info.model.ReadInfoEntity;
import com.eldero.android.product.config.ApiUrls;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.DbManager.DaoConfig;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GongkaiBlf {
	private Handler handler;
	private DbManager db;
	private Activity activity;
	private DaoConfig dbconfig;
	/**
	 * Opens the database named AppConstants.DB_NAME at schema version 3 with no upgrade listener.
	 * HistoryRead opens it with the same settings.
	 */
	public GongkaiBlf(Handler handler,Activity activity){
		this.handler = handler;
		this.activity=activity;
		dbconfig = new DaoConfig().setDbName(AppConstants.DB_NAME).setDbVersion(3).setAllowTransaction(true).setDbUpgradeListener(null);
		db = x.getDb(dbconfig);
	}
	public void getGonkaiListByDb(){
		Thread thread = new Thread(){
			public void run() {
				super.run();
				// The list starts empty, so a null or empty query result is still posted as an
				// empty list. A DbException posts nothing.
				List<GongkaiGridEntity> list = new ArrayList<GongkaiGridEntity>();
				try {
					List<GongkaiGridEntity> listGongKai = new ArrayList<GongkaiGridEntity>();
					listGongKai = db.selector(GongkaiGridEntity.class).findAll();
					if(listGongKai != null && listGongKai.size() >0){
						list = listGongKai;
					}
					Message msg = new Message();
					msg.what = 112;
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (DbException e) {
					e.printStackTrace();
				}
				
			};
		};
		thread.start();
	}
	
	
	/** 获取最新发布列表
	 */
	public void getGongkaiZuixinList(){
		String url = ApiUrls.getInstance().getZuixinListUrl();
		RequestParams params = new RequestParams(url);
		final Message msg = new Message();
		x.http().get(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// A reply without a "resource" array posts no message at all.
					if (!json.isNull("resource")) {
						JSONArray resource = json.getJSONArray("resource");						
						List<InfoEntity> list = new ArrayList<>();
						for (int i = 0; i < resource.length(); i++) {
							JSONObject listobj = resource.getJSONObject(i);
							InfoEntity listEntity = new InfoEntity();
							//activity中获取到的值
							listEntity.setResourceId(listobj.getString("resourceid"));
							listEntity.setResName(listobj.getString("resname"));
							//列表获取到的值
							listEntity.setTitleId(listobj.getString("titleid"));
							listEntity.setTitleText(listobj.getString("titletext"));
							listEntity.setSubtitle(listobj.getString("subtitle"));
							listEntity.setTime(listobj.getString("time"));
							listEntity.setSource(listobj.getString("source"));
							listEntity.setImageUrl(listobj.getString("imageurl"));
							listEntity.setTitleSubText(listobj.getString("titlesubtext"));
							listEntity.setUrl(listobj.getString("url"));// html
							listEntity.setListType(listobj.getString("listtype"));
							listEntity.setIndexNumber(listobj.getString("indexnumber"));
							listEntity.setIsPublic(listobj.getString("ispublic"));// 信息公开专用
							// h:html
							// c:custom
							// d:dynamic
							listEntity.setInfoType("c");
							listEntity.setTopFlag(0);
							// 以下几项初始化 方便缓存到数据库
							listEntity.setExtraInfo("");
							listEntity.setLocation("");
							listEntity.setCommentCount(0);
							listEntity.setAuthor("");
							listEntity.setKeywords("");
							listEntity.setSummary("");
							listEntity.setPictureCount(0);
							listEntity.setLikeCount(0);
							listEntity.setAttachment("");
							listEntity.setLinkType("");
							// Flags the row as part of the latest list. Both the delete below and
							// getzxzxBydb select by this flag.
							listEntity.setIsZxzx("1");
							// 最新中添加的标志
							list.add(listEntity);
						}
						// The old flagged rows are removed first, so the cache holds only this
						// reply. Each new row is then saved unless a row with the same infoId is
						// already stored, which skips duplicates.
						db.delete(InfoEntity.class, WhereBuilder.b("iszxzx", "=","1"));
						for (InfoEntity infoListEntity : list) {
							InfoEntity querZwhddtListEntity = db.selector(InfoEntity.class).where("infoid","=",infoListEntity.getInfoId()).findFirst();
							if(querZwhddtListEntity == null){
								db.save(infoListEntity);
							}
						}
						// Reads the fresh cache back on the same call and posts it as 222.
						getzxzxBydb();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Message errorMsg = new Message();
					errorMsg.what = AppConstants.MSG_FAIL;
					handler.sendMessage(errorMsg);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Message errorMsg = new Message();
				errorMsg.what = AppConstants.MSG_FAIL;
				handler.sendMessage(errorMsg);
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	/** 从数据库提取最新发布列表
	 */
	public void getzxzxBydb(){
		List<InfoEntity> infolist = new ArrayList<InfoEntity>();
		try {
			// Rows are ordered by id ascending and capped at 10. With 15 flagged rows, the 10
			// lowest ids are returned.
			infolist = db.selector(InfoEntity.class).where("iszxzx","=","1").orderBy("id").limit(10).findAll();			
			List<InfoEntity> list = new ArrayList<InfoEntity>();
			for (InfoEntity item : infolist) {
				ReadInfoEntity readInfoEntity = null;
				// A failed lookup for one item is printed, and that item is treated as unread
				// instead of dropping the whole list.
				try {
					// An item counts as read when a ReadInfoEntity exists whose primary key equals
					// the item's infoId.
					readInfoEntity = db.findById(ReadInfoEntity.class, item.getInfoId());
				} catch (DbException e) {
					e.printStackTrace();
				}
				if(readInfoEntity != null){
					item.setRead(true);
				}else{
					item.setRead(false);
				}
				list.add(item);
			}
			Message msg = new Message();
			msg.what = 222;
			msg.obj = list;
			handler.sendMessage(msg);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * 获取信息公开用户目录列表
	 */
	public void getGongkaiList(String resourceid,int page) {
		// The URL is built from the resource id and the page index exactly as the caller passes
		// them. The list screen starts at 0.
		String url = ApiUrls.getInstance().getGongkaiListUrl(resourceid,page);
		RequestParams params = new RequestParams(url);
		final Message msg = new Message();

		x.http().get(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {

					JSONObject json = new JSONObject(result);
					if (!json.isNull("resource")) {
						JSONArray resource = json.getJSONArray("resource");
						List<InfoEntity> list = new ArrayList<>();
						// Every key is read with getString, so a missing field throws
						// JSONException. The catch below only prints it, and no message is sent.
						for (int i = 0; i < resource.length(); i++) {
							JSONObject listobj = resource.getJSONObject(i);
							InfoEntity listEntity = new InfoEntity();
							listEntity.setInfoType("c");// html c:custom d:dynamic

							listEntity.setResourceId(listobj.getString("resourceid"));// 信息的resourceid
							listEntity.setResName(listobj.getString("resname"));// 资源名称
							listEntity.setTitleId(listobj.getString("titleid"));// id
							listEntity.setTitleText(listobj.getString("titletext"));// 标题文本
							listEntity.setSubtitle(listobj.getString("subtitle"));
							// 副标题
							listEntity.setTime(listobj.getString("time"));// 时间
							listEntity.setSource(listobj.getString("source"));// 来源
							listEntity.setImageUrl(listobj.getString("imageurl"));// 图片地址
							listEntity.setTitleSubText(listobj.getString("titlesubtext"));
							// 标题结束标志文本
							listEntity.setUrl(listobj.getString("url"));// html 二级页面
							// url
							listEntity.setListType(listobj.getString("listtype"));
							listEntity.setIndexNumber(listobj.getString("indexnumber"));
							listEntity.setIsPublic(listobj.getString("ispublic"));// 信息公开专用
							// h:html
							// c:custom
							// d:dynamic
							listEntity.setInfoType("c");
							// 以下几项初始化 方便缓存到数据库
							listEntity.setTopFlag(0);
							listEntity.setExtraInfo("");
							listEntity.setLocation("");
							listEntity.setCommentCount(0);
							listEntity.setAuthor("");
							listEntity.setKeywords("");
							listEntity.setSummary("");
							listEntity.setPictureCount(0);
							listEntity.setLikeCount(0);
							listEntity.setAttachment("");
							listEntity.setLinkType("");
							list.add(listEntity);
						}
						// msg is created before the request and is sent at most once per callback.
						msg.what = 111;
						msg.obj = list;
						handler.sendMessage(msg);							
					}
					// Both branches can fire: a reply with both "resource" and "modecode" posts
					// 111 and then 3333. The toast text comes from "message", and if that key is
					// absent the code throws before 3333 is sent.
					if (!json.isNull("modecode")) {
						Message codeMsg = new Message();
						codeMsg.what = 3333;
						ToastUtils.getInstance().showToast(json.getString("message"),activity);
						handler.sendMessage(codeMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Message errorMsg = new Message();
				errorMsg.what = AppConstants.MSG_FAIL;
				handler.sendMessage(errorMsg);
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}
		});

	}
	
	/**
	 * 获取信息公开资源目录列表
	 */
	public void getGongkaiGridList() {
		String url = ApiUrls.getInstance().getGongkaiGridUrl();
		RequestParams params = new RequestParams(url);
		x.http().get(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				final Message msg = new Message();
				try {
					List<GongkaiGridEntity> list = new ArrayList<>();
					// This endpoint returns a bare JSON array, not an object with a "resource"
					// key.
					JSONArray resource = new JSONArray(result);
					for (int i = 0; i < resource.length(); i++) {
						JSONObject listobj = resource.getJSONObject(i);
						GongkaiGridEntity listEntity = new GongkaiGridEntity();
						// Each field is optional. A missing or null key leaves that property unset
						// instead of failing the item.
						if (!listobj.isNull("itemid")){
							listEntity.setItemid(listobj.getString("itemid"));
						}
						if (!listobj.isNull("itemimage")){
							listEntity.setItemimage(listobj.getString("itemimage"));
							Log.i("GongkaiBlf", "onSuccess: "+listobj.getString("itemimage"));
						}
						if (!listobj.isNull("itemname")){
							listEntity.setItemname(listobj.getString("itemname"));
						}
						 
						list.add(listEntity);
					}
					try {
						// saveOrUpdate inserts or replaces rows by primary key. A failure here is
						// printed, and the parsed list is still posted as 111.
						db.saveOrUpdate(list);
					} catch (DbException e) {
						e.printStackTrace();
					}
					msg.what = 111;
					msg.obj = list;
					handler.sendMessage(msg);				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	
	
}
