/*
 * Reply sent back to the page. It is built by setting the four public fields and serialised by
 * toJson. The BaseResponse error queries are answered from the same fields.
 */
package com.chinaums.opensdk.load.model.reqres;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.net.base.BaseResponse;

/**
 * 回给 H5 的应答: {"errCode","errInfo","callResultStatus","data"}
 */
public abstract class AbsWebResponseModel extends BaseResponse {

    public String errCode;

    public String errInfo;

    public String callResultStatus;

    public JSONObject data;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("errCode", errCode);
        json.put("errInfo", errInfo);
        json.put("callResultStatus", callResultStatus);
        // An absent data field is sent as an empty object rather than JSON null.
        json.put("data", data == null ? new JSONObject() : data);
        return json;
    }

    @Override
    public String getErrorCode() {
        return errCode;
    }

    @Override
    public boolean hasError() {
        // Any code other than "0000", including null, counts as an error.
        return !"0000".equals(errCode);
    }

    @Override
    public String getErrorMsg() {
        return errInfo;
    }

    @Override
    public String toString() {
        return toJson().toJSONString();
    }
}
