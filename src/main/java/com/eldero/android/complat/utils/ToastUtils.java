/*
 * Shows a short toast from any thread by posting it to the main looper with the application as
 * context.
 */
package com.eldero.android.complat.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }
}
