package com.chinaums.ucfa.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts from a string or a string resource. */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
