/*
 * Started-only service (onBind returns null) that listens for the pay-result broadcast while it
 * exists: the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.chinaums.thirdbiz.quickpay.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 支付中心服务（处理第三方调取支付中心逻辑）
 */

public class PayCenterService extends Service {

    /**
     * Extra key under which callers put the order Bundle; PayCenterServiceActivity reads it.
     */
    public static final String TAG_ORDER_BUNDLE = "tag_order_bundle";//订单数据

    public static final String TAG_SHARE_BUNDLE = "tag_share_bundle";//分享相关数据
    
    /**
     * Action shared by the activity's result broadcast and this service's filter.
     */
    public static final String FILTER_PAY_RESULT = "filter_pay_result";

    public static final String TAG_PAY_RESULT_BUNDLE = "tag_pay_result_bundle";//支付结果数据

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter(FILTER_PAY_RESULT);
        registerReceiver(payResultReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering keeps a repeated onDestroy from unregistering
        // twice.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
