/*
 * Keeps one shared static Toast so that repeated messages replace each other rather than queue up.
 * ShowMessage cancels the current toast and builds a new long one, while ShowToast_long reuses the
 * existing toast and swaps its text.
 */
package com.chinaums.dysmk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils2Show {

    private static Toast toast = null;

    // toast 只能显示一次 减少后面的显示
    public static void ShowMessage(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null)
                toast.cancel();
            toast = Toast.makeText(context.getApplicationContext(), msg,
                    Toast.LENGTH_LONG);
            toast.show();
        }
    }


    public static void ShowToast_long(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg,
                    Toast.LENGTH_LONG);
        } else {
            // Reusing the existing instance keeps that toast's duration and only updates its text.
            toast.setText(msg);
        }

        toast.show();
    }

}
