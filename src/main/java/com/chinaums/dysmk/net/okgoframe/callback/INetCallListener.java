/*
 * Contract the network layer uses to report an outcome: a parsed success, a server-side error with
 * its code and response, a transport error with an HTTP-style status, or a timeout.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import android.content.Context;

import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 回调时，各错误码的提示信息
 */
public interface INetCallListener<T extends BaseResponse> {

    void onSuccess(Context context, T t);

    void onError(Context context, String messageCode, String msg, T resp);

    void onNetError(Context context, String messageCode, String msg, int status);

    void onTimeout(Context context);
}
