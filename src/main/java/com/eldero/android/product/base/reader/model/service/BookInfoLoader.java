/*
 * Fetches the detail list for one book resource and reports on the given Handler. load builds the
 * URL, parse turns the reply into BookInfo objects, and onSuccess sends either the list or the
 * shared failure code. Each reply sends exactly one message. A request error sends MSG_FAIL,
 * unless the error was raised from inside a callback.
 */
package com.eldero.android.product.base.reader.model.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.base.reader.model.entity.BookInfo;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 请求电子图书详情：成功发 MSG_SUCCESS（obj 为 ArrayList&lt;BookInfo&gt;），
 * 网络错误、数据错误或没有图书时发 AppConstants.MSG_FAIL。
 */
public class BookInfoLoader {

	public static final int MSG_SUCCESS = 201;

	private Context context;
	private Handler handler;

	public BookInfoLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void load(String resourceId) {
		RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getReaderDetailUrl(resourceId));
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				ArrayList<BookInfo> books;
				try {
					// A JSONException means the body or an entry was malformed; no partial list is
					// sent.
					books = parse(result);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(AppConstants.MSG_FAIL);
					return;
				}
				// A well-formed reply with no "bookinfo" array, or an empty one, also counts as
				// failure. A success message therefore always carries at least one book.
				if (books.size() == 0) {
					handler.sendEmptyMessage(AppConstants.MSG_FAIL);
					return;
				}
				// obtainMessage takes a pooled message already targeted at this handler.
				Message msg = handler.obtainMessage();
				msg.what = MSG_SUCCESS;
				msg.obj = books;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// isOnCallback is true when the exception came from this callback's own code
				// rather than from the request; only request errors produce MSG_FAIL.
				if (!isOnCallback) {
					handler.sendEmptyMessage(AppConstants.MSG_FAIL);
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
	 * {"bookinfo":[{"id","name","author","size","time","profile","imageurl","bigimageurl","downloadurl"}]}
	 */
	private ArrayList<BookInfo> parse(String json) throws JSONException {
		ArrayList<BookInfo> books = new ArrayList<BookInfo>();
		JSONObject object = new JSONObject(json);
		// isNull is true both for a missing key and for an explicit null; either gives an empty
		// list.
		if (!object.isNull("bookinfo")) {
			JSONArray array = object.getJSONArray("bookinfo");
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws if an entry is not an object, which fails the whole parse.
				// Missing fields inside an entry become empty strings through optString.
				JSONObject item = array.getJSONObject(i);
				BookInfo book = new BookInfo();
				book.setId(item.optString("id"));
				book.setName(item.optString("name"));
				book.setAuthor(item.optString("author"));
				book.setSize(item.optString("size"));
				book.setTime(item.optString("time"));
				book.setProfile(item.optString("profile"));
				book.setImageUrl(item.optString("imageurl"));
				book.setBigImageUrl(item.optString("bigimageurl"));
				book.setDownloadUrl(item.optString("downloadurl"));
				books.add(book);
			}
		}
		return books;
	}
}
