/*
 * RxJava transformer meant for compose on Flowable<BaseResponse> network calls. Each response is
 * flat-mapped either to an error Flowable carrying an ApiException (null response or response with
 * an error) or to a one-item Flowable. Subscription then moves to the io scheduler, and results
 * arrive on the Android main thread. Subscribers see only successful responses in onNext and
 * failures in onError, never both for one response.
 */
package com.galdara.inputpasswdlib.net;

import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 设置统一网络访问返回的处理器
 */
public class ResponseTransformer implements FlowableTransformer<BaseResponse, BaseResponse> {

    @Override
    public Publisher<BaseResponse> apply(Flowable<BaseResponse> upstream) {
        // Validation runs before the thread switch; subscribeOn still moves the whole upstream
        // call onto io.
        return upstream
                .flatMap(new ResponseMapTransformer())
                .compose(rxSchedulerHelper());
    }

    /**
     * 切换线程
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                // subscribeOn runs the source on the io pool, and observeOn delivers onNext and
                // onError on the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * 统一处理返回状态，任何非成功的返回码，都会响应到error函数
     * 成功或错误返回只会二选一，不会重复
     */
    public static class ResponseMapTransformer implements Function<BaseResponse, Publisher<BaseResponse>> {
        @Override
        public Publisher<BaseResponse> apply(final BaseResponse response) {
            if (null == response) {
                return Flowable.error(new ApiException("网络返回数据为空"));
            }

            if (response.hasError()) {
                // The server's error text becomes the exception message that onError receives.
                return Flowable.error(new ApiException(response.getErrorMsg()));
            }

            // Emits the single response and completes, which behaves like Flowable.just. BUFFER
            // holds the item until downstream requests it.
            return Flowable.create(new FlowableOnSubscribe<BaseResponse>() {
                @Override
                public void subscribe(FlowableEmitter<BaseResponse> emitter) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }, BackpressureStrategy.BUFFER);
        }
    }

}
