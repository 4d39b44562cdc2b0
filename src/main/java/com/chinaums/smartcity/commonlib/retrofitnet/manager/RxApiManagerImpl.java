package com.chinaums.smartcity.commonlib.retrofitnet.manager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions of the requests under the tag (the screen) that made them, so that a
 * screen's requests end with it.
 */
public class RxApiManagerImpl {
    private static final RxApiManagerImpl instance = new RxApiManagerImpl();

    private final Map<Object, CompositeDisposable> maps = new HashMap<>();

    public static RxApiManagerImpl get() {
        return instance;
    }

    public synchronized void add(Object tag, Disposable disposable) {
        CompositeDisposable disposables = maps.get(tag);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            maps.put(tag, disposables);
        }
        disposables.add(disposable);
    }

    public synchronized void cancel(Object tag) {
        CompositeDisposable disposables = maps.remove(tag);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
