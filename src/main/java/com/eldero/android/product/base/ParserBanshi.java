/*
 * Parses JSON text returned for service-guide requests into ThemsEntity, CaiLiaoEntity or
 * QuanliListEntity objects and reports the outcome through the Handler given at construction. Some
 * parsers hand the parsed objects to the handler in Message.obj. parserThems and parserItems
 * instead write rows to the xUtils database and send only the request code, so the receiver must
 * read the results back from that cache. parsercailiao and parserthems skip the handler and return
 * their result directly. The what field of each message is the request code the caller passed in,
 * or BaseConfig.REQUEST_FAIL when a caching parser fails.
 */
package com.eldero.android.product.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class ParserBanshi {

	/**
	 * Receives every result message; the caller's request code in msg.what tells the receiver
	 * which parse finished.
	 */
	private Handler mHandler;
	/**
	 * The cache used by parserThems and parserItems; the other parsers do not touch it.
	 */
	private DbManager db;
	
	/**
	 * 实行不同的请求数据的不同的解析
	 * 
	 * @param handler
	 */
	public ParserBanshi(Handler handler, DbManager db) {
		// Both references are stored as given; parsers that send messages need a non-null handler,
		// and the caching parsers need a non-null db.
		this.mHandler = handler;
		this.db = db;
	}

	/**
	 * 搜索问题
	 * 
	 **/
	public void parserSearchQuestion(String response, int requestType,
			String infotype) {
		try {
			ArrayList<ThemsEntity> list = new ArrayList<ThemsEntity>();
			// Each array element is read as a string and parsed again as an object; the infotype
			// argument is not used.
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject objectarray = new JSONObject(array.getString(i));
				ThemsEntity themsEntity = new ThemsEntity();
				if (!objectarray.isNull("id")) {
					themsEntity.setId(objectarray.getString("id"));
				}

				if (!objectarray.isNull("name")) {
					themsEntity.setName(objectarray.getString("name"));
				}
				if (!objectarray.isNull("allname")) {
					themsEntity.setAllName(objectarray.getString("allname"));
				}
				list.add(themsEntity);
			}
			Message msg = new Message();
			msg.what = requestType;
			msg.obj = list;
			// handleMessage is called directly rather than posted, so the list is handled on the
			// calling thread before this method returns.
			mHandler.handleMessage(msg);
		} catch (Exception e) {
			// Any failure is only printed; no failure message is sent, so the receiver hears
			// nothing.
			e.printStackTrace();
		}

	}


	/**
	 * 解析主题分类
	 * 
	 * @param response
	 */
	public void parserThems(String response, int requestcode, String infotype) {
		try {
			
			Log.i("banshi",response);
			Log.i("banshi","fragment解析");
			// The cached topics for this belong value are cleared once the whole response has
			// been parsed, so a refresh replaces the cache rather than appending to it. If saving
			// fails after the delete, the cache is left empty or partial.
			JSONArray Array = new JSONArray(response);
			List<ThemsEntity> rows = new ArrayList<ThemsEntity>();
			for (int i = 0; i < Array.length(); i++) {
				ThemsEntity themsentity = new ThemsEntity();
				themsentity.setBelong(infotype);
				themsentity.setInfotype("t");
				JSONObject object = Array.getJSONObject(i);
				if (!object.isNull("id")) {
					themsentity.setId(object.getString("id"));
				}
				if (!object.isNull("name")) {
					themsentity.setName(object.getString("name"));
				}
				if (!object.isNull("imageurl")) {
					themsentity.setIcon(object.getString("imageurl"));
				}
				rows.add(themsentity);
			}
			// Only topic rows, those with infotype "t" and this belong value, are removed, so
			// cached item rows under the same belong stay.
			db.delete(ThemsEntity.class, WhereBuilder.b("infotype", "=", "t").and("belong", "=", infotype));
			for (ThemsEntity row : rows) {
				db.save(row);
			}
			// The message carries no payload; the fresh rows are only available from the database.
			Message msg = new Message();
			msg.what = requestcode;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, in parsing or in the database, is reported as REQUEST_FAIL with a fixed
			// "no record found" text.
			Message msg = new Message();
			msg.what = BaseConfig.REQUEST_FAIL;
			msg.obj = "没有检索到记录";
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 解析事项列表，第一页时先清除对应的缓存
	 * 
	 * @param response
	 */
	public void parserItems(String response, int projects, int requestcode,
			String infotype, String themid, String from, String webid) {
		try {
			// Only the first page, projects == 0, clears the rows for this exact from, infotype,
			// themid and webid, so later pages append to the cache. The delete runs before
			// parsing, so a malformed first page leaves that cache empty.
			if (projects == 0) {
				db.delete(ThemsEntity.class, WhereBuilder.b("infotype", "=", from).and("belong", "=", infotype).and("themid", "=", themid).and("webid", "=", webid));
			}
			JSONArray row = new JSONArray(response);
			for (int i = 0; i < row.length(); i++) {
				ThemsEntity themsentity = new ThemsEntity();
				// The four tags are written on every row so the delete above and later cache reads
				// can find rows for this list.
				themsentity.setBelong(infotype);
				themsentity.setInfotype(from);
				themsentity.setThemid(themid);
				themsentity.setWebid(webid);
				JSONObject object = row.getJSONObject(i);
				if (!object.isNull("id")) {
					themsentity.setId(object.getString("id"));
				}
				if (!object.isNull("name")) {
					themsentity.setName(object.getString("name"));
				}
				if (!object.isNull("date")) {
					themsentity.setDate(object.getString("date"));
				}
				if (!object.isNull("times")) {
					themsentity.setTimes(object.getString("times"));
				}
				if (!object.isNull("commenttimes")) {
					themsentity.setCommenttimes(object
							.getString("commenttimes"));
				}
				if (!object.isNull("score")) {
					themsentity.setScore(object.getString("score"));
				}
				if (!object.isNull("dcode")) {
					themsentity.setDcode(object.getString("dcode"));
				}
				if (!object.isNull("deptname")) {
					themsentity.setDeptname(object.getString("deptname"));
				}
				if (!object.isNull("deptallname")) {
					themsentity.setDeptallname(object.getString("deptallname"));
				}
				if (!object.isNull("type")) {
					themsentity.setType(object.getString("type"));
				}
				if (!object.isNull("place")) {
					themsentity.setPlace(object.getString("place"));
				}
				if (!object.isNull("askphone")) {
					themsentity.setAskphone(object.getString("askphone"));
				}
				if (!object.isNull("complaintphone")) {
					themsentity.setComplaintphone(object
							.getString("complaintphone"));
				}
				if (!object.isNull("mostdays")) {
					themsentity.setMostdays(object.getString("mostdays"));
				}
				if (!object.isNull("promisedays")) {
					themsentity
							.setPromisedays(object.getString("promisedays"));
				}
				if (!object.isNull("usertype")) {
					themsentity.setUsertype(object.getString("usertype"));
				}

				if (!object.isNull("files")) {
					themsentity.setFiles(object.getString("files"));
				}

				if (!object.isNull("spconditions")) {
					themsentity
							.setSpconditions(object.getString("spconditions"));
				}

				if (!object.isNull("innersteps")) {
					themsentity.setInnersteps(object.getString("innersteps"));
				}

				if (!object.isNull("outersteps")) {
					themsentity.setOutersteps(object.getString("outersteps"));
				}

				if (!object.isNull("fdconditions")) {
					themsentity
							.setFdcondition(object.getString("fdconditions"));
				}
				if (!object.isNull("isHaveChildren")) {
					themsentity.setIsHaveChildren(object
							.getString("isHaveChildren"));
				}
				if (!object.isNull("maincode")) {
					themsentity.setMaincode(object.getString("maincode"));
				}
				if (!object.isNull("deptid")) {
					themsentity.setDeptid(object.getString("deptid"));
				}
				if (!object.isNull("isfree")) {
					// The raw flag is turned into display text: "0" becomes 不收费, and any other
					// value, including "1" or an empty string, becomes 收费.
					if ("0".equals(object.getString("isfree"))) {
						themsentity.setIsfree("不收费");
					} else {
						themsentity.setIsfree("收费");
					}

				}
				if (!object.isNull("questions")) {
					themsentity.setQuestions(object.getString("questions"));
				} else {
					// A missing questions field is stored as an empty string rather than left
					// unset.
					themsentity.setQuestions("");
				}
				if (!object.isNull("filename")) {
					themsentity.setFileName(object.getString("filename"));
				}
				if (!object.isNull("sysurl2")) {
					themsentity.setSysurl2(object.getString("sysurl2"));
				}
				// Rows are saved one at a time as they are parsed, so an error part way through
				// keeps the rows already saved and still sends REQUEST_FAIL.
				db.save(themsentity);
			}
			Message msg = new Message();
			msg.what = requestcode;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = BaseConfig.REQUEST_FAIL;
			msg.obj = "没有检索到记录";
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 解析流程列表
	 *
	 * @param response
	 */
	public void parserItemList(String response, int requestcode, String infotype) {

		ArrayList<ThemsEntity> list = new ArrayList<ThemsEntity>();
		try {
			JSONObject object = new JSONObject(response);
			if (!object.isNull("result")) {
				String str = object.getString("result");
				// A message is sent only when "result" is the string "0" and "item" is present;
				// any other response ends silently with no message.
				if ("0".equals(str)) {
					if (!object.isNull("item")) {
						JSONArray row = object.getJSONArray("item");
						for (int i = 0; i < row.length(); i++) {// 解析每一项
							ThemsEntity themsentity = new ThemsEntity();
							JSONObject itemobject = row.getJSONObject(i);
							// The flow role id and flow name are stored in the entity's generic id
							// and name fields.
							if (!itemobject.isNull("flowRoleid")) {
								themsentity.setId(itemobject
										.getString("flowRoleid"));
							}
							if (!itemobject.isNull("flowname")) {
								themsentity.setName(itemobject
										.getString("flowname"));
							}
							list.add(themsentity);
						}
						Message msg = new Message();
						msg.what = requestcode;
						msg.obj = list;
						mHandler.sendMessage(msg);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 材料
	 * 
	 */
	public void parserCaiLiao(String response, int requestcode) {

		CaiLiaoEntity caiLiaoEntity = new CaiLiaoEntity();
		try {
			JSONObject object = new JSONObject(response);
			// Without a "detail" object no message is sent; a JSON error is only printed.
			if (!object.isNull("detail")) {
				JSONObject jsonobject = object.getJSONObject("detail");
				if (!jsonobject.isNull("id")) {
					caiLiaoEntity.setId(jsonobject.getString("id"));
				}
				if (!jsonobject.isNull("clxs")) {
					caiLiaoEntity.setClxs(jsonobject.getString("clxs"));
				}
				if (!jsonobject.isNull("clxxyq")) {
					caiLiaoEntity.setClxxyq(jsonobject.getString("clxxyq"));
				}
				if (!jsonobject.isNull("byxjms")) {
					caiLiaoEntity.setByxjms(jsonobject.getString("byxjms"));

				}
				if (!jsonobject.isNull("bz")) {
					caiLiaoEntity.setBz(jsonobject.getString("bz"));
				}
				if (!jsonobject.isNull("hrefblank")) {
					caiLiaoEntity.setHreblank(jsonobject
							.getString("hrefblank"));

				}
				if (!jsonobject.isNull("hrefexamle")) {
					caiLiaoEntity.setHrefexamle(jsonobject
							.getString("hrefexamle"));
				}
				Message msg = new Message();
				msg.what = requestcode;
				msg.obj = caiLiaoEntity;
				mHandler.sendMessage(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析部门列表
	 * 
	 * @param response
	 */
	public void parserQuanLiThems(String response, int requestcode) {

		ArrayList<ThemsEntity> list = new ArrayList<ThemsEntity>();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				ThemsEntity entity = new ThemsEntity();
				JSONObject jsonobject = array.getJSONObject(i);
				// Each department maps dcode to dcode and deptname to name; an element that is not
				// an object throws, and the whole list is dropped without a message.
				if (!jsonobject.isNull("dcode")) {
					entity.setDcode(jsonobject.getString("dcode"));
				}
				if (!jsonobject.isNull("deptname")) {
					entity.setName(jsonobject.getString("deptname"));
				}
				list.add(entity);
			}
			Message msg = new Message();
			msg.what = requestcode;
			msg.obj = list;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析分类列表
	 * 
	 * @param response
	 */
	public void parserQuanLiFenlei(String response, int requestcode) {

		ArrayList<ThemsEntity> list = new ArrayList<ThemsEntity>();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				ThemsEntity entity = new ThemsEntity();
				JSONObject jsonobject = array.getJSONObject(i);
				if (!jsonobject.isNull("cataid")) {
					// The category id is stored in the dcode field so category and department
					// lists can share ThemsEntity.
					entity.setDcode(jsonobject.getString("cataid"));
				}
				if (!jsonobject.isNull("cataname")) {
					entity.setName(jsonobject.getString("cataname"));
				}
				list.add(entity);
			}
			Message msg = new Message();
			msg.what = requestcode;
			msg.obj = list;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析材料，表格形式返回列表，否则返回材料文本
	 *
	 * @param response
	 */
	public Object parsercailiao(String response) {
		List<QuanliListEntity> list = new ArrayList<QuanliListEntity>();
		try {
			JSONObject object = new JSONObject(response);
			// Returns a List<QuanliListEntity> when "istable" is "Y" (empty if "cailiao" is
			// absent), the "cailiao" text when it is not, and null otherwise, so callers must
			// check the type with instanceof. A missing "istable" key makes getString throw, which
			// also yields null.
			if ("Y".equals(object.getString("istable"))) {
				if (!object.isNull("cailiao")) {
					JSONArray array = object.getJSONArray("cailiao");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonobject = array.getJSONObject(i);
						QuanliListEntity listentity = new QuanliListEntity();
						if (!jsonobject.isNull("id")) {
							listentity.setId(jsonobject.getString("id"));
						}
						if (!jsonobject.isNull("name")) {
							listentity.setTitle(jsonobject.getString("name"));
						}
						list.add(listentity);
					}
				}

				return list;
			} else {
				if (!object.isNull("cailiao")) {
					return object.getString("cailiao");
				}
			}

		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 解析主题
	 *
	 * @param response
	 */
	public ThemsEntity parserthems(String response) {
		// Returns a new entity even on bad input, holding whatever fields were set before a JSON
		// error; it never returns null.
		ThemsEntity entity = new ThemsEntity();
		try {
			JSONObject object = new JSONObject(response);
			if (!object.isNull("id")) {
				entity.setId(object.getString("id"));
			}
			if (!object.isNull("name")) {
				entity.setName(object.getString("name"));
			}
			if (!object.isNull("type")) {
				entity.setType(object.getString("type"));
			}


			// The detail response uses short keys that are mapped onto existing fields: bljg to
			// deptname, zrcs to deptallname, zscs to times, zxdh to askphone, tsdh to
			// complaintphone, fdqx to mostdays, cnqx to promisedays, sldd to place and fwdx to
			// usertype.
			if (!object.isNull("bljg")) {
				entity.setDeptname((object.getString("bljg")));
			}
			if (!object.isNull("zrcs")) {
				entity.setDeptallname(object.getString("zrcs"));
			}
			if (!object.isNull("zscs")) {
				entity.setTimes((object.getString("zscs")));
			}
			if (!object.isNull("zxdh")) {
				entity.setAskphone((object.getString("zxdh")));
			}
			if (!object.isNull("tsdh")) {
				entity.setComplaintphone(object.getString("tsdh"));
			}
			if (!object.isNull("fdqx")) {
				entity.setMostdays((object.getString("fdqx")));
			}
			if (!object.isNull("cnqx")) {
				entity.setPromisedays(object.getString("cnqx"));
			}
			if (!object.isNull("slsj")) {
				entity.setSlsj((object.getString("slsj")));
			}
			if (!object.isNull("sldd")) {
				entity.setPlace((object.getString("sldd")));
			}
			if (!object.isNull("fwdx")) {
				entity.setUsertype(object.getString("fwdx"));
			}
			if (!object.isNull("sfsf")) {
				// Unlike parserItems, the fee value is stored as received, without turning it into
				// display text.
				entity.setIsfree(object.getString("sfsf"));
			}
			if (!object.isNull("iscollect")) {
				// The boolean is kept as the text "true" or "false"; a value that getBoolean
				// cannot read throws, skipping every later field.
				boolean b = object.getBoolean("iscollect");
				if (b) {
					entity.setIscollect("true");

				} else {
					entity.setIscollect("false");

				}
			}
			if (!object.isNull("sqtj")) {
				entity.setSpconditions((object.getString("sqtj")));
			}

			if (!object.isNull("blcx")) {
				entity.setBlcx((object.getString("blcx")));
			}
			if (!object.isNull("bllct")) {
				entity.setBllct((object.getString("bllct")));
			}
			if (!object.isNull("rqdw")) {
				entity.setRqdw((object.getString("rqdw")));
			}
			if (!object.isNull("sfyj")) {
				entity.setSfyj((object.getString("sfyj")));
			}
			if (!object.isNull("sfxm")) {
				entity.setSfxm((object.getString("sfxm")));
			}
			if (!object.isNull("sysurl2")) {
				entity.setSysurl2((object.getString("sysurl2")));
			}
			if (!object.isNull("qlly")) {
				entity.setQlly((object.getString("qlly")));
			}
			if (!object.isNull("bjlx")) {
				entity.setBjlx((object.getString("bjlx")));
			}
			if (!object.isNull("bz")) {
				entity.setBz((object.getString("bz")));
			}
			if (!object.isNull("wscx")) {
				entity.setWscx((object.getString("wscx")));
			}
			if (!object.isNull("cjwt")) {
				entity.setCjwt((object.getString("cjwt")));
			}




		} catch (JSONException e) {


			e.printStackTrace();
		}
		return entity;
	}
}
