/*
 * Parses JSON with one shared Gson, using the TypeToken's full generic type, such as a list of a
 * given element class.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T json2Object(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }
}
