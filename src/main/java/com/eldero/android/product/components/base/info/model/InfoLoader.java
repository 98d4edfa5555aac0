/*
 * Holds the context and handler that list loading reports through, and defines the message code
 * that asks a page to open one item.
 */
package com.eldero.android.product.components.base.info.model;

import android.content.Context;
import android.os.Handler;

/**
 * 信息列表的加载器，结果通过 handler 发回页面；JUMP_MESSAGE 是要求页面跳转到某条信息的消息（obj 为 InfoEntity）。
 */
public class InfoLoader {

    /** 跳转到信息详情的消息 */
    public static final int JUMP_MESSAGE = 10001;

    private Context context;
    private Handler handler;

    public InfoLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
