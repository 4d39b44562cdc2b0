/*
 * Copies a Bundle's entries into a new HashMap, one level deep.
 */
package com.chinaums.opensdk.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class UmsConvertUtil {

    /**
     * Bundle 转 Map; null 得空 Map
     */
    public static Map<String, Object> convertBundle2Map(Bundle bundle) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            // Each value is stored as Bundle.get returns it, null values included.
            map.put(key, bundle.get(key));
        }
        return map;
    }
}
