package com.eldero.android.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

import org.xutils.x;

/**
 * 简单的 Fragment 基类：onCreateView 按类上的 @ContentView 填充布局并注入 @ViewInject 控件和 @Event 事件。
 * 没有 @ContentView 的子类自己覆盖 onCreateView 填充布局；订阅可用 bindToLifecycle() 随生命周期解除。初始化步骤由子类自己在 onActivityCreated 等处调用。
 */
public class BaseSimpleFragment extends RxFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and binds @ViewInject fields and @Event handlers
        // in one call.
        return x.view().inject(this, inflater, container);
    }
}
