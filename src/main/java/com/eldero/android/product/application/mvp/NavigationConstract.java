package com.eldero.android.product.application.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;

/**
 * Contract between the home's left menu (NavigationFragment) and its presenter: cache size and
 * clearing.
 */
public class NavigationConstract {

    public interface View extends BaseView {

        /**
         * Receives the cache size text, e.g. "1.50MB" or "256.00KB"; empty when nothing is cached.
         */
        void showCacheSize(String size);
    }

    public interface Presenter extends BasePresenter<View> {

        /**
         * The size comes back later through View.showCacheSize, not as a return value.
         */
        void computeCacheSize();

        /**
         * Clears the cache, then reports the new size through showCacheSize.
         */
        void clearCache();
    }
}
