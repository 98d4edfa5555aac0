/*
 * Watches connectivity broadcasts while the service lives and reports each one as connected or
 * not. A client binds, calls getService on MsgBinder and registers a listener. After that, every
 * CONNECTIVITY_ACTION broadcast calls GetState with the result of NetworkUtils.isConnected. The
 * receiver is registered on the application context in onCreate and removed from that same context
 * in onDestroy.
 */
package com.eldero.android.product.application.control.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

import com.eldero.android.platform.utils.NetworkUtils;

/**
 * 网络服务类
 *
 */
public class NetworkStateService extends Service {
    private NetworkInfo networkInfo;
    private ConnectivityManager connectivityManager;
    /**
     * Holds one listener; a later setter call replaces it, and null stops callbacks.
     */
    private GetConnectStateListener mgetConnectStateListener;


    //Activity和Service直接的接口
    public interface GetConnectStateListener {
        void GetState(boolean isConnect);
    }

    public void setGetConnectStateListener(GetConnectStateListener getConnectStateListener) {
        this.mgetConnectStateListener = getConnectStateListener;
    }

    /**
     * One binder instance is returned for every bind, so all clients reach the same service
     * object.
     */
    public final IBinder mBinder = new MsgBinder();

    //自定义的IBinder实现类，用于Activity与其绑定时获取当前的Service对象
    public class MsgBinder extends Binder {
        public NetworkStateService getService() {
            return NetworkStateService.this;
        }
    }

    //当Activity与Service成功绑定时回调
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter intentFilter = new IntentFilter();
        //设置接收广播的类型
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registered on the application context, so onDestroy must unregister from the application
        // context too.
        getApplicationContext().registerReceiver(mbroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before a listener is set are dropped, not queued.
            if (mgetConnectStateListener != null) {
                if (!NetworkUtils.isConnected(context)) {
                    mgetConnectStateListener.GetState(false);
                } else {
                    mgetConnectStateListener.GetState(true);
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is why this pairs with onCreate.
        getApplicationContext().unregisterReceiver(mbroadcastReceiver);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the base class result for started starts.
        return super.onStartCommand(intent, flags, startId);
    }
}
