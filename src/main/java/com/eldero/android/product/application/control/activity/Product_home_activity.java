/*
 * Hosts a home screen with a title bar and five bottom tabs. onCreate inflates the layout, binds
 * views and listeners, then starts a channel request whose result comes back through a Handler. A
 * tab click calls selectTab, which does all its work in one FragmentTransaction. It resets every
 * icon and hides every fragment already created. It then highlights the chosen tab, sets the
 * title, and adds the tab's fragment on first use or shows it afterwards. No tab is selected at
 * startup, because selectTab is called only from onClick.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.application.control.fragment.PublicInfoFragment;
import com.eldero.android.product.application.nbzw.wode.activity.SettingActivity;
import com.eldero.android.product.base.indexFrame.model.ChannelEntity;
import com.eldero.android.product.components.base.classify.fragment.CategoryFragment;
import com.eldero.android.product.base.indexFrame.model.BaseFrameService;

import java.util.ArrayList;

/**
 * <p>描述：首页，通过底部标签切换各个Fragment</p> 
 *
 */
public class Product_home_activity extends FragmentActivity implements View.OnClickListener {
	
	Bundle bundle = new Bundle();
	/**
	 * Replaced by the list carried in a handler message whose what is 1.
	 */
	ArrayList<ChannelEntity>pingdaoList = new ArrayList<ChannelEntity>();
	
	/**
	 * Created in initHandler and handed to BaseFrameService before requestChannels is called.
	 */
	private Handler handler ;
	private BaseFrameService indexfrg;
	
	private RelativeLayout topSousuoREL;
	private RelativeLayout topESettingREL;
	private TextView top_tittle;
	
	private LinearLayout bottomHomeLIN;
	private LinearLayout bottomGongKaiLIN;
	private LinearLayout bottomBanShiLIN;
	private LinearLayout bottombianming;
	private LinearLayout bottomHuDongLIN;
	
	private ImageView home_image;
	private ImageView gongkai_image;
	private ImageView banshi_image;
	private ImageView bianming_image;
	private ImageView hudong_image;
	
	private TextView text_home;
	private TextView text_bianming;


