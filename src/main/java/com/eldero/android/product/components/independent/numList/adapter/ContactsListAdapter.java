/*
 * Shows each category from a caller-owned list as one title row in a layout the caller chooses.
 * The title view is looked up through ViewHolder.get on every draw, and each row's position serves
 * as its id.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.numList.entity.ContactsItem;

import java.util.List;

/**
 * 号码分类列表适配器：每行显示分类名称。列表与调用者共用。
 */
public class ContactsListAdapter extends BaseAdapter {

	private Context context;
	private List<ContactsItem> list;
	private int layoutId;

	public ContactsListAdapter(Context context, List<ContactsItem> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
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
		if (convertView == null) {
			// The row is inflated without a parent, so the root layout params from the row's XML
			// are not applied.
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
		}
		TextView titleView = ViewHolder.get(convertView, R.id.contacts_item_title);
		// The title is set on every bind so a recycled row never keeps the previous category's
		// name.
		titleView.setText(list.get(position).getTitle());
		return convertView;
	}
}
