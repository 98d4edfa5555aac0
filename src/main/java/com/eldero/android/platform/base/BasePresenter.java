package com.eldero.android.platform.base;

/**
 * MVP 中 Presenter 的接口：每个页面的 Contract.Presenter 继承它。
 * BaseActivity/BaseFragment 在 setPresenter() 之后调用 attachView，页面销毁时调用 detachView。
 */
public interface BasePresenter<V extends BaseView> {

    /**
     * Called after setPresenter() with the page, which implements BaseView.
     */
    void attachView(V view);

    /**
     * Called from the page's onDestroy when a presenter was set.
     */
    void detachView();
}
