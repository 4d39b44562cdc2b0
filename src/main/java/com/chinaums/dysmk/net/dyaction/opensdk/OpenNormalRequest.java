package com.chinaums.dysmk.net.dyaction.opensdk;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.net.base.NormalRequestData;

/**
 * A request to the open platform whose biz data is given ready-made as a JSON object
 * (ServerAPIConfigUnits.getBody hands requestJsonObj on as it is); the page names the path, so the
 * request carries none of its own.
 */
public class OpenNormalRequest extends NormalRequestData {

    public transient JSONObject requestJsonObj = new JSONObject();

    @Override
    public String getActionUri() {
        return "";
    }

    @Override
    public String getActionVersion() {
        return "v1";
    }
}
