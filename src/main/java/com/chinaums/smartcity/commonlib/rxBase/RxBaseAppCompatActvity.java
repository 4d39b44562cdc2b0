/*
 * When the screen is destroyed, disposes every subscription registered in RxApiManagerImpl under
 * this activity, then lets AppCompatActivity finish its own teardown.
 */
package com.chinaums.smartcity.commonlib.rxBase;

import android.support.v7.app.AppCompatActivity;

import com.chinaums.smartcity.commonlib.retrofitnet.manager.RxApiManagerImpl;

/**
 * RxBaseActivity for AppCompat screens.
 */
public class RxBaseAppCompatActvity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        RxApiManagerImpl.get().cancel(this);
        super.onDestroy();
    }
}
