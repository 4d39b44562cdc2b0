package com.chinaums.cscanb.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.extInterface.ExtPPLConst;
import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.info.PayRequestInfo;
import com.chinaums.cscanb.info.UserInfo;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.views.Fragment.PayHelperFragment;
import com.chinaums.cscanb.views.contract.PayHelperContract;
import com.chinaums.cscanb.views.presenter.PayHelperPresenter;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.sddysmk.R;
import com.galdara.netconnect.utils.Convert;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.views.common.MyListView;

/**
 * The pay center of ExtPPLAPI.pay (and of scan-pay, "sourcePage" = "scanPay"): the order, the pay
 * way (bound cards), the PIN keyboard, then the result.
 */
public class PayCenterActivity extends BaseHintActivity implements PayHelperContract.View {
    private PayHelperPresenter<ExtPPLRequest.PayRequest> presenter;
    private View payDetailRl;
    private View payWayRl;
    private TextView amountTv;
    private TextView orderIdTv;
    private TextView payWayTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(getIntent().getStringExtra(ExtPPLConst.STR_COMMON_DATA_TAG))
                && getIntent().hasExtra("qrcode")) {
            // the dysmk scan flow (CScanBInputAmountActivity): the order comes as extras and
            // PayHelperFragment pays it; the PIN keyboard (ViewAPI) acts for the app's logged-in user
            UserInfo user = SessionManager.getUserInfo();
            user.userId = UserInfoManager.getInstance().getUserSysId();
            user.loginName = UserInfoManager.getInstance().getPhone();
            user.accountNo = UserInfoManager.getInstance().getAccountNo();
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new PayHelperFragment()).commit();
            }
            return;
        }
        setContentView(R.layout.fragment_cscanb_pay_detail);
        payDetailRl = findViewById(R.id.pay_detail_rl);
        payWayRl = findViewById(R.id.pay_way_rl);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        orderIdTv = (TextView) findViewById(R.id.order_id_tv);
        payWayTv = (TextView) findViewById(R.id.pay_way_tv);
        findViewById(R.id.add_quick_pay_rl).setVisibility(View.GONE);

        if (TextUtils.isEmpty(getIntent().getStringExtra(ExtPPLConst.STR_COMMON_DATA_TAG))) {
            ViewAPI.postErrorRecall("输入数据错误", this);
            return;
        }
        Class clazz = "scanPay".equals(getIntent().getStringExtra("sourcePage"))
                ? ExtPPLRequest.ScanPayRequest.class : ExtPPLRequest.PayRequest.class;
        presenter = new PayHelperPresenter<ExtPPLRequest.PayRequest>(this, clazz) {
            @Override
            public void initData() {
                payRequest = Convert.fromJson(
                        mContext.getIntent().getStringExtra(ExtPPLConst.STR_COMMON_DATA_TAG), clazz);
                commonPayInfo = new CommonPayInfo();
                commonPayInfo.setOrderNo(payRequest.billNo);
                commonPayInfo.setAmount(payRequest.amount);
            }
        };
        presenter.attachView(this);
        setAmount(presenter.getPayRequest().amount);
        ((MyListView) findViewById(R.id.pay_way_list)).setAdapter(presenter.getAdapter());
        findViewById(R.id.close_iv).setOnClickListener(v -> finish());
        findViewById(R.id.goto_pay_way_rl).setOnClickListener(
                v -> changeViewState(PayHelperPresenter.PAY_WAY_SELECT_STATE));
        findViewById(R.id.back_iv).setOnClickListener(
                v -> changeViewState(PayHelperPresenter.PAY_DETAIL_STATE));
        findViewById(R.id.confirm_pay_btn).setOnClickListener(v -> presenter.confirmPay(""));
        presenter.queryData();
    }

    @Override
    public void changeViewState(int type) {
        payDetailRl.setVisibility(type == PayHelperPresenter.PAY_DETAIL_STATE ? View.VISIBLE : View.GONE);
        payWayRl.setVisibility(type == PayHelperPresenter.PAY_WAY_SELECT_STATE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOrderNum(String orderId) {
        orderIdTv.setText(orderId);
    }

    @Override
    public void setAmount(String amount) {
        amountTv.setText(CommonUtils.formatRMBMoney(amount));
    }

    @Override
    public void setPayMethodInfo(CommonPayInfo commonPayInfo) {
        orderIdTv.setText(commonPayInfo.getOrderNo());
        amountTv.setText(CommonUtils.formatRMBMoney(commonPayInfo.getAmount()));
        payWayTv.setText(commonPayInfo.getPayWay());
    }

    @Override
    public void setPayWay(String s) {
        payWayTv.setText(s);
    }

    @Override
    public void toConfirmPayView(CommonPayInfo payInfo) {
        Intent intent = new Intent(this, QuickPayConfirmActivity.class);
        intent.putExtra("commonPayInfo", payInfo);
        startActivity(intent);
    }

    @Override
    public void toPayAlipayView(CommonPayInfo commonPayInfo, PayRequestInfo requestInfo) {
        Intent intent = new Intent(this, H5PayActivity.class);
        intent.putExtra("commonPayInfo", commonPayInfo);
        intent.putExtra("payRequestInfo", requestInfo);
        startActivity(intent);
    }

    @Override
    public void toPayResultView(CommonPayInfo payInfo) {
        payInfo.setPayWay(payWayTv.getText().toString());
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("commonPayInfo", payInfo);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
