/*
 * Binds a card at the vcardbind dyGd path, sending the user's system id, card number and type,
 * telephone, name and identification number as public strings; the response adds nothing to
 * BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 广电卡绑定
 */

public class BindGuangdianCardAction {
    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {
        public String usrSysId;
        public String vCardNo;
        public String vCardType;
        public String telephone;
        public String name;
        public String identificationNo;

        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/dyGd";
        }
    }
}
