/*
 * Declares the query/payInfo call, which looks up the payment result for a business serial number.
 * Request sends txnNo with the caller name and user identity, which are read from UserInfoManager
 * when the request is built. No typed response class is declared alongside it.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;

public class CScanBQueryPayResultAction {

    public static class Request extends BaseRequest {
        public String txnNo;//业务流水号
        public String smkAppName = "DYSMK";//调用方
        public String smkUserName = UserInfoManager.getInstance().getUserName();//SMK用户名
        public String smkUserId = UserInfoManager.getInstance().getUserNo();
        public String userName = UserInfoManager.getInstance().getUserName();//SMK用户名

        @Override
        protected String getActCode() {
            return "/gateway/qrcodepay/query/payInfo";
        }
    }

}
