/*
 * Hosts a policy web page and builds a pack-opening helper whose pack parameters come from
 * PackDecorator, once the window has handled its pending work. initData and
 * onPointerCaptureChanged do nothing.
 */
package com.chinaums.dysmk.activity;

import android.support.annotation.Nullable;

import com.chinaums.dysmk.activity.base.PolicyWebBaseActivity;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.opensdk.download.model.BasePack;

public class PolicyDetailActivity extends PolicyWebBaseActivity {
    private PackOpenHelper helper;

    @Override
    protected void initView() {
        // Posting to the decor view delays helper creation until after initView returns, so helper
        // stays null until the posted Runnable runs.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The tag is the activity's class name, not the anonymous Runnable's.
                helper = new PackOpenHelper(PolicyDetailActivity.this, PolicyDetailActivity.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack pack) {
                        return PackDecorator.decorate(pack);
                    }
                };
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
