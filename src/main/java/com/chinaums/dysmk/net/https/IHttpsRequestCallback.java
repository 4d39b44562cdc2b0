/*
 * Callback pair: success receives an Activity and the HttpsResponse, and failure receives a
 * Context and the exception.
 */
package com.chinaums.dysmk.net.https;

import android.app.Activity;
import android.content.Context;

public interface IHttpsRequestCallback {
    void onSuccess(Activity activity, HttpsResponse response);

    void onException(Context context, Exception exception);
}
