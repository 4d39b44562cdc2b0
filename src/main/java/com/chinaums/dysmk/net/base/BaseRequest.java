/*
 * Base request that tags every request with a fixed app name and stores the action code its
 * subclass supplies.
 */
package com.chinaums.dysmk.net.base;

import android.support.annotation.NonNull;

/**
 * 基本请求
 */

public abstract class BaseRequest extends RawRequest {
    @NonNull
    public final String appName = "DYSMK";

    @NonNull
    private String ActCode;

    protected abstract String getActCode();

    public BaseRequest() {
        // getActCode runs inside this constructor, before the subclass's own field initializers
        // have executed.
        ActCode = getActCode();
    }

}
