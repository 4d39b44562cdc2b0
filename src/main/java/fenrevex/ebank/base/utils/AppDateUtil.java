/*
 * Formats a Date with a new SimpleDateFormat per call, since that class is not thread-safe.
 */
package fenrevex.ebank.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppDateUtil {
    public static String formatDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
