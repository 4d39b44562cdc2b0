package com.chinaums.dysmk.net.okgoframe.units;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.manager.GsonManager;

/**
 * JSON conversions of the gateway layer. Objects are turned to JSON with Gson, so private fields
 * such as BaseRequest's ActCode go into the body.
 */
public class JsonUtils {

    public static JSONObject convert2Json(Object obj) {
        String json = obj instanceof String ? (String) obj : GsonManager.gson.toJson(obj);
        return JSON.parseObject(json);
    }

    /** fastjson can't make a non-static inner class (e.g. GetPayInfoAction.BusPayInfo) without its outer object; Gson can. */
    public static <T> T fromJsonString(String json, Class<T> clazz) {
        if (clazz.isMemberClass() && !java.lang.reflect.Modifier.isStatic(clazz.getModifiers())) {
            return GsonManager.gson.fromJson(json, clazz);
        }
        return JSON.parseObject(json, clazz);
    }
}
