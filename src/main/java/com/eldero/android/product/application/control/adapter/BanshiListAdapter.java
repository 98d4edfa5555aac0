/*
 * Binds ThemsEntity items to rows that show a name and a department name, plus an arrow icon. The
 * arrow is hidden for items whose isHaveChildren flag is "0". notifyData swaps in a new list and
 * redraws.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.base.ThemsEntity;

import java.util.ArrayList;

public class BanshiListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ThemsEntity> list;

	public BanshiListAdapter(Context context,
			ArrayList<ThemsEntity> arrayList) {
		this.context = context;
		this.list = arrayList;
	}

	/**
	 * Replaces the list reference the adapter reads from and triggers a redraw. Later changes to
	 * the passed list show up on the next redraw.
	 */
	public void notifyData(ArrayList<ThemsEntity> list) {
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
		// One holder per inflated row caches its three views in the tag.
		ViewHolderPic holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bianming_list_item, null);
			holder = new ViewHolderPic();
			holder.title = (TextView) convertView.findViewById(R.id.textView);
			holder.context = (TextView) convertView.findViewById(R.id.context);
			holder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderPic) convertView.getTag();
		}
		ThemsEntity thriEntity = list.get(position);
		String title = thriEntity.getName();
		String deptallname = thriEntity.getDeptallname();
		String isHaveChildren = thriEntity.getIsHaveChildren();

		holder.title.setText(title);
		// An empty department name clears the previous text of a recycled row.
		if (!TextUtils.isEmpty(deptallname)) {
			holder.context.setText(deptallname);
		}else{
			holder.context.setText("");
		}
		// Only the exact string "0" hides the arrow. A null, empty or any other value such as "1"
		// shows it, and both branches set the visibility so a recycled row does not keep the old
		// state.
		if ("0".equals(isHaveChildren)) {
			holder.jiantou.setVisibility(View.GONE);
		}else{
			holder.jiantou.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolderPic {
		private TextView title;
		private TextView context;
		private ImageView jiantou;
	}

}
