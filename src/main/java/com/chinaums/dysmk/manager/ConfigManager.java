/*
 * Supplies static application configuration: environment flags, the app name, release type, OS
 * type and the installed version name. The version is read from the package manager in init, so
 * getAppVersion returns null until init has run, and also when that lookup fails.
 */
package com.chinaums.dysmk.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.chinaums.dysmk.app.IManager;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.para.Parameter3;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.cons.OpenOSType;

public class ConfigManager implements IManager {

    /**
     * 当前环境标识。
     */
    public final static boolean isSand = OpenConst.Environment.TEST.equals(Common.currentEnvironment);

    public final static boolean isUAT = OpenConst.Environment.UAT.equals(Common.currentEnvironment);

    public final static boolean isProd = OpenConst.Environment.PROD.equals(Common.currentEnvironment);

    public final static String APP_NAME = "DYSMK";

    /**
     * Three host values, all identical here, so whichever of them is chosen gives the same host.
     */
    public final static Parameter3<String>
      PARA_DY_HOST = new Parameter3<>(
      "https://citycard.example:9443",
      "https://citycard.example:9443",
      "https://citycard.example:9443");

    private static ConfigManager instance = new ConfigManager();
    private String mAppVersion;

    public static ConfigManager getInstance() {
        return ConfigManager.instance;
    }

    private ConfigManager() {
    }

    @Override
    public void init() {
        PackageInfo packageParams;
        try {
            packageParams = MyApplication.getAppContext().getPackageManager().getPackageInfo(
              MyApplication.getAppContext().getPackageName(), 0);
            // Written through the static instance, which is this same object because the
            // constructor is private and only the eager field creates one.
            ConfigManager.instance.mAppVersion = packageParams.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }

    public static boolean isSand() {
        return isSand;
    }

    public static OpenOSType getOpenOSType() {
        if (Common.isPadVersion) {
            return OpenOSType.ANDROID_PAD;
        } else {
            return OpenOSType.ANDROID_PHONE;
        }
    }

    public static String getAppVersion() {
        return instance.mAppVersion;
    }

    public static String getReleaseType() {
        // Only the production environment gives R; test, UAT and any other value give T.
        if (OpenConst.Environment.PROD.equals(Common.currentEnvironment)) {
            return "R";
        } else {
            return "T";
        }
    }

    public static String getAppName() {
        return APP_NAME;
    }

    public static String getClientVersion() {
        return "3.0.6";
    }

    /**
     * 是否保存日志
     */
    public static boolean isPrintLog() {
        return false;
    }

}
