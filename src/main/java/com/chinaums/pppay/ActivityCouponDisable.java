/*
 * Shows coupons in a list made of the entries of usedCouponList followed by those of
 * historyCouponList, with a bold title and a visible back button. The back button acts like the
 * system back key. Tapping the last row opens ActivityCouponDisplay and closes this screen, while
 * other rows do nothing.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.model.CouponItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券不可用页面
 *
 */
public class ActivityCouponDisable extends BasicActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private ListView couponListView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_disable);
        couponListView = (ListView) findViewById(R.id.list_coupon_disable);
        TextView titleText = (TextView) findViewById(R.id.uptl_title);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setText(getResources().getString(R.string.title_coupon));
        backButton = (ImageView) findViewById(R.id.uptl_return);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        // The copy lets addAll append history entries without altering usedCouponList; for
        // example, 2 used and 3 history coupons give five rows.
        List<CouponItemInfo> tmpList = new ArrayList<CouponItemInfo>(usedCouponList);
        tmpList.addAll(historyCouponList);

        couponAdapter = new CouponAdapter(tmpList, 1);
        couponListView.setAdapter(couponAdapter);
        couponListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last row reacts: with five rows that is position 4.
        if (position == couponAdapter.getCount() - 1) {
            Intent intent = new Intent(this, ActivityCouponDisplay.class);
            // REORDER_TO_FRONT brings an existing ActivityCouponDisplay in the task forward
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }
}
