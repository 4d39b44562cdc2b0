/*
 * Shows a payment's outcome from the CommonPayInfo held by PayResultPresenter. When only single
 * extras arrive, onCreate first builds that CommonPayInfo and puts it into the intent under
 * "commonPayInfo" before the presenter is created. finish is overridden so that leaving by the
 * button or the back key reports the outcome to the pay recall registered with ExtPPLAPI.
 */
package com.chinaums.cscanb.views.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.extInterface.ExtPPLAPI;
import com.chinaums.cscanb.extInterface.ExtPPLConst;
import com.chinaums.cscanb.extInterface.ExtPPLRecall;
import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.views.contract.PayResultContract;
import com.chinaums.cscanb.views.presenter.PayResultPresenter;
import com.chinaums.sddysmk.R;

/**
 * The result of a payment; closing it answers the app that asked for the payment.
 */
public class PayResultActivity extends BaseHintActivity implements PayResultContract.View {
    private PayResultPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_pay_result);
        if (!getIntent().hasExtra("commonPayInfo") && getIntent().hasExtra("result")) {
            // the dysmk scan flow (PayHelperFragment) hands the result over as single extras
            CommonPayInfo info = new CommonPayInfo();
            // The boolean "result" extra, false when absent, is turned into the same
            // "success"/"fail" strings the other path carries.
            info.setPayResult(getIntent().getBooleanExtra("result", false) ? "success" : "fail");
            info.setErrorInfo(getIntent().getStringExtra("payFailMsg"));
            info.setAmount(CommonUtils.moneyTran(getIntent().getStringExtra("txnAmt"), 1)); // fen
            info.setPayWay(getIntent().getStringExtra("payway"));
            info.setOrderNo(getIntent().getStringExtra("order.txnNo"));
            // The info is written back into this activity's own intent, under the key the other
            // path uses, before the presenter is created below.
            getIntent().putExtra("commonPayInfo", info);
        }
        presenter = new PayResultPresenter(this);
        presenter.attachView(this);
        CommonPayInfo info = presenter.getCommonPayInfo();
        ((TextView) findViewById(R.id.result_tv)).setText("success".equals(info.getPayResult()) ? "支付成功" : "支付失败");
        ((TextView) findViewById(R.id.result_info_tv)).setText(info.getErrorInfo());
        ((TextView) findViewById(R.id.amount_tv)).setText(CommonUtils.formatRMBMoney(info.getAmount()));
        ((TextView) findViewById(R.id.pay_way_tv)).setText(info.getPayWay());
        findViewById(R.id.finish_btn).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        // The recall is cleared before it is called, so a second finish reports nothing. With no
        // recall registered, the screen simply closes.
        ExtPPLRecall.CommonResultRecall recall = ExtPPLAPI.getPayResultRecall();
        if (recall != null) {
            CommonPayInfo info = presenter.getCommonPayInfo();
            Bundle data = new Bundle();
            data.putString("payResult", info.getPayResult());
            data.putString(ExtPPLConst.TAG_ERROR_INO, info.getErrorInfo());
            data.putString("orderNo", info.getOrderNo());
            ExtPPLAPI.setPayResultRecall(null);
            // Only "success" maps to INT_RESULT_SUCCESS; "fail" or a null result gives
            // INT_RESULT_ERROR. The error text and order number travel in the bundle either way.
            recall.commonResult("success".equals(info.getPayResult())
                    ? ExtPPLConst.INT_RESULT_SUCCESS : ExtPPLConst.INT_RESULT_ERROR, data);
        }
        super.finish();
    }
}
