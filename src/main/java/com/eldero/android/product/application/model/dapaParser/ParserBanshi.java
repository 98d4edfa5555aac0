/*
 * Parses JSON replies for service items, themes, rights categories and materials into entities.
 * parserThems and parserItems cache ThemsEntity rows in the DbManager and signal the Handler with
 * the caller's what code but no payload; the other Handler-based methods send the parsed list or
 * entity as msg.obj. parsercailiao and parserthems return their result directly instead. Cached
 * rows are keyed by infotype, belong, themid and webid, and a fresh load deletes the matching rows
 * before saving new ones. Most parse failures are only printed, and then no message reaches the
 * Handler.
 */
package com.eldero.android.product.application.model.dapaParser;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.entity.CaiLiaoEntity;
import com.eldero.android.product.application.model.entity.QuanliListEntity;
import com.eldero.android.product.application.model.entity.ThemsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * 网上办事相关解析
 * 
 */
public class ParserBanshi {
	/**
	 * Local cache for ThemsEntity rows; only parserThems and parserItems delete and save through
	 * it.
	 */
	private DbManager db;
	private Handler mHandler;

	public ParserBanshi(Handler mHandler, DbManager db) {
		this.mHandler = mHandler;
		this.db = db;
	}

	/**
	 * 解析搜索的结果
	 * **/
	public void parserSearchQuestion(String content, int what, String relaid) {
		try {
			List<ThemsEntity> list = new ArrayList<ThemsEntity>();
			JSONArray arr = new JSONArray(content);
			for (int i = 0; i < arr.length(); i++) {
				// Each element is read as a string and parsed again, so an element that is not a
				// JSON object throws and ends the whole parse with nothing sent.
				JSONObject obj = new JSONObject(arr.getString(i));
				ThemsEntity ds = new ThemsEntity();
				if (!obj.isNull("id")) {
					ds.setId(obj.getString("id"));
				}
				if (!obj.isNull("name")) {
					ds.setName(obj.getString("name"));
				}
				if (!obj.isNull("allname")) {
					ds.setAllName(obj.getString("allname"));
				}
				list.add(ds);
			}
			Message msg = new Message();
			msg.what = what;
			msg.obj = list;
			// handleMessage runs the Handler's code at once on the calling thread instead of
			// queuing the message, so the receiver runs on whatever thread called this parser.
			mHandler.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 为fragment做解析
	 **/
	public void parserThems(String content, int what, String relaId) {
		try {
			Log.i("banshi", content);
			Log.i("banshi", "fragment解析");
			// Rows for this relaId are deleted before the content is parsed, so malformed content
			// leaves that relaId with no cached themes and, since the exception is only printed,
			// no message is sent.
			db.delete(ThemsEntity.class, WhereBuilder.b("infotype", "=", "t").and("belong", "=", relaId));
			JSONArray arr = new JSONArray(content);
			for (int i = 0; i < arr.length(); i++) {
				ThemsEntity ds = new ThemsEntity();
				ds.setBelong(relaId);
				ds.setInfotype("t");
				JSONObject obj = arr.getJSONObject(i);
				if (!obj.isNull("id")) {
					ds.setId(obj.getString("id"));
				}
				if (!obj.isNull("name")) {
					ds.setName(obj.getString("name"));
				}
				if (!obj.isNull("imageurl")) {
					ds.setIcon(obj.getString("imageurl"));
				}
				db.save(ds);
			}

			// The message carries no obj; the parsed rows are reachable only through the database,
			// with infotype "t" and belong relaId.
			Message msg = new Message();
			msg.what = what;
			mHandler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析服务事项
	 * 
	 * @param what
	 * @param relaid
	 * @param flag
	 **/
	public void parserItems(String content, int flag, int what, String relaid, String themid, String infoType, String webid) {
		try {
			// Flag 0 replaces the cached rows for this infotype, relaid, themid and webid; any
			// other flag keeps them and appends, e.g. a later page saved after the first.
			if (0 == flag) {// 首次获取
				db.delete(ThemsEntity.class,
						WhereBuilder.b("infotype", "=", infoType).and("belong", "=", relaid).and("themid", "=", themid).and("webid","=",webid));
			}
			JSONArray arr = new JSONArray(content);

			for (int i = 0; i < arr.length(); i++) {
				// The four key fields come from the arguments, not the JSON, so every saved row
				// matches the delete filter above for the same arguments.
				ThemsEntity ds = new ThemsEntity();
				ds.setBelong(relaid);
				ds.setInfotype(infoType);
				ds.setThemid(themid);
				ds.setWebid(webid);
				JSONObject obj = arr.getJSONObject(i);
				if (!obj.isNull("id")) {
					ds.setId(obj.getString("id"));
				}
				if (!obj.isNull("name")) {
					ds.setName(obj.getString("name"));
				}
				if (!obj.isNull("date")) {
					ds.setDate(obj.getString("date"));
				}
				if (!obj.isNull("times")) {
					ds.setTimes(obj.getString("times"));
				}
				if (!obj.isNull("commenttimes")) {
					ds.setCommenttimes(obj.getString("commenttimes"));
				}
				if (!obj.isNull("score")) {
					ds.setScore(obj.getString("score"));
				}
				if (!obj.isNull("dcode")) {
					ds.setDcode(obj.getString("dcode"));
				}
				if (!obj.isNull("deptname")) {
					ds.setDeptname(obj.getString("deptname"));
				}
				if (!obj.isNull("deptallname")) {
					ds.setDeptallname(obj.getString("deptallname"));
				}
				if (!obj.isNull("type")) {
					ds.setType(obj.getString("type"));
				}
				if (!obj.isNull("place")) {
					ds.setPlace(obj.getString("place"));
				}
				if (!obj.isNull("askphone")) {
					ds.setAskphone(obj.getString("askphone"));
				}
				if (!obj.isNull("complaintphone")) {
					ds.setComplaintphone(obj.getString("complaintphone"));
				}
				if (!obj.isNull("mostdays")) {
					ds.setMostdays(obj.getString("mostdays"));
				}
				if (!obj.isNull("promisedays")) {
					ds.setPromisedays(obj.getString("promisedays"));
				}
				if (!obj.isNull("usertype")) {
					ds.setUsertype(obj.getString("usertype"));
				}
				if (!obj.isNull("files")) {
					ds.setFiles(obj.getString("files"));
				}
				if (!obj.isNull("spconditions")) {
					ds.setSpconditions(obj.getString("spconditions"));
				}
				if (!obj.isNull("innersteps")) {
					ds.setInnersteps(obj.getString("innersteps"));
				}
				if (!obj.isNull("outersteps")) {
					ds.setOutersteps(obj.getString("outersteps"));
				}
				if (!obj.isNull("fdconditions")) {
					ds.setFdcondition(obj.getString("fdconditions"));
				}
				if (!obj.isNull("isHaveChildren")) {
					ds.setIsHaveChildren(obj.getString("isHaveChildren"));
				}
				if (!obj.isNull("maincode")) {
					ds.setMaincode(obj.getString("maincode"));
				}
				if (!obj.isNull("deptid")) {
					ds.setDeptid(obj.getString("deptid"));
				}
				if (!obj.isNull("isfree")) {
					// Only the exact string "0" maps to the first label; any other value, such as
					// "1" or "", gets the second, and a null or missing isfree leaves the field
					// unset.
					if ("0".equals(obj.getString("isfree"))) {
						ds.setIsfree("不收费");
					} else {
						ds.setIsfree("收费");
					}
				}
				if (!obj.isNull("questions")) {
					ds.setQuestions(obj.getString("questions"));
				} else {
					// Unlike the other fields, questions is never left unset: a missing or null
					// value becomes an empty string.
					ds.setQuestions("");// 置空
				}
				if (!obj.isNull("filename")) {
					ds.setFileName(obj.getString("filename"));
				}
				if (!obj.isNull("sysurl2")) {
					ds.setSysurl2(obj.getString("sysurl2"));
				}
				db.save(ds);
			}
			Message msg = new Message();
			msg.what = what;
			mHandler.sendMessage(msg);

		} catch (Exception e) {
			// Rows saved before the failing element stay in the database, and the Handler gets
			// MSG_FAIL with a text message instead of the caller's what.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = AppConstants.MSG_FAIL;
			msg.obj = "没有检索到记录";
			mHandler.sendMessage(msg);

		}
	}

	/***
	 * 办事人获取接口
	 */
	public void parserItemList(String content, int what, String relaid) {
		List<ThemsEntity> itemlist = new ArrayList<ThemsEntity>();
		try {
			JSONObject obj1 = new JSONObject(content);
			// A message is sent only when result is the string "0" and item is present;
			// {"result":"1"}, or {"result":"0"} without item, returns with nothing sent.
			if (!obj1.isNull("result")) {
				if ("0".equals(obj1.getString("result"))) {
					if (!obj1.isNull("item")) {
						JSONArray arr1 = obj1.getJSONArray("item");
						for (int i = 0; i < arr1.length(); i++) {
							ThemsEntity ds = new ThemsEntity();
							JSONObject obj2 = arr1.getJSONObject(i);
							// flowRoleid and flowname are stored in the id and name fields.
							if (!obj2.isNull("flowRoleid")) {
								ds.setId(obj2.getString("flowRoleid"));
							}
							if (!obj2.isNull("flowname")) {
								ds.setName(obj2.getString("flowname"));
							}
							itemlist.add(ds);
						}
						Message msg = new Message();
						msg.what = what;
						msg.obj = itemlist;
						mHandler.sendMessage(msg);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 获取材料下载
	public void parserCaiLiao(String content, int what) {
		CaiLiaoEntity ds = new CaiLiaoEntity();
		try {
			JSONObject object = new JSONObject(content);
			// Without a detail object nothing is sent and ds is discarded.
			if (!object.isNull("detail")) {
				JSONObject disobj = object.getJSONObject("detail");
				if (!disobj.isNull("id")) {
					ds.setId(disobj.getString("id"));
				}
				if (!disobj.isNull("clxs")) {
					ds.setClxs(disobj.getString("clxs"));
				}
				if (!disobj.isNull("clxxyq")) {
					ds.setClxxyq(disobj.getString("clxxyq"));
				}
				if (!disobj.isNull("byxjms")) {
					ds.setByxjms(disobj.getString("byxjms"));
				}
				if (!disobj.isNull("bz")) {
					ds.setBz(disobj.getString("bz"));
				}
				if (!disobj.isNull("hrefblank")) {
					ds.setHreblank(disobj.getString("hrefblank"));
				}
				if (!disobj.isNull("hrefexamle")) {
					ds.setHrefexamle(disobj.getString("hrefexamle"));
				}

				Message msg = new Message();
				msg.what = what;
				msg.obj = ds;
				mHandler.sendMessage(msg);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 取回权利主题分类 **/
	public void parserQuanLiThems(String content, int what) {
		List<ThemsEntity> itemlist = new ArrayList<ThemsEntity>();
		try {
			JSONArray arr = new JSONArray(content);
			for (int i = 0; i < arr.length(); i++) {
				ThemsEntity ds = new ThemsEntity();
				JSONObject obj = arr.getJSONObject(i);
				// deptname goes into name, not deptname, so the label is read through the name
				// field as in the other lists.
				if (!obj.isNull("dcode")) {
					ds.setDcode(obj.getString("dcode"));
				}
				if (!obj.isNull("deptname")) {
					ds.setName(obj.getString("deptname"));
				}
				itemlist.add(ds);
			}

			Message msg = new Message();
			msg.what = what;
			msg.obj = itemlist;
			mHandler.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void parserQuanLiFenlei(String content, int what) {
		List<ThemsEntity> itemlist = new ArrayList<ThemsEntity>();
		try {
			JSONArray arr = new JSONArray(content);
			for (int i = 0; i < arr.length(); i++) {
				ThemsEntity ds = new ThemsEntity();
				JSONObject obj = arr.getJSONObject(i);
				// Same shape as parserQuanLiThems: cataid is stored in dcode and cataname in name,
				// so both lists share those two ThemsEntity fields.
				if (!obj.isNull("cataid")) {
					ds.setDcode(obj.getString("cataid"));
				}
				if (!obj.isNull("cataname")) {
					ds.setName(obj.getString("cataname"));
				}
				itemlist.add(ds);
			}

			Message msg = new Message();
			msg.what = what;
			msg.obj = itemlist;
			mHandler.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a List<QuanliListEntity> when istable is "Y" (empty if cailiao is absent or null),
	 * and the cailiao string when istable is anything else. It returns null when cailiao is
	 * missing in that case, or when parsing fails, including a missing istable key, which makes
	 * getString throw. Callers must check the runtime type.
	 */
	public Object parsercailiao(String content) {
		Object returnValue = null;
		List<QuanliListEntity> list = new ArrayList<QuanliListEntity>();
		try {
			JSONObject object = new JSONObject(content);
			if ("Y".equals(object.getString("istable"))) {
				if (!object.isNull("cailiao")) {
					JSONArray arr = object.getJSONArray("cailiao");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						QuanliListEntity ds = new QuanliListEntity();
						if (!obj.isNull("id")) {
							ds.setId(obj.getString("id"));
						}
						if (!obj.isNull("name")) {
							ds.setTitle(obj.getString("name"));
						}
						list.add(ds);
					}
				}
				returnValue = list;
			} else {
				if (!object.isNull("cailiao")) {
					returnValue = object.getString("cailiao");
				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	/**
	 * Maps abbreviated detail keys onto ThemsEntity, reusing fields such as deptname and times for
	 * other keys. A JSONException is printed and the entity is still returned with the fields set
	 * before the failing key, so callers never get null.
	 */
	public ThemsEntity parserthems(String content) {
		ThemsEntity ds = new ThemsEntity();
		try {
			JSONObject object = new JSONObject(content);
			if (!object.isNull("id")) {
				ds.setId(object.getString("id"));
			}
			if (!object.isNull("name")) {
				ds.setName(object.getString("name"));
			}
			if (!object.isNull("type")) {
				ds.setType(object.getString("type"));
			}
			if (!object.isNull("bljg")) {
				ds.setDeptname(object.getString("bljg"));
			}
			if (!object.isNull("zrcs")) {
				ds.setDeptallname(object.getString("zrcs"));
			}
			if (!object.isNull("zscs")) {
				ds.setTimes(object.getString("zscs"));
			}
			if (!object.isNull("zxdh")) {
				ds.setAskphone(object.getString("zxdh"));
			}
			if (!object.isNull("tsdh")) {
				ds.setComplaintphone(object.getString("tsdh"));
			}
			if (!object.isNull("fdqx")) {
				ds.setMostdays(object.getString("fdqx"));
			}
			if (!object.isNull("cnqx")) {
				ds.setPromisedays(object.getString("cnqx"));
			}
			if (!object.isNull("slsj")) {
				ds.setSlsj(object.getString("slsj"));
			}
			if (!object.isNull("sldd")) {
				ds.setPlace(object.getString("sldd"));
			}
			if (!object.isNull("fwdx")) {
				ds.setUsertype(object.getString("fwdx"));
			}
			if (!object.isNull("sfsf")) {
				ds.setIsfree(object.getString("sfsf"));
			}
			if (!object.isNull("iscollect")) {
				// The value is stored as the string "true" or "false"; a value getBoolean can't
				// read as a boolean throws and stops parsing here, leaving every later field
				// unset.
				if (object.getBoolean("iscollect")) {
					ds.setIscollect("true");
				} else {
					ds.setIscollect("false");
				}
			}
			if (!object.isNull("sqtj")) {
				ds.setSpconditions(object.getString("sqtj"));
			}

			if (!object.isNull("blcx")) {
				ds.setBlcx(object.getString("blcx"));
			}
			if (!object.isNull("bllct")) {
				ds.setBllct(object.getString("bllct"));
			}
			if (!object.isNull("rqdw")) {
				ds.setRqdw(object.getString("rqdw"));
			}
			if (!object.isNull("sfyj")) {
				ds.setSfyj(object.getString("sfyj"));
			}
			if (!object.isNull("sfxm")) {
				ds.setSfxm(object.getString("sfxm"));
			}
			if (!object.isNull("sysurl2")) {
				ds.setSysurl2(object.getString("sysurl2"));
			}
			if (!object.isNull("qlly")) {
				ds.setQlly(object.getString("qlly"));
			}
			if (!object.isNull("bjlx")) {
				ds.setBjlx(object.getString("bjlx"));
			}
			if (!object.isNull("bz")) {
				ds.setBz(object.getString("bz"));
			}
			if (!object.isNull("wscx")) {
				ds.setWscx(object.getString("wscx"));
			}
			if (!object.isNull("cjwt")) {
				ds.setCjwt(object.getString("cjwt"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ds;
	}
}
