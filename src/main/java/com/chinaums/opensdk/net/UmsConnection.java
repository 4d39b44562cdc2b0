/*
 * Runs every gateway call on its own worker thread and hands the outcome back through a
 * main-looper Handler. send reuses one cached session id and handshakes under handshakeLock when
 * none is held. It encrypts an APIPortalRequest with the process-wide seed and that id, and on a
 * first 406 it drops the session and tries once more. Failures are wrapped in a Result rather than
 * thrown. deliver turns that Result into at most one IRequestCallback call, or into the host's
 * processUserInvalid for certain 412 replies.
 */
package com.chinaums.opensdk.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.action.HandshakeAction;
import com.chinaums.opensdk.net.action.model.SessionInfo;
import com.chinaums.opensdk.net.base.APIPortalRequest;
import com.chinaums.opensdk.net.base.BaseRequest;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.http.HttpRequest;
import com.chinaums.opensdk.net.http.HttpResponse;
import com.chinaums.opensdk.net.http.HttpTransporter;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.OpenSDKCrypto;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.UmsStringUtils;

import java.net.SocketTimeoutException;
import java.security.SecureRandom;

/**
 * 开放平台网关连接: 先用平台 RSA 公钥握手(上送密钥种子, 取得会话号), 之后报文以会话密钥加密,
 * POST 到 bcs.open.url + actionCode. 回调在主线程.
 */
public final class UmsConnection {

    /**
     * Header name used both to send the session id on each request and to read the new id from the
     * handshake reply.
     */
    private static final String X_SESSION_ID = "X-Session-ID";

    private static final HttpTransporter httpTransporter = new HttpTransporter();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards the check-and-handshake step, so concurrent requests with no session trigger one
     * handshake rather than one each.
     */
    private static final Object handshakeLock = new Object();

    /**
     * Null means no usable session. It is volatile so a worker sees a value set by another
     * thread's handshake.
     */
    private static volatile String sessionId;

    /**
     * Created once per process and reused by every handshake and every encrypt and decrypt, so a
     * new session changes the session id but never the seed.
     */
    private static final String seed = newSeed();

