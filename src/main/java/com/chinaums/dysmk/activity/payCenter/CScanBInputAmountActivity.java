/*
 * Collects a payment amount for a merchant and hands it on to PayCenterActivity. The merchant name
 * and an optional preset amount come from the launching intent. On confirm the typed amount is
 * checked, converted with Common.moneyTran and sent along with all original extras. When the pay
 * center returns RESULT_OK for request 999, this screen closes too.
 */
package com.chinaums.dysmk.activity.payCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chinaums.cscanb.views.activity.NoDoubleClickButton;
import com.chinaums.cscanb.views.activity.PayCenterActivity;
import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.StringUtil;
import com.chinaums.sddysmk.R;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;

public class CScanBInputAmountActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher{
    @BindView(R.id.merchant_name_tv)
    public TextView merchantNameTv;
    @BindView(R.id.edt_amount)
    public EditText amountEt;
    @BindView(R.id.btn_confirm)
    public NoDoubleClickButton btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cscanb_input_amount, this);
        bindViews();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.cscanb_title_pay);
    }
    @SuppressLint("CheckResult")
    private void bindViews(){
        merchantNameTv.setText(getIntent().getStringExtra("merchant.name"));

        String defaultAmt = getIntent().getStringExtra("order.txnAmt");

        // When the caller presets an amount, the field is shown read-only, so the user can only
        // confirm that amount.
        if(StringUtil.isNotEmpty(defaultAmt)){
            amountEt.setText(Common.moneyTran(defaultAmt,1));
            amountEt.setEnabled(false);
        }

        RxViewUtils.click(btnConfirm, v->{
            String inputAmt = amountEt.getText().toString();
            // Rejects empty text, text that Common.isMoney refuses, and zero written exactly as 0,
            // 0.0 or 0.00.
            if(StringUtil.isEmpty(inputAmt) || !Common.isMoney(inputAmt)
                    || "0".equals(inputAmt)
                    || "0.0".equals(inputAmt)
                    || "0.00".equals(inputAmt)
                    ){
                Toast.makeText(this, "请输入有效金额！", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(this, PayCenterActivity.class);
            // Copies every extra from the launching intent, then overwrites order.txnAmt with the
            // converted input, so the pay center gets the merchant data plus the final amount.
            intent.putExtras(getIntent().getExtras());
            intent.putExtra("order.txnAmt", Common.moneyTran(amountEt.getText().toString(),0));
            startActivityForResult(intent, 999);
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the user on this screen.
        if(resultCode==RESULT_OK && requestCode==999)
            finish();
    }
}
