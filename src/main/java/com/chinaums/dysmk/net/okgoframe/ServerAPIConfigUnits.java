/*
 * Static helpers that assemble URLs, request bodies and HttpsRequest objects for ServerAPIConfig.
 * JSON bodies become JSON or text-XML POSTs that carry DY-Session-ID when one is set, while byte
 * bodies become stream POSTs. getBody wraps a request's business and environment data into an
 * APIPortalRequest. getPayload then encrypts it with the session seed and id or with an RSA public
 * key, or leaves it plain, depending on the request's encryption type. Session values are read
 * from SessionManager at call time, so they must be set before encrypted bodies are built.
 */
package com.chinaums.dysmk.net.okgoframe;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.config.OpenSdkConfigParams;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.net.NormalAllianceRequest;
import com.chinaums.dysmk.net.base.IRequest;
import com.chinaums.dysmk.net.dyaction.opensdk.OpenNormalRequest;
import com.chinaums.dysmk.net.https.HttpsRequest;
import com.chinaums.dysmk.net.okgoframe.units.JsonUtils;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.net.base.APIPortalRequest;
import com.chinaums.opensdk.util.OpenSDKCrypto;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ServerAPIConfigUnits {

    /**
     * 组装url地址
     *
     * @param context
     * @param requestName
     * @return
     */
    public static String formateURL(String context, String requestName) {

        // Only one slash is avoided. For example, "h" + "api" gives "h/api" and "h/" + "api" gives
        // "h/api", but "h/" + "/api" keeps both slashes. A null argument throws
        // NullPointerException.
        boolean endsWithSlash = context.endsWith("/");
        boolean startWithSlash = requestName.startsWith("/");

        String url;
        if (endsWithSlash || startWithSlash) {
            url = context + requestName;
        } else {
            url = context + "/" + requestName;
        }
        return url;
    }

    /**
     * 组装非加密http
     *
     * @param heads
     * @param baseURL
     * @param requestBody
     * @return
     */
    public static HttpsRequest getHttpsRequestWithoutEncrypt(HashMap<String, String> heads, String baseURL, JSONObject requestBody) {


        HttpsRequest httpsRequest = new HttpsRequest();
        httpsRequest.jsonBody = requestBody;
        httpsRequest.url = baseURL;

        httpsRequest.requestMethod = HttpsRequest.RequestMethod.Post;
        httpsRequest.contentType = HttpsRequest.ContentType.Json;

        // Caller headers are copied first, so a DY-Session-ID added below replaces any caller
        // value under that key. String.valueOf turns a null value into the text "null".
        for (Map.Entry<String, String> entry : heads.entrySet()) {
            httpsRequest.headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        //有 session_id 时在请求头部添加 DY-Session-ID 字段
        if(!TextUtils.isEmpty(SessionManager.getInstance().getDySessionID())){
            httpsRequest.headers.put("DY-Session-ID", SessionManager.getInstance().getDySessionID());
        }

        return httpsRequest;
    }

    /**
     * 组装非加密http
     *
     * @param heads
     * @param baseURL
     * @param requestBody
     * @return
     */
    public static HttpsRequest getUnifyPayHttpsRequest(HashMap<String, String> heads, String baseURL, JSONObject requestBody) {

        HttpsRequest httpsRequest = new HttpsRequest();
        httpsRequest.jsonBody = requestBody;
        httpsRequest.url = baseURL;

        httpsRequest.requestMethod = HttpsRequest.RequestMethod.Post;
        // Differs from the JSON builder only in this content type, which makes ServerAPIConfig
        // post the body as text-XML.
        httpsRequest.contentType = HttpsRequest.ContentType.Text_XML;

        for (Map.Entry<String, String> entry : heads.entrySet()) {
            httpsRequest.headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        //有 session_id 时在请求头部添加 DY-Session-ID 字段
        if(!TextUtils.isEmpty(SessionManager.getInstance().getDySessionID())){
            httpsRequest.headers.put("DY-Session-ID", SessionManager.getInstance().getDySessionID());
        }

        return httpsRequest;
    }

    public static HttpsRequest getHttpsRequestWithoutEncrypt(HashMap<String, String> heads, String baseURL, byte[] requestBody) {


        HttpsRequest httpsRequest = new HttpsRequest();
        httpsRequest.requestBody = requestBody;
        httpsRequest.url = baseURL;

        httpsRequest.requestMethod = HttpsRequest.RequestMethod.Post;
        // The Stream type is what the IRequestCallback overload of doServerConnect requires. This
        // builder adds no DY-Session-ID; session identity comes from the X-Session-ID header that
        // getHeads provides.
        httpsRequest.contentType = HttpsRequest.ContentType.Stream;

        for (Map.Entry<String, String> entry : heads.entrySet()) {
            httpsRequest.headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return httpsRequest;
    }
    
    /**
     * 根据请求request名称和成端host地址获取
     * 请求地址url
     *
     * @param requestName
     * @return
     */
    public static String getRequestURL(String requestName) {
        // Plain concatenation with the configured property, so the property must supply any slash
        // itself.
        return OpenConfigManager.getProperty("bcs.open.url") + requestName;
    }

    /**
     * 获取大洋网关的全路径
     *
     * @param requestName
     * @return
     */
    public static String getDyGateWayURL(String requestName) {
        String dyRootUrl = ConfigManager.PARA_DY_HOST.value();
        // Example: host "h" and name "pay" give "h/openplatform/pay". A host ending in a slash
        // gives "h//openplatform/pay", because the leading slash of "/openplatform" is kept.
        return formateURL(formateURL(dyRootUrl,"/openplatform"), requestName);
    }

    public static byte[] getBody(IRequest request, String appId) throws Exception {
        APIPortalRequest apiRequest = new APIPortalRequest();

        //根据不同的类型处理
        if (request instanceof NormalAllianceRequest) {
            // Only NormalAllianceRequest carries the app id into the body.
            apiRequest.setAppId(appId);
        }

        if (request instanceof OpenNormalRequest) {
            // OpenNormalRequest supplies its JSON object directly. Other requests have their JSON
            // string parsed with Gson and converted into a fastjson object.
            apiRequest.setBizData(((OpenNormalRequest) request).requestJsonObj);
        } else {
            apiRequest.setBizData(JsonUtils.convert2Json((Object) GsonManager.gson.fromJson(request.getJson(),JsonObject.class)));
        }
        // Adds the request's environment map along with the backend environment name for the
        // current environment.
        apiRequest.setEnvData(JsonUtils.convert2Json(request.getEnvMap()),Common.getOpenBackendEnvironment(Common.currentEnvironment));

        return getPayload(apiRequest.toJsonString(), request.getEncryType());
    }

    public static HashMap<String, String> getHeads() {
        HashMap<String, String> heads = new HashMap<String, String>();
        if (SessionManager.sessionId() != null) {
            heads.put("X-Session-ID", SessionManager.sessionId());
        }
        return heads;
    }

    private static byte[] getPayload(String content, IRequest.EncryType encryType) throws Exception {
        LogUtils.e("request json: {}", content);

        byte[] payload;
        // NORMAL encrypts with the session seed and id, and RSA with the configured public key.
        // Any other type sends UTF-8 bytes unchanged. A null encryption type throws here.
        if (encryType.equals(IRequest.EncryType.NORMAL)) {
            payload = encrypt(content.getBytes("UTF-8"));
        } else if (encryType.equals(IRequest.EncryType.RSA)) {
            payload = encryptWithRSA(content);
        } else {
            payload = content.getBytes("UTF-8");
        }
        // encrypt and encryptWithRSA return an empty array on failure instead of throwing; this
        // check turns that into an exception. Empty content legitimately yields an empty payload,
        // so it is allowed through.
        if (payload.length == 0 && content.length() > 0) {
            throw new Exception("request payload encryption failed");
        }
        return payload;
    }

    public static byte[] decrypt(byte[] payload) {
        try {
            // Uses the same SessionManager seed and id as encrypt and returns an empty array on
            // any failure, so callers must treat an empty result as an error.
            return OpenSDKCrypto.decrypt(SessionManager.seed(), SessionManager.sessionId(), payload);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] encrypt(byte[] content) {
        try {
            return OpenSDKCrypto.encrypt(SessionManager.seed(), SessionManager.sessionId(), content);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] encryptWithRSA(String content) {

        String csModule = OpenSdkConfigParams.PARA_UMSBCS_OPEN_PK_MOD.value();

        String csExponent = OpenSdkConfigParams.PARA_UMSBCS_OPEN_PK_EXP.value();
        int encypLenth = -1;
        byte[] payload = new byte[0];
        try {
            // The key length counts four bits per modulus character; for example, a 256-character
            // modulus gives 1024. A null modulus throws here and leaves the empty payload, which
            // getPayload rejects.
            encypLenth = csModule.length() * 4;
            payload = OpenSDKCrypto.encryptKeyStr(content, csModule, csExponent, encypLenth);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return payload;
    }


}
