package com.dorsaza.openaccount.UI;

import android.content.Context;
import android.widget.Toast;

/** A toast shown for the given milliseconds (short up to 2 s, else long). */
public class XToast {
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}
