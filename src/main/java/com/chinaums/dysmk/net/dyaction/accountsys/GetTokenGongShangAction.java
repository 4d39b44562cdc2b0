/*
 * Builds the token request for the order platform. The caller supplies a name, certificate number
 * and phone through setters, and the Response exposes the returned token through getToken.
 * otherMark picks the platform kind and defaults to the company value.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

public class GetTokenGongShangAction {
    public static class Response extends BaseResponse{
        private String token;

        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
    public static class Request extends BaseRequest{

        /**
         * useName : string （用户姓名）
         * certCode : string （证件号码）
         * phone : string （手机号码）
         * otherMark : 其他标识 公司 gspt 学校 xypt 物业 wypt
         */
        private String useName;
        private String certCode;
        private String phone;
        /**
         * Keeps this default unless setOtherMark is called. For example, setOtherMark("xypt")
         * switches the request to the school value from the list above.
         */
        private String otherMark="gspt";

        /**
         * The setter is named setUserName, but it writes the field useName. Anyone searching for
         * this value must look under both names.
         */
        public void setUserName(String useName) {
            this.useName = useName;
        }

        public void setCertCode(String certCode) {
            this.certCode = certCode;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setOtherMark(String otherMark) {
            this.otherMark = otherMark;
        }

        @Override
        protected String getActCode() {
            return "/gateway/orderplatform/getToken";
        }
    }
}
