/*
 * Turns a stream of HttpResponse<T> into T: the request runs on the io scheduler,
 * ErrorTransformerWithData converts errors on a new thread, and subscribers receive results on the
 * Android main thread.
 */
package com.chinaums.dysmk.utils.immigration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultTransformerWithData<T> implements ObservableTransformer<HttpResponse<T>,T> {

    @Override
    public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())       // 事件开始在io线程
                .observeOn(Schedulers.newThread())    // 预备发回监听器的线程在新线程
                .compose(ErrorTransformerWithData.<T>getInstance())    // 错误统一转化
                .observeOn(AndroidSchedulers.mainThread()); // 监听器将会被运行在ui线程
    }
}
