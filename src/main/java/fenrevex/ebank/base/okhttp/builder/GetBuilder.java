package fenrevex.ebank.base.okhttp.builder;

import android.net.Uri;

import java.util.Map;

import fenrevex.ebank.base.okhttp.request.OkHttpRequest;
import fenrevex.ebank.base.okhttp.request.RequestCall;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        String u = url;
        if (params != null && !params.isEmpty()) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
            u = b.build().toString();
        }
        final String finalUrl = u;
        return new OkHttpRequest(finalUrl, tag, headers, id) {
            @Override
            protected RequestBody buildRequestBody() { return null; }

            @Override
            protected Request buildRequest(RequestBody requestBody) { return builder.get().build(); }
        }.build();
    }
}
