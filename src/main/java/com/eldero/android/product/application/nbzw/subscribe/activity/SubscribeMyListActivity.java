/*
 * Lists the signed-in user's subscriptions with pull-to-refresh, opens one on tap, and on long
 * press shows a dialog to pin, unpin or cancel it. prepareParams takes the user id from UserBlf,
 * and that id is sent with each refresh request. initData wires a Handler into SubscribeBlf, shows
 * the list that getMycateslist returns right away through queryData, and then fires requestData.
 * MYCATES_LIST reloads the list, REQUEST_FAIL only ends the refresh, and MY_ADDORCANCLE_CATES
 * closes the dialog. The static isNeedRefresh flag makes onResume reload the list once when it is
 * set.
 */
package com.eldero.android.product.application.nbzw.subscribe.activity;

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

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.subscribe.adapter.SubscribeMyListAdapter;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeBlf;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeEntity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.user.UserInfoEntity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.ScreenOperationUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订阅
 *
 */
@ContentView(R.layout.subscribe_my_infolist)
public class SubscribeMyListActivity extends BaseActivity{

	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;
	@ViewInject(R.id.top_title_txt)
	public TextView top_text;
	@ViewInject(R.id.top_back_rl)
	public RelativeLayout top_back_rl;
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout btn_rl;
	
	@ViewInject(R.id.top_subscribe_btn)
	public ImageView top_subscribeBtn;
	
	@ViewInject(R.id.my_subscribe_add)
	public TextView mysubscribeadd_text;//添加订阅
	
	@ViewInject(R.id.my_subscribe_info_list)
	public SingleLayoutListView listview;
	@ViewInject(R.id.my_subscribe_progressbar)
	private ProgressBar progressBar;
	
	@ViewInject(R.id.nodata_layout)
	private LinearLayout nodatalayout;//空布局
	
	private SubscribeMyListAdapter adapter;
	protected Handler handler;
	protected SubscribeBlf subscribeService;
	
	/**
	 * Static flag read and cleared in onResume; while false, onResume only calls super.
	 */
	public static boolean isNeedRefresh = false;
	/**
	 * List index of the long-pressed item, sent along with the cancel request.
	 */
	private int poi = 0;
	public String loginid = "";
	
	private ArrayList<SubscribeEntity> list = new ArrayList<>();
	/**
	 * Holds the long-pressed item that the dialog acts on.
	 */
	private SubscribeEntity entity = new SubscribeEntity();
	/**
	 * Dismissed by the handler on MY_ADDORCANCLE_CATES, so that message expects a dialog to have
	 * been created.
	 */
	private AlertDialog dlg;
	
