/*
 * Process-wide holder of session state: a random seed, a session id, a SessionInfo object and a
 * server-issued session id that is also kept in shared preferences. A single lazily created
 * instance is reached through static shortcuts that forward to the instance getters and setters.
 * The network layer writes the server session id whenever a response carries it, and reads fall
 * back to the stored copy after a restart. cleanSessions nulls all in-memory values and blanks the
 * stored copy.
 */
package com.chinaums.dysmk.net.okgoframe;

import android.text.TextUtils;

import com.chinaums.dysmk.app.IManager;
import com.chinaums.dysmk.manager.DataManager;
import com.chinaums.opensdk.net.action.model.SessionInfo;

import org.apache.commons.lang3.RandomStringUtils;

import java.security.SecureRandom;

public class SessionManager implements IManager {
    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static SessionManager instance;
    private SessionInfo sessionInfo = new SessionInfo();
    // 32 个可打印 ASCII 字符，使用安全随机数生成
    private String SEED = RandomStringUtils.random(32, 32, 127, false, false, null, new SecureRandom());
    /**
     * Starts null and stays null until sessionId(String) or setSessionId sets it.
     */
    private String sessionId = null;

    public static final String X_SESSION_ID = "X-Session-ID";
    /**
     * Response header name that convert reads to pick up a new server session id.
     */
    public static final String DY_X_SESSION_ID = "DY-Session-ID";
    /**
     * Shared-preferences key that holds the persisted server session id.
     */
    public static final String DY_X_SESSION_ID_SP_TAG = "X-Session-ID-DY";
    /**
     * In-memory cache of the persisted value; empty means "look in preferences".
     */
    private String dySessionID = "";

    protected SessionManager() {
    }

    /**
     * Nothing is regenerated: after this call seed() and sessionInfo() return null until a setter
     * is called again.
     */
    public void cleanSessions(){
        this.SEED = null;
        this.sessionInfo = null;
        this.dySessionID = null;
        this.sessionId = null;
        DataManager.saveValueToSP(DY_X_SESSION_ID_SP_TAG, "");
    }

    @Override
    public void destroy() {
        cleanSessions();
    }

    @Override
    public void init() {
    }

    /**
     * Synchronised so two threads calling it first cannot create two instances.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }

    public static SessionInfo sessionInfo(){
        return SessionManager.getInstance().getSessionInfo();
    }

    public static String seed(){
        return SessionManager.getInstance().getSEED();
    }

    public static String sessionId(){
        return SessionManager.getInstance().getSessionId();
    }

    public static void seed(String seed){
        SessionManager.getInstance().setSEED(seed);
    }

    public static void sessionId(String sessionId){
        SessionManager.getInstance().setSessionId(sessionId);;
    }

    public static void sessionInfo(SessionInfo sessionInfo){
        SessionManager.getInstance().setSessionInfo(sessionInfo);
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
     * After a restart or cleanSessions the cache is empty or null, so the value is read back from
     * preferences, which returns "" once cleared.
     */
    public String getDySessionID(){
        if(!TextUtils.isEmpty(dySessionID)){
            return dySessionID;
        }
        return (String) DataManager.getValueFromSP(DY_X_SESSION_ID_SP_TAG, String.class);
    }

    public void setDySessionID(String dySessionID) {
        // Skips the preferences write when the same non-empty id arrives again, as on every
        // response of one session; an empty cache always writes.
        if(!TextUtils.isEmpty(this.dySessionID) && this.dySessionID.equals(dySessionID)){
            return;
        }
        this.dySessionID = dySessionID;
        DataManager.saveValueToSP(DY_X_SESSION_ID_SP_TAG, dySessionID);
    }
}
