/*
 * Holds what RequestQueue needs from a request: method, URL, headers, body, retry policy and a
 * cancel flag; subclasses supply parsing through parseNetworkResponse. RequestQueue calls getBody,
 * getHeaders and parseNetworkResponse on a worker thread, and deliverResponse or deliverError on
 * the main thread.
 */
package com.chinaums.dysmk.net.volley;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

/**
 * A request of the queue; subclasses give the body, the headers and how an answer is parsed.
 */
public abstract class AbsVolleyRequest<T> {
    protected int mMethod;
    protected String mUrl;
    protected Response.Listener<T> mListener;
    protected Object mTag;
    protected String mIdentifier;
    protected int mDefaultTrafficStatsTag;
    private DefaultRetryPolicy mRetryPolicy;
    /**
     * Volatile because cancelAll can set it on one thread while the main thread reads it just
     * before delivery.
     */
    private volatile boolean mCanceled;
    private static long sCounter;

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Object getTag() {
        return mTag;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    /**
     * A null policy, which is the default, makes RequestQueue use a 30000 ms timeout and try only
     * once.
     */
    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public byte[] getPostBody() {
        return null;
    }

    public byte[] getBody() {
        return getPostBody();
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    void deliverError(VolleyError error) {
        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }

    /**
     * Synchronized so that concurrent callers each get a distinct counter value. For example,
     * method 1 and URL u give "1:u:<millis>:0" on the first call.
     */
    protected static synchronized String createIdentifier(int method, String url) {
        return method + ":" + url + ":" + System.currentTimeMillis() + ":" + (sCounter++);
    }

    protected static int findDefaultTrafficStatsTag(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host != null) {
                return host.hashCode();
            }
        }
        // Returned for an empty URL or for one whose host cannot be found.
        return 0;
    }
}
