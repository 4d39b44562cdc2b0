package com.chinaums.pppay.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SelectBankCardActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.util.Common;

/**
 * 快捷支付确认框：订单金额、所用的卡；确认后输入支付密码，也可换卡或取消。
 */
public class DialogQuickPayActivity extends BasicActivity {

    private Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinaums_quickpay_dialog);
        args = getIntent().getBundleExtra("extra_args");
        if (args == null) {
            args = new Bundle();
        }
        String amount = args.getString("amount", WelcomeActivity.amount);
        ((TextView) findViewById(R.id.pay_amount)).setText("¥" + Common.moneyTran(amount, 1));
        TextView cardView = (TextView) findViewById(R.id.bindCard_name_and_cardtype_tv);
        DefaultPayInfo payInfo = historyDefaultPayInfo;
        if (payInfo != null) {
            cardView.setText(Common.getPreBankName(payInfo.bankName, 6) + "("
                    + Common.getCardTail4Nums(payInfo.cardNum) + ")");
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DialogQuickPayActivity.this, SelectBankCardActivity.class);
                intent.putExtra("pageFrom", DialogQuickPayActivity.class.getSimpleName());
                startActivity(intent);
            }
        });
        findViewById(R.id.dialog_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DialogQuickPayActivity.this, QuickPayInputPasswordActivity.class);
                intent.putExtra("pageFrom", DialogQuickPayActivity.class.getSimpleName());
                args.putString("umsOrderId", args.getString("orderId"));
                intent.putExtra("extra_args", args);
                startActivity(intent);
            }
        });
        findViewById(R.id.dialog_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.broadcastResult("1000", getResources().getString(R.string.param_cancel));
                AppManager2.getInstance().exitApp();
                finish();
            }
        });
    }
}
