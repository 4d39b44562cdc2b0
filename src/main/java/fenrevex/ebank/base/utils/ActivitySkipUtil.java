/*
 * Starts activities by explicit class, optionally with String extras or for a result, or by an
 * action handled within this app.
 */
package fenrevex.ebank.base.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class ActivitySkipUtil {
    public static void skipAnotherActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /** Starts cls with each map entry as a String extra. */
    public static void skipAnotherActivity(Activity activity, Class<? extends Activity> cls, Map<String, String> extras) {
        Intent intent = new Intent(activity, cls);
        // A null map sends no extras, and the same holds in skipAnotherActivityForResult.
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        activity.startActivity(intent);
    }

    public static void skipAnotherActivityForResult(Activity activity, Class<? extends Activity> cls, Map<String, String> extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        // requestCode comes back in the caller's onActivityResult with the result.
        activity.startActivityForResult(intent, requestCode);
    }

    /** Starts the activity that answers the given action. */
    public static void skipAnotherActivityForResult(Activity activity, String action, int requestCode) {
        Intent intent = new Intent(action);
        // Limits the implicit intent to this app's package, so only its own activities can answer
        // the action.
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }
}
