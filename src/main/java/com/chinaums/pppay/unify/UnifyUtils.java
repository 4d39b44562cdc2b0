package com.chinaums.pppay.unify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the unified pay plug-in: the result info JSON, the Alipay client.
 */
public final class UnifyUtils {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static String createResultInfo(String resultMsg, String payOrderInfo, String extra) {
        JSONObject info = new JSONObject();
        try {
            info.put("resultMsg", resultMsg);
            if (payOrderInfo != null) {
                info.put("payOrderInfo", payOrderInfo);
            }
            if (extra != null) {
                info.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    public static boolean hasInstalledAlipayClient(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the Alipay client on the QR code's pay page. */
    public static void startAlipayClient(Context context, String qrCodeId) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=https://qr.alipay.com/" + qrCodeId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static <T> String toJson(T object, Class<T> clazz) {
        return new Gson().toJson(object, clazz);
    }
}
