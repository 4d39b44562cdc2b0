/*
 * Keeps one shared Volley-style request queue and sends HTTP requests through it. addRequest
 * builds a BaseNetRequst with an MListener, merges in the caller's headers, adds the default
 * User-Agent and enqueues the request. MListener turns each reply or error into a BaseNetResponse
 * and hands it to the caller's INetRequestCallback. cancleAll cancels everything queued under one
 * RequestTag.
 */
package com.chinaums.dysmk.net.manager;

import android.text.TextUtils;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.Timeout;
import com.chinaums.dysmk.net.base.BaseNetRequst;
import com.chinaums.dysmk.net.base.BaseNetResponse;
import com.chinaums.dysmk.net.base.INetRequestCallback;
import com.chinaums.dysmk.net.volley.NetworkResponse;
import com.chinaums.dysmk.net.volley.RequestQueue;
import com.chinaums.dysmk.net.volley.Response;
import com.chinaums.dysmk.net.volley.VolleyError;
import com.chinaums.dysmk.net.volley.toolbox.Volley;
import com.chinaums.opensdk.manager.OpenEnvManager;

import java.util.HashMap;

/**
 * 描述：网络连接
 *
 */
public class RequestConnection {
    /**
     * Created eagerly when the class loads, so MyApplication.getInstance() must already return the
     * application by the first use of RequestConnection.
     */
    private static RequestConnection sInstance = new RequestConnection();

    /**
     * Static, but assigned in the private constructor; the single eager instance means it is
     * created once.
     */
    private static RequestQueue mRequestQueue;

    /**
     * GET and POST are the values callers pass as the method argument of addRequest.
     */
    public static int GET  = 0 ;
    public static int POST = 1 ;

    private RequestConnection() {
        mRequestQueue = Volley.newRequestQueue(MyApplication.getInstance());
    }

    public static RequestConnection getInstance() {
        return sInstance;
    }

    private void start(BaseNetRequst request) {
        mRequestQueue.add(addDefaultHeads(request));
    }

    /**
     * The timeout is used twice: it goes to the request, and MListener compares it with elapsed
     * network time to tell a timeout from other errors.
     */
    public void addRequest(String url, int method, byte[] body, HashMap<String, String> heads, int retryNum, int timeout, INetRequestCallback callback, RequestTag tag) {
        BaseNetRequst request = new BaseNetRequst(method, url, timeout, retryNum, tag, new MListener(callback, timeout));
        request.setPostBody(body);
        // Caller headers go in before the defaults, so a non-empty User-Agent from OpenEnvManager
        // replaces any User-Agent the caller supplied.
        if (heads != null && heads.size() > 0) {
            request.getHeaders().putAll(heads);
        }
        start(addDefaultHeads(request));
    }

    private BaseNetRequst addDefaultHeads(BaseNetRequst request) {
        String userAgent = OpenEnvManager.getNetUserAgent();
        if(!TextUtils.isEmpty(userAgent)){
            request.getHeaders().put("User-Agent", userAgent);
        }
        return request;
    }

    /**
     * The isCanceled check means a tag is cancelled and its queued requests dropped only on the
     * first call; a null tag does nothing.
     */
    public void cancleAll(RequestTag tag) {
        if (tag != null && !tag.isCanceled()) {
            tag.cancel();
            mRequestQueue.cancelAll(tag);
        }
    }

    class MListener implements Response.Listener<NetworkResponse> {

        INetRequestCallback netCallBack;
        int timeOut = Timeout.NORMAL.getValue();

        public MListener(INetRequestCallback netCallBack) {
            this.netCallBack = netCallBack;
        }

        public MListener(INetRequestCallback netCallBack, int timeOut) {
            this.netCallBack = netCallBack;
            this.timeOut = timeOut;
        }


        /**
         * A null response, as an error without a network response gives, yields a BaseNetResponse
         * with its default status and no payload or headers.
         */
        private BaseNetResponse getNetworkResponse(NetworkResponse response) {

            BaseNetResponse resp = new BaseNetResponse();
            if (response != null) {
                resp.status = response.statusCode;
                resp.payload = response.data;
                resp.headers = response.headers;
            }
            return resp;
        }


        @Override
        public void onResponse(NetworkResponse response) {
            netCallBack.onSuccess(getNetworkResponse(response));
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Example: with timeOut 30000, an error after 30500 ms of network time goes to
            // onTimeOut, while one after 1200 ms goes to onError.
            if (timeOut <= error.getNetworkTimeMs()) {
                netCallBack.onTimeOut(getNetworkResponse(error.networkResponse));
            } else {
                netCallBack.onError(getNetworkResponse(error.networkResponse));
            }

        }
    }
}
