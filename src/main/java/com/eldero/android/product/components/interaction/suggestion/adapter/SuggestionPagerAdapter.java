/*
 * Pages through suggestion solicitations, inflating a fresh page per position. Each page holds the
 * title, the time with an open or closed label, and HTML content rendered by Html.fromHtml. Pages
 * are added to the container in instantiateItem and removed in destroyItem, and the page view
 * itself serves as the key object.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;

import java.util.ArrayList;

/**
 * 意见征集详情，一页一个征集：标题、时间和状态、正文（html）
 */
public class SuggestionPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<SuggestionItem> items;

	public SuggestionPagerAdapter(Context context, ArrayList<SuggestionItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view as its key, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.suggestion_detail_page, container, false);
		TextView titleView = (TextView) view.findViewById(R.id.suggestion_page_title);
		TextView timeView = (TextView) view.findViewById(R.id.suggestion_page_time);
		TextView contentView = (TextView) view.findViewById(R.id.suggestion_page_content);

		SuggestionItem item = items.get(position);
		titleView.setText(item.getTitle());
		// Status "2" shows as ended; any other value, null included, shows as still collecting.
		timeView.setText(item.getTime() + ("2".equals(item.getStatus()) ? "  已结束" : "  征集中"));
		// A null body renders as an empty page.
		contentView.setText(Html.fromHtml(item.getContent() == null ? "" : item.getContent()));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the exact view that instantiateItem added and returned.
		container.removeView((View) object);
	}
}
