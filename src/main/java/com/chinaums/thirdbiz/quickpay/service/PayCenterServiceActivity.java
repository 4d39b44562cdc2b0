/*
 * Entry activity for a third-party payment: it passes the order Bundle from its launch intent to
 * PayCenterManager, and when the callback fires it turns the code and message into a broadcast,
 * then finishes.
 */
package com.chinaums.thirdbiz.quickpay.service;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.thirdbiz.quickpay.PayCenterInterface;
import com.chinaums.thirdbiz.quickpay.PayCenterManager;

/**
 * 第三方应用调用支付中心：
 * <p/>
 * 订单数据通过 Intent 中的订单 Bundle 传入，支付结果以广播形式发出后关闭页面。
 */
public class PayCenterServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // A missing extra yields null, which the manager reports as 1013, so the activity then
        // broadcasts and closes at once.
        Bundle bundle = intent.getBundleExtra(PayCenterService.TAG_ORDER_BUNDLE);
        PayCenterManager.payWithPayCenter(this, bundle, new PayCenterInterface() {
            @Override
            public void payResult(String errCode, String errInfo) {
                Bundle resultBundle = new Bundle();
                resultBundle.putString("errCode", errCode);
                resultBundle.putString("errInfo", errInfo);
                sendPayResultBroadcast(resultBundle);
                finish();
            }
        });
    }

    private void sendPayResultBroadcast(Bundle bundle) {
        // The action matches the filter registered by PayCenterService; the errCode/errInfo Bundle
        // travels under TAG_PAY_RESULT_BUNDLE.
        Intent intent = new Intent(PayCenterService.FILTER_PAY_RESULT);
        intent.putExtra(PayCenterService.TAG_PAY_RESULT_BUNDLE, bundle);
        sendBroadcast(intent);
    }
}
