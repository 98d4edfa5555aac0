package com.eldero.android.platform.base;

/**
 * MVP 中 View 的标记接口：每个页面的 Contract.View 继承它，
 * 实现它的 Activity/Fragment 在创建时被交给自己的 presenter。
 */
public interface BaseView {
}
