/*
 * Shows a paged, pull-to-refresh list of entries for one resource id taken from the launching
 * intent, and opens a detail screen when a row is tapped. initParams reads the title and the
 * resource id. initView sets up the list widget. initData builds the Handler that GongkaiBlf and
 * InfoLoader report to, wires the listeners and starts the first refresh. The refreshing and
 * loadingMore flags, set before each loadList call, tell the Handler whether an arriving page
 * replaces dataList or is appended to it, and which completion call the list widget needs.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView.OnLoadMoreListener;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView.OnRefreshListener;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.model.blf.GongkaiBlf;
import com.eldero.android.product.components.IntentRouter;
import com.eldero.android.product.components.base.info.adapter.FavoriteListAdapter;
import com.eldero.android.product.components.base.info.model.InfoEntity;
import com.eldero.android.product.components.base.info.model.InfoLoader;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xxgkinfolist)
public class XxgkListActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout topBackLayout;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.list)
	private SingleLayoutListView listView;
	//需要携带过来的
	protected String title;
	private GongkaiBlf gongkaiBlf;
	//刷新加载标志 默认为刷新
	protected boolean refreshing = true;
	protected boolean loadingMore = false;
	private int pageIndex = 0;
	//资源id
	protected String resourceId = "";
	
	protected List<InfoEntity> dataList = new ArrayList<InfoEntity>();
	protected List<InfoEntity> newData = new ArrayList<InfoEntity>();
	protected FavoriteListAdapter adapter;
	protected int selectedIndex;
	public Handler handler;
	private InfoLoader infoLoader;
	@Override
	public void initParams() {
		super.initParams();
		//这里主要是title的显示，还有资源id
		Bundle bd=getIntent().getBundleExtra("bundle");
		title= bd.getString("title", "");
		resourceId = bd.getString("resourceid", "");
	}
	@Override
	public void initView() {
		super.initView();
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		titleText.setText(title);
		topBackLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Code 111 carries the page parsed by GongkaiBlf.getGongkaiList as a List of
				// InfoEntity.
				if(msg.what==111){
					newData= (List<InfoEntity>) msg.obj;
					if (refreshing) {
						listView.onRefreshComplete();
						// An empty page leaves the shown rows untouched, so a refresh that returns
						// nothing keeps the previous list rather than clearing it.
						if (newData.size() > 0) {
							dataList.clear();
							dataList.addAll(newData);
							adapter.setList(dataList);
						}
					} else if (loadingMore) {
						listView.onLoadMoreComplete();
						if (newData.size() > 0) {
							dataList.addAll(newData);
							adapter.setList(dataList);
						}
					}
				}else if(msg.what==AppConstants.MSG_FAIL){
					if (refreshing) {
						listView.onRefreshComplete();
					} else if (loadingMore) {
						listView.onLoadMoreComplete();
					}
				}else if(msg.what==3333){
					if (refreshing) {
						listView.onRefreshComplete();
					} else if (loadingMore) {
						listView.onLoadMoreComplete();
					}
				}
			}
		};
		infoLoader = new InfoLoader(this, handler);
		gongkaiBlf = new GongkaiBlf(handler,this);
		adapter = new FavoriteListAdapter(dataList,this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts from page 0. loadList reads pageIndex, so pageIndex must be
				// set before the call.
				pageIndex = 0;
				loadingMore = false;
				refreshing = true;
				loadList();
			}
		});
		listView.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request. For example, after a refresh at page 0
				// the first load-more asks for page 1 and the next one for page 2.
				pageIndex += 1;
				loadingMore = true;
				refreshing = false;
				loadList();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.notifyDataSetChanged();
				// The widget reports positions one higher than dataList indexes, so position 1
				// maps to dataList.get(0).
				selectedIndex=position-1;
				Intent intent = IntentRouter.createIntent(XxgkListActivity.this,dataList.get(selectedIndex),"","");
				// IntentRouter may return null, and then the tap does nothing.
				if (intent != null) {
					if (XxgkListActivity.this != null) {
						XxgkListActivity.this.startActivityForResult(intent, 3);
					} else {
						XxgkListActivity.this.startActivityForResult(intent, 3);
					}
				}
			}
		});
		startRefresh();
	}

	/**
	 * Used for the first load. It shows the refresh indicator itself and resets the same state as
	 * onRefresh.
	 */
	public void startRefresh(){
		listView.startRefreshing();
		loadingMore = false;
		refreshing = true;
		pageIndex = 0;
		loadList();
	}
	public void loadList(){
		gongkaiBlf.getGongkaiList(resourceId,pageIndex);
	}
	
	/*
	 * 读取回调，取出详情页返回的listEntity
	 * */
	public void handleReadResult(Intent data) {
		InfoEntity listEntity = (InfoEntity) data.getSerializableExtra("listEntity");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		adapter.notifyDataSetChanged();
		// Any return redraws the list first. Only result codes 33 or 44 with a "readok" result
		// extra reach handleReadResult.
		if ((resultCode == 33 || resultCode == 44) && data != null) {
			if ("readok".equals(data.getStringExtra("result"))) {
				handleReadResult(data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			finish();
			break;

		default:
			break;
		}
	}
}
