/*
 * Shows subscription classifications in one list and the items of the selected classification in a
 * second list, and opens a column screen when an item is tapped. initData builds a Handler, hands
 * it to SubscribeBlf, fills both adapters from whatever getSubClassify and getSubInfo return right
 * away, and then calls requestData. The handler re-reads those lists when SUBCLASSIFY or BOOKCATES
 * arrives. The current classification is kept in classid and the static selectitem_position, and
 * queryClassifyData resets both to the first entry, so each info query follows the current
 * classification.
 */
package com.eldero.android.product.application.nbzw.subscribe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.subscribe.adapter.SubscribeClassifyAdapter;
import com.eldero.android.product.application.nbzw.subscribe.adapter.SubscribeListAdapter;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeBlf;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeClassifyEntity;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeEntity;
import com.eldero.android.product.application.view.ProductTitleBar;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订阅列表
 *
 */
@ContentView(R.layout.subscribe_infolist)
public class SubscribeListActivity extends BaseActivity implements
		ProductTitleBar.OnTopBackImgClickListener{
	
    @ViewInject(R.id.titlebar)
    private ProductTitleBar titlebar;
    
    /**
     * Created in initData and passed into SubscribeBlf, so it must exist before subscribeService
     * is constructed.
     */
    protected Handler handler;
    protected SubscribeBlf subscribeService;

	@ViewInject(R.id.subscribe_classify_listview)
	private ListView classify_listview;
	@ViewInject(R.id.subscribe_info_listview)
	private ListView info_listview;
	/**
	 * Static, so the value outlives this instance; reset to 0 on every classification reload and
	 * compared in the click handler to ignore taps on the already selected row.
	 */
	public static int selectitem_position = 0;
	private SubscribeClassifyAdapter classifyAdapter;
	private SubscribeListAdapter listAdapter;
	@ViewInject(R.id.subscribe_nodata)
	private LinearLayout nodataLinear;
	@ViewInject(R.id.subscribe_linear)
	private LinearLayout subscribe_linear;
	@ViewInject(R.id.subscribe_progressbar)
	private ProgressBar subscribe_progressbar;
	
	/**
	 * Becomes true only after a SUBCLASSIFY message; until then an empty classification list keeps
	 * the loading state instead of showing the no-data layout, so the first local read does not
	 * flash an empty screen.
	 */
	private boolean requestSuccess = false;
	/**
	 * Falls back to "" when the intent has no "loginid" extra; handed to SubscribeListAdapter.
	 */
	public String loginid = "";
	/**
	 * Stays "" until a classification is loaded, so an info query made before that passes an empty
	 * id.
	 */
	private String classid = "";
	
	private List<SubscribeClassifyEntity> classifyList = new ArrayList<>();
	private List<SubscribeEntity> infoList = new ArrayList<>();
	/**
	 * 是否显示top，默认显示
	 */
	protected boolean isShowTop = true;

	@Override
	public void prepareParams() {
		loginid = getIntent().getStringExtra("loginid");
		if (loginid == null) {
			loginid = "";
		}
		super.prepareParams();
	}
	@Override
	public void initWidget() {
		
		// Start in the loading state with both content and no-data hidden until a query or a
		// handler message decides which one to show.
		subscribe_progressbar.setVisibility(View.VISIBLE);
		nodataLinear.setVisibility(View.GONE);
		subscribe_linear.setVisibility(View.GONE);

		titlebar.setOnTopBackImgClickListener(this);
		if (isShowTop) {
			titlebar.setVisibility(View.VISIBLE);
			titlebar.showTopView(R.color.white,
					0, "订阅", R.color.product_main_color, 0);
		} else {
			titlebar.setVisibility(View.GONE);
		}
		super.initWidget();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Any message ends the loading state, whatever its code.
				subscribe_progressbar.setVisibility(View.GONE);
				if (msg.what == SubscribeBlf.SUBCLASSIFY) {// 分类请求成功
					
					// Order matters: queryClassifyData sets classid to the first classification,
					// which queryInfoData then uses.
					queryClassifyData();//查询分类数据
					queryInfoData();//查询信息数据
					requestSuccess = true;
				} else if (msg.what == SubscribeBlf.BOOKCATES) {// 信息请求成功
					queryInfoData();//查询信息数据
				} else {
					// For any other code, show the content if classifications exist, otherwise the
					// no-data layout.
					if(classifyList!= null && classifyList.size() >0){
						nodataLinear.setVisibility(View.GONE);
						subscribe_linear.setVisibility(View.VISIBLE);
					}else {
						nodataLinear.setVisibility(View.VISIBLE);
						subscribe_linear.setVisibility(View.GONE);
					}
				}

			}
		};
		subscribeService = new SubscribeBlf(this,handler);
		
		classifyAdapter = new SubscribeClassifyAdapter(this,classifyList);
		classify_listview.setAdapter(classifyAdapter);
		
		listAdapter = new SubscribeListAdapter(this,infoList,loginid);
		info_listview.setAdapter(listAdapter);
		
		// Shows data that is already available before the requests go out; their results refresh
		// the lists through the handler.
		queryClassifyData();//查询分类数据
		queryInfoData();
		requestData();
		
		super.initData();
	}
	/**
	 * 查询分类数据
	 */
	private void queryClassifyData(){
		classifyList = subscribeService.getSubClassify();//查询数据
		selectitem_position = 0;
		classifyAdapter.notifyChanged(classifyList);//添加数据
		// With three classifications, classid becomes that of index 0 and the content shows; with
		// none and no SUBCLASSIFY yet, the progress bar stays visible.
		if(classifyList.size() > 0){
			classid = classifyList.get(0).getClassid();//第一个分类的id
			subscribe_progressbar.setVisibility(View.GONE);
			nodataLinear.setVisibility(View.GONE);
			subscribe_linear.setVisibility(View.VISIBLE);
		}else if(requestSuccess){
			nodataLinear.setVisibility(View.VISIBLE);
			subscribe_linear.setVisibility(View.GONE);
		}
	}
	/**
	 * 查询信息数据
	 */
	private void queryInfoData(){
		// Replaces the infoList reference, which the item click handler reads, so clicks index the
		// same list the adapter shows.
		infoList = subscribeService.getSubInfo(classid);//查询数据
		listAdapter.notifyChanged(infoList);//添加数据
	}
	/**
	 * 请求分类和信息数据
	 */
	public void requestData(){
		subscribeService.requestSubClassify();
		subscribeService.requestBookcates();

	}
	@Override
	public void backPress(String msg) {
		onBackPressed();
	}
	@Event(value = R.id.subscribe_classify_listview,type = AdapterView.OnItemClickListener.class)
	private void subscribe_classify_listviewItemClick(AdapterView<?> parent, View view, int position, long id){
		//刷新信息列表
		if(selectitem_position != position){
			selectitem_position = position;
			classifyAdapter.notifyDataSetChanged();
			classid = classifyList.get(position).getClassid();
			queryInfoData();
		}
		
	}
	
	@Event(value = R.id.subscribe_info_listview,type = AdapterView.OnItemClickListener.class)
	private void subscribe_info_listviewItemClick(AdapterView<?> parent, View view, int position, long id){

		SubscribeEntity entity = infoList.get(position);
		// Copies the routing fields of the tapped SubscribeEntity into a ResourceEntity for
		// WrapFragmentActivity.intent; here position maps directly to the infoList index.
		ColumnEntity.ResourceEntity columnEntity = new ColumnEntity.ResourceEntity();
		columnEntity.setResourceId(entity.getResourceId());
		columnEntity.setResourceName(entity.getResourceName());
		columnEntity.setResourceType(entity.getResourceType());
		columnEntity.setCommonType(entity.getCommonType());
		columnEntity.setHudongType(entity.getHudongType());
		columnEntity.setHudongUrl(entity.getHudongUrl());
		columnEntity.setIslogin(entity.getIslogin());
		columnEntity.setBannerid(entity.getBannerid());
		columnEntity.setWeibotype(entity.getWeibotype());
		columnEntity.setIssearch(entity.getIssearch());
		WrapFragmentActivity.intent(SubscribeListActivity.this, columnEntity);

	}

}
