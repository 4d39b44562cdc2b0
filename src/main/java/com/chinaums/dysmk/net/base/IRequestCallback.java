/*
 * Result callback for requests; the error and timeout paths also receive an error code and message
 * alongside the response.
 */
package com.chinaums.dysmk.net.base;

import com.chinaums.dysmk.net.BaseResponse;

public interface IRequestCallback {
    void onSuccess(BaseResponse response);

    void onError(BaseResponse response, String errCode, String errMsg);

    void onTimeOut(BaseResponse response, String errCode, String errMsg);
}
