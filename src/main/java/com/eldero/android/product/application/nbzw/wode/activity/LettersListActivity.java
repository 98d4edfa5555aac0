/*
 * Paged list of a user's consultation letters (type "0") or complaint letters (any other type),
 * with pull-to-refresh and automatic load-more. showFirstView fills the adapter from
 * blf.getLettersList and then calls requestData; blf reports back through the handler. On what ==
 * 8, handleMessage reads the current page from blf again and merges it into list, and on
 * REQUEST_FAIL it picks an empty-data or network-error view. nowpage is the shared page cursor:
 * refresh and reload reset it to 1, and load-more increments it before each request. initData must
 * run after prepareParams, because it reads user to build and send the first request.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.application.nbzw.wode.mvc.LettersListAdapter;
import com.eldero.android.product.application.nbzw.wode.mvc.LettersListEntity;
import com.eldero.android.product.application.nbzw.wode.mvc.UserDosListBlf;
import com.eldero.android.product.config.BaseConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class LettersListActivity extends BaseActivity implements View.OnClickListener {
	private int nowpage = 1;
	private String title = "";
	/**
	 * Replaced by the intent's "type" extra in prepareParams; the click handlers read it at click
	 * time.
	 */
	private String type = "0";// 0是咨询 ，1是投诉
	private SingleLayoutListView listView;
	private LinearLayout ll_message_bad, ll_net_bad;
	private Button btn_reload;
	private LinearLayout loading;
	private RelativeLayout top_back_rl, top_btn_rl;
	private TextView top_title_txt, tv_message_bad;
	/**
	 * Backs the adapter; showFirstView replaces this reference with blf's result, and showView
	 * clears and refills it.
	 */
	private ArrayList<LettersListEntity> list = new ArrayList<LettersListEntity>();
	/**
	 * Holds the latest page that blf returns after a request.
	 */
	private ArrayList<LettersListEntity> infomoreList = new ArrayList<LettersListEntity>();
	private LettersListAdapter adapter;
	private UserDosListBlf blf;
	private SPUtils prefsUtil;
	private ImageView letter,complain;
	private UserEntity user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.zj_listview_one);
		super.onCreate(savedInstanceState);
		initWidget();
		prepareParams();
		initData();
	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		// user must be present: every load reads its user id, and requestData also sends its login
		// name and password.
		user = (UserEntity) getIntent().getSerializableExtra("user");
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		prefsUtil = SPUtils.init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		tv_message_bad = (TextView) findViewById(R.id.tv_message_bad);
		top_btn_rl = (RelativeLayout) findViewById(R.id.top_btn_rl);
		letter = (ImageView) findViewById(R.id.letter);
		complain = (ImageView) findViewById(R.id.complain);
		listView = (SingleLayoutListView) findViewById(R.id.list);
		loading = (LinearLayout) findViewById(R.id.loading);
		ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
		ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		top_btn_rl.setVisibility(View.VISIBLE);
		if (type.equals("0")) {
			letter.setVisibility(View.GONE);
			complain.setVisibility(View.GONE);
		} else {
			letter.setVisibility(View.GONE);
			complain.setVisibility(View.GONE);
		}
		top_back_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		top_btn_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches open the same page in NBWebViewActivity and differ only in the
				// title shown.
				if(type.equals("0")){
					//咨询
					String url = "http://consult-platform.example/zhejiang/m/login.json?webid=16";
		            NBWebViewActivity.intentActivity(LettersListActivity.this, url, "我要咨询", "1", "0");
				}else{
					String url = "http://consult-platform.example/zhejiang/m/login.json?webid=16";
		            NBWebViewActivity.intentActivity(LettersListActivity.this, url, "我要投诉", "1", "0");
				}
			}
		});
		// Reload goes back to page 1 and turns load-more on again, because REQUEST_FAIL disables
		// it.
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loading.setVisibility(View.VISIBLE);
				ll_net_bad.setVisibility(View.GONE);
				listView.setCanLoadMore(true);
				listView.setAutoLoadMore(true);
				nowpage = 1;
				requestData();
			}
		});
		top_title_txt.setText(title);
	}

	@Override
	public void onClick(View v) {
	}

	public void initData() {
		super.initData();
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listView.setCanLoadMore(true);
				listView.setAutoLoadMore(true);
				nowpage = 1;
				requestData();
			}
		});
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page advances before the request, so handleMessage reads back this new page
				// from blf.
				nowpage++;
				requestData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The clicked position is offset by one from the list index, so row position 1
				// opens list.get(0).
				intent.putExtra("dafuEntity", (Serializable) list.get(position - 1));
				intent.putExtra("title", title);
				intent.putExtra("from", "0");
				intent.setClass(LettersListActivity.this, MyConsultationContent.class);
				startActivity(intent);
			}
		});
		// blf is given this activity's handler, so request results arrive in handleMessage.
		blf = new UserDosListBlf(this, handler);
		showFirstView();
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// There are three outcomes. A non-empty page is merged into the list, replacing it on page
		// 1 and appending otherwise. An empty page with an empty list shows the no-records view.
		// An empty page with items already shown means the end was reached, so load-more is
		// disabled and a toast is shown.
		if (msg.what == 8) {
			infomoreList = blf.getLettersList(user.getUserId(), nowpage,type);
			if (infomoreList.size() > 0) {
				loading.setVisibility(View.GONE);
				if (nowpage == 1) {
					listView.onRefreshComplete();
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.GONE);
					showView();
				} else {
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.GONE);
					listView.setLoadFailed(false);
					listView.onLoadMoreComplete();
					showView();
				}
			} else if (list.size() == 0) {
				// The empty-state text is chosen by title; any other title keeps the layout's own
				// text.
				if (title.equals("我的咨询")) {
					tv_message_bad.setText("暂无咨询记录");
				} else if(title.equals("我的投诉")){
					tv_message_bad.setText("暂无投诉记录");
				}	
				ll_message_bad.setVisibility(View.VISIBLE);
				ll_net_bad.setVisibility(View.GONE);
				listView.onRefreshComplete();
				loading.setVisibility(View.GONE);
			} else {
				ll_message_bad.setVisibility(View.GONE);
				ll_net_bad.setVisibility(View.GONE);
				listView.setLoadFailed(false);
				listView.onLoadMoreComplete();
				listView.setCanLoadMore(false);
				listView.setAutoLoadMore(false);
				ToastUtils.showShort("没有更多内容");
			}
		} else if (msg.what == BaseConfig.REQUEST_FAIL) {
			// On failure, items already shown are kept; otherwise connectivity decides between the
			// no-records view and the network-error view. In every failure case load-more stays
			// off until a refresh or reload.
			if (list.size() > 0) {
				loading.setVisibility(View.GONE);
			} else if (NetworkUtils.isConnected()) {
				if (title.equals("我的咨询")) {
					tv_message_bad.setText("暂无咨询记录");
				} else if(title.equals("我的投诉")){
					tv_message_bad.setText("暂无投诉记录");
				}	
				loading.setVisibility(View.GONE);
				ll_message_bad.setVisibility(View.VISIBLE);
				ll_net_bad.setVisibility(View.GONE);
			} else {
				loading.setVisibility(View.GONE);
				ll_message_bad.setVisibility(View.GONE);
				ll_net_bad.setVisibility(View.VISIBLE);
			}
			listView.setLoadFailed(false);
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			listView.setCanLoadMore(false);
			listView.setAutoLoadMore(false);
		}
	}

	/**
	 * For example, page 1 returning 10 items leaves 10 rows, and page 2 returning 10 more makes
	 * 20.
	 */
	private void showView() {
		if (nowpage == 1) {
			list.clear();
		}
		list.addAll(infomoreList);
		adapter.notifyData(list);
	}

	private void showFirstView() {
		// Whatever blf already returns is shown first, and the loading view appears only when that
		// is empty.
		list = blf.getLettersList(user.getUserId(), nowpage,type);
		adapter = new LettersListAdapter(this, list);
		listView.setAdapter(adapter);
		if (list.size() == 0) {
			loading.setVisibility(View.VISIBLE);
		}
		requestData();// 不管是否为空都先重新请求下数据
	}

	private void requestData() {
		// Sends the user's credentials, type and current page; the result comes back as a handler
		// message rather than a return value.
		blf.requestLettersList(user.getUserId(), user.getLoginName(), user.getLoginPass(), type, nowpage);
	}
}
