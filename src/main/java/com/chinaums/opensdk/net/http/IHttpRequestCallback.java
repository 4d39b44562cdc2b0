/*
 * Receives either the HttpResponse or the exception from one HTTP call, together with a Context.
 */
package com.chinaums.opensdk.net.http;

import android.content.Context;

public interface IHttpRequestCallback {
    void onSuccess(Context context, HttpResponse response);

    void onException(Context context, Exception e);
}
