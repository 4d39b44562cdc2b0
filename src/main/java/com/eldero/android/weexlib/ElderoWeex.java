package com.eldero.android.weexlib;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.dysmk.activity.login.LoginActivity;

/**
 * The app-wide login entry. The unified-login Weex page needs the Weex engine, which is not in
 * this build, so the entry opens the app's own login page; the caller gets RESULT_OK on login.
 */
public class ElderoWeex {

    public static void intnetLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void intnetLoginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }
}
