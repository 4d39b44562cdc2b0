/*
 * Sends an idcard and a name to the judgeIsH5Auth path. The answer is read only through
 * BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.order;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/order/judgeIsH5Auth
 */
public class JudgeIsH5AuthAction {

    /**
     * Both fields are set independently and neither is checked, so unset ones stay null.
     */
    public static class Request extends BaseRequest {
        private String idcard;
        private String name;

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        protected String getActCode() {
            return "/gateway/order/judgeIsH5Auth";
        }
    }

    public static class Response extends BaseResponse {
    }
}
