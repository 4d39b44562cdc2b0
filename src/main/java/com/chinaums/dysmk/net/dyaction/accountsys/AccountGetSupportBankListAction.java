/*
 * Describes the bank-list lookup: a NormalRequest naming a business type and subtype, sent under a
 * fixed message type to the generic info URI, and a response holding a memo, a string count and
 * two BankInfo lists, one of supported and one of unsupported banks.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.activity.secondpay.model.BankInfo;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

import java.util.ArrayList;

/**
 * 获取支持的银行卡列表
 */
public class AccountGetSupportBankListAction {

    public static class Request extends NormalRequest {
        public String bizType;
        public String subBizType;

        @Override
        public String getMsgType() {
            return "79903194";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class Response extends NormalBaseResponse {
        public String memo;
        public String itemCount;
        public ArrayList<BankInfo> unsupportBankList;
        public ArrayList<BankInfo> supportBankDetail;
    }

}
