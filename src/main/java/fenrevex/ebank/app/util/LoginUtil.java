package fenrevex.ebank.app.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.utils.SPUtil;

/** The bank login session: saved from the login reply, cleared on logout. */
public class LoginUtil {
    /** True while a login request is on its way. */
    public static boolean isRequest = false;

    public static boolean isLogined() {
        return DataCache.hasLogined && !TextUtils.isEmpty(DataCache.sessionID);
    }

    /** Keeps what the login reply's rspData carries: session id (also as "sid" for the request heads), customer, account. */
    public static void saveLoginMsg(Context context, String jsonResult) {
        try {
            JSONObject rspData = new JSONObject(jsonResult).optJSONObject("rspData");
            if (rspData == null) {
                return;
            }
            DataCache.loginRspData = rspData.toString();
            DataCache.sessionID = rspData.optString("sid", rspData.optString("sessionId"));
            DataCache.customerId = rspData.optString("customerId");
            DataCache.accountNo = rspData.optString("accountNo");
            DataCache.lastLoginTime = rspData.optString("lastLoginTime");
            if (rspData.has("mobileNo")) {
                DataCache.loginPhone = rspData.optString("mobileNo");
            }
            SPUtil.putData(context, "sid", DataCache.sessionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loginSuccess(Context context) {
        isRequest = false;
        DataCache.hasLogined = !TextUtils.isEmpty(DataCache.sessionID);
    }

    public static void clearLoginSession(Context context) {
        DataCache.hasLogined = false;
        DataCache.sessionID = null;
        DataCache.loginRspData = null;
        SPUtil.remove(context, "sid");
    }

    public static void destoryLoginUserInfo(Context context) {
        clearLoginSession(context);
        DataCache.customerId = null;
        DataCache.accountNo = null;
        DataCache.loginPhone = null;
    }

    /** Body of /ebus_DBUserSignOff.do. */
    public static String getLoginOutInfo(android.app.Activity activity) {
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return req.toString();
    }
}
