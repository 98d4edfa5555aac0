/*
 * Callback type through which the gallery adapter reports each newly shown page.
 */
package com.eldero.android.platform.thirdgit.photoView.galleryWidget;

/**
 * 图片浏览的回调
 */
public class GalleryListeners {

    /**
     * 当前显示的图片变化
     */
    public interface OnPageChangeListener {
        void onPageSelected(int pos);
    }
}
