/*
 * Shows a short toast with the given text on the given context.
 */
package com.dorsaza.openaccount.common.utils;

import android.content.Context;
import android.widget.Toast;

public class SdkInitializer {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
