package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

/**
 * 法人注册
 * /gateway/user/dyLegalRegister
 */
public class UserLegalRegistAction {

    /**
     * The user from "dyUserInfo" and the account from "dyAccountInfo".
     */
    public static class Response extends BaseResponse implements DataConvertInterface<UserInfoBean> {

        @Override
        public UserInfoBean getDataObj() {
            UserSysInfoBean infoBean = DataConvertTool.getDataObj(data, UserSysInfoBean.class, "dyUserInfo");
            AccountSysInfoBean accountInfoBean = DataConvertTool.getDataObj(data, AccountSysInfoBean.class, "dyAccountInfo");
            return new UserInfoBean(accountInfoBean, infoBean);
        }
    }

    public static class Request extends BaseRequest {

        private String phoneNo;
        private String userPwd;
        private String certNo;
        private String certType;
        private String realName;
        private String verifyCode;
        private String enterpName;
        private String creditCode;
        private String enterType;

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

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public String getEnterpName() {
            return enterpName;
        }

        public void setEnterpName(String enterpName) {
            this.enterpName = enterpName;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getEnterType() {
            return enterType;
        }

        public void setEnterType(String enterType) {
            this.enterType = enterType;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/dyLegalRegister";
        }
    }
}
