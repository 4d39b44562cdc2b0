/*
 * Holds the bridge's settings: bank and request identifiers, session data, base URL, user info,
 * and two flags for production environment and user-info upload. getInstance returns the shared
 * object from a native call, and callers then read and write it through plain accessors that do no
 * validation.
 */
package com.fenrevex.jsbridge.bank;

import com.misarel.andJni.JniLib1551062800;

public class FenrevexConfig {

    /**
     * Every field starts at null or false, so each getter returns that until its setter runs.
     */
    private String bankId;
    private String dId;
    private String sessionData;
    private String rqId;
    /**
     * 生产环境定义：是否是生产环境：true:是  false:不是
     */
    private boolean isEnvirPro;

    /**
     * 是否上传用户信息：true:是  false:不是
     */
    private boolean isSendUserInfo;
    private String baseUrl;
    private String userInfo;


    public boolean isEnvirPro() {
        return isEnvirPro;
    }

    public void setEnvirPro(boolean envirPro) {
        isEnvirPro = envirPro;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public boolean isSendUserInfo() {
        return isSendUserInfo;
    }

    public void setSendUserInfo(boolean sendUserInfo) {
        isSendUserInfo = sendUserInfo;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public String getRqId() {
        return rqId;
    }

    public void setRqId(String rqId) {
        this.rqId = rqId;
    }

    /**
     * Private so no outside code can create another instance; the holder below is the only
     * construction in this class.
     */
    private FenrevexConfig (){}

    /**
     * 设置项目基础Url
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }


    /**
     * 设置用户的userInfo信息
     */
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * 获取项目基础Url
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 获取用户的userInfo信息
     */
    public String getUserInfo() {
        return userInfo;
    }



    public static FenrevexConfig getInstance(){
        // The native result is cast, so anything other than a FenrevexConfig or null throws
        // ClassCastException here.
        return (FenrevexConfig) JniLib1551062800.cL(33);
    }

    // 单例持有者，实例由本地方法读取
    private static class FenrevexConfigHolder{
        /**
         * Created when the holder class is first initialized, which the JVM does at most once even
         * across threads.
         */
        private static final FenrevexConfig instance=new FenrevexConfig();

    }

}
