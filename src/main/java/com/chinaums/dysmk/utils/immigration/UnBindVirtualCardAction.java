/*
 * Groups the request and response models for unbinding a virtual card: the request adds the card
 * number and type to BaseRequest, and the response adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.utils.immigration;

public class UnBindVirtualCardAction {

    public static class Request extends BaseRequest {

        private String vcardNo;

        private String vcardType;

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
    }

    public static class Response extends BaseResponse {
    }
}
