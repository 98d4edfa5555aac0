/*
 * Sends suggestion submissions and fetches suggestion lists with xUtils HTTP, reporting results as
 * Messages on the caller's Handler. Both calls add the same site, client, uuid and timestamp-token
 * fields: in the POST body for submit and in the query string for the list. Submit reports its
 * outcome as message text, and the list request reports either a parsed list or LIST_FAIL.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见征集：提交意见、取意见列表。
 * 提交结果发 SUBMIT_RESULT（obj 为提示文字），意见列表发 LIST_RESULT（obj 为 ArrayList&lt;SuggestionItem&gt;），
 * 列表请求失败发 LIST_FAIL。
 */
public class SuggestionPresenter {

	public static final int SUBMIT_RESULT = 1;
	public static final int LIST_RESULT = 2;
	public static final int LIST_FAIL = 3;

	private static final String SUBMIT_URL = BaseConfig.HTTP_URL + "interfaces/suggestionsubmit.do";// 提交意见
	private static final String LIST_URL = BaseConfig.HTTP_URL + "interfaces/suggestionlist.do";// 意见列表

	private Context context;
	private Handler handler;

	public SuggestionPresenter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 提交一条意见，返回 {"result":"true"或"false","message":"提示文字"}
	 */
	public void submitSuggestion(String solicitationId, String title, String name, String email,
			String content) {
		RequestParams params = new RequestParams(SUBMIT_URL);
		// One Date feeds both uniquecode and the hashed token, so the two agree.
		Date d = new Date();
		params.addBodyParameter("siteid", BaseConfig.SITEID);
		params.addBodyParameter("clienttype", BaseConfig.CLIENTTYPE);
		params.addBodyParameter("version", BaseConfig.VERSION);
		params.addBodyParameter("uuid", BaseConfig.UUID);
		params.addBodyParameter("uniquecode", d.getTime() + "");
		params.addBodyParameter("tokenuuid", BaseRequestUrl.getInstance().md5(d.getTime() + "318qwe" + BaseConfig.UUID));
		params.addBodyParameter("solicitationid", solicitationId);
		params.addBodyParameter("title", title);
		params.addBodyParameter("name", name);
		params.addBodyParameter("email", email);
		// email is sent only with the submission; the list response carries no email field.
		params.addBodyParameter("content", content);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				String message;
				try {
					JSONObject object = new JSONObject(result);
					// Only message is read and result is not checked, so acceptance and refusal
					// both reach SUBMIT_RESULT as text; an absent message becomes an empty string.
					message = object.optString("message");
				} catch (JSONException e) {
					e.printStackTrace();
					// A non-JSON body is reported with the bad_net string, the same as a network
					// error.
					message = context.getString(R.string.bad_net);
				}
				sendSubmitResult(message);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// isOnCallback marks an exception thrown inside onSuccess; only errors from the
				// request itself send bad_net.
				if (!isOnCallback) {
					sendSubmitResult(context.getString(R.string.bad_net));
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 某征集下的意见列表 {"suggestlist":[{"id","solicitationid","title","name","content","time","status"}]}
	 *
	 * @param type 1 从头取，2 取游标（lastTitle、lastName 或 lastId）之后的一批
	 */
	public void requestSuggestionList(String solicitationId, int pageNum, String lastTitle,
			String lastName, String lastId, String keyword, int type) {
		RequestParams params = new RequestParams(LIST_URL);
		Date d = new Date();
		params.addQueryStringParameter("siteid", BaseConfig.SITEID);
		params.addQueryStringParameter("clienttype", BaseConfig.CLIENTTYPE);
		params.addQueryStringParameter("version", BaseConfig.VERSION);
		params.addQueryStringParameter("uuid", BaseConfig.UUID);
		params.addQueryStringParameter("uniquecode", d.getTime() + "");
		params.addQueryStringParameter("tokenuuid", BaseRequestUrl.getInstance().md5(d.getTime() + "318qwe" + BaseConfig.UUID));
		params.addQueryStringParameter("solicitationid", solicitationId);
		// pagenum and pagesize page the list, with the page size taken from BaseConfig.LIST_COUNT.
		params.addQueryStringParameter("pagenum", pageNum + "");
		params.addQueryStringParameter("lasttitle", lastTitle);
		params.addQueryStringParameter("lastname", lastName);
		params.addQueryStringParameter("lastid", lastId);
		params.addQueryStringParameter("keyword", keyword);
		params.addQueryStringParameter("type", type + "");
		params.addQueryStringParameter("pagesize", BaseConfig.LIST_COUNT + "");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// A missing or JSON-null suggestlist sends LIST_RESULT with an empty list.
				ArrayList<SuggestionItem> items = new ArrayList<SuggestionItem>();
				try {
					JSONObject object = new JSONObject(result);
					if (!object.isNull("suggestlist")) {
						JSONArray array = object.getJSONArray("suggestlist");
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							SuggestionItem item = new SuggestionItem();
							item.setId(json.optString("id"));
							item.setSolicitationId(json.optString("solicitationid"));
							item.setTitle(json.optString("title"));
							item.setName(json.optString("name"));
							item.setContent(json.optString("content"));
							item.setTime(json.optString("time"));
							// optString returns an empty string for an absent key, so none of
							// these fields is ever null.
							item.setStatus(json.optString("status"));
							items.add(item);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Any parse error discards the items parsed so far and sends LIST_FAIL; the
					// return stops LIST_RESULT from also being sent.
					handler.sendEmptyMessage(LIST_FAIL);
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = LIST_RESULT;
				msg.obj = items;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					// Only errors from the request itself send LIST_FAIL here; exceptions thrown
					// inside onSuccess are skipped.
					handler.sendEmptyMessage(LIST_FAIL);
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Used by both the success and error paths, so the caller always receives SUBMIT_RESULT with a
	 * plain string as obj.
	 */
	private void sendSubmitResult(String message) {
		Message msg = handler.obtainMessage();
		msg.what = SUBMIT_RESULT;
		msg.obj = message;
		handler.sendMessage(msg);
	}
}
