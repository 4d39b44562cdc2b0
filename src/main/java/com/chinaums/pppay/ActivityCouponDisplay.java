/*
 * Coupon picker that shows usable coupons in one list and lets the user pick one, clear the
 * choice, or open the unusable-coupon page. The result goes back with result code 3, carrying the
 * coupon's value, number and subtitle, or no extras when the choice is cleared. Selection lives in
 * the inherited selectedIndex and isInitialized fields. The handler switches which of the two
 * lists is visible and rebuilds couponAdapter for it.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券显示页面
 *
 */
public class ActivityCouponDisplay extends BasicActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private ListView enableCouponList;
    private ListView expiredCouponList;
    private ImageView backButton;
    private RelativeLayout unselectContainer;
    private ImageView unselectCheckBox;

    private Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Case 0 shows the second list, with used coupons followed by couponList, in kind 1;
            // case 1 restores the usable list in kind 0. Each case replaces couponAdapter, so
            // onItemClick reads the adapter of the list on screen.
            switch (msg.what) {
                case 0x0:
                    enableCouponList.setVisibility(View.GONE);
                    expiredCouponList.setVisibility(View.VISIBLE);
                    List<CouponItemInfo> historyCorpCouponList = new ArrayList<CouponItemInfo>(
                            usedCouponList);
                    historyCorpCouponList.addAll(couponList);
                    couponAdapter = new CouponAdapter(historyCorpCouponList, 1);
                    expiredCouponList.setAdapter(couponAdapter);
                    break;
                case 0x1:
                    expiredCouponList.setVisibility(View.GONE);
                    enableCouponList.setVisibility(View.VISIBLE);
                    couponAdapter = new CouponAdapter(couponList, 0);
                    enableCouponList.setAdapter(couponAdapter);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_display);
        TextView titleText = (TextView) findViewById(R.id.uptl_title);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextSize(16);
        titleText.setText(getResources().getString(R.string.title_coupon));
        backButton = (ImageView) findViewById(R.id.uptl_return);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        unselectCheckBox = (ImageView) findViewById(R.id.unselect_coupon_container_check_box);
        // A selectedIndex of -1 means no coupon has been chosen; otherwise the clear-selection box
        // is drawn unchecked.
        if (selectedIndex != -1) {
            unselectCheckBox.setImageResource(R.drawable.icon_not_select_coupon);
        }
        enableCouponList = (ListView) findViewById(R.id.list_coupon_enable);
        expiredCouponList = (ListView) findViewById(R.id.list_coupon_expired);
        unselectContainer = (RelativeLayout) findViewById(R.id.unselect_coupon_container);
        unselectContainer.setOnClickListener(this);

        couponAdapter = new CouponAdapter(couponList, 0);
        enableCouponList.setAdapter(couponAdapter);
        enableCouponList.setOnItemClickListener(this);
        expiredCouponList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == unselectContainer) {
            Intent intent = new Intent();
            // Result 3 without coupon extras reports a cleared choice. Resetting selectedIndex
            // keeps the next visit from showing a stale pick.
            setResult(3, intent);
            if (selectedIndex != -1) {
                selectedIndex = -1;
                isInitialized = true;
            }
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows past couponList.size() are ignored, but the row at exactly that index passes and
        // can be the last adapter row handled below.
        if (position > couponList.size()) {
            return;
        }

        unselectCheckBox.setImageResource(R.drawable.icon_not_select_coupon);
        int addButtonLocation = couponAdapter.getCount() - 1;
        // The last adapter row acts as a navigation row. In kind 0 it opens ActivityCouponDisable;
        // otherwise it posts message 1 to swap back to the usable list.
        if (position == addButtonLocation) {
            if (couponAdapter.couponKind == 0) {
                Intent intent = new Intent(this, ActivityCouponDisable.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                messageHandler.sendEmptyMessage(0x1);
            }
        } else {
            // Only a changed selection refreshes the adapter, so tapping the row that is already
            // selected skips the redraw but still returns the coupon.
            if (selectedIndex != position) {
                selectedIndex = position;
                couponAdapter.notifyDataSetChanged();
                isInitialized = true;
            }
            CouponItemInfo couponItem = couponAdapter.getCouponItem(position);
            // A coupon without a number or value cannot be returned; a toast is shown and the page
            // stays open.
            Boolean couponValid = !TextUtils.isEmpty(couponItem.couponNo)
                    && !TextUtils.isEmpty(couponItem.couponValue);
            if (couponValid) {
                Intent intent = new Intent();
                intent.putExtra("couponValue", couponItem.couponValue);
                intent.putExtra("couponNo", couponItem.couponNo);
                intent.putExtra("couponSubtitle", couponItem.subtitle);
                setResult(3, intent);
                finish();
            } else {
                DialogUtil.showToast(this, "优惠券信息缺失！");
            }
        }
    }
}
