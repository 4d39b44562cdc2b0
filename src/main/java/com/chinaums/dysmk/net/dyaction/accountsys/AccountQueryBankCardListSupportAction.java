/*
 * Models the lookup of banks whose cards can be added. Request sends a user id, card type and
 * supported function to the support-banks gateway path, and Response converts its data field into
 * a Resp through DataConvertTool. Resp holds a string item count and a list of BankInfo1 entries,
 * one per bank, each with its code, name, supported card type and supported function.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.util.List;

/**
 * 查询可查询的APP添加银行卡的列表
 */

public class AccountQueryBankCardListSupportAction {

    /**
     * Serves as the conversion target of Response.getDataObj; it extends BaseResponse even though
     * here it describes the payload inside the data field.
     */
    public static class Resp extends BaseResponse {
        /**
         * cardType : NO81
         * itemCount : 2
         * supportBankDetail : [{"bankCode":"930303","bankName":"工商银行","suptCardType":"DR","suptFun":"SV"},{"bankCode":"930101","bankName":"建设银行","suptCardType":"DR","suptFun":"SV"}]
         */

        public String itemCount;

        public List<BankInfo1> supportBankDetail;

        public static class BankInfo1 {
            /**
             * bankCode : 930303
             * bankName : 工商银行
             * suptCardType : DR
             * suptFun : SV
             */

            public String bankCode;
            public String bankName;
            public String suptCardType;
            public String suptFun;
        }
    }

    public static class Request extends BaseRequest {
        /**
         * cardType : NO81
         * suptFun : SV
         */

        public String userId;

        public String cardType;

        public String suptFun;

        @Override
        protected String getActCode() {
            return "/gateway/account/support-banks";
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<Resp> {
        /**
         * cardType : NO81
         * itemCount : 2
         * supportBankDetail : [{"bankCode":"930303","bankName":"工商银行","suptCardType":"DR","suptFun":"SV"},{"bankCode":"930101","bankName":"建设银行","suptCardType":"DR","suptFun":"SV"}]
         */


        @Override
        public Resp getDataObj() {
            // Converts the inherited data field into Resp; the sample in the comment above shows
            // the shape the payload is expected to have.
            return DataConvertTool.getDataObj(data,Resp.class);
        }
    }
}
