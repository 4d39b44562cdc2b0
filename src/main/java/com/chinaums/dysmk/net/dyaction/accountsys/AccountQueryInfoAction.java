/*
 * Queries account information for a user id at the query-accountInfo gateway path. Response
 * implements DataConvertInterface, so callers get the raw data field converted into an
 * AccountSysInfoBean by DataConvertTool.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

/**
 * 查询账户信息
 */

public class AccountQueryInfoAction {

    public static class Request extends BaseRequest {
        /**
         * Public and left null unless the caller sets it.
         */
        public String userId;

        @Override
        protected String getActCode() {
            return "/gateway/account/query-accountInfo";
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<AccountSysInfoBean> {
        @Override
        public AccountSysInfoBean getDataObj() {
            return DataConvertTool.getDataObj(data,AccountSysInfoBean.class);
        }
    }
}
