/*
 * Immutable pair of tag and payload that RxBus emits and filters by tag.
 */
package com.eldero.android.platform.rxutils;

/**
 * RxBus 上传递的一条事件：tag 区分事件种类，content 是随事件带的数据（可以为 null）。
 */
public class RxEventMsg {

    public final String tag;

    public final Object content;

    public RxEventMsg(String tag, Object content) {
        this.tag = tag;
        this.content = content;
    }
}
