/*
 * Meant for compose() on a request stream: it subscribes on the io pool, checks each answer on a
 * new thread, throws a ServerException carrying the answer's message and code when hasError() is
 * true, and delivers items and errors on the Android main thread.
 */
package com.chinaums.dysmk.utils.immigration;

import com.chinaums.smartcity.commonlib.retrofitnet.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Like DefaultTransformerWithData for answers without a payload: the answer itself is delivered,
 * an error code becomes a ServerException.
 */
public class DefaultTransformerWithoutData<T extends BaseResponse> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(response -> {
                    if (response.hasError()) {
                        throw new ServerException(response.getErrorMsg(), response.getErrorCode());
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
