/*
 * Turns two visibility sources into one first-visible callback plus repeated visible and invisible
 * callbacks. isPrepared makes both sources wait until onViewCreated, which then checks the current
 * state itself, so a hint that arrived before the view existed is not lost. isFirstVisible chooses
 * between onFirstUserVisible and onUserVisible and suppresses invisible events before the first
 * visible one.
 */
package com.eldero.android.platform.base;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载的 MVP Fragment：数据不在创建时加载，而在页面第一次对用户可见时（onFirstUserVisible）加载。
 * 可见性有两个来源：ViewPager 的 setUserVisibleHint，和宿主 FragmentTransaction 的 hide/show。
 * 之后每次重新可见调用 onUserVisible，每次变为不可见调用 onUserInvisible（第一次可见之前不调用）。
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * initView 已执行，控件可用
     */
    private boolean isPrepared = false;

    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call runs setPresenter, initView and the empty initData, so views are ready
        // before any visible callback.
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // A fragment outside a ViewPager keeps the default hint of true, so it counts as visible
        // here unless hidden.
        if (getUserVisibleHint() && !isHidden()) {
            userVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped; onViewCreated picks up the state
        // later.
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            userVisible();
        } else {
            userInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isPrepared) {
            return;
        }
        if (hidden) {
            userInvisible();
        } else {
            userVisible();
        }
    }

    private void userVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    private void userInvisible() {
        if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    /**
     * 数据在 onFirstUserVisible 里加载，创建时不加载
     */
    @Override
    protected void initData() {
    }

    /**
     * 第一次对用户可见：加载数据
     */
    protected abstract void onFirstUserVisible();

    /**
     * 再次对用户可见
     */
    protected abstract void onUserVisible();

    /**
     * 对用户不可见
     */
    protected abstract void onUserInvisible();
}
