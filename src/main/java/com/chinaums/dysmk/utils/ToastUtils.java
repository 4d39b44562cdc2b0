/*
 * Shows Android toasts, short by default. The makeText overloads build, show and return the toast
 * so callers can cancel it. The show overloads return nothing and skip null or empty text.
 */
package com.chinaums.dysmk.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
    }

    public static Toast makeText(Context context, @StringRes int resId) {
        // A resource id that does not exist makes getText throw Resources.NotFoundException before
        // any toast is built.
        return makeText(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, @NonNull CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, @NonNull CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // NO_GRAVITY with zero offsets replaces the platform's default position for this toast.
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.setDuration(duration);
        toast.show();
        return toast;
    }


    public static void show(Context context, @StringRes int resId) {
        // If the resource text is empty, the three-argument show returns without displaying
        // anything.
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @NonNull final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @NonNull CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.setDuration(duration);
        Toast.makeText(context, text, duration).show();
    }
}
