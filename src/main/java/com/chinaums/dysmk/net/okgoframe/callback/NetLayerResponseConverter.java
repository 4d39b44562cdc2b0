/*
 * Adapts OkGo's HttpsResponse callbacks to an INetCallListener: onStart and onFinish show and hide
 * a loading view, and onSuccess or onError either parses the body or reports a transport failure.
 * Parsing decodes the bytes as UTF-8, stores any session id from the response headers, and rejects
 * blank bodies and failing statuses. It then builds a BaseResponse of the callback's class and
 * routes it to onSuccess or onError. Error code 7700 also sends an Activity to the login screen.
 * Failures without a body are logged with request and response headers and reported through
 * onNetError.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chinaums.dysmk.manager.LoginHelper;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.cons.Message;
import com.chinaums.dysmk.net.https.HttpsResponse;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.dysmk.utils.LogUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;

import org.apache.commons.lang3.StringUtils;

/**
 * 转换net 层Response 为具体的实体类型
 */
public class NetLayerResponseConverter extends HttpsResponseConverter {

    protected boolean _isShowDialog = false;
    protected Context _context = null;
    Class<? extends BaseResponse> _respClassT;
    INetCallListener _callback; // 外部接收到的当前 response 的 call back
    INetCallLoadingViewListener _loadingView; // 内部显示 loading view 用的 callback

    public NetLayerResponseConverter(Context context, boolean showDialog, INetCallListener baseCallback) {
        _context = context;
        _isShowDialog = showDialog;
        // CommonUtils.getClz derives the class from the callback; convert parses into it only when
        // it extends BaseResponse, and otherwise into BaseResponse itself.
        this._respClassT = CommonUtils.getClz(baseCallback);
        this._callback = baseCallback;

        if (_callback instanceof INetCallLoadingViewListener) {
            this._loadingView = (INetCallLoadingViewListener) baseCallback;
        } else {
            if (context == null) {
                this._loadingView = null;
            } else {
                // A plain listener gets a default dialog built non-cancelable, which needs a
                // ContextThemeWrapper context; a null context leaves no loading view at all.
                this._loadingView = new AbsNetCallLoadingViewListener(context, false) {
                };
            }
        }
    }

    @Override
    public void onStart(Request<HttpsResponse, ? extends Request> request) {
        showLoading();
        super.onStart(request);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dismissLoading();
    }

    @Override
    public void onError(Response<HttpsResponse> response) {
        // An error response can still carry a body, e.g. an HTTP 401 with JSON content, so it goes
        // through convert like a success; only a missing body goes to handleError.
        super.onError(response);
        dismissLoading();

        if (response == null) {
            handleError(_context, response, _callback);
            return;
        }

        if (response.body() != null) {
            convert(_context, response.body(), _respClassT, _callback);
        } else {
            handleError(_context, response, _callback);
        }
    }

    @Override
    public void onSuccess(Response<HttpsResponse> response) {
        dismissLoading();

        // A null response and a null body both go to handleError, which reports status 408 for the
        // null response.
        if (response == null || response.body() == null) {
            handleError(_context, response, _callback);
            return;
        }

        convert(_context, response.body(), _respClassT, _callback);
    }

