package com.eldero.android.product.base.traffic.lbsStreet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;

/**
 * LBS资讯的街景（沉浸模式）页，显示地点的经纬度
 */
public class LBSStreetActivity extends BaseActivity {
    private String from;

    public static void intent(Context context, double latitude, double longitude, String from) {
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("from", from);
        intent.setClass(context, LBSStreetActivity.class);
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
        topTitleTv.setText("街景");
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        findViewById(R.id.lbs_address).setVisibility(View.GONE);
        TextView locationText = (TextView) findViewById(R.id.lbs_location);
        locationText.setText("纬度：" + intent.getDoubleExtra("latitude", 0) + "  经度：" + intent.getDoubleExtra("longitude", 0));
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
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
