/*
 * Unbinds a main account card. The request sends the account number, PIN value, bank code,
 * business type and card number to the generic info endpoint under a fixed message type, and the
 * response declares no fields. Unlike the password and pay requests, it does not override
 * getEnvMap, so acctPIN gets no unpack operation.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 主账户解绑
 */
public class UnbindCardAction {
    public static class UnbindCardRequest extends NormalRequest {
        public String accountNo;    //账户号
        public String acctPIN;      //加密的密码
        public String bankCode;     //银行代码
        public String bizType;      //业务类型
        public String cardNo;       //卡号

        @Override
        public String getMsgType() {
            return "79903056";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class UnbindCardResponse extends NormalBaseResponse {
    }
}
