/*
 * Binds a driving licence to the user's system id at the vcardbind rider path. All seven request
 * fields are public strings that stay null unless set, and the response adds nothing to
 * BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 驾驶证绑定
 */

public class BindDrivingCardAction {
    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {
        public String docNo;
        public String engineNo;
        public String usrSysId;
        public String vCardNo;
        public String vCardType;
        public String carType;
        public String certNo;

        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/rider";
        }
    }
}
