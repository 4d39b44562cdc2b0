/*
 * Shows the result of a bus ride code payment from the serialized BusPayInfo passed in the info
 * extra. It always shows the paid amount, merchant name and pay time. When a coupon was applied,
 * it also shows the original amount struck through, plus the coupon's description and discount.
 * Tapping the title bar's menu text closes the screen.
 */
package com.chinaums.dysmk.activity.home;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.accountsys.GetPayInfoAction;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.sddysmk.R;

public class BusTakingCodeSuccessActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    @BindView(R.id.tv_pay_xian_amount)
    TextView tvPayXianAmount;
    @BindView(R.id.tv_pay_yuan_amount)
    TextView tvPayYuanAmount;
    @BindView(R.id.tv_pay_you_name)
    TextView tvPayYouName;
    @BindView(R.id.tv_pay_you_amount)
    TextView tvPayYouAmount;
    @BindView(R.id.tv_pay_order_info)
    TextView tvPayOrderInfo;
    @BindView(R.id.tv_pay_order_time)
    TextView tvPayOrderTime;
    @BindView(R.id.ll_bus_coupon)
    LinearLayout llBusCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bus_taking_code_success, this);
        // The views must be bound before initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // info is null when the extra is absent. The NullPointerException that follows is caught
        // below, like any format problem.
        GetPayInfoAction.BusPayInfo info = (GetPayInfoAction.BusPayInfo) getIntent().getSerializableExtra("info");
        try {
            // An empty coupon amount hides both the original price and the coupon row, leaving
            // only the paid amount.
            if (TextUtils.isEmpty(info.getCouponAmt())) {
                tvPayYuanAmount.setVisibility(View.GONE);
                llBusCoupon.setVisibility(View.GONE);
            } else {
                tvPayYuanAmount.setText("¥" + Common.moneyTran(info.getOrigTxnAmt(), 1));
                tvPayYuanAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvPayYouName.setText(info.getCouponDesc());
                tvPayYouAmount.setText("-" + Common.moneyTran(info.getCouponAmt(), 1) + "元");
            }
            tvPayXianAmount.setText("¥" + Common.moneyTran(info.getTxnAmt(), 1));
            tvPayOrderInfo.setText(info.getMerName());
            tvPayOrderTime.setText(info.getPayTime());
        } catch (Exception e) {
            showToast("数据格式有误");
        }
    }

    @Override
    public void initTitleBar(TitleBarBean bar) {
        bar.getTv_titleText().setText("支付成功");
        TextView mTv_menuText = bar.getTv_menuText();
        mTv_menuText.setText("完成");
        mTv_menuText.setTextColor(Color.parseColor("#589ae3"));
        // The menu text acts as the done button and only closes this screen.
        RxViewUtils.click(mTv_menuText, v -> {
            finish();
        });
    }
}
