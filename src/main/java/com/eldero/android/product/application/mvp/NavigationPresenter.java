package com.eldero.android.product.application.mvp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.application.nbzw.wode.mvc.SettingBlf;

/**
 * Runs the cache work of SettingBlf for the left menu. SettingBlf answers on the handler:
 * 1 carries the size text, 789 tells that clearing has finished, after which the size is
 * computed again.
 */
public class NavigationPresenter extends BasePresenterImp<NavigationConstract.View> implements NavigationConstract.Presenter {

    private SettingBlf settingBlf;

    /**
     * The handler binds to the looper of the thread that builds the presenter, which must be the
     * main thread because handleMessage calls the view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The answer comes from another thread; after the menu is destroyed view is null.
                if (view != null) {
                    view.showCacheSize((String) msg.obj);
                }
            } else if (msg.what == 789) {
                settingBlf.initCacheSize();
            }
        }
    };

    public NavigationPresenter() {
        // SettingBlf gets the handler once, and all its answers come back through it.
        settingBlf = new SettingBlf(handler);
    }

    @Override
    public void computeCacheSize() {
        settingBlf.initCacheSize();
    }

    @Override
    public void clearCache() {
        // ClearCache is an inner class bound to this settingBlf, so its finish message reaches the
        // same handler.
        settingBlf.new ClearCache().execute();
    }
}
