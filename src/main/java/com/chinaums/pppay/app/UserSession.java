/*
 * Keeps the signed-in user's data in memory for the life of the process: user info, session token,
 * password and a serial number, all behind static accessors over one singleton. A user counts as
 * logged in when either user info or a non-empty password is present. Some accessors read the
 * instance field directly rather than going through getInstance, so AppManager2.init must have
 * created the singleton before they run.
 */
package com.chinaums.pppay.app;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.model.UserInfo;

public final class UserSession implements AppModule {

    private static UserSession instance;
    /**
     * Starts as "", so isLoggedIn and clearSession treat the empty string as no password.
     */
    private String password = "";
    private String sessionToken;
    private UserInfo userInfo;
    private String serialNo;
    
    public static synchronized UserSession getInstance () {

        if (UserSession.instance == null) {
            UserSession.instance = new UserSession();
        }

        return UserSession.instance;
    }

    /**
     * Reads instance directly, so the singleton must already exist.
     */
    public static void setUserSession(UserInfo userInfo, String sessionToken) {
        
        UserSession.instance.userInfo = userInfo;
        UserSession.instance.sessionToken = sessionToken;
    }

    public static void saveUser(UserInfo userInfo, String loginName) {
        getInstance().userInfo = userInfo;
    }

    public static void clearUser() {
        getInstance().userInfo = null;
    }

    public static void setSerialNo(String serialNoP) {
      getInstance().serialNo = serialNoP;
    }

    public static String getSerialNo() {
        return getInstance().serialNo;
    }

    public static void setPassword(String password) {
      getInstance().password = password;
    }

    public static String getPassword() {
        return getInstance().password;
    }

    public static void clearSession() {
        
        // serialNo is left untouched, so it survives clearSession.
        UserSession.instance.password = "";
        UserSession.instance.userInfo = null;
        UserSession.instance.sessionToken = "";
    }

    public static boolean isLoggedIn() {
        // Example: after setPassword("123456") with no user info, this still returns true.
        return UserSession.instance.userInfo != null || !TextUtils.isEmpty(getInstance().password);
    }

    public static String getUserSysId() {
        String sysid = "";
        // With no user this returns "", which PrefsStore.isDefaultUserMatchingSession compares
        // against the stored usrsysid.
        if(getInstance().userInfo == null){
        	return sysid;
        }
        else{
        	sysid = UserSession.instance.userInfo.usrsysid;
        	return sysid;
        }
    }
    
    public static String getAccountNo() {
        String accountNo = "";
        if(UserSession.instance.userInfo == null){
            return accountNo;
        }
        else{
            accountNo = UserSession.instance.userInfo.accountNo;
            return accountNo;
        }
    }
    
    /**
     * Initializes the class instance properties.
     * 
     * @param context The application context.
     */
    @Override
    public final void init(Context context) {}
    
    @Override
    public final void release() {}
}
