/*
 * Adds message code, response code, description and signature fields, and counts a response as
 * successful only when its response code equals "0000".
 */
package com.chinaums.dysmk.net;

import com.chinaums.dysmk.net.base.NormalBaseResponse;

/**
 * 联盟定制版的响应基类, 继承于NormalBaseResponse
 *
 * @see NormalBaseResponse
 */
public class NormalAllianceResponse extends NormalBaseResponse {

    public String msg_txn_code;
    public String msg_rsp_code;
    public String msg_rsp_desc;
    public String sign;

    public boolean onSuccessed(){
        return "0000".equals(msg_rsp_code);
    }


    /**
     * Only 1 is true, so 0, 2 or negatives give false.
     */
    public boolean isTrue(int value){
        return 1 == value;

    }

}
