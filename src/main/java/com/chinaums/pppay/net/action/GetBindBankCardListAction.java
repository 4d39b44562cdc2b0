/*
 * Asks the front server for the bound payment items. The request gives the account, its cipher and
 * keyId, the amount, a filter, the merchant, a mode and an isNeedSeed flag. The reply lists the
 * items as SeedItemInfo entries and names the default card in defaultPayCard.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SeedItemInfo;
import java.util.ArrayList;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class GetBindBankCardListAction {

    public static class Request extends BaseRequest2 {
        public String accountNo;
        public String acctCipher;
        public String amount;
        public String filter;
        public String isNeedSeed;
        public String keyId;
        public String merchantId;
        public String mode;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends NormalResponse {
        public String defaultPayCard;
        public ArrayList<SeedItemInfo> paymentMediaDetail;

    }
}
