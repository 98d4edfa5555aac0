/*
 * Shrinks and tilts ViewPager pages as they leave the center: scale falls with distance down to a
 * floor of 0.85, and Y rotation grows 10 degrees per page of distance, positive to the left and
 * negative to the right.
 */
package com.eldero.android.product.application.nbzw.zixun.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 旋转个性化主页Content
 */
public class RotationPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    public RotationPageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        // For example, position 0.1 gives scale 0.9 and rotation -1, position 0.3 already hits the
        // floor with scale 0.85 and rotation -3, and position -2 gives 0.85 and rotation 20.
        float scaleFactor = Math.max(0.85f, 1.0F - Math.abs(position));
        float rotate = Math.abs(position) * 10.0f;
        if (position <= -1.0F) {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
            page.setRotationY(rotate);
        } else if (position < 0.0F) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(rotate);
        } else if (position >= 0.0F && position < 1.0F) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);
        } else if (position >= 1.0F) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);
        }

    }

}
