/*
 * Shows feedback entries with author, time and text. An empty or null login name is shown as "游客",
 * the time string is parsed as a number and formatted by DateUtils, and the feedback is indented.
 * notifyDataChanged swaps in a new list and redraws.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DateUtils;
import com.eldero.android.platform.utils.ViewUtils;
import com.eldero.android.product.application.model.entity.OpinionEntity;

import java.util.ArrayList;

public class OpinionAdapter extends BaseAdapter {
	private ArrayList<OpinionEntity> list = new ArrayList<OpinionEntity>();
	private Activity activity;

	public OpinionAdapter(Activity activity, ArrayList<OpinionEntity> list) {
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * Replaces the list reference and redraws.
	 */
	public void notifyDataChanged(ArrayList<OpinionEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// No holder is kept; the three text views are looked up through ViewUtils on every bind.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(
					R.layout.product_opinion_list_item, null);
		}

		TextView title = (TextView) ViewUtils.findView(v,
				R.id.opinionlist_item_title);
		TextView time = (TextView) ViewUtils.findView(v,
				R.id.opinionlist_item_time);
		TextView content = (TextView) ViewUtils.findView(v,
				R.id.opinionlist_item_content);
		OpinionEntity opinionEntity = list.get(position);
		String vc_userloginname = opinionEntity.getVc_userloginname();
		if (vc_userloginname == null || "".equals(vc_userloginname)) {
			vc_userloginname = "游客";
		}
		String vc_createtime = opinionEntity.getVc_createtime();
		// A null or empty time shows as blank. Any other value must be a plain long number, or
		// parseLong throws NumberFormatException and the row fails to bind.
		if (vc_createtime == null || "".equals(vc_createtime)) {
			vc_createtime = "";
		} else {
			vc_createtime = DateUtils.formatTime(Long
					.parseLong(vc_createtime));
		}
		title.setText(vc_userloginname);
		time.setText(vc_createtime);
		// Two full-width spaces indent the first line of the feedback text.
		content.setText("　　" + opinionEntity.getVc_feedback());
		return v;
	}
}
