package com.galdara.escclib;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the entry of the electronic social-security card SDK (a vendor SDK that is not here). The SDK's
 * own scenes (its pages and its server) are not part of this app: every scene reports at once that the service
 * is unavailable ({"code":"-1","message":"电子社保卡服务不可用"}).
 */
public class EscclibAPI {

    public interface EscclibCallBack {
        void onSceneResult(String result);
    }

    public interface EscclibProgressCallBack {
        void onBegin();

        void onEnd();
    }

    private static final String UNAVAILABLE = "{\"code\":\"-1\",\"message\":\"电子社保卡服务不可用\"}";

    public static void init(Application application, String platform, String spKey, String titleColor) {
        // nothing to set up: the SDK's scenes are not here
    }

    public static void startSDKWithSignNo(Context context, String idCard, String name, String phone, String signNo,
                                          boolean isPay, String sessionId, EscclibCallBack callBack,
                                          EscclibProgressCallBack progressCallBack) {
        scene(callBack, progressCallBack);
    }

    public static void startSDKWithUserInfo(Context context, String idCard, String name, String phone, boolean isPay,
                                            String sessionId, EscclibCallBack callBack,
                                            EscclibProgressCallBack progressCallBack) {
        scene(callBack, progressCallBack);
    }

    public static void startSDKPayQRCode(Context context, String idCard, String name, String phone, String sessionId,
                                         boolean isPay, EscclibCallBack callBack,
                                         EscclibProgressCallBack progressCallBack) {
        scene(callBack, progressCallBack);
    }

    private static void scene(EscclibCallBack callBack, EscclibProgressCallBack progressCallBack) {
        if (progressCallBack != null) progressCallBack.onBegin();
        if (callBack != null) callBack.onSceneResult(UNAVAILABLE);
        if (progressCallBack != null) progressCallBack.onEnd();
    }
}
