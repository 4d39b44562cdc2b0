package fenrevex.ebank.app.util;

import android.app.Activity;
import android.webkit.CookieManager;

import org.json.JSONObject;

import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.utils.SPUtil;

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

    /** Forgets the user as well as the session. */
    public static void destoryLoginUserInfo(Activity activity) {
        clearLoginSession(activity);
        DataCache.customerId = null;
        DataCache.accountNo = null;
        DataCache.loginPhone = null;
        DataCache.loginRspData = null;
    }

    /** Body of /ebus_DBUserSignOff.do. */
    public static String getLoginOutInfo(Activity activity) {
        JSONObject req = new JSONObject();
        try {
            JSONObject head = PublicReqHead.getPublicParameter(activity);
            head.put("bkId", MenuManager.getInstance(activity).getBkId());
            head.put("opId", "ebus_DBUserSignOff");
            head.put("sid", SPUtil.getData(activity, "sid"));
            JSONObject data = new JSONObject();
            data.put("customerId", DataCache.customerId);
            req.put("reqHead", head);
            req.put("reqData", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req.toString();
    }
}
