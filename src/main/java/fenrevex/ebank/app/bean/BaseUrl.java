package fenrevex.ebank.app.bean;

import android.content.Context;

import fenrevex.ebank.base.network.URLManager;

/** Addresses of the bank services that the SDK screens call, under the current environment's base. */
public class BaseUrl {
    public static String getBaseUrl(Context context) {
        return URLManager.getBaseUrl();
    }

    public static String getUpdateMenuUrl(Context context) {
        return URLManager.getBaseUrl() + "/ebus_UpdateMenu.do";
    }

    public static String getGestureSetUrl(Context context) {
        return URLManager.getBaseUrl() + "/ebus_GestureSet.do";
    }

    public static String getDownImg(Context context) {
        return URLManager.getBaseUrl() + "/ebus_DownImg.do";
    }
}
