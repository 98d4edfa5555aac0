/*
 * Talks to the survey endpoints with xUtils HTTP calls and reports each outcome as a Message on
 * the Handler the caller supplies. Every URL carries the same site, client and token query
 * parameters, built by buildUrl. Submission is gated by a per-survey boolean in the online_survey
 * SharedPreferences. submitSurvey only reads that flag and markSurveySubmitted sets it, so repeat
 * submits are refused only after the caller has made that call. The result and submit requests
 * also report request errors, while the detail request replies only when the body parses.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import android.content.Context;
import android.os.Bundle;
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
 * 网上调查：取调查页面和调查结果，记录已提交的调查。
 * 调查页面发 SURVEY_DETAIL（obj 为html），调查结果发 SURVEY_RESULT（obj 为 ArrayList&lt;SurveyResult&gt;），
 * 取不到结果时 SURVEY_RESULT 带空列表；提交答案发 SURVEY_SUBMIT（obj 为带 result、message 的 Bundle）。
 */
public class OnlineSurveyPresenter {

	public static final int SURVEY_DETAIL = 1;
	public static final int SURVEY_SUBMIT = 2;
	public static final int SURVEY_RESULT = 3;

	private static final String DETAIL_URL = BaseConfig.HTTP_URL + "interfaces/surveydetail.do";// 调查页面
	private static final String RESULT_URL = BaseConfig.HTTP_URL + "interfaces/surveyresult.do";// 调查结果
	private static final String SUBMIT_URL = BaseConfig.HTTP_URL + "interfaces/surveysubmit.do";// 提交调查

	private Context context;
	private Handler handler;

	public OnlineSurveyPresenter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 调查页面 {"content":"html"}
	 */
	public void requestSurveyDetail(String surveyId) {
		get(buildUrl(DETAIL_URL) + "&surveyid=" + surveyId, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// optString yields an empty string when content is absent, so obj may be blank
					// but is never null.
					Message msg = handler.obtainMessage();
					msg.what = SURVEY_DETAIL;
					msg.obj = object.optString("content");
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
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
	 * 调查结果 {"result":[{"title","options":[{"name","count"}]}]}
	 */
	public void requestSurveyResult(String surveyId) {
		get(buildUrl(RESULT_URL) + "&surveyid=" + surveyId, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// parseResult never throws, so a successful request always sends SURVEY_RESULT,
				// possibly with an empty list.
				sendResult(parseResult(result));
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// isOnCallback is true when the exception came from this callback's own onSuccess;
				// only errors from the request itself send the empty list.
				if (!isOnCallback) {
					sendResult(new ArrayList<SurveyResult>());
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
	 * 提交调查答案（页面 getinputvalues() 给出的 "题=选项"，以 & 相连），返回 {"result":"success"或其他,"message":"提示文字"}；
	 * 已经提交过的调查不再提交
	 */
	public void submitSurvey(String surveyId, String values) {
		// Checked before any network call; if the flag is set, SURVEY_SUBMIT goes out with an
		// empty result and the already-taken message.
		if (context.getSharedPreferences("online_survey", Context.MODE_PRIVATE).getBoolean(surveyId, false)) {
			sendSubmit("", "您已经参与过该调查");
			return;
		}
		// The identity fields ride in the URL from buildUrl, while the survey id and the answers
		// go in the POST body.
		RequestParams params = new RequestParams(buildUrl(SUBMIT_URL));
		params.addBodyParameter("surveyid", surveyId);
		params.addBodyParameter("values", values);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// The server's values are passed through as they are; an absent key becomes an
					// empty string.
					sendSubmit(object.optString("result"), object.optString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
					// An unparsable body is treated like a network failure: an empty result plus
					// the bad_net string.
					sendSubmit("", context.getString(R.string.bad_net));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					sendSubmit("", context.getString(R.string.bad_net));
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
	 * 记下该调查已经提交过
	 */
	public void markSurveySubmitted(String surveyId) {
		// commit writes synchronously, so the flag is stored before the next submitSurvey check
		// reads it.
		context.getSharedPreferences("online_survey", Context.MODE_PRIVATE).edit()
				.putBoolean(surveyId, true).commit();
	}

	/**
	 * result is empty for local refusals and failures; otherwise it holds the server's value.
	 */
	private void sendSubmit(String result, String message) {
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		bundle.putString("message", message);
		Message msg = handler.obtainMessage();
		msg.what = SURVEY_SUBMIT;
		msg.obj = bundle;
		handler.sendMessage(msg);
	}

	private void sendResult(ArrayList<SurveyResult> results) {
		Message msg = handler.obtainMessage();
		msg.what = SURVEY_RESULT;
		msg.obj = results;
		handler.sendMessage(msg);
	}

	private ArrayList<SurveyResult> parseResult(String json) {
		ArrayList<SurveyResult> results = new ArrayList<SurveyResult>();
		try {
			JSONObject object = new JSONObject(json);
			// A missing or JSON-null result key yields an empty list.
			if (!object.isNull("result")) {
				JSONArray array = object.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					SurveyResult surveyResult = new SurveyResult();
					surveyResult.setTitle(item.optString("title"));
					JSONArray options = item.optJSONArray("options");
					if (options != null) {
						for (int j = 0; j < options.length(); j++) {
							// A missing or non-numeric count becomes 0 through optInt.
							JSONObject option = options.getJSONObject(j);
							surveyResult.getOptions().add(new SurveyResult.Option(
									option.optString("name"), option.optInt("count")));
						}
					}
					results.add(surveyResult);
				}
			}
		} catch (JSONException e) {
			// A parse error partway through keeps the questions completed before it and returns
			// them.
			e.printStackTrace();
		}
		return results;
	}

	private void get(String url, Callback.CommonCallback<String> callback) {
		x.http().get(new RequestParams(url), callback);
	}

	private String buildUrl(String api) {
		// One Date supplies both uniquecode and the token input, so the hashed timestamp matches
		// the one that is sent.
		Date d = new Date();
		// The URL ends with the query already opened by ?, so callers append further parameters
		// with &.
		return api + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&version=" + BaseConfig.VERSION + "&uuid=" + BaseConfig.UUID
				+ "&uniquecode=" + d.getTime() + "&tokenuuid="
				+ BaseRequestUrl.getInstance().md5(d.getTime() + "318qwe" + BaseConfig.UUID);
	}
}
