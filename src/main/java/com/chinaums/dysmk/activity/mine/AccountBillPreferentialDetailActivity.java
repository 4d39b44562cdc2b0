/*
 * Shows the detail of one discounted bill entry, which arrives in the launching intent as a
 * serialized result bean. initView binds the views, applies one shared typeface to the three
 * amount fields, and adds a layout listener that stretches the detail area down to the screen
 * bottom. initValues then fills the views from the bean, so it must run after initView.
 * initListener makes the question row open the phone dialer.
 */
package com.chinaums.dysmk.activity.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.GroupBuyItemAction;
import com.chinaums.dysmk.utils.DateUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.utils.TypeFaceUtils;
import com.chinaums.sddysmk.R;

import java.util.Arrays;

public class AccountBillPreferentialDetailActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher,
                                                                                   View.OnClickListener
{
    private TextView tv_preferential_title; // 商品名称
    private TextView tv_pay_account;
    private TextView tv_preferential_account;
    private TextView tv_price_account;
    private TextView tv_preferential_state;
    private TextView tv_event_title;
    private TextView tv_pay_bank_info;
    private TextView tv_pay_date;
    private TextView tv_req_serial_no;
    private LinearLayout ll_haveQuestion;
    /**
     * Read from the ACTIVITY_TRANSMIT_BUNDLE extra in initValues.
     */
    private GroupBuyItemAction.GroupBuyItemResponse.ResultSetBean mTrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_bill_preferential_detail, this);
        initView();
        initValues();
        initListener();
    }


    private void initView()
    {
        tv_preferential_title = (TextView) findViewById(R.id.tv_preferential_title);

        tv_pay_account = (TextView) findViewById(R.id.tv_pay_account);

        // The same typeface object is applied to the pay, discount and total amount views.
        Typeface mTypeFace = TypeFaceUtils.getAvenirType(AccountBillPreferentialDetailActivity.this);

        tv_pay_account.setTypeface(mTypeFace);

        tv_preferential_account = (TextView) findViewById(R.id.tv_preferential_account);

        tv_preferential_account.setTypeface(mTypeFace);

        tv_price_account = (TextView) findViewById(R.id.tv_price_account);

        tv_price_account.setTypeface(mTypeFace);

        tv_preferential_state = (TextView) findViewById(R.id.tv_preferential_state);

        tv_event_title = (TextView) findViewById(R.id.tv_event_title);

        tv_pay_bank_info = (TextView) findViewById(R.id.tv_pay_bank_info);

        tv_pay_date = (TextView) findViewById(R.id.tv_pay_date);

        tv_req_serial_no = (TextView) findViewById(R.id.tv_req_serial_no);


        ll_haveQuestion = (LinearLayout) findViewById(R.id.ll_haveQuestion);

        View layout = findViewById(R.id.layout_detail_item);

        // 拉伸详情区域，使其底部与屏幕底部对齐
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Height recorded at the last adjustment; it starts at -1 so the first layout pass
            // always adjusts.
            int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                System.out.println("layout --- " + layout.getMeasuredHeight() + " === " + layout.getHeight());

                // 测量控件到坐标原点(x,y)的距离
                int[] location = new int[2 * 4];
                // Only location[0] and location[1] are written: the view's left and top in window
                // coordinates.
                layout.getLocationInWindow(location);

                // The listener adjusts only when the height differs from the last recorded one.
                // Because setLayoutParams triggers another layout pass, this check stops it from
                // resizing forever.
                if (lastHeight != layout.getHeight())
                {
                    System.out.println("getLocationInWindow location --- " + Arrays.toString(location));

                    System.out.println("heightPixels --- " + getResources().getDisplayMetrics().heightPixels + " +++ ");

                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    // Gap between the view's bottom and the screen bottom. For example,
                    // heightPixels 1920, top 600 and height 1000 give a gap of 320; if the view
                    // already extends past the bottom, the gap is negative and shrinks it.
                    int targetHeight = getResources().getDisplayMetrics().heightPixels - (location[1] + layout.getHeight());

                    // The gap is added to the current layout height.
                    layoutParams.height += targetHeight;

                    layout.setLayoutParams(layoutParams);

                    // This records the height from before the new params apply. On the next pass,
                    // using the numbers above, the height is 1320 and differs from 1000, so it
                    // runs once more with a gap of 0 and then settles.
                    lastHeight = layout.getHeight();
                }
            }
        });

    }

    private void initValues()
    {
        Intent intent = getIntent();

        if (intent != null)
        {
            // The bean fields are read directly after this cast.
            mTrade = (GroupBuyItemAction.GroupBuyItemResponse.ResultSetBean) intent.getSerializableExtra(ACTIVITY_TRANSMIT_BUNDLE);
            tv_preferential_title.setText(mTrade.productName);
            // The same second argument, 1, is passed to moneyTran for all three amounts.
            tv_pay_account.setText(Common.moneyTran(mTrade.payAmt,1));
            tv_preferential_account.setText(Common.moneyTran(mTrade.discountAmt,1));
            tv_price_account.setText(Common.moneyTran(mTrade.totalAmt,1));
            // 交易状态 ----
            if (!TextUtils.isEmpty(mTrade.payState))
            {
                tv_preferential_state.setText(mTrade.payState.equals("1") ? "交易成功" : "交易撤销");
                if (mTrade.payState.equals("1"))
                {
                    tv_preferential_state.setTextColor(getResources().getColor(R.color.mime_bill_preferential_state_green_color));
                }
                else
                {
                    tv_preferential_state.setTextColor(getResources().getColor(R.color.mime_bill_txt_gray_month_color));
                }
            }

            tv_event_title.setText(mTrade.eventTitle);
            // Bank name and card type are joined with the last four card digits in parentheses,
            // for example "…借记卡(1234)".
            tv_pay_bank_info.setText(mTrade.bankName+mTrade.cardTypeName+"("+mTrade.cardNoPostfix4 +")");
            // Date and time are formatted separately and joined by a space.
            tv_pay_date.setText(DateUtils.formatShort(mTrade.txnDate) + " " + DateUtils.formatTime(mTrade.txnTime));
            tv_req_serial_no.setText(mTrade.reqSerialNo);

        }

    }

    private void initListener()
    {
        ll_haveQuestion.setOnClickListener(this);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean)
    {
        float density = ScreenUtils.getDensity(getApplicationContext());
        titleBarBean.getTv_titleText().setText("账单详情");

        View v_separator = titleBarBean.getV_separator();
        ViewGroup.LayoutParams layoutParams = v_separator.getLayoutParams();
        // Converts 3 dp to pixels, rounding with +0.5; at density 2.75 that is 8.25 + 0.5 = 8.75,
        // truncated to 8.
        layoutParams.height = (int) (3 * density + 0.5);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_haveQuestion:

                // The question row passes a fixed number to callPhone.
                callPhone("95534");

                break;
        }
    }

    private void callPhone(String phone)
    {
        if (!TextUtils.isEmpty(phone))
        {
            // Hyphens are removed before building the tel: URI. ACTION_DIAL only opens the dialer
            // with the number filled in and does not place the call.
            Uri uri = Uri.parse("tel:" + phone.replace("-", ""));

            Intent intent = new Intent(Intent.ACTION_DIAL, uri);

            startActivity(intent);
        }
    }

}
