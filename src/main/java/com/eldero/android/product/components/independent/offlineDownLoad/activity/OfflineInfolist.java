/*
 * Shows a paged, pull-to-refresh list of cached articles for the one category passed in the
 * intent. onCreate reads that category, sets up the list, wires the handler and loader, and then
 * starts page 1. OfflineInfoLoader answers through the handler with message 123, whose page of
 * items updateList either swaps in (on refresh) or appends (on load more). Tapping a row checks
 * that its json.txt is on disk and then opens OfflineSingleContent. A result carrying "readok"
 * replaces that row with the returned entity and clears its cache.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.HashUtil;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.offlineDownLoad.adapter.OfflineInfoAdapter;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineFileHelper;
import com.eldero.android.product.components.independent.offlineDownLoad.data.loader.OfflineInfoLoader;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.ListItemEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 二级子栏目---》文章
 */
@ContentView(R.layout.offline_infolist)
public class OfflineInfolist extends BaseActivity {
	/**
	 * Index into infoList of the last tapped row, set by the click listener and reused by
	 * applyReturnedEntity to replace that same row.
	 */
	protected int selectedPosition;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;// 标题

	private OfflineSelectEntity selectEntity = new OfflineSelectEntity();
	@ViewInject(R.id.nodata_layout)
	private LinearLayout noDataLayout;// 无缓存界面
	@ViewInject(R.id.offline_list)
	private SingleLayoutListView listView;// 文章列表
	protected OfflineInfoAdapter infoAdapter;// 文章列表适配器
	protected ArrayList<ListItemEntity> infoList = new ArrayList<ListItemEntity>();// 文章列表内容
	protected ArrayList<ListItemEntity> newInfoList = new ArrayList<ListItemEntity>();// 新加载的内容
	/**
	 * isRefresh and isLoadMore are always set together by reloadList, onRefresh and onLoadMore;
	 * only isRefresh is read, to decide whether updateList clears first.
	 */
	protected boolean isRefresh = true;// 是否刷新
	protected boolean isLoadMore = false;// 是否加载更多
	public Handler handler;// 读取缓存数据handler
	protected OfflineFileHelper fileHelper;
	protected int startPage = 1;
	protected String cachedName = "";
	protected String cachedTitle = "";
	protected String cachedContent = "";
	protected int firstPageIndex = 1;// 第一页索引
	/**
	 * Page number sent to the loader: reset to 1 on refresh and raised by one per load-more, so
	 * the requests go 1, 2, 3 and so on.
	 */
	protected int pageIndex = 1;// 分页数
	protected String cateId = "";

	private OfflineInfoLoader infoLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initViews sets the title from selectEntity, which initIntentData fills,
		// and reloadList calls loadPage, which needs the infoLoader built in initListeners.
		initIntentData();
		initViews();
		initListeners();
		reloadList();
	}

	private void initViews() {
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		titleText.setText(selectEntity.getTitle());
		fileHelper = new OfflineFileHelper(this);
	}

	@SuppressLint("HandlerLeak")
	public void initListeners() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Only message 123 is handled; the loader was given this handler and delivers the
				// page's items in msg.obj.
				if (msg.what == 123) {
					listView.setLoadFailed(false);
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					// The reference is replaced rather than copied, and updateList then copies its
					// items into infoList.
					newInfoList = (ArrayList<ListItemEntity>) msg.obj;
					// 更新列表缓存
					updateList();
				}
			}
		};
		// 文章列表适配器
		infoAdapter = new OfflineInfoAdapter(infoList, this);
		// The adapter receives infoList, which updateList and applyReturnedEntity later change in
		// place before calling notifyDataSetChanged.
		listView.setAdapter(infoAdapter);
		// 文章列表内容缓存
		infoLoader = new OfflineInfoLoader(this, handler);
		// 文章列表item点击事件
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				isLoadMore = false;
				pageIndex = 1;
				loadPage();
			}
		});

		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				isLoadMore = true;
				isRefresh = false;
				pageIndex = pageIndex + 1;
				loadPage();
			}
		});
	}
	
	@Event(value = R.id.top_back_btn)
	private void backonClick(View v) {
		finish();
	}

	public void reloadList() {
		// 重置数据
		isRefresh = true;
		isLoadMore = false;
		pageIndex = 1;
		// 中介触发下拉刷新
		listView.startRefreshing();
		// 加载分页界面
		loadPage();
	}

	public void loadPage() {
		// Asks for 15 items per page of the current category.
		infoLoader.load(cateId,15,pageIndex);
	}

	// 列表项的单击事件
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int pos, long arg3) {
			// Example: tapping the first article gives pos 1, so selectedPosition is 0.
			selectedPosition = pos - 1;// 列表头部占用一个位置，下标减1
			Intent intent=new Intent();
			intent.putExtra("listEntity", infoList.get(selectedPosition));
			intent.putExtra("cateid", cateId);

			// Example: cateId "7" and item id "12" give resourcePath + "res7/7/info12/json.txt".
			String filePath = AppConstants.resourcePath + "res" + cateId + "/"
					+ cateId + "/info" + infoList.get(selectedPosition).getId()
					+  "/json.txt" ;
			String jsonString = new HashUtil().readText(filePath);
			// A missing or empty file counts as deleted: a toast is shown and nothing is opened.
			if(jsonString == null || "".equals(jsonString)){
				Log.i("fpp123", "json is null");
				ToastUtils.getInstance().show("文件已删除！", getApplicationContext());
				return;
			}
			// 保护后台不更新，清空列表的情况
			if (null == infoList) {
				ToastUtils.getInstance().show("文件已删除！", getApplicationContext());
				return;
			}
			ListItemEntity itemEntity = new ListItemEntity();
			itemEntity = infoList.get(selectedPosition);
			if (null == itemEntity) {
				ToastUtils.getInstance().show("文件已删除！", getApplicationContext());
				return;
			}
			if(cateId == null || "".equals(cateId)){
				ToastUtils.getInstance().show("文件已删除！", getApplicationContext());
				return;
			}
			intent.setClass(OfflineInfolist.this,
					OfflineSingleContent.class);
			// Request code 303 is not checked in onActivityResult, which tests only resultCode.
			startActivityForResult(intent, 303);
		}
	};

	// 更新列表
	protected void updateList() {
		// Refresh replaces the list and load-more appends to it; the no-data layout shows only
		// when the combined list is empty.
		if (isRefresh) {
			infoList.clear();
		}
		infoList.addAll(newInfoList);
		if (infoList.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
		infoAdapter.notifyDataSetChanged();
	}

	@Override
	public void initIntentData() {
		selectEntity = (OfflineSelectEntity) getIntent().getSerializableExtra("offlineSelectEntity");
		// cateId feeds both the loader requests and the cached file paths.
		cateId = selectEntity.getId();
	}
	
	public void applyReturnedEntity(Intent intent) {
		ListItemEntity listEntity = (ListItemEntity) intent.getSerializableExtra("listEntity");
		// Clears the cache for the returned id, then removes and re-adds the entity at the same
		// index so the row order stays the same.
		fileHelper.clearCache(listEntity.getId());
		infoList.remove(selectedPosition);
		infoList.add(selectedPosition, listEntity);
		infoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the result code (33 or 44) and a "readok" extra are needed before the row is
		// replaced.
		if (resultCode == 33 || resultCode == 44) {
			if (data != null
					&& "readok".equals(data.getStringExtra("result"))) {
				applyReturnedEntity(data);
			}
		}
	}
	

}
