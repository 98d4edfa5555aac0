/*
 * Hosts the bus feature's home screen. On create it records itself in BaseActivity.context and
 * inflates bus_main, then adds a SmartBusHomeFragment into main_fram only when there is no saved
 * state.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.smartbus.control.fragment.SmartBusHomeFragment;

public class SmartBusActivity extends FragmentActivity {
	
	/**
	 * 创建界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the shared static context before any fragment is added, so code that reads
		// BaseActivity.context sees this activity.
		BaseActivity.context = this;
		setContentView(R.layout.bus_main);
		if (savedInstanceState == null) {
			SmartBusHomeFragment homeFragment = new SmartBusHomeFragment();
			// Adds the home fragment into main_fram on first create; a restore keeps the existing one.
			this.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, homeFragment).commit();
		}
	}
	
	
}
