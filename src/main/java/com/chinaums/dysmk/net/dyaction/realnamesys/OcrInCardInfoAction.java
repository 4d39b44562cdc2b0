/*
 * Describes the identity card recognition call: front and back images plus a channel and an org
 * code are set on Request, which names its endpoint through getActCode. Response adds nothing to
 * BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.realnamesys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 身份证OCR识别
 * <p/>
 * /gateway/dyBank/orcAsse
 */

public class OcrInCardInfoAction {

    /**
     * Carries no fields of its own, so callers read only what BaseResponse holds.
     */
    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {

        private String idImgUp;//正面图片

        private String idImgDown;//反面图片

        private String channel;//来源渠道

        private String org;//识别接口编号

        public String getIdImgUp() {
            return idImgUp;
        }

        public void setIdImgUp(String idImgUp) {
            this.idImgUp = idImgUp;
        }

        public String getIdImgDown() {
            return idImgDown;
        }

        public void setIdImgDown(String idImgDown) {
            this.idImgDown = idImgDown;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        /**
         * Supplies the endpoint path for this request, matching the path in the class comment.
         */
        @Override
        protected String getActCode() {
            return "/gateway/dyBank/orcAsse";
        }

    }
}
