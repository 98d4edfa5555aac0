/*
 * Lists letters with subject, submit time, answering department and a reply-state label. The reply
 * state is the only derived value: a coloured text chosen from the endstate flag. notifyData swaps
 * in a new list and redraws.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.model.entity.LettersListEntity;

import java.util.ArrayList;

public class LettersListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LettersListEntity> list;

	public LettersListAdapter(Context context,
			ArrayList<LettersListEntity> arrayList) {
		this.context = context;
		this.list = arrayList;
	}

	/**
	 * Replaces the list reference and redraws.
	 */
	public void notifyData(ArrayList<LettersListEntity> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// One holder per inflated row caches its four text views.
		ViewHolderPic holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dos_infolist_item, null);
			holder = new ViewHolderPic();
			holder.title = (TextView) convertView.findViewById(R.id.title_txt);
			holder.time = (TextView) convertView.findViewById(R.id.time_txt);
			holder.source = (TextView) convertView
					.findViewById(R.id.source_txt);
			holder.endstate = (TextView) convertView.findViewById(R.id.endstate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderPic) convertView.getTag();
		}
		LettersListEntity thriEntity = list.get(position);
		String subject = thriEntity.getSubject();
		String submittime = thriEntity.getSubmittime();
		String answerdept = thriEntity.getAnswerdept();
		String endStaeg = thriEntity.getEndstate();
		// Only "1" counts as replied and gets colour #FF765F. "0", null, "" or anything else reads
		// "no reply yet" in #45A0E6. Both branches set the colour, so a recycled row never keeps
		// the previous row's colour.
		if("1".equals(endStaeg)){
			endStaeg="已回复";
			holder.endstate.setTextColor(Color.parseColor("#FF765F"));
		}else{
			endStaeg="暂无回复";
			holder.endstate.setTextColor(Color.parseColor("#45A0E6"));
		}
		holder.title.setText(subject);
		holder.time.setText(submittime);
		holder.source.setText(answerdept);
		holder.endstate.setText(endStaeg);
		return convertView;
	}

	private class ViewHolderPic {
		private TextView title;
		private TextView time;
		private TextView source;
		private TextView endstate;
	}

}
