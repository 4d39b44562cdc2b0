/*
 * Turns OkGo HTTP callbacks that carry an HttpsResponse into NormalBaseResponse objects and passes
 * them to an IRequestCallback. onSuccess and onError first hide the loading dialog. A response
 * with a body then goes through convert. Error bodies go to handleError, and status 480 first
 * clears the session id. Good bodies are decrypted, logged and parsed in handleSuccess. When
 * onError gets no body, the raw OkHttp call and response are logged and become an error or timeout
 * callback. Every path builds its result through createResponse, which parses the JSON when given
 * and then sets the status code and info.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.base.IRequestCallback;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.cons.Message;
import com.chinaums.dysmk.net.https.HttpsResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPIConfigUnits;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.utils.LogUtils;
import com.lzy.okgo.model.Response;

import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;

public class NormalBaseResponseDialogConverter extends HttpsResponseDialogConverter {

    public NormalBaseResponseDialogConverter(Context context, Class<? extends BaseResponse> respClass, IRequestCallback callback, boolean hasDialog) {
        super(context, hasDialog);
        _respClassT = respClass;
        _callback = callback;
    }

    Class<? extends BaseResponse> _respClassT;
    IRequestCallback _callback;

    // do http response convert:
    @Override
    public void onSuccess(Response<HttpsResponse> response) {
        // The dialog is hidden before the null checks, so it also closes when there is no body to
        // convert.
        hideLoading();
        if (response != null && response.body() != null) {
            convert(_context, response.body(), _respClassT, _callback);
        }
    }

    @Override
    public void onError(Response<HttpsResponse> response) {
        // A null response stops here after the dialog is closed, so the callback hears nothing.
        super.onError(response);
        hideLoading();
        if (response == null) {
            return;
        }

        if (response.body() != null) {
            convert(_context, response.body(), _respClassT, _callback);
        } else {
            // With no body, the error is built from the raw OkHttp call and response instead.
            handleError(response, _callback);
        }
    }

    // http response 转化
    private static void convert(Context context, HttpsResponse resp, Class<? extends BaseResponse> respClassT, IRequestCallback callback) {
        if (resp.hasError()) {
            // Status 480 clears the stored session id by passing null, then reports a local error
            // with status -1.
            if (resp.status == 480) {
                SessionManager.sessionId(null);
                handleError(callback, getErrorResponse("session 过期，请重试"));
            } else {
                handleError(callback, resp);
            }
        } else {
            handleSuccess(callback, resp);
        }
    }

    // 成功回调具体处理逻辑
    public static void handleSuccess(IRequestCallback callback, HttpsResponse resp) {
        if (resp == null) {
            return;
        }
        String sJson = null;
        try {
            // Only success bodies are decrypted before UTF-8 decoding. A decrypt failure is
            // reported as a local -1 error and nothing else is sent.
            sJson = new String(ServerAPIConfigUnits.decrypt(resp.responseBody), "UTF-8");
        } catch (Exception e) {
            try {
                e.printStackTrace();
                handleError(callback, getErrorResponse("无法解密报文"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
        }
        try {
            LogUtils.e("收到请求返回 json:" + sJson);
            // The HTTP status becomes statusCode, but the parsed body's own hasError still decides
            // between onError and onSuccess.
            NormalBaseResponse bResp = createResponse(String.valueOf(resp.status), "成功", sJson);
            if (bResp.hasError()) {
                callback.onError(bResp, bResp.getErrorCode(), bResp.getErrorInfo());
            } else {
                callback.onSuccess(bResp);
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the callback are printed and swallowed, so the
            // callback may get no call at all.
            e.printStackTrace();
        }
    }

    public static void handleTimeOutError(IRequestCallback callback) {
        if (callback == null) {
            return;
        }
        String info = Message.CONNECT_TIMEOUT;
        // The JSON is empty, so createResponse returns a blank NormalBaseResponse with status
        // "-1".
        NormalBaseResponse bResp = createResponse(String.valueOf(-1), info, "");
        callback.onTimeOut(bResp, "", Message.CONNECT_TIMEOUT);
    }

    public static void handleError(IRequestCallback callback, HttpsResponse resp) {
        if (callback == null || resp == null) {
            return;
        }
        String errorJson = null;
        try {
            if (resp != null && resp.responseBody != null) {
                // Error bodies are decoded as UTF-8 without decryption, unlike the success path.
                errorJson = new String(resp.responseBody, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("收到请求返回 errorJson:" + errorJson);
        NormalBaseResponse bResp = null;
        if (TextUtils.isEmpty(errorJson)) {// 链接不到服务或者其他情况
            String info = Message.COMUNICATION_EORROR;
            // An empty body gets status "-1" and the communication error text.
            bResp = createResponse(String.valueOf(-1), info, errorJson);
        } else {
            bResp = createResponse(String.valueOf(resp.status), "请求失败", errorJson);
            // A locally made error (status -1) may carry its message as plain text, not JSON; it
            // then becomes the error info that the caller is given.
            if (resp.status == -1 && TextUtils.isEmpty(bResp.getErrorInfo())) {
                bResp.errInfo = errorJson;
            }
        }
        String errorCode = bResp.getErrorCode();
        // When the parsed body has no error code, the HTTP status is used instead; for example,
        // status 500 with a body that lacks a code gives "500".
        callback.onError(bResp, TextUtils.isEmpty(errorCode) ? "" + resp.status : errorCode, bResp.getErrorInfo());
    }

    protected static <T> void handleError(Response<T> response, IRequestCallback _callback) {
        if (response == null) {
            // A null response is treated as a connection timeout.
            handleTimeOutError(_callback);
            return;
        }

        // 打印错误请求日志
        Call call = response.getRawCall();
        if (call != null) {
            LogUtils.e("请求失败    请求URL：{}", call.request().url());
            LogUtils.e("请求失败    请求方式：{}", call.request().method());
            Headers headers = call.request().headers();
            Set<String> names = headers.names();
            StringBuilder sb = new StringBuilder();
            for (String name : names) {
                sb.append(name).append(" ： ").append(headers.get(name)).append("\n");
            }
            LogUtils.e("请求失败    请求头：\n{}", sb.toString());
        }

        // 打印返回响应
        okhttp3.Response rawResponse = response.getRawResponse();
        if (rawResponse != null) {
            Headers headers = rawResponse.headers();
            Set<String> names = headers.names();
            StringBuilder sb = new StringBuilder();
            sb.append("stateCode ： ").append(rawResponse.code()).append("\n");
            for (String name : names) {
                sb.append(name).append(" ： ").append(headers.get(name)).append("\n");
            }
            LogUtils.e("请求失败    返回头：\n{}", sb.toString());

            // statusInfo combines the message and the code; for example, 404 with "Not Found"
            // gives "Not Found:404". onError still receives the raw message, which may be empty.
            String message = TextUtils.isEmpty(rawResponse.message()) ? Message.SYSTEM_INNER_ERROR : rawResponse.message();

            NormalBaseResponse bResp = createResponse(String.valueOf(rawResponse.code()), message + ":" + rawResponse.code(), "");

            _callback.onError(bResp, String.valueOf(rawResponse.code()), rawResponse.message());
        } else {
            // With no raw response, no reply was received, so this is reported as a timeout.
            handleTimeOutError(_callback);
        }
    }

    public static HttpsResponse getErrorResponse(String errorMsg) {// 以错误信息为报文的返回对象
        HttpsResponse resp = new HttpsResponse();
        // The text is encoded with the platform default charset, which is UTF-8 on Android and
        // matches the UTF-8 decoding in handleError.
        resp.responseBody = errorMsg.getBytes();
        // Status -1 marks a local error, and handleError uses it to copy plain-text messages into
        // errInfo.
        resp.status = -1;
        return resp;
    }

    public static NormalBaseResponse createResponse(String statusCode, String statusInfo, String json) {
        NormalBaseResponse bResp = null;
        if (!TextUtils.isEmpty(json))
            bResp = NormalBaseResponse.fromJsonString(json, NormalBaseResponse.class);

        // An empty json string, or a parse that yields null, leaves a blank response so that the
        // status fields can still be set.
        if (bResp == null) {
            bResp = new NormalBaseResponse();
        }
        bResp.statusCode = statusCode;
        bResp.statusInfo = statusInfo;
        return bResp;
    }
}
