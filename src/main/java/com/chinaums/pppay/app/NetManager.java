/*
 * Sends every plug-in request off the main thread and delivers its outcome back on the main
 * thread. request validates the request, may show a loading dialog, and builds the body on the
 * calling thread. A cached thread pool then posts the body with post(). The parsed reply, a
 * timeout or any other failure is wrapped in a Runnable that the main-looper Handler runs after
 * closing the dialog. The three shorter overloads all end in the six-argument request, and only
 * the second sendRequest lets the caller turn the dialog off.
 */
package com.chinaums.pppay.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinaums.pppay.R;
import com.chinaums.pppay.net.NetCallback;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the plug-in's requests: the request's JSON is posted to the front server
 * (ServerConfig "front.*", path + function code), the reply is read into the response class and
 * handed to the callback on the main thread: onSuccess, onError (the response reports an error,
 * or the reply can't be had), or onTimeout.
 */
public final class NetManager implements AppModule {

    /**
     * millis becomes the read timeout only; post fixes the connect timeout at 10 seconds.
     */
    public enum TIMEOUT {
        FAST(10000), SLOW(30000), VERY_SLOW(60000);

        public final int millis;

        TIMEOUT(int millis) {
            this.millis = millis;
        }
    }

    /**
     * Created lazily, under the class lock, by the first getInstance call.
     */
    private static NetManager instance;
    /**
     * The cached pool starts a new thread when every thread is busy and reuses idle ones, so the
     * number of requests running at once has no bound.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread from whatever thread request was
     * called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    public static void request(Context context, BaseRequest2 request, TIMEOUT timeout,
            Class<? extends BaseResponse> responseClass, NetCallback callback) {
        request(context, request, timeout, responseClass, true, callback);
    }

    public static void sendRequest(Context context, BaseRequest2 request, TIMEOUT timeout,
            Class<? extends BaseResponse> responseClass, NetCallback callback) {
        request(context, request, timeout, responseClass, true, callback);
    }

    public static void sendRequest(Context context, BaseRequest2 request, TIMEOUT timeout,
            Class<? extends BaseResponse> responseClass, boolean showLoading, NetCallback callback) {
        request(context, request, timeout, responseClass, showLoading, callback);
    }

    public static void request(final Context context, final BaseRequest2 request, final TIMEOUT timeout,
            final Class<? extends BaseResponse> responseClass, final boolean showLoading,
            final NetCallback callback) {
        // A request that fails validation is reported at once, on the calling thread, before any
        // dialog is shown. It gets an empty code and a null response.
        if (!request.validate()) {
            callback.onError(context, "", context.getResources().getString(R.string.params_empty_prompt), null);
            return;
        }
        if (showLoading) {
            // Only the first element of getRequestingMsg is used as the dialog text.
            DialogUtil.showLoading(context, request.getRequestingMsg()[0], false);
        }
        // The body is built before the handoff, so field changes made to the request after this
        // call do not change what is sent.
        final String body = request.toJsonString();
        final NetManager manager = getInstance();
        manager.executor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    String json = post(request.getFunctionCode(), body, timeout.millis);
                    // Parsing sits inside the try, so a reply that cannot be parsed takes the
                    // generic error branch.
                    final BaseResponse response = BaseResponse.fromJsonString(json, responseClass);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            // hasError chooses between onError, with the server's code, message
                            // and response, and onSuccess.
                            if (response.hasError()) {
                                callback.onError(context, response.getErrorCode(), response.getErrorMsg(), response);
                            } else {
                                callback.onSuccess(context, response);
                            }
                        }
                    };
                } catch (SocketTimeoutException e) {
                    // HttpURLConnection throws SocketTimeoutException for both connect and read
                    // timeouts, so either one leads to onTimeout. This catch must stay ahead of
                    // the Exception catch, because SocketTimeoutException is a subclass and would
                    // otherwise be taken by the generic branch.
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onTimeout(context);
                        }
                    };
                } catch (final Exception e) {
                    // Any other failure lands here: a bad URL or port, a non-200 status, an I/O
                    // error or a parse error. Each is logged and reported with an empty code, the
                    // generic network message and a null response.
                    LogUtil.d("NetManager", "request failed: " + e);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(context, "", context.getResources().getString(R.string.net_request_error), null);
                        }
                    };
                }
                // Copied to a final local so the anonymous Runnable below can use it.
                final Runnable deliver = result;
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed on the main thread before the callback runs, on
                        // success, error and timeout alike.
                        if (showLoading) {
                            DialogUtil.cancelLoading();
                        }
                        deliver.run();
                    }
                });
            }
        });
    }

    private static String post(String functionCode, String body, int timeoutMillis) throws Exception {
        // The URL is built from the current environment's ServerConfig entries, with the function
        // code appended to the path. For example, path "/qmfplugin/" and code "81010014" give
        // "/qmfplugin/81010014". A missing or non-numeric port makes parseInt throw, which takes
        // the generic error branch.
        URL url = new URL(ServerConfig.getProperty2("front.scheme"), ServerConfig.getProperty2("front.host"),
                Integer.parseInt(ServerConfig.getProperty2("front.port")),
                ServerConfig.getProperty2("front.path") + functionCode);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The function code goes out as a header as well as in the path.
            conn.setRequestProperty("functionCode", functionCode);
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();
            // A non-200 status throws before the body is read, so the caller gets the generic
            // network error.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until the end of the stream.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike, so the connection is released on every path.
            conn.disconnect();
        }
    }

    /**
     * This does nothing; the instance is created by getInstance, not by this lifecycle call.
     */
    @Override
    public final void init(Context context) {
    }

    @Override
    public final void release() {
    }
}
