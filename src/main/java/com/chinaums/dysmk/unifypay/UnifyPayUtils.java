/*
 * Builds the parameters and signatures for a unified-payment order request and for a near-field
 * payment plugin. There are two signing paths. The MD5 path joins sorted, non-empty request fields
 * as key=value pairs, appends a key and hashes the result. The RSA path flattens a JSONObject
 * through fastjson into a sorted pair string and signs it with RSAUtils.
 * getPPPluginNearFieldPayPara puts the same fields into the signed JSON and into the returned
 * Bundle, then adds the signature and extra plugin settings. getUnifyPayOrderId supplies
 * unique-looking ids from a fixed prefix, a millisecond timestamp and random digits.
 */
package com.chinaums.dysmk.unifypay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.encrypt.RSAUtils;
import com.chinaums.pppay.unify.UnifyMd5;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifyPayUtils {

    /**
     * Throws even if the constructor is reached by reflection, so the class stays a holder of
     * static helpers.
     */
    private UnifyPayUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Joins the source and key with no separator, hashes the bytes in the given charset and
     * upper-cases the hex digest. The full joined string goes to the debug log first.
     */
    public static String signWithMd5(String signSource, String signKey, String charset) {
        String signStr = signSource + signKey;
        LogUtils.d(LogUtils.getClassAndMethodLog(UnifyPayUtils.class.getSimpleName())
                + "signStr:" + signStr);
        String sign = UnifyMd5.md5Hex(getContentBytes(signStr, charset)).toUpperCase();
        return sign;
    }

    /**
     * A null or empty charset falls back to the platform default encoding. An unknown charset name
     * becomes an unchecked RuntimeException, so callers do not have to catch it.
     */
    private static byte[] getContentBytes(String content, String charset) {
        if ((charset == null) || ("".equals(charset))) {
            return content.getBytes();
        }
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
        }
    }

    /**
     * Drops sign, sign_type and any null or empty value, then sorts the remaining keys in natural
     * String order, where upper case sorts before lower case. Example: {b=2, a=1, sign=x, c=""}
     * gives "a=1&b=2". An empty map gives "".
     */
    public static String buildSignString(Map<String, String> params) {
        List keys = new ArrayList(params
                .size());
        for (String key : params.keySet()) {
            if (("sign".equals(key)) || ("sign_type".equals(key))) {
                continue;
            }
            if ((params.get(key) == null) || (params.get(key).equals(""))) {
                continue;
            }
            keys.add(key);
        }
        Collections.sort(keys);
        StringBuilder signSource = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = params.get(key);
            // Only the last pair has no trailing ampersand, so the string never ends in a
            // separator.
            if (i == keys.size() - 1)
                signSource.append(key + "=" + value);
            else {
                signSource.append(key + "=" + value + "&");
            }
        }
        return signSource.toString();
    }

    /**
     * Fills a map with the order fields, signs it with the MD5 path and copies each value into a
     * PostonRequest. It returns that request's string form with the signature added.
     */
    private String getUnifyPayUMSParam() {
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map map = new HashMap();
        getUnifyPayOrderId();
        map.put("tid", "");
        map.put("msgSrc", "");
        map.put("requestTimestamp", dataformat.format(new Date()));
        map.put("merOrderId", "");
        map.put("totalAmount", "");
        map.put("mid", "");
        map.put("msgType", "qmf.order");
        map.put("instMid", "APPDEFAULT");
        map.put("mobile", UserInfoManager.getInstance().getPhone());
        // msgId gets a fresh order id, so each call signs a different string even within the same
        // second.
        map.put("msgId", getUnifyPayOrderId());
        map.put("orderSource", "NETPAY");
        map.put("merchantUserId", "");

        // buildSignString skips empty values, so only requestTimestamp, msgType, instMid, msgId,
        // orderSource and a non-empty mobile reach the signature here.
        String signStr = signWithMd5(buildSignString(map), "", "UTF-8");
        map.put("sign", signStr);

        PostonRequest request = new PostonRequest();
        request.tid = (String) map.get("tid");
        request.msgSrc = ((String) map.get("msgSrc"));
        request.requestTimestamp = ((String) map.get("requestTimestamp"));
        request.merOrderId = ((String) map.get("merOrderId"));
        request.totalAmount = ((String) map.get("totalAmount"));
        request.mid = ((String) map.get("mid"));
        request.msgType = ((String) map.get("msgType"));
        request.instMid = ((String) map.get("instMid"));
        request.mobile = ((String) map.get("mobile"));
        request.msgId = ((String) map.get("msgId"));
        request.orderSource = ((String) map.get("orderSource"));
        request.merchantUserId = ((String) map.get("merchantUserId"));
        request.sign = signStr;

        return request.toString();
    }

    /**
     * Same fields and signing as getUnifyPayUMSParam, but returns the populated
     * UnifyPayOrderAction.Request object instead of a string.
     */
    private UnifyPayOrderAction.Request getUnifyPayUMSParamV1() {
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map map = new HashMap();
        getUnifyPayOrderId();
        map.put("tid", "");
        map.put("msgSrc", "");
        map.put("requestTimestamp", dataformat.format(new Date()));
        map.put("merOrderId", "");
        map.put("totalAmount", "");
        map.put("mid", "");
        map.put("msgType", "qmf.order");
        map.put("instMid", "APPDEFAULT");
        map.put("mobile", UserInfoManager.getInstance().getPhone());
        map.put("msgId", getUnifyPayOrderId());
        map.put("orderSource", "NETPAY");
        map.put("merchantUserId", "");

        String signStr = signWithMd5(buildSignString(map), "", "UTF-8");
        map.put("sign", signStr);

        UnifyPayOrderAction.Request request = new UnifyPayOrderAction.Request();
        request.tid = ((String) map.get("tid"));
        request.msgSrc = ((String) map.get("msgSrc"));
        request.requestTimestamp = ((String) map.get("requestTimestamp"));
        request.merOrderId = ((String) map.get("merOrderId"));
        request.totalAmount = ((String) map.get("totalAmount"));
        request.mid = ((String) map.get("mid"));
        request.msgType = ((String) map.get("msgType"));
        request.instMid = ((String) map.get("instMid"));
        request.mobile = ((String) map.get("mobile"));
        request.msgId = ((String) map.get("msgId"));
        request.orderSource = ((String) map.get("orderSource"));
        request.merchantUserId = ((String) map.get("merchantUserId"));
        request.sign = signStr;

        return request;
    }

    /**
     * Makes the prefix "3028", then a 17-digit yyyyMMddHHmmssSSS time, then 7 random decimal
     * digits, for 28 characters in total. Two calls in the same millisecond differ only in the
     * random digits.
     */
    public static String getUnifyPayOrderId() {
        Random r = new Random();
        StringBuilder sb = new StringBuilder("3028");
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        sb.append(dateformat.format(new Date()));

        for (int i = 0; i < 7; i++) {
            sb.append(r.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 获取银联平台接口调用签名 RSA
     */
    public static String infoSign(JSONObject apiHeads) {
        // Signs the bytes of the sorted pair string in the platform default charset. On any
        // exception the stack trace is printed and an empty string is returned.
        String ss = UnifyPayUtils.getSignData(apiHeads.toString());
        String encoderSign = "";
        try {
            encoderSign = RSAUtils.sign(ss.getBytes(), UnifyPayCons.PARA_NEAR_FIELD_PAY_SIGN_KEY.value());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoderSign;
    }

    /**
     * 将json字符串组装成info字符串
     */
    public static String getSignData(String inputString) {
        // Null values are dropped and the TreeMap orders the keys. Each pair is prefixed with "&",
        // and substring(1) strips the first one. Example: {"mode":"1","merOrderId":"A"} gives
        // "merOrderId=A&mode=1". With no non-null entries the builder stays empty and substring(1)
        // throws StringIndexOutOfBoundsException.
        Map<String, String> map = jsonToMap(inputString);
        Map<String, String> treeMap = new TreeMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                treeMap.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keys = treeMap.keySet();
        for (String string : keys) {
            sb.append("&").append(string).append("=");
            if (treeMap.get(string) != null)
                sb.append(treeMap.get(string));
        }
        return sb.substring(1);
    }

    /**
     * @param merOrderId 商户订单号
     * @param notifyUrl  通知地址
     */
    public static Bundle getPPPluginNearFieldPayPara(String merOrderId, String notifyUrl) {
        // The production flag is true unless ConfigManager reports the sandbox configuration.
        boolean isProductEnv = ConfigManager.isSand() ? false : true;
        JSONObject apiHeads = new JSONObject();
        Bundle bundle = new Bundle();
        try {
            // notifyUrl is added to the signed JSON and to the bundle only when non-empty, so the
            // signed fields stay the same as the bundle fields.
            if (!TextUtils.isEmpty(notifyUrl))
                apiHeads.put("notifyUrl", notifyUrl);
            apiHeads.put("mobile", UserInfoManager.getInstance().getPhone());
            apiHeads.put("merchantUserId", UserInfoManager.getInstance().getUserSysId());
            apiHeads.put("merchantId", UnifyPayCons.PARA_MID.value());
            apiHeads.put("merOrderId", merOrderId);
            apiHeads.put("mode", "1");

            if (!TextUtils.isEmpty(notifyUrl))
                bundle.putString("notifyUrl", notifyUrl);
            // The signature covers only the apiHeads fields. signType, isProductEnv and
            // specifiedPaymentMedium are added to the bundle outside it.
            bundle.putString("sign", infoSign(apiHeads));
            bundle.putString("mobile", UserInfoManager.getInstance().getPhone());
            bundle.putString("merchantUserId", UserInfoManager.getInstance().getUserSysId());
            bundle.putString("merchantId", UnifyPayCons.PARA_MID.value());
            bundle.putString("merOrderId", merOrderId);
            bundle.putString("mode", "1");
            bundle.putString("signType", "RSA");
            bundle.putBoolean("isProductEnv", isProductEnv);// true: 生产环境 false: 测试环境
            bundle.putString("specifiedPaymentMedium", UnifyPayCons.PARA_NEAR_FIELD_PAY_SPECIFIED_PAYMENT_MEDIUM.value());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Uses fixed sample values instead of the logged-in user. notifyUrl is put into the bundle as
     * an empty string but left out of the signed JSON. No specifiedPaymentMedium is set.
     */
    public static Bundle getTestPPPluginNearFieldPayPara() {
        boolean isProductEnv = ConfigManager.isSand() ? false : true;
        JSONObject apiHeads = new JSONObject();
        Bundle bundle = new Bundle();
        try {
            apiHeads.put("mobile", "13000000000");
            apiHeads.put("merchantUserId", "000000000001");
            apiHeads.put("merchantId", "YOUR_MERCHANT_ID");
            apiHeads.put("merOrderId", "000000000000001");
            apiHeads.put("mode", "1");

            bundle.putString("sign", infoSign(apiHeads));
            bundle.putString("notifyUrl", "");
            bundle.putString("mobile", "13000000000");
            bundle.putString("merchantUserId", "000000000001");
            bundle.putString("merchantId", "YOUR_MERCHANT_ID");
            bundle.putString("merOrderId", "000000000000001");
            bundle.putString("mode", "1");
            bundle.putString("signType", "RSA");
            bundle.putBoolean("isProductEnv", isProductEnv);// true: 生产环境 false: 测试环境
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * 测试近场支付接口
     */
    public static void testNearFieldPay(Context context) {
        // Hands the fixed sample bundle straight to ServerAPI.unifyPayNearField, so the plugin
        // call can be exercised without a real order.
        ServerAPI.unifyPayNearField(context, getTestPPPluginNearFieldPayPara());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> jsonToMap(String jsontemp) {
        Log.w("", jsontemp);
        Map<String, String> maps = (Map) JSON.parse(jsontemp);
        return maps;
    }

    /**
     * Returns a fixed base URL for the payment route server's API, the same for every environment.
     */
    public static final String getServerHost() {
        String urlhead = "https://qr.chinaums.com/netpay-route-server/api/";

        return urlhead;
    }
}
