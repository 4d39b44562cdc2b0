package com.galdara.escclib;

import android.app.Application;
import android.content.Context;

/**
 * Entry of the electronic social security card library (the national ESSC pages, a vendor service
 * that is not in the tree). This stand-in keeps the settings given to init and answers every start
 * with the scene result {"actionType":"999","msg":"...unavailable"} between onBegin and onEnd.
 */
public class EscclibAPI {

    public interface EscclibCallBack {
        void onSceneResult(String result);
    }

    public interface EscclibProgressCallBack {
        void onBegin();

        void onEnd();
    }

    private static Application application;
    private static String platform;
    private static String spKey;
    private static String titleColor;

    public static void init(Application app, String platform, String spKey, String titleColor) {
        EscclibAPI.application = app;
        EscclibAPI.platform = platform;
        EscclibAPI.spKey = spKey;
        EscclibAPI.titleColor = titleColor;
    }

    public static void startSDKWithUserInfo(Context context, String idNo, String name, String phone, boolean isDebug,
            String session, EscclibCallBack callBack, EscclibProgressCallBack progressCallBack) {
        unavailable(callBack, progressCallBack);
    }

    public static void startSDKWithSignNo(Context context, String idNo, String name, String phone, String signNo,
            boolean isDebug, String session, EscclibCallBack callBack, EscclibProgressCallBack progressCallBack) {
        unavailable(callBack, progressCallBack);
    }

    public static void startSDKPayQRCode(Context context, String idNo, String name, String phone, String session,
            boolean isDebug, EscclibCallBack callBack, EscclibProgressCallBack progressCallBack) {
        unavailable(callBack, progressCallBack);
    }

    private static void unavailable(EscclibCallBack callBack, EscclibProgressCallBack progressCallBack) {
        if (progressCallBack != null) {
            progressCallBack.onBegin();
        }
        if (callBack != null) {
            callBack.onSceneResult("{\"actionType\":\"999\",\"msg\":\"electronic social security card service unavailable\"}");
        }
        if (progressCallBack != null) {
            progressCallBack.onEnd();
        }
    }
}
