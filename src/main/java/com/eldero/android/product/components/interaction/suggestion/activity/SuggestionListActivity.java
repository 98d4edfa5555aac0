/*
 * Pull-to-refresh list of opinions for one solicitation, with automatic load-more. initData
 * creates the handler, binds the adapter to items, creates the presenter and issues a first
 * refresh. onRefresh and onLoadMore set the two mode flags. requestData then sends paging keys
 * taken from the last loaded item. Each reply ends both list indicators; a LIST_RESULT reply
 * either replaces items (refresh) or appends to them (load more).
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView.OnLoadMoreListener;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView.OnRefreshListener;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.interaction.suggestion.adapter.SuggestionAdapter;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：意见征集列表
 * 
 * 
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.suggestion_list)
public class SuggestionListActivity extends BaseActivity implements
		OnClickListener, OnLoadMoreListener, OnRefreshListener {

	@ViewInject(R.id.idealevy_listview)
	private SingleLayoutListView listView;

	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;

	private Handler handler;
	private SuggestionPresenter suggestionPresenter;
	private SuggestionAdapter adapter;

	private String solicitationId;
	private ArrayList<SuggestionItem> newItems = new ArrayList<SuggestionItem>();
	/**
	 * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw.
	 */
	private ArrayList<SuggestionItem> items = new ArrayList<SuggestionItem>();

	/**
	 * True at start, so the first request from initData is a refresh with requestType 1.
	 */
	private boolean isRefresh = true;
	private boolean isLoadingMore = false;
	/**
	 * Selects which paging key is sent on load-more: 1 sends the last title and name, 2 sends the
	 * last id.
	 */
	private int pageNum = 1;
	private String lastTitle = "";
	private String lastName = "";
	private String lastId = "";
	private String keyword = "";
	/**
	 * 1 for a refresh and 2 for a load-more request.
	 */
	private int requestType = 1;

	@Override
	public void initView() {
		super.initView();
		backImage.setVisibility(View.VISIBLE);
		titleText.setText("意见列表");

		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);

		backLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		solicitationId = getIntent().getStringExtra("solicitationId");
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Both indicators are stopped on every message, since either operation may be the
				// one pending.
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				if (msg.what == SuggestionPresenter.LIST_RESULT) {
					newItems = (ArrayList<SuggestionItem>) msg.obj;
					refreshList();
				}

			}

		};
		// The adapter is attached before the first request, so each reply only has to notify it.
		adapter = new SuggestionAdapter(this, items);
		listView.setAdapter(adapter);
		suggestionPresenter = new SuggestionPresenter(this, handler);
		requestData();
	}

	private void requestData() {
		// Cleared on every call, so a refresh sends empty keys and a load-more sends only the key
		// that pageNum selects.
		lastTitle = "";
		lastName = "";
		lastId = "";
		if (isRefresh) {
			requestType = 1;
		} else if (isLoadingMore) {
			if (pageNum == 1) {
				// For example, if the last item has title T and name N, the call sends pageNum 1,
				// T, N, an empty id and requestType 2.
				lastTitle = items.get(items.size() - 1).getTitle();
				lastName = items.get(items.size() - 1).getName();
			}
			if (pageNum == 2) {
				lastId = items.get(items.size() - 1).getId();
			}

			requestType = 2;
		}
		
		suggestionPresenter.requestSuggestionList(solicitationId, pageNum,
				lastTitle, lastName, lastId, keyword, requestType);
	}

	

	private void refreshList() {
		if (isRefresh) {
			// Only a refresh drops the old rows; a load-more keeps them and appends.
			items.clear();
		}
		items.addAll(newItems);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			onBackPressed();// 返回上一级
		}
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		if (items.isEmpty()) {
			listView.onLoadMoreComplete();
			return;
		}
		isLoadingMore = true;
		isRefresh = false;
		requestData();

	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoadingMore = false;
		requestData();
	}

}
