/*
 * Sets the payment password for the first time. The caller fills a user name, the password and its
 * confirmation, getActCode names the set-paypwd gateway path, and the response adds nothing to
 * BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 注册支付密码（首次注册）
 */

public class AccountSetPaypwdAction {
    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {
        /**
         * Unlike the change and reset requests, nothing here is pre-filled from UserInfoManager;
         * all three fields start null until set.
         */
        @NonNull
        private String userName;
        @NonNull
        private String payPwd;
        @NonNull
        private String confirmPayPwd;

        @NonNull
        public String getUserName() {
            return userName;
        }

        public void setUserName(@NonNull String userName) {
            this.userName = userName;
        }

        @NonNull
        public String getPayPwd() {
            return payPwd;
        }

        public void setPayPwd(@NonNull String payPwd) {
            this.payPwd = payPwd;
        }

        @NonNull
        public String getConfirmPayPwd() {
            return confirmPayPwd;
        }

        public void setConfirmPayPwd(@NonNull String confirmPayPwd) {
            this.confirmPayPwd = confirmPayPwd;
        }


        @Override
        protected String getActCode() {
            return "/gateway/account/set-paypwd";
        }

    }
}
