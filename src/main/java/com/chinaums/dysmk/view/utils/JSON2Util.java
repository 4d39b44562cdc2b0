/*
 * Turns any object into a JSON string using a new Gson.
 */
package com.chinaums.dysmk.view.utils;

import com.google.gson.Gson;

/** Objects as JSON text. */
public class JSON2Util<T> {
    public String ObjectToJsonStr(T object) {
        return new Gson().toJson(object);
    }
}
