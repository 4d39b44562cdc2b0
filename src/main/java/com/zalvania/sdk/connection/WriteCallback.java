package com.zalvania.sdk.connection;

import com.zalvania.sdk.BRTThrowable;

/** The outcome of one characteristic write. */
public interface WriteCallback {
    void onSuccess();

    void onError(BRTThrowable throwable);
}
