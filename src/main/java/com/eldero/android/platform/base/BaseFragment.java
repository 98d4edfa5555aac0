package com.eldero.android.platform.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

import org.xutils.x;

/**
 * MVP 页面的 Fragment 基类。
 * onCreateView 填充 getContentViewId() 的布局并由 xUtils 注入 @ViewInject 控件；
 * onViewCreated 里依次 setPresenter()（子类给 presenter 赋值）→ presenter 绑定页面 → initView() → initData()。
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {

    protected P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // Injects against the inflated view, since getView() is still null inside onCreateView().
        x.view().inject(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs in onViewCreated, after onCreateView() injected the controls, so initView() can use
        // them.
        setPresenter();
        // 只有实现了 Contract.View 的页面才交给 presenter
        if (presenter != null && this instanceof BaseView) {
            presenter.attachView((BaseView) this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Detaches in onDestroy, not onDestroyView, so the presenter stays attached while only the
        // view is torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 页面的布局
     */
    protected abstract int getContentViewId();

    /**
     * 设置控件，此时控件已注入、presenter 已绑定
     */
    protected abstract void initView();

    /**
     * 加载数据，在 initView() 之后调用
     */
    protected abstract void initData();

    /**
     * 子类在这里创建 presenter 并赋给 presenter
     */
    public abstract void setPresenter();
}
