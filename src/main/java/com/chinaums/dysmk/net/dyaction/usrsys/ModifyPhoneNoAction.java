/*
 * Changes a user's phone number for either a person or a legal entity. The abstract Request holds
 * the fields both cases share: user id, current and new phone, the SMS code for the new phone, and
 * device id and type. PersonRequest and LegalRequest each add only their endpoint path, so callers
 * choose the account kind by the subclass they build. Response builds a UserInfoBean from two
 * keyed parts of the same reply data.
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
 * 修改手机号（个人/法人）
 * <p>
 * /gateway/user/dyModifyPhoneNo
 * /gateway/user/dyLegalModifyPhoneNo
 */

public class ModifyPhoneNoAction {
    public static class Response extends BaseResponse implements DataConvertInterface<UserInfoBean> {

        /**
         * Pulls dyUserInfo and dyAccountInfo out of data in two separate DataConvertTool lookups.
         * The UserInfoBean constructor takes the account bean first and the user bean second, the
         * reverse of the order they are read.
         */
        @Override
        public UserInfoBean getDataObj() {
            UserSysInfoBean infoBean = DataConvertTool.getDataObj(data, UserSysInfoBean.class, "dyUserInfo");
            AccountSysInfoBean accountInfoBean = DataConvertTool.getDataObj(data, AccountSysInfoBean.class, "dyAccountInfo");

            return new UserInfoBean(accountInfoBean, infoBean);
        }
    }

    /**
     * Abstract, so it cannot be built as is; its fields are set on a PersonRequest or LegalRequest
     * instance instead.
     */
    public abstract static class Request extends BaseRequest {

        private String userId;//当前登录人编号

        private String newPhoneNo;//登录名手机号码（即要替换的新手机）

        private String newPhoneAuthCode;//新手机短信验证码

        private String deviceID;//设备ID

        private String deviceType;//设备类型

        private String phoneNo;//登录名手机号码

        public String getNewPhoneNo() {
            return newPhoneNo;
        }

        public void setNewPhoneNo(String newPhoneNo) {
            this.newPhoneNo = newPhoneNo;
        }

        public String getNewPhoneAuthCode() {
            return newPhoneAuthCode;
        }

        public void setNewPhoneAuthCode(String newPhoneAuthCode) {
            this.newPhoneAuthCode = newPhoneAuthCode;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Same fields as Request, sent to the personal endpoint.
     */
    public static class PersonRequest extends Request {

        @Override
        protected String getActCode() {
            return "/gateway/user/dyModifyPhoneNo";
        }
    }

    /**
     * Same fields as Request, sent to the legal-entity endpoint.
     */
    public static class LegalRequest extends Request {

        @Override
        protected String getActCode() {
            return "/gateway/user/dyLegalModifyPhoneNo";
        }
    }
}
