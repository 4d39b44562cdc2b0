/*
 * Sends requests to a gateway over HTTP and returns decoded responses through callbacks. The many
 * doServerRequest overloads fill in defaults and all end in the ten-argument version. That version
 * wraps the business data in a portal envelope and builds the HTTP request. If a session id is
 * held it encrypts and sends at once; otherwise it hands off to a background thread that runs a
 * handshake first. The session id and key seed are static, so every caller shares one session. A
 * single-run lock queues handshake threads, and a wait lock lets the thread that holds it pause
 * until a handshake callback signals it.
 */
package com.chinaums.dysmk.net.open.action;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.net.okgoframe.ServerAPIConfigUnits;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.exception.SessionMacKeyNotReachableException;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.ILoadingWidget;
import com.chinaums.opensdk.net.IProgressUpdate;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.action.HandshakeAction;
import com.chinaums.opensdk.net.action.model.ClientInfoBean;
import com.chinaums.opensdk.net.action.model.EnvDataBean;
import com.chinaums.opensdk.net.action.model.SessionInfo;
import com.chinaums.opensdk.net.base.APIPortalRequest;
import com.chinaums.opensdk.net.base.BaseRequest;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.http.HttpRequest;
import com.chinaums.opensdk.net.http.HttpResponse;
import com.chinaums.opensdk.net.http.HttpTransporter;
import com.chinaums.opensdk.net.http.IHttpRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.OpenSDKCrypto;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.conn.ConnectTimeoutException;

//连接管理类
//包含与服务器通信的方法
public class DyUmsConnection {
    /**
     * One static transporter serves every request, both the AsyncTask path and the blocking path.
     */
    private static HttpTransporter httpTransporter = new HttpTransporter();
    //request header
    private static final String X_SESSION_ID = "X-Session-ID";

    //用于http连接识别
    private static String sessionId;
    //密钥种子
    private static String seed = RandomStringUtils.random(32, 32, 127, false, false, null, new SecureRandom());

    /**
     * A handshake thread holds this lock for its whole check, handshake and wait sequence, so only
     * one such thread is inside at a time. Later threads check the session id again once they
     * enter.
     */
    private static final Object singleRunLock = new Object();

    /**
     * After sending a handshake, the thread holding singleRunLock waits on this monitor.
     * changeNeedEstablishSecureConnectionUnlock notifies it, which lets that thread leave
     * singleRunLock so the next queued thread can enter.
     */
    private static final Object waitLock = new Object();

    /**
     * Every member is static, so instances carry no state.
     */
    public DyUmsConnection() {
    }

