package com.eldero.android.platform.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * MVP 页面的 Activity 基类。
 * 页面由公共的标题栏（rootLayout 里的 mToolbar 与居中的 topTitleTv）和下面的内容区组成，
 * 内容区放子类 getContentViewId() 给出的布局；两部分的 @ViewInject 控件一起由 xUtils 注入。
 * 创建顺序：布局、注入 → setPresenter()（子类给 presenter 赋值）→ presenter 绑定页面 → initView() → initData()。
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {

    protected P presenter;

    /**
     * 标题栏所在的布局；隐藏它只留下内容区
     */
    @ViewInject(R.id.base_root_layout)
    protected LinearLayout rootLayout;

    @ViewInject(R.id.base_toolbar)
    protected Toolbar mToolbar;

    @ViewInject(R.id.base_title_tv)
    protected TextView topTitleTv;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_base_activity);
        FrameLayout contentFl = (FrameLayout) findViewById(R.id.base_content_fl);
        // The content layout must be in place before injection so the subclass's @ViewInject
        // fields inside it are found.
        getLayoutInflater().inflate(getContentViewId(), contentFl, true);
        // Fills mToolbar and topTitleTv; the toolbar listener below depends on this.
        x.view().inject(this);
        // 标题栏左侧的返回箭头
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // If the subclass leaves presenter null, attach and detach are both skipped.
        setPresenter();
        // 只有实现了 Contract.View 的页面才交给 presenter
        if (presenter != null && this instanceof BaseView) {
            presenter.attachView((BaseView) this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy() leaves the presenter's view null, so later async
        // callbacks can see the page is gone.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 内容区的布局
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
     * 子类在这里创建 presenter 并赋给 presenter；没有 presenter 的页面留空
     */
    public abstract void setPresenter();
}
