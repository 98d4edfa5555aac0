/*
 * Hosts a WebviewFragment in the wrap_activity container and gives it the URL, title and two flag
 * strings read from the starting intent. Back presses go to the page history first. When none is
 * left, a screen opened from a push also starts the home screen named by
 * BaseConfig.HOME_PACKAGE_URL before it closes.
 */
package com.eldero.android.product.application.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;

/**
 * 打开网页的Activity，网页由WebviewFragment承载。
 * 参数：URL 地址，TITLE 标题，ISGOBACK "1"点击返回直接退出，TOP_TYOE "1"不显示标题栏，from 来源（push时返回进入主界面）
 */
public class NBWebViewActivity extends BaseActivity {
    private WebviewFragment webviewFragment;
    private String from;

    /**
     * Does not set from, so screens opened this way simply close on back. The key TOP_TYOE is
     * written and read with this exact spelling.
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String toptype) {
        Intent intent = new Intent();
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISGOBACK", isgoback);
        intent.putExtra("TOP_TYOE", toptype);
        intent.setClass(activity, NBWebViewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initView() {
        // 标题栏由fragment自己显示
        rootLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        String title = intent.getStringExtra("TITLE");
        String isgoback = intent.getStringExtra("ISGOBACK");
        String toptype = intent.getStringExtra("TOP_TYOE");
        // Null when the caller did not set it; only the value push changes how back works.
        from = intent.getStringExtra("from");
        webviewFragment = WebviewFragment.newInstance(url, title, isgoback, toptype);
        // replace removes whatever fragment wrap_fl held, so only one web fragment sits in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap_fl, webviewFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    /**
     * 网页能后退时先后退；从推送打开的页面下面没有主界面，退出前先打开主界面
     */
    @Override
    public void onBackPressed() {
        // goBack returning true means the fragment handled the press itself.
        if (webviewFragment != null && webviewFragment.goBack()) {
            return;
        }
        if ("push".equals(from)) {
            Intent intent = new Intent();
            // The component is built from this app's package name and the class name held in
            // BaseConfig.HOME_PACKAGE_URL.
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        // Still finishes this screen after starting the home screen.
        super.onBackPressed();
    }
}
