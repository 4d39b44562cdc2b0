/*
 * Collects the card details the bind flow still needs and hands them to
 * AddBankCardInputInfoPresenter, which answers through toInputCardView with a Bundle for the SMS
 * verification screen. The presenter is attached before initData. If initData throws
 * ParamerterNullException, the screen closes before any view is filled or wired. The verification
 * screen is started for a result, and only its RESULT_OK is passed on to whoever started this
 * screen.
 */
package com.chinaums.cscanb.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.cscanb.exception.ParamerterNullException;
import com.chinaums.cscanb.views.contract.AddBankCardInputInfoContract;
import com.chinaums.cscanb.views.presenter.AddBankCardInputInfoPresenter;
import com.chinaums.sddysmk.R;

/**
 * The bound card's phone number, and for a credit card ("1") its expiry and CVN2.
 */
public class AddBankCardInputInfoActivity extends BaseHintActivity implements AddBankCardInputInfoContract.View {
    /**
     * Request code of the verification screen; onActivityResult matches on it, so results of any
     * other request are ignored.
     */
    private static final int REQUEST_VERIFY = 1;
    private AddBankCardInputInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_add_bank_card_input);
        presenter = new AddBankCardInputInfoPresenter();
        presenter.attachView(this);
        try {
            presenter.initData();
        } catch (ParamerterNullException e) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.bank_name_tv)).setText(presenter.mBankName);
        // The expiry and CVN2 section is shown only when the presenter's card type equals "1".
        // When it is hidden, its two fields are still read and passed to nextStep.
        findViewById(R.id.credit_ll).setVisibility("1".equals(presenter.mCardType) ? View.VISIBLE : View.GONE);
        EditText phoneEt = (EditText) findViewById(R.id.phone_et);
        EditText expireEt = (EditText) findViewById(R.id.expire_et);
        EditText cvn2Et = (EditText) findViewById(R.id.cvn2_et);
        // The texts are read when the button is tapped, not at setup, so nextStep always gets the
        // current input.
        findViewById(R.id.next_btn).setOnClickListener(v -> presenter.nextStep(phoneEt.getText().toString(),
                expireEt.getText().toString(), cvn2Et.getText().toString()));
    }

    @Override
    public void toInputCardView(Bundle bundle) {
        Intent intent = new Intent(this, AddBankCardVerifyCodeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_VERIFY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created before initData can fail, so it is never null here, even when
        // onCreate returned early.
        presenter.detachView();
    }
}
