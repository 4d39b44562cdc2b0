/*
 * Verifies a bank card. The request sends the card number, holder name, business and sub-business
 * types and a filter to the generic info endpoint. The response returns the issuing bank, card
 * type, bind source, whether the card can be verified, dynamic elements and tips.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.activity.secondpay.model.DynamicElements;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 验证银行卡
 */
public class VerifyCardAction {
    public static class VerifyCardRequest extends NormalRequest {
        public String bankCardNo;   //银联卡卡号
        public String bizType;      //业务类型
        public String cardName;     //用户姓名
        public String subBizType;   //子业务类型
        public String filter;

        @Override
        public String getMsgType() {
            return "71000074";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class VerifyCardResponse extends NormalBaseResponse {
        public String bankCode;     //发卡银行代码
        public String bankName;     //发卡银行名称
        public String boundSource;  //绑卡来源
        public String canVerifyFlag;//是否可验证
        public String cardType;     //卡类型
        public DynamicElements dynamicElements;//动态元素信息
        /**
         * Starts as an empty string rather than null; a reply that sets tips replaces this
         * default.
         */
        public String tips = "";    //验证结果

    }
}
