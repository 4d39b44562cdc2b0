/*
 * Runs the call synchronously inside subscribe, emits its one response and completes, and
 * disposing the subscription cancels the call.
 */
package com.galdara.okrx2.observable;

import com.galdara.okgo.adapter.Call;
import com.galdara.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Runs the call on the subscribing thread and emits its response.
 */
public class CallExecuteObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    public CallExecuteObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        observer.onSubscribe(Disposables.fromAction(call::cancel));
        // Does not return until the call yields its response, on the subscribing thread.
        Response<T> response = call.execute();
        // If the subscriber disposed during the call, the result is discarded without onNext or
        // onComplete.
        if (call.isCanceled()) {
            return;
        }
        observer.onNext(response);
        observer.onComplete();
    }
}
