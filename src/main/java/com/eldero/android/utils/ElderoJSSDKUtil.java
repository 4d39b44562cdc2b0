package com.eldero.android.utils;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.SPUtils;

/**
 * Calls of the unified (JIS) login back end, and the login state the JS side hands over.
 */
public class ElderoJSSDKUtil {

    /** Keeps the login info that a JS page passed in. */
    public static void TransmittingUserInfo(String loginInfo, int userType) {
        SPUtils sp = SPUtils.init();
        sp.putString("logininfo", loginInfo);
        sp.putInt("usertype", userType);
    }

    public static void LoginOut() {
        SPUtils sp = SPUtils.init();
        sp.remove("logininfo");
        sp.remove("userinfo");
        sp.remove("usertype");
    }

    /**
     * A POST of the JSON param to the named JIS interface. Only a plain body is sent: the
     * encrypted form (isEncrypt) is not known here.
     */
    public static PostRequest postJisInterface(String interfaceName, String param, boolean isEncrypt) {
        return HttpUtils.post(Constant.JIS_URL + interfaceName).upJson(param);
    }
}
