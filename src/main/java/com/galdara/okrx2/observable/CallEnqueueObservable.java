/*
 * Emits a call's single response to each subscriber from the callback that call.execute invokes,
 * then completes, and disposing the subscription cancels the call.
 */
package com.galdara.okrx2.observable;

import com.galdara.okgo.adapter.Call;
import com.galdara.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Runs the call on OkHttp's threads and emits its response from there.
 */
public class CallEnqueueObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    public CallEnqueueObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(final Observer<? super Response<T>> observer) {
        // The disposable is handed over before the call starts, so a subscriber can cancel before
        // any response arrives.
        observer.onSubscribe(Disposables.fromAction(call::cancel));
        call.execute(response -> {
            // A response that arrives after cancellation is dropped, and neither onNext nor
            // onComplete is sent.
            if (call.isCanceled()) {
                return;
            }
            observer.onNext(response);
            observer.onComplete();
        });
    }
}
