/*
 * Logs in a legal-entity user. Request carries a credit code, password, device id, IP and a verify
 * code, and names the login endpoint. On reply, Response reads two keyed objects from data: the
 * user part under INFO_TAG and the account part under dyAccountInfo. It wraps both in one
 * UserInfoBean for the caller.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

/**
 * 法人登录
 * /gateway/user/dyLegalLogin
 */

public class UserLegalLoginAction {
    /**
     * Key of the user part of the reply; it is declared on the outer class, so the nested Response
     * reads it directly.
     */
    private static final transient String INFO_TAG = "dyUserInfo";

    public static class Response extends BaseResponse implements DataConvertInterface<UserInfoBean> {

        /**
         * Both lookups run on the same data string. UserInfoBean takes the account bean first and
         * the user bean second.
         */
        @Override
        public UserInfoBean getDataObj() {
            UserSysInfoBean infoBean = DataConvertTool.getDataObj(data, UserSysInfoBean.class, INFO_TAG);
            AccountSysInfoBean accountInfoBean = DataConvertTool.getDataObj(data, AccountSysInfoBean.class, "dyAccountInfo");

            return new UserInfoBean(accountInfoBean, infoBean);
        }

    }

    public static class Request extends BaseRequest {

        private String creditCode;//信用代码

        @NonNull
        private String userPwd;//密码

        @NonNull
        private String deviceID;//设备ID

        private String ip;//IP地址

        private String verifyCode;

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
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
            return "/gateway/user/dyLegalLogin";
        }
    }

}
