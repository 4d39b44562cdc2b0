/*
 * Builds encrypted API requests, sends them through one shared RequestConnection, and turns the
 * replies into calls on the caller's IRequestCallback. addRequest first makes sure a session
 * exists, fetching one when sessionId is null. startRequst then assembles the URL, the encrypted
 * body and the session header, and hands them to the connection together with a listener made by
 * createListener. That listener routes each reply to doSuccessBack, which decrypts, or to
 * doErrorBack and doTimeOutBack. The static sessionId and SEED are shared by every request, serve
 * as key material for encrypt and decrypt, and are reset by a 406 reply so the next call fetches a
 * new session.
 */
package com.chinaums.dysmk.net.base;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.net.NormalAllianceRequest;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.action.model.ClientInfoBean;
import com.chinaums.dysmk.net.manager.RequestConnection;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.model.SessionInfo;
import com.chinaums.opensdk.net.base.APIPortalRequest;
import com.chinaums.opensdk.net.base.DefaultRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.OpenSDKCrypto;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 请求工厂
 *
 */
public class RequestFactory {
    /**
     * Header name under which getHeads sends the current sessionId with every request.
     */
    private static final String X_SESSION_ID = "X-Session-ID";

    /**
     * Starts as 32 random characters drawn from code points 32 to 126. It is overwritten by the
     * seed of each fetched session and is used with sessionId as key material in encrypt and
     * decrypt.
     */
    private static String SEED = RandomStringUtils.random(32, 32, 127, false, false, null, new SecureRandom());

    /**
     * Null means no session is held, so addRequest fetches one before sending. The 406 handling in
     * createListener sets it back to null to force a new session.
     */
    public static String sessionId = null;

    /**
     * Holds the SessionInfo most recently returned by the synchronous session fetch in addRequest.
     */
    private static SessionInfo sessionInfo = new SessionInfo();

    private static final Object LOCK_RUNNING = new Object();

    private static final Object LOCK_WAIT = new Object();

