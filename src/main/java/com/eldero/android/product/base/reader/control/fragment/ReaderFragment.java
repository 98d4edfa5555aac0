/*
 * Shows the books of one shelf. loadShelf fetches the list over HTTP, merges in each book's
 * download state from ShelfDao, and refills the shared books list that BookShelfAdapter draws.
 * Clicking a book opens ReaderDetailActivity with the entity and its grid position, and that
 * position later picks which entry to update. While the view exists, the fragment is attached to
 * the application-wide FragmentHandler, which turns download messages into showProgress and
 * showState calls.
 */
package com.eldero.android.product.base.reader.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.reader.control.activity.ReaderDetailActivity;
import com.eldero.android.product.base.reader.control.adapter.BookShelfAdapter;
import com.eldero.android.product.base.reader.dao.ShelfDao;
import com.eldero.android.product.base.reader.model.entity.ShelfEntity;
import com.eldero.android.product.base.reader.view.ReaderGridViewShelf;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 书架：列出书架（父id为宿主界面传来的"parid"，默认"0"）上的图书，点击进入图书详情。
 * 详情界面的下载进度和结果经应用的 FragmentHandler（MyApplication.getHandler()）送回本界面。
 */
@ContentView(R.layout.reader_fragment)
public class ReaderFragment extends BaseSimpleFragment {

	/** 打开图书详情的请求码 */
	private static final int REQUEST_DETAIL = 33;

	@ViewInject(R.id.reader_shelf_grid)
	private ReaderGridViewShelf shelfGrid;
	@ViewInject(R.id.reader_shelf_progress)
	private ProgressBar progressBar;
	@ViewInject(R.id.reader_shelf_nodata)
	private LinearLayout noDataLayout;

	/**
	 * Created once and never replaced, only cleared and refilled, because the adapter holds this
	 * same list instance.
	 */
	private ArrayList<ShelfEntity> books = new ArrayList<ShelfEntity>();
	private BookShelfAdapter adapter;
	private FragmentHandler fragmentHandler;
	private ShelfDao shelfDao;
	private String parId;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		shelfDao = new ShelfDao(getActivity());
		// Read from the hosting activity's intent, not from fragment arguments, so the activity
		// must carry the "parid" extra.
		parId = getActivity().getIntent().getStringExtra("parid");
		if (parId == null) {
			parId = "0";
		}
		// The adapter must exist before loadShelf runs, since showShelf calls notifyDataSetChanged
		// on it.
		adapter = new BookShelfAdapter(getActivity(), books);
		shelfGrid.setAdapter(adapter);
		shelfGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ReaderDetailActivity.class);
				// The entity travels as Serializable. The position extra is read back from the
				// result intent in onActivityResult, to find the entry to refresh.
				intent.putExtra("shelfentity", books.get(position));
				intent.putExtra("position", position);
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		});
		// Attaching here and detaching in onDestroyView keeps the shared handler from calling into
		// a fragment whose views are gone.
		fragmentHandler = ((MyApplication) getActivity().getApplication()).getHandler();
		fragmentHandler.attach(this);
		loadShelf();
	}

	@Override
	public void onDestroyView() {
		if (fragmentHandler != null) {
			// A null reference makes handleMessage return early for every later message.
			fragmentHandler.attach(null);
		}
		super.onDestroyView();
	}

	/**
	 * 详情界面返回（结果码44）时，按本地记录刷新那本书的状态
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code, the result code and a non-null data intent must all match; any other
		// return leaves the shelf unchanged.
		if (requestCode == REQUEST_DETAIL && resultCode == 44 && data != null) {
			int position = data.getIntExtra("position", -1);
			if (position >= 0 && position < books.size()) {
				// Only the state is copied from the database record. Without a record the
				// in-memory state stays as it was, but the grid still redraws.
				ShelfEntity saved = shelfDao.find(books.get(position).getId());
				if (saved != null) {
					books.get(position).setState(saved.getState());
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求书架列表 {"resource":[{"resourceid","resname","parid","imageurl"}]}
	 */
	private void loadShelf() {
		progressBar.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getReaderShelfUrl(parId));
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Cleared before parsing. A reply with no "resource" array leaves the shelf empty,
				// and a reply that fails part way keeps only the books parsed before the failure.
				books.clear();
				try {
					JSONObject object = new JSONObject(result);
					// isNull is true both for a missing key and for an explicit JSON null.
					if (!object.isNull("resource")) {
						JSONArray array = object.getJSONArray("resource");
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							ShelfEntity entity = new ShelfEntity();
							entity.setId(item.optString("resourceid"));
							entity.setName(item.optString("resname"));
							entity.setParentId(item.optString("parid"));
							entity.setImageUrl(item.optString("imageurl"));
							// 下载状态以本地记录为准
							ShelfEntity saved = shelfDao.find(entity.getId());
							// One database lookup per book; books with no local record start as
							// "0".
							entity.setState(saved != null ? saved.getState() : "0");
							books.add(entity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showShelf();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On a network error the current list is kept and shown as it is; if that list is
				// empty, the no-data layout appears.
				showShelf();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void showShelf() {
		// The reply can arrive after the fragment has left its activity; returning early avoids
		// touching views in that case.
		if (getActivity() == null) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		// The no-data layout is visible exactly when the list is empty; for example, zero books
		// parsed gives VISIBLE.
		noDataLayout.setVisibility(books.size() > 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 某本书下载中，进度为progress（0-100）
	 */
	void showProgress(String resourceId, int progress) {
		// Every entry with that id becomes "2", not just the first. setProgress then stores the
		// percentage and redraws the whole grid.
		for (ShelfEntity book : books) {
			if (book.getId().equals(resourceId)) {
				book.setState("2");
			}
		}
		adapter.setProgress(resourceId, progress);
	}

	/**
	 * 第position本书的下载状态变为state
	 */
	void showState(int position, String state) {
		// Positions come from message arg1; an out-of-range value is ignored rather than throwing.
		if (position >= 0 && position < books.size()) {
			books.get(position).setState(state);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 图书详情界面向书架报告下载情况：
	 * 103 下载进度（data 中 resourceId、parId、progressnum），104 第arg1本下载完成，105 第arg1本下载失败。
	 * 书架界面不在时消息被丢弃。
	 */
	public static class FragmentHandler extends Handler {

		private ReaderFragment fragment;

		public FragmentHandler() {
			// Bound to the main looper, so handleMessage runs on the UI thread whichever thread
			// sends. That is why it may touch the fragment's views.
			super(Looper.getMainLooper());
		}

		/**
		 * 书架界面显示时挂上，关闭时传null
		 */
		public void attach(ReaderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			// Checked on every message, because the fragment detaches in onDestroyView.
			if (fragment == null) {
				return;
			}
			if (msg.what == 103) {
				Bundle data = msg.getData();
				// Progress updates are matched by resource id, while completion and failure use
				// the list position carried in arg1.
				fragment.showProgress(data.getString("resourceId"), data.getInt("progressnum"));
			} else if (msg.what == 104) {
				// Completion sets "1" and failure resets the book to "0", the state codes
				// ShelfEntity documents.
				fragment.showState(msg.arg1, "1");
			} else if (msg.what == 105) {
				fragment.showState(msg.arg1, "0");
			}
		}
	}
}
