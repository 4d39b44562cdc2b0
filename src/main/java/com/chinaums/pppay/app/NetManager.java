package com.chinaums.pppay.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.R;
import com.chinaums.pppay.net.NetCallback;
import com.chinaums.pppay.net.PacketEncoder;
import com.chinaums.pppay.net.TcpTransporter;
import com.chinaums.pppay.net.TimeoutException;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.LogUtil;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the plug-in's requests: the request's JSON is packed by PacketEncoder (packet id: the
 * function code; a fresh AES key before login) and sent by TcpTransporter to the front server
 * (ServerConfig "front.*"); the reply body is decrypted with the session key (KeyHolder) into the
 * response class and handed to the callback on the main thread: onSuccess, onError (the response
 * reports an error, or the reply can't be had, e.g. MposLib's native library is missing), or
 * onTimeout.
 */
public final class NetManager implements AppModule {

    public enum TIMEOUT {
        FAST(10000), SLOW(30000), VERY_SLOW(60000);

        public final int millis;

        TIMEOUT(int millis) {
            this.millis = millis;
        }
    }

    private static NetManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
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
        if (!request.validate()) {
            callback.onError(context, "", context.getResources().getString(R.string.params_empty_prompt), null);
            return;
        }
        if (showLoading) {
            DialogUtil.showLoading(context, request.getRequestingMsg()[0], false);
        }
        final String body = request.toJsonString();
        final NetManager manager = getInstance();
        manager.executor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    String json = send(request.getFunctionCode(), body, timeout.millis);
                    final BaseResponse response = BaseResponse.fromJsonString(json, responseClass);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (response.hasError()) {
                                callback.onError(context, response.getErrorCode(), response.getErrorMsg(), response);
                            } else {
                                callback.onSuccess(context, response);
                            }
                        }
                    };
                } catch (TimeoutException e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onTimeout(context);
                        }
                    };
                } catch (final Exception | LinkageError e) {
                    LogUtil.d("NetManager", "request failed: " + e);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(context, "", context.getResources().getString(R.string.net_request_error), null);
                        }
                    };
                }
                final Runnable deliver = result;
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            DialogUtil.cancelLoading();
                        }
                        deliver.run();
                    }
                });
            }
        });
    }

    private static String send(String functionCode, String body, int timeoutMillis) throws Exception {
        String aesKey = UUID.randomUUID().toString().replace("-", "");
        byte[] packet = PacketEncoder.encode(body.getBytes("UTF-8"), functionCode, aesKey);
        byte[] reply = MposLib.decrypt(TcpTransporter.send(packet, timeoutMillis, null), KeyHolder.getKeyBytes());
        // decrypt keeps the padding that encrypt adds (0x80 then zeros)
        int n = reply.length;
        while (n > 0 && reply[n - 1] == 0) {
            n--;
        }
        if (n > 0 && reply[n - 1] == (byte) 0x80) {
            n--;
        }
        return new String(reply, 0, n, "UTF-8");
    }

    @Override
    public final void init(Context context) {
    }

    @Override
    public final void release() {
    }
}
