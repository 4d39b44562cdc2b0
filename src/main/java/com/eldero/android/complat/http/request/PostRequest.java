/*
 * Collects either form fields or a JSON body, then execute sends the POST asynchronously through a
 * shared OkHttp client and posts the outcome to the main thread. Call upForms or upJson first,
 * then execute once.
 */
package com.eldero.android.complat.http.request;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.complat.http.callback.RequestCallBack;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST with either form fields or a JSON body; the answer's text goes to the callback.
 */
public class PostRequest {
    /**
     * One client serves every request, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final Map<String, String> forms = new LinkedHashMap<>();
    /**
     * When set, the JSON body wins over any form fields.
     */
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest upForms(String key, String value) {
        // null becomes an empty string; repeating a key replaces its value but keeps its first
        // position.
        forms.put(key, value == null ? "" : value);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public void execute(final RequestCallBack<String> callBack) {
        RequestBody body;
        // upForms("a","1").upJson("{}") sends only "{}", and the form fields are ignored.
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : forms.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure gets code -1, and the message may be null.
                main.post(() -> callBack.onFail(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read fully on OkHttp's thread before posting; it can be read only
                // once.
                final String text = response.body() == null ? "" : response.body().string();
                // isSuccessful covers status 200–299; any other status goes to onFail with the
                // status and the body text.
                if (response.isSuccessful()) {
                    main.post(() -> callBack.onSuccess(text));
                } else {
                    main.post(() -> callBack.onFail(code, text));
                }
            }
        });
    }
}
