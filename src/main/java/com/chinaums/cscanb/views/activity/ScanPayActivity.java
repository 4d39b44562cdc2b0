/*
 * Starts a scan payment from the request that ScanPayQueryOrderInfoPresenter holds once it is
 * constructed. The request becomes the session user, and handleCode gets its qrcode. The presenter
 * then fills the amount field through setPayAmount, and the confirm button passes that field's
 * text to confirmPay.
 */
package com.chinaums.cscanb.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.views.contract.ScanPayQueryOrderInfoContract;
import com.chinaums.cscanb.views.presenter.ScanPayQueryOrderInfoPresenter;
import com.chinaums.sddysmk.R;

/**
 * ExtPPLAPI.scanPay: the order of the scanned code (its amount, or one the payer enters), then
 * the pay center.
 */
public class ScanPayActivity extends BaseHintActivity implements ScanPayQueryOrderInfoContract.View {
    private ScanPayQueryOrderInfoPresenter presenter;
    private EditText amountEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_scan_pay);
        amountEt = (EditText) findViewById(R.id.scan_amount_et);
        presenter = new ScanPayQueryOrderInfoPresenter(this);
        // With no parsed request, nothing is attached or wired and the screen stays empty.
        if (presenter.scanPayRequest == null) {
            return;
        }
        presenter.attachView(this);
        SessionManager.setUserInfo(presenter.scanPayRequest);
        findViewById(R.id.scan_confirm_btn).setOnClickListener(v -> presenter.confirmPay(amountEt.getText().toString()));
        presenter.handleCode(presenter.scanPayRequest.qrcode);
    }

    @Override
    public void setPayAmount(String amount) {
        amountEt.setText(amount);
        // An empty amount leaves the field editable for the payer. A preset amount, for example
        // "12.50", is shown and locked.
        amountEt.setEnabled(amount.isEmpty());
    }

    @Override
    public void openScanView() {
        // Nothing is scanned here. The pay recall gets an input error with this message and the
        // screen closes.
        ViewAPI.postErrorRecall("二维码为空", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10010 with RESULT_OK closes this screen; any other result leaves it
        // open.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
