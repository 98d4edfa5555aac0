/*
 * Shows the latitude and longitude of a place and, under them, a street view from the Tencent
 * street view SDK. Coordinates travel as double extras. initView hides the address line, prints
 * the numbers, converts them to a GeoPoint and asks the shared StreetViewShow to build the view,
 * which arrives later through onViewReturn. onDestroy releases that viewer, and a "push" origin
 * adds task flags on launch and opens the home before back closes the page.
 */
package com.eldero.android.product.base.traffic.lbsStreet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.tencent.tencentmap.streetviewsdk.StreetViewListener;
import com.tencent.tencentmap.streetviewsdk.StreetViewShow;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

/**
 * LBS资讯的街景（沉浸模式）页，显示地点的经纬度
 */
public class LBSStreetActivity extends BaseActivity {
    private String from;

    /**
     * Unlike the map page, coordinates are passed as doubles, so readers must use getDoubleExtra.
     */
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
        // Missing extras fall back to 0, so the text reads 0.0 and the street view is requested at
        // 0,0.
        locationText.setText("纬度：" + intent.getDoubleExtra("latitude", 0) + "  经度：" + intent.getDoubleExtra("longitude", 0));
        // 街景显示在经纬度下面
        final ViewGroup content = (ViewGroup) locationText.getParent();
        // GeoPoint takes integer microdegrees: a latitude of 29.875 becomes 29875000, and the cast
        // drops any fraction beyond six places toward zero.
        GeoPoint point = new GeoPoint((int) (intent.getDoubleExtra("latitude", 0) * 1E6), (int) (intent.getDoubleExtra("longitude", 0) * 1E6));
        StreetViewShow.getInstance().showStreetView(this, point, 100, new StreetViewListener() {
            @Override
            public void onViewReturn(View view) {
                // The view is added after the existing children of the content group and asks to
                // fill it.
                content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onNetError() {
                // Network, data and authorization failures all end in the same toast and leave the
                // page without a street view.
                ToastUtils.showShort("街景加载失败");
            }

            @Override
            public void onDataError() {
                ToastUtils.showShort("街景加载失败");
            }

            @Override
            public void onAuthFail() {
                ToastUtils.showShort("街景加载失败");
            }

            @Override
            public ItemizedOverlay getOverlay() {
                return null;
            }

            @Override
            public void onLoaded() {
            }
        }, 0f, 0f);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the viewer started in initView is released while the
        // activity still exists.
        StreetViewShow.getInstance().destory();
        super.onDestroy();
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
