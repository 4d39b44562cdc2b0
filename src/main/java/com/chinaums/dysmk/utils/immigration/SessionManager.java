/*
 * Keeps process-wide session state in one lazily created singleton: a SessionInfo, a random seed
 * string, a session id and a token. The static shortcuts all delegate to getInstance, so every
 * caller shares that single object. The token lives both in memory and in preferences under
 * DY_X_TOKEN_ID_SP_TAG. getDyToken wraps the token with device, user and time details and returns
 * it AES-encrypted. cleanSessions, which destroy also runs, nulls every field and blanks the
 * stored token.
 */
package com.chinaums.dysmk.utils.immigration;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.utils.DateUtils;
import com.chinaums.dysmk.utils.DeviceUtils;
import com.chinaums.opensdk.net.action.model.SessionInfo;
import com.chinaums.smartcity.commonlib.utils.encrypt.AESCipher;

import org.apache.commons.lang3.RandomStringUtils;

import java.security.SecureRandom;

/**
 * Session管理类
 */

public class SessionManager implements IManager {

    private static SessionManager instance;
    private SessionInfo sessionInfo = new SessionInfo();
    // 32 printable ASCII characters from a cryptographically strong source
    private String SEED = RandomStringUtils.random(32, 32, 127, false, false, null, new SecureRandom());
    /**
     * Starts null and stays null until setSessionId or the static sessionId(String) supplies a
     * value.
     */
    private String sessionId = null;
    private String dySessionID = "";
    private String dyToken = "";
    public static final String X_SESSION_ID = "X-Session-ID";
    public static final String DY_X_TOKEN_ID = "USCP-TOKEN";
    public static final String DY_X_TOKEN_ID_SP_TAG = "X-Token-ID-DY";

    protected SessionManager() {

    }

    /**
     * After this call, getSEED and getSessionInfo return null, so the seed and session info must
     * be set again before use. A later getDyToken falls back to preferences, which now hold an
     * empty string.
     */
    public void cleanSessions() {
        SEED = null;
        sessionInfo = null;
        sessionId = null;
        dySessionID = null;
        dyToken = null;
        DataManager.getInstance().saveValueToSP(DY_X_TOKEN_ID_SP_TAG, "");
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        cleanSessions();
    }


    /**
     * Synchronized so that concurrent first calls cannot create two instances; the constructor is
     * protected, so other callers obtain the object here.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static SessionInfo sessionInfo() {
        return getInstance().getSessionInfo();
    }

    public static String seed() {
        return getInstance().getSEED();
    }

    public static String sessionId() {
        return getInstance().getSessionId();
    }

    public static void seed(String seed) {
        getInstance().setSEED(seed);
    }

    public static void sessionId(String sessionId) {
        getInstance().setSessionId(sessionId);
    }

    public static void sessionInfo(SessionInfo sessionInfo) {
        getInstance().setSessionInfo(sessionInfo);
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public String getSEED() {
        return SEED;
    }

    public void setSEED(String SEED) {
        this.SEED = SEED;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Uses the in-memory token when it is non-empty, otherwise the one saved in preferences, such
     * as in a new process where the field starts empty. Either way, the token goes into a
     * TokenBean with the device id, the user's phone, the stored random string (empty if absent)
     * and the current time. The bean is serialized to JSON with fastjson and AES-encrypted with
     * the PARA_AES_CER key; if encryption throws, null is returned.
     */
    public String getDyToken() {
        if (!TextUtils.isEmpty(dyToken)) {
            TokenBean tokenBean = new TokenBean();
            tokenBean.setDeviceID(DeviceUtils.getDeviceId(MyApplication.getAppContext()));
            tokenBean.setToken(dyToken);
            tokenBean.setUserName(UserInfoManager.getInstance().getPhone());
            tokenBean.setRandomStr(SpUtils.getString(MyApplication.getAppContext(),SpUtils.KEY_RANDOM_INFO,""));
            // The request time is read fresh here, so the encrypted value is rebuilt on every call
            // rather than cached.
            tokenBean.setReqTime(DateUtils.getDateTime());

            String dyTokenJson = JSONObject.toJSONString(tokenBean);
            String dyTokenEncrypt;
            try {
                dyTokenEncrypt = AESCipher.aesEncryptString(
                        dyTokenJson, EncryptConstantDefine.PARA_AES_CER.value());
            } catch (Exception e) {
                e.printStackTrace();
                dyTokenEncrypt = null;
            }
            return dyTokenEncrypt;
        } else {
            String token = (String) DataManager.getInstance().getValueFromSP(DY_X_TOKEN_ID_SP_TAG, String.class);
            TokenBean tokenBean = new TokenBean();
            tokenBean.setDeviceID(DeviceUtils.getDeviceId(MyApplication.getAppContext()));
            tokenBean.setToken(token);
            tokenBean.setUserName(UserInfoManager.getInstance().getPhone());
            tokenBean.setRandomStr(SpUtils.getString(MyApplication.getAppContext(),SpUtils.KEY_RANDOM_INFO,""));
            tokenBean.setReqTime(DateUtils.getDateTime());

            String dyTokenJson = JSONObject.toJSONString(tokenBean);
            String dyTokenEncrypt;
            try {
                dyTokenEncrypt = AESCipher.aesEncryptString(
                        dyTokenJson, EncryptConstantDefine.PARA_AES_CER.value());
            } catch (Exception e) {
                e.printStackTrace();
                dyTokenEncrypt = null;
            }
            return dyTokenEncrypt;
        }
    }

    /**
     * Skips the preference write only when the current token is non-empty and equal to the new
     * one. Any other value, including null or empty, replaces the field and is saved, so passing
     * an empty string also blanks the stored token.
     */
    public void setDyToken(String dyToken) {
        if (!TextUtils.isEmpty(this.dyToken) && this.dyToken.equals(dyToken)) {
            return;
        }
        this.dyToken = dyToken;
        DataManager.getInstance().saveValueToSP(DY_X_TOKEN_ID_SP_TAG, this.dyToken);

    }

}