    /**
     * Runs one HTTP exchange on an AsyncTask. The loading widget is shown in onPreExecute and the
     * blocking transport call runs in doInBackground. In onPostExecute the widget is hidden and
     * the result goes to the callback. Failures are passed back as the task's result object rather
     * than thrown, so onPostExecute tells them apart from a response by type.
     */
    public static void doHttpRequest(final Context context, final HttpRequest request,
                                     final Timeout timeout, final ILoadingWidget pw,
                                     final IHttpRequestCallback callback,
                                     final IProgressUpdate progressUpdate) {
        AsyncTask<HttpRequest, Void, Object> asyncTask = new AsyncTask<HttpRequest, Void, Object>() {

            @Override
            protected void onPreExecute() {
                // The loading widget is optional. A finishing Activity gets no UI calls.
                if (pw != null && isContextAlive(context)) {
                    pw.showLoading(context);
                }
            }

            @Override
            protected Object doInBackground(HttpRequest... params) {
                try {
                    // A null timeout throws here and is caught below, so it shows up as
                    // onException rather than a crash on the worker thread.
                    return httpTransporter.doHttpRequest(request, timeout.getValue(), null);
                } catch (Exception e) {
                    LogUtils.e("HTTP通讯错误", e);
                    // The exception is returned as the task result so that onPostExecute can
                    // report it to the callback.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // The widget is hidden before dispatch, and it is hidden even when the callback is
                // skipped for a finishing Activity.
                if (pw != null && isContextAlive(context)) {
                    pw.hideLoading(context);
                }
                if (result instanceof Exception) {
                    // If the Activity is finishing, no callback method fires at all for this
                    // exchange.
                    if (isContextAlive(context)) {
                        callback.onException(context, (Exception) result);
                    }
                } else if (result instanceof HttpResponse) {
                    HttpResponse response = (HttpResponse) result;
                    if (isContextAlive(context)) {
                        callback.onSuccess(context, response);
                    }
                } else {
                    // Reached only when the transport returns something other than an
                    // HttpResponse, including null. The callback is then never called.
                    LogUtils.e("这不可能！");
                }
            }
        };
        // No params are passed because doInBackground uses the captured request, not its varargs.
        asyncTask.execute();
    }

    /**
     * Blocking variant that runs on the caller's thread and forwards progressUpdate to the
     * transporter. Any exception is logged, and the caller gets a freshly constructed HttpResponse
     * instead of an exception, so callers must check the response's own fields.
     */
    public static HttpResponse doHttpRequest(Context context, HttpRequest request,
                                             Timeout timeout,
                                             IProgressUpdate progressUpdate) {
        HttpResponse response = null;

        try {
            response = httpTransporter.doHttpRequest(request, timeout.getValue(), progressUpdate);

        } catch (Exception e) {
            e.printStackTrace();
            response = new HttpResponse();
        }
        return response;
    }

    //应用网关
    public static void doServerRequest(final Context context, BaseRequest bizRequest, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final IRequestCallback callback) {
        // Adds null env data. The next overload then switches the loading dialog on by default.
        doServerRequest(context, bizRequest, null, timeout, bizResponseType, callback);
    }

    //应用网关
    public static void doServerRequest(final Context context, BaseRequest bizRequest, EnvDataBean envData, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final IRequestCallback callback) {
        // Defaults showDialog to true, so this path shows the shared dialog manager's loading UI.
        doServerRequest(context, bizRequest, envData, timeout, bizResponseType, true, callback);
    }

    //应用网关
    public static void doServerRequest(final Context context, String appID, BaseRequest bizRequest, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       boolean showDialog, final IRequestCallback callback) {
        // Same as the variant with env data, with that data set to null.
        doServerRequest(context, appID, bizRequest, null, timeout, bizResponseType, showDialog, callback);
    }

    //应用网关
    public static void doServerRequest(final Context context, String appID, BaseRequest bizRequest, EnvDataBean envData,
                                       Timeout timeout, final Class<? extends BaseResponse> bizResponseType,
                                       boolean showDialog, final IRequestCallback callback) {
        // showDialog picks the OpenDialogManager singleton as the loading widget. A null widget
        // suppresses all loading UI in doHttpRequest.
        ILoadingWidget pw = showDialog ? OpenDialogManager.getInstance() : null;
        doServerRequest(context, appID, bizRequest, envData, timeout, bizResponseType, pw, callback);
    }

    //应用网关
    public static void doServerRequest(final Context context, BaseRequest bizRequest, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       boolean showDialog, final IRequestCallback callback) {
        // Adds null env data and keeps the caller's showDialog choice.
        doServerRequest(context, bizRequest, null, timeout, bizResponseType, showDialog, callback);
    }

    //应用网关
    public static void doServerRequest(final Context context, BaseRequest bizRequest, EnvDataBean envData, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       boolean showDialog, final IRequestCallback callback) {
        // Same mapping as the appID variant. appID stays null further down the chain.
        ILoadingWidget pw = showDialog ? OpenDialogManager.getInstance() : null;
        doServerRequest(context, bizRequest, envData, timeout, bizResponseType, pw, callback);
    }

    //应用网关
    public static void doServerRequest(final Context context, BaseRequest bizRequest, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final ILoadingWidget pw,
                                       final IRequestCallback callback) {
        // Adds null env data and keeps the caller's widget.
        doServerRequest(context, bizRequest, null, timeout, bizResponseType, pw, callback);
    }

    //应用网关
    public static void doServerRequest(final Context context, BaseRequest bizRequest, EnvDataBean envData, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final ILoadingWidget pw,
                                       final IRequestCallback callback) {
        // Supplies a null appID, so the portal envelope is built without one.
        doServerRequest(context, null, bizRequest, envData, timeout, bizResponseType, pw, callback);
    }

    //应用网关
    public static void doServerRequest(final Context context, String appID, final BaseRequest request, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final ILoadingWidget pw,
                                       final IRequestCallback callback) {
        // Adds null env data.
        doServerRequest(context, appID, request, null, timeout, bizResponseType, pw, callback);
    }

    public static void doServerRequest(final Context context, String appID, final BaseRequest request, final EnvDataBean envData, Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final ILoadingWidget pw,
                                       final IRequestCallback callback) {

        // The request object and env data are turned into JSON here, once. The callback's retry
        // after a 406 status resends these same JSON objects. The action code comes from the
        // request, so the request must not be null, and envID is always null on this path.
        JSONObject bizData = JsonUtils.convert2Json(request);

        JSONObject envDataJson = JsonUtils.convert2Json(envData);

        doServerRequest(context, request.getActionCode(), appID, null, bizData, envDataJson, timeout, bizResponseType, pw, callback);
    }

    public static void doServerRequest(final Context context, final String actionCode, final String appID, final JSONObject bizData,
                                       final Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final ILoadingWidget pw,
                                       final IRequestCallback callback) {
        // Raw-JSON entry point: both envID and env data are null.
        doServerRequest(context, actionCode, appID, null, bizData, null, timeout, bizResponseType, pw, callback);
    }

    public static void doServerRequest(final Context context, final String actionCode, final String appID, final String envID, final JSONObject bizData,
                                       final Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final ILoadingWidget pw,
                                       final IRequestCallback callback) {
        // Adds null env data.
        doServerRequest(context, actionCode, appID, envID, bizData, null, timeout, bizResponseType, pw, callback);
    }

    /**
     * Core path. It builds the plaintext HTTP request and wraps the caller's callback in an HTTP
     * callback that handles error statuses, decryption and parsing. It then sends at once if a
     * session exists, or passes both to the handshake thread. The HTTP callback captures all of
     * these arguments and calls this method again with the same values after a 406 status.
     */
    public static void doServerRequest(final Context context, final String actionCode, final String appID, final String envID, final JSONObject bizData, final JSONObject envData,
                                       final Timeout timeout,
                                       final Class<? extends BaseResponse> bizResponseType,
                                       final ILoadingWidget pw,
                                       final IRequestCallback callback) {
        final HttpRequest httpRequest;
        try {
            // Any failure to build the request is reported through onNetError with status -1, and
            // no network call is made. The session mac key exception gets its own error code;
            // anything else gets an empty code.
            httpRequest = getHttpRequest(appID, envID, actionCode, bizData, envData);
        } catch (SessionMacKeyNotReachableException e) {
            callback.onNetError(context, "40004", "无法获取整合客户端会话的mackey", -1);
            return;
        } catch (Exception e) {
            LogUtils.e("", e);
            callback.onNetError(context, "", "无法格式化报文。", -1);
            return;
        }

        IHttpRequestCallback httpCallback = new IHttpRequestCallback() {
            @Override
            public void onSuccess(Context context, HttpResponse httpResponse) {
                // Error statuses carry a body that is read as plain UTF-8 and is not decrypted.
                if (httpResponse.hasError()) {
                    if (httpResponse.status == 406) {
                        //session对象已经过期。补发送握手报文
                        sessionId = null;
                        // With sessionId cleared, the re-entered call takes the handshake path. A
                        // new session is made, and the same business data is rebuilt and sent
                        // again under it.
                        doServerRequest(context, actionCode, appID, envID, bizData, envData, timeout, bizResponseType, pw, callback);
                    } else {
                        String errorMsg = null;
                        try {
                            // UTF-8 is a charset every Java platform must support, so the catch
                            // below does not run in practice.
                            errorMsg = new String(httpResponse.payload, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }

                        // If the error body cannot be parsed into a NormalBaseResponse, the caller
                        // gets a generic communication error carrying the HTTP status.
                        NormalBaseResponse normalBaseResponse = NormalBaseResponse.fromJsonString(errorMsg, NormalBaseResponse.class);
                        LogUtils.e("收到应答: {}", errorMsg);
                        if (normalBaseResponse == null) {
                            callback.onNetError(context, "", OpenConst.Message.COMUNICATION_EORROR, httpResponse.status);
                            return;
                        }

                        // A 412 status with either of these two error codes goes to the process
                        // delegate's user-invalid handler. The caller's callback is not invoked on
                        // this branch, and delegate failures are only logged.
                        if (httpResponse.status == 412 && ("2000".equals(normalBaseResponse.getErrorCode()) || "2100".equals(normalBaseResponse.getErrorCode()))) {
                            try {
                                OpenDelegateManager.getProcessDelegate().processUserInvalid(context);
                            } catch (Exception ex) {
                                LogUtils.e("", ex);
                            }
                        } else if (httpResponse.status == 401) {
                            // A 401 status keeps the server's error code but replaces its message
                            // with a fixed one.
                            callback.onNetError(context, normalBaseResponse.getErrorCode(), "授权失败", httpResponse.status);
                        } else {
                            // Every other error status passes the server's code, message and
                            // status through unchanged.
                            LogUtils.d("onReceivedError {} {} {}", normalBaseResponse.getErrorCode(), normalBaseResponse.getErrorMsg(), httpResponse.status);
                            callback.onNetError(context, normalBaseResponse.getErrorCode(), normalBaseResponse.getErrorMsg(), httpResponse.status);
                        }
                    }
                } else {
                    //成功收到应答
                    //进行报文解密
                    byte[] decryptPayload = null;
                    try {
                        // decrypt() uses the static seed and sessionId and turns crypto failures
                        // into an empty array. A payload that cannot be decrypted therefore
                        // reaches the blank check below and is reported as an empty response. This
                        // catch covers anything thrown outside that.
                        decryptPayload = decrypt(httpResponse.payload);
                    } catch (Exception ex) {
                        LogUtils.e("报文解密出错", ex);
                        callback.onNetError(context, "", "报文解密出错", httpResponse.status);
                        return;
                    }
                    String responseStr = null;
                    try {
                        // If decoding failed, responseStr stays null and the blank check below
                        // reports an empty response.
                        responseStr = new String(decryptPayload, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.e("", e);
                    }

                    LogUtils.d("收到应答: {}", responseStr);

                    // isBlank is true for null, empty and whitespace-only text, so all three
                    // become EMPTY_RESPONSE.
                    if (StringUtils.isBlank(responseStr)) {
                        callback.onNetError(context, "", OpenConst.Message.EMPTY_RESPONSE, httpResponse.status);
                        return;
                    }

                    BaseResponse baseResponse;
                    // The decrypted JSON is parsed into the caller's response type. A business
                    // error inside a successful HTTP response goes to onError together with the
                    // parsed object; otherwise onSuccess gets it.
                    baseResponse = BaseResponse.fromJsonString(responseStr, bizResponseType);
                    if (baseResponse.hasError()) {
                        callback.onError(context, baseResponse.getErrorCode(), baseResponse.getErrorMsg(), baseResponse);
                    } else {
                        callback.onSuccess(context, baseResponse);
                    }
                }
            }

            @Override
            public void onException(Context context, Exception e) {
                // Socket-read and connect timeouts both map to onTimeout. Every other transport
                // exception becomes a generic network error with status -1.
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectTimeoutException) {
                    callback.onTimeout(context);
                } else {
                    callback.onNetError(context, "", OpenConst.Message.COMUNICATION_EORROR, -1);
                }
            }
        };

        //判断是否已建立连接。
        if (isSecureConnected()) {
            //存在会话。直接加密进行与服务器通信
            try {
                // The header and the encryption both read the static sessionId at this moment, so
                // they agree. encrypt() wraps crypto failures in IllegalStateException, which
                // lands in the catch below.
                httpRequest.headers.put(X_SESSION_ID, sessionId);
                //进行报文加密
                httpRequest.payload = encrypt(httpRequest.payload);
            } catch (Exception ex) {
                LogUtils.e("", ex);
                callback.onNetError(context, "", "无法加密报文。", -1);
                return;
            }

            // The caller's timeout and widget are used. No progress callback is given.
            doHttpRequest(context, httpRequest, timeout, pw, httpCallback, null);
        } else {
            //不存在会话。先进行握手。再进行请求。
            establishSecureConnectionAndContinueHttpRequest(context, httpRequest, timeout, pw, callback, httpCallback);
        }
    }

    /**
     * Each call starts a new plain thread, and every thread takes singleRunLock, so queued
     * requests handshake one at a time. Inside the lock the thread checks the session again: if
     * one now exists it encrypts and sends directly. Otherwise it sends a handshake and waits on
     * waitLock, still holding singleRunLock, until a handshake callback notifies it or 30 seconds
     * pass.
     */
    private static void establishSecureConnectionAndContinueHttpRequest(
            final Context context, final HttpRequest httpRequest,
            final Timeout timeout,
            final ILoadingWidget pw,
            final IRequestCallback callback,
            final IHttpRequestCallback httpCallback) {
        new Thread(() -> {
            // Threads block here in turn, so a burst of requests made with no session yields a
            // single handshake as long as it finishes within the wait.
            synchronized (singleRunLock) {
                //重新判断一次事情是否依旧没解决(线程等待期间依赖可能发生变化)
                if (isSecureConnected()) {
                    //认识连接已经建立，则直接放行请求
                    changeNeedEstablishSecureConnectionUnlock();
                    try {
                        httpRequest.headers.put(X_SESSION_ID, sessionId);
                        //进行报文加密
                        httpRequest.payload = encrypt(httpRequest.payload);
                    } catch (Exception ex) {
                        LogUtils.e("", ex);
                        callback.onNetError(context, "", "无法加密报文。", -1);
                        return;
                    }

                    // This branch returns from the lock at once, without sending a handshake or
                    // waiting.
                    doHttpRequest(context, httpRequest, timeout, pw, httpCallback, null);
                } else {
                    //现在重新做握手
                    HttpRequest secureRequest;
                    try {
                        // If the handshake request cannot be built, waiters are released and the
                        // caller gets a formatting error.
                        secureRequest = getSecureRequest();
                    } catch (Exception e) {
                        changeNeedEstablishSecureConnectionUnlock();
                        LogUtils.e("", e);
                        callback.onNetError(context, "", "无法格式化报文。", -1);
                        return;
                    }

                    // Every outcome in this callback calls
                    // changeNeedEstablishSecureConnectionUnlock, which ends the handshake thread's
                    // wait.
                    IHttpRequestCallback secureCallback = new IHttpRequestCallback() {
                        @Override
                        public void onSuccess(Context context, HttpResponse httpResponse) {
                            if (httpResponse.hasError()) {
                                //建立安全连接失败
                                String errMsg = null;
                                try {
                                    errMsg = new String(httpResponse.payload, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    LogUtils.e("", e);
                                }
                                changeNeedEstablishSecureConnectionUnlock();
                                // The HTTP status is passed twice: as a string for the error code
                                // and as the numeric status.
                                callback.onNetError(context, "" + httpResponse.status, errMsg, httpResponse.status);
                                LogUtils.e("onNetError msg: " + errMsg);
                                LogUtils.e("onNetError status: " + httpResponse.status);
                            } else {
                                // The header value is stored in the shared field before it is
                                // checked, and it is reset to null on each failure path below.
                                // Later requests therefore see either a verified id or none.
                                sessionId = httpResponse.getHeader(X_SESSION_ID);
                                if (StringUtils.isBlank(sessionId)) {
                                    sessionId = null;
                                    changeNeedEstablishSecureConnectionUnlock();
                                    callback.onNetError(context, "", "无法建立安全连接。", httpResponse.status);
                                    LogUtils.e("无法建立安全连接。");
                                } else {
                                    //支持认证
                                    String handshakeResponse = null;
                                    try {
                                        // The handshake body is decrypted with the seed and the
                                        // new session id. If that fails, handshakeResponse stays
                                        // null and is judged by the parse-and-compare check below.
                                        byte[] bytes = OpenSDKCrypto.decrypt(seed, sessionId, httpResponse.payload);
                                        handshakeResponse = new String(bytes);
                                    } catch (Exception e) {
                                        LogUtils.e("establishSecureConnectionAndContinueHttpRequest callback error", e);
                                    }
                                    HandshakeAction.HandshakeResponse response = HandshakeAction.HandshakeResponse.fromJsonString(handshakeResponse, HandshakeAction.HandshakeResponse.class);
                                    // The decrypted body must repeat the session id from the
                                    // header. If it does not, the session is dropped so that the
                                    // next request starts a new handshake.
                                    if (response == null || !sessionId.equals(response.sessionId)) {
                                        //校验session出错。
                                        sessionId = null;
                                        changeNeedEstablishSecureConnectionUnlock();
                                        callback.onNetError(context, "", "无法建立安全连接。", -1);
                                    } else {
                                        // httpRequest 为 null，表示只建立安全连接
                                        if (httpRequest == null) {
                                            // With no pending request, the caller is told of
                                            // success with a null response, and only then is the
                                            // waiting thread released.
                                            callback.onSuccess(context, null);
                                            changeNeedEstablishSecureConnectionUnlock();
                                            LogUtils.d("没有其他请求，返回安全连接成功给调用方。");
                                        } else {
                                            //进行http请求
                                            try {
                                                httpRequest.headers.put(X_SESSION_ID, sessionId);
                                                //进行报文加密
                                                httpRequest.payload = encrypt(httpRequest.payload);

                                                // The release happens after encrypting but before
                                                // sending. The handshake thread can then leave
                                                // singleRunLock while this request is still in
                                                // flight.
                                                changeNeedEstablishSecureConnectionUnlock();
                                            } catch (Exception ex) {
                                                LogUtils.e("", ex);
                                                changeNeedEstablishSecureConnectionUnlock();
                                                callback.onNetError(context, "", "无法加密报文。", -1);
                                                return;
                                            }
                                            LogUtils.d("握手成功，重发请求!");
                                            doHttpRequest(context, httpRequest, timeout, pw, httpCallback, null);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onException(Context context, Exception e) {
                            // Waiters are released first, then timeouts are mapped the same way as
                            // on the business path.
                            changeNeedEstablishSecureConnectionUnlock();
                            if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                                callback.onTimeout(context);
                            } else {
                                callback.onNetError(context, "", OpenConst.Message.COMUNICATION_EORROR, -1);
                            }
                        }
                    };

                    // The handshake always uses Timeout.NORMAL, whatever timeout the caller
                    // passed.
                    doHttpRequest(context, secureRequest, Timeout.NORMAL, pw, secureCallback, null);

                    try {
                        synchronized (waitLock) {
                            // The wait ends on a notify from a handshake callback or after 30,000
                            // ms, whichever comes first. Either way the thread then leaves
                            // singleRunLock.
                            waitLock.wait(30 * 1000);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait the same way a notify does.
                        LogUtils.e("umsConnection 解锁");
                    }
                }
            }
        }).start();
    }

    /**
     * Handshake only: passes a null request and a null HTTP callback, so a successful handshake
     * ends with callback.onSuccess(context, null).
     */
    private static void establishSecureConnection(Context context, final ILoadingWidget pw,
                                                  final IRequestCallback callback) {
        establishSecureConnectionAndContinueHttpRequest(context, null, null, pw, callback, null);
    }

    /**
     * Builds the portal envelope from appId, bizData and envData plus envID, to be sent as a POST
     * stream to the URL for the action code. The payload is the envelope JSON in UTF-8 and is
     * still plaintext; callers encrypt it only after a session exists.
     */
    private static HttpRequest getHttpRequest(String appID, String envID, final String actionCode, final JSONObject bizData, JSONObject envData) throws Exception {
        //body
        APIPortalRequest apiPortalRequest = new APIPortalRequest();
        apiPortalRequest.setAppId(appID);
        apiPortalRequest.setBizData(bizData);
        apiPortalRequest.setEnvData(envData, envID);

        HttpRequest httpRequest = new HttpRequest();
        //header
        httpRequest.url = getRequestURL(actionCode);
        httpRequest.requestMethod = HttpRequest.RequestMethod.Post;
        httpRequest.contentType = HttpRequest.ContentType.Stream;

        String jsonRequest = apiPortalRequest.toJsonString();
        LogUtils.e("发送请求: {}", jsonRequest);
        httpRequest.payload = jsonRequest.getBytes("UTF-8");
        return httpRequest;
    }

    /**
     * Every action, the handshake included, shares one gateway prefix.
     * ServerAPIConfigUnits.formateURL joins it with the action code.
     */
    private static String getRequestURL(final String actionCode) {
        String urlPrefix = "https://gateway.example:9443/openplatform";
        return ServerAPIConfigUnits.formateURL(urlPrefix, actionCode);
    }

    //做握手用
    private static HttpRequest getSecureRequest() {
        // The handshake puts the client id, version and type from the request's client info in the
        // query string and the seed in the body. The JSON body is then sealed with
        // ServerAPIConfigUnits.encryptWithRSA, not with the session key, because the session key
        // needs a session id that does not exist yet.
        HandshakeAction.HandshakeRequest handshakeRequest = new HandshakeAction.HandshakeRequest();
        //header
        ClientInfoBean clientInfo = handshakeRequest.clientInfo;

        // The seed is fixed for the class's lifetime. It is 32 characters drawn by SecureRandom
        // from code points 32 to 126 (the end bound 127 is exclusive), so every handshake from
        // this process offers the same seed.
        handshakeRequest.keySeed = seed;

        HttpRequest httpRequest = new HttpRequest();
        //生成url
        httpRequest.url = getRequestURL(handshakeRequest.getActionCode());
        httpRequest.url += "?clientId=" + clientInfo.clientId + "&clientVersion=" + clientInfo.clientVersion + "&clientType=" + clientInfo.clientType;

        httpRequest.requestMethod = HttpRequest.RequestMethod.Post;
        httpRequest.contentType = HttpRequest.ContentType.Stream;

        //内容格式，必须用rsa公钥加密
        httpRequest.payload = ServerAPIConfigUnits.encryptWithRSA(handshakeRequest.toJsonString());
        LogUtils.e("request url:" + httpRequest.url);
        return httpRequest;
    }

    ///
    /// 判断Context是否还存活，主要用在判断Activity
    ///
    private static boolean isContextAlive(Context context) {
        // Only an Activity can count as gone, when it is finishing. Any other Context, such as an
        // Application, always counts as alive.
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return true;
    }

    /**
     * A held session id is the only test. Expiry is learned from the server's 406 status, which
     * clears the id in doServerRequest.
     */
    private static boolean isSecureConnected() {
        return sessionId != null;
    }

    /**
     * Uses whatever seed and sessionId are current at call time. Crypto failures are logged and
     * return an empty array instead of throwing.
     */
    private static byte[] decrypt(byte[] encryptData) {
        byte[] decryptData = null;
        try {
            decryptData = OpenSDKCrypto.decrypt(seed, sessionId, encryptData);
        } catch (Exception exception) {
            exception.printStackTrace();
            decryptData = new byte[0];
        }
        return decryptData;
    }

    /**
     * Unlike decrypt, failures are rethrown as IllegalStateException, so each caller's catch
     * reports an encryption error.
     */
    private static byte[] encrypt(byte[] data) {
        byte[] encrypt = null;
        try {
            encrypt = OpenSDKCrypto.encrypt(seed, sessionId, data);
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new IllegalStateException(exception);
        }
        return encrypt;
    }

    /**
     * The modulus and exponent come from config properties. The key size passed is four times the
     * modulus string length, so a 256-character modulus gives 1024. A missing modulus makes
     * mod.length() throw inside the try, which also yields an empty array.
     */
    private static byte[] encryptWithRSA(String content) {
        byte[] encrypt = null;
        String mod = OpenConfigManager.getProperty("bcs.open.pk_mod");
        String exponent = OpenConfigManager.getProperty("bcs.open.pk_exp");
        try {
            encrypt = OpenSDKCrypto.encryptKeyStr(content, mod, exponent, mod.length() * 4);
        } catch (Exception exception) {
            exception.printStackTrace();
            encrypt = new byte[0];
        }
        return encrypt;
    }

    /**
     * notifyAll must be called while holding waitLock's monitor, or it throws
     * IllegalMonitorStateException. It wakes the handshake thread waiting in
     * establishSecureConnectionAndContinueHttpRequest.
     */
    private static void changeNeedEstablishSecureConnectionUnlock() {
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    public static SessionInfo getSessionInfo(Context context, Class<? extends BaseResponse> baseResponseClass, IRequestCallback callback) {
        // Uses Timeout.FAST when the caller gives no timeout.
        return getSessionInfo(context, baseResponseClass, Timeout.FAST, callback);
    }

    /**
     * Returns a new, empty SessionInfo at once. The session id and seed arrive later through
     * callback.onSuccess, parsed into baseResponseClass.
     */
    public static SessionInfo getSessionInfo(Context context, Class<? extends BaseResponse> baseResponseClass, Timeout timeout, IRequestCallback callback) {
        SessionInfo sessionInfo = new SessionInfo();
        updateSession(context, baseResponseClass, callback, timeout);
        return sessionInfo;
    }

    /**
     * Runs a handshake directly, without taking singleRunLock, so it is not queued behind other
     * handshake threads. It overwrites the shared sessionId, and later doServerRequest calls use
     * the session it creates.
     */
    private static void updateSession(final Context context, final Class<? extends BaseResponse> baseResponseClass, final IRequestCallback callback, final Timeout timeout) {
        HttpRequest secureRequest;
        try {
            secureRequest = getSecureRequest();
        } catch (Exception e) {
            changeNeedEstablishSecureConnectionUnlock();
            callback.onNetError(context, "", "无法格式化报文。", -1);
            return;
        }
        IHttpRequestCallback secureCallback = new IHttpRequestCallback() {
            @Override
            public void onSuccess(Context context, HttpResponse httpResponse) {
                // Here the release and the error callback sit inside the try, so they run only if
                // the body decodes as UTF-8, which every Java platform supports.
                if (httpResponse.hasError()) {
                    //建立安全连接失败
                    String errMsg = null;
                    try {
                        errMsg = new String(httpResponse.payload, "UTF-8");
                        changeNeedEstablishSecureConnectionUnlock();
                        callback.onNetError(context, "" + httpResponse.status, errMsg, httpResponse.status);
                        LogUtils.e("onNetError msg: " + errMsg);
                        LogUtils.e("onNetError status: " + httpResponse.status);
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.e("", e);
                    }
                } else {
                    // Same header-then-echo check as the queued handshake. The shared field is
                    // reset to null when the check fails.
                    sessionId = httpResponse.getHeader(X_SESSION_ID);
                    if (StringUtils.isBlank(sessionId)) {
                        sessionId = null;
                        changeNeedEstablishSecureConnectionUnlock();
                        callback.onNetError(context, "", "无法建立安全连接。", httpResponse.status);
                        LogUtils.e("无法建立安全连接。");
                    } else {
                        //支持认证
                        String handshakeResponse = null;
                        try {
                            byte[] bytes = OpenSDKCrypto.decrypt(seed, sessionId, httpResponse.payload);
                            handshakeResponse = new String(bytes);
                        } catch (Exception e) {
                            LogUtils.e("establishSecureConnectionAndContinueHttpRequest callback error", e);
                        }
                        HandshakeAction.HandshakeResponse response = HandshakeAction.HandshakeResponse.fromJsonString(handshakeResponse, HandshakeAction.HandshakeResponse.class);
                        if (response != null && sessionId.equals(response.sessionId)) {
                            // The session id was already checked as non-blank above, so this guard
                            // mainly covers a blank seed.
                            if(StringUtils.isBlank(sessionId) || StringUtils.isBlank(seed)) {
                                callback.onNetError(context, "", OpenConst.Message.EMPTY_RESPONSE, httpResponse.status);
                                return;
                            }
                            // The caller's response type is filled from a JSON object whose only
                            // keys are sessionId and seed.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sessionId", sessionId);
                            jsonObject.put("seed", seed);
                            LogUtils.e("get openplatform session info success");
                            BaseResponse baseResponse = BaseResponse.fromJsonString(jsonObject.toString(), baseResponseClass);
                            callback.onSuccess(context, baseResponse);
                            return;
                        } else {
                            //校验session出错。
                            sessionId = null;
                            changeNeedEstablishSecureConnectionUnlock();
                            callback.onNetError(context, "", "无法建立安全连接。", -1);
                        }
                    }
                }
            }

            @Override
            public void onException(Context context, Exception e) {
                // Waiters are released before a timeout or network error is reported.
                changeNeedEstablishSecureConnectionUnlock();
                if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                    callback.onTimeout(context);
                } else {
                    callback.onNetError(context, "", OpenConst.Message.COMUNICATION_EORROR, -1);
                }
            }
        };

        // No loading widget is shown, and the caller's timeout applies to this handshake.
        doHttpRequest(context, secureRequest, timeout, null, secureCallback, null);
    }
}
