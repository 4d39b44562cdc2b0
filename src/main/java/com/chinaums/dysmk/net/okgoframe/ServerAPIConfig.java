/*
 * Builds request descriptions and hands them to ServerConnect for posting. The first four public
 * entry points check connectivity, turn the request into JSON, and build a URL from a base and an
 * action code. The action code is either read from the body's "ActCode" field or passed in. They
 * then go through the INetCallListener overload of doServerConnect, which chooses JSON or text-XML
 * posting by content type. The session entry point first makes sure SessionManager holds a session
 * id and seed, fetching them through DyUmsConnection when absent. It then posts a byte body built
 * by ServerAPIConfigUnits.getBody through the IRequestCallback overload. Failures before sending
 * go to the listener or callback, while the two serverRequestCommonAPI methods throw to their
 * caller.
 */
package com.chinaums.dysmk.net.okgoframe;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.IRequest;
import com.chinaums.dysmk.net.base.IRequestCallback;
import com.chinaums.dysmk.net.base.RawRequest;
import com.chinaums.dysmk.net.https.HttpsRequest;
import com.chinaums.dysmk.net.okgoframe.callback.INetCallListener;
import com.chinaums.dysmk.net.okgoframe.callback.NormalBaseResponseDialogConverter;
import com.chinaums.dysmk.net.okgoframe.units.JsonUtils;
import com.chinaums.dysmk.net.open.action.DyUmsConnection;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.StringUtil;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.action.model.SessionInfo;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.DefaultRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class ServerAPIConfig {


    /**
     * Passes the tag straight to ServerConnect.cancelServerConnect; this class holds no request
     * state of its own to cancel.
     */
    public static void cancelServerConnectCommonAPI(Object tag) {
        ServerConnect.cancelServerConnect(tag);
    }

    /**
     * 记录API的名称
     */
    public static void logRequestName(String context, Object... args) {
        LogUtils.e("请求数据--- ---> " + context, args);
    }


    /**
     * 服务端请求API
     */
    public static void serverRequestCommonConfigAPI(final Context context, final BaseRequest request,
                                                    boolean isShowDialog, INetCallListener callListener) {

        // The connectivity check runs only when a context is given, so a null context skips it and
        // the request proceeds. The 404 passed on here is a local code for "no network"; no
        // request has been made at this point.
        if (null != context && !Common.isNetConnected(context)) {
            Toast.makeText(context, "当前无网络，请联网后重试", Toast.LENGTH_SHORT).show();
            callListener.onNetError(context, "", "当前无网络，请联网后重试", 404);
            return;
        }

        // Declared outside the try so it can be sent after it. Every failure while building
        // returns early, so only a built request reaches doServerConnect.
        HttpsRequest httpsRequest = null;
        try {
            JSONObject requestBody = JsonUtils.convert2Json(request);

            String bodyString = requestBody.toString();
            // fastjson returns null for a missing "ActCode" key, and the next line turns that into
            // "". In that case the URL is the bare configured host.
            String actionCode = requestBody.getString("ActCode");

            actionCode = StringUtil.isEmpty(actionCode) ? "" : actionCode;
            // Plain concatenation with no slash handling. For example, host "h/" and ActCode "pay"
            // give "h/pay", but host "h" gives "hpay".
            String url = ConfigManager.PARA_DY_HOST.value() + actionCode;
            LogUtils.e("4 发送请求 url:" + url);
            LogUtils.e("发送请求 json:" + bodyString);
            LogUtils.e("发送请求 加密json:" + "");

            LogUtils.e("发送请求requestBody:" + requestBody);

            HashMap<String, String> heads = new HashMap<>();
            // The header map is empty here, so the only header the request can carry is
            // DY-Session-ID, which the builder adds when a session id exists.
            httpsRequest = ServerAPIConfigUnits.getHttpsRequestWithoutEncrypt(heads, url, requestBody);

        } catch (Exception e) {
            LogUtils.e("", e);
            // Any exception from serializing, reading the action code or building the request is
            // reported with code -1, and nothing is sent.
            callListener.onNetError(context, "", "无法格式化报文。", -1);
            return;
        }

        doServerConnect(context, httpsRequest, isShowDialog, callListener);
    }

    /**
     * 请求自定义url数据
     */
    public static void serverRequestCommonConfigAPI(final Context context, final RawRequest request, String baseUrl,
                                                    boolean isShowDialog, INetCallListener callListener) {

        if (null != context && !Common.isNetConnected(context)) {
            Toast.makeText(context, "当前无网络，请联网后重试", Toast.LENGTH_SHORT).show();
            callListener.onNetError(context, "", "当前无网络，请联网后重试", 404);
            return;
        }

        HttpsRequest httpsRequest = null;
        try {
            JSONObject requestBody = JsonUtils.convert2Json(request);

            String bodyString = requestBody.toString();
            String actionCode = requestBody.getString("ActCode");

            actionCode = StringUtil.isEmpty(actionCode) ? "" : actionCode;
            // Same flow as the previous overload, except the base URL comes from the caller
            // instead of the configured host. Again no slash is inserted between base and action
            // code.
            String url = baseUrl + actionCode;
            LogUtils.e("5 发送请求 url:" + url);
            LogUtils.e("发送请求 json:" + bodyString);

            HashMap<String, String> heads = new HashMap<>();
            httpsRequest = ServerAPIConfigUnits.getHttpsRequestWithoutEncrypt(heads, url, requestBody);

        } catch (Exception e) {
            LogUtils.e("", e);
            callListener.onNetError(context, "", "无法格式化报文。", -1);
            return;
        }

        doServerConnect(context, httpsRequest, isShowDialog, callListener);
    }


    /**
     * 服务端请求API
     */
    public static void serverRequestCommonConfigAPI(final Context context, final JSONObject rawRequest, String baseUrl, String actionCode,
                                                    boolean isShowDialog, INetCallListener callListener) {

        if (null != context && !Common.isNetConnected(context)) {
            Toast.makeText(context, "当前无网络，请联网后重试", Toast.LENGTH_SHORT).show();
            callListener.onNetError(context, "", "当前无网络，请联网后重试", 404);
            return;
        }

        HttpsRequest httpsRequest = null;
        try {

            String bodyString = rawRequest.toString();

            String url = "";
            // Example: base "a" with action "x" gives "a/x", and action "//x" gives "a//x". Action
            // "/x" does not start with "//", so it becomes "a//x". A null actionCode throws inside
            // the try and is reported as error -1.
            if (actionCode.startsWith("//")) {
                url = baseUrl + actionCode;
            } else {
                url = baseUrl + "/" + actionCode;
            }


            LogUtils.e("6 发送请求 url:" + url);
            LogUtils.e("发送请求 json:" + bodyString);
            LogUtils.e("发送请求 加密json:" + "");

            // The caller's JSON object is sent as it is; unlike the other overloads, no "ActCode"
            // lookup happens.
            httpsRequest = ServerAPIConfigUnits.getHttpsRequestWithoutEncrypt(new HashMap<String, String>(), url, rawRequest);

        } catch (Exception e) {
            LogUtils.e("", e);
            callListener.onNetError(context, "", "无法格式化报文。", -1);
            return;
        }

        doServerConnect(context, httpsRequest, isShowDialog, callListener);
    }

    /**
     * 获取 统一支付 平台 请求数据
     */
    public static void serverRequestUnifyPayCommonConfigAPI(final Context context, final RawRequest rawRequest, String baseUrl,
                                                            boolean isShowDialog, INetCallListener callListener) {
        if (null != context && !Common.isNetConnected(context)) {
            Toast.makeText(context, "当前无网络，请联网后重试", Toast.LENGTH_SHORT).show();
            callListener.onNetError(context, "", "当前无网络，请联网后重试", 404);
            return;
        }

        HttpsRequest httpsRequest = null;
        try {
            // Reads "ActCode" from the converted body like the other builders, but hands it to
            // getUnifyPayHttpsRequest. That builder marks it as text-XML, so doServerConnect posts
            // it through postServerUpTextString.
            JSONObject requestBody = JsonUtils.convert2Json(rawRequest);

            String actionCode = requestBody.getString("ActCode");

            String url = baseUrl;
            actionCode = StringUtil.isEmpty(actionCode) ? "" : actionCode;
            url = url + actionCode;
            String bodyString = requestBody.toJSONString();


            LogUtils.e("1 发送请求 url:" + url);
            LogUtils.e("发送请求 json:" + bodyString);

            httpsRequest = ServerAPIConfigUnits.getUnifyPayHttpsRequest(new HashMap<String, String>(), url, requestBody);

        } catch (Exception e) {
            LogUtils.e("", e);
            callListener.onNetError(context, "", "无法格式化报文。", -1);
            return;
        }

        doServerConnect(context, httpsRequest, isShowDialog, callListener);
    }

    /**
     * 网络请求
     */
    private static void doServerConnect(final Context context, HttpsRequest httpsRequest,
                                        boolean isShowDialog, INetCallListener callListener) {
        // Only POST requests with a JSON or text-XML content type are sent. Any other combination
        // silently does nothing, and the listener is never called. The builders used above always
        // set POST with one of these two types.
        if (httpsRequest.requestMethod == HttpsRequest.RequestMethod.Post) {
            if (httpsRequest.contentType == HttpsRequest.ContentType.Json) {

                ServerConnect.postServerUpJson(context, httpsRequest, isShowDialog, callListener);

            } else if (httpsRequest.contentType == HttpsRequest.ContentType.Text_XML) {
                ServerConnect.postServerUpTextString(context, httpsRequest, isShowDialog, callListener, HttpsRequest.ContentType.Text_XML.getValue());
            }
        }
    }

    /**
     * 网络请求
     */
    private static void doServerConnect(final Context context,
                                        String url, Map<String, String> heads, String content,
                                        boolean isShowDialog, INetCallListener callListener) {
        ServerConnect.postServerUpString(context, url, heads, content, isShowDialog, callListener);
    }


    /**
     * 服务端请求SessionID和Seed，成功后再发起请求
     */

    public static void serverRequestCommonSessionAPI(Context context, IRequest req, String host,
                                                     String actionCode, IRequestCallback callback, boolean isShowDialog) {
        // Same network rule as the listener overloads, but the error is turned into a response
        // object and delivered to the IRequestCallback through NormalBaseResponseDialogConverter.
        if (null != context && !Common.isNetConnected(context)) {//判断网络是否可用
            Toast.makeText(context, "当前无网络，请联网后重试", Toast.LENGTH_SHORT).show();
            NormalBaseResponseDialogConverter.handleError(callback, NormalBaseResponseDialogConverter.getErrorResponse("当前无网络，请联网后重试"));
            return;
        }
        try {
            if (isShowDialog) {
                // Each branch below that stops without sending cancels this dialog, including the
                // asynchronous session callbacks.
                DialogUtil.showLoading(context, "", false);
            }

            // A session is fetched only when no session id is cached. After that, calls go
            // straight to sending and reuse the stored id and seed.
            if (SessionManager.sessionId() == null) {

                Timeout timeout = Timeout.FAST;
                // The fetch completes asynchronously, so the actual request is sent from
                // onSuccess. Every other outcome must cancel the dialog and report to the caller's
                // callback itself.
                DefaultRequestCallback cb = new DefaultRequestCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        SessionInfo.SessionInfoResponse resp =
                                (SessionInfo.SessionInfoResponse) response;
                        // The id and seed are stored both as standalone values and in a fresh
                        // SessionInfo. getHeads and the NORMAL encryption in ServerAPIConfigUnits
                        // read the standalone values.
                        SessionManager.sessionId(resp.sessionId);
                        SessionManager.seed(resp.seed);

                        SessionManager.sessionInfo(new SessionInfo());
                        SessionManager.sessionInfo().seed=resp.seed;
                        SessionManager.sessionInfo().sessionId=resp.sessionId;

                        // Both values must be non-empty before sending, because NORMAL-type bodies
                        // are encrypted with the seed and session id. Otherwise the caller
                        // receives a session error.
                        if (!Common.isNullOrEmpty(SessionManager.sessionId()) &&
                                !Common.isNullOrEmpty(SessionManager.seed())) {

                            // A null req with a valid session only primes the session. No callback
                            // fires and the dialog opened above is cancelled on this path.
                            if (req != null) {
                                // This runs inside the asynchronous callback, where the outer
                                // catch can no longer reach. Exceptions from building or sending
                                // are therefore handled here in the same way.
                                try {
                                    openPlatfomrServerRequestCommonAPI(context, req, host, actionCode, callback, isShowDialog);
                                } catch (Exception e) {
                                    DialogUtil.cancelLoading();
                                    e.printStackTrace();
                                    NormalBaseResponseDialogConverter.handleError(callback, NormalBaseResponseDialogConverter.getErrorResponse("系统内部错误"));
                                }
                            } else {
                                DialogUtil.cancelLoading();
                            }

                        } else {
                            DialogUtil.cancelLoading();
                            NormalBaseResponseDialogConverter.handleError(callback, NormalBaseResponseDialogConverter.getErrorResponse("session异常"));
                        }
                    }

                    @Override
                    public void onError(Context context, String httpCode, String Message, BaseResponse response) {
                        DialogUtil.cancelLoading();
                        NormalBaseResponseDialogConverter.handleError(callback, NormalBaseResponseDialogConverter.getErrorResponse(Message));
                    }

                    @Override
                    public void onTimeout(Context context) {
                        DialogUtil.cancelLoading();
                        NormalBaseResponseDialogConverter.handleTimeOutError(callback);
                    }

                    @Override
                    public void onNetError(Context context, String httpCode, String Message, int Code) {
                        DialogUtil.cancelLoading();
                        NormalBaseResponseDialogConverter.handleError(callback, NormalBaseResponseDialogConverter.getErrorResponse(Message));
                    }
                };

                // Starts the session fetch with the FAST timeout; the outcome arrives only through
                // cb.
                DyUmsConnection.getSessionInfo(context, SessionInfo.SessionInfoResponse.class,
                        timeout, cb);
            } else {
                if (req != null) {
                    openPlatfomrServerRequestCommonAPI(context, req, host, actionCode, callback, isShowDialog);
                } else {
                    DialogUtil.cancelLoading();
                }
            }
        } catch (Exception e) {
            // Catches only synchronous failures: sending in the cached-session branch, or starting
            // the session fetch.
            DialogUtil.cancelLoading();
            e.printStackTrace();
            NormalBaseResponseDialogConverter.handleError(callback, NormalBaseResponseDialogConverter.getErrorResponse("系统内部错误"));
            return;
        }
    }

    public static void openPlatfomrServerRequestCommonAPI(final Context context, final IRequest request,
                                                          String host, String requestName, final IRequestCallback callback,
                                                          boolean isShowDialog) throws Exception {
        // If either host or requestName is non-null, the custom-host overload is used. A null in
        // just one of them then throws NullPointerException in formateURL, which reaches the
        // caller.
        if (host != null || requestName != null) {
            serverRequestCommonAPI(context, request, host, requestName,
                    callback, isShowDialog);
        } else {
            // With both null, the URL comes from the request's own action code under the
            // configured gateway root.
            serverRequestCommonAPI(context, request, callback, isShowDialog);
        }
    }

    /**
     * 服务端请求API发起类
     * <p>
     * 使用默认host地址
     */
    public static void serverRequestCommonAPI(final Context context, final IRequest request,
                                              final IRequestCallback callback, boolean isShowDialog) throws Exception {
        // The app id ends up in the body only for NormalAllianceRequest; see getBody.
        String appId = Common.getBcsOpenAppID();

        String url = ServerAPIConfigUnits.getDyGateWayURL(request.getActionCode());

        LogUtils.e("2 发送请求 url:" + url);

        // The body may be encrypted according to request.getEncryType(). NORMAL encryption uses
        // the SessionManager seed and id, which is why the session entry point runs first.
        byte[] content = ServerAPIConfigUnits.getBody(request, appId);
        // Adds X-Session-ID when a session id is cached. The byte-body builder does not add
        // DY-Session-ID.
        HashMap<String, String> heads = ServerAPIConfigUnits.getHeads();
        LogUtils.e("发送请求 json:" + request.getJson());
        LogUtils.e("发送请求 env json:" + request.getEnvJson());
        HttpsRequest httpsRequest = ServerAPIConfigUnits.getHttpsRequestWithoutEncrypt(heads, url, content);
        // The IRequestCallback argument selects the stream-posting overload of doServerConnect.
        doServerConnect(context, httpsRequest, isShowDialog, callback);
    }

    /**
     * 服务端请求API发起类
     * <p>
     * 使用自定义host地址
     */
    public static void serverRequestCommonAPI(final Context context, final IRequest request, String host,
                                              String requestName, final IRequestCallback callback,
                                              boolean isShowDialog) throws Exception {
        String appId = Common.getBcsOpenAppID();

        // Example: host "h" and name "pay" give "h/pay"; host "h/" and name "pay" also give
        // "h/pay".
        String url = ServerAPIConfigUnits.formateURL(host, requestName);

        LogUtils.e("3 发送请求 url:" + url);

        byte[] content = ServerAPIConfigUnits.getBody(request, appId);
        HashMap<String, String> heads = ServerAPIConfigUnits.getHeads();
        LogUtils.e("发送请求 json:" + request.getJson());
        LogUtils.e("发送请求 env json:" + request.getEnvJson());
        HttpsRequest httpsRequest = ServerAPIConfigUnits.getHttpsRequestWithoutEncrypt(heads, url, content);
        doServerConnect(context, httpsRequest, isShowDialog, callback);
    }

    private static void doServerConnect(final Context context, HttpsRequest httpsRequest,
                                        boolean isShowDialog, IRequestCallback callback) {
        // Only a POST with a Stream content type is sent, and the byte-body builder always sets
        // both. Anything else returns without calling the callback.
        if (httpsRequest.requestMethod == HttpsRequest.RequestMethod.Post) {
            if (httpsRequest.contentType == HttpsRequest.ContentType.Stream) {
                ServerConnect.postServerUpbytes(context, httpsRequest, isShowDialog, callback);
            }
        }
    }

}
