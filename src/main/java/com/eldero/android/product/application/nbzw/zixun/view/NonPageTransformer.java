/*
 * Page transformer that ignores the scroll position and sets every page's horizontal scale to
 * 0.999; INSTANCE is one shared object for passing to a ViewPager.
 */
package com.eldero.android.product.application.nbzw.zixun.view;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {
  public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

  @TargetApi(11)
  @Override public void transformPage(View view, float position) {
    view.setScaleX(0.999f);
  }
}
