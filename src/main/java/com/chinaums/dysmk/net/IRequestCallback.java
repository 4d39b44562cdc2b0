package com.chinaums.dysmk.net;

import android.content.Context;

/**
 * 网络请求回调 （json与javabean转化后）
 */
public interface IRequestCallback {

    /**
     * 数据接受正确的回调函数
     */
    void onSuccess(Context context, com.chinaums.dysmk.net.base.BaseResponse root);

    /**
     * 数据接受错误的回调函数
     */
    void onError(Context context, String code, String msg, com.chinaums.dysmk.net.base.BaseResponse root);

    /**
     * 网络超时的回调函数
     */
    void onTimeout(Context context);

    /**
     * 服务器错误
     * 服务器错误, 如404, 500等
     */
    void onNetError(Context context, String code, String msg, int statusCode);
}
