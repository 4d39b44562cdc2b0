/*
 * Shows the default card label, registers itself with AppManager2 for its lifetime, and closes
 * when the ACTION_FINISH broadcast arrives. The receiver is registered in onCreate and removed in
 * onDestroy, so the two calls must stay paired.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.Common;

/**
 * 碰一碰支付页：显示默认卡，等待POS读取（CardService），收到结束广播时关闭。
 */
public class ActivityNFCPay extends BasicActivity {

    public static final String ACTION_FINISH = "qmfNfcPayFinish";

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent matching the filter finishes the activity; its extras are not read.
            finish();
        }
    };

    /** 支付状态回到初始，等待下一次读卡 */
    public static void resetPayState() {
        // Delegates entirely to CardService.publishState and touches no state of this class.
        CardService.publishState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_pay);
        AppManager2.getInstance().setNfcPayActivity(this);
        DefaultPayInfo payInfo = Common.getDefaultPayInfo(getApplicationContext());
        TextView cardView = (TextView) findViewById(R.id.bindCard_name_and_cardtype_tv);
        // Without saved default card info, or with a layout lacking this view, the label keeps its
        // layout text.
        if (payInfo != null && cardView != null) {
            cardView.setText(Common.getPreBankName(payInfo.bankName, 6) + "("
                    + Common.getCardTail4Nums(payInfo.cardNum) + ")");
        }
        IntentFilter filter = new IntentFilter(ACTION_FINISH);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts from reaching
        // this receiver. Older releases use the unflagged call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Calling this without a matching registration throws IllegalArgumentException, so it
        // depends on onCreate having completed registration.
        unregisterReceiver(finishReceiver);
        AppManager2.getInstance().clearNfcPayActivity();
        super.onDestroy();
    }
}
