/*
 * Lazily created singleton that carries tagged events over one shared subject; each toObservable
 * filters that stream by tag.
 */
package com.eldero.android.platform.rxutils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的事件总线（单例）。
 * post(tag, content) 发出一条 RxEventMsg；toObservable(tag) 只收到同一 tag 的事件，
 * 且只收到订阅之后发出的事件。事件在 post 所在的线程上交给订阅者。
 */
public class RxBus {

    /**
     * volatile makes the double-checked locking in getInstace publish a fully built instance.
     */
    private static volatile RxBus instance;

    /**
     * Serialized so posts from several threads reach subscribers one at a time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstace() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(String tag, Object content) {
        bus.onNext(new RxEventMsg(tag, content));
    }

    public Observable<RxEventMsg> toObservable(String tag) {
        // tag must not be null here; messages posted with a null tag never match.
        return bus.ofType(RxEventMsg.class).filter(msg -> tag.equals(msg.tag));
    }
}