    /**
     * Builds 32 characters, each in code range 33 to 126. nextInt(94) gives 0 to 93, so 0 yields
     * '!' and 93 yields '~', never a space or control character.
     */
    private static String newSeed() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append((char) (33 + random.nextInt(94)));
        }
        return sb.toString();
    }

    public static void doServerRequest(Context context, BaseRequest request, Timeout timeout,
                                       Class<? extends BaseResponse> responseType, IRequestCallback callback) {
        doServerRequest(context, request, timeout, responseType, OpenDialogManager.getInstance(), callback);
    }

    public static void doServerRequest(Context context, BaseRequest request, Timeout timeout,
                                       Class<? extends BaseResponse> responseType, boolean showDialog,
                                       IRequestCallback callback) {
        // Passing false gives a null widget, so no loading indicator is shown or hidden.
        doServerRequest(context, request, timeout, responseType, showDialog ? OpenDialogManager.getInstance() : null, callback);
    }

    public static void doServerRequest(Context context, BaseRequest request, Timeout timeout,
                                       Class<? extends BaseResponse> responseType, ILoadingWidget pw,
                                       IRequestCallback callback) {
        // Serialises the whole request object as the business data and takes its action code;
        // appId and backend environment are null.
        doServerRequest(context, request.getActionCode(), null, null, JsonUtils.convert2Json(request), timeout,
                responseType, pw, callback);
    }

    public static void doServerRequest(Context context, String actionCode, String appId, JSONObject bizData,
                                       Timeout timeout, Class<? extends BaseResponse> responseType,
                                       ILoadingWidget pw, IRequestCallback callback) {
        doServerRequest(context, actionCode, appId, null, bizData, timeout, responseType, pw, callback);
    }

    public static void doServerRequest(final Context context, final String actionCode, final String appId,
                                       final String backendEnvironment, final JSONObject bizData,
                                       final Timeout timeout, final Class<? extends BaseResponse> responseType,
                                       final ILoadingWidget pw, final IRequestCallback callback) {
        // Loading is shown on the caller's thread before the worker starts; an Activity that is
        // already finishing gets no indicator.
        if (pw != null && isContextAlive(context)) {
            pw.showLoading(context);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = send(actionCode, appId, backendEnvironment, bizData, timeout, responseType);
                deliver(context, pw, result, callback);
            }
        }).start();
    }

    /**
     * 只做握手, 会话号与种子以 responseType 的形式返回
     */
    public static SessionInfo getSessionInfo(final Context context, final Class<? extends BaseResponse> responseType,
                                             final Timeout timeout, final IRequestCallback callback) {
        // Returned at once and filled in by the worker only after a successful handshake. Its
        // fields read as null until then and stay null on failure.
        final SessionInfo info = new SessionInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = new Result();
                try {
                    synchronized (handshakeLock) {
                        // Clears the cached session under the lock so a fresh handshake always
                        // runs, even if another request held a valid one.
                        sessionId = null;
                        handshake(timeout);
                    }
                    // Packs the session id and seed into JSON and parses it as responseType, so
                    // the callback receives them as a normal response.
                    JSONObject json = new JSONObject();
                    json.put("sessionId", sessionId);
                    json.put("seed", seed);
                    info.sessionId = sessionId;
                    info.seed = seed;
                    result.response = BaseResponse.fromJsonString(json.toJSONString(), responseType);
                } catch (NetError e) {
                    result.netError = e;
                } catch (Exception e) {
                    result.exception = e;
                }
                deliver(context, null, result, callback);
            }
        }).start();
        return info;
    }

    /**
     * Carries the server's error code and the HTTP status; status -1 marks a failure with no
     * usable HTTP status.
     */
    private static final class NetError extends Exception {
        final String code;
        final int status;

        NetError(String code, String msg, int status) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }

    private static final class Result {
        BaseResponse response;
        NetError netError;
        Exception exception;
    }

    private static Result send(String actionCode, String appId, String backendEnvironment, JSONObject bizData,
                               Timeout timeout, Class<? extends BaseResponse> responseType) {
        Result result = new Result();
        try {
            // Runs at most twice: only attempt 0 may continue on a 406, so a repeated 406 falls
            // into the error branch.
            for (int attempt = 0; ; attempt++) {
                String sid;
                synchronized (handshakeLock) {
                    if (sessionId == null) {
                        // Uses Timeout.NORMAL, not the caller's timeout, so a short request
                        // timeout does not shorten session setup.
                        handshake(Timeout.NORMAL);
                    }
                    // Copied under the lock so the header, encryption and decryption all use one
                    // id even if another thread swaps the session meanwhile.
                    sid = sessionId;
                }
                APIPortalRequest portal = new APIPortalRequest();
                portal.setAppId(appId);
                portal.setBizData(bizData);
                portal.setEnvData(null, backendEnvironment);
                HttpRequest request = new HttpRequest();
                request.url = getRequestURL(actionCode);
                request.requestMethod = HttpRequest.RequestMethod.Post;
                request.contentType = HttpRequest.ContentType.Stream;
                request.headers.put(X_SESSION_ID, sid);
                UmsLog.d("发送请求: {}", portal.toJsonString());
                request.payload = OpenSDKCrypto.encrypt(seed, sid, portal.toJsonString().getBytes("UTF-8"));
                HttpResponse response = httpTransporter.doHttpRequest(request, timeout.getValue(), null);
                if (response.status == 406 && attempt == 0) {
                    // 会话已过期, 重新握手后重发一次
                    sessionId = null;
                    continue;
                }
                if (response.hasError()) {
                    // Error bodies are read as plain UTF-8, not decrypted. For example, a 401
                    // whose body won't parse gives an empty code and the fixed authorisation
                    // message, while a 500 with such a body gives the raw text as the message.
                    String text = new String(response.payload, "UTF-8");
                    NormalBaseResponse err = NormalBaseResponse.fromJsonString(text, NormalBaseResponse.class);
                    String code = err == null ? "" : err.getErrorCode();
                    String msg = response.status == 401 ? "授权失败" : (err == null ? text : err.getErrorMsg());
                    throw new NetError(code, msg, response.status);
                }
                String text = new String(OpenSDKCrypto.decrypt(seed, sid, response.payload), "UTF-8");
                UmsLog.d("收到应答: {}", text);
                // A blank decrypted body becomes a NetError with the real HTTP status. A body that
                // parses to null instead reaches deliver's empty-response case with status -1.
                if (UmsStringUtils.isBlank(text)) {
                    throw new NetError("", OpenConst.Message.EMPTY_RESPONSE, response.status);
                }
                result.response = BaseResponse.fromJsonString(text, responseType);
                return result;
            }
        } catch (NetError e) {
            result.netError = e;
        } catch (Exception e) {
            UmsLog.e("", e);
            result.exception = e;
        }
        return result;
    }

    /**
     * 握手: 报文(含密钥种子)用平台公钥加密, 会话号在应答头里, 应答体以会话密钥加密并重复会话号
     */
    private static void handshake(Timeout timeout) throws Exception {
        // Callers hold handshakeLock. sessionId is assigned only after every check passes, so a
        // failed handshake leaves it unchanged and the next request tries again.
        HandshakeAction.HandshakeRequest handshake = new HandshakeAction.HandshakeRequest();
        handshake.keySeed = seed;
        HttpRequest request = new HttpRequest();
        request.url = getRequestURL(handshake.getActionCode()) + "?clientId=" + handshake.clientInfo.clientId
                + "&clientVersion=" + handshake.clientInfo.clientVersion + "&clientType=" + handshake.clientInfo.clientType;
        request.requestMethod = HttpRequest.RequestMethod.Post;
        request.contentType = HttpRequest.ContentType.Stream;
        // Both keys must be configured, since mod.length() is called. The key size passed is four
        // times the modulus string length, e.g. 256 characters gives 1024.
        String mod = OpenConfigManager.getProperty("bcs.open.pk_mod");
        String exp = OpenConfigManager.getProperty("bcs.open.pk_exp");
        request.payload = OpenSDKCrypto.encryptKeyStr(handshake.toJsonString(), mod, exp, mod.length() * 4);
        HttpResponse response = httpTransporter.doHttpRequest(request, timeout.getValue(), null);
        if (response.hasError()) {
            throw new NetError("" + response.status, new String(response.payload, "UTF-8"), response.status);
        }
        // The id comes from the reply header and must match the one inside the body decrypted with
        // it. A blank header or a mismatch both reject the handshake, the latter with status -1.
        String sid = response.getHeader(X_SESSION_ID);
        if (UmsStringUtils.isBlank(sid)) {
            throw new NetError("", "无法建立安全连接。", response.status);
        }
        String body = new String(OpenSDKCrypto.decrypt(seed, sid, response.payload), "UTF-8");
        HandshakeAction.HandshakeResponse hr = BaseResponse.fromJsonString(body, HandshakeAction.HandshakeResponse.class);
        if (hr == null || !sid.equals(hr.sessionId)) {
            throw new NetError("", "无法建立安全连接。", -1);
        }
        sessionId = sid;
    }

    /**
     * Joins with exactly one slash: "a/" and "/b" give "a/b", and "a" and "b" give "a/b". When
     * only one side has the slash, the two are concatenated as they are.
     */
    private static String getRequestURL(String actionCode) {
        String prefix = OpenConfigManager.getProperty("bcs.open.url");
        if (prefix.endsWith("/") && actionCode.startsWith("/")) {
            return prefix + actionCode.substring(1);
        }
        if (!prefix.endsWith("/") && !actionCode.startsWith("/")) {
            return prefix + "/" + actionCode;
        }
        return prefix + actionCode;
    }

    private static void deliver(final Context context, final ILoadingWidget pw, final Result result,
                                final IRequestCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hiding runs only for a live context. A finishing Activity, or a null callback,
                // then drops the result with no further call.
                if (pw != null && isContextAlive(context)) {
                    pw.hideLoading(context);
                }
                if (!isContextAlive(context) || callback == null) {
                    return;
                }
                if (result.netError != null) {
                    NetError e = result.netError;
                    // Only a 412 with code 2000 or 2100 goes to the host's processUserInvalid,
                    // bypassing the callback; any other 412 reaches onNetError like other errors.
                    if (e.status == 412 && ("2000".equals(e.code) || "2100".equals(e.code))) {
                        try {
                            OpenDelegateManager.getProcessDelegate().processUserInvalid(context);
                        } catch (Exception ex) {
                            UmsLog.e("", ex);
                        }
                        return;
                    }
                    callback.onNetError(context, e.code, e.getMessage(), e.status);
                } else if (result.exception != null) {
                    // Only SocketTimeoutException maps to onTimeout; any other exception becomes
                    // the generic communication error with status -1.
                    if (result.exception instanceof SocketTimeoutException) {
                        callback.onTimeout(context);
                    } else {
                        callback.onNetError(context, "", OpenConst.Message.COMUNICATION_EORROR, -1);
                    }
                } else if (result.response == null) {
                    callback.onNetError(context, "", OpenConst.Message.EMPTY_RESPONSE, -1);
                } else if (result.response.hasError()) {
                    callback.onError(context, result.response.getErrorCode(), result.response.getErrorMsg(), result.response);
                } else {
                    callback.onSuccess(context, result.response);
                }
            }
        });
    }

    /**
     * Only an Activity can be judged finished; any other Context, the application context
     * included, counts as alive.
     */
    private static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return true;
    }
}
