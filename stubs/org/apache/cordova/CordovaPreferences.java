// Stand-in for Apache Cordova's config.xml preferences.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CordovaPreferences {
    private final Map<String, String> prefs = new HashMap<>();

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public boolean contains(String name) {
        return prefs.containsKey(name.toLowerCase(Locale.ENGLISH));
    }

    public int getInteger(String name, int defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        return value == null ? defaultValue : (int) Long.decode(value).longValue();
    }
}
