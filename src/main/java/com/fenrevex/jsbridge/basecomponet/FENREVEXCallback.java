package com.fenrevex.jsbridge.basecomponet;

/**
 * Callers should expect one of the two methods per request; the default proxy in
 * FENREVEXPublicApiHelper reports unregistered APIs through onError.
 */
public abstract class FENREVEXCallback {
    /**
     * @param jsonStr 执行结果，返回json 字符串
     */
    public abstract void onResponse(String jsonStr);


    /**
     * @param error 错误信息
     */
    public abstract void onError(String error);

}
