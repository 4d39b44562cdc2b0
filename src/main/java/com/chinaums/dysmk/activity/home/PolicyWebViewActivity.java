package com.chinaums.dysmk.activity.home;

import com.chinaums.dysmk.activity.base.PolicyWebBaseActivity;

/**
 * Shows a policy service page (extras "url", "bShowTitleBar") with the policy pages' JS bridge.
 */
public class PolicyWebViewActivity extends PolicyWebBaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
