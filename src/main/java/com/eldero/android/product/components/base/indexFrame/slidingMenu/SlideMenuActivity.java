/*
 * Builds a screen with a central content area and one or two sliding side menus, all set up once
 * in onCreate. initView fills the layouts and sets the menu geometry, then reads the static
 * AppConfig.menuMode to decide which menu panes to attach. The menu and content fragments come
 * from factory methods that subclasses can override. switchContent later swaps the central
 * fragment and closes any open menu.
 */
package com.eldero.android.product.components.base.indexFrame.slidingMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;
import com.eldero.android.platform.thirdgit.slidingMenu.app.SlidingFragmentActivity;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConfig;

public class SlideMenuActivity extends SlidingFragmentActivity {

	private Fragment currentFragment;

	public SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Puts this activity into BaseActivity's static instance field before the views are built,
		// so code that reads that field during setup sees this screen.
		BaseActivity.instance = this;
		initView(savedInstanceState);
	}

	public void initView(Bundle savedInstanceState) {
		// 设置中间显示的layout
		setContentView(R.layout.slidingmenu_frame_center);
		setBehindContentView(R.layout.slidingmenu_frame_left);
		slidingMenu = getSlidingMenu();
		slidingMenu.setSlidingEnabled(true);
		// Behind指的是侧边栏
		// 设置左侧滑出后显示的距离
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
		// 设置右侧滑出后显示的距离
		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);

		// 设置侧边固定（从中间开始滑出）
		slidingMenu.setBehindScrollScale(0.0f);
		// 设置阴影的宽度
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置滑动模式
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
		// Only values 1, 2 and 3 attach menus. Any other menuMode leaves the mode unset and adds
		// no menu fragment, but the content fragment below is still added.
		if (AppConfig.menuMode == 1)// 左侧
		{
			slidingMenu.setMode(0);
			f().a().b(R.id.menu_fram, leftMenuFragment()).a();
		} else if (AppConfig.menuMode == 2)// 右侧
		{
			slidingMenu.setMode(1);
			slidingMenu.setSecondaryMenu(R.layout.slidingmenu_frame_right);
			slidingMenu.setSecondaryShadowDrawable(R.drawable.slidingmenu_shadow_right);
			f().a().b(R.id.menu_frame2, rightMenuFragment()).a();
		} else if (AppConfig.menuMode == 3)// 左侧+右侧
		{
			slidingMenu.setMode(2);
			slidingMenu.setSecondaryMenu(R.layout.slidingmenu_frame_right);
			f().a().b(R.id.menu_fram, leftMenuFragment()).a();
			f().a().b(R.id.menu_frame2, rightMenuFragment()).a();
		}
		currentFragment = createContentFragment();
		if (currentFragment != null)
			f().a().b(R.id.main_fram, currentFragment).a();
	}

	/**
	 * Returns null here. A subclass overrides this method and rightMenuFragment to supply the menu
	 * panes for the chosen menuMode.
	 */
	public Fragment leftMenuFragment() {
		return null;
	}

	public Fragment rightMenuFragment() {
		return null;
	}

	/**
	 * 创建内容显示主界面
	 * 
	 */
	public Fragment createContentFragment() {
		return new IndexFragment();
	}

	// 点击菜单后切换主界面
	public void switchContent(Fragment fragment) {
		getSlidingMenu().showContent();
		currentFragment = fragment;
		f().a().b(R.id.main_fram, currentFragment).a();
	}

}
