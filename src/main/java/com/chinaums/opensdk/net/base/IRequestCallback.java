/*
 * Four outcome callbacks, each given a Context. Success and business errors carry the response;
 * network errors carry an HTTP status code instead.
 */
package com.chinaums.opensdk.net.base;

import android.content.Context;

/**
 * 服务端请求回调
 */
public interface IRequestCallback {

    void onSuccess(Context context, BaseResponse response);

    void onError(Context context, String errCode, String errInfo, BaseResponse response);

    void onTimeout(Context context);

    void onNetError(Context context, String errCode, String errInfo, int statusCode);
}
