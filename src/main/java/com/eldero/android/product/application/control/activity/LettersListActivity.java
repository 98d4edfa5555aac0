/*
 * Lists a user's letters of one type in a pull-to-refresh list that loads further pages as the
 * user scrolls. On start it shows whatever UserDosListBlf already returns for page 1, then asks it
 * to fetch that page from the server. The blf reports back through the shared handler, and
 * handleMessage reads the page from the blf and merges it into the list. The field nowpage is
 * shared by refresh, load-more and reload: refresh and reload reset it to 1 and replace the list,
 * while load-more increments it and appends. The type extra picks which header icon shows.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView.OnLoadListener;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView.OnRefreshListener;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.adapter.LettersListAdapter;
import com.eldero.android.product.application.model.blf.UserDosListBlf;
import com.eldero.android.product.application.model.entity.LettersListEntity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.constant.AppConstants;

import java.util.ArrayList;

public class LettersListActivity extends BaseActivity implements
		OnClickListener {

	private UserEntity user;
	private PrefsUtil prefsUtil;
	private LettersListAdapter adapter;
	private UserDosListBlf blf;

	/**
	 * Page number of the request in flight, starting at 1; handleMessage and showView use it to
	 * decide between replacing and appending.
	 */
	private int nowpage = 1;

	private RelativeLayout top_back_rl;
	private TextView top_title_txt;
	private LinearLayout loading;
	private SingleLayoutListView listView;
	private RelativeLayout top_btn_rl;
	private ImageView letter;
	private ImageView complain;
    private LinearLayout ll_message_bad;
	private LinearLayout ll_net_bad;
	private Button btn_reload;
	private TextView tv_message_bad;
	private String title = "";
	private String type = "0";

	private ArrayList<LettersListEntity> list = new ArrayList<>();
	private ArrayList<LettersListEntity> infomoreList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.zj_listview_one);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		Intent intent = getIntent();
		// user must be non-null, because every request and every cached read below uses its id.
		user = (UserEntity) intent.getSerializableExtra("user");
		title = intent.getStringExtra("title");
		// A missing "type" extra replaces the "0" default with null, and initWidget then calls
		// equals on it.
		type = intent.getStringExtra("type");
		prefsUtil = new PrefsUtil();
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

		// Paging and pull-to-refresh start enabled; a failed request or an empty later page
		// switches paging off, and refresh or reload switches it back on.
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		top_btn_rl.setVisibility(View.VISIBLE);
		// Type "0" shows the letter icon; any other value shows the complain icon.
		if (type.equals("0")) {
			letter.setVisibility(View.VISIBLE);
			complain.setVisibility(View.GONE);
		} else {
			letter.setVisibility(View.GONE);
			complain.setVisibility(View.VISIBLE);
		}

		top_back_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		top_btn_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches open the same page and differ only in the header text passed
				// along.
				if (type.equals("0")) {
					TitleWebview.intentWebView(LettersListActivity.this, "我要咨询",
							"http://consult.example/portal/m/login.json?webid=16");
				} else {
					TitleWebview.intentWebView(LettersListActivity.this,
							"我要投诉",
							"http://consult.example/portal/m/login.json?webid=16");
				}
			}
		});

		btn_reload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload restarts from page 1 with paging enabled again, and the loading panel
				// stays up until handleMessage hides it.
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

	/**
	 * UI组件初始化与事件绑定
	 */
	@Override
	public void initData() {

		super.initData();
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				listView.setCanLoadMore(true);
				listView.setAutoLoadMore(true);
				// Resetting to page 1 makes showView replace the list instead of appending to it.
				nowpage = 1;
				requestData();
			}
		});

		listView.setOnLoadListener(new OnLoadListener() {

			@Override
			public void onLoadMore() {
				// Asks for the next page; handleMessage appends it, or stops further load-more if
				// it comes back empty.
				nowpage = nowpage + 1;
				requestData();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// The clicked position is one ahead of the list index, so position 1 maps to
				// list.get(0).
				intent.putExtra("dafuEntity", list.get(position - 1));
				intent.putExtra("title", title);
				intent.putExtra("from", "0");
				intent.setClass(LettersListActivity.this,
						MyConsultationContent.class);
				startActivity(intent);
			}
		});
		// 初始化BLF
		blf = new UserDosListBlf(LettersListActivity.this, handler);

		// 先显示上次刷新出来的数据
		showFirstView();
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The reply is not read from msg; the blf is asked again for the page held in nowpage.
		if (msg.what == 8) {// 加载完成
			infomoreList = blf.getLettersList(user.getUserId(), nowpage, type);
			if (infomoreList.size() > 0) {
				loading.setVisibility(View.GONE);
				// Page 1 comes from a refresh, a reload or the first load, so the refresh header
				// is closed and showView replaces the list; later pages close the load-more footer
				// and append.
				if (nowpage == 1) {
					listView.onRefreshComplete();
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.GONE);
					// 先清空数组,再显示刷新出来的数据
					showView();
				} else {
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.GONE);
					listView.setLoadFailed(false);
					listView.onLoadMoreComplete();
					showView();
				}
			} else {
				// An empty page with nothing shown yet means there are no letters at all, while an
				// empty page after earlier data means the end was reached and paging is switched
				// off.
				if (list.size() == 0) {
					// Only these two titles change the empty message; any other title keeps the
					// text from the layout.
					if (title.equals("我的咨询"))
						tv_message_bad.setText("暂无咨询记录");
					else if (title.equals("我的投诉"))
						tv_message_bad.setText("暂无投诉记录");
					// 加载为空
					ll_message_bad.setVisibility(View.VISIBLE);
					ll_net_bad.setVisibility(View.GONE);
					listView.onRefreshComplete();
					loading.setVisibility(View.GONE);
				} else {
					// 没有更多数据
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.GONE);
					listView.setLoadFailed(false);
					listView.onLoadMoreComplete();
					listView.setCanLoadMore(false);
					listView.setAutoLoadMore(false);
					ToastUtils.getInstance().showToast("没有更多内容", LettersListActivity.this);
				}
			}

		} else if (msg.what == AppConstants.MESSAGE_FAILED) {// 加载失败
			// Network availability chooses the panel: with a network the empty-records panel
			// shows, without one the network-error panel with its reload button shows.
			if (NetworkUtils.isNetworkAvailable(LettersListActivity.this)) {
				if (title.equals("我的咨询"))
					tv_message_bad.setText("暂无咨询记录");
				else if (title.equals("我的投诉"))
					tv_message_bad.setText("暂无投诉记录");
				loading.setVisibility(View.GONE);
				ll_message_bad.setVisibility(View.VISIBLE);
				ll_net_bad.setVisibility(View.GONE);
			} else {
				loading.setVisibility(View.GONE);
				ll_message_bad.setVisibility(View.GONE);
				ll_net_bad.setVisibility(View.VISIBLE);
			}

			// Every failure closes both the refresh header and the load-more footer and disables
			// paging until a refresh or reload turns it back on.
			listView.setLoadFailed(false);
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			listView.setCanLoadMore(false);
			listView.setAutoLoadMore(false);
		}
	}

	/**
	 * Page 1 with 10 items leaves a list of 10; page 2 with 10 more items then makes 20.
	 */
	private void showView() {
		if (nowpage == 1) {
			list.clear();
		}
		list.addAll(infomoreList);
		adapter.notifyData(list);
	}

	/**
	 * 第一次进入页面显示的方法 先显示数据库中已有的数据 再去请求更新
	 */
	private void showFirstView() {
		// 先显示之前刷新的数据
		list = blf.getLettersList(user.getUserId(), nowpage, type);
		// The adapter holds this list object, and showView later changes that same object in place
		// before passing it to notifyData.
		adapter = new LettersListAdapter(LettersListActivity.this, list);
		listView.setAdapter(adapter);
		// An empty cached list means there is nothing to show yet, so the loading panel covers the
		// list until the first reply arrives.
		if (list.size() == 0) {
			// 从来没有刷新过数据 首次进入页面
			loading.setVisibility(View.VISIBLE);
		}
		// 去更新数据
		requestData();
	}

	/**
	 * Sends the user id, login name, password, type and page to the blf; the reply arrives later
	 * through handleMessage.
	 */
	private void requestData() {
		// 请求更多数据
		blf.requestLettersList(user.getUserId(), user.getLoginName(),
				user.getLoginPass(), type, nowpage);

	}

	/**
	 * Clicks are handled by the anonymous listeners set in initWidget, so this override does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {

	}

}
