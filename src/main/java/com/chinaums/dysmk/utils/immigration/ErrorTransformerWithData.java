/*
 * Maps each HttpResponse to its data field. It sets no schedulers, so the check runs on whatever
 * thread upstream emits on, and an error code ends the stream with a ServerException.
 */
package com.chinaums.dysmk.utils.immigration;

import com.chinaums.smartcity.commonlib.retrofitnet.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Turns an answer with an error code into a ServerException, and a good one into its data.
 */
public class ErrorTransformerWithData<T> implements ObservableTransformer<HttpResponse<T>, T> {

    /**
     * A new instance on each call; the transformer keeps no state, so instances are
     * interchangeable.
     */
    public static <T> ErrorTransformerWithData<T> getInstance() {
        return new ErrorTransformerWithData<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
        return upstream.map(response -> {
            if (response == null) {
                // An empty answer is reported with the code "-1".
                throw new ServerException("empty response", "-1");
            }
            if (response.hasError()) {
                throw new ServerException(response.getErrorMsg(), response.getErrorCode());
            }
            return response.data;
        });
    }
}
