/*
 * Picks a bus fragment from the integer type extra and adds it to the demo container: type 1 gives
 * the route fragment, 2 the nearby fragment and 5 the favorites fragment. onCreate first runs
 * initData to read the type and an optional bundle extra, then checks whether the application's
 * dataMap already holds a city. If it does not and the device is online, a progress bar is shown.
 * If it does and the device is online, the city and coordinates are copied and showFragment is
 * called. Without network the no-data layout is shown in both cases.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.control.fragment.SmartBusRouteFragment;
import com.eldero.android.product.components.independent.smartbus.control.fragment.SmartBusNearbyFragment;
import com.eldero.android.product.components.independent.smartbus.control.fragment.SmartBusFavoriteFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 按类型显示对应fragment的公交界面
 * 
 */
@ContentView(R.layout.bus_main_activity)
public class SmartBusMainActivity extends BaseActivity {

	@ViewInject(R.id.top_setting_btn)
	private ImageView act_main_titlebar_setting;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView top_arrow_back_img;
	@ViewInject(R.id.progressBar1)
	private ProgressBar progressBar1;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout top_btn_rl;
	@ViewInject(R.id.ll_nodata4)
	private LinearLayout ll_nodata;
	private MyApplication app;
	private String city;
	private LatLng latLng;
	/**
	 * Defaults to 0 when the intent has no type extra; with 0 the settings button stays visible
	 * and a tap on back does nothing.
	 */
	private int busType = 0;
	private Bundle arguments;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		// With no city yet, only the progress bar appears; this method does not call showFragment
		// in that branch.
		if (app.dataMap.get("city") == null) {
			if (NetworkUtils.isNetworkAvailable(SmartBusMainActivity.this)) {
				progressBar1.setVisibility(View.VISIBLE);
			} else {
				ll_nodata.setVisibility(View.VISIBLE);
			}
		} else {
			if (NetworkUtils.isNetworkAvailable(SmartBusMainActivity.this)) {
				city = (String) (app.dataMap.get("city"));
				latLng = ((LatLng) (app.dataMap.get("latlng")));
				showFragment(busType);
			} else {
				ll_nodata.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void initData() {
		top_btn_rl.setVisibility(View.VISIBLE);
		top_arrow_back_img.setVisibility(View.VISIBLE);
		busType = getIntent().getIntExtra("type", 0);
		// A bundle passed by the caller is reused as the fragment arguments, so its own keys
		// travel along with type, city and coordinates.
		arguments = getIntent().getBundleExtra("bundle");
		app = (MyApplication) getApplication();
		if (busType != 0) {
			act_main_titlebar_setting.setVisibility(View.GONE);
		}
	}

	@Event(value = { R.id.top_back_rl })
	private void top_back_rlonClick(View view) {
		if (busType != 0) {
			finish();
		}

	}

	/**
	 * 按类型显示对应的fragment
	 */
	private void showFragment(int type) {
		Fragment f = null;
		// Example: type 2, with a city present in dataMap, puts type=2, the city and both
		// coordinates into the bundle and adds a SmartBusNearbyFragment.
		if (arguments == null) {
			arguments = new Bundle();
		}
		arguments.putInt("type", type);
		arguments.putString("city", city);
		arguments.putDouble("latlnglat", latLng.latitude);
		arguments.putDouble("latlnglon", latLng.longitude);
		// Only types 1, 2 and 5 map to a fragment; any other value adds no fragment.
		switch (type) {
		case 1:
			f = new SmartBusRouteFragment();
			break;
		case 2:
			f = new SmartBusNearbyFragment();
			break;
		case 5:
			f = new SmartBusFavoriteFragment();
			break;
		default:
			return;
		}
		f.setArguments(arguments);
		fragmentManager = this.getSupportFragmentManager();
		/* 布署选择显示的fragment */

		fragmentManager.beginTransaction().add(R.id.demo, f).commit();

	}

}
