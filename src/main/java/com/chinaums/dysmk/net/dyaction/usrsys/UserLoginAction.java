/*
 * Sends a login body of phone number, password, device ID, IP and verify code to the login path
 * and turns the answer into one UserInfoBean. The answer's data is read twice, once per key, and
 * the two beans are joined. UserRegistAction.Response does the same with the same keys, so a
 * change to one key belongs in both.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

/**
 * 登录
 * /gateway/user/dyLogin
 */
public class UserLoginAction {

    /**
     * The user from "dyUserInfo" and the account from "dyAccountInfo".
     */
    public static class Response extends BaseResponse implements DataConvertInterface<UserInfoBean> {

        @Override
        public UserInfoBean getDataObj() {
            // Each lookup stands alone; neither result is checked before the UserInfoBean is
            // built.
            UserSysInfoBean infoBean = DataConvertTool.getDataObj(data, UserSysInfoBean.class, "dyUserInfo");
            AccountSysInfoBean accountInfoBean = DataConvertTool.getDataObj(data, AccountSysInfoBean.class, "dyAccountInfo");
            // The constructor takes the account bean first and the user bean second, the reverse
            // of the order in which they are read.
            return new UserInfoBean(accountInfoBean, infoBean);
        }
    }

    public static class Request extends BaseRequest {

        private String phoneNo;
        private String userPwd;
        /**
         * Spelled deviceID with a capital D, unlike deviceId in the password change requests; with
         * Gson's default naming the body key differs in the same way.
         */
        private String deviceID;
        private String ip;
        private String verifyCode;

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getUserPwd() {
            return userPwd;
        }

        public void setUserPwd(String userPwd) {
            this.userPwd = userPwd;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/dyLogin";
        }
    }
}
