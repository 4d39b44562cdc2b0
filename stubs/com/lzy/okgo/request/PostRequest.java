package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Stand-in of OkGo's POST request with a JSON, byte or text body. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private RequestBody requestBody = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        requestBody = body("application/json;charset=utf-8", json.getBytes(Charset.forName("UTF-8")));
        return this;
    }

    public PostRequest<T> upBytes(byte[] bytes) {
        requestBody = body("application/octet-stream", bytes);
        return this;
    }

    public PostRequest<T> upString(String text, MediaType mediaType) {
        requestBody = RequestBody.create(mediaType, text);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        return builder.post(requestBody);
    }
}
