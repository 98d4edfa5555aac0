/*
 * Shows the user's saved entries in a list with refresh and load-more turned off, fed by a
 * CollectionService that posts its result back through a Handler. initData wires the handler, the
 * adapter and the loader, and then starts the load. The handler swaps in the delivered list, and
 * refreshList toggles the empty-state layout. Tapping a row opens a screen built by
 * FavoriteIntentFactory, and that screen's result can remove the row when the entry is no longer
 * kept.
 */
package com.eldero.android.product.base.favorite.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.FavoriteIntentFactory;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.entity.ListEntity;
import com.eldero.android.product.base.favorite.service.CollectionService;
import com.eldero.android.product.view.widget.ProductTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.infolist)
public class FavoriteListActivity extends BaseActivity implements ProductTitleBar.TitleBarListener {
	@ViewInject(R.id.list)
	public SingleLayoutListView listView;
	protected List<ListEntity> dataList = new ArrayList<ListEntity>();
	protected InfoListAdapter adapter;
	public Handler handler;
	/**
	 * Index into dataList of the row last tapped. onActivityResult reads it to know which row to
	 * remove.
	 */
	protected int selectedPosition;
	protected CollectionService favoriteLoader;
	@ViewInject(R.id.collection_nodata_layout)
	private LinearLayout noDataLayout;
	/**
	 * Subclasses can set this to false before initWidget runs to hide the title bar; the back
	 * listener is attached either way.
	 */
	protected boolean showTitleBar = true;
	@ViewInject(R.id.titlebar)
	private ProductTitleBar titleBar;
	@Override
	public void initWidget() {
		// Every pull-to-refresh and load-more feature is switched off, because the whole list
		// arrives in one load.
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(false);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		titleBar.setOnTopBackImgClickListener(this);
		if (showTitleBar) {
			titleBar.setVisibility(View.VISIBLE);
			titleBar.setTitleStyle(R.color.app_theme_color, 0, "我的收藏", R.color.white, 0);
		} else {
			titleBar.setVisibility(View.GONE);
		}
		super.initWidget();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		// Created before the loader, which is handed this handler. A message whose what is 123
		// carries the full list in obj; it replaces dataList before the view is refreshed. Other
		// codes are ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 123:
						dataList = (List<ListEntity>) msg.obj;
						refreshList();
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		};
		adapter = new InfoListAdapter(dataList, this);
		listView.setAdapter(adapter);
		favoriteLoader = new CollectionService(FavoriteListActivity.this, handler);
		// Runs after the adapter is attached, so a delivered list can be pushed into it by
		// refreshList.
		loadData();
		super.initData();
	}

	@Event(value = R.id.list, type = AdapterView.OnItemClickListener.class)
	private void listOnItenClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of dataList indexes, so a tap at position 1 opens dataList
		// entry 0.
		selectedPosition = position - 1;
		Intent intent = FavoriteIntentFactory.createIntent(this, dataList.get(selectedPosition), "", "", 0);
		// When the factory returns null for an entry, no screen is opened and the tap does
		// nothing.
		if (intent != null) {
			startActivityForResult(intent, 3);
		}
	}

	public void loadData() {
		favoriteLoader.load();
	}

	protected void refreshList() {
		if (dataList.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
		adapter.setData(dataList);
	}


	@Override
	public void onTopBackClick(String str) {
		finish();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 or 44 with a result extra equal to readok are acted on. When the
		// returned entity's isKept is false, the row at selectedPosition is removed, and the
		// empty-state layout is updated the same way refreshList does.
		if ((resultCode == 33 || resultCode == 44) && data != null) {
			boolean contain = "readok".equals(data.getStringExtra("result"));
			if (contain) {
				ListEntity entity = (ListEntity) data.getSerializableExtra("listEntity");
				if (!entity.isKept()) {
					dataList.remove(selectedPosition);
				}
				if (dataList.size() > 0) {
					noDataLayout.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Event(value = R.id.back_iv)
	private void backClick(View v) {
		onBackPressed();
	}
}
