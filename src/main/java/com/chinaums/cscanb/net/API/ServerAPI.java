/*
 * Singleton that fills missing user fields from SessionManager and builds the URL from the
 * environment's host plus path(params). It posts the request through ServerConnectUtils and turns
 * answers that carry an error into an ApiException before the shared ResponseTransformer runs.
 */
package com.chinaums.cscanb.net.API;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.cscanb.info.UserInfo;
import com.chinaums.cscanb.manager.SessionManager;
import com.galdara.inputpasswdlib.net.ResponseTransformer;
import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;
import com.galdara.netconnect.manager.ServerConnectUtils;

import io.reactivex.Flowable;

/**
 * Sends a scan-pay request to the path its bean names (getActionCode, else the static innerUrl of
 * its action class, else the account system's transCode path). An answer with an error code
 * comes out as an ApiException that carries the code.
 */
public class ServerAPI {
    private static final ServerAPI instance = new ServerAPI();

    public static ServerAPI getInstance() {
        return instance;
    }

    public Flowable<BaseResponse> commonRequest(Context context, BaseRequestParams params,
                                                Class<? extends BaseResponse> clazz) {
        // Changes the caller's params: an empty userId or loginName is filled from the session,
        // and values the caller set are kept.
        UserInfo user = SessionManager.getUserInfo();
        if (TextUtils.isEmpty(params.userId)) {
            params.userId = user.userId;
        }
        if (TextUtils.isEmpty(params.loginName)) {
            params.loginName = user.loginName;
        }
        // The error mapping runs before ResponseTransformer, so the transformer receives an error
        // signal instead of a response that carries an error.
        return ServerConnectUtils.postRequest(Const.SERVER_HOST.value() + path(params), params, clazz,
                upstream -> upstream
                        .flatMap(response -> response != null && response.hasError()
                                ? Flowable.<BaseResponse>error(new ApiException(code(response), response.getErrorMsg()))
                                : Flowable.just(response))
                        .compose(new ResponseTransformer()));
    }

    /**
     * Example: AccountBankCardSupplyCheckAction.Request returns "/account/bankCard/supply-check"
     * from getActionCode, so that is the path. A request with no action code uses the public
     * static innerUrl of its enclosing class. If that field is missing or null, or the bean class
     * is top-level, VA_TRANS_PATH is used.
     */
    static String path(BaseRequestParams params) {
        if (!TextUtils.isEmpty(params.getActionCode())) {
            return params.getActionCode();
        }
        Class<?> action = params.getClass().getEnclosingClass();
        try {
            Object innerUrl = action == null ? null : action.getField("innerUrl").get(null);
            if (innerUrl != null) {
                return (String) innerUrl;
            }
        } catch (ReflectiveOperationException e) {
            // no innerUrl: a transCode request
        }
        return Const.VA_TRANS_PATH;
    }

    private static int code(BaseResponse response) {
        try {
            // A null or non-numeric code gives -1, which cannot be told apart from a server code
            // of -1.
            return Integer.parseInt(response.getErrorCode());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
