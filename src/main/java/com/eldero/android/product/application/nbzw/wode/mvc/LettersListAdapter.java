/*
 * Binds a list of LettersListEntity rows to list item views, one row per letter, showing subject,
 * submit time, answering department and a reply-state label. notifyData swaps the whole backing
 * list and asks the list view to redraw. getView reuses recycled item views through a holder kept
 * in each view's tag, so the child views are looked up only once per inflated view.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.R;

import java.util.ArrayList;

/**
 * 为网上办事提供数据的适配器实现类
 */
public class LettersListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Read directly by getCount, getItem and getView, so it must be non-null whenever the list
	 * view queries the adapter.
	 */
	private ArrayList<LettersListEntity> list;

	public LettersListAdapter(Context context, ArrayList<LettersListEntity> list) {
		this.context = context;
		this.list = list;
	}
	/**
	 * 重新将数据放入 Listview
	 * @param idList
	 */
	public void notifyData(ArrayList<LettersListEntity> idList){
		// Keeps the caller's list by reference, so later changes the caller makes to idList show
		// up on the next redraw.
		this.list = idList;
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
		// The id is the position itself, so ids are not stable across notifyData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderPic viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dos_infolist_item, null);
			viewHolder = new ViewHolderPic();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title_txt);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time_txt);
			viewHolder.source = (TextView) convertView.findViewById(R.id.source_txt);
			viewHolder.endstate = (TextView) convertView.findViewById(R.id.endstate);
			// The holder is stored in the tag so that the recycled-view branch can skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderPic) convertView.getTag();
		}
		LettersListEntity information = list.get(position);
		final String title = information.getSubject();
		final String time = information.getSubmittime();
		final String source = information.getAnswerdept();
		final String endstate = information.getEndstate();
		String state = "";
		// Only the exact string "1" counts as replied; any other value, including a missing
		// endstate (null), gets the not-replied label. The colour is set in both branches because
		// a recycled view keeps whatever colour its previous row had.
		if ("1".equals(endstate)) {
			state ="已回复";
			viewHolder.endstate.setTextColor(Color.parseColor("#FF765F"));
		}else {
			state = "暂无回复";
			viewHolder.endstate.setTextColor(Color.parseColor("#45A0E6"));
		}
		viewHolder.title.setText(title);
		viewHolder.time.setText(time);
		viewHolder.source.setText(source);
		viewHolder.endstate.setText(state);
		return convertView;
	}

	private class ViewHolderPic {
		private TextView title;
		private TextView time;
		private TextView source;
		private TextView endstate;
	}
}
