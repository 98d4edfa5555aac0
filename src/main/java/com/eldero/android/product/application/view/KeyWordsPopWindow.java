/*
 * Shows a dropdown of keyword suggestions under a search field. Tapping a suggestion records it in
 * search history, copies it into the field and opens a web search for it. The constructor stores
 * the list, field and history helper, then builds the non-focusable window and its list.
 * DistrictAdapter reads the keywords field on every call, so changeView only swaps that reference
 * and notifies. The context must be an Activity, because the tap handler casts it to one to start
 * the web view.
 */
package com.eldero.android.product.application.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.search.entity.HotsearchEntity;
import com.eldero.android.product.base.search.model.SearchHistoryBlf;

import java.util.ArrayList;
import java.util.List;

public class KeyWordsPopWindow extends PopupWindow {
	private ListView listView;
	private Context mContext;
	private DistrictAdapter adapter;
	private List<String> keywords = new ArrayList<>();
	protected EditText keywordEdit;
	private SearchHistoryBlf blf;
	private View view;
	public KeyWordsPopWindow(Context context, List<String> data, EditText keywordEdit,
			SearchHistoryBlf blf) {
		super(context);
		this.mContext = context;
		this.keywords = data;
		this.keywordEdit = keywordEdit;
		this.blf = blf;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.pop_window_list, null);
		listView = (ListView) view.findViewById(R.id.list);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Staying non-focusable leaves keyboard input with the search EditText while suggestions
		// show, and outside touches can dismiss the window.
		setFocusable(false);
		setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xe6ffffff);
		setBackgroundDrawable(dw);
		initView();
	}

	private void initView() {

		adapter = new DistrictAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HotsearchEntity bean = new HotsearchEntity();
				bean.setName(keywords.get(position));
				// The history entry's name is the helper's current position as text, read before
				// addHistoryposition is called.
				String name = blf.getHistoryposition()+"";
				blf.addHistoryposition();
				blf.insertCollection(bean,name);
				// Keywords may contain HTML markup, so the field gets the rendered text, while the
				// history entry and the search query use the raw string.
				keywordEdit.setText(Html.fromHtml(keywords.get(position)));
				// The keyword is URL-encoded and appended to the query.
				NBWebViewActivity.intentActivity((Activity) mContext, "http://search.example/jrobot/search.do?webid=1&pg=&p=1&tpl=7&q="+Uri.encode(keywords.get(position)), "", "0", "0");
				dismiss();
			}
		});
	}

	/**
	 * The adapter reads keywords directly, so swapping the reference and notifying is enough to
	 * redraw; data must not be null, since getCount calls size on it.
	 */
	public void changeView(final List<String> data) {
		this.keywords = data;
		adapter.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tvTitle;
	}

	class DistrictAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return keywords.size();
		}

		@Override
		public Object getItem(int position) {
			return keywords.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A fresh row caches its title view in the tag, and recycled rows fetch it back
			// instead of searching the layout again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.pop_list_item, null);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvTitle.setText(Html.fromHtml(keywords.get(position)));
			return convertView;
		}
	}

}
