/*
 * Base activity for a sliding-menu layout: onCreate makes the status bar transparent or
 * translucent by API level, then initView wires a left menu and a center content area. Subclasses
 * supply the menu through initLeftFragment, the center starts as a HomeCenterFragment held in
 * myFragment, and switchContent swaps it later.
 */
package com.eldero.android.product.base.indexFrame.slidingMenu;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;
import com.eldero.android.platform.thirdgit.slidingMenu.app.SlidingFragmentActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.fragment.HomeCenterFragment;

public class SlideMenuActivity extends SlidingFragmentActivity {

	public SlidingMenu slidingMenu;

    protected Fragment myFragment ;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From API 21 the window draws its own status bar background and content is laid out
		// behind a transparent bar; on API 19 and 20 only the translucent flag is available.
		if (Build.VERSION.SDK_INT >= 21) {
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
		}else if (Build.VERSION.SDK_INT >= 19) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		initView(savedInstanceState);
	}
	
	public void initView(Bundle savedInstanceState){
		setContentView(R.layout.slidingmenu_frame_center);
		setBehindContentView(R.layout.slidingmenu_frame_left);
		slidingMenu = getSlidingMenu();
		// Opening the menu by touch is disabled here.
		slidingMenu.setSlidingEnabled(false);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
		// A scroll scale of 0 keeps the menu behind still while the content slides over it.
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		//只有在这个区域内拖动才能打开菜单
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// The left menu comes from initLeftFragment, which subclasses override; the base version
		// returns null.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_fram, initLeftFragment()).commit();
		myFragment = new HomeCenterFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, myFragment).commit();
	}

	public Fragment initLeftFragment(){
		return null;
	}
	
	public Fragment initRightFragment(){
		return null;
	}
	
	public Fragment initCenterFragment(){
		return null;
	}

	public void switchContent(Fragment fragment) {
		// The menu is closed before the center is replaced, and myFragment is updated so later
		// casts see the new fragment.
		getSlidingMenu().showContent();
		myFragment = fragment ;
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, myFragment).commit();
	}
}
