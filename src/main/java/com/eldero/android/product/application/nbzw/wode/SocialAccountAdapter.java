/*
 * Shows a fixed two-row list of third-party accounts, with Sina Weibo at position 0 and QZone at
 * position 1, and each row's bind state read from ShareSDK. getView inflates or reuses a row and
 * stores that row's name, state and plus views in instance fields. It then calls changeBindStatu,
 * which writes into those fields, so changeBindStatu only affects the row whose views getView
 * looked up last.
 */
package com.eldero.android.product.application.nbzw.wode;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.R;

/**
 * 第三方账号adapter
 * */
public class SocialAccountAdapter extends BaseAdapter {
	private Activity activity;
	private ImageView plus_show;
	/**
	 * Public and overwritten on every getView call, so these point at the most recently bound row,
	 * not at a particular platform.
	 */
	public TextView bindusername;
	public TextView bindState;
	public SocialAccountAdapter() {
		super();
	}

	public SocialAccountAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Matches the two position branches in getView; any other position would keep whatever
		// icon and title the reused row already had.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.product_social_number_bind_item, null);
		ImageView icon = ViewHolder.get(convertView, R.id.bindaccount_listitem_i1);
		TextView title = ViewHolder.get(convertView, R.id.bindaccount_listitem_t1);
		bindusername = ViewHolder.get(convertView, R.id.bindaccount_listitem_t3);
		bindState = ViewHolder.get(convertView, R.id.bindaccount_listitem_t2);
		plus_show = ViewHolder.get(convertView, R.id.plusshow);
		// convertView may be a reused row, so every view is set again here rather than only on
		// inflation.
		if (position == 0) {
			icon.setImageResource(R.drawable.skyblue_logo_sinaweibo_checked);
			title.setText("新浪微博");
			changeBindStatu(SinaWeibo.NAME);
		} else if (position == 1) {
			icon.setImageResource(R.drawable.skyblue_logo_qzone_checked);
			title.setText("QQ空间");
			changeBindStatu(QZone.NAME);
		}
		return convertView;
	}

	/**
	 * Looks up the platform by name; when isValid() is true, it shows the stored user name and the
	 * unbind label and hides the plus icon, and otherwise it hides the name and shows the bind
	 * label and plus icon.
	 */
	public void changeBindStatu(String weiboName) {
		Platform p = ShareSDK.getPlatform(activity, weiboName);
		if (p.isValid()) {
			bindusername.setVisibility(View.VISIBLE);
			bindusername.setText(p.getDb().getUserName());
			bindState.setText("取消绑定");
			plus_show.setVisibility(View.GONE);
		} else {
			bindusername.setVisibility(View.GONE);
			bindState.setText("绑定");
			plus_show.setVisibility(View.VISIBLE);
		}
	}
}
