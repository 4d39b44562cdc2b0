/*
 * Request and response for removing a bound card under function code 81010014. The response
 * carries the refreshed payment media list, coupon number and default card, so the caller can
 * update its card list from a single reply. Success means errCode equals "0000".
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;

import java.util.ArrayList;

public class RemoveBindCardAndUpdateAction {

    public static class Request extends BaseRequest2 {

        public String msgType;
        public String bankCardNo;
        public String bankCode;
        public String keyId;
        public String acctCipher;

        public String agentMID;
        public String merchantId;

        public String merchantUserId;
        public String accountNo;
        public String mode;
        public String filter;
        /**
         * Preset to "01" at construction; a caller may overwrite it before serialization.
         */
        public String channelId = "01";

        @Override
        public String getFunctionCode() {
            return "81010014";
        }

    }

    public static class Response extends BaseResponse {
        public String errMsg;
        public String msg;


        /**
         * Filled by Gson from the JSON array of the same name. It stays null when the reply omits
         * the array.
         */
        public ArrayList<SeedItemInfo> paymentMediaDetail;
        public String couponHexNo;

        public String errCode;
        public String errInfo;

        public String defaultPayCard;

        @Override
        public boolean hasError() {
            return !errCode.equals("0000");
        }

        @Override
        public String getErrorCode() {
            return errCode;
        }

        @Override
        public String getErrorMsg() {
            return errInfo;
        }

    }
}
