/*
 * Queries the user's bound bank cards. The request sends a business type and card type to the
 * generic info endpoint, and the response returns the cards as a list of BindBankCard plus a memo.
 * The response class is named RealNameBindBankCardResponse, which does not match the request's
 * name, so search for it under that name.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.util.ArrayList;

/**
 * 查询绑定的银行卡列表
 */
public class SecondPaySelectAction {

    public static class QueryBindBankCardRequest extends NormalRequest implements IServerRequestDes {
        public String bizType;                      //业务类型
        public String cardType;                     //卡类型


        @Override
        public String getMsgType() {
            return "79904310";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getRequestDes() {
            return " 信用卡还款查询卡列表";
        }

    }

    public static class RealNameBindBankCardResponse extends NormalBaseResponse {
        public ArrayList<BindBankCard> bindCardDetail;
        public String memo;
    }
}
