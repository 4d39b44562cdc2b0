package fenrevex.ebank.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationUtil {
    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    /** The version name of the named installed package, or "" when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
