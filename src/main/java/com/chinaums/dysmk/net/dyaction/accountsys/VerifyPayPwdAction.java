/*
 * Builds the request sent to the check-passwd path. The caller sets userNo, acctNo, acctType,
 * passwdFlag and passwd through setters, and the class never reads them back, so any field left
 * unset stays null. The Response adds nothing to BaseResponse, so the result comes only from the
 * base fields.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

//验证支付密码
public class VerifyPayPwdAction {

    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {
        private String userNo;
        private String acctNo;
        private String acctType;
        private String passwdFlag;
        private String passwd;

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setAcctNo(String acctNo) {
            this.acctNo = acctNo;
        }

        public void setAcctType(String acctType) {
            this.acctType = acctType;
        }

        public void setPasswdFlag(String passwdFlag) {
            this.passwdFlag = passwdFlag;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/check-passwd";
        }
    }
}
