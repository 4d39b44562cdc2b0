/*
 * Looks up card BIN data for a typed card number through a generic info message, with bizType and
 * subBizType naming the calling business. The response gives the bank name and code, card type, an
 * English card name in memo, the binding source and a signing flag.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 卡BIN信息查询
 */
public class GetInputCardBeanAction {

    public static class GetInputCardBeanRequest extends NormalRequest {
        public String bankCard;//卡号
        public String bizType;//BS360
        public String subBizType;

        @Override
        public String getMsgType() {
            return "79902188";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class GetInputCardBeanResponse extends NormalBaseResponse {
        public String bankName;
        public String cardType;
        public String memo;//卡的英文名字
        public String bankCode;
        public String boundSource;//1,脱敏交互类型认证
        public String canVerifyFlag;//是否可以签约（0,不可以；1可以）
    }
}
