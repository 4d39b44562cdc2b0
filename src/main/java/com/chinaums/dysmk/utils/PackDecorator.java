/*
 * Turns a service pack's JSON params into the JSON string used to open it. getPackParamsMap parses
 * the params into a String map. For a few pack codes it then fills a fixed key set; for other
 * codes it replaces the values of known identity keys with literal strings such as #cpUser.token#.
 * decorate and analyticsEvent serialize that map with the shared Gson. addParams and addParamsRAW
 * skip the per-code sets: they merge caller values into the parsed params and apply the same key
 * replacement.
 */
package com.chinaums.dysmk.utils;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.Location;
import com.chinaums.opensdk.download.model.BasePack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务包参数解析器
 *
 */
public class PackDecorator {

    /**
     * Written under sourceAppSysId wherever that key is set or already present.
     */
    public static final String SOURCE_APP_SYS_ID = "10031";

    /**
     * Shared by every method here. Complex-key serialization only changes output for maps whose
     * keys are not strings, and the top-level maps here are keyed by String.
     */
    public static Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();


    /**
     * Returns null when pack is null or when getPackParamsMap gives null, which happens for a code
     * outside the fixed branches whose params are null or empty. Otherwise it returns the map as a
     * JSON object.
     */
    @CheckResult
    @NonNull
    public static String decorate(BasePack pack) {
        if (pack == null) {
            return null;
        }
        Map<String, String> map = getPackParamsMap(pack);
        if (map != null) {
            return gson.toJson(map);
        }
        return null;
    }

    /**
     * 服务包埋点分析用的参数
     *
     * @param context
     * @param pack
     * @return
     */
    public static String analyticsEvent(Context context, BasePack pack) {
        if (pack == null) {
            return null;
        }
        // Builds the same map and the same JSON string as decorate.
        Map<String, String> map = getPackParamsMap(pack);
        if (map != null) {
            map.containsKey("userStatistiscEventId");
            return gson.toJson(map);
        }
        return null;
    }

    /**
     * 获取打开服务包参数的map
     */
    @Nullable
    public static Map<String, String> getPackParamsMap(BasePack pack) {
        // 部分服务包不从params中取值，而是使用硬编码的固定参数
        String code = pack.getCode();
        String params = pack.getParams();

        // Gson returns null for null or empty params. In that case the hardcoded branches below
        // start from an empty map, and the default branch returns null.
        Map<String, String> packParams = gson.fromJson(params,
                new TypeToken<Map<String, String>>() {}.getType());
        // Remembers whether params parsed to a map, because packParams is replaced by an empty map
        // next and only the default branch needs the difference.
        boolean hasParams = packParams != null;
        if (!hasParams) {
            packParams = new HashMap<>();
        }

        // The fixed branches use put, so they overwrite any value from params under the same key
        // and keep keys they do not list; these branches never return null.
        if (TextUtils.equals(code, "BIZ_NATIONAL_9588")) {
            packParams.put("token", "#cpUser.token#");
            packParams.put("mobile", "#umsUser.mobile#");
            packParams.put("name", "#umsUser.name#");
            packParams.put("userID", "#umsUser.userSysId#");
            packParams.put("isFullscreen", "false");
            packParams.put("location", UserInfoManager.getInstance().getCityCode().city_code);
            packParams.put("sourceAppSysId", SOURCE_APP_SYS_ID);
            packParams.put("sourceAppToken", "#cpUser.token#");
        } else if (TextUtils.equals(code, "BIZ_NATIONAL_DHJT_MY_SENDS")) {
            packParams.put("customerId", UserInfoManager.getInstance().getUserSysId());
        } else if (TextUtils.equals(code, "BIZ_NATIONAL_INTEGRAL")) {
            packParams.put("userCode", UserInfoManager.getInstance().getUserSysId());
            packParams.put("acctCode", UserInfoManager.getInstance().getAccountNo());
            // Longitude and latitude are added only when a current location is known.
            Location lastLocation = LocationManager.getCurrentLocation();
            if (lastLocation != null) {
                packParams.put("longitude", String.valueOf(lastLocation.lon));
                packParams.put("latitude", String.valueOf(lastLocation.lat));
            }

        } else if (TextUtils.equals(code, "BIZ-NATIONAL-H5-HAITAO")) {
            packParams.put("token", "#cpUser.token#");
            packParams.put("mobile", "#umsUser.mobile#");
            packParams.put("name", "#umsUser.name#");
            packParams.put("userID", "#umsUser.userSysId#");
            packParams.put("sourceAppSysId", SOURCE_APP_SYS_ID);
            packParams.put("sourceAppToken", "#cpUser.token#");
        } else if (TextUtils.equals(code, "BIZ-NATIONAL-H5-YYTW")) {
            packParams.put("mobile", "#umsUser.mobile#");
            packParams.put("name", "#umsUser.name#");
            packParams.put("userID", "#umsUser.userSysId#");
            packParams.put("sourceAppSysId", SOURCE_APP_SYS_ID);
            packParams.put("sourceAppToken", "#cpUser.token#");

        } else if (TextUtils.equals(code, "BIZ-NATIONAL-H5-REMAI")) {
            packParams.put("mobile", "#umsUser.mobile#");
            packParams.put("name", "#umsUser.name#");
            packParams.put("userID", "#umsUser.userSysId#");
            packParams.put("sourceAppSysId", SOURCE_APP_SYS_ID);
            packParams.put("sourceAppToken", "#cpUser.token#");
        } else if (TextUtils.equals(code, "BIZ-LOCAL-EKAIPIAO")) {
            packParams.put("sourceAppToken", "#cpUser.token#");
            packParams.put("userID", UserInfoManager.getInstance().getUserSysId());
        } else {
            // Other codes with no parsed params get null rather than an empty map, and decorate
            // turns that into a null string.
            if (!hasParams) {
                return null;
            }
            if (packParams != null) {
                // Only keys already present are rewritten and none are added:
                // {"token":"abc","page":"1"} becomes {"token":"#cpUser.token#","page":"1"}.
                if (packParams.containsKey("token")) {
                    packParams.put("token", "#cpUser.token#");
                }
                if (packParams.containsKey("mobile")) {
                    packParams.put("mobile", "#umsUser.mobile#");
                }
                if (packParams.containsKey("name")) {
                    packParams.put("name", "#umsUser.name#");
                }
                if (packParams.containsKey("userID")) {
                    packParams.put("userID", "#umsUser.userSysId#");
                }
                if (packParams.containsKey("sourceAppSysId")) {
                    packParams.put("sourceAppSysId", SOURCE_APP_SYS_ID);
                }
                if (packParams.containsKey("sourceAppToken")) {
                    packParams.put("sourceAppToken", "#cpUser.token#");
                }
            }
        }
        return packParams;
    }


