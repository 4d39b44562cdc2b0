/*
 * A lazily created singleton bus on which callers post events and subscribers receive them as an
 * Observable.
 */
package com.eldero.android.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The unified login's event bus: posts (name, content) pairs.
 */
public class RxBus {
    /**
     * volatile makes the double-checked lock hand other threads a fully built instance.
     */
    private static volatile RxBus instance;
    /**
     * Serialized, so posts may come from several threads; a PublishSubject gives subscribers only
     * the events posted after they subscribe.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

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

    public <T> void post(String name, T content) {
        // Each event is an Object[2] of {name, content}, which subscribers unpack by index.
        bus.onNext(new Object[]{name, content});
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
