/*
 * Sends an area code plus client id, type and version to the byareacontainsnational path. Response
 * converts the reply data into a DisplayBizListBean through DataConvertTool. The bean keeps ads
 * and biz as strings rather than parsed structures, so any structure inside them is left for the
 * caller to parse.
 */
package com.chinaums.dysmk.net.dyaction.other;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

/**
 * The display list of services for an area (biz and ads, as JSON text) from the app's own gateway.
 * bizlist/bizlist/query/byareacontainsnational
 */
public class DisplayBizListAction {

    /**
     * All four values are strings set independently. clientVersion is text, so no numeric
     * comparison or check happens here.
     */
    public static class Request extends BaseRequest {
        private String areaCode;
        private String clientId;
        private String clientType;
        private String clientVersion;

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
        }

        @Override
        protected String getActCode() {
            return "/gateway/bizlist/bizlist/query/byareacontainsnational";
        }
    }

    /**
     * A plain bean filled by property name, in which ads and biz remain raw strings.
     */
    public static class DisplayBizListBean {
        private String ads;
        private String biz;

        public String getAds() {
            return ads;
        }

        public void setAds(String ads) {
            this.ads = ads;
        }

        public String getBiz() {
            return biz;
        }

        public void setBiz(String biz) {
            this.biz = biz;
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<DisplayBizListBean> {
        /**
         * Conversion, including what happens on empty or malformed data, is left to
         * DataConvertTool.getDataObj with DisplayBizListBean.class.
         */
        @Override
        public DisplayBizListBean getDataObj() {
            return DataConvertTool.getDataObj(data, DisplayBizListBean.class);
        }
    }
}
