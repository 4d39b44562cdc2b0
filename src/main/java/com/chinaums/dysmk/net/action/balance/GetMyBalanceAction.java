/*
 * Defines the request and response shapes for an account-balance query. The request fills its
 * identity fields from the current user when it is constructed, and it names its endpoint and
 * message type. The response carries the balance figures and transaction references as strings.
 */
package com.chinaums.dysmk.net.action.balance;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.NormalAllianceResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

public class GetMyBalanceAction {

    /**
     * All amounts, dates and times arrive as strings; this class does no parsing into numbers or
     * dates.
     */
    public static class GetBalanceResponse extends NormalAllianceResponse {

        //响应代码
        public String transCode;
        //响应描述
        public String memo;
        //账户余额
        public String acctBalance;
        //账户可取
        public String acctFdrawBal;
        //账户冻结金额（非取现）
        public String acctFrzBalance;
        //账户未转账金额
        public String acctUnTransferBal;
        //交易时间
        public String transTime;
        //交易日期
        public String transDate;
        //源交易日期
        public String srcReqDate;
        //源交易时间
        public String srcReqTime;
        //交易结算日期
        public String transSettleDate;
        //源交易结算日期
        public String srcReqSettleDate;
        //交易流水号
        public String transReqId;
        //原交易流水号
        public String srcReqId;

    }

    /**
     * Account type defaults to "101", the PIN to an empty string and PINFlag to "0", so a caller
     * must set these fields to send anything else.
     */
    public static class GetBalanceRequest extends NormalRequest implements IServerRequestDes {

        //子账户用户名
        public String userCode = UserInfoManager.getInstance().getUserSysId();
        //子账户账号
        public String acctCode = UserInfoManager.getInstance().getAccountNo();
        //账号类型	101-会员
        public String acctType = "101";
        //账户密码
        public String accountPIN = "";
        //账户密码标志	0:表示上送了明文密码	1：表示上送了动态密钥
        public String PINFlag = "0";

        /**
         * The field initializers run when this constructor is called, so a request built before
         * login or a user switch keeps the ids of that moment.
         */
        public GetBalanceRequest() {
        }

        @Override
        public String getRequestDes() {
            return "查询账户余额";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "11000381";
        }
    }
}
