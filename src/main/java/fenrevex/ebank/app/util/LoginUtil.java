package fenrevex.ebank.app.util;

import android.app.Activity;
import android.webkit.CookieManager;

import org.json.JSONObject;

import fenrevex.ebank.app.bean.DataCache;

/**
 * The bank SDK's login state: kept in DataCache, the session's cookies in the web view's cookie
 * store.
 */
public class LoginUtil {
    /** A login request is under way. */
    public static boolean isRequest = false;

    public static boolean isLogined() {
        return DataCache.hasLogined;
    }

    public static void loginSuccess(Activity activity) {
        DataCache.hasLogined = true;
        isRequest = false;
    }

    /** Keeps what the login answer tells of the user (session, customer, account, phone, last login). */
    public static void saveLoginMsg(Activity activity, String jsonResult) {
        try {
            JSONObject json = new JSONObject(jsonResult);
            JSONObject body = json.optJSONObject("rspBody") != null ? json.optJSONObject("rspBody") : json;
            DataCache.sessionID = body.optString("sessionId", DataCache.sessionID);
            DataCache.customerId = body.optString("customerId", DataCache.customerId);
            DataCache.accountNo = body.optString("accountNo", DataCache.accountNo);
            DataCache.loginPhone = body.optString("mobileNo", DataCache.loginPhone);
            DataCache.lastLoginTime = body.optString("lastLoginTime", DataCache.lastLoginTime);
        } catch (Exception e) {
            // an answer without a readable body keeps what was known
        }
    }

    /** Forgets the session: the login flag, the session id and the web session's cookies. */
    public static void clearLoginSession(Activity activity) {
        DataCache.hasLogined = false;
        DataCache.sessionID = null;
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception e) {
            // no web view in this process yet: nothing to clear
        }
    }
}
