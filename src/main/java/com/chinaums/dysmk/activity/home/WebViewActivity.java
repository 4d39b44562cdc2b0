package com.chinaums.dysmk.activity.home;

import com.chinaums.dysmk.activity.base.WebBaseActivity;

/**
 * Shows a web page (extra "url"), e.g. an advertised activity.
 */
public class WebViewActivity extends WebBaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
