/*
 * Shows the user's coupons in a list and returns the chosen one to the calling activity as a
 * result. CouponAdapter builds every row from static state on BasicActivity: couponList,
 * historyCouponList, usedCouponList and selectedIndex. Code that changes those lists must call
 * refreshCouponList to redraw the screen. A tap on a row stores its position in
 * BasicActivity.selectedIndex, then selectCoupon checks the coupon's required fields and finishes
 * with them in an Intent. When the caller is DialogPayActivity, onCreate also loads saved POS
 * data, and selectCoupon requires and returns extra amount fields.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class ActivitySelectCoupon extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CouponAdapter adapter;
    private ListView listView;
    private String userSysId = "";
    private String pageFrom = "";
    /**
     * Starts with default values and is filled in onCreate, from the JSON that PrefsStore returns,
     * only when the caller is DialogPayActivity.
     */
    private PosInfo posInfo = new PosInfo();
    private ArrayList<CouponItemInfo> usableCoupons = null;
    private ArrayList<CouponItemInfo> unusableCoupons = null;

    /**
     * Lays out a flat row list from the three static coupon lists, with two synthetic rows: a "no
     * coupon" entry first and a divider between the valid and the expired coupons.
     */
    final class CouponAdapter extends BaseAdapter {
        /**
         * These constants match the numbers that getItemViewType returns, but getItemViewType and
         * getView compare against the literal values.
         */
        public final int TYPE_NO_COUPON = 0;
        public final int TYPE_VALID = 1;
        public final int TYPE_DIVIDER = 2;
        public final int TYPE_EXPIRED = 3;
        public final int TYPE_USED = 4;

        CouponAdapter() {
        }

        @Override
        public final int getCount() {
            // Returns 0 only when all three lists are null. Otherwise it reads the size of each
            // list, so all three must be non-null. The +2 counts the "no coupon" row and the
            // divider row.
            if (BasicActivity.couponList == null && BasicActivity.historyCouponList == null && BasicActivity.usedCouponList == null) {
                return 0;
            }
            return BasicActivity.couponList.size() + 2 + BasicActivity.historyCouponList.size() + BasicActivity.usedCouponList.size();
        }

        @Override
        public final Object getItem(int position) {
            return getCouponAt(position);
        }

        // Rows: "no coupon" entry, valid coupons, divider, expired coupons, used coupons
        public CouponItemInfo getCouponAt(int i) {
            // Example with 2 valid, 3 expired and 1 used coupon (8 rows). Row 0 is the no-coupon
            // entry and rows 1–2 map to couponList[0..1]. Row 3 is the divider, and rows 4–6 map
            // to historyCouponList[i-2-2], which is 0..2. Row 7 maps to usedCouponList[7-(2+3)-2],
            // which is 0.
            if (i == 0) {
                // Each call builds a new placeholder object for row 0 and for the divider. It
                // carries only the subtitle text and has no couponNo.
                CouponItemInfo couponItemInfo = new CouponItemInfo();
                couponItemInfo.subtitle = "有钱就是任性，\n不使用优惠券！";
                return couponItemInfo;
            } else if (i > 0 && i <= BasicActivity.couponList.size()) {
                return BasicActivity.couponList.get(i - 1);
            } else {
                if (i == BasicActivity.couponList.size() + 1) {
                    CouponItemInfo couponItemInfo2 = new CouponItemInfo();
                    couponItemInfo2.subtitle = "已失效的优惠券";
                    return couponItemInfo2;
                } else if (i > BasicActivity.couponList.size() && i <= BasicActivity.historyCouponList.size() + BasicActivity.couponList.size() + 1) {
                    return BasicActivity.historyCouponList.get((i - BasicActivity.couponList.size()) - 2);
                } else {
                    // Past the used-coupon range this returns null. getItemViewType gives -1 for
                    // the same positions, and getView reads no item fields for that type.
                    if (i <= BasicActivity.historyCouponList.size() + BasicActivity.couponList.size() + 1 || i > BasicActivity.couponList.size() + BasicActivity.historyCouponList.size() + BasicActivity.usedCouponList.size() + 2) {
                        return null;
                    }
                    // The extra 2 subtracted below skips the no-coupon row and the divider row.
                    int size = i - (BasicActivity.couponList.size() + BasicActivity.historyCouponList.size());
                    return BasicActivity.usedCouponList.get(size - 2);
                }
            }
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final int getViewTypeCount() {
            // Five view types mean the ListView hands back only a view of the same row kind for
            // reuse. That is why getView can cast a recycled view's tag without checking it.
            return 5;
        }

        @Override
        public final int getItemViewType(int i) {
            // Uses the same ranges as getCouponAt. Row 0 is type 0, valid coupons are 1, the
            // divider is 2, expired coupons are 3 and used coupons are 4. Anything else is -1.
            if (i == 0) {
                return 0;
            }
            if (i <= 0 || i > BasicActivity.couponList.size()) {
                if (i == BasicActivity.couponList.size() + 1) {
                    return 2;
                }
                if (i <= BasicActivity.couponList.size() || i > BasicActivity.historyCouponList.size() + BasicActivity.couponList.size() + 1) {
                    if (i <= BasicActivity.historyCouponList.size() + BasicActivity.couponList.size() + 1 || i > BasicActivity.couponList.size() + BasicActivity.historyCouponList.size() + BasicActivity.usedCouponList.size() + 2) {
                        return -1;
                    }
                    return 4;
                }
                return 3;
            }
            return 1;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            CouponItemInfo couponAt = getCouponAt(i);
            int itemViewType = getItemViewType(i);
            CheckBox choiceBox = null;
            // The no-coupon row is filled in only when it is first inflated. A recycled view of
            // this type keeps its text, because this row's content never changes.
            if (itemViewType == 0) {
                if (view == null) {
                    View inflate = View.inflate(ActivitySelectCoupon.this.getApplicationContext(), R.layout.layout_item_coupon_list, null);
                    CouponViewHolder couponViewHolder = new CouponViewHolder();
                    couponViewHolder.valueText = (TextView) inflate.findViewById(R.id.tv_coupon_value);
                    couponViewHolder.titleText = (TextView) inflate.findViewById(R.id.tv_coupon_title);
                    couponViewHolder.durationText = (TextView) inflate.findViewById(R.id.tv_coupon_duration);
                    couponViewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.cb_choiced);
                    inflate.setTag(couponViewHolder);
                    couponViewHolder.valueText.setBackgroundResource(R.drawable.coupon_disuse);
                    couponViewHolder.valueText.setText("");
                    couponViewHolder.titleText.setText(couponAt.subtitle);
                    couponViewHolder.durationText.setText("");
                    view = inflate;
                }
                choiceBox = (CheckBox) view.findViewById(R.id.cb_choiced);
            } else if (itemViewType == 1) {
                CouponViewHolder couponViewHolder;
                if (view == null) {
                    View inflate2 = View.inflate(ActivitySelectCoupon.this.getApplicationContext(), R.layout.layout_item_coupon_list, null);
                    CouponViewHolder couponViewHolder2 = new CouponViewHolder();
                    couponViewHolder2.valueText = (TextView) inflate2.findViewById(R.id.tv_coupon_value);
                    couponViewHolder2.titleText = (TextView) inflate2.findViewById(R.id.tv_coupon_title);
                    couponViewHolder2.durationText = (TextView) inflate2.findViewById(R.id.tv_coupon_duration);
                    inflate2.setTag(couponViewHolder2);
                    view = inflate2;
                    couponViewHolder = couponViewHolder2;
                } else {
                    couponViewHolder = (CouponViewHolder) view.getTag();
                }
                couponViewHolder.valueText.setText(couponAt.couponValue);
                couponViewHolder.titleText.setText(couponAt.subtitle);
                couponViewHolder.durationText.setText(ActivitySelectCoupon.this.formatValidity(couponAt.beginTime, couponAt.endTime));
                choiceBox = (CheckBox) view.findViewById(R.id.cb_choiced);
            } else if (itemViewType == 2) {
                // The divider is a fixed layout with no holder and no data binding.
                if (view == null) {
                    view = View.inflate(ActivitySelectCoupon.this.getApplicationContext(), R.layout.layout_item_coupon_list_disable_diver, null);
                }
            } else if (itemViewType == 3) {
                // Expired and used rows get a gray value background, and their checkbox button is
                // replaced by a status image. This happens only at inflation, and it holds across
                // recycling because views are reused only within the same type.
                CouponViewHolder couponViewHolder3;
                if (view == null) {
                    View inflate3 = View.inflate(ActivitySelectCoupon.this.getApplicationContext(), R.layout.layout_item_coupon_list, null);
                    couponViewHolder3 = new CouponViewHolder();
                    couponViewHolder3.valueText = (TextView) inflate3.findViewById(R.id.tv_coupon_value);
                    couponViewHolder3.titleText = (TextView) inflate3.findViewById(R.id.tv_coupon_title);
                    couponViewHolder3.durationText = (TextView) inflate3.findViewById(R.id.tv_coupon_duration);
                    couponViewHolder3.checkBox = (CheckBox) inflate3.findViewById(R.id.cb_choiced);
                    couponViewHolder3.choicedLayout = inflate3.findViewById(R.id.layout_choiced);
                    couponViewHolder3.valueText.setBackgroundResource(R.drawable.item_coupon_gray);
                    couponViewHolder3.checkBox.setButtonDrawable(null);
                    couponViewHolder3.checkBox.setBackgroundResource(R.drawable.coupon_expired);
                    inflate3.setTag(couponViewHolder3);
                    view = inflate3;
                } else {
                    couponViewHolder3 = (CouponViewHolder) view.getTag();
                }
                couponViewHolder3.valueText.setText(couponAt.couponValue);
                couponViewHolder3.titleText.setText(couponAt.subtitle);
                couponViewHolder3.durationText.setText(ActivitySelectCoupon.this.formatValidity(couponAt.beginTime, couponAt.endTime));
            } else if (itemViewType == 4) {
                CouponViewHolder couponViewHolder4;
                if (view == null) {
                    View inflate4 = View.inflate(ActivitySelectCoupon.this.getApplicationContext(), R.layout.layout_item_coupon_list, null);
                    couponViewHolder4 = new CouponViewHolder();
                    couponViewHolder4.valueText = (TextView) inflate4.findViewById(R.id.tv_coupon_value);
                    couponViewHolder4.titleText = (TextView) inflate4.findViewById(R.id.tv_coupon_title);
                    couponViewHolder4.durationText = (TextView) inflate4.findViewById(R.id.tv_coupon_duration);
                    couponViewHolder4.checkBox = (CheckBox) inflate4.findViewById(R.id.cb_choiced);
                    couponViewHolder4.choicedLayout = inflate4.findViewById(R.id.layout_choiced);
                    couponViewHolder4.valueText.setBackgroundResource(R.drawable.item_coupon_gray);
                    couponViewHolder4.checkBox.setButtonDrawable(null);
                    couponViewHolder4.checkBox.setBackgroundResource(R.drawable.coupon_used);
                    inflate4.setTag(couponViewHolder4);
                    view = inflate4;
                } else {
                    couponViewHolder4 = (CouponViewHolder) view.getTag();
                }
                couponViewHolder4.valueText.setText(couponAt.couponValue);
                couponViewHolder4.titleText.setText(couponAt.subtitle);
                couponViewHolder4.durationText.setText(ActivitySelectCoupon.this.formatValidity(couponAt.beginTime, couponAt.endTime));
            }
            // Only the no-coupon and valid rows set choiceBox, so only they get a checked state. A
            // box is ticked when its position equals BasicActivity.selectedIndex.
            if (choiceBox != null && choiceBox.isEnabled()) {
                choiceBox.setChecked(BasicActivity.selectedIndex == i);
            }
            return view;
        }

        final class CouponViewHolder {
            public CheckBox checkBox;
            public View choicedLayout;
            public TextView durationText;
            public TextView titleText;
            public TextView valueText;

            public CouponViewHolder() {
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow does not cancel. It passes the stored selection through selectCoupon,
        // just as a tap would, so index 0 finishes with no coupon.
        if (view.getId() == R.id.iv_back) {
            selectCoupon(BasicActivity.selectedIndex);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_coupon_layout);
        // Absent extras become empty strings, so the later equals calls run on a non-null value.
        this.pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "";
        this.userSysId = getIntent().hasExtra("usrsysid") ? getIntent().getStringExtra("usrsysid") : "";
        // The caller is matched by the simple class name it passed in "pageFrom".
        if (this.pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
            String posInfo = PrefsStore.getPosInfo(getApplicationContext());
            if (posInfo != null && !posInfo.equals("")) {
                try {
                    // Each getString throws if its key is missing. The catch swallows the error,
                    // so fields set before the failure keep their values and the rest stay at
                    // their defaults. Only salesDiscountInfo is optional and defaults to "".
                    JSONObject jSONObject = new JSONObject(posInfo);
                    this.posInfo.payAmount = jSONObject.getString("payAmount");
                    this.posInfo.posCurrentTime = jSONObject.getString("posCurrentTime");
                    this.posInfo.securityModuleNum = jSONObject.getString("securityModuleNum");
                    this.posInfo.posVersionNum = jSONObject.getString("posVersionNum");
                    this.posInfo.salesDiscountInfo = jSONObject.has("salesDiscountInfo") ? jSONObject.getString("salesDiscountInfo") : "";
                } catch (Exception unused) {
                }
            }
        }
        View findViewById2 = findViewById(R.id.layout_pay_header);
        TextView textView = (TextView) findViewById2.findViewById(R.id.tv_user_name);
        TextView textView2 = (TextView) findViewById2.findViewById(R.id.tv_user_tel);
        String str = UserBasicInfo.REALNAME;
        String str2 = UserBasicInfo.MOBILE;
        if (!Common.isNullOrEmpty(str)) {
            // Masks the first character of the real name with an asterisk and keeps the remaining
            // characters as they are.
            textView.setText("*" + str.substring(1, str.length()));
        }
        if (!Common.isNullOrEmpty(str2)) {
            textView2.setText(Common.changePhoneNumber(str2));
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.lv);
        CouponAdapter couponAdapter = new CouponAdapter();
        this.adapter = couponAdapter;
        this.listView.setAdapter(couponAdapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Only row 0 and valid-coupon rows, positions 0 to couponList.size(), react to taps. Taps
        // on the divider, expired rows and used rows are ignored.
        if (i > couponList.size()) {
            return;
        }
        // Redraws only when the selection changes, so the tick moves to the tapped row before the
        // activity finishes.
        if (BasicActivity.selectedIndex != i) {
            BasicActivity.selectedIndex = i;
            this.adapter.notifyDataSetChanged();
        }
        selectCoupon(i);
    }

    private void selectCoupon(int i) {
        boolean z = false;
        // Row 0 means no coupon: the activity finishes with result code 0 (RESULT_CANCELED) and no
        // data.
        if (i == 0) {
            setResult(0, null);
            finish();
            return;
        }
        CouponItemInfo couponAt = adapter.getCouponAt(i);
        // The required fields depend on the caller. Other callers need couponNo and couponValue.
        // DialogPayActivity callers also need couponHexNo, plus at least one of discountAmt or
        // payAmt.
        if (!this.pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
            if (!TextUtils.isEmpty(couponAt.couponNo) && !TextUtils.isEmpty(couponAt.couponValue)) {
                z = true;
            }
        } else if (!TextUtils.isEmpty(couponAt.couponNo) && !TextUtils.isEmpty(couponAt.couponHexNo) && !TextUtils.isEmpty(couponAt.couponValue) && (!TextUtils.isEmpty(couponAt.discountAmt) || !TextUtils.isEmpty(couponAt.payAmt))) {
            z = true;
        }
        if (z) {
            Intent intent = new Intent();
            intent.putExtra("couponValue", couponAt.couponValue);
            intent.putExtra("couponNo", couponAt.couponNo);
            intent.putExtra("couponSubtitle", couponAt.subtitle);
            if (this.pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
                intent.putExtra("couponHexNo", couponAt.couponHexNo);
                intent.putExtra("origAmt", couponAt.origAmt);
                intent.putExtra("discountAmt", couponAt.discountAmt);
                intent.putExtra("payAmt", couponAt.payAmt);
            }
            // -1 is RESULT_OK. The four extra amount fields are added only for DialogPayActivity
            // callers.
            setResult(-1, intent);
            finish();
            return;
        }
        // If a required field is missing, a toast is shown and the screen stays open so the user
        // can pick again.
        DialogUtil.showToast(this, "优惠券信息缺失！");
    }

    @Override // com.chinaums.pppay.BasicActivity
    protected final void refreshCouponList() {
        // Redraws the list from the shared static lists, which the adapter reads on every getCount
        // and getView.
        this.adapter.notifyDataSetChanged();
    }

    @Override // com.chinaums.pppay.BasicActivity
    protected final String formatValidity(String str, String str2) {
        // Both timestamps are parsed as 14-digit yyyyMMddHHmmss and shown as yyyy.MM.dd, joined as
        // "有效期：start至end". If either fails to parse, the result is an empty string and the row
        // shows no validity text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
        try {
            return "有效期：" + simpleDateFormat2.format(simpleDateFormat.parse(str)) + "至" + simpleDateFormat2.format(simpleDateFormat.parse(str2));
        } catch (ParseException unused) {
            return "";
        }
    }
}
