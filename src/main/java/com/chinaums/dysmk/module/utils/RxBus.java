/*
 * Process-wide event bus built on one serialized PublishSubject. Each post wraps code, uri and
 * content into an RxEventMsg and emits it. Subscribers select by class, or by an exact code and
 * uri pair. A PublishSubject does not replay, so a subscriber sees only events posted after it
 * subscribes.
 */
package com.chinaums.dysmk.module.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 使用RxJava实现的事件总线
 */
public class RxBus {
    /////////////////////////////////////////////////////////////////////////
    // 生成单例
    /////////////////////////////////////////////////////////////////////////
    private volatile static RxBus mDefaultInstance;

    private RxBus() {
    }

    /**
     * The volatile field plus the second null check inside the lock stop two racing threads from
     * each creating an instance.
     */
    public static RxBus getInstace() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    /////////////////////////////////////////////////////////////////////////
    // RxBus
    /////////////////////////////////////////////////////////////////////////
    private final Subject<Object> _bus = PublishSubject.create().toSerialized();

    /**
     * 通过code区分消息的类型
     */
    public <T> void post(int code, T content) {
        // Code-only posts carry EMPTY_URI. They are matched by toObservable(code), which filters
        // on that same empty uri.
        this.post(code, RxEventMsg.EMPTY_URI, content);
    }

    /**
     * 通过uri区分消息的类型
     */
    public <T> void post(String uri, T content) {
        // Uri-only posts carry code EMPTY (0), so they also match toObservable(0, uri).
        this.post(RxEventMsg.EMPTY, uri, content);
    }

    /**
     * 通过code和uri区分消息的类型
     */
    public <T> void post(int code, String uri, T content) {
        RxEventMsg<T> temp = new RxEventMsg<T>();
        temp.setCode(code);
        temp.setUri(uri);
        temp.setContent(content);
        this.post(temp);
    }

    /**
     * 发送泛型消息
     */
    public void post(RxEventMsg<?> msg) {
        // Because the subject was wrapped with toSerialized, post may be called from several
        // threads at once.
        _bus.onNext(msg);
    }

    /**
     * 获取可监听的被观察者消息
     */
    public Observable<Object> toObservable() {
        // Emits every object on the bus without filtering, including RxEventMsg wrappers of any
        // code or uri.
        return _bus;
    }

    /**
     * 接收指定类型的事件
     */
    public <T> Observable<T> toObservable(Class<T> clazz) {
        return _bus.ofType(clazz);
    }

    /**
     * 过滤指定code的消息
     */
    public Observable<RxEventMsg> toObservable(int code) {
        return this.toObservable(code, RxEventMsg.EMPTY_URI);
    }

    /**
     * 过滤指定uri的消息
     */
    public Observable<RxEventMsg> toObservable(String uri) {
        return this.toObservable(RxEventMsg.EMPTY, uri);
    }

    /**
     * 过滤指定code和uri的消息
     */
    public Observable<RxEventMsg> toObservable(int code, String uri) {
        // Both code and uri must match exactly. A message posted with code 5 and uri "a" does not
        // reach toObservable(5), which looks for code 5 with uri "".
        return this.toObservable(RxEventMsg.class)
                .filter(msg -> msg.getCode() == code && msg.getUri().equals(uri));
    }

    public boolean hasObservers() {
        return _bus.hasObservers();
    }
}
