/*
 * Shows the user's subscribed items in a pull-to-refresh list, first from SubscribeDataManager's
 * cached data and then from a request whose reply arrives on a Handler. A long press opens a
 * dialog that either toggles the item's pinned order or asks the manager to cancel the
 * subscription. A static needRefresh flag lets other code ask for a reload, which onResume
 * performs once and then clears. Positions reported by the list view are one ahead of
 * subscribeList indexes, so both item handlers subtract one.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.classify.entity.ClassifyEntity;
import com.eldero.android.product.components.base.subscribe.adapter.MySubscribeAdapter;
import com.eldero.android.product.components.base.subscribe.model.SubscribeDataManager;
import com.eldero.android.product.components.base.subscribe.model.SubscribeInfo;
import com.eldero.android.product.config.AppConfig;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.subscribe_my_infolist)
public class SubscribeMyListActivity extends BaseActivity{

	/** 加载动画控件 */
	@ViewInject(R.id.my_subscribe_progressbar)
	private ProgressBar progressBar;
	/** 标题布局的控件 */
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topBtnLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;
	@ViewInject(R.id.top_title_txt)
	public TextView titleText;
	@ViewInject(R.id.nodata_layout)
	private LinearLayout noDataLayout;
	/** 订阅按钮 */
	@ViewInject(R.id.top_subscribe_btn)
	public ImageView subscribeBtn;
	/** 列表控件 */
	@ViewInject(R.id.my_subscribe_info_list)
	public SingleLayoutListView listView;
	
	private MySubscribeAdapter adapter;
	/** 栏目管理的数据管理类 */
	protected SubscribeDataManager dataManager;
	/** 数据请求使用的handler */
	protected Handler handler;
	/** 栏目列表数据List */
	private ArrayList<SubscribeInfo> subscribeList = new ArrayList<SubscribeInfo>();
	/**
	 * Starts as an empty object so the dialog code has a non-null item before a long press assigns
	 * a real one.
	 */
	private SubscribeInfo selectedItem = new SubscribeInfo();
	/** 对话框 */
	private AlertDialog dialog;
	/** 选中的栏目在订阅列表中的下标 */
	private int selectedIndex = 0;
	/** 是否需要刷新列表的标志 */
	public static boolean needRefresh = false;
	/** 登录成功的用户id */
	public String loginId = "";
	
	/** 列表下拉刷新的监听 */
	public SingleLayoutListView.OnRefreshListener refreshListener = new SingleLayoutListView.OnRefreshListener() {
		// A pull asks only for the user's subscription list. The Handler ends the refresh
		// animation on both success and error.
		@Override
		public void onRefresh() {
			//请求订阅数据
			dataManager.requestMySubscribeList(loginId);
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		//需要时刷新数据列表
		if(needRefresh)
		{
			// Reloads from the manager, then clears the flag so a later resume does not reload
			// again unless the flag is set anew.
			updateList();
			updateNoDataView();
			needRefresh = false;
		}
	}
	
	@Override
	public void initParams()
	{
		super.initParams();
		String id = getIntent().getStringExtra("loginid");
		if (id != null) {
			loginId = id;
		}
	}

	@Override
	public void initView() {
		topBtnLayout.setVisibility(View.VISIBLE);
		backImg.setVisibility(View.VISIBLE);
		subscribeBtn.setVisibility(View.VISIBLE);
		titleText.setText(R.string.subscribe_my_title);
		progressBar.setVisibility(View.VISIBLE);
		
		// Refresh only: no loading of further pages, and a finished refresh scrolls back to the
		// first row.
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(true);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(refreshListener);
		super.initView();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		//初始化数据管理类
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Success and error both stop the pull animation and hide the spinner. Only
				// success re-reads the list, so on error the old rows stay and the no-data view
				// follows them.
				if (msg.what == SubscribeDataManager.MSG_MY_SUBSCRIBE_SUCCESS) {
					//获取到订阅栏目列表（根据用户id）
					listView.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					updateList();
					updateNoDataView();
				} 
				else if(msg.what == AppConfig.requestError){
					//获取到错误信息
					listView.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					updateNoDataView();
				}
				else if(msg.what == SubscribeDataManager.MSG_CANCEL_SUCCESS){
					//删除后，关闭对话框，并刷新界面
					dialog.dismiss();
					// Calls onResume directly after the dialog closes, so the list reloads only if
					// needRefresh has been set true by then.
					onResume();
				}
				
			}
		};
		dataManager = new SubscribeDataManager(this, handler);

		//列表初始化，并加载数据
		adapter = new MySubscribeAdapter(this, subscribeList);
		listView.setAdapter(adapter);
		// Shows any cached subscriptions before the request returns. An empty cache leaves the
		// spinner up.
		updateList();
		//请求订阅数据
		refreshData();
		super.initData();
	}
	
	/**
	 * 加载数据，并刷新页面
	 */
	public void updateList() {
		// Replaces the field each time, so the click handlers index the same list the adapter was
		// last given. An empty or null result does not hide the spinner.
		subscribeList = dataManager.getMySubscribeList();
		if (subscribeList != null && subscribeList.size() > 0) {
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		adapter.updateData(subscribeList);
	}
	
	/**
	 * 刷新页面
	 */
	public void updateNoDataView() {
		if (subscribeList != null && subscribeList.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 请求栏目列表的数据
	 */
	public void refreshData()
	{
		// Also requests the classify and item lists. This Handler acts only on the subscription
		// reply, the error code and cancel success, so the other replies are ignored here.
		dataManager.requestClassifyList();
		dataManager.requestInfoList();
		dataManager.requestMySubscribeList(loginId);
	}

	/**
	 * 退出页面
	 */
	@Event(R.id.top_arrow_back_img)
	private void backClick(View view) {
		onBackPressed();
	}
	
	/**
	 * 进入订阅界面，传递loginId
	 */
	@Event({R.id.no_subscribe,R.id.top_subscribe_btn})
	private void subClick(View view){
		Intent intent = new Intent(this,SubscribeListActivity.class);
		intent.putExtra("loginid", loginId);
		openActivity(this, intent);
	}

	/**
	 * 栏目列表的点击事件
	 */
	@Event(type = AdapterView.OnItemClickListener.class, value = {R.id.my_subscribe_info_list})
	private void listviewItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//点击后进入相应栏目
		SubscribeInfo info = subscribeList.get(position-1);
		// Position 1 maps to the first subscription at index 0. The copied fields go to
		// WrapFragmentActivity as a ClassifyEntity, with "from" set to classify.
		ClassifyEntity entity = new ClassifyEntity();
		entity.setResourceId(info.getResourceId());
		entity.setResourceName(info.getResourceName());
		entity.setResourceType(info.getResourceType());
		entity.setImageUrl(info.getImageUrl());
		entity.setOrderId(info.getOrderId());
		entity.setParentId(info.getParentId());
		entity.setLinkUrl(info.getLinkUrl());
		entity.setCommonType(info.getCommonType());
		entity.setInteractionType(info.getInteractionType());
		entity.setShowType(info.getShowType());
		
		Intent intent = new Intent(this, WrapFragmentActivity.class);
		intent.putExtra("from", "classify");
		intent.putExtra("classifyEntity", entity);
		startActivity(intent);
	}
	
	/**
	 * 栏目列表的长按事件(弹出取消订阅的提示框)
	 */
	@Event(type = AdapterView.OnItemLongClickListener.class, value = {R.id.my_subscribe_info_list})
	private boolean listviewItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Stores both the index and the item for the dialog's handlers; for example, a long press
		// at position 3 selects index 2. Returning true consumes the long press, so no normal
		// click follows it.
		selectedIndex = position-1;
		selectedItem = subscribeList.get(selectedIndex);
		showOptionsDialog();
		return true;
	}
	
	private void showOptionsDialog()
	{
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// default AlertDialog content. The width is then set to 80% of the screen, e.g. 864 px on
		// a 1080 px wide display.
		dialog.show();
		window.setContentView(R.layout.subscribe_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager m = getWindowManager();
		DisplayMetrics d = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(d);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width= (int) (d.widthPixels * 0.8);
		window.setAttributes(p);
		
		TextView titleView = (TextView) window.findViewById(R.id.dialog_title);
		TextView stickView = (TextView) window.findViewById(R.id.dialog_stick);
		TextView cancelView = (TextView) window.findViewById(R.id.dialog_cancle);
		final ProgressBar dialogProgressBar = (ProgressBar) window.findViewById(R.id.dialog_progressbar);
		titleView.setText(selectedItem.getResourceName());
		//显示包含“置顶”或“取消置顶”
		if (selectedItem.getTopOrder() != 0) {
			stickView.setText(R.string.subscribe_top_cancle);
		} else {
			stickView.setText(R.string.subscribe_top);
		}
		stickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击【置顶】或【取消置顶】后，修改置顶状态，并刷新
				dialog.dismiss();
				// A nonzero topOrder means pinned, so unpinning sets it to 0. Pinning places the
				// item after the current highest; for example, a max of 3 gives 4. updateList then
				// re-reads the order from the manager.
				if (selectedItem.getTopOrder() != 0) {
					dataManager.setTopOrder(selectedItem.getResourceId(), 0);
				} else {
					int topPosition = dataManager.getMaxTopOrder();
					dataManager.setTopOrder(selectedItem.getResourceId(), topPosition + 1);
				}
				updateList();
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks dismissal by outside touch while the cancel runs. The manager receives
				// the list index and the dialog's spinner, and success returns as
				// MSG_CANCEL_SUCCESS, which closes the dialog.
				dialog.setCanceledOnTouchOutside(false);
				dialogProgressBar.setVisibility(View.VISIBLE);
				//点击【删除】事件
				dataManager.changeSubscribe(selectedItem.getResourceId(),loginId,2,selectedIndex,null,dialogProgressBar);
			}
		});
	}
}
