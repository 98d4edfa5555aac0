/*
 * Builds the home screen: a bottom tab bar made at runtime from a list of channels, and a content
 * frame where each tab's fragment is added on first visit and then hidden or shown. initData
 * creates a Handler and gives it to the channel service and the fragment factory. Message 123
 * delivers the channel list, which refreshView copies into list before it rebuilds the tab views
 * and selects tab 0. A channel-updated message removes every cached fragment and reloads local
 * channels, and load failures switch between the no-data and no-network panels. onActivityCreated
 * must run findViewById, computeViewSize and initData in that order, because the tab widths and
 * the fragment manager are read later.
 */
package com.eldero.android.product.application.control.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.control.adapter.ChannelMoreAdapter;
import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.application.nbzw.shouye.fragment.NBInfoListBannerFragment;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.info.model.ArticleInfoService;
import com.eldero.android.product.base.indexFrame.model.BaseFrameService;
import com.eldero.android.product.base.indexFrame.model.ChannelEntity;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.base.search.activity.SearchInfoActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductHomeFragment extends Fragment implements OnClickListener {
 /**
  * Static, so every instance of this class shares one value. It holds the index of the selected
  * tab, each tab's click handler ignores a click when it already matches, and refreshView resets
  * it to 0 whenever the bar is rebuilt.
  */
 public static int curPos = 0;
 
 private RelativeLayout top_left_rl;//菜单按钮
 private RelativeLayout top_search_rl;//搜索按钮
 private ImageView top_left_img;
 private ImageView iv_icon;
 private ImageView iv_search;
 
 private LinearLayout li_bottom;//底部布局
 
 //底部按钮
 private ImageView img1;
 private TextView tv1;
 private LinearLayout view1;
 
 private ImageView img2;
 private TextView tv2;
 private LinearLayout view2;
 
 private ImageView img3;
 private TextView tv3;
 private LinearLayout view3;
 
 private ImageView img4;
 private TextView tv4;
 private LinearLayout view4;
 
 private TextView tv5;
 private LinearLayout view5;
 
 private LinearLayout lin_tabbar;//tabbar容器
 private LinearLayout ll_message_bad;//无数据显示容器
 private LinearLayout ll_net_bad;//网络加载失败显示容器
 private Button btn_reload;//重新加载按钮
 
 private FragmentFactory fragmentFactory;//Fragment工厂
 private BaseFrameService baseFrameService;//获取底部频道的service
 private ChannelMoreAdapter channelMoreAdapter;//更多里面的adapter
 
 /**
  * list holds the channels currently drawn as tabs. refreshList is the latest list received by the
  * handler, and morechannelList is cleared and refilled in place, so the dialog adapter always
  * gets this same object.
  */
 private List<ChannelEntity> list = new ArrayList<ChannelEntity>();//底部所有频道
 private List<ChannelEntity> refreshList = new ArrayList<ChannelEntity>();//更改后的底部频道刷新集合
 private List<ChannelEntity> morechannelList = new ArrayList<ChannelEntity>();//更多频道

 private FragmentManager fragmentManager;
 
 /**
  * bf1 to bf5 cache the fragments for tab indexes 0 to 4. bf6 holds the logged-in fragment used by
  * tab 2 or 3 when that channel has the fixed name checked in setSelectTab. All of them live in
  * content_frame and are hidden, not removed, when the user switches tabs.
  */
 private Fragment bf1, bf2, bf3, bf4, bf5,bf6;//底部fragment
 private AlertDialog dlg;
 
 private UserEntity user = null;
 private UserBlf userBlf;//用户数据层

 /**
  * Each tab is windowWidth / tabsize pixels wide, in integer division; for example 1080 px with 4
  * tabs gives 270 px per tab.
  */
 int windowHeight, windowWidth, tabbarimgwidth;
 /**
  * Only lists of two or more channels set this, so a one-channel list, which hides the bar, leaves
  * the previous value.
  */
 int tabsize = 1;
 
 /**
  * True while a tab with the fixed name is selected; the login and logout callbacks re-select
  * their tab only while it is still true.
  */
 private boolean isShowUser = false;
 
 private View root;
 private Handler handler;
 
 @Override
 @Nullable
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 	
     // attachToRoot is false because the fragment manager attaches the returned view to its
     // container itself.
     root = inflater.inflate(R.layout.product_home_fragment, container, false);
     return root;
 }
 
 //初始化组件
 @Override
 public void onActivityCreated(Bundle savedInstanceState) {
 	super.onActivityCreated(savedInstanceState);
 	// findViewById sets the views and fragmentManager, computeViewSize sets the sizes the tab
 	// builders need, and only then does initData start loading channels whose results rebuild the
 	// bar.
 	findViewById();	
 	computeViewSize();
 	initData();		
 }
 
 private void findViewById(){
	 top_left_rl = (RelativeLayout)root.findViewById(R.id.top_left_rl);
	 top_search_rl = (RelativeLayout)root.findViewById(R.id.top_search_rl);
	 top_left_img = (ImageView) root.findViewById(R.id.top_left_img);
	 iv_icon = (ImageView) root.findViewById(R.id.iv_icon);
	 iv_search = (ImageView) root.findViewById(R.id.iv_search);
	 li_bottom = (LinearLayout) root.findViewById(R.id.li_bottom);
	 lin_tabbar = (LinearLayout) root.findViewById(R.id.tabbar_lin);
	 ll_message_bad = (LinearLayout)root.findViewById(R.id.ll_message_bad);
	 ll_net_bad = (LinearLayout)root.findViewById(R.id.ll_net_bad);
	 btn_reload = (Button)root.findViewById(R.id.btn_reload);
	 // Reload only repeats the server request; its result comes back through the handler like the
	 // first load.
	 btn_reload.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			baseFrameService.requestChannels();
		}
	});
	 top_left_rl.setVisibility(View.VISIBLE);//顶部按钮设置为可见
	 top_search_rl.setVisibility(View.VISIBLE);
	 top_left_img.setVisibility(View.VISIBLE);
	 iv_icon.setVisibility(View.VISIBLE);
	 iv_search.setVisibility(View.VISIBLE);
	 
	 // getUserMsg later reads the user through this object each time a tab with the fixed name is
	 // selected.
	 userBlf = new UserBlf(getActivity(), null);	 
	 top_left_rl.setOnClickListener(this);//设置监听
	 top_search_rl.setOnClickListener(this);	 
	 // If the activity is gone at this point, fragmentManager stays null, yet setSelectTab and the
	 // handler both begin transactions on it.
	 if (getActivity()!=null && isAdded()){
		 fragmentManager = getActivity().getSupportFragmentManager();//初始化管理器
	 } 
 }
 
 public void initData(){
 	//数据加载
 	handler = new Handler(){
		public void handleMessage(Message msg) {
			// Message 123 carries the channel list in obj. A null or empty list shows the no-data
			// panel and leaves the existing tab bar and list untouched.
			if (msg.what == 123) {//底部频道
				refreshList = (List<ChannelEntity>) msg.obj;
				if(refreshList != null && refreshList.size() > 0){
					ll_message_bad.setVisibility(View.GONE);
			        ll_net_bad.setVisibility(View.GONE);
			        // For example, seven channels put indexes 4, 5 and 6 into the more list before
			        // the bar is rebuilt.
			        morechannelList = getmorechannelList(refreshList);
			        refreshView();
				}else{//无数据
		        	ll_message_bad.setVisibility(View.VISIBLE);
		        	ll_net_bad.setVisibility(View.GONE);
		        }
			}else if(msg.what == BaseFrameService.CHANNEL_UPDATED){//获取底部频道
				// One transaction drops every cached tab fragment and nulls the fields, so the
				// reload and the later setSelectTab(0) build new fragments from the new channel
				// list.
				FragmentTransaction ft = fragmentManager.beginTransaction();
				removeAllFragment(ft);
				ft.commit();
				baseFrameService.loadLocalChannels();//获取底部频道
			}else if (msg.what == ArticleInfoService.OPEN_INFO_LIST) {//跳转到文章内容列表
				InfoListEntity.InfoEntity listEntity = new InfoListEntity.InfoEntity();
				// The new InfoEntity made just above is replaced at once by the entity carried in
				// msg.obj.
				listEntity = (InfoListEntity.InfoEntity) msg.obj;
				Fragment infoListFragment = ListIntentMethod.getFragmentByInfotype(getActivity(), listEntity, "","");//文章列表跳转Factory
				if (null != getActivity()) {
					FragmentTransaction ft = fragmentManager.beginTransaction();
					if (infoListFragment != null){
						// The article list fragment is added on top of content_frame rather than
						// replacing it, so the hidden or shown tab fragments stay underneath.
						ft.add(R.id.content_frame, infoListFragment).commit();
					}
				}else{
					return;
				}
			}else if(msg.what == AppConstants.LOAD_FAILED){//加载失败
				// On failure the panels depend on both the network and whether tabs are already
				// drawn: with channels in list, both panels hide so the current tabs stay usable;
				// with none, online shows no-data and offline shows no-network.
				if (NetworkUtils.isNetworkAvailable(getActivity())) {//有网
			        ll_net_bad.setVisibility(View.GONE);
					if(list.size() == 0){//无数据
						ll_message_bad.setVisibility(View.VISIBLE);
					}else{
						ll_message_bad.setVisibility(View.GONE);
						ll_net_bad.setVisibility(View.GONE);
					}
				} else {//没网
					if(list.size() == 0){
						ll_message_bad.setVisibility(View.GONE);
			            ll_net_bad.setVisibility(View.VISIBLE);
					}else{
						ll_message_bad.setVisibility(View.GONE);
			            ll_net_bad.setVisibility(View.GONE);
					}
				}
			}
			super.handleMessage(msg);
		}
 	};
 	// Both objects get the same handler, so whatever they post arrives in handleMessage above.
 	fragmentFactory = new FragmentFactory(getActivity(), handler);
 	baseFrameService = new BaseFrameService(getActivity(), handler);
 	
 	showBottomChannelView();
 }
 
 //获取底部频道
 private void showBottomChannelView(){
 	// Local channels are asked for first and a server request follows; both report back through
 	// the handler, so the bar may be rebuilt more than once.
 	baseFrameService.loadLocalChannels();//获取本地频道
 	baseFrameService.requestChannels();//获取服务器更新
 }
 
 //更多频道显示的数据
 private List<ChannelEntity> getmorechannelList(List<ChannelEntity> list){
 	// Indexes 0 to 3 are the four fixed tabs, so only positions from 4 onward belong in the "more"
 	// dialog. The list is emptied first, so a later refresh does not repeat the channels.
 	morechannelList.clear();
 	// With four or fewer channels the returned list stays empty; it is the same object as the
 	// field, so the adapter sees later refills.
 	if(list.size() > 4){
     	for(int i = 4;i<list.size();i++){
     		morechannelList.add(list.get(i));
     	}
     }
 	return morechannelList;
 }
 
 //刷新底部频道
 private void refreshView() {
     // list is refilled in place rather than reassigned, so a later message that replaces
     // refreshList does not change the tabs already drawn.
     list.clear();
     list.addAll(refreshList);
     // The four fixed icon views are made before any tab is built because every tab's click
     // handler sets all four; the fifth and "more" tabs make their own local icon.
     img1 = new ImageView(getActivity());
     img2 = new ImageView(getActivity());
     img3 = new ImageView(getActivity());
     img4 = new ImageView(getActivity());
     // Old tab views are cleared so the builders below start from an empty bar.
     lin_tabbar.removeAllViews();
     if (list.size() > 0) {
         // Tab 0 is selected before its view exists; addTabbarView1 then draws it with the theme
         // colour and the blue icon to match.
         curPos = 0;
         setSelectTab(0);
     }
     
     // With 1 channel the bar is hidden; with 2 to 5 there is one tab per channel; with more than
     // 5 there are four channel tabs and a "more" tab, still tabsize 5. For example, 7 channels
     // give tabs for indexes 0 to 3 and a dialog listing 4 to 6.
     if(list.size() == 1){//隐藏底部tab
     	HideHomeBottom();
     }else if(list.size() == 2){
     	tabsize = 2;
         addTabbarView1();
         addTabbarView2();
         showHomeBottom();
     }else if(list.size() == 3){
     	tabsize = 3;
         addTabbarView1();
         addTabbarView2();
         addTabbarView3();
         showHomeBottom();
     }else if(list.size() == 4){
     	tabsize = 4;
         addTabbarView1();
         addTabbarView2();
         addTabbarView3();
         addTabbarView4();
         showHomeBottom();
     }else if(list.size() == 5){
     	tabsize = 5;
         addTabbarView1();
         addTabbarView2();
         addTabbarView3();
         addTabbarView4();
         addTabbarView5();
         showHomeBottom();
     }else if(list.size() > 5){
     	tabsize = 5;
         addTabbarView1();
         addTabbarView2();
         addTabbarView3();
         addTabbarView4();
         addTabbarViewMore();
         showHomeBottom();
     }
     lin_tabbar.setGravity(Gravity.CENTER_HORIZONTAL);
 }
 
 /**
  * Builds the tab for list index 0 as a vertical column, icon over label, that starts in the
  * selected style because refreshView always selects index 0.
  */
 public void addTabbarView1() {
     LinearLayout.LayoutParams tabparam = new LinearLayout.LayoutParams(windowWidth/ tabsize,
     LinearLayout.LayoutParams.WRAP_CONTENT);
     view1 = new LinearLayout(getActivity());
     view1.setLayoutParams(tabparam);
     view1.setOrientation(LinearLayout.VERTICAL);
     view1.setPadding(0, 10, 0, 10);
     ViewGroup.LayoutParams tabimgparam = new ViewGroup.LayoutParams(tabbarimgwidth, tabbarimgwidth);
     ViewGroup.LayoutParams tabtxtparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
     ViewGroup.LayoutParams.WRAP_CONTENT);
     tv1 = new TextView(getActivity());
     img1.setLayoutParams(tabimgparam);
     tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.TABBAR_TEXT_SIZE);
     tv1.setLayoutParams(tabtxtparam);
     tv1.setText(list.get(0).getName());
     tv1.setTextColor(getResources().getColor(R.color.app_theme_color));
     img1.setImageResource(R.drawable.page_shouye_blue);
     view1.addView(img1);
     view1.addView(tv1);
     // A click sets only this tab's icon to the blue drawable and the other three to white,
     // switches the fragment, recolours the labels and only then stores curPos; a click on the
     // selected tab does nothing.
     view1.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View arg0) {
         	if(curPos!=0){
         		img1.setImageResource(R.drawable.page_shouye_blue);
             	img2.setImageResource(R.drawable.page_yaowen_white);
             	img3.setImageResource(R.drawable.page_bianming_white);
             	img4.setImageResource(R.drawable.page_wode_white);
         		setSelectTab(0);
                 changethechooseTabTxtColor(tv1);
                 changethechooseTabLinearColor(view1);
                 curPos=0;
         	}
         }
     });
     view1.setGravity(Gravity.CENTER_HORIZONTAL);
     lin_tabbar.addView(view1);
 }

 
 /**
  * Builds the tab for list index 1 in the unselected style; its click follows the same pattern
  * with index 1.
  */
 public void addTabbarView2() {
     LinearLayout.LayoutParams tabparam = new LinearLayout.LayoutParams(windowWidth
     / tabsize, LinearLayout.LayoutParams.WRAP_CONTENT);
     view2 = new LinearLayout(getActivity());
     view2.setLayoutParams(tabparam);
     view2.setOrientation(LinearLayout.VERTICAL);
     
     view2.setPadding(0, 10, 0, 10);
     
     ViewGroup.LayoutParams tabimgparam = new ViewGroup.LayoutParams(
     tabbarimgwidth, tabbarimgwidth);
     ViewGroup.LayoutParams tabtxtparam = new ViewGroup.LayoutParams(
     ViewGroup.LayoutParams.WRAP_CONTENT,
     ViewGroup.LayoutParams.WRAP_CONTENT);
     tv2 = new TextView(getActivity());
     tv2.setLayoutParams(tabtxtparam);
     img2.setLayoutParams(tabimgparam);
     tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.TABBAR_TEXT_SIZE);
     tv2.setText(list.get(1).getName());
     tv2.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     img2.setImageResource(R.drawable.page_yaowen_white);
     
     view2.addView(img2);
     view2.addView(tv2);
     view2.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View arg0) {
         	if(curPos != 1){
         		img1.setImageResource(R.drawable.page_shouye_white);
             	img2.setImageResource(R.drawable.page_yaowen_blue);
             	img3.setImageResource(R.drawable.page_bianming_white);
             	img4.setImageResource(R.drawable.page_wode_white);
         		setSelectTab(1);
         		changethechooseTabTxtColor(tv2);
         		changethechooseTabLinearColor(view2);
         		curPos = 1;
         	}
         }
     });
     view2.setGravity(Gravity.CENTER_HORIZONTAL);
     lin_tabbar.addView(view2);
 }

 /**
  * Builds the tab for list index 2; a click selects index 2, which may show the login or logged-in
  * fragment if the channel has the fixed name.
  */
 public void addTabbarView3() {
     LinearLayout.LayoutParams tabparam = new LinearLayout.LayoutParams(windowWidth/
     tabsize, LinearLayout.LayoutParams.WRAP_CONTENT);
     view3 = new LinearLayout(getActivity());
     view3.setLayoutParams(tabparam);
     view3.setOrientation(LinearLayout.VERTICAL);
     view3.setPadding(0, 10, 0, 10);
     
     ViewGroup.LayoutParams tabimgparam = new ViewGroup.LayoutParams(
     tabbarimgwidth, tabbarimgwidth);
     ViewGroup.LayoutParams tabtxtparam = new ViewGroup.LayoutParams(
     ViewGroup.LayoutParams.WRAP_CONTENT,
     ViewGroup.LayoutParams.WRAP_CONTENT);
     tv3 = new TextView(getActivity());
     tv3.setLayoutParams(tabtxtparam);
     img3.setLayoutParams(tabimgparam);
     tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.TABBAR_TEXT_SIZE);
     tv3.setText(list.get(2).getName());
     tv3.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     
     img3.setImageResource(R.drawable.page_bianming_white);
     view3.addView(img3);
     view3.addView(tv3);
     view3.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View arg0) {
         	if(curPos != 2){
         		img1.setImageResource(R.drawable.page_shouye_white);
             	img2.setImageResource(R.drawable.page_yaowen_white);
             	img3.setImageResource(R.drawable.page_bianming_blue);
             	img4.setImageResource(R.drawable.page_wode_white);
         		setSelectTab(2);
         		changethechooseTabTxtColor(tv3);
         		changethechooseTabLinearColor(view3);
         		curPos = 2;
         	}
         }
     });
     view3.setGravity(Gravity.CENTER_HORIZONTAL);
     lin_tabbar.addView(view3);
 }

 /**
  * Builds the tab for list index 3; a click selects index 3 with the same name check as index 2.
  */
 public void addTabbarView4() {
     LinearLayout.LayoutParams tabparam = new LinearLayout.LayoutParams(windowWidth/
     tabsize, LinearLayout.LayoutParams.WRAP_CONTENT);
     view4 = new LinearLayout(getActivity());
     view4.setLayoutParams(tabparam);
     view4.setOrientation(LinearLayout.VERTICAL);
     view4.setPadding(0, 10, 0, 10);
     
     ViewGroup.LayoutParams tabimgparam = new ViewGroup.LayoutParams(
     tabbarimgwidth, tabbarimgwidth);
     ViewGroup.LayoutParams tabtxtparam = new ViewGroup.LayoutParams(
     ViewGroup.LayoutParams.WRAP_CONTENT,
     ViewGroup.LayoutParams.WRAP_CONTENT);
     tv4 = new TextView(getActivity());
     tv4.setLayoutParams(tabtxtparam);
     img4.setLayoutParams(tabimgparam);
     tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.TABBAR_TEXT_SIZE);
     tv4.setText(list.get(3).getName());
     tv4.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     
     img4.setImageResource(R.drawable.page_wode_white);
     
     view4.addView(img4);
     view4.addView(tv4);
     view4.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View arg0) {
             if(curPos != 3){
           	    img1.setImageResource(R.drawable.page_shouye_white);
             	img2.setImageResource(R.drawable.page_yaowen_white);
             	img3.setImageResource(R.drawable.page_bianming_white);
             	img4.setImageResource(R.drawable.page_wode_blue);
         		setSelectTab(3);
                 changethechooseTabTxtColor(tv4);
                 changethechooseTabLinearColor(view4);
                 curPos = 3;
              }
         }
     });
     view4.setGravity(Gravity.CENTER_HORIZONTAL);
     lin_tabbar.addView(view4);
 }
 

 /**
  * Used only when there are exactly five channels. The icon comes from the channel's image URL
  * through XImageUtils instead of a bundled drawable.
  */
 public void addTabbarView5() {
     LinearLayout.LayoutParams tabparam = new LinearLayout.LayoutParams(windowWidth/tabsize,
     LinearLayout.LayoutParams.WRAP_CONTENT);
     view5 = new LinearLayout(getActivity());
     view5.setLayoutParams(tabparam);
     view5.setOrientation(LinearLayout.VERTICAL);
     view5.setPadding(0, 10, 0, 10);
     
     ViewGroup.LayoutParams tabimgparam = new ViewGroup.LayoutParams(
     tabbarimgwidth, tabbarimgwidth);
     ViewGroup.LayoutParams tabtxtparam = new ViewGroup.LayoutParams(
     ViewGroup.LayoutParams.WRAP_CONTENT,
     ViewGroup.LayoutParams.WRAP_CONTENT);
     tv5 = new TextView(getActivity());
     ImageView img5 = new ImageView(getActivity());
     img5.setLayoutParams(tabimgparam);
     tv5.setLayoutParams(tabtxtparam);
     tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.TABBAR_TEXT_SIZE);
     tv5.setText(list.get(4).getName());
     tv5.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     
     XImageUtils.loadImage(list.get(4).getImageUrl(), img5);
     
     view5.addView(img5);
     view5.addView(tv5);
     view5.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View arg0) {
             if(curPos != 4){
         		setSelectTab(4);
         		changethechooseTabTxtColor(tv5);
         		changethechooseTabLinearColor(view5);
         		curPos = 4;
         	}
         }
     });
     view5.setGravity(Gravity.CENTER_HORIZONTAL);
     lin_tabbar.addView(view5);
 }
 
 /**
  * Used when there are more than five channels: the fifth slot opens the more-channels dialog
  * instead of selecting a fragment, so this click never changes curPos.
  */
 public void addTabbarViewMore() {
     LinearLayout.LayoutParams tabparam = new LinearLayout.LayoutParams(windowWidth/tabsize,
     LinearLayout.LayoutParams.WRAP_CONTENT);
     view5 = new LinearLayout(getActivity());
     view5.setLayoutParams(tabparam);
     view5.setOrientation(LinearLayout.VERTICAL);
     view5.setPadding(0, 10, 0, 10);
     
     ViewGroup.LayoutParams tabimgparam = new ViewGroup.LayoutParams(
     tabbarimgwidth, tabbarimgwidth);
     ViewGroup.LayoutParams tabtxtparam = new ViewGroup.LayoutParams(
     ViewGroup.LayoutParams.WRAP_CONTENT,
     ViewGroup.LayoutParams.WRAP_CONTENT);
     tv5 = new TextView(getActivity());
     ImageView img5 = new ImageView(getActivity());
     
     tv5.setLayoutParams(tabtxtparam);
     img5.setLayoutParams(tabimgparam);
     tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.TABBAR_TEXT_SIZE);
     tv5.setText("更多");
     tv5.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     
     img5.setImageResource(R.drawable.productmodebuttonmore);
     view5.addView(img5);
     view5.addView(tv5);
     view5.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View arg0) {
        	 showDialog();//显示更多频道选择界面

         }
     });
     view5.setGravity(Gravity.CENTER_HORIZONTAL);
     lin_tabbar.addView(view5);
 }
 
 /**
  * Hides the bar with the slide-down animation; it does nothing while the fragment has no
  * activity.
  */
 public void HideHomeBottom(){
 	if (null == getActivity()) {	
 		return;
 	}else if (getActivity()!=null && isAdded()){
 		li_bottom.setVisibility(View.GONE);
 		li_bottom.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_bottom_down));
 	} 	
 }
 
 /**
  * Shows the bar with the slide-up animation, with the same activity check as HideHomeBottom.
  */
 public void showHomeBottom(){
 	if (null == getActivity()) {
 		return;
 	}else if (getActivity()!=null && isAdded()){
 		li_bottom.setVisibility(View.VISIBLE);
 		li_bottom.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_bottom_up));
 	} 	
 }
 
 //获取屏幕像素
 private void computeViewSize() {
     DisplayMetrics dm = new DisplayMetrics();
     // widthPixels is the full display width in pixels and is the value split among the tabs.
     getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
     windowHeight = dm.heightPixels;
     windowWidth = dm.widthPixels;
     // DensityUtil converts the icon size from dp to pixels, so icons keep the same physical size
     // on any screen density.
     tabbarimgwidth = DensityUtil.dip2px(getActivity(),AppConstants.TABBAR_IMAGE_SIZE);
 }
 
 //页面相关点击事件
 @Override
 public void onClick(View v) {
 	switch (v.getId()) {
 	case R.id.top_left_rl://菜单
 		if (getActivity()!=null && isAdded())
 			((SlideMenuActivity) getActivity()).showMenu();
 		break;
 	case R.id.top_search_rl://搜索
 		// A tap that ScreenOperationUtil reports as a fast double click is dropped, so only one
 		// search screen opens.
 		if (ScreenOperationUtil.isFastDoubleClick()) {
 	        return;
 	    }
 		if (getActivity()!=null && isAdded()){
 			Intent gotoSearch = new Intent();
 			gotoSearch.setClass(getActivity(), SearchInfoActivity.class);
 			// SearchInfoActivity receives type 8 at the top level and backType 2 inside the Bundle
 			// stored under "bundle".
 			gotoSearch.putExtra("type", 8);
 			Bundle b = new Bundle();
 			b.putInt("backType", 2);
 			gotoSearch.putExtra("bundle", b);
 			startActivity(gotoSearch);
 		} 
 		break;
 	}
 }
 
 /**
  * Hides every cached fragment in the given transaction so that only the one setSelectTab then
  * adds or shows is visible; null fields are skipped.
  */
 private void HideAllFragment(FragmentTransaction ft) {
     if (bf1 != null) {
         ft.hide(bf1);
     }
     if (bf2 != null) {
         ft.hide(bf2);
     }
     if (bf3 != null) {
         ft.hide(bf3);
     }
     if (bf4 != null) {
         ft.hide(bf4);
     }
     if (bf5 != null) {
         ft.hide(bf5);
     }
     if (bf6 != null) {
         ft.hide(bf6);
     }
 }

 private void removeAllFragment(FragmentTransaction ft) {
     // Removes every cached fragment in the caller's transaction and nulls all six fields, so the
     // next selection creates fresh ones.
     for (Fragment f : new Fragment[]{bf1, bf2, bf3, bf4, bf5, bf6}) {
         if (f != null) {
             ft.remove(f);
         }
     }
     bf1 = bf2 = bf3 = bf4 = bf5 = bf6 = null;
 }

 private void setSelectTab(int i) {
     // Each call uses one transaction: hide all, then add a new fragment on the first visit to
     // index i or show the cached one, then commit. It needs list to hold more than i entries.
     FragmentTransaction ft = fragmentManager.beginTransaction();
     HideAllFragment(ft);
     switch (i) {
     case 0:
         if (bf1 == null) {
             bf1 = FragmentFactory.getFromIndexFrame(list.get(0));
             ((NBInfoListBannerFragment) bf1).setOnChangePageListener(new NBInfoListBannerFragment.onChangePageListener() {
				@Override
				public void changePage() {
					setSelectTab(2);
					changethechooseTabTxtColor(tv3);
					changethechooseTabLinearColor(view3);
					img1.setImageResource(R.drawable.page_shouye_white);
			     	img2.setImageResource(R.drawable.page_yaowen_white);
			     	img3.setImageResource(R.drawable.page_bianming_blue);
			     	img4.setImageResource(R.drawable.page_wode_white);
					curPos = 2;
				}
			});
             ft.add(R.id.content_frame, bf1);
         } else {
             ft.show(bf1);
             // hide and show do not run lifecycle callbacks, so onResume is called directly each
             // time the first tab is shown again.
             bf1.onResume();
         }
         isShowUser = false;
         break;
     case 1:
         if (bf2 == null) {
             Bundle args = new Bundle();
             bf2 = fragmentFactory.getfromBaseFrame(list.get(1),"noshow");
             ft.add(R.id.content_frame, bf2);
         } else {
             ft.show(bf2);
         }
         isShowUser = false;
         break;
     case 2:
     	// A channel at index 2 with this fixed name gets user handling: the user is read again on
     	// every selection, no user gives HomeMyLoginFragment cached in bf3 with a login listener,
     	// and a user gives ProductMineFragment in bf6 with a logout listener.
     	if (list.get(2).getName().equals("我的")) {
     		getUserMsg();
     		if (user == null) {
     			if (bf3 == null) {
     				bf3 = new HomeMyLoginFragment();
     				ft.add(R.id.content_frame, bf3);
     			} else {
     				ft.show(bf3);
     			}
     			setListenerlogin(bf3, 2);
     		} else {
     			if (bf6 == null) {
     				bf6 = new ProductMineFragment();
     				ft.add(R.id.content_frame, bf6);
     			} else {
     				ft.show(bf6);
     			}
     			setListenerloginout(bf3, 2);
     		}
     		isShowUser = true;
 		}else{
 			if (bf3 == null) {
 				bf3 = fragmentFactory.getfromBaseFrame(list.get(2),"noshow");
 				ft.add(R.id.content_frame, bf3);
 			}else{
 				ft.show(bf3);
 			}
 			isShowUser = false;
 		}	
         break;
     case 3:
     	// Same handling for index 3, with the login fragment cached in bf4; bf6 is shared by
     	// indexes 2 and 3.
     	if (list.get(3).getName().equals("我的")) {
     		getUserMsg();
     		if (user == null) {
     			if (bf4 == null) {
     				bf4 = new HomeMyLoginFragment();
     				ft.add(R.id.content_frame, bf4);
     			} else {
     				ft.show(bf4);
     			}
     			setListenerlogin(bf4, 3);
     		} else {
     			if (bf6 == null) {
     				bf6 = new ProductMineFragment();
     				ft.add(R.id.content_frame, bf6);
     			} else {
     				ft.show(bf6);
     				bf6.onResume();
     			}
     			setListenerloginout(bf3, 3);
     		}
     		isShowUser = true;
 		}else{
 			if (bf4 == null) {
 				bf4 = fragmentFactory.getfromBaseFrame(list.get(3),"noshow");
 				ft.add(R.id.content_frame, bf4);
 			}else{
 				ft.show(bf4);
 			}
 			isShowUser = false;
 		}		
         break;
     case 4:
     	// Index 4 is reached only from the fifth tab's click, which exists only with exactly five
     	// channels; the other cached fragments are still hidden before the commit.
     	if (list.size() == 5) {
     		if (bf5 == null) {
         		bf5 = fragmentFactory.getfromBaseFrame(list.get(4),"noshow");
                 ft.add(R.id.content_frame, bf5);
 			}else {
 				ft.show(bf5);
 			}	
 		}
         break;

     }
         ft.commit();
 }

 /**
  * Removes any logged-in fragment in its own transaction and nulls bf6, then registers a login
  * callback that re-selects tab i. That second selection reads the user again and now adds a new
  * ProductMineFragment, but only if isShowUser shows the user has stayed on a user tab.
  */
 private void setListenerlogin(Fragment fragmentlogin, final int i) {
     if (fragmentlogin != null) {
         if (bf6 != null) {
             fragmentManager.beginTransaction().remove(bf6).commit();
         }
         bf6 = null;
         ((HomeMyLoginFragment) fragmentlogin)
                 .setLoginListener(new HomeMyLoginFragment.OnLoginListener() {

                     @Override
                     public void login() {
                         if (isShowUser) {
                             setSelectTab(i);
                         }
                     }
                 });
     }
 }

 /**
  * Registers a logout callback on bf6 that re-selects tab i while isShowUser is true; with the
  * user now null, that selection shows the login fragment again.
  */
 private void setListenerloginout(Fragment fragmentlogin, final int i) {
     if (bf6 != null) {
         fragmentManager.beginTransaction().remove(fragmentlogin);
         ((ProductMineFragment) bf6)
                 .setLoginOutListener(new ProductMineFragment.OnLoginOutListener() {
                     @Override
                     public void loginOut() {
                         if (isShowUser) {
                             setSelectTab(i);
                         }
                     }
                 });
     }
 }
 
 private void getUserMsg() {
     // user is left null when UserBlf returns no user, and setSelectTab treats null as logged out.
     user = userBlf.getUser();
 }
 
 /**
  * Resets the labels that refreshView built for the current list size, then gives the chosen label
  * the theme colour. With more than five channels tv5 belongs to the "more" tab and is not reset.
  */
 public void changethechooseTabTxtColor(TextView tv) {
     if (list.size() == 2) {
     	 tv1.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv2.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     } else if (list.size() == 3) {
     	tv1.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv2.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv3.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     } else if (list.size() == 4) {
     	 tv1.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv2.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv3.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv4.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     } else if (list.size() == 5) {
     	tv1.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv2.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv3.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv4.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv5.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     } else if (list.size() > 5) {
     	tv1.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv2.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv3.setTextColor(getResources().getColor(R.color.bottom_bar_text));
         tv4.setTextColor(getResources().getColor(R.color.bottom_bar_text));
     }
     tv.setTextColor(getResources().getColor(R.color.app_theme_color));
 }
 
 /**
  * The body is empty, so the calls from every tab click change nothing.
  */
 public void changethechooseTabLinearColor(LinearLayout view1) {
 }
 
 //显示更多频道
 public void showDialog() {
     dlg = new AlertDialog.Builder(getActivity()).create();
     dlg.setCanceledOnTouchOutside(true);
     Window window = dlg.getWindow();
     // show() runs before setContentView on the dialog's window, so the custom layout replaces the
     // dialog's default content.
     dlg.show();
     window.setContentView(R.layout.product_channel_more_dialog);
     window.setGravity(Gravity.BOTTOM);
     window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
     WindowManager m = getActivity().getWindowManager();  
     WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值  
     // The window width is set to the full display width so the dialog spans the screen.
     p.width = m.getDefaultDisplay().getWidth(); // 宽度填充屏幕
     p.gravity = Gravity.BOTTOM;
     // With BOTTOM gravity, y is an offset up from the bottom edge; for example, a 150 px tab bar
     // puts the dialog's lower edge 150 px above the screen bottom, just above the bar.
     p.y = li_bottom.getHeight();
     window.setWindowAnimations(R.style.GeneralDialogAnimation); //动画
     window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
     window.setAttributes(p);
     GridView gridView = (GridView) window.findViewById(R.id.morechannel_gridview);
     // The adapter gets the shared morechannelList object and the fragment's handler.
     channelMoreAdapter = new ChannelMoreAdapter(morechannelList, getActivity(), handler);
     gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
     gridView.setAdapter(channelMoreAdapter);
     gridView.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			Intent intent = new Intent();
            intent.setClass(getActivity(), WrapFragmentActivity.class);
            // position indexes morechannelList, so it equals list index 4 + position; for example
            // position 0 is list index 4. The activity receives the channel's type, resource id
            // and whole entity, which the cast requires to be Serializable.
            intent.putExtra("type", morechannelList.get(position).getType());
            intent.putExtra("from", "home");
            intent.putExtra("showtopbar", "show");
            Bundle mbundle = new Bundle();
            mbundle.putString("resourceid", morechannelList.get(position).getResourceId());
            mbundle.putSerializable("baseFrameEntity", (Serializable) morechannelList.get(position));
            intent.putExtra("bundle", mbundle);
            startActivity(intent);
		}
	});
 }
 
 @Override
 public void onResume() {
 	super.onResume();
 }
 
 @Override
 public void onPause() {
 	super.onPause();
 }
}
