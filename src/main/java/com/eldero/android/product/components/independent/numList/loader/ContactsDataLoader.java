/*
 * Fetches phone-book data through xUtils HTTP GET and posts each outcome to the page's handler.
 * Each public method builds a signed URL with buildUrl, appends its own query parameters and
 * passes a Parser to request. request parses the response body and maps the result to a message
 * code: an empty list gives MSG_EMPTY, any other result gives MSG_SUCCESS, and a JSON error or
 * request failure gives MSG_FAIL. Calls return at once, and this class does not order replies from
 * several requests sent to one handler.
 */
package com.eldero.android.product.components.independent.numList.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.numList.entity.ContactInfo;
import com.eldero.android.product.components.independent.numList.entity.ContactsItem;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 号码簿数据加载：分类列表、号码列表、号码搜索和号码详情。
 * 结果发给handler：888 成功（obj 为列表或详情条目），0 列表为空，404 请求失败。
 */
public class ContactsDataLoader {

	/** 成功，obj 为结果 */
	public static final int MSG_SUCCESS = 888;
	/** 返回的列表为空 */
	public static final int MSG_EMPTY = 0;
	/** 网络或数据错误 */
	public static final int MSG_FAIL = 404;

	/**
	 * All four endpoints share the base URL and get the common signed query string from buildUrl.
	 */
	private static final String CATES_URL = BaseConfig.HTTP_URL + "interfaces/numcates.do";// 号码分类
	private static final String LIST_URL = BaseConfig.HTTP_URL + "interfaces/numlist.do";// 号码列表
	private static final String SEARCH_URL = BaseConfig.HTTP_URL + "interfaces/numsearch.do";// 号码搜索
	private static final String DETAIL_URL = BaseConfig.HTTP_URL + "interfaces/numdetail.do";// 号码详情

	private Context context;
	private Handler handler;

	public ContactsDataLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 某分类下的子分类
	 */
	public void requestList(String cateId) {
		// cateId is appended without encoding, so it must already be URL-safe.
		request(buildUrl(CATES_URL) + "&cateid=" + cateId, new Parser() {
			@Override
			public Object parse(String json) throws JSONException {
				return parseCates(json);
			}
		});
	}

	/**
	 * 某分类下第page页的号码
	 */
	public void loadContacts(String cateId, String page) {
		// page is passed through as text, and pagesize always comes from BaseConfig.LIST_COUNT.
		request(buildUrl(LIST_URL) + "&cateid=" + cateId + "&page=" + page + "&pagesize="
				+ BaseConfig.LIST_COUNT, new Parser() {
			@Override
			public Object parse(String json) throws JSONException {
				return parseContacts(json);
			}
		});
	}

	/**
	 * 按关键字搜索号码，第page页
	 */
	public void searchContacts(String keyword, String page) {
		String key;
		try {
			// The keyword is percent-encoded as UTF-8, so for example a space becomes "+"; if
			// encoding throws, the raw keyword is sent.
			key = URLEncoder.encode(keyword, "UTF-8");
		} catch (Exception e) {
			key = keyword;
		}
		request(buildUrl(SEARCH_URL) + "&keyword=" + key + "&page=" + page + "&pagesize="
				+ BaseConfig.LIST_COUNT, new Parser() {
			@Override
			public Object parse(String json) throws JSONException {
				return parseContacts(json);
			}
		});
	}

	/**
	 * 号码详情；返回中没有号码时obj为null
	 */
	public void requestDetail(String cateId) {
		request(buildUrl(DETAIL_URL) + "&cateid=" + cateId, new Parser() {
			@Override
			public Object parse(String json) throws JSONException {
				JSONObject object = new JSONObject(json);
				// A reply whose cateid is missing or null produces a null obj, which request still
				// reports as MSG_SUCCESS because null is not a List.
				if (object.isNull("cateid")) {
					return null;
				}
				return parseContact(object);
			}
		});
	}

	/**
	 * Turns a response body into the message object; a JSONException thrown here makes request
	 * post MSG_FAIL.
	 */
	private interface Parser {
		Object parse(String json) throws JSONException;
	}

	private void request(String url, final Parser parser) {
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// A new Message is built for each response, and what and obj are set on it before
				// it is sent.
				Message msg = new Message();
				try {
					msg.obj = parser.parse(result);
					// 空列表单独通知，页面据此回退页码
					if (msg.obj instanceof List && ((List<?>) msg.obj).size() == 0) {
						msg.what = MSG_EMPTY;
					} else {
						msg.what = MSG_SUCCESS;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg.obj = null;
					msg.what = MSG_FAIL;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors raised while the success callback itself was running (isOnCallback true)
				// post nothing; other failures post MSG_FAIL with no obj.
				if (!isOnCallback) {
					handler.sendEmptyMessage(MSG_FAIL);
				}
			}

			// Cancellation and completion post nothing, so the page gets no message at all for a
			// cancelled request.
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private String buildUrl(String api) {
		// The clock is read once, so uniquecode and the token hash share one millisecond value: a
		// time of 1000 gives uniquecode=1000 and tokenuuid = md5 of "1000" + the fixed string +
		// UUID. Reading the clock twice could make the two differ.
		Date d = new Date();
		return api + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&version=" + BaseConfig.VERSION + "&uuid=" + BaseConfig.UUID
				+ "&uniquecode=" + d.getTime() + "&tokenuuid="
				+ BaseRequestUrl.getInstance().md5(d.getTime() + "318qwe" + BaseConfig.UUID);
	}

	/**
	 * {"cates":[{"cateid","title","haschild"}]}
	 */
	private ArrayList<ContactsItem> parseCates(String json) throws JSONException {
		ArrayList<ContactsItem> list = new ArrayList<ContactsItem>();
		JSONObject object = new JSONObject(json);
		// A missing or null cates key yields an empty list, which request reports as MSG_EMPTY; a
		// value that is not an array throws JSONException and becomes MSG_FAIL.
		if (!object.isNull("cates")) {
			JSONArray array = object.getJSONArray("cates");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ContactsItem contactsItem = new ContactsItem();
				// optString turns absent keys into empty strings rather than null.
				contactsItem.setCateId(item.optString("cateid"));
				contactsItem.setTitle(item.optString("title"));
				contactsItem.setHasChild(item.optString("haschild"));
				list.add(contactsItem);
			}
		}
		return list;
	}

	/**
	 * {"numlist":[号码]}
	 */
	private ArrayList<ContactInfo> parseContacts(String json) throws JSONException {
		ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
		JSONObject object = new JSONObject(json);
		// As with cates, a missing numlist gives an empty list and therefore MSG_EMPTY, which the
		// page uses to step its page number back.
		if (!object.isNull("numlist")) {
			JSONArray array = object.getJSONArray("numlist");
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws if any element is not an object, so the whole page is
				// reported as MSG_FAIL.
				list.add(parseContact(array.getJSONObject(i)));
			}
		}
		return list;
	}

	/**
	 * 号码：{"cateid","title","name","icon","fixedphone","mobilephone","email","url","detail"}
	 */
	private ContactInfo parseContact(JSONObject item) {
		// Fills the nine fields from the keys of the same names; absent keys become "".
		ContactInfo info = new ContactInfo();
		info.setCateId(item.optString("cateid"));
		info.setTitle(item.optString("title"));
		info.setName(item.optString("name"));
		info.setIcon(item.optString("icon"));
		info.setFixedPhone(item.optString("fixedphone"));
		info.setMobilePhone(item.optString("mobilephone"));
		info.setEmail(item.optString("email"));
		info.setUrl(item.optString("url"));
		info.setDetail(item.optString("detail"));
		return info;
	}
}
