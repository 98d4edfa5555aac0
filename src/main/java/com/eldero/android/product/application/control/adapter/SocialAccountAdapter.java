/*
 * Shows a fixed two-row list of share-platform bindings: row 0 is Sina Weibo and row 1 is QQ Zone.
 * Each bind looks up the row's views, stores three of them in fields, then calls changeBindStatu,
 * which asks ShareSDK whether the platform is authorised and updates those fields' views. The
 * fields always point at the most recently bound row, so changeBindStatu affects whichever row
 * getView bound last.
 */
package com.eldero.android.product.application.control.adapter;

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

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewUtils;

/**
 * 社会化绑定账号适配器.
 */
public class SocialAccountAdapter extends BaseAdapter {

	/** The activity. */
	private Activity activity;


	/**
	 * Public, and re-pointed to the current row's state label on each getView call.
	 */
	public TextView bindState;

	/** The bindusername. */
	public TextView bindusername;

	private ImageView plus_show;

	/**
	 * Leaves activity null; getView and changeBindStatu both need it, and only the one-argument
	 * constructor sets it.
	 */
	public SocialAccountAdapter() {

	}

	/**
	 * Instantiates a new social account adapter.
	 * 
	 * @param activity
	 *            the activity
	 */
	public SocialAccountAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Fixed at 2, matching the two branches in getView.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// There is no data list; the item is just its position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.product_social_number_bind_item, null);
		}

		ImageView image = (ImageView) ViewUtils.findView(convertView,
				R.id.bindaccount_listitem_i1);
		TextView title = (TextView) ViewUtils.findView(convertView,
				R.id.bindaccount_listitem_t1);
		bindusername = (TextView) ViewUtils.findView(convertView,
				R.id.bindaccount_listitem_t3);
		bindState = (TextView) ViewUtils.findView(convertView,
				R.id.bindaccount_listitem_t2);
		plus_show= (ImageView) ViewUtils.findView(convertView,
				R.id.plusshow);

		// Positions other than 0 and 1 do not occur, since getCount is 2.
		if (position == 0) {
			image.setImageResource(R.drawable.skyblue_logo_sinaweibo_checked);
			title.setText("新浪微博");
			changeBindStatu(SinaWeibo.NAME);
		} else if (position == 1) {
			image.setImageResource(R.drawable.skyblue_logo_qzone_checked);
			title.setText("QQ空间");
			changeBindStatu(QZone.NAME);
		}
		return convertView;
	}


	/**
	 * Change bind statu. 判断绑定 状态 改变显示
	 * 
	 * @param platformName
	 *            the platform name
	 */
	public void changeBindStatu(String platformName) {
		// When the platform is valid, the stored user name is shown with an "unbind" label and the
		// plus icon is hidden. Otherwise the name is hidden, the label reads "bind" and the plus
		// icon is shown.
		Platform platform = ShareSDK.getPlatform(activity, platformName);
		if (platform.isValid()) {
			bindusername.setVisibility(View.VISIBLE);
			bindusername.setText(platform.getDb().getUserName());
			bindState.setText("取消绑定");
			plus_show.setVisibility(View.GONE);
		} else {
			bindusername.setVisibility(View.GONE);
			bindState.setText("绑定");
			plus_show.setVisibility(View.VISIBLE);

		}
	}

}
