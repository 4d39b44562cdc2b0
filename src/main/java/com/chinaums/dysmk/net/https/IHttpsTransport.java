/*
 * Contract for a transport that runs an HttpsRequest and returns the filled HttpsResponse or
 * throws, with progress reported through IProgressUpdate.
 */
package com.chinaums.dysmk.net.https;

import android.content.Context;

import com.chinaums.dysmk.net.IProgressUpdate;

public abstract interface IHttpsTransport {
    public abstract HttpsResponse doHttpRequest(Context paramContext, HttpsRequest paramHttpsRequest, boolean paramBoolean, int paramInt, IProgressUpdate paramIProgressUpdate)
            throws Exception;
}
