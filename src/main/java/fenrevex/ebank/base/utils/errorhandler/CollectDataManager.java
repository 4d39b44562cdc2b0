/*
 * Builds a plain-text report for error messages: the app's version, then the device's model,
 * brand, device, product, Android release and SDK level.
 */
package fenrevex.ebank.base.utils.errorhandler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class CollectDataManager {
    /** App version and the device's build fields, one "name: value" per line. */
    public static String getDebugInfosToErrorMessage(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("versionName: ").append(pi.versionName).append('\n');
            sb.append("versionCode: ").append(pi.versionCode).append('\n');
        } catch (Exception e) {
            sb.append("versionName: unknown\n");
        }
        sb.append("MODEL: ").append(Build.MODEL).append('\n');
        sb.append("BRAND: ").append(Build.BRAND).append('\n');
        sb.append("DEVICE: ").append(Build.DEVICE).append('\n');
        sb.append("PRODUCT: ").append(Build.PRODUCT).append('\n');
        sb.append("RELEASE: ").append(Build.VERSION.RELEASE).append('\n');
        sb.append("SDK_INT: ").append(Build.VERSION.SDK_INT).append('\n');
        return sb.toString();
    }
}
