/*
 * Wraps a raw HTTP exchange in the project's request base class. The constructors fill in the
 * method, URL, tag, listener, identifier and retry policy, and a byte array serves as the body.
 * The parsed result is the network response itself, plus cache data taken from its headers.
 */
package com.chinaums.dysmk.net.base;

import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.Timeout;
import com.chinaums.dysmk.net.volley.AbsVolleyRequest;
import com.chinaums.dysmk.net.volley.DefaultRetryPolicy;
import com.chinaums.dysmk.net.volley.NetworkResponse;
import com.chinaums.dysmk.net.volley.Response;
import com.chinaums.dysmk.net.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class BaseNetRequst extends AbsVolleyRequest<NetworkResponse> {

    private HashMap<String, String> heads;
    private byte[] payload;

    /**
     * The shorter constructors chain down: first no tag, then method 1, then the normal timeout
     * with zero retries.
     */
    public BaseNetRequst(String url, Response.Listener<NetworkResponse> listener) {
        this(null, url, listener);
    }

    public BaseNetRequst(RequestTag tag, String url, Response.Listener<NetworkResponse> listener) {
        this(1, url, tag, listener);
    }

    public BaseNetRequst(int method, String url, RequestTag tag, Response.Listener<NetworkResponse> listener) {
        this(method, url, Timeout.NORMAL.getValue(), 0, tag, listener);
    }

    public BaseNetRequst(int method, String url, int timeout, int maxRetries, RequestTag tag, Response.Listener<NetworkResponse> listener) {
        heads = new HashMap<>();

        mMethod = method;
        mUrl = url;
        mListener = listener;
        mTag = tag;

        // The identifier is derived from the method and URL at construction; setUrl later changes
        // the URL but not this identifier.
        mIdentifier = createIdentifier(method, url);

        // The policy's timeout is the timeout argument, with zero retries and a backoff multiplier
        // of 1.0.
        setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0F));

        mDefaultTrafficStatsTag = findDefaultTrafficStatsTag(url);
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * getPostBody and getBody both return this same array; if it was never set, both return null.
     */
    public void setPostBody(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public byte[] getPostBody() {
        return payload;
    }

    @Override
    public byte[] getBody() {
        return payload;
    }

    /**
     * Returns the same map on every call; nothing in this class adds entries, so it is empty
     * unless a caller puts headers into it.
     */
    @Override
    public Map<String, String> getHeaders() {

        return heads;
    }

    /**
     * No decoding happens here; the listener receives the NetworkResponse object unchanged.
     */
    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

}
