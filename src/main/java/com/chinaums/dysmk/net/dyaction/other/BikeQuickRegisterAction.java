/*
 * Sends a user's system id, certificate code, name, mobile number and password under the
 * BIKE_QUICK_REGISTER action code. Response adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.other;

import com.chinaums.dysmk.net.cons.ActionCode;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/other/bikeQuickRegister
 */
public class BikeQuickRegisterAction {

    /**
     * Every field is a String with a setter only, and unset fields stay null. The password is
     * stored exactly as passed to setPassword, with no transformation in this class.
     */
    public static class Request extends BaseRequest {
        private String usrSysId;
        private String certCode;
        private String custName;
        private String mobileNo;
        private String password;

        public void setUsrSysId(String usrSysId) {
            this.usrSysId = usrSysId;
        }

        public void setCertCode(String certCode) {
            this.certCode = certCode;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        protected String getActCode() {
            return ActionCode.BIKE_QUICK_REGISTER;
        }
    }

    public static class Response extends BaseResponse {
    }
}
