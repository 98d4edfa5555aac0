/*
 * Download settings screen. It lists the categories kept by OfflineSettingStore, marks those
 * already downloaded with state "1", and shows two switches. The switches are saved in the
 * "Weimenhui" SharedPreferences under issetting_wifi and issetting_all. selectedItems collects the
 * state "1" entries, and the all switch rebuilds or empties it. Leaving through the top back
 * button or the hardware back key saves selectedItems to the store and finishes with result 44.
 * onResume reloads both switch states from the preferences.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.offlineDownLoad.adapter.OfflineSettingAdapter;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineSettingStore;
import com.eldero.android.product.components.independent.offlineDownLoad.data.loader.OfflineInfoLoader;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_list)
public class OfflineSetting extends BaseActivity {
	@ViewInject(R.id.list)
	private ListView listView;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.open_img)
	private ImageView allSwitch;
	@ViewInject(R.id.setting_wifi)
	private ImageView wifiSwitch;
	private Boolean wifiOn;
	/**
	 * Boxed values, filled in onResume from the preferences before any switch can be tapped.
	 */
	private Boolean allOn;
	private SharedPreferences prefs;

	private OfflineSettingAdapter settingAdapter;
	private Handler handler;
	private OfflineSettingStore settingStore;
	private ArrayList<OfflineSelectEntity> allItems = new ArrayList<OfflineSelectEntity>();
	private ArrayList<OfflineSelectEntity> downloadedItems = new ArrayList<OfflineSelectEntity>();
	/**
	 * Entries written back to OfflineSettingStore on exit.
	 */
	private ArrayList<OfflineSelectEntity> selectedItems = new ArrayList<OfflineSelectEntity>();
    private OfflineInfoLoader infoLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 initPrefs();
		 loadItems();
	}
	
	@Override
	protected void onResume() {
		wifiOn = prefs.getBoolean("issetting_wifi", false);
		allOn = prefs.getBoolean("issetting_all", false);
		if (wifiOn) {
			wifiSwitch.setBackgroundResource(R.drawable.offline_on);
		} else {
			wifiSwitch.setBackgroundResource(R.drawable.offline_off);
		}
		if (allOn) {
			allSwitch.setBackgroundResource(R.drawable.offline_on);
		} else {
			allSwitch.setBackgroundResource(R.drawable.offline_off);
		}
		super.onResume();
	}

	/**
	 * 初始化数据
	 */
	private void initPrefs() {
		// Static flag set on OfflineMyList when this screen is created.
		OfflineMyList.isFromSetting = true;
		prefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		titleText.setText("下载设置");
	}
	
	private void loadItems() {
		// An empty handler only meets the loader's constructor; loadDownloaded returns its list
		// directly.
		handler = new Handler() {

		};
		settingStore = new OfflineSettingStore(this);
		allItems = settingStore.getItems();
		infoLoader = new OfflineInfoLoader(this,handler);
		downloadedItems = infoLoader.loadDownloaded();
		// Matches by id. Example: stored ids A, B and C with B downloaded set only B to "1"; the
		// other states are left unchanged.
		for (int i = 0; i < allItems.size(); i++) {
			for (int j = 0; j < downloadedItems.size(); j++) {
				if (downloadedItems.get(j).getId().equals(allItems.get(i).getId())) {
					allItems.get(i).setState("1");
				} 
			}
		}
		settingAdapter = new OfflineSettingAdapter(allItems,this);
		listView.setAdapter(settingAdapter);
		// Must follow the marking loop, since it selects the items whose state is "1".
		refreshSelection();
	}
	
	@Event(value=R.id.top_back_btn)
	private void top_back_btnOnClick(View v) {
		new OfflineSettingStore(this).save(selectedItems);
		setResult(44,new Intent());
		finish();
	}
	@Event(value=R.id.open_img)
	private void open_imgOnClick(View v) {
		// Turning off changes every state "1" to "2" and drops every item from the selection.
		if (allOn) {
			allSwitch.setBackgroundResource(R.drawable.offline_off);
			allOn = false;
			prefs.edit().putBoolean("issetting_all", allOn).commit();
			for (int i = 0; i < allItems.size(); i++) {
				if ("1".equals(allItems.get(i).getState())) {
					allItems.get(i).setState("2");
				}
				selectedItems.remove(allItems.get(i));
			}
			if (settingAdapter!=null) {
				settingAdapter.notifyDataSetChanged();
			}
		} else {
			allSwitch.setBackgroundResource(R.drawable.offline_on);
			allOn = true;
			prefs.edit().putBoolean("issetting_all", allOn).commit();
			// Clearing first keeps items from being added twice; then every item is set to "1" and
			// selected.
			selectedItems.clear();
			for (int i = 0; i < allItems.size(); i++) {
				if (!"1".equals(allItems.get(i).getState())) {
					allItems.get(i).setState("1");
				}
				selectedItems.add(allItems.get(i));
			}
			if (settingAdapter!=null) {
				settingAdapter.notifyDataSetChanged();
			}
		}
	}
	@Event(value=R.id.setting_wifi)
	private void setting_wifiOnClick(View v) {
		if (wifiOn) {
			wifiSwitch.setBackgroundResource(R.drawable.offline_off);
			wifiOn = false;
			prefs.edit().putBoolean("issetting_wifi", wifiOn).commit();
		} else {
			wifiSwitch.setBackgroundResource(R.drawable.offline_on);
			wifiOn = true;
			prefs.edit().putBoolean("issetting_wifi", wifiOn).commit();
		}	
	}
	private void refreshSelection() {
		if (settingAdapter!=null) {
			settingAdapter.notifyDataSetChanged();
		}
		for (int i = 0; i < allItems.size(); i++) {
			if ("1".equals(allItems.get(i).getState())) {
				selectedItems.add(allItems.get(i));

			}
		}
		// The switch image changes only when none or all items are selected; any other count keeps
		// the current image.
		if (selectedItems == null || selectedItems.size() == 0) {
			allSwitch.setBackgroundResource(R.drawable.offline_off);
		} else if (selectedItems.size() == allItems.size()) {
			allSwitch.setBackgroundResource(R.drawable.offline_on);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			// Same save-and-finish steps as the top back button.
			new OfflineSettingStore(this).save(selectedItems);
			setResult(44,new Intent());
			finish();
		}
		return false;
	}
}
