/*
 * Asks the info URI for the banks that are supported, and those that are not, for a given business
 * type, sub-type and card type, and receives both as lists of BankInfo.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.activity.secondpay.model.BankInfo;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.util.ArrayList;

/**
 * 查询支持（及不支持）的银行列表
 */
public class GetSupportCardAction {

    public static class GetSupportCardRequest extends NormalRequest implements IServerRequestDes {
        public String bizType;
        public String subBizType;
        public String cardType;

        @Override
        public String getMsgType() {
            return "79901188";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getRequestDes() {
            return "查询支持的银行卡列表";
        }
    }

    public static class GetSupportCardResponse extends NormalBaseResponse {
        /**
         * Both lists start empty, so a parser that leaves absent keys untouched yields empty lists
         * rather than null.
         */
        public ArrayList<BankInfo> supportBankDetail = new ArrayList<>();
        public ArrayList<BankInfo> unsupportBankList = new ArrayList<>();
    }
}
