package com.chinaums.smartcity.commonlib.rxBase;

import android.app.Activity;

import com.chinaums.smartcity.commonlib.retrofitnet.manager.RxApiManagerImpl;

/**
 * Ends the requests that this screen started (BaseObserver registers them under it) when it is
 * destroyed.
 */
public class RxBaseActivity extends Activity {

    @Override
    protected void onDestroy() {
        RxApiManagerImpl.get().cancel(this);
        super.onDestroy();
    }
}
