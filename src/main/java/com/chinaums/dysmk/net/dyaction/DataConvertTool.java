/*
 * Converts JSON text into a typed object, optionally taken from one top-level key, or into a typed
 * list. Each method returns null for empty text or a null class.
 */
package com.chinaums.dysmk.net.dyaction;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.net.okgoframe.units.JsonUtils;

import java.util.List;

/**
 * 数据转换工具
 */
public class DataConvertTool {

    /**
     * @param <T> 泛型 返回数据格式
     * @param data         需要转换的数据
     * @param targetClass  需要转的类
     * @param key          返回key
     */
    public static <T> T getDataObj(String data, Class<T> targetClass, String key) {

        if (TextUtils.isEmpty(data) || targetClass == null) {
            return null;
        }

        JSONObject json = JSON.parseObject(data);

        // Only the value under key is converted. For {"data":{...}} with key "data", just the
        // inner object is passed on, and a missing or empty value returns null.
        String keyData = json.getString(key);

        T t = null;
        if (TextUtils.isEmpty(keyData)) {
            return t;
        }
        return JsonUtils.fromJsonString(keyData, targetClass);
    }


    public static <T> T getDataObj(String data, Class<T> targetClass) {

        if (TextUtils.isEmpty(data) || targetClass == null) {
            return null;
        }

        T t = null;
        if (TextUtils.isEmpty(data)) {
            return t;
        }
        return JsonUtils.fromJsonString(data, targetClass);
    }

    public static <T> List<T> getDataArray(String data, Class<T> targetClass) {

        if (TextUtils.isEmpty(data) || targetClass == null) {
            return null;
        }

        List<T> t = null;
        if (TextUtils.isEmpty(data)) {
            return t;
        }
        // fastjson builds the list, converting each array element to targetClass.
        return JSON.parseArray(data, targetClass);
    }


}
