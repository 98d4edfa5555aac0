/*
 * Fixes the order in which every product screen sets itself up. After the platform onCreate it
 * records the screen, creates the handler, runs xUtils injection and then calls six empty hooks in
 * a set order. Because injection comes first, layout and injected views are ready when initWidget
 * runs. The handler already exists for any hook that posts a message.
 */
package com.eldero.android.product;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import org.xutils.x;

/**
 * 产品页面的 Activity 基类。
 * onCreate 里先由 xUtils 注入（类上有 @ContentView 时也在这里设置布局；
 * 也可以在 super.onCreate 之前自己 setContentView），然后依次调用：
 * initIntentData() → prepareParams() → initParams()（取参数）→ initWidget() → initView()（设置控件）→ initData()（加载数据）。
 * 子类按需覆盖其中几个；initIntentData/initParams/initView 是较早页面用的名字。
 * handler 把消息交给 handleMessage(Message)。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 最近创建的页面
     */
    public static Context context;

    /**
     * 默认把消息交给本页面的 handleMessage；子类可以换成自己的 Handler
     */
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every new screen overwrites this, so it points to the most recently created one.
        context = this;
        // Created in onCreate on the main thread, so messages are handled on the UI thread.
        handler = new MyHandler(this);
        // Injected views need a layout in place. That is why screens without @ContentView call
        // setContentView before super.onCreate.
        x.view().inject(this);
        initIntentData();
        prepareParams();
        initParams();
        initWidget();
        initView();
        initData();
    }

    /**
     * 读取上个页面传来的参数
     */
    public void initIntentData() {
    }

    /**
     * 准备参数，如获取上个页面传递的参数
     */
    public void prepareParams() {
    }

    public void initParams() {
    }

    /**
     * 初始化控件
     */
    public void initWidget() {
    }

    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 读取附加数据；由需要的页面自己调用
     */
    public void loadExtras() {
    }

    /**
     * 处理 handler 收到的消息
     */
    public void handleMessage(Message msg) {
    }

    /**
     * 把消息交给页面的 handleMessage；只弱引用页面，页面销毁后消息被丢弃
     */
    public static class MyHandler extends Handler {

        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
}
