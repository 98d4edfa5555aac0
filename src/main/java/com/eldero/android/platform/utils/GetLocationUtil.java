/*
 * Runs an AMap location fix and reports the city to the caller's Handler. The outer object owns
 * the handler and listener; the inner LocClient owns the AMap client and is started and stopped by
 * the caller. Results arrive as Messages on the handler's thread.
 */
package com.eldero.android.platform.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.xutils.x;

/**
 * 定位当前城市：定位结果发给handler，成功 what=456（data里有"city"），失败 what=123。由调用者 mLocClient.start() 开始、mLocClient.stop() 结束。
 */
public class GetLocationUtil {

    public LocClient mLocClient;
    private Handler mHandler;

    public GetLocationUtil(Handler handler) {
        mHandler = handler;
        // Field initialisers run before this body, so locationListener already exists when
        // LocClient's constructor registers it.
        mLocClient = new LocClient();
    }

    /** 定位客户端 */
    public class LocClient {
        private AMapLocationClient client;

        LocClient() {
            client = new AMapLocationClient(x.app());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // With once-location set, each start() yields a single result.
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(locationListener);
        }

        public void start() {
            client.startLocation();
        }

        public void stop() {
            client.stopLocation();
        }

        public boolean isStarted() {
            return client.isStarted();
        }
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            Message message = new Message();
            // Error code 0 is AMap's success value; a null location is treated as failure.
            if (location != null && location.getErrorCode() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("city", location.getCity());
                message.what = 456;
                message.setData(bundle);
            } else {
                message.what = 123;
            }
            mHandler.sendMessage(message);
        }
    };
}
