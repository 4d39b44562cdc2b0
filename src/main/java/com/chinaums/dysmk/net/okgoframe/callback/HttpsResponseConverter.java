/*
 * Abstract OkGo callback that turns a raw OkHttp response into an HttpsResponse holding the status
 * code, the headers and the full body bytes. OkGo calls convertResponse, and subclasses receive
 * the result in their success or error handlers.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import com.chinaums.dysmk.net.https.HttpsResponse;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.utils.IOUtils;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

/**
 * 转换回调网络的数据
 */
public abstract class HttpsResponseConverter extends AbsCallback<HttpsResponse> {

    public HttpsResponseConverter() {
    }

    @Override
    public HttpsResponse convertResponse(Response rawResponse) throws Throwable {
        HttpsResponse response = new HttpsResponse();
        int status = rawResponse.code();

        response.status = status;

        // 获取返回头信息
        Headers headers = rawResponse.headers();
        // A header name that appears more than once keeps only its last value, because each put
        // replaces the previous one.
        for (int i = 0; i < headers.size(); i++) {
            response.headers.put(headers.name(i), headers.value(i));
        }

        ResponseBody body = rawResponse.body();

        // 获取返回报文
        if (HttpHeaders.hasBody(rawResponse)) {
            response.responseBody = IOUtils.toByteArray(body.byteStream());
        } else {
            response.responseBody = new byte[0];
        }

        return response;
    }

}
