/*
 * Shows a list of bus lines in a SmartBusLineFragment placed in the demo container. Each onResume
 * rereads the intent extras (message, title, type) and the city and coordinates stored in the
 * application's dataMap. It then shows the no-data layout when the network is down, or otherwise
 * replaces the fragment with a fresh one carrying those values. onNewIntent stores the new intent
 * first so that the following onResume reads it.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.control.fragment.SmartBusLineFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 显示公交线路列表的界面
 * 
 */
@ContentView(R.layout.bus_main_activity)
public class SmartBusLineActivity extends BaseActivity {

	@ViewInject(R.id.top_setting_btn)
	private ImageView act_main_titlebar_setting;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView top_arrow_back_img;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout top_btn_rl;
	@ViewInject(R.id.ll_nodata4)
	private LinearLayout ll_nodata;
	private MyApplication app;
	private String city;
	private LatLng latLng;
	private Intent intent;
	private int busType;
	private String titleText;
	private String messageText;
	private Bundle arguments;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in initData would keep returning the first intent and the
		// list would show the old query.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		// initData must run first because showLineFragment reads the busType, city, latLng and
		// texts it fills in.
		initData();
		if (!NetworkUtils.isNetworkAvailable(SmartBusLineActivity.this)) {
			ll_nodata.setVisibility(View.VISIBLE);
		} else {
			showLineFragment(busType);
		}
		super.onResume();
	}

	/**
	 * 显示线路列表fragment
	 */
	private void showLineFragment(int type) {
		// The bundle is created once and reused, so each resume overwrites the same keys; latLng
		// must be non-null here because its fields are read directly.
		if (arguments == null) {
			arguments = new Bundle();
		}
		arguments.putInt("type", busType);
		arguments.putString("city", city);
		arguments.putDouble("latlnglat", latLng.latitude);
		arguments.putDouble("latlnglon", latLng.longitude);
		arguments.putString("message", messageText);
		arguments.putString("title", titleText);
		Fragment f = new SmartBusLineFragment();
		f.setArguments(arguments);
		// replace with commitAllowingStateLoss swaps out any earlier list fragment and still
		// commits if the state was already saved.
		fragmentManager = this.getSupportFragmentManager();
		/* 布署选择显示的fragment */

		fragmentManager.beginTransaction().replace(R.id.demo, f).commitAllowingStateLoss();

	}

	@Override
	public void initData() {
		app = (MyApplication) getApplication();
		intent = getIntent();
		messageText = intent.getStringExtra("message");
		titleText = intent.getStringExtra("title");

		city = (String) (app.dataMap.get("city"));
		latLng = ((LatLng) (app.dataMap.get("latlng")));
		busType = getIntent().getIntExtra("type", 0);
		top_btn_rl.setVisibility(View.VISIBLE);
		act_main_titlebar_setting.setVisibility(View.GONE);
		top_arrow_back_img.setVisibility(View.GONE);
	}

	@Event(value = { R.id.top_back_rl })
	private void top_back_rlonClick(View view) {
		finish();
	}

}
