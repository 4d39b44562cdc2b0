package com.chinaums.dysmk.utils.immigration;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.manager.UserInfoManager;

/**
 * 加密请求参数的基类
 */

public class BaseRequest extends com.chinaums.smartcity.commonlib.retrofitnet.base.BaseRequest {

    /**
     * Sent as smkAppName; getAppName below does not read it.
     */
    private String smkAppName = "DYSMK";
    /**
     * Both user fields are read from UserInfoManager once, when the request is constructed, so
     * later login changes do not reach an existing request.
     */
    private String smkUserName =  UserInfoManager.getInstance().getPhone(); // 电子社保卡用户名
    private String smkUserId =  UserInfoManager.getInstance().getDyUserInfo().getUserId();   // 电子社保卡用户id


    // 个性化的设置 appName，某一个 api 可能需要另外的值
    public void setAppName(@NonNull String appName) {
        // Writes the inherited appName field, which is sent and which getAppName returns.
        this.appName = appName;
    }


    public String getSmkAppName() {
        return smkAppName;
    }

    public void setSmkAppName(String smkAppName) {
        this.smkAppName = smkAppName;
    }

    public String getSmkUserName() {
        return smkUserName;
    }

    public String getSmkUserId() {
        return smkUserId;
    }

    public void setSmkUserId(String smkUserId) {
        this.smkUserId = smkUserId;
    }


    public void setSmkUserName(String smkUserName) {
        this.smkUserName = smkUserName;
    }
    /**
     * Returns the name stored by setAppName, "DYSMK" by default. The base class's field
     * initializer calls it before this class's fields are set, when appName is still null.
     */
    @Override
    public String getAppName() {
        return appName != null ? appName : "DYSMK";
    }

}
