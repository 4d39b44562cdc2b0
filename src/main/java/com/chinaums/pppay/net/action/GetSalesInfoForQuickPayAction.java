package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SalesInfoForQuickPayItem;
import java.util.ArrayList;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class GetSalesInfoForQuickPayAction {

    public static class Request extends BaseRequest2 {
        public String accountNo;
        public String agentMID;
        public String amount;
        public String devId;
        public String merchantId;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends NormalResponse {
        public ArrayList<SalesInfoForQuickPayItem> rstList;

    }
}
