package com.eldero.android.product.application.nbzw.zixun.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner pages beside the current one are drawn smaller: the scale falls linearly from 1 at the
 * centre to MIN_SCALE one page away, and each side page shrinks toward the current page.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    public ScaleInTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        // Clamped so pages more than one width away stay at MIN_SCALE instead of shrinking
        // further.
        float distance = Math.min(1f, Math.abs(position));
        // Example: position 0.5 gives distance 0.5 and scale 1 - 0.5 * 0.15 = 0.925.
        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // A page left of the current one shrinks toward its right edge, a page on the right toward
        // its left edge, so the gaps between the pages stay even.
        if (position < 0) {
            page.setPivotX(width * (0.5f + 0.5f * distance));
        } else {
            page.setPivotX(width * (0.5f - 0.5f * distance));
        }
    }
}
