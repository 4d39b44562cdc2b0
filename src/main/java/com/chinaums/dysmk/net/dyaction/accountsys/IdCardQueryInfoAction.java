/*
 * Builds the request that queries certificate information at the dybank queryCertInfo path, and a
 * Response that turns its data into an EleIdCardInfoBean. certNo and userId are public fields with
 * no defaults and no accessors, so callers assign them directly. Either one stays null if skipped.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.model.info.EleIdCardInfoBean;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

public class IdCardQueryInfoAction {
    public static class Response extends BaseResponse implements DataConvertInterface<EleIdCardInfoBean> {
        @Override
        public EleIdCardInfoBean getDataObj() {
            return DataConvertTool.getDataObj(this.data, EleIdCardInfoBean.class);
        }
    }

    public static class Request extends BaseRequest {
        public String certNo;
        public String userId;

        @Override
        protected String getActCode() {
            return "/gateway/account/dybank/queryCertInfo";
        }
    }
}
