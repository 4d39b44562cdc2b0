package com.galdara.okgo.adapter;

import com.galdara.okgo.convert.Converter;
import com.galdara.okgo.model.Response;

import java.io.IOException;


/**
 * One HTTP request and the converter of its answer; it runs once, either way.
 */
public class Call<T> {
    private final okhttp3.Call rawCall;
    private final Converter<T> converter;

    public Call(okhttp3.Call rawCall, Converter<T> converter) {
        this.rawCall = rawCall;
        this.converter = converter;
    }

    public Response<T> execute() {
        okhttp3.Response raw = null;
        try {
            raw = rawCall.execute();
            return convert(raw);
        } catch (Throwable t) {
            return Response.error(t, raw);
        }
    }

    public void execute(final Callback<T> callback) {
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onResult(Response.<T>error(e, null));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    response = convert(raw);
                } catch (Throwable t) {
                    response = Response.error(t, raw);
                }
                callback.onResult(response);
            }
        });
    }

    private Response<T> convert(okhttp3.Response raw) throws Throwable {
        if (!raw.isSuccessful()) {
            return Response.error(new IOException("HTTP " + raw.code()), raw);
        }
        return Response.success(converter.convertResponse(raw), raw);
    }

    public void cancel() {
        rawCall.cancel();
    }

    public boolean isCanceled() {
        return rawCall.isCanceled();
    }

    public interface Callback<T> {
        void onResult(Response<T> response);
    }
}
