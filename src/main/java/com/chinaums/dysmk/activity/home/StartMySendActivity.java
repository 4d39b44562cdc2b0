package com.chinaums.dysmk.activity.home;

import com.chinaums.dysmk.activity.base.WebBaseActivity;

/**
 * The local page "native_ums_mysend" that service pages may open: shows the page given in "url".
 */
public class StartMySendActivity extends WebBaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
