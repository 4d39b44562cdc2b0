package com.dorsaza.xutils;

import android.content.Context;

/** xUtils' image loader; the sign flow only creates it. */
public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }
}
