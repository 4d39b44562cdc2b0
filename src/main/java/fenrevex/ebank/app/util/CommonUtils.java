package fenrevex.ebank.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.activity.BlackListActivity;
import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.app.view.dialog.CommonDialog;

/**
 * Helpers of the bank SDK's screens: its prompt dialogs, the black-list result screen and the
 * values of the constants file that comes with the web resources.
 */
public class CommonUtils {

    /** Opens the black-list screen with the authorisation result (2 refused, 3 pending) and its reason. */
    public static void jumpToBlackListResult(Activity activity, int result, String reason) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        intent.putExtra("blackListResult", result);
        intent.putExtra("blackListReason", reason);
        activity.startActivity(intent);
    }

    /** A prompt with one button that closes it. */
    public static void showDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), message,
                activity.getString(R.string.ok), "", (which, dialog) -> dialog.dismiss()).show();
    }

    /** The session ran out: after the prompt the screen closes. */
    public static void showTimeOutDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), message,
                activity.getString(R.string.ok), "", (which, dialog) -> {
                    dialog.dismiss();
                    activity.finish();
                }).setCancelable(false).show();
    }

    /** A notice of a staged ("grey") update: shown, and nothing more is done. */
    public static void showHuiDuDialog(Activity activity, String message) {
        showDialog(activity, message);
    }

    /**
     * A value of commonfiles/constants.json of the unpacked web resources; "" when the file or the
     * key is missing.
     */
    public static String getValueFromConstantsJson(Activity activity, String key) {
        try {
            File file = new File(FilePathManager.getIntance(activity).getWebCommonFileConstantsTxt());
            byte[] bytes = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            }
            return new JSONObject(new String(bytes, "UTF-8")).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
