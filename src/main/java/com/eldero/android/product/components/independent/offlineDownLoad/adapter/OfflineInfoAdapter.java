/*
 * Adapter with two modes chosen by the constructor. The package constructor sets resources and
 * leaves infos null; the article constructor sets infos and leaves resources null. Each method
 * branches on whether resources is non-null to pick the list for counts, items and views. In both
 * modes rows are inflated without a parent, and their views are looked up through ViewHolder.get.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.ListItemEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;

import java.util.ArrayList;

/**
 * 离线列表适配器，两种用法：
 * 离线包列表（离线下载管理界面）：每行显示名称和下载日期；列表状态下有更新的包显示"更新"按钮，
 * 点击给handler发707（obj 为该离线包，arg1 为行号，与服务器比对列表的顺序一致）；
 * 文章列表（离线文章列表界面）：每行显示标题和时间，已读的标题变灰。
 */
public class OfflineInfoAdapter extends BaseAdapter {

	/** 单个离线包更新 */
	public static final int MSG_UPDATE_ONE = 707;

	private Context context;
	private ArrayList<OfflineSelectEntity> resources;
	private ArrayList<ListItemEntity> infos;
	/**
	 * Set only by the package constructor; article rows never use it.
	 */
	private Handler handler;
	/**
	 * Stays false in article mode, which also keeps the update button hidden.
	 */
	private boolean isDownloadList;

	/**
	 * 离线包列表
	 *
	 * @param isDownloadList 为true时显示更新按钮
	 */
	public OfflineInfoAdapter(ArrayList<OfflineSelectEntity> resources, Context context,
			Handler handler, boolean isDownloadList) {
		this.resources = resources;
		this.context = context;
		this.handler = handler;
		this.isDownloadList = isDownloadList;
	}

	/**
	 * 文章列表；列表与调用者共用
	 */
	public OfflineInfoAdapter(ArrayList<ListItemEntity> infos, Context context) {
		this.infos = infos;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Works only while one of the two lists is set, since the article branch reads infos
		// directly.
		return resources != null ? resources.size() : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return resources != null ? resources.get(position) : infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (resources != null) {
			return getResourceView(position, convertView);
		}
		return getInfoView(position, convertView);
	}

	private View getResourceView(final int position, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.offline_mylist_item, null);
		}
		TextView nameView = ViewHolder.get(convertView, R.id.offline_item_name);
		TextView dateView = ViewHolder.get(convertView, R.id.offline_item_date);
		Button updateButton = ViewHolder.get(convertView, R.id.offline_item_update);

		final OfflineSelectEntity entity = resources.get(position);
		nameView.setText(entity.getResourceName());
		// A null or empty download date shows the not-downloaded label instead of a date.
		if (TextUtils.isEmpty(entity.getDownloadDate())) {
			dateView.setText("未下载");
		} else {
			dateView.setText("下载日期：" + entity.getDownloadDate());
		}
		// The button appears only in list mode when updateFlag is exactly "1"; "0", null or any
		// other value hides it.
		if (isDownloadList && "1".equals(entity.getUpdateFlag())) {
			updateButton.setVisibility(View.VISIBLE);
			updateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row index sent is the position captured when the row was bound, and it
					// matches the order of the list compared with the server.
					Message msg = handler.obtainMessage();
					msg.what = MSG_UPDATE_ONE;
					msg.obj = entity;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			});
		} else {
			// A recycled row may still hold a listener from a package that could be updated, so
			// the listener is cleared along with hiding the button.
			updateButton.setVisibility(View.GONE);
			updateButton.setOnClickListener(null);
		}
		return convertView;
	}

	private View getInfoView(int position, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.offline_infolist_item, null);
		}
		TextView titleView = ViewHolder.get(convertView, R.id.offline_item_title);
		TextView timeView = ViewHolder.get(convertView, R.id.offline_item_time);

		ListItemEntity entity = infos.get(position);
		titleView.setText(entity.getTitle());
		timeView.setText(entity.getTime());
		// The colour is set on every bind, both grey and black, so a recycled row that last showed
		// a read item does not stay grey.
		titleView.setTextColor(entity.isRead() ? Color.GRAY : Color.BLACK);
		return convertView;
	}
}
