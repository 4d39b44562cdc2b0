/*
 * Builds the request that unbinds a virtual card, identified by vcardNo and vcardType, and a
 * response that adds nothing to BaseResponse. smkAppName is a public field with no default or
 * accessor, so callers assign it directly, and it stays null if skipped.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

public class UnBindVirtualCardAction {

    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {

        /**
         * vcardNo:虚拟卡卡号
         * vcardType：虚拟卡类型
         */
        private String vcardNo;
        private String vcardType;

        public String smkAppName;

        public String getVcardType() {
            return vcardType;
        }

        public void setVcardType(String vcardType) {
            this.vcardType = vcardType;
        }

        public String getVcardNo() {
            return vcardNo;
        }

        public void setVcardNo(String vcardNo) {
            this.vcardNo = vcardNo;
        }

        @Override
        protected String getActCode() {
            return "gateway/vcard/unbind";
        }
    }
}
