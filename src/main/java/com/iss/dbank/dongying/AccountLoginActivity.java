/*
 * Login screen on BaseAccountLoginActivity. doBankSkip, onActivityResult and onCreate each pass
 * their arguments to JniLib1555402537.cV, with the trailing selectors 0, 1 and 2.
 */
package com.iss.dbank.dongying;

import android.content.Intent;
import android.os.Bundle;

import com.misarel.andJni.JniLib1555402537;

import fenrevex.ebank.app.activity.BaseAccountLoginActivity;

public class AccountLoginActivity extends BaseAccountLoginActivity {
    private final int REQUEST_CODE_LOGIN = 1001;
    @Override
    protected void doBankSkip(int i) {
        JniLib1555402537.cV(this, i, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1555402537.cV(this, requestCode, resultCode, data, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JniLib1555402537.cV(this, savedInstanceState, 2);
    }
}
