/*
 * Hosts one content fragment in `R.id.main_fram`, chosen from the intent extras. A non-empty
 * `from` takes priority, then a non-zero `type`, where 88 means lookup by name. A handler shared
 * with `FragmentFactory` adds a detail fragment when it receives an `INFO_DETAIL` message carrying
 * an `InfoEntity`, and finishes the activity on any other message. Back presses go to the most
 * recently attached fragment that implements `OnBackLinstener`, or close the activity when there
 * is none. The status-bar placeholder is styled as in the login screen.
 */
package com.eldero.android.product.application.nbzw;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenghj.android.utilslibrary.BarUtils;
import com.fenghj.android.utilslibrary.OsUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.fragment.MyBanShiFragment;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.article.mvc.InfoListBlf;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.column.fragment.BackHandledFragment;
import com.eldero.android.product.base.column.interfaceClass.BackHandledInterface;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

public class WrapFragmentActivity extends FragmentActivity implements
		BackHandledInterface {
	private Handler handler; // 结果分发处理 handler
	/**
	 * Holds the last attached fragment that implements the interface; `onBackPressed` forwards to
	 * it.
	 */
	private OnBackLinstener mListener;
	private FragmentFactory fragmentFactory;
	private BackHandledFragment mBackHandedFragment;
    public View mViewStatusBarPlace;

	public interface OnBackLinstener {
		void onBackPress();
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenu_frame_center);
		// Sets the static context in `BaseActivity` to this activity.
		BaseActivity.context = this;
        mViewStatusBarPlace = (View) findViewById(R.id.view_status_bar_place);
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBar(true,Color.WHITE);
        } else if (mViewStatusBarPlace != null){
            mViewStatusBarPlace.setVisibility(View.GONE);
        }
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The fragment built from the entity is added over the current content rather than
				// replacing it; if `ListIntentMethod` returns null, nothing changes.
				if (msg.what == InfoListBlf.INFO_DETAIL) {
					InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
					infoEntity = (InfoListEntity.InfoEntity) msg.obj;
					Fragment newContent = ListIntentMethod.getFragmentByInfotype(
                            WrapFragmentActivity.this, infoEntity, "","");
					if (newContent != null){
						getSupportFragmentManager()
								.beginTransaction()
								.add(R.id.main_fram, newContent).commit();
					}
				} else {
					// Every message code other than `INFO_DETAIL` closes the activity.
					WrapFragmentActivity.this.finish();
				}
			}
		};
		// The factory gets the same handler, so messages it sends land in the handler above.
		fragmentFactory = new FragmentFactory(this, handler);
		String from = getIntent().getStringExtra("from");
        String showtopbar = getIntent().getStringExtra("showtopbar");
		String lightname = getIntent().getStringExtra("lightname");
		int type = getIntent().getIntExtra("type", 0);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// An empty `from` string is treated like a missing one, which falls through to the `type`
		// check; with `type` 0 and no `from`, no fragment is added.
		if(from != null && !"".equals(from))
		{
            addFragmentByFrom(from, bundle,showtopbar);
		}else if(type != 0)
		{
			if(88 == type)
			{
				addFragmentByName(lightname, bundle);
			}else{
				addFragmentByType(type,bundle);
			}
		}
	}
	
	private void addFragmentByFrom(String fromStr, Bundle bundle,String showtopbar) {
		Fragment newContent = null;
		if ("home".equals(fromStr))
		{
            // "home" reads its channel from the passed bundle, while "classify" below reads it
            // directly from the intent extras.
            IndexFrameEntity.ChannelsBean baseFrameEntity = (IndexFrameEntity.ChannelsBean) bundle.getSerializable("baseFrameEntity");
			newContent = fragmentFactory.getfromBaseFrame(baseFrameEntity,showtopbar);
		} else if ("classify".equals(fromStr))
		{
            IndexFrameEntity.ChannelsBean classifyEntity = (IndexFrameEntity.ChannelsBean) getIntent().getSerializableExtra("classifyEntity");
			newContent =FragmentFactory.getFromIndexFrame(classifyEntity);
		}
		// Unknown `from` values leave `newContent` null and add nothing.
		if (newContent != null)
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_fram, newContent).commit();
	}
	
	private void addFragmentByType(int type,Bundle bundle) {
		Fragment content =null;
		switch(type)
		{
			// Type 16 is the only type mapped, to `MyBanShiFragment`, which receives the bundle as
			// its arguments.
			case 16:
				content = new MyBanShiFragment();
				break;
		}
		content.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_fram, content).commit();
	}

	private void addFragmentByName(String lightname, Bundle bundle) {
		Fragment newContent = null;
		// A null name is switched on as "", because switching on a null String throws.
		switch (lightname == null ? "" : lightname) {
		case "期刊":
			break;
		default:
			break;
		}
		if (newContent != null) {
			newContent.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_fram, newContent).commit();
		}
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		try {
			// Fragments that do not implement `OnBackLinstener` make the cast throw; the exception
			// is swallowed, so the previous listener stays in place.
			mListener = (OnBackLinstener) fragment;
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// With no listener, back simply finishes the activity.
		if (mListener != null) {
			mListener.onBackPress();
		} else {
			finish();
		}
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		// Stores the fragment reported through `BackHandledInterface`.
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public void notifyHomeBottomHide(BackHandledFragment selectedFragment) {

	}

	@Override
	public void notifyHomeBottomShow(BackHandledFragment selectedFragment) {
		
	}


    //设置状态栏灰色 及字体颜色
    protected void setStatusBar(boolean fontIconDark, @ColorInt int statusBarPlaceColor) {
        //第一步设置透明
        BarUtils.setTranslucentStatus(this);
        //第二步设置字体颜色
        if (fontIconDark) {
            if (OsUtils.isMIUI()) {
                BarUtils.setStatusBarModeByMIUI(this, true);
            } else if (OsUtils.isFlyme()) {
                BarUtils.setStatusBarModeByFlyme(this, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BarUtils.setStatusBarMode(this, true);
            } else { //4.4到6.0以内的android版本
                //更改透明背景为浅灰色
                if (statusBarPlaceColor == -1) {
                    statusBarPlaceColor = Color.LTGRAY;
                }
            }
        }
        //第三步设置状态栏占位颜色
        setStatusBarPlaceColor(statusBarPlaceColor);
    }

    /**
     * 设置顶部状态栏 颜色
     */
    private void setStatusBarPlaceColor(@ColorInt int statusColor) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(statusColor);
        }
    }
}
