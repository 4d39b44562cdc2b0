/*
 * Shows a message as a short or long toast; Toast and shortToast behave the same.
 */
package fenrevex.ebank.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * This is the same call as shortToast, with LENGTH_SHORT.
     */
    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
