/*
 * Shows a place's address, latitude and longitude as text on the shared lbs_activity layout. The
 * static intent helper passes all values as string extras along with where the page was opened
 * from. A "push" origin adds task flags on launch and makes back press start the home activity
 * first.
 */
package com.eldero.android.product.base.traffic.lbsMap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;

/**
 * LBS资讯的普通地图页，显示地点的地址和经纬度
 */
public class LBSMapActivity extends BaseActivity {
    private String from;

    /**
     * Any of the strings may be null; initView then shows the word "null" in the location line,
     * because it joins the extras with +.
     */
    public static void intent(Context context, String latitude, String longitude, String address, String from) {
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        intent.putExtra("from", from);
        intent.setClass(context, LBSMapActivity.class);
        // 推送打开时可能不是Activity的context
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.lbs_activity;
    }

    @Override
    protected void initView() {
        topTitleTv.setText("地图");
        Intent intent = getIntent();
        // Kept in a field because onBackPressed reads it later.
        from = intent.getStringExtra("from");
        TextView addressText = (TextView) findViewById(R.id.lbs_address);
        TextView locationText = (TextView) findViewById(R.id.lbs_location);
        addressText.setText(intent.getStringExtra("address"));
        locationText.setText("纬度：" + intent.getStringExtra("latitude") + "  经度：" + intent.getStringExtra("longitude"));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    /**
     * 从推送打开的页面下面没有主界面，退出前先打开主界面
     */
    @Override
    public void onBackPressed() {
        if ("push".equals(from)) {
            Intent intent = new Intent();
            // HOME_PACKAGE_URL is used as the class name of a component in this app's own package.
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
