/*
 * Final confirmation of a quick payment. QuickPayConfirmPresenter holds the order's CommonPayInfo,
 * sends the SMS code on request and confirms the payment with the typed code. As on the card
 * verification screen, the presenter steers the SendSmsCodeButton through the three SMS callbacks.
 * toPayResultView marks the info as paid and replaces this screen with the result screen.
 */
package com.chinaums.cscanb.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.views.component.SendSmsCodeButton;
import com.chinaums.cscanb.views.contract.QuickPayConfirmContract;
import com.chinaums.cscanb.views.presenter.QuickPayConfirmPresenter;
import com.chinaums.sddysmk.R;

/**
 * Confirms a quick payment with the SMS code sent to the card's phone and the pay PIN.
 */
public class QuickPayConfirmActivity extends BaseHintActivity implements QuickPayConfirmContract.View {
    private QuickPayConfirmPresenter presenter;
    private SendSmsCodeButton smsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_quick_pay_confirm);
        presenter = new QuickPayConfirmPresenter(this);
        presenter.attachView(this);
        smsButton = (SendSmsCodeButton) findViewById(R.id.send_sms_btn);
        EditText smsCodeEt = (EditText) findViewById(R.id.sms_code_et);
        // The hint names the phone number from the order info, reformatted by changePhoneNumber.
        // It is set once, when the screen opens.
        setHintInfo("验证码将发送至" + CommonUtils.changePhoneNumber(presenter.getCommonPayInfo().getMobileNo()));
        smsButton.setOnClickListener(v -> presenter.getSmsCode());
        // The code field is read when the button is tapped and passed to comfirmPay as is, whether
        // empty or not.
        findViewById(R.id.confirm_pay_btn).setOnClickListener(v -> presenter.comfirmPay(smsCodeEt.getText().toString()));
    }

    @Override
    public void setHintInfo(String info) {
        ((TextView) findViewById(R.id.hint_tv)).setText(info);
    }

    @Override
    public void startSmsButtonWaiting() {
        smsButton.startWaiting();
    }

    @Override
    public void startSmsButtonRequest() {
        smsButton.startRequest();
    }

    @Override
    public void stopSmsButtonWaiting() {
        smsButton.stopWaitingOrRequest();
    }

    @Override
    public void toPayResultView(CommonPayInfo payInfo) {
        // Whatever the presenter passed, the info is marked "success" here. PayResultActivity
        // therefore shows success, and its finish reports INT_RESULT_SUCCESS.
        payInfo.setPayResult("success");
        payInfo.setErrorInfo("支付成功");
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("commonPayInfo", payInfo);
        startActivity(intent);
        // Finishing keeps this screen off the back stack behind the result screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