    /**
     * 根据 HttpsResponse 转换成 INetCallBack 所要求的类型
     */
    private static void convert(Context context, HttpsResponse response, Class<? extends BaseResponse> respClass, INetCallListener callback) {
        Map<String, String> header = response.headers;

        // Any non-empty session id header replaces the stored one before the body is examined, so
        // it is kept even when the body later fails to parse.
        if (!TextUtils.isEmpty(header.get(SessionManager.DY_X_SESSION_ID))) {
            SessionManager.getInstance().setDySessionID(header.get(SessionManager.DY_X_SESSION_ID));
        }

        String content = null;

        try {
            // 返回包内容的 byte 组转换成 String
            content = new String(response.responseBody, "UTF-8");
        } catch (Exception e) {
            // A decode failure reports once and stops here.
            callback.onNetError(context, "", Message.RESPONSE_CONTENT_DECODE_ERROR, response.status);
            return;
        }

        LogUtils.e("收到请求返回 json:{}", content);

        if (StringUtils.isBlank(content)) {
            callback.onNetError(context, "", Message.EMPTY_RESPONSE, response.status);
            return;
        }

        // 状态码为错误状态
        if (response.hasError() && response.status != 401 && response.status != 408) {
            callback.onNetError(context, String.valueOf(response.status), Message.EMPTY_RESPONSE, response.status);
            return;
        }

        BaseResponse resp;

        // 正常返回包，转换成外部的 clsss
        try {
            // A null respClass makes isAssignableFrom throw, which the catch below turns into an
            // EMPTY_RESPONSE net error.
            if (BaseResponse.class.isAssignableFrom(respClass)) {
                resp = BaseResponse.fromJsonString(content, respClass);
            } else {
                resp = BaseResponse.fromJsonString(content, BaseResponse.class);
            }
        } catch (Exception e) {
            LogUtils.e("", e);
            callback.onNetError(context, "", Message.EMPTY_RESPONSE, response.status);
            return;
        }

        if (resp.hasError()) {
            //处理 7700错误，跳转到登录界面
            if (resp.getErrorCode().equals("7700")) {
                // The listener is told first, then the login screen opens; a non-Activity context
                // gets only the callback.
                callback.onError(context, "7700", Message.messageMap.get("7700"), resp);
                jumpToLogin(context);
                return;
            }

            callback.onError(context, resp.getErrorCode(), resp.getErrorMsg(), resp);
        } else {
            callback.onSuccess(context, resp);
        }

    }

    protected <T> void handleError(Context context, Response<T> response, INetCallListener callback) {
        if (response == null) {
            // Having no response object at all is reported as status 408, the same as a request
            // that got no raw response below.
            callback.onNetError(context, "", Message.EMPTY_RESPONSE, 408);
            return;
        }

        Call call = response.getRawCall();
        if (call != null) {
            LogUtils.e("请求失败    请求URL：{}", call.request().url());
            LogUtils.e("请求失败    请求方式：{}", call.request().method());

            Headers headers = call.request().headers();

            Set<String> keys = headers.names();
            StringBuilder sb = new StringBuilder();
            for (String header : keys) {
                sb.append(header);
                sb.append(" ： ");
                sb.append(headers.get(header));
                sb.append("\n");
            }

            LogUtils.e("请求失败    请求头：\n{}", sb.toString());
        }

        okhttp3.Response res = response.getRawResponse();
        if (res != null) {

            Headers headers = res.headers();

            Set<String> keys = headers.names();
            StringBuilder sb = new StringBuilder();
            sb.append("stateCode ： ");
            sb.append(res.code());
            sb.append("\n");
            for (String header : keys) {
                sb.append(header);
                sb.append(" ： ");
                sb.append(headers.get(header));
                sb.append("\n");
            }

            LogUtils.e("请求失败    返回头：\n{}", sb.toString());

            // The message joins the HTTP reason and code: reason "Not Found" with code 404 gives
            // "Not Found:404" with status 404. An empty reason uses SYSTEM_INNER_ERROR instead.
            callback.onNetError(context, "", (TextUtils.isEmpty(res.message()) ? Message.SYSTEM_INNER_ERROR : res.message()) + ":" + res.code(), res.code());
        } else {
            LogUtils.e("请求失败    无返回体\n");
            callback.onNetError(context, "", Message.COMUNICATION_EORROR, 408);
        }

    }

    private void showLoading() {
        // Loading shows only when it was requested, a view exists, and the context is an Activity
        // that is not finishing, so Application or Service contexts never get a dialog.
        if (_isShowDialog && _loadingView != null && isContextAlive(_context)) {
            _loadingView.showLoading();
        }
    }

    private void dismissLoading() {
        if (_isShowDialog && _loadingView != null && isContextAlive(_context)) {
            _loadingView.dismissLoading();
        }
    }

    /**
     * 用户未登录的情况下，跳转至登录界面
     */
    public static void jumpToLogin(Context context) {
        if (context instanceof Activity) {
            // Only an Activity context can open the login screen. 1002 is passed as the request
            // code.
            LoginHelper.login((Activity) context, 1002);
        }
    }


    private static boolean isContextAlive(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return false;
        }

        return !((Activity) context).isFinishing();
    }

}
