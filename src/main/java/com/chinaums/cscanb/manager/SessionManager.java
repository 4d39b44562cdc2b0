/*
 * Keeps one shared UserInfo in a static field: setUserInfo copies the calling app's request into
 * it, and getUserInfo hands out that same object.
 */
package com.chinaums.cscanb.manager;

import android.content.Context;

import com.chinaums.cscanb.info.UserInfo;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;

/**
 * The user the scan-pay screens act for, as the calling app hands it over in its request.
 */
public class SessionManager implements IManager {
    private static final SessionManager instance = new SessionManager();
    private static UserInfo userInfo = new UserInfo();

    public static SessionManager getInstance() {
        return instance;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Overwrites fields in place, so references taken earlier from getUserInfo see the new values.
     * init instead swaps in a new, empty object, which old references no longer follow.
     */
    public static void setUserInfo(ExtPPLRequest.CommonRequest request) {
        userInfo.userId = request.userId;
        userInfo.userNo = request.userNo;
        userInfo.loginName = request.userName;
        userInfo.phoneNo = request.userName;
        userInfo.realName = request.realName;
        userInfo.certType = request.certType;
        userInfo.certNo = request.certNo;
    }

    @Override
    public void init(Context context) {
        userInfo = new UserInfo();
    }
}
