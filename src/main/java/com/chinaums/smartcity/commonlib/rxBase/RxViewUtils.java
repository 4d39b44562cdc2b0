package com.chinaums.smartcity.commonlib.rxBase;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxViewUtils {

    private RxViewUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Only the first click in each one-second window is passed on; later taps in that window are
     * dropped.
     */
    private static Observable<Object> throttleFirstClick(View view) {
        return RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS);
    }

    public static void click(View view, Consumer<Object> consumer) {
        // The Disposable is not kept, so the subscription lasts as long as the view emits clicks.
        throttleFirstClick(view).subscribe(consumer);
    }

    public static void longClick(View view, Consumer<Object> consumer){
        // Long clicks are not throttled.
        RxView.longClicks(view).subscribe(consumer);
    }
}
