package com.chinaums.dysmk.net.dyaction.opensdk;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.net.base.NormalRequestData;

/**
 * A request to the open platform whose biz data is given ready-made as a JSON object
 * (ServerAPIConfigUnits.getBody hands requestJsonObj on as it is).
 */
public abstract class OpenNormalRequest extends NormalRequestData {

    public transient JSONObject requestJsonObj = new JSONObject();
}
