package com.eldero.android.platform.base;

/**
 * Presenter 的基类：持有当前绑定的 view。
 * 页面销毁后 view 为 null，所以异步回调里使用 view 之前要先判断。
 */
public class BasePresenterImp<V extends BaseView> implements BasePresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        // Replaces any view attached earlier.
        this.view = view;
    }

    @Override
    public void detachView() {
        // view stays null until attachView() is called again.
        this.view = null;
    }
}
