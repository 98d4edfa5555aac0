/*
 * Shows a two-pane subscription browser: a list of classifies, and the items of the selected
 * classify. initData wires a Handler into SubscribeDataManager and fills both adapters from
 * whatever the manager already holds. It then asks the manager to fetch fresh classify and item
 * lists, and each reply on the Handler re-reads the manager's lists. The static
 * selectedClassifyIndex and currentClassifyId decide which item list is shown. Tapping an item
 * opens WrapFragmentActivity with a ClassifyEntity copied from it.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.classify.entity.ClassifyEntity;
import com.eldero.android.product.components.base.subscribe.adapter.SubscribeClassifyAdapter;
import com.eldero.android.product.components.base.subscribe.adapter.SubscribeInfoAdapter;
import com.eldero.android.product.components.base.subscribe.model.SubscribeClassifyInfo;
import com.eldero.android.product.components.base.subscribe.model.SubscribeDataManager;
import com.eldero.android.product.components.base.subscribe.model.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.subscribe_infolist)
public class SubscribeListActivity extends BaseActivity{

	/** 列表加载动画控件 */
	@ViewInject(R.id.subscribe_progressbar)
	private ProgressBar progressBar;
	/** 标题布局的控件 */
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;
	@ViewInject(R.id.top_title_txt)
	public TextView titleText;

	@ViewInject(R.id.subscribe_linear)
	private LinearLayout contentLayout;
	@ViewInject(R.id.subscribe_nodata)
	private LinearLayout noDataLayout;
	/** 分类列表控件 */
	@ViewInject(R.id.subscribe_classify_listview)
	private ListView classifyListView;
	/** 栏目列表控件 */
	@ViewInject(R.id.subscribe_info_listview)
	private ListView infoListView;
	
	/** 分类列表适配器 */
	private SubscribeClassifyAdapter classifyAdapter;
	/** 栏目列表适配器 */
	private SubscribeInfoAdapter infoAdapter;
	/** 订阅列表的数据管理类 */
	protected SubscribeDataManager dataManager;
	/** 数据请求使用的handler */
	protected Handler handler;
	/** 选中的分类 */
	public static int selectedClassifyIndex = 0;
	/** 列表数据是否已经加载过 */
	private boolean hasLoaded = false;
	/** 登录成功的用户id */
	public String loginId = "";
	/** 选中的分类id */
	private String currentClassifyId = "";
	/** 分类列表数据List */
	private List<SubscribeClassifyInfo> classifyList = new ArrayList<SubscribeClassifyInfo>();
	/** 栏目数据List */
	private List<SubscribeInfo> infoList = new ArrayList<SubscribeInfo>();

	@Override
	public void initParams()
	{
		// A missing extra falls back to an empty string before the base class continues, so the
		// info adapter and later calls get "" rather than null for the user id.
		this.loginId = getIntent().getStringExtra("loginid");
		if(this.loginId == null)
			this.loginId = "";
		super.initParams();
	}

	@Override
	public void initView() {
		backImg.setVisibility(View.VISIBLE);
		titleText.setText(R.string.subscribe_title);
		// Starts with only the spinner showing. The content and no-data views stay hidden until a
		// Handler message or a non-empty cached list decides which one applies.
		progressBar.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		super.initView();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		//初始化数据管理类
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progressBar.setVisibility(View.GONE);
				if (msg.what == SubscribeDataManager.MSG_CLASSIFY_SUCCESS) {
					// Set before the list update, so a successful load with zero classifies shows
					// the no-data view.
					hasLoaded = true;
					updateClassifyList();
					updateInfoList();
				} else if (msg.what == SubscribeDataManager.MSG_INFO_SUCCESS) {
					updateInfoList();
				} else {
					if (classifyList != null && classifyList.size() > 0) {
						//有数据
						noDataLayout.setVisibility(View.GONE);
						contentLayout.setVisibility(View.VISIBLE);
					} else {
						noDataLayout.setVisibility(View.VISIBLE);
						contentLayout.setVisibility(View.GONE);
					}
				}
			}
		};
		dataManager = new SubscribeDataManager(this, handler);

		//初始化分类栏目列表，并加载数据
		classifyAdapter = new SubscribeClassifyAdapter(this, classifyList);
		classifyListView.setAdapter(classifyAdapter);
		infoAdapter = new SubscribeInfoAdapter(this, infoList, loginId);
		infoListView.setAdapter(infoAdapter);

		// Fills both lists from the manager's current data before any request completes. hasLoaded
		// is still false here, so an empty result keeps the spinner instead of showing no data.
		updateClassifyList();
		updateInfoList();

		//请求栏目数据
		refreshData();
		super.initData();
	}
	
	private void updateClassifyList() {
		// Replaces the field with the manager's list and resets the static selectedClassifyIndex,
		// which is shared by every instance, to the first classify. For example, a reload with
		// three classifies selects index 0 and takes its id. With zero classifies,
		// currentClassifyId keeps its previous value.
		classifyList = dataManager.getClassifyList();
		selectedClassifyIndex = 0;
		classifyAdapter.updateData(classifyList);
		if (classifyList.size() > 0) {
			currentClassifyId = classifyList.get(0).getClassifyId();
			progressBar.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else if (hasLoaded) {
			noDataLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
	}
	
	private void updateInfoList() {
		// Reads the items for currentClassifyId. updateClassifyList must run first whenever the
		// classify list changes, or the items will not match the selection.
		infoList = dataManager.getInfoList(currentClassifyId);
		infoAdapter.updateData(infoList);
	}
	
	/**
	 * 请求栏目列表的数据
	 */
	public void refreshData()
	{
		dataManager.requestClassifyList();
		dataManager.requestInfoList();
	}

	/**
	 * 退出页面
	 */
	@Event(R.id.top_arrow_back_img)
	private void backClick(View view) {
		onBackPressed();
	}

	/**
	 * 分类列表的点击事件
	 * 此处只需要修改栏目列表中的数据
	 */
	@Event(type = AdapterView.OnItemClickListener.class, value = { R.id.subscribe_classify_listview })
	private void subscribe_classify_listviewItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Tapping the classify that is already selected does nothing. Otherwise the rows are
		// redrawn and the item list is rebuilt for the newly chosen classify id.
		if(selectedClassifyIndex != position)
		{
			selectedClassifyIndex = position;
			classifyAdapter.notifyDataSetChanged();
			currentClassifyId = classifyList.get(position).getClassifyId();
			updateInfoList();
		}
	}
	
	/**
	 * 栏目列表的点击事件
	 */
	@Event(type = AdapterView.OnItemClickListener.class, value = { R.id.subscribe_info_listview })
	private void subscribe_info_listviewItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//点击后进入相应栏目
		SubscribeInfo info = infoList.get(position);
		// The position indexes infoList directly, the same list last given to infoAdapter. The
		// item's fields are copied into a ClassifyEntity for the opened screen.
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
}
