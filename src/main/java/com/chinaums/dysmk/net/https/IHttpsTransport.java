/*
 * Declares one method that sends an HttpsRequest and returns its HttpsResponse, reporting progress
 * through IProgressUpdate.
 */
package com.chinaums.dysmk.net.https;

import android.content.Context;

import com.chinaums.dysmk.net.IProgressUpdate;

public abstract interface IHttpsTransport {
    public abstract HttpsResponse doHttpRequest(Context context, HttpsRequest request, boolean paramBoolean, int timeout, IProgressUpdate progressUpdate)
            throws Exception;
}
