/*
 * Lists service items as a pull-to-refresh list: either the top level for personal or legal-person
 * matters, or, when from is 2, the children of one item without paging. fristShowView binds the
 * adapter to list, shows the loading panel, then calls getData and requestData on the CheckBlf.
 * Network answers arrive as message 12 or 52; each closes the refresh or load-more state and calls
 * getData again. Rows arrive as BaseConfig.DB_INFO and showView merges them, while
 * BaseConfig.REQUEST_FAIL picks an empty or offline panel. Tapping a row opens
 * CollectContentActivity for a leaf or a nested CheckListActivity for an item with children.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.application.control.adapter.BanshiListAdapter;
import com.eldero.android.product.application.mvp.CheckBlf;
import com.eldero.android.product.base.ThemsEntity;
import com.eldero.android.product.application.activity.CollectContentActivity;

import java.util.ArrayList;

/**
 * 查询结果
 * */
public class CheckListActivity extends BaseActivity implements View.OnClickListener  {
	private RelativeLayout top_back_rl;
	private TextView top_title_txt;
	private TextView tv_message_bad;
	/**
	 * 0 selects personal matters (个人办事, requestGrItems, list type "0"). Titles and getData treat
	 * any other value as legal-person, while requestData only acts on 1.
	 */
	private int index = 0;  
	private String  thems =  ""; 
	private String  title =  ""; 
	/**
	 * 2 marks child mode, which this activity sets when a row with children is tapped; any other
	 * value means a top-level list.
	 */
	private int from = 0;
	private String mainCode = "";
	private String deptId = "";
	private String itemType = "";
	/**
	 * Zero-based page number; 0 means a refresh that replaces list, and higher values append to
	 * it.
	 */
	private int page = 0;
	private SingleLayoutListView listView;
	private BanshiListAdapter adapter;
	private String webid = "";
	private String word = "";
	/**
	 * Becomes true once a network message (12 or 52) has been handled; until then an empty DB_INFO
	 * batch leaves the loading panel up instead of showing the empty message.
	 */
	private boolean isRequest = false;
	private LinearLayout loading,ll_message_bad,ll_net_bad;
	private Button btn_reload;
	private CheckBlf blf;
	/**
	 * Rows shown by the adapter, which holds this same instance; item clicks index into it.
	 */
	private ArrayList<ThemsEntity> list = new ArrayList<ThemsEntity>();
	/**
	 * Latest batch from a DB_INFO message, merged into list by showView.
	 */
	private ArrayList<ThemsEntity> morelist = new ArrayList<ThemsEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.zj_listview_one);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		Intent intent = getIntent();
		index = intent.getIntExtra("position",0);
		from = intent.getIntExtra("from",0);
		thems = intent.getStringExtra("thems");
		word = intent.getStringExtra("word");
		// Only an exactly empty thems picks the default title from index; a missing extra is null,
		// skips this branch and takes the "title" extra.
		if("".equals(thems)){
			if(index == 0){
				title = "个人办事";
			}else{
				title = "法人办事";
			}
		}else{
			title = intent.getStringExtra("title");
		}
		webid = BaseConfig.webid;
		// The filter values for the child request are read only in child mode.
		if(from ==2 ){
			mainCode = intent.getStringExtra("mainCode");
			deptId = intent.getStringExtra("deptId");
			itemType = intent.getStringExtra("itemType");
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		tv_message_bad = (TextView) findViewById(R.id.tv_message_bad);
		listView = (SingleLayoutListView) findViewById(R.id.list);
		loading = (LinearLayout) findViewById(R.id.loading);
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
		ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				requestData();
			}
		});
		
		// Child lists get refresh only; top-level lists also page automatically when the end is
		// reached.
		if(from !=2 ){
			listView.setCanLoadMore(true);
			listView.setAutoLoadMore(true);
		}
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		
		top_back_rl.setOnClickListener(this);
		top_title_txt.setText(title);
	}

	@Override
	public void initData() {
		super.initData();
		blf = new CheckBlf(handler);
		
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh turns paging back on, since REQUEST_FAIL switches it off.
				if( from !=2 ){
					listView.setCanLoadMore(true);
					listView.setAutoLoadMore(true);
				}
				page = 0;
				requestData();
			}
		});
		
		if( from !=2 ){ 
			listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// The page is advanced before the request and is not rolled back if the
					// request fails.
					page = page + 1;
					requestData();
				}
			});
			}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				if(!ScreenOperationUtil.isDoubleClick()){
					// Click positions run one ahead of list, so position 1 reads list.get(0).
					ThemsEntity entity = list.get(position - 1);
					// Only a "0" flag counts as a leaf; any other value, null included, opens a
					// nested list in child mode that keeps this index.
					if("0".equals(entity.getIsHaveChildren())){
						Intent intent = new Intent(CheckListActivity.this, CollectContentActivity.class);
						intent.putExtra("theEntity", entity);
						intent.putExtra("title", entity.getName());
						intent.putExtra("from", "i");
						intent.putExtra("iscollect",false);
						startActivity(intent);
					}else{
						Intent intent = new Intent(CheckListActivity.this, CheckListActivity.class);
						intent.putExtra("position",index);
						intent.putExtra("from",2);
						intent.putExtra("thems",entity.getId());
						intent.putExtra("title",entity.getName());
						intent.putExtra("mainCode",entity.getMaincode());
						intent.putExtra("deptId",entity.getDeptid());
						intent.putExtra("itemType",entity.getType());
						startActivity(intent);
					}
				}
			}
		});
		fristShowView();
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages 12 and 52 are handled the same way.
		if(msg.what == 12){
			isRequest = true;
			// A page above 0 means a load-more finished; otherwise a refresh or the first load
			// did.
			if(page > 0){
				listView.setLoadFailed(false);
				listView.onLoadMoreComplete();
			}else{
				listView.onRefreshComplete();
			}
			getData();
		}else if(msg.what == 52){
			isRequest = true;
			if(page > 0){
				listView.setLoadFailed(false);
				listView.onLoadMoreComplete();
			}else{
				listView.onRefreshComplete();
			}
			getData();
		}else if(msg.what == BaseConfig.DB_INFO){
			morelist = (ArrayList<ThemsEntity>) msg.obj;
			// A non-empty batch hides every status panel and goes to showView.
			if(morelist.size() > 0){
				loading.setVisibility(View.GONE);
				ll_message_bad.setVisibility(View.GONE);
				ll_net_bad.setVisibility(View.GONE);
				showView();
			} else {
				// After a network answer, an empty batch shows the empty message (暂无办事记录) only if
				// nothing is listed yet; before any answer the loading panel is left as it is.
				if(isRequest){
					if(list.size() > 0) {
						loading.setVisibility(View.GONE);
						ll_message_bad.setVisibility(View.GONE);
						ll_net_bad.setVisibility(View.GONE);
					} else{
						tv_message_bad.setText("暂无办事记录");
						loading.setVisibility(View.GONE);
						ll_message_bad.setVisibility(View.VISIBLE);
						ll_net_bad.setVisibility(View.GONE);
					}
				} else {
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.GONE);
				}
			}
		} 
		else if(msg.what == BaseConfig.REQUEST_FAIL){
			// When connected, the failure shows the empty message only for an empty list. When
			// offline with an empty list, it shows the network panel, whose reload button calls
			// requestData.
			if(NetworkUtils.isNetworkConnected(this)){
				ll_net_bad.setVisibility(View.GONE);
				if(list.size() == 0) {
					tv_message_bad.setText("暂无办事记录");
					loading.setVisibility(View.GONE);
					ll_message_bad.setVisibility(View.VISIBLE);
				} else {
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.GONE);
				}
			} else { 
				if(list.size() == 0) {
					loading.setVisibility(View.GONE);
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.VISIBLE);
				} else {
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.GONE);
				}
			}
			loading.setVisibility(View.GONE);
			listView.setLoadFailed(false);
			listView.onLoadMoreComplete();
			if(page == 0){
				listView.onRefreshComplete();
			}
			// Paging stays off after a failure until the next pull-to-refresh turns it back on.
			listView.setCanLoadMore(false);
			listView.setAutoLoadMore(false);
		}
	}
 
	private void requestData(){
		if(from ==2 ){
			// In child mode the index is sent as "1" for personal and "2" otherwise; top-level
			// requests pass the page and search word instead.
			blf.requestBanshiChild(thems,mainCode,deptId,index==0?"1":"2",itemType,webid);
		}else {
			if (index == 0) {
				blf.requestGrItems("",thems,word,page,webid);
			} else if (index == 1) {
				blf.requestFrItems("",thems,word,page,webid);
			}
		}
	}
	
	private void getData(){
		if(from ==2 ){
			// Rows are read with type "0" or "1" from index, tagged "c" in child mode and "i" at
			// top level.
			blf.getCheckList(index == 0 ? "0" : "1",page,thems,"c",webid);
		}else {
			if (index == 0) {
				blf.getCheckList("0",page,thems,"i",webid);
			} else {
				blf.getCheckList("1",page,thems,"i",webid);
			}
		}
	}
	
	private void fristShowView(){
		// The adapter wraps list itself, so the later changes in showView reach it through
		// notifyData.
		adapter = new BanshiListAdapter(this, list);
		listView.setAdapter(adapter);
		loading.setVisibility(View.VISIBLE);
		getData();
		requestData();
	}

	private void showView(){
		// Page 0 replaces the rows and later pages append them: 10 rows on page 0 and then 10 on
		// page 1 leave 20 in list.
		if(page == 0){
    		list.clear();
    	}
		list.addAll(morelist);
        adapter.notifyData(list);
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
