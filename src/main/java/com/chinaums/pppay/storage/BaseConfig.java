package com.chinaums.pppay.storage;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Settings the server sent (e.g. SettingsControlInfo), kept for the plug-in's run and read by
 * key through getString.
 */
public class BaseConfig {

    private static final Gson gson = new Gson();
    private static JsonObject values = new JsonObject();

    public static synchronized <T> void persistObject(T object, Class<T> clazz) {
        if (object == null) {
            return;
        }
        JsonObject json = gson.toJsonTree(object, clazz).getAsJsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : json.entrySet()) {
            values.add(e.getKey(), e.getValue());
        }
    }

    /** The kept value of key, "" when there is none. */
    public static synchronized String getString(String key) {
        JsonElement e = values.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
