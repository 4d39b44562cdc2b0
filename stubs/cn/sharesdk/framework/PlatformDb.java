// Stand-in for the ShareSDK share / sign-in service: the authorised account's data.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String get(String key) {
        return values.get(key);
    }

    public void removeAccount() {
        values.clear();
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