	/**
	 * Pull-to-refresh only re-requests the list; the result comes back as MYCATES_LIST, whose
	 * handling ends the refresh.
	 */
	public SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		public void onRefresh() {
			//刷新数据
			subscribeService.requestMyCateslist(loginid);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		if(isNeedRefresh){
			queryData();
			isShowNoData();
			isNeedRefresh = false;
		}
	}
	@Override
	public void prepareParams() {
		// Built with a null handler and only read from; loginid stays "" when no user info is
		// returned.
		UserBlf userServcie = new UserBlf(this,null);
		UserInfoEntity userInfoEntity = userServcie.getUserInfo();
		if(userInfoEntity != null){
			loginid = userInfoEntity.getUserId();
		}
		super.prepareParams();
	}
	@Override
	public void initWidget() {
		top_subscribeBtn.setVisibility(View.VISIBLE);
		top_text.setText(R.string.subscribe_my_title);
		progressBar.setVisibility(View.VISIBLE);//进度条
		// Only pull-to-refresh is enabled, with no load-more, and the list jumps to its first row
		// after each refresh.
		listview.setCanLoadMore(false);
		listview.setAutoLoadMore(false);
		listview.setCanRefresh(true);
		listview.setMoveToFirstItemAfterRefresh(true);
		listview.setDoRefreshOnUIChanged(false);
		listview.setOnRefreshListener(onRefreshListener);
		
		super.initWidget();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {

		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == SubscribeBlf.MYCATES_LIST) {// 更新成功
					// Success and failure both stop the refresh animation and the progress bar,
					// but only success re-reads the list.
					listview.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					queryData();
					isShowNoData();
				} else if (msg.what == BaseConfig.REQUEST_FAIL) {
					listview.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					isShowNoData();
				}else if (msg.what == SubscribeBlf.MY_ADDORCANCLE_CATES) {
					dlg.dismiss();
					// onResume is called directly here, so the list reloads only if isNeedRefresh
					// has been set.
					onResume();
				}
			}
		};
		subscribeService = new SubscribeBlf(this,handler);
		
		adapter = new SubscribeMyListAdapter(this, list);
		listview.setAdapter(adapter);
		
		queryData();//查询数据
		requestData();
		super.initData();
	}
	public void queryData(){
		// The returned list may be null, hence the null checks here and in isShowNoData. The
		// progress bar is hidden only for a non-empty list, so an empty first read keeps it
		// visible until a handler message arrives.
		list = subscribeService.getMycateslist();//我的订阅列表
		if(list != null && list.size() > 0){
			progressBar.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
		adapter.notifyChanged(list);
	}
	public void isShowNoData(){
		if(list != null && list.size() > 0){
			nodatalayout.setVisibility(View.GONE);
		}else {
			nodatalayout.setVisibility(View.VISIBLE);
		}
	}
	public void requestData(){
		subscribeService.requestSubClassify();
		subscribeService.requestBookcates();
		// Classifications and categories are requested as well, but this handler reloads the list
		// only on MYCATES_LIST.
		subscribeService.requestMyCateslist(loginid);
		
	}
	@Event(R.id.top_arrow_back_img)
	private void backClick(View v){
		onBackPressed();
	}
	@Event({R.id.top_subscribe_btn,R.id.my_subscribe_add})
	private void subClick(View view){
		// The fast-double-click check stops the picker from opening twice;
		// SubscribeListActivity.prepareParams reads the loginid extra.
		if(!ScreenOperationUtil.isFastDoubleClick()){
			Intent intent = new Intent(this, SubscribeListActivity.class);
			intent.putExtra("loginid", loginid);
			startActivity(intent);
		}
		
	}
	@Event(value = R.id.my_subscribe_info_list,type = AdapterView.OnItemClickListener.class)
	private void listviewItemClick(AdapterView<?> parent, View view, int position, long id){
		// ListView positions run one ahead of list indexes here, so position 1 maps to
		// list.get(0).
		SubscribeEntity entity = list.get(position-1);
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
		WrapFragmentActivity.intent(this, columnEntity);
	}
	@Event(value = R.id.my_subscribe_info_list,type = AdapterView.OnItemLongClickListener.class)
	private boolean listviewItemLongClick(AdapterView<?> parent, View view, int position, long id){
		// Same one-position offset; kept in poi for the cancel request.
		poi = position-1;
		entity = list.get(poi);
		showDialog();
		// Returning true consumes the long press so the item click does not also fire.
		return true;
	}
	
	private void showDialog(){
		dlg = new AlertDialog.Builder(this).create();
	    dlg.setCanceledOnTouchOutside(true);
	    Window window = dlg.getWindow();
	    // The dialog is shown before its window content is set, so the custom layout replaces the
	    // default AlertDialog content.
	    dlg.show();
	    window.setContentView(R.layout.subscribe_dialog);
	    window.setGravity(Gravity.CENTER);
	    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

	    WindowManager m = getWindowManager();
	    DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 80% of the screen: a 1080 px wide display gives an 864 px dialog.
        p.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(p);
	    TextView titleName = (TextView) window.findViewById(R.id.dialog_title);
	    final TextView stick = (TextView) window.findViewById(R.id.dialog_stick);
	    TextView cancle = (TextView) window.findViewById(R.id.dialog_cancle);
	    final ProgressBar progress = (ProgressBar) window.findViewById(R.id.dialog_progressbar);
	    
	    titleName.setText(entity.getResourceName());
	    // A topid of 0 means not pinned and any other value means pinned; this picks the label of
	    // the stick action.
	    if(entity.getTopid() != 0){
	    	stick.setText(R.string.subscribe_top_cancle);
	    }else {
	    	stick.setText(R.string.subscribe_top);
		}
	    stick.setOnClickListener(new android.view.View.OnClickListener() {

	        public void onClick(View view) {
	            dlg.dismiss();
	            //置顶操作
	            if(entity.getTopid() != 0){
	            	subscribeService.updateTopid(entity.getResourceId(),0);//取消置顶
	            }else {
	            	// Pinning uses one above the current maximum: if the highest topid is 3, this
	            	// item gets 4. Unpinning sets 0, and queryData then re-reads the list so the
	            	// new order shows.
	            	int maxtopid = subscribeService.getMaxTopid() ;//最大置顶id
					subscribeService.updateTopid(entity.getResourceId(),maxtopid+1);//根据最大置顶set
				}
	            
	            queryData();//更新置顶操作
	        }
	    });
	    cancle.setOnClickListener(new android.view.View.OnClickListener() {

	        public void onClick(View view) {
	        	// While the cancel request runs, an outside touch no longer dismisses the dialog,
	        	// and the progress bar is shown and passed to the request.
	        	dlg.setCanceledOnTouchOutside(false);
	        	progress.setVisibility(View.VISIBLE);
	        	subscribeService.requestMyaddcates(entity.getResourceId(),loginid,2,poi,null,progress);
	        }
	    });
	}
}