    /**
     * Requests already resubmitted once after a 406 reply.
     */
    private static final Set<IRequest> RETRIED_406 = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<IRequest, Boolean>()));

    /**
     * Created lazily by getInstance on its first call and reused afterwards.
     */
    private static RequestFactory instance = null;

    private RequestConnection connection = null;

    /**
     * 构建工厂的时候创建一个请求连接
     */
    private RequestFactory() {
        // All requests from this factory go through this one connection, and cancleAll also acts
        // on it.
        connection = RequestConnection.getInstance();
    }

    /**
     * 获取唯一的实例
     */
    public static RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }

        return instance;
    }

    /**
     * 加入post的网络请求,使用默认设置的目标地址
     *
     * @param request
     * @param listener
     */
    public void addPostRequest(IRequest request, String appId, RequestTag tag, IRequestCallback listener) {
        // POST with methodType 0; the target URL comes from configuration through getRequestURL.
        addRequest(request, appId, RequestConnection.POST, 0, tag, listener);
    }

    /**
     * 增加一个get的网络请求
     *
     * @param request
     * @param listener
     */
    public void addGetRequest(IRequest request, String appId, RequestTag tag, IRequestCallback listener) {
        // Delegates with serverType 0.
        addGetRequest(request, appId, 0, tag, listener);
    }

    /**
     * Sends a GET with methodType 0, the same value that the POST path uses.
     */
    public void addGetRequest(IRequest request, String appId, int serverType, RequestTag tag,
                              IRequestCallback listener) {
        addRequest(request, appId, RequestConnection.GET, 0, tag, listener);
    }

    /**
     * 加入请求,没有session时先获取session
     *
     * @param req
     * @param appId
     * @param method
     * @param methodType
     * @param tag
     * @param callBack
     */
    public void addRequest(final IRequest req, final String appId, final int method, final int methodType,
                           final RequestTag tag, final IRequestCallback callBack) {
        // Any exception thrown while starting is caught below and reported to the callback as an
        // internal error.
        try {
            // 如果是需要等待的则显示转菊花
            if (callBack instanceof ILoadingViewCallBack) {
                ((ILoadingViewCallBack) callBack).showLoading();
            }

            // No session: getSessionInfo both returns a SessionInfo and reports through the
            // callback below. Both paths store sessionId and SEED; only the first to get there
            // starts the request.
            final AtomicBoolean started = new AtomicBoolean(false);
            // Both the value returned by getSessionInfo and its callback store sessionId and SEED.
            // The started flag makes sure only one of them calls startRequst.
            if (sessionId == null) {
                sessionInfo = UmsConnection.getSessionInfo(MyApplication.getAppContext(), SessionInfo.SessionInfoResponse.class, Timeout.FAST, new DefaultRequestCallback() {
                    @Override
                    public void onSuccess(Context context, com.chinaums.opensdk.net.base.BaseResponse response) {
                        // Callback path: stores the session from the response, overwriting
                        // whatever the return path may already have set.
                        SessionInfo.SessionInfoResponse sessionInfoResponse = (SessionInfo.SessionInfoResponse) response;
                        sessionId = sessionInfoResponse.sessionId;
                        SEED = sessionInfoResponse.seed;

                        // A missing seed or session id cannot encrypt a body, so it is reported as
                        // an error instead of sending.
                        if (Common.isNullOrEmpty(SEED) || Common.isNullOrEmpty(sessionId)) {
                            BaseNetResponse errorResponse = getErrorResponse("session异常");
                            doErrorBack(callBack, errorResponse, tag);
                        } else {
                            // compareAndSet succeeds for whichever path arrives first. If the
                            // return path below already started the request, this does nothing.
                            if (req != null && !isCanceled(tag) && started.compareAndSet(false, true)) {
                                // 发起请求
                                try {
                                    startRequst(req, appId, method, 0, tag, callBack);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BaseNetResponse errorResponse = getErrorResponse("系统内部错误");
                                    doErrorBack(callBack, errorResponse, tag);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorInfo,
                                        com.chinaums.opensdk.net.base.BaseResponse response) {
                        // A failed session fetch is reported as a local error with status -1,
                        // using the SDK's error text.
                        BaseNetResponse errorResponse = getErrorResponse(errorInfo);
                        doErrorBack(callBack, errorResponse, tag);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        // A null response is enough, because doTimeOutBack builds its own timeout
                        // response.
                        BaseNetResponse errorResponse = null;
                        doTimeOutBack(callBack, errorResponse, tag);
                    }

                    @Override
                    public void onNetError(Context context, String errorCode, String errorInfo, int duration) {
                        BaseNetResponse errorResponse = getErrorResponse(errorInfo);
                        doErrorBack(callBack, errorResponse, tag);
                    }
                });
                // Return path: copies the session from the returned object so that it is in place
                // before startRequst encrypts the body.
                sessionId = sessionInfo.sessionId;
                SEED = sessionInfo.seed;
                // An empty seed or id stops here without sending; only the callback path reports
                // that case.
                if (Common.isNullOrEmpty(SEED) || Common.isNullOrEmpty(sessionId)) {
                    return;
                }

            } else {
                // 已经存在了，直接进行请求
                if (req != null && !isCanceled(tag)) {
                    // A session is already held, so the request goes out directly. An exception
                    // here is caught by the outer handler.
                    startRequst(req, appId, method, 0, tag, callBack);
                }
                return;
            }

            // Second chance to start: runs only if the callback has not already claimed the
            // started flag.
            if (req != null && !isCanceled(tag) && started.compareAndSet(false, true)) {
                try {
                    // 发起请求
                    startRequst(req, appId, method, 0, tag, callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseNetResponse errorResponse = getErrorResponse("系统内部错误");
                    doErrorBack(callBack, errorResponse, tag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseNetResponse errorResponse = getErrorResponse("系统内部错误");
            doErrorBack(callBack, errorResponse, tag);
        }
    }

    /**
     * Must run after sessionId and SEED are set, because getBody encrypts with them and getHeads
     * sends the id.
     */
    private void startRequst(IRequest request, String appId, int method, int methodType, final RequestTag tag,
                             final IRequestCallback listener)

            throws Exception {
        // The URL is the configured base address followed by the request's action code.
        String url = getRequestURL(request.getActionCode());

        byte[] body = getBody(request, appId);

        HashMap<String, String> heads = getHeads();

        LogUtils.e("startRequst,url:" + url);
        LogUtils.e("startRequst,json:" + request.getJson());
        LogUtils.e("startRequst,env json:" + request.getEnvJson());
        // The listener captures the original arguments so that a 406 reply can resubmit the same
        // request.
        INetRequestCallback callback = createListener(request, appId, method, methodType, tag, listener);

        // The per-request Timeout enum is passed to the connection as its numeric value.
        connection.addRequest(url, method, body, heads, methodType, request.getTimeOut()
                .getValue(), callback, tag);
    }

    /**
     * 取消所有的网络请求
     */
    public void cancleAll(RequestTag tag) {
        // Cancels through the shared connection every request registered under this tag.
        connection.cancleAll(tag);
    }

    private HashMap<String, String> getHeads() {
        HashMap<String, String> heads = new HashMap<String, String>();
        heads.put(X_SESSION_ID, sessionId);
        return heads;
    }

    /**
     * The request JSON is parsed into a JsonObject and converted again to form the business data.
     * The environment map and the backend environment for Common.currentEnvironment form the env
     * data. The appId is set only for NormalAllianceRequest. The result is then encoded according
     * to the request's encryption type.
     */
    private byte[] getBody(IRequest request, String appId) throws Exception {
        APIPortalRequest apiRequest = new APIPortalRequest();
        if (request instanceof NormalAllianceRequest) {
            apiRequest.setAppId(appId);
        }
        apiRequest.setBizData(JsonUtils.convert2Json((Object) GsonManager.gson.fromJson(request.getJson(),
                JsonObject.class)));
        apiRequest.setEnvData(JsonUtils.convert2Json(request.getEnvMap()), Common.getOpenBackendEnvironment(Common.currentEnvironment));
        return getPayload(apiRequest.toJsonString(), request.getEncryType());
    }

    /**
     * 生成接口的请求listener
     *
     * @param req
     * @param method
     * @param methodType
     * @param callBack
     */
    private INetRequestCallback createListener(final IRequest req, final String appId, final int method, final int methodType,
                                               final RequestTag tag, final IRequestCallback callBack) {
        // Each request gets its own listener, and all of them share the RETRIED_406 set.
        return (new INetRequestCallback() {
            @Override
            public void onSuccess(BaseNetResponse response) {
                // An error status is still handled here, so a 406 can start a retry before
                // anything is reported.
                if (response.hasError()) {
                    // 406 means the login has expired. sessionId is cleared and the same request
                    // is resubmitted, which fetches a new session first. A second 406 for the
                    // same request is reported as an error.
                    if(response.status==406 && RETRIED_406.add(req)){
                        //需要重新登录,先拿到新的sessionid
                        sessionId=null;
                        //再发起同样的请求
                        addRequest(req,appId,method,0,tag,callBack);
                    }else{
                        // Removing the entry lets a later send of the same request object retry on
                        // 406 once more.
                        RETRIED_406.remove(req);
                        doErrorBack(callBack, response, tag);
                    }
                } else {
                    // A successful reply clears the retry mark; success is delivered only when the
                    // tag has not been canceled.
                    RETRIED_406.remove(req);
                    if (callBack != null && !isCanceled(tag)) {
                        doSuccessBack(callBack, response, tag);
                    }
                }
            }

            @Override
            public void onError(BaseNetResponse response) {
                // Same 406 rule as in onSuccess. For example, a first 406 adds req, clears
                // sessionId and resubmits; a second 406 finds req already in the set, so add
                // returns false and the error is reported.
                if(response.status==406 && RETRIED_406.add(req)){
                    //需要重新登录,先拿到新的sessionid
                    sessionId=null;
                    //再发起同样的请求
                    addRequest(req,appId,method,0,tag,callBack);
                }else{
                    RETRIED_406.remove(req);
                    doErrorBack(callBack, response, tag);
                }
            }

            @Override
            public void onTimeOut(BaseNetResponse response) {
                // Timeouts clear any retry mark and are never retried.
                RETRIED_406.remove(req);
                doTimeOutBack(callBack, response, tag);
            }
        });
    }

    /**
     * 发生超时的回调处理
     *
     * @param callBack
     * @param response
     */
    private void doTimeOutBack(final IRequestCallback callBack, final BaseNetResponse response, RequestTag tag) {
        // Stays silent when the caller is gone or the tag was canceled, and then the loading view
        // also stays up.
        if (callBack == null || isCanceled(tag)) {
            return;
        }

        if (callBack instanceof ILoadingViewCallBack) {
            ((ILoadingViewCallBack) callBack).dismissLoading();
        }

        // The response argument is ignored; the caller always receives code -1 and the SDK's
        // connect-timeout message.
        String errorCode = String.valueOf(-1);
        String errorInfo = OpenConst.Message.CONNECT_TIMEOUT;
        callBack.onTimeOut(createResponse(errorCode, errorInfo, ""), "",
                OpenConst.Message.CONNECT_TIMEOUT);
    }

    /**
     * 错误时的回调处理
     *
     * @param callBack
     * @param response
     */
    private void doErrorBack(final IRequestCallback callBack, final BaseNetResponse response, RequestTag tag) {
        if (callBack == null || isCanceled(tag)) {
            return;
        }

        if (callBack instanceof ILoadingViewCallBack) {
            ((ILoadingViewCallBack) callBack).dismissLoading();
        }

        // The raw payload is read as UTF-8 text; it may be JSON from the server or plain text from
        // getErrorResponse.
        NormalBaseResponse errorResponse = null;
        String errorJson = null;
        try {
            if (response != null && response.payload != null) {
                errorJson = new String(response.payload, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("createListener,errorJson:" + errorJson);
        // With no payload, the caller gets code -1 and the SDK's communication-error message.
        if (TextUtils.isEmpty(errorJson)) {
            errorResponse = createResponse(String.valueOf(-1), OpenConst.Message.COMUNICATION_EORROR,
                    errorJson);
        } else {
            // The HTTP or local status becomes the status code. Fields parsed from the JSON
            // payload keep the server's own error code and info.
            errorResponse = createResponse(String.valueOf(response.status), "请求失败",
                    errorJson);
            // A locally made error (status -1) may carry its message as plain text, not JSON; it
            // then becomes the error info that the caller is given.
            if (response.status == -1 && TextUtils.isEmpty(errorResponse.getErrorInfo())) {
                errorResponse.errInfo = errorJson;
            }
        }
        // Falls back to the numeric status when the parsed body holds no error code.
        String errorCode = errorResponse.getErrorCode();
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = response.status + "";
        }
        callBack.onError(errorResponse, errorCode, errorResponse.getErrorInfo());
    }

    /**
     * 成功的回调处理
     *
     * @param callBack
     * @param response
     */
    private void doSuccessBack(final IRequestCallback callBack, final BaseNetResponse response, RequestTag tag) {

        // Unlike the other handlers, there is no cancel check here; createListener checks it
        // before calling.
        if (callBack instanceof ILoadingViewCallBack) {
            ((ILoadingViewCallBack) callBack).dismissLoading();
        }
        String json = null;
        try {
            try {
                // Decrypts with the current SEED and sessionId. On failure the error is sent with
                // a null tag, so the cancel check in doErrorBack cannot suppress it.
                json = new String(RequestFactory.this.decrypt(response.payload), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                BaseNetResponse errorResponse = getErrorResponse("无法解密报文");
                doErrorBack(callBack, errorResponse, null);
                return;
            }
            LogUtils.e("createListener,json:" + json);
            // The HTTP status and a fixed label are stored, while business fields come from the
            // decrypted JSON.
            NormalBaseResponse res = createResponse(String.valueOf(response.status), "成功", json);

            // A reply can arrive without a transport error and still carry a business error, which
            // is sent to onError.
            if (res.hasError()) {
                String errorCode = res.getErrorCode();
                String errorInfo = res.getErrorInfo();
                callBack.onError(res, errorCode, errorInfo);
            } else {
                callBack.onSuccess(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a local error: the message text as payload and status -1, which doErrorBack later
     * reads back as plain text.
     */
    private BaseNetResponse getErrorResponse(String errorInfo) {
        BaseNetResponse response = new BaseNetResponse();
        response.payload = errorInfo.getBytes();
        response.status = -1;
        return response;
    }

    /**
     * Parses the JSON when there is any, and otherwise uses an empty response. In both cases
     * statusCode and statusInfo are overwritten with the given values.
     */
    private NormalBaseResponse createResponse(String errorCode, String errorInfo, String json) {
        NormalBaseResponse res = null;
        if (!TextUtils.isEmpty(json)) {
            res = NormalBaseResponse.fromJsonString(json, NormalBaseResponse.class);
        }

        if (res == null) {
            res = new NormalBaseResponse();
        }
        res.statusCode = errorCode;
        res.statusInfo = errorInfo;
        return res;
    }

    /**
     * 按加密类型生成请求报文
     *
     * @param jsonStr .
     * @throws Exception
     */
    private byte[] getPayload(java.lang.String jsonStr, IRequest.EncryType encryType) throws Exception {
        // NORMAL uses the session key through encrypt; RSA uses the configured public key; any
        // other type is sent as plain UTF-8 JSON.
        if (encryType.equals(IRequest.EncryType.NORMAL)) {
            return encrypt(jsonStr.getBytes("UTF-8"));
        }
        if (encryType.equals(IRequest.EncryType.RSA)) {
            return encryptWithRSA(jsonStr);
        }
        return jsonStr.getBytes("UTF-8");
    }



    private String getRequestURL(String actionCode) {
        // The base address is read from the bcs.open.url property each time, so configuration
        // changes apply to later requests.
        return OpenConfigManager.getProperty("bcs.open.url") + actionCode;
    }

    /**
     * Appends the client id, version and type as query parameters. For example, action code "a"
     * gives the base URL followed by "a?clientId=…&clientVersion=…&clientType=…".
     */
    private String getSecureURL(String actionCode, ClientInfoBean clientInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append(getRequestURL(actionCode));
        sb.append("?clientId=");
        sb.append(clientInfo.clientId);
        sb.append("&clientVersion=");
        sb.append(clientInfo.clientVersion);
        sb.append("&clientType=");
        sb.append(clientInfo.clientType);

        return sb.toString();
    }

    /***
     * 解密
     *
     * @param plaintext .
     */
    private byte[] decrypt(byte[] plaintext) {
        byte[] result = null;
        try {
            // Decrypt failure is rethrown so callers can report it.
            result = OpenSDKCrypto.decrypt(SEED, sessionId, plaintext);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        return result;
    }

    private byte[] encrypt(byte[] plaintext) {
        byte[] result = null;
        try {
            // Encrypt failure is likewise rethrown, so no body is sent.
            result = OpenSDKCrypto.encrypt(SEED,
                    sessionId,
                    plaintext);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        return result;
    }

    /***
     * RSA加密
     */
    private byte[] encryptWithRSA(String plaintext) {
        // Modulus and exponent are read from configuration as strings on every RSA request.
        String strPK_Mod = OpenConfigManager.getProperty("bcs.open.pk_mod");
        String strPK_Exp = OpenConfigManager.getProperty("bcs.open.pk_exp");
        byte[] ciphertext = new byte[0];
        try {
            // Key size in bits is the modulus string length times 4, one bit count per hex digit.
            // For example, 256 characters gives 1024 bits. On failure the exception is rethrown.
            ciphertext = OpenSDKCrypto.encryptKeyStr(plaintext, strPK_Mod, strPK_Exp,
                    strPK_Mod.length() * 4);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

        return ciphertext;

    }

    /**
     * 判断某个tag是否已经cancel了.
     *
     * @param tag .
     */
    private boolean isCanceled(RequestTag tag) {
        // A null tag counts as not canceled, so untagged requests always deliver their callbacks.
        if (tag != null && tag.isCanceled()) {
            return true;
        }
        return false;
    }
}
