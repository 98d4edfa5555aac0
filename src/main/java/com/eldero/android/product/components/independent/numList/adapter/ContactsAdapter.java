/*
 * Adapter over a contact list owned by the caller, drawn with a row layout the caller chooses.
 * Each call to getView looks up the title and phone views through ViewHolder.get and fills both,
 * for new and recycled rows alike. In search mode the keyword is read from the search page's
 * static field at draw time, so the highlight follows the current keyword on the next redraw.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.numList.activity.ContactsSearchActivity;
import com.eldero.android.product.components.independent.numList.entity.ContactInfo;

import java.util.List;

/**
 * 号码列表适配器：每行显示标题和号码（有手机显示手机，否则显示固定电话）。
 * type 为 "search" 时，标题中的搜索关键字（ContactsSearchActivity.keyword）标红。
 * 列表与调用者共用，调用者改动后 notifyDataSetChanged 即可。
 */
public class ContactsAdapter extends BaseAdapter {

	private Context context;
	private List<ContactInfo> list;
	private int layoutId;
	private String type;

	public ContactsAdapter(Context context, List<ContactInfo> list, int layoutId, String type) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
		this.type = type;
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
			// The row is inflated with no parent, so the list does not apply the root layout
			// params from the row's XML.
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
		}
		TextView titleView = ViewHolder.get(convertView, R.id.contacts_item_title);
		TextView phoneView = ViewHolder.get(convertView, R.id.contacts_item_phone);

		ContactInfo info = list.get(position);
		// A null title becomes "", so the contains and indexOf calls below never run on null.
		String title = info.getTitle() == null ? "" : info.getTitle();
		String keyword = ContactsSearchActivity.keyword;
		// Only the first match is coloured: for title "ab-ab" and keyword "ab", indexOf gives 0,
		// the red span covers 0 to 2, and the second "ab" stays plain.
		if ("search".equals(type) && !TextUtils.isEmpty(keyword) && title.contains(keyword)) {
			SpannableString span = new SpannableString(title);
			int start = title.indexOf(keyword);
			span.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(span);
		} else {
			titleView.setText(title);
		}
		// When the mobile number is null or empty, the fixed line is shown instead, and that may
		// itself be empty.
		if (!TextUtils.isEmpty(info.getMobilePhone())) {
			phoneView.setText(info.getMobilePhone());
		} else {
			phoneView.setText(info.getFixedPhone());
		}
		return convertView;
	}
}
