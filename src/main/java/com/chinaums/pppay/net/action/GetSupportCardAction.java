package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.BankInfo;
import java.util.ArrayList;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class GetSupportCardAction {

    public static class Request extends BaseRequest2 {
        public String bizType;
        public String filter;
        public String subBizType;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class BankListResponse extends NormalResponse {
        public ArrayList<BankInfo> supportBankDetail;
        public ArrayList<BankInfo> unsupportBankList;

    }
}
