package fenrevex.ebank.base;

import android.content.Context;

public class TelephoneUtil {
    /** True when the connection goes through an HTTP proxy. */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return host != null && host.length() > 0 && port != null && Integer.parseInt(port) != -1;
    }
}
