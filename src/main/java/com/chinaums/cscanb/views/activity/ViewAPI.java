/*
 * Static helpers shared by the scan-pay screens. callEncryptKeyBoard builds a signed keyboard
 * request from the session user. postErrorRecall and postPayResult answer the pay recall
 * registered with ExtPPLAPI and clear it after the call.
 */
package com.chinaums.cscanb.views.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.chinaums.cscanb.extInterface.ExtPPLAPI;
import com.chinaums.cscanb.extInterface.ExtPPLConst;
import com.chinaums.cscanb.info.UserInfo;
import com.chinaums.cscanb.manager.SessionManager;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRequest;

/**
 * What the scan-pay screens share: the PIN keyboard for the session's user, and the answer to the
 * calling app when its request can't be served.
 */
public class ViewAPI {
    public static void callEncryptKeyBoard(Context context, ExtPKBRecall.CommonResultRecall recall) {
        UserInfo userInfo = SessionManager.getUserInfo();
        ExtPKBRequest request = new ExtPKBRequest();
        request.userName = userInfo.loginName;
        // A null account number falls back to the user id, which is also used as appid. The sign
        // is computed over these same values, so they must be set before getDefaultSign.
        request.accountNo = userInfo.accountNo == null ? userInfo.userId : userInfo.accountNo;
        request.appid = userInfo.userId;
        request.timeStamp = ExtPKBAPI.getDefaultTimeStamp();
        request.saltVal = ExtPKBAPI.getDefaultSaltVal();
        request.encrypt = "0";
        request.sign = ExtPKBAPI.getDefaultSign(request.appid, request.accountNo, request.timeStamp, request.saltVal, "");
        ExtPKBAPI.callEncryptKeyBoard(context, ExtPKBAPI.toPKBString(request), recall);
    }

    /**
     * The activity is finished whether or not a recall was registered.
     */
    public static void postErrorRecall(String msg, Activity activity) {
        postPayResult(ExtPPLConst.INT_RESULT_INPUT_ERROR, msg);
        activity.finish();
    }

    static void postPayResult(int code, String msg) {
        if (ExtPPLAPI.getPayResultRecall() != null) {
            Bundle data = new Bundle();
            data.putString(ExtPPLConst.TAG_ERROR_INO, msg);
            // The recall is fetched from ExtPPLAPI a second time for the call and cleared only
            // after commonResult returns.
            ExtPPLAPI.getPayResultRecall().commonResult(code, data);
            ExtPPLAPI.setPayResultRecall(null);
        }
    }
}
