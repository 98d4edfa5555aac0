/*
 * Binds each ShelfEntity in a shared list to a shelf grid cell. The book's state string decides
 * whether the cell shows a circular progress view, a downloaded label, or neither. The list is
 * held by reference, so the owner changes it and then calls notifyDataSetChanged. Download
 * percentages live separately in progressMap, keyed by resource id; setProgress records one and
 * redraws.
 */
package com.eldero.android.product.base.reader.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.base.reader.model.entity.ShelfEntity;
import com.eldero.android.product.base.reader.view.ReaderTasksCompletedView;

import java.util.HashMap;
import java.util.List;

/**
 * 书架格子：封面和书名；下载中（状态"2"）的书在封面上显示圆形进度，已下载（"1"）的书标"已下载"。
 * 列表与调用者共用。
 */
public class BookShelfAdapter extends BaseAdapter {

	private Context context;
	private List<ShelfEntity> books;
	/** 下载中的书：资源id -> 进度 */
	private HashMap<String, Integer> progressMap = new HashMap<String, Integer>();

	public BookShelfAdapter(Context context, List<ShelfEntity> books) {
		this.context = context;
		this.books = books;
	}

	/**
	 * 更新某本书的下载进度并刷新
	 */
	public void setProgress(String resourceId, int progress) {
		// Entries are never removed here, so a finished book keeps its last percentage, which is
		// only drawn while its state is "2".
		progressMap.put(resourceId, progress);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.reader_shelf_item, null);
		}
		ImageView cover = ViewHolder.get(convertView, R.id.reader_item_img);
		TextView name = ViewHolder.get(convertView, R.id.reader_item_name);
		TextView stateView = ViewHolder.get(convertView, R.id.reader_item_state);
		ReaderTasksCompletedView progressView = ViewHolder.get(convertView, R.id.reader_item_progress);

		ShelfEntity book = books.get(position);
		name.setText(book.getName());
		XImageUtils.loadImage(book.getImageUrl(), cover);
		// Every branch sets the visibility of both views, because a recycled cell may still show
		// the previous book's progress or label.
		if ("2".equals(book.getState())) {
			Integer progress = progressMap.get(book.getId());
			progressView.setVisibility(View.VISIBLE);
			// A book marked as downloading before any progress update arrives has no map entry and
			// draws at 0.
			progressView.setProgress(progress == null ? 0 : progress);
			stateView.setVisibility(View.GONE);
		} else if ("1".equals(book.getState())) {
			progressView.setVisibility(View.GONE);
			stateView.setVisibility(View.VISIBLE);
			stateView.setText("已下载");
		} else {
			progressView.setVisibility(View.GONE);
			stateView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
