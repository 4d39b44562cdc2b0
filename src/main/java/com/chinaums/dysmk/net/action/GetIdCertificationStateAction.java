/*
 * Checks the user's real-name certification status with a generic va message keyed by userCode.
 * The response reports the audit status and failure reason together with the server's transaction
 * code, request ids, and dates and times. Per the sample above, dates are eight-digit and times
 * six-digit strings.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 获取实名认证的状态
 */
public class GetIdCertificationStateAction {

    public static class GetIdCertificationStateRequest extends NormalRequest {
        /**
         * Copied from the inherited customerId when this field initializer runs, which is after
         * the superclass constructor. Assigning customerId later does not change userCode.
         */
        public String userCode = customerId;

        @Override
        public String getMsgType() {
            return "79902601";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

    }

    public static class GetIdCertificationStateResponse extends NormalBaseResponse {

        /**
         * userCode : 80000014
         * auditStatus : 1
         * failReason :
         * memo : 操作员采集信息
         * transCode : 71000020
         * srcReqId : eeeee
         * transReqId : 710000202018030917575722812204559
         * srcReqDate : 20180309
         * srcReqTime : 175757
         * transSettleDate : 20180309
         * transDate : 20180309
         * transTime : 175758
         */

        public String userCode;
        public String auditStatus;
        public String failReason;
        public String memo;
        public String transCode;
        public String srcReqId;
        public String transReqId;
        public String srcReqDate;
        public String srcReqTime;
        public String transSettleDate;
        public String transDate;
        public String transTime;
    }
}
