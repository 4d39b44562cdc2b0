/*
 * Callbacks for raw network exchanges; each receives the BaseNetResponse for success, error or
 * timeout.
 */
package com.chinaums.dysmk.net.base;

public interface INetRequestCallback {
    void onSuccess(BaseNetResponse response);

    void onError(BaseNetResponse response);

    void onTimeOut(BaseNetResponse response);
}
