/*
 * Asks the server which of the user's already opened payment methods is the default, using a
 * generic va message. The request has no fields of its own, and getRequestDes gives a readable
 * label for the call. The response describes one card: whether it is the default, its type code,
 * bank, balance, number and reserved phone.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

/**
 * 用户银行卡推荐(基于用户已开通的支付方式返回默认支付方式)
 */
public class DefaultPayModeAction {

    public static class DefaultPayModeRequest extends NormalRequest implements IServerRequestDes {

        @Override
        public String getMsgType() {
            return "19904561";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getRequestDes() {
            return "默认支付方式查询（仅动态支付有效）";
        }
    }


    public static class DefaultPayModeResponse extends NormalBaseResponse {
        public String payMethod;//Y：默认支付方式，N：非默认支付方式
        public String cardType;//DC=借记卡，CR=贷记卡，SC=存折，UB=联名卡，PP=预付卡，OT=其它
        public String memo;//用户备注名称
        public String bankName;//卡所属银行
        public String bankCode;//编码(JRT_BANKCODE_CD)
        public String acctBalance;//余额
        public String bankCardNo;//卡号

        public String cardPhone;
    }
}
