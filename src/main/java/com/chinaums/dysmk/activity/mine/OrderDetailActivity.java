/*
 * Shows one bill passed in as the Serializable extra OrderDetail. onCreate binds the text views
 * and gives the amount the Avenir typeface, then init fills them. The status string sets the
 * status label, its colour and whether the amount carries a minus sign.
 */
package com.chinaums.dysmk.activity.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.other.OrderQueryListAction;
import com.chinaums.dysmk.utils.TypeFaceUtils;
import com.chinaums.sddysmk.R;

public class OrderDetailActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private TextView mOrder_tv_statu;
    private TextView mOrder_tv_type;
    private TextView mOrder_tv_money;
    private TextView mOrder_tv_time;
    private TextView mOrder_tv_tradetime;
    private TextView mOrder_detail_item_two_title;
    private TextView mOrder_detail_item_three_title;
    private TextView mOrder_detail_item_four_title;
    private OrderQueryListAction.Response.DataBean mOrderDetail;
    private LinearLayout mOrder_detail_ll_pnumber;
    private LinearLayout mOrder_detail_ll_pnumber_another;
    private TextView mOrder_number_tv;
    private TextView mOrder_detail_pnumber;
    private TextView mOrder_detail_tv_pnumber_another;
    private View mOrder_detail_view_line_one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_detail, this);
        mOrder_tv_statu = (TextView) findViewById(R.id.order_tv_statu);
        // The bill number goes into the view with id order_tv_number.
        mOrder_number_tv = (TextView) findViewById(R.id.order_tv_number);
        mOrder_tv_type = (TextView) findViewById(R.id.order_tv_type);
        mOrder_tv_money = (TextView) findViewById(R.id.order_tv_money);
        Typeface avenirType = TypeFaceUtils.getAvenirType(this);
        mOrder_tv_money.setTypeface(avenirType);
        mOrder_tv_time = (TextView) findViewById(R.id.order_tv_time);
        mOrder_tv_tradetime = (TextView) findViewById(R.id.order_tv_tradetime);

        mOrder_detail_item_two_title = (TextView) findViewById(R.id.order_detail_item_two_title);
        mOrder_detail_item_three_title = (TextView) findViewById(R.id.order_detail_item_three_title);
        mOrder_detail_item_four_title = (TextView) findViewById(R.id.order_detail_item_four_title);
        mOrder_detail_ll_pnumber_another = (LinearLayout) findViewById(R.id.order_detail_ll_pnumber_another);
        mOrder_detail_tv_pnumber_another = (TextView) findViewById(R.id.order_detail_tv_pnumber_another);


        init();

    }

    private void init() {
        // The OrderDetail extra must be present and of this type, because every later line
        // dereferences it without a check.
        mOrderDetail = (OrderQueryListAction.Response.DataBean) getIntent().getSerializableExtra("OrderDetail");
        // Both the colour and the label are derived from the same status string by Common.
        mOrder_tv_statu.setTextColor(Common.getPaymentStateColor(this, mOrderDetail.getStatus()));
        mOrder_tv_statu.setText(Common.getOrderState(mOrderDetail.getStatus()));
        mOrder_tv_type.setText(mOrderDetail.getTradeRemark());
        // The amount is always drawn fake-bold and red, whatever the status.
        mOrder_tv_money.getPaint().setFakeBoldText(true);
        mOrder_tv_money.setTextColor(Color.RED);
        // 状态4、5、6的金额前加负号
        switch (mOrderDetail.getStatus()) {
            case "0":
            case "1":
            case "2":
            case "3":
                mOrder_tv_money.setText(Common.moneyTran(mOrderDetail.getPayAmt() + "", 1));
                break;
            case "4":
            case "5":
            case "6":
                mOrder_tv_money.setText("-" + Common.moneyTran(mOrderDetail.getPayAmt() + "", 1));
                break;
            default:
                mOrder_tv_money.setText(Common.moneyTran(mOrderDetail.getPayAmt() + "", 1));
                break;
        }
        // payTime fills the trade-time view and billTime fills the time view.
        mOrder_number_tv.setText(mOrderDetail.getBillNo());
        mOrder_tv_tradetime.setText(mOrderDetail.getPayTime());
        mOrder_tv_time.setText(mOrderDetail.getBillTime());
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.the_billing_details);
    }
}
