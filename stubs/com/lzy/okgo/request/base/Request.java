package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.RequestBody;

/** Stand-in of OkGo's request: URL, tag, headers; sent through okhttp3 by execute. */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        Map<String, String> all = new LinkedHashMap<>(okGo.getCommonHeaders().headersMap);
        all.putAll(headers);
        okhttp3.Request request = method(new okhttp3.Request.Builder().url(url).headers(Headers.of(all)).tag(tag)).build();
        okGo.getDelivery().post(() -> callback.onStart(this));
        // Each call is sent once, with no retry and no cache lookup, unlike OkGo.
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okGo.getDelivery().post(() -> {
                    callback.onError(Response.<T>error(e, call, null));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                T body;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable e) {
                    okGo.getDelivery().post(() -> {
                        callback.onError(Response.<T>error(e, call, raw));
                        callback.onFinish();
                    });
                    return;
                } finally {
                    raw.close();
                }
                okGo.getDelivery().post(() -> {
                    if (raw.isSuccessful()) {
                        callback.onSuccess(Response.success(body, call, raw));
                    } else {
                        Response<T> response = Response.success(body, call, raw);
                        callback.onError(response);
                    }
                    callback.onFinish();
                });
            }
        });
    }

    protected static RequestBody body(String contentType, byte[] content) {
        return RequestBody.create(okhttp3.MediaType.parse(contentType), content == null ? new byte[0] : content);
    }
}
