/*
 * Splits fragment setup into four abstract steps. getInflatView supplies the view during
 * onCreateView. Once the host activity is created, the other three run in a fixed order:
 * parameters are read before views are looked up, and views exist before data is loaded.
 */
package com.eldero.android.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 由子类自己填充布局的 Fragment 基类：getInflatView 给出页面，
 * onActivityCreated 里依次调用 prepareParams() → findViewById() → initData()。
 */
public abstract class BaseInflatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getInflatView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned the layout, so findViewById can look up views
        // through getView().
        prepareParams();
        findViewById();
        initData();
    }

    /**
     * 填充并返回页面的布局
     */
    protected abstract View getInflatView(LayoutInflater inflater, ViewGroup container);

    /**
     * 准备参数，如获取传入的参数
     */
    protected abstract void prepareParams();

    /**
     * 查找控件、设置监听
     */
    protected abstract void findViewById();

    /**
     * 初始化数据
     */
    protected abstract void initData();
}
