package com.dorsaza.xutils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the secured preference store: the named private preferences of the app. */
public class SecuredPreferenceStore {
    public static SharedPreferences getSharedInstance(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