	/**
	 * Each fragment field stays null until its tab first builds it; hideFragments and selectTab
	 * treat null as never added.
	 */
	private Fragment fragment_home;
	private Fragment fragment_gongkai;
	private Fragment fragment_banshi;
	private Fragment fragment_bianming;
	private Fragment fragment_hudong;
	/** The Frament Manager 用于在Activity中操作添加的Fragment */
	private FragmentManager fragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initViews, because findViewById searches the inflated
		// layout.
		setContentView(R.layout.slidingmenu_main);
		initViews();
		initHandler();

	}

	public void initViews(){
		topSousuoREL = (RelativeLayout)findViewById(R.id.top_sousuo);
		topESettingREL = (RelativeLayout)findViewById(R.id.top_gerenzhongxin);
		top_tittle = (TextView)findViewById(R.id.top_text);
		
		bottomHomeLIN = (LinearLayout)findViewById(R.id.li_home);
		bottomGongKaiLIN = (LinearLayout)findViewById(R.id.li_gongkai);
		bottomBanShiLIN = (LinearLayout)findViewById(R.id.li_banshi);
		bottombianming = (LinearLayout)findViewById(R.id.li_bianming);
		bottomHuDongLIN = (LinearLayout)findViewById(R.id.li_hudong);
		
		home_image = (ImageView)findViewById(R.id.img_home);
		gongkai_image = (ImageView)findViewById(R.id.img_gongkai);
		banshi_image = (ImageView)findViewById(R.id.img_banshi);
		bianming_image = (ImageView)findViewById(R.id.img_bianming);
		hudong_image = (ImageView)findViewById(R.id.img_hudong);
		
		topSousuoREL.setOnClickListener(this);
		topESettingREL.setOnClickListener(this);
		bottomHomeLIN.setOnClickListener(this);
		bottomGongKaiLIN.setOnClickListener(this);
		bottomBanShiLIN.setOnClickListener(this);
		bottombianming.setOnClickListener(this);
		bottomHuDongLIN.setOnClickListener(this);
		
		text_home = (TextView)findViewById(R.id.tv_home);
		text_bianming = (TextView)findViewById(R.id.tv_bianming);
		
		// selectTab uses fragmentManager, so tab clicks depend on initViews having run.
		fragmentManager = getSupportFragmentManager();
	}


	@SuppressLint("HandlerLeak")
	private void initHandler() {

		// A Handler created with no Looper argument binds to the creating thread, here the main
		// thread in onCreate, so handleMessage can touch the activity.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				// Only what == 1 is handled: obj is cast without a check to
				// ArrayList<ChannelEntity> and its size is logged. Other codes are ignored.
				if (msg.what == 1) {
					pingdaoList = (ArrayList<ChannelEntity>) msg.obj; 

					Log.i("csj", pingdaoList.size()+"");
					
				}
			};
		};
		// requestChannels is started straight away, so the channel list may arrive at any time
		// after onCreate.
		indexfrg = new BaseFrameService(Product_home_activity.this, handler);
		indexfrg.requestChannels();
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is made on every click; only the two top-bar cases use it.
		Intent intent =new Intent();
		switch (v.getId()) {
		case R.id.top_sousuo:
			intent.setClass(Product_home_activity.this, Sousuo_activity.class);
			startActivity(intent);
			break;
		case R.id.top_gerenzhongxin:
			
			intent.setClass(Product_home_activity.this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.li_home:
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(Product_home_activity.this, "anxia", 0).show();
			selectTab(0);
			break;
		case R.id.li_gongkai:
			Toast.makeText(Product_home_activity.this, "anxia", 0).show();
			selectTab(1);
			break;
		case R.id.li_banshi:
			Toast.makeText(Product_home_activity.this, "anxia", 0).show();
			selectTab(2);
			break;
		case R.id.li_bianming:
			selectTab(3);
			break;
		case R.id.li_hudong:
			selectTab(4);
			break;

		default:
			break;
		}
	}

	private void selectTab(int index){
		// Every change below goes into this one transaction and is committed together at the end,
		// so hiding the old fragment and showing the new one apply as one step.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		//重置所有View的图片
		resetIcons();
		hideFragments(transaction);
		//选中的View图片高亮
		updateTab(index);
		switch (index) {
		case 0:
			// On the first visit a CategoryFragment is added into content_frame. Later visits show
			// the cached instance that hideFragments has just hidden.
			if(fragment_home==null){
				 fragment_home= new CategoryFragment();
				transaction.add(R.id.content_frame,fragment_home);
			}else{
				
				transaction.show(fragment_home);
			}
			break;

		case 1:
			if(fragment_gongkai==null){
				
				fragment_gongkai= new PublicInfoFragment();
				transaction.add(R.id.content_frame,fragment_gongkai);
			}else{
				transaction.show(fragment_gongkai);
			}
			break;

			case 2:
				
				if(fragment_home==null){
					
				} else{
					
				}
				
			break;
			case 3:
				
				if(fragment_home==null){
					
				} else{
					
				}
				
			break;
			case 4:
				
				if(fragment_home==null){
					
				} else{
					
				}
				
			break;
		default:
			break;
		}
		// commit schedules the transaction on the main thread, so the change does not happen
		// within this call.
		transaction.commit();
	}
	//选中的View图片高亮
	private void updateTab(int index){
		// Each case swaps that tab's icon to the highlighted drawable and sets the title text; an
		// index outside 0–4 changes nothing.
		switch (index) {
		case 0:
			home_image.setImageResource(R.drawable.icon_home_picture);
			top_tittle.setText("首页");
			break;

		case 1:
			gongkai_image.setImageResource(R.drawable.icon_home_picture);
			top_tittle.setText("公开");
			break;
		case 2:
			banshi_image.setImageResource(R.drawable.icon_home_picture);
			top_tittle.setText("办事");
			break;
		case 3:
			bianming_image.setImageResource(R.drawable.icon_home_picture);
			top_tittle.setText("便民");
			break;
		case 4:
			hudong_image.setImageResource(R.drawable.icon_home_picture);
			top_tittle.setText("互动");
			break;

		default:
			break;
		}
	}
	//恢复所有View的图片
	private void resetIcons(){
		// Titles are not reset here because updateTab always overwrites the title for a valid
		// index.
		home_image.setImageResource(R.drawable.icon_home);
		gongkai_image.setImageResource(R.drawable.icon_home);
		banshi_image.setImageResource(R.drawable.icon_home);
		bianming_image.setImageResource(R.drawable.icon_home);
		hudong_image.setImageResource(R.drawable.icon_home);
	}
	private void hideFragments(FragmentTransaction transaction) {

		// The null checks skip tabs whose fragment has never been created, since hide needs an
		// instance.
		if (fragment_home != null) {
			transaction.hide(fragment_home);
		}
		if (fragment_gongkai != null) {
			transaction.hide(fragment_gongkai);
		}
		if (fragment_banshi != null) {
			transaction.hide(fragment_banshi);
		}
		if (fragment_bianming != null) {
			transaction.hide(fragment_bianming);
		}
		if (fragment_hudong != null) {
			transaction.hide(fragment_hudong);
		}

	}


}