    /**
     * 为服务包附加参数
     *
     * @param pack
     * @param others
     * @return
     */
    @CheckResult
    @NonNull
    public static String addParams(BasePack pack, Map<String, String> others) {
        // Caller values are merged after parsing, so they win over params. The replacement that
        // follows still overwrites the six identity keys even if others supplied them. With no
        // params and empty others, the result is "{}".
        String params = pack.getParams();
        Map<String, String> packParams = gson.fromJson(params,
                new TypeToken<Map<String, String>>() {}.getType());
        if (packParams == null) {
            packParams = new HashMap<>();
        }
        packParams.putAll(others);
        if (packParams.containsKey("token")) {
            packParams.put("token", "#cpUser.token#");
        }
        if (packParams.containsKey("mobile")) {
            packParams.put("mobile", "#umsUser.mobile#");
        }
        if (packParams.containsKey("name")) {
            packParams.put("name", "#umsUser.name#");
        }
        if (packParams.containsKey("userID")) {
            packParams.put("userID", "#umsUser.userSysId#");
        }
        if (packParams.containsKey("sourceAppSysId")) {
            packParams.put("sourceAppSysId", SOURCE_APP_SYS_ID);
        }
        if (packParams.containsKey("sourceAppToken")) {
            packParams.put("sourceAppToken", "#cpUser.token#");
        }
        return gson.toJson(packParams);
    }

    /**
     * 为服务包附加参数
     * 不丢掉others中保存的参数类型转换后的结果
     *
     * @param pack
     * @param others
     * @return
     */
    public static String addParamsRAW(BasePack pack, Map<String, Object> others) {
        String params = pack.getParams();
        // Object values keep nested JSON objects and arrays as maps and lists. Gson reads every
        // number here as a Double, so 5 in params is written back as 5.0.
        Map<String, Object> packParams = gson.fromJson(params,
                new TypeToken<Map<String, Object>>() {}.getType());
        if (packParams == null) {
            packParams = new HashMap<>();
        }
        // Values in others are serialized by Gson from their own types, so an object passed here
        // becomes a nested JSON object rather than a string.
        packParams.putAll(others);
        if (packParams.containsKey("token")) {
            packParams.put("token", "#cpUser.token#");
        }
        if (packParams.containsKey("mobile")) {
            packParams.put("mobile", "#umsUser.mobile#");
        }
        if (packParams.containsKey("name")) {
            packParams.put("name", "#umsUser.name#");
        }
        if (packParams.containsKey("userID")) {
            packParams.put("userID", "#umsUser.userSysId#");
        }
        if (packParams.containsKey("sourceAppSysId")) {
            packParams.put("sourceAppSysId", SOURCE_APP_SYS_ID);
        }
        if (packParams.containsKey("sourceAppToken")) {
            packParams.put("sourceAppToken", "#cpUser.token#");
        }
        return gson.toJson(packParams);
    }

    /**
     * Plain holder of two strings; serialized by Gson it becomes an object with keys id and
     * usrSysId.
     */
    public static class VirtualCardPackInfo{
        public String id;
        public String usrSysId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsrSysId() {
            return usrSysId;
        }

        public void setUsrSysId(String usrSysId) {
            this.usrSysId = usrSysId;
        }

    }
}
