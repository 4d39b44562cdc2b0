/*
 * Static helpers for view clicks and for failing a reactive chain with an ApiException; the class
 * cannot be instantiated.
 */
package com.chinaums.cscanb.common;

import android.view.View;

import com.galdara.netconnect.exception.ApiException;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxViewUtils {
    private RxViewUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Only the first click in each one-second window is passed on.
     */
    public static void click(View view, Consumer<Object> consumer) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(consumer);
    }

    /**
     * Returns a Flowable that emits no items and fails at once with an ApiException carrying msg.
     */
    public static <T> Flowable<T> createErrorFlowable(String msg) {
        return Flowable.error(new ApiException(msg));
    }
}
