/*
 * Base for xUtils result handlers: onStart and onLoading do nothing unless overridden, and
 * subclasses must handle success and failure.
 */
package com.dorsaza.xutils.http.callback;

import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.ResponseInfo;

/** xUtils' result handler, called on the main thread. */
public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
