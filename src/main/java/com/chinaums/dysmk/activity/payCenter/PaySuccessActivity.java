/*
 * Shows a pay result screen. The amount and order id come from the intent extras "amount" and
 * "orderId" and are placed into string resources. The title comes from a resource, and the done
 * button closes the screen.
 */
package com.chinaums.dysmk.activity.payCenter;

import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.sddysmk.R;

/**
 * 支付成功页：显示金额（元）和订单号
 */
public class PaySuccessActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay_success, this);
        ((TextView) findViewById(R.id.tv_pay_success_amount)).setText(
                getString(R.string.pay_success_amount, getIntent().getStringExtra("amount")));
        ((TextView) findViewById(R.id.tv_pay_success_order)).setText(
                getString(R.string.pay_success_order, getIntent().getStringExtra("orderId")));
        // Finishes without setting a result, so the caller gets the default cancelled result.
        findViewById(R.id.btn_pay_success_done).setOnClickListener(v -> finish());
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.pay_success_title);
    }
}
