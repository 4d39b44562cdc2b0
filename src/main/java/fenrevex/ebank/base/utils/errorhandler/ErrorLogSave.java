/*
 * Formats timestamps and captures the recent log output of the current process as text.
 */
package fenrevex.ebank.base.utils.errorhandler;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ErrorLogSave {
    public static String getTime(long millis) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The last lines of this process's log. */
    public static String getExceptionLog(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            // -d dumps the log and exits instead of following it, -t 300 keeps the last 300 lines,
            // and --pid limits them to this process.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "300", "--pid", String.valueOf(android.os.Process.myPid())});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            }
        } catch (Exception e) {
            // On any failure, the exception text is appended after whatever lines were already
            // read.
            sb.append(e.toString());
        }
        return sb.toString();
    }
}
