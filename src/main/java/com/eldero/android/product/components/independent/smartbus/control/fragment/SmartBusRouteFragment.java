/*
 * Takes a typed keyword and opens either the line activity or the station list activity, depending
 * on which of the two search buttons was pressed.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.ActivityHelper;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusLineActivity;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationListActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 线路查询：输入线路名查线路经过的站点，或输入站名查符合的站点
 */
@ContentView(R.layout.bus_route_fragment)
public class SmartBusRouteFragment extends BaseSimpleFragment {

	@ViewInject(R.id.bus_route_edit)
	private EditText keywordEdit;

	@Event(value = {R.id.bus_route_line, R.id.bus_route_station})
	private void onSearchClick(View view) {
		// Trimmed so that a keyword of only spaces counts as empty and is refused with a toast.
		String keyword = keywordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(getActivity(), "请输入线路或站点名称", Toast.LENGTH_SHORT).show();
			return;
		}
		ActivityHelper.hideSoftKeyboard(keywordEdit, getActivity());
		Intent intent = new Intent();
		// Only the line branch puts message; both branches put the keyword as title below.
		if (view.getId() == R.id.bus_route_line) {
			intent.setClass(getActivity(), SmartBusLineActivity.class);
			intent.putExtra("message", keyword);
		} else {
			intent.setClass(getActivity(), SmartBusStationListActivity.class);
		}
		intent.putExtra("title", keyword);
		startActivity(intent);
	}
}
