/*
 * Binds a campus card at the vcardbind educate path. The request carries the user's system id,
 * card number and type, an operation type, a merchant number, a community id and name, the student
 * name and an address, all public strings left null unless set.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 校园卡绑定
 */

public class BindEduCardAction {
    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {
        public String usrSysId;
        public String vCardNo;
        public String vCardType;
        public String opertype;
        public String merchNo;
        public String communityId;
        public String commNm;
        public String studentName;
        public String address;

        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/educate";
        }
    }
}
