/*
 * Loads a URL into an ImageView through the shared ImageLoader singleton, initialising it with the
 * library's default configuration the first time it is needed.
 */
package com.eldero.android.platform.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 用Universal Image Loader加载图片（带内存、磁盘缓存）
 */
public class CacheCleaner {

    /** 加载网络图片到imageView，ImageLoader未初始化时按默认配置初始化 */
    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Uses the application context so the global configuration is not tied to the view's
            // activity.
            imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView, listener);
    }
}
