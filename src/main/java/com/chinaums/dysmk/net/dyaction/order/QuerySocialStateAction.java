/*
 * Describes the card-inquiry call. The request carries a channel number, two card identifiers and
 * a name, and names its gateway path through getActCode. The response converts the inherited data
 * payload into a list of DataBean records through DataConvertTool.getDataArray. Callers fill the
 * request with setters, send it, and then call getDataObj on the response to read the typed
 * records.
 */
package com.chinaums.dysmk.net.dyaction.order;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.io.Serializable;
import java.util.List;

public class QuerySocialStateAction {
    public static class Request extends BaseRequest {
        /**
         * Channel number sent with the inquiry; like the other request fields, it stays null
         * unless set.
         */
        private String channelNo;

        private String zoningCard;
        private String securityCard;
        private String name;

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public String getZoningCard() {
            return zoningCard;
        }

        public void setZoningCard(String zoningCard) {
            this.zoningCard = zoningCard;
        }

        public String getSecurityCard() {
            return securityCard;
        }

        public void setSecurityCard(String securityCard) {
            this.securityCard = securityCard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Gateway path for the card inquiry; changing it sends the same fields to a different
         * endpoint.
         */
        @Override
        protected String getActCode() {
            return "/gateway/order/cardInquiry";
        }
    }

    /**
     * The generic argument fixes getDataObj to return a List of DataBean, so the converted data
     * here is a list and not a single object.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<List<Response.DataBean>> {

        /**
         * Converts on each call rather than caching. It passes the inherited data value and the
         * element class, so each returned entry becomes one DataBean.
         */
        @Override
        public List<DataBean> getDataObj() {
            return DataConvertTool.getDataArray(data,DataBean.class);
        }
        /**
         * One returned record. Implementing Serializable lets a list of these be stored or passed
         * where Java serialization is required, so any field added here must itself be
         * serializable.
         */
        public static class DataBean implements Serializable{
            private String aab301;
            private String regionName;
            /**
             * Status, flags, level and dates are all kept as raw strings exactly as set, with no
             * parsing or validation in this class.
             */
            private String cardStatus;
            private String signNo;
            private String transFlag;
            private String signLevel;
            private String signFlag;
            private String validDate;
            private String signDate;
            private String url;

            public String getSignFlag() {
                return signFlag;
            }

            public void setSignFlag(String signFlag) {
                this.signFlag = signFlag;
            }

            public String getAab301() {
                return aab301;
            }

            public void setAab301(String aab301) {
                this.aab301 = aab301;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public String getTransFlag() {
                return transFlag;
            }

            public void setTransFlag(String transFlag) {
                this.transFlag = transFlag;
            }

            public String getCardStatus() {
                return cardStatus;
            }

            public void setCardStatus(String cardStatus) {
                this.cardStatus = cardStatus;
            }

            public String getSignNo() {
                return signNo;
            }

            public void setSignNo(String signNo) {
                this.signNo = signNo;
            }

            public String getSignLevel() {
                return signLevel;
            }

            public void setSignLevel(String signLevel) {
                this.signLevel = signLevel;
            }

            public String getValidDate() {
                return validDate;
            }

            public void setValidDate(String validDate) {
                this.validDate = validDate;
            }

            public String getSignDate() {
                return signDate;
            }

            public void setSignDate(String signDate) {
                this.signDate = signDate;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
