/*
 * Final step of binding a card. The SMS button asks AddBankCardVerifyCodePresenter to send a code,
 * and the bind button passes the typed code to bindCard. The presenter steers the
 * SendSmsCodeButton through the three callbacks (request, waiting, stop), so the button's state
 * follows the presenter rather than the tap. As on the input screen, a ParamerterNullException
 * from initData closes the screen before anything is wired.
 */
package com.chinaums.cscanb.views.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.chinaums.cscanb.exception.ParamerterNullException;
import com.chinaums.cscanb.views.component.SendSmsCodeButton;
import com.chinaums.cscanb.views.contract.AddBankCardVerifyCodeContract;
import com.chinaums.cscanb.views.presenter.AddBankCardVerifyCodePresenter;
import com.chinaums.sddysmk.R;

/**
 * The SMS code sent to the card's phone; with it the card is bound.
 */
public class AddBankCardVerifyCodeActivity extends BaseHintActivity implements AddBankCardVerifyCodeContract.View {
    private AddBankCardVerifyCodePresenter presenter;
    private SendSmsCodeButton smsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_add_bank_card_verify);
        presenter = new AddBankCardVerifyCodePresenter(this);
        presenter.attachView(this);
        try {
            presenter.initData();
        } catch (ParamerterNullException e) {
            finish();
            return;
        }
        // smsButton is set only once initData has succeeded; the three SMS callbacks below use it
        // without a null check.
        smsButton = (SendSmsCodeButton) findViewById(R.id.send_sms_btn);
        EditText smsCodeEt = (EditText) findViewById(R.id.sms_code_et);
        smsButton.setOnClickListener(v -> presenter.getSmsCode());
        // The code field is read when the button is tapped and passed as is, whether empty or not.
        findViewById(R.id.bind_btn).setOnClickListener(v -> presenter.bindCard(smsCodeEt.getText().toString()));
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
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
