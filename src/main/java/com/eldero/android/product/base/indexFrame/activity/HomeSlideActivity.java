/*
 * Home screen built on SlideMenuActivity: it puts a NavigationFragment in the left menu, asks for
 * a second back press before closing, and lets the column scroll fragments show or hide the bottom
 * bar of the center HomeCenterFragment through their listener interfaces. It also reports resume
 * and pause to Umeng analytics.
 */
package com.eldero.android.product.base.indexFrame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.fragment.HomeCenterFragment;
import com.eldero.android.product.application.fragment.NavigationFragment;
import com.eldero.android.product.application.nbzw.zixun.fragment.NBColumnScrollFragment;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.umeng.analytics.MobclickAgent;

public class HomeSlideActivity extends SlideMenuActivity implements ColumnScrollFragment.HandleHomeListener,
        NBColumnScrollFragment.NBHandleHomeListener{

    private ColumnScrollFragment mColumnScrollFragment;
    private NBColumnScrollFragment mNBColumnScrollFragment;
    @Override
    public Fragment initLeftFragment() {
        Fragment fragment = new NavigationFragment();
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 点击回退键,弹出提示
     */
    @Override
    public void onBackPressed() {
        // The first press only shows the apply_exit toast; a press that DoubleClickUtils counts as
        // a repeat within the 2000 interval clears that toast and closes the activity.
        if (DoubleClickUtils.isDoubleClick(2000)) {
            ToastUtils.cancel();
            finish();
        } else {
            ToastUtils.showShort(R.string.apply_exit);
        }
    }


    @Override
    public void setFragment(ColumnScrollFragment fragment) {
        mColumnScrollFragment = fragment;
    }

    @Override
    public void setFragment(NBColumnScrollFragment fragment) {
        mNBColumnScrollFragment = fragment;
    }

    @Override
    public void showBottomView() {
        // The cast assumes the center fragment is still a HomeCenterFragment, as placed by
        // initView; switching the center to another fragment type would break these calls.
        if (myFragment != null) {
            ((HomeCenterFragment)myFragment).showHomeBottom();
        }
    }

    @Override
    public void hideBottomView() {
        if (myFragment != null) {
            ((HomeCenterFragment)myFragment).HideHomeBottom();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle callback forwards to MobclickAgent after the superclass call, keeping the
        // pause and resume reports paired.
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
