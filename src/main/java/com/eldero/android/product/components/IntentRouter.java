/*
 * Turns one information item into an Intent that opens its second-level page address in
 * NBWebViewActivity, passing the URL, a page title and the caller's source as extras.
 */
package com.eldero.android.product.components;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.components.base.info.model.InfoEntity;

/**
 * 由一条信息生成打开它的页面的 Intent：信息的二级页面地址在网页中打开。
 */
public class IntentRouter {

    /**
     * @param title 页面标题，空时用信息标题
     * @param from  来源，传给网页页面
     * @return 信息没有地址时返回 null
     */
    public static Intent createIntent(Context context, InfoEntity entity, String title, String from) {
        // A null entity, or a URL that is null or "", yields null, so callers must check the
        // result before starting an activity.
        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
            return null;
        }
        Intent intent = new Intent(context, NBWebViewActivity.class);
        intent.putExtra("URL", entity.getUrl());
        // A null or empty title argument falls back to the entity's own title text.
        intent.putExtra("TITLE", TextUtils.isEmpty(title) ? entity.getTitleText() : title);
        intent.putExtra("from", from);
        return intent;
    }
}
