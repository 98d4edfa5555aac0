/*
 * Puts the activity's content and menu layouts into one SlidingMenu, which the first layout call
 * installs as the window content; back released with the menu open only closes the menu.
 */
package com.eldero.android.platform.thirdgit.slidingMenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;

/**
 * 带侧滑菜单的 FragmentActivity：setContentView 的布局成为内容，setBehindContentView 的布局成为菜单，
 * 两者都放进同一个 SlidingMenu，SlidingMenu 作为窗口的内容。
 * 菜单打开时按返回键先收起菜单。
 */
public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;
    /**
     * Ensures super.setContentView runs once; later layout calls only swap the content or menu
     * view.
     */
    private boolean menuAttached = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout setters use slidingMenu, so subclasses must call them after super.onCreate.
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        attachSlidingMenu();
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        attachSlidingMenu();
    }

    private void attachSlidingMenu() {
        if (!menuAttached) {
            menuAttached = true;
            super.setContentView(slidingMenu);
        }
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * 打开菜单
     */
    public void showMenu() {
        slidingMenu.showMenu();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so this press does not reach the usual back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
