/*
 * Hosts one fragment in R.id.main_fram, chosen from the intent extras "from", "type", "lightname"
 * and "bundle", and forwards back presses to an attached fragment that implements OnBackLinstener.
 * A Handler given to FragmentFactory listens for messages. An INFO_DETAIL message adds a detail
 * fragment built from the entity in msg.obj, and any other message finishes the activity. The
 * status-bar placeholder is set up the same way as on the other screens: it is coloured on API 19
 * and above, and hidden below that.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenghj.android.utilslibrary.BarUtils;
import com.fenghj.android.utilslibrary.OsUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.fragment.HistoryReadFragment;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.article.mvc.InfoListBlf;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.column.fragment.BackHandledFragment;
import com.eldero.android.product.base.column.interfaceClass.BackHandledInterface;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

/**
 * 功能主要就是解决onBackPress的监听 
 * */
public class HisWrapFragmentActivity extends FragmentActivity implements BackHandledInterface {

	/**
	 * Holds the last attached fragment that implements OnBackLinstener; attaching a fragment that
	 * does not implement it leaves the earlier value in place.
	 */
	private OnBackLinstener mListener;
	private BackHandledFragment mBackHandedFragment;
	private FragmentFactory fragmentFactory;
	private Handler handler;

	// 状态栏预留View
	public View mViewStatusBarPlace;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nbslidingmenu_frame_center);
		// Points the static BaseActivity.context at this activity, even though this class is not a
		// BaseActivity.
		BaseActivity.context = this;

		mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
		if (Build.VERSION.SDK_INT >= 19) {
			setStatusBar(true, Color.WHITE);
		} else if (mViewStatusBarPlace != null) {
			mViewStatusBarPlace.setVisibility(View.GONE);
		}

		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// msg.obj must be an InfoListEntity.InfoEntity for the cast; the resulting
				// fragment is added, not replaced, so the earlier fragment stays in the container
				// underneath it.
				if (msg.what == InfoListBlf.INFO_DETAIL) {
					InfoListEntity.InfoEntity dafuEntity = new InfoListEntity.InfoEntity();
					dafuEntity = (InfoListEntity.InfoEntity) msg.obj;
					Fragment fragment = null;
					fragment = ListIntentMethod.getFragmentByInfotype(HisWrapFragmentActivity.this, dafuEntity, "", "");
					if (fragment != null) {
						getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
					}
				} else {
					// Any message other than INFO_DETAIL closes the activity.
					finish();
				}
			}
		};

		fragmentFactory = new FragmentFactory(this, handler);
		String from = getIntent().getStringExtra("from");
		String showtopbar = getIntent().getStringExtra("showtopbar");
		String lightname = getIntent().getStringExtra("lightname");
		// Defaults to 0 when the extra is missing, which means no type-based route.
		int type = getIntent().getIntExtra("type", 0);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// A non-empty "from" takes precedence; otherwise a nonzero type is used, with 88 routing
		// by name and any other value by type. For example, type 5 and no "from" adds
		// HistoryReadFragment, while an empty "from" with type 0 adds nothing.
		if (from != null && !"".equals(from)) {
			addFragmentByFrom(from, bundle, showtopbar);
		} else if (type != 0) {
			if (type == 88) {
				addFragmentByName(lightname, bundle);
			} else {
				addFragmentByType(type, bundle);
			}
		}
	}

	private void addFragmentByFrom(String from, Bundle bundle, String showtopbar) {

	}

	/**
	 * 按类型添加fragment
	 */
	private void addFragmentByType(int type, Bundle bundle) {
		Fragment fragment = null;
		// Every type reaches default, so this always adds HistoryReadFragment with the given
		// bundle as its arguments.
		switch (type) {

		default:
			fragment = new HistoryReadFragment();
			break;
		}
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
	}

	/**
	 * 按名称添加fragment
	 */
	private void addFragmentByName(String lightname, Bundle bundle) {
		Fragment fragment = null;
		// A null name is mapped to "" because switching on a null String throws
		// NullPointerException; when no case assigns a fragment, the method returns without adding
		// one.
		switch (lightname == null ? "" : lightname) {
		case "期刊":
			break;
		default:
			break;
		}
		if (fragment == null) {
			return;
		}
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Fragments that do not implement the interface throw ClassCastException on the cast, and
		// that exception is swallowed here.
		try {
			mListener = (OnBackLinstener) fragment;
		} catch (Exception e) {}
	}

	@Override
	public void onBackPressed() {
		// With a listener, the fragment decides what happens on back and the activity does not
		// finish itself; without one, back closes the activity.
		if (mListener != null) {
			mListener.onBackPress();
		} else {
			finish();
		}
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public void notifyHomeBottomHide(BackHandledFragment selectedFragment) {

	}

	@Override
	public void notifyHomeBottomShow(BackHandledFragment selectedFragment) {

	}

	/**
	 * 实现点击返回后，activity的销毁
	 */
	public interface OnBackLinstener {
		void onBackPress();
	}

	/**
	 * @param fontIconDark   当状态栏下的界面为亮色调时,状态栏会自动调整字体为深色
	 * @param statusBarPlaceColor 默认颜色
	 */
	protected void setStatusBar(boolean fontIconDark, int statusBarPlaceColor) {
		// Same status-bar logic as the other screens: MIUI, then Flyme, then API 23, and otherwise
		// a white placeholder becomes light gray.
		BarUtils.setTranslucentStatus(this);
		if (fontIconDark) {
			if (OsUtils.isMIUI()) {
				BarUtils.setStatusBarModeByMIUI(this, true);
			} else if (OsUtils.isFlyme()) {
				BarUtils.setStatusBarModeByFlyme(this, true);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				BarUtils.setStatusBarMode(this, true);
			} else {
				if (statusBarPlaceColor == Color.WHITE) {
					statusBarPlaceColor = Color.LTGRAY;
				}
			}
		}
		setStatusBarPlaceColor(statusBarPlaceColor);
	}

	private void setStatusBarPlaceColor(int statusColor) {
		if (mViewStatusBarPlace != null) {
			mViewStatusBarPlace.setBackgroundColor(statusColor);
		}
	}
}
