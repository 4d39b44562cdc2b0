/*
 * Loads the payment page for an order in a WebView and lets the payer say when they are done.
 * H5PayPresenter holds the pay info, and the page address is taken from its qrCode field; nothing
 * is loaded when the info or that field is null. The finish button sets the flag that the result
 * must be checked and asks the presenter to check it. The presenter then opens the result screen
 * through toPayResultView, which also closes this one.
 */
package com.chinaums.cscanb.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.views.contract.H5PayContract;
import com.chinaums.cscanb.views.presenter.H5PayPresenter;
import com.chinaums.sddysmk.R;

/**
 * Pays an order in the channel's H5 page (Alipay); "完成" asks the server whether it was paid.
 */
public class H5PayActivity extends BaseHintActivity implements H5PayContract.View {
    private H5PayPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_h5_pay);
        presenter = new H5PayPresenter(this);
        presenter.attachView(this);
        if (presenter.getPayInfo() != null && presenter.getPayInfo().getQrCode() != null) {
            ((WebView) findViewById(R.id.h5_webview)).loadUrl(presenter.getPayInfo().getQrCode());
        }
        findViewById(R.id.finish_btn).setOnClickListener(v -> {
            presenter.setCheckPayResult(true);
            presenter.checkPayResult();
        });
    }

    @Override
    public void toPayResultView(CommonPayInfo payInfo) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("commonPayInfo", payInfo);
        startActivity(intent);
        // Finishing here keeps the page off the back stack, so leaving the result screen does not
        // return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
