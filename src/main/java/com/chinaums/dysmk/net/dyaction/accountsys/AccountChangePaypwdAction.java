/*
 * Builds the request that changes the payment password. The caller sets the old password, the new
 * one and its confirmation, while the user number and account number are read from the
 * UserInfoManager singleton when the Request is created. getActCode returns the gateway path for
 * the call, and the response adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 修改支付密码
 */

public class AccountChangePaypwdAction {
    public static class Respone extends BaseResponse {
    }

    public static class Request extends BaseRequest {
        @NonNull
        private String oldPasswd;
        @NonNull
        private String newPasswd;
        @NonNull
        private String confirmNewPasswd;

        /**
         * Read once, at construction, from UserInfoManager's current state; a Request kept across
         * a user change still holds the earlier values.
         */
        @NonNull
        private String userNo = UserInfoManager.getInstance().getUserNo();
        @NonNull
        private String acctNo = UserInfoManager.getInstance().getAccountNo();
        /**
         * Fixed account type sent with every change; there is no setter, so it cannot be changed
         * per request.
         */
        @NonNull
        private String acctType = "101";

        @Override
        protected String getActCode() {
            return "/gateway/account/change-passwd";
        }

        @NonNull
        public String getOldPasswd() {
            return oldPasswd;
        }

        public void setOldPasswd(@NonNull String oldPasswd) {
            this.oldPasswd = oldPasswd;
        }

        @NonNull
        public String getNewPasswd() {
            return newPasswd;
        }

        public void setNewPasswd(@NonNull String newPasswd) {
            this.newPasswd = newPasswd;
        }

        @NonNull
        public String getConfirmNewPasswd() {
            return confirmNewPasswd;
        }

        public void setConfirmNewPasswd(@NonNull String confirmNewPasswd) {
            this.confirmNewPasswd = confirmNewPasswd;
        }

    }
}
