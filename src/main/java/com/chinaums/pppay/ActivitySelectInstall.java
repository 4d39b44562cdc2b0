/*
 * Lets the user pick an instalment plan for the current order and passes it on to the quick-pay
 * screen. onCreate sends a GetInstallInfoAction request built from WelcomeActivity and
 * UserBasicInfo static fields. On an "0000" reply it appends the returned plans to installments,
 * which InstalmentAdapter shares by reference. Tapping a row stores selectedIndex, redraws so only
 * that row shows its tick, and updates the fee summary. The confirm button then starts
 * DialogQuickPayActivity with the order fields and the chosen InstalmentInfo.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.InstalmentInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetInstallInfoAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivitySelectInstall extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    InstalmentAdapter adapter;
    private TextView brokerageView;
    private TextView installmentFeeView;
    ListView listView;
    private String merchantId;
    private TextView orderAmountView;
    View redLine;
    /**
     * -1 means no row is chosen yet, and the confirm button refuses to go on while it stays that
     * way.
     */
    int selectedIndex = -1;
    /**
     * The adapter holds this same list instance. Appending here and then notifying the adapter is
     * how the server's plans reach the screen, and list positions index this list directly.
     */
    List<InstalmentInfo> installments = new ArrayList<>();
    /**
     * Set from a successful server reply and forwarded to DialogQuickPayActivity. It stays "" if
     * the request fails or returns another code.
     */
    String interestFreeAmt = "";

    public final class InstalmentViewHolder {
        public TextView feeText;
        public TextView periodText;
        public ImageView selectIcon;

        InstalmentViewHolder() {
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The total fee is the period count times the per-period fee. For example, period "3" with
        // fee "1.50" gives 4.5, which is formatted as "4.50". A value that is not a number throws
        // NumberFormatException.
        this.selectedIndex = i;
        ActivitySelectInstall.this.adapter.notifyDataSetChanged();
        InstalmentInfo instalment = this.installments.get(this.selectedIndex);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float parseInt = Integer.parseInt(instalment.installPeriod) * Float.parseFloat(instalment.instalmentFee);
        this.brokerageView.setText("￥" + Common.moneyTran(decimalFormat.format(parseInt), 1));
        // With a zero total, the red line is GONE (8) and the fee view is INVISIBLE (4), so it
        // keeps its space. Otherwise both are VISIBLE (0). The fee view's text is set to
        // realInstalmentFee in both cases.
        if (parseInt == 0.0f) {
            this.redLine.setVisibility(8);
            this.installmentFeeView.setVisibility(4);
        } else {
            this.redLine.setVisibility(0);
            this.installmentFeeView.setVisibility(0);
        }
        this.installmentFeeView.setText("￥" + Common.moneyTran(instalment.realInstalmentFee, 1));
    }

    final class InstalmentAdapter extends BaseAdapter {
        /**
         * Keeps the list reference passed in, which onCreate takes from the activity, rather than
         * a copy.
         */
        private List<InstalmentInfo> installments;

        public InstalmentAdapter(List<InstalmentInfo> list) {
            this.installments = list;
        }

        private InstalmentInfo getInstalment(int i) {
            return this.installments.get(i);
        }

        @Override // android.widget.BaseAdapter, android.widget.Adapter
        public final int getCount() {
            return this.installments.size();
        }

        @Override // android.widget.BaseAdapter, android.widget.Adapter
        public final Object getItem(int i) {
            return getInstalment(i);
        }

        @Override // android.widget.BaseAdapter, android.widget.Adapter
        public final long getItemId(int i) {
            return i;
        }

        @Override // android.widget.BaseAdapter, android.widget.Adapter
        public final View getView(int i, View view, ViewGroup viewGroup) {
            InstalmentViewHolder instalmentViewHolder;
            View view2;
            // A new row gets its holder stored as the tag. A recycled row reuses its tag and has
            // every field set again below.
            if (view == null) {
                instalmentViewHolder = new InstalmentViewHolder();
                view2 = View.inflate(ActivitySelectInstall.this, R.layout.layout_item_install_list, null);
                instalmentViewHolder.periodText = (TextView) view2.findViewById(R.id.tv_install_period);
                instalmentViewHolder.feeText = (TextView) view2.findViewById(R.id.tv_install_fee);
                instalmentViewHolder.selectIcon = (ImageView) view2.findViewById(R.id.cb_install_select);
                view2.setTag(instalmentViewHolder);
            } else {
                instalmentViewHolder = (InstalmentViewHolder) view.getTag();
                view2 = view;
            }
            InstalmentInfo instalment = getInstalment(i);
            // A period of 1 or less counts as paying in full: the row shows the no_period string
            // and hides the fee line. Otherwise it shows the period count times the per-period
            // amount, and the fee per period. Integer.valueOf throws on a period that is not a
            // number.
            if (Integer.valueOf(instalment.installPeriod).intValue() <= 1) {
                instalmentViewHolder.periodText.setText(R.string.no_period);
                instalmentViewHolder.feeText.setVisibility(8);
            } else {
                TextView textView = instalmentViewHolder.periodText;
                textView.setText(instalment.installPeriod + "期×￥" + Common.moneyTran(instalment.instalmentAmt, 1));
                instalmentViewHolder.feeText.setText("手续费￥" + Common.moneyTran(instalment.instalmentFee, 1) + "/期");
                instalmentViewHolder.feeText.setVisibility(0);
            }
            // The tick shows only on the stored selection. onItemClick calls notifyDataSetChanged,
            // so every visible row is redrawn and the old tick is cleared.
            if (i == ActivitySelectInstall.this.selectedIndex) {
                instalmentViewHolder.selectIcon.setVisibility(0);
            } else {
                instalmentViewHolder.selectIcon.setVisibility(8);
            }
            return view2;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uptl_return) {
            finish();
        } else if (id == R.id.uptl_text_btn) {
            // Users who pass real-name verification go straight to PaySettingActivity. Others see
            // a two-button prompt: the first handler does nothing, and the second opens
            // AddCardActivity in "registerOrRealName" mode. The status code passed there is chosen
            // by checkVAActive.
            if (Common.checkVARealNameAuth()) {
                startActivity(new Intent(this, PaySettingActivity.class));
            } else {
                HandleDialogData handleDialogData = new HandleDialogData() {
                    @Override // com.chinaums.pppay.util.HandleDialogData
                    public final void handle() {
                    }
                };
                Common.showTwoButtonsDialog(this, getResources().getString(R.string.ppplugin_real_name_prompt), getResources().getString(R.string.ppplugin_no_prompt), getResources().getString(R.string.ppplugin_yes_prompt), 17, 30, false, handleDialogData, new HandleDialogData() {
                    @Override // com.chinaums.pppay.util.HandleDialogData
                    public final void handle() {
                        Intent intent = new Intent(ActivitySelectInstall.this.getApplicationContext(), AddCardActivity.class);
                        intent.putExtra("pageFrom", "registerOrRealName");
                        intent.putExtra("mobile", WelcomeActivity.mobile);
                        intent.putExtra("merchantId", WelcomeActivity.merchantId);
                        intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);
                        intent.putExtra("statusCode", Common.checkVAActive() ? "0005" : "0004");
                        ActivitySelectInstall.this.startActivity(intent);
                    }
                });
            }
        } else if (id == R.id.bt_confirm) {
            if (this.selectedIndex >= 0) {
                // selectedIndex comes from a list tap, so it indexes the same list the adapter
                // showed.
                InstalmentInfo instalmentInfo = this.installments.get(this.selectedIndex);
                Intent intent = new Intent(getApplicationContext(), DialogQuickPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("amount", WelcomeActivity.amount);
                bundle.putString("merchantId", WelcomeActivity.merchantId);
                bundle.putString("merOrderId", WelcomeActivity.merOrderId);
                bundle.putString("merchantUserId", WelcomeActivity.merchantUserId);
                bundle.putString("notifyUrl", WelcomeActivity.notifyUrl);
                bundle.putString("sign", WelcomeActivity.sign);
                bundle.putString("interestFreeAmt", this.interestFreeAmt);
                intent.putExtra("extra_args", bundle);
                intent.putExtra("selectInstallMentInfo", instalmentInfo);
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. An existing DialogQuickPayActivity
                // in the task is brought forward and the activities above it are closed; this
                // screen also finishes itself.
                intent.addFlags(67108864);
                startActivity(intent);
                finish();
                return;
            }
            // Duration 0 is Toast.LENGTH_SHORT. It is shown when confirm is pressed before any row
            // is chosen.
            Toast.makeText(getApplicationContext(), "请选择相应的条目", 0).show();
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_activity_select_install);
        this.merchantId = getIntent().getStringExtra("merchantId");
        View findViewById2 = findViewById(R.id.layout_pay_header);
        TextView textView = (TextView) findViewById2.findViewById(R.id.tv_user_name);
        TextView textView2 = (TextView) findViewById2.findViewById(R.id.tv_user_tel);
        String str = UserBasicInfo.REALNAME;
        String str2 = UserBasicInfo.MOBILE;
        if (!Common.isNullOrEmpty(str)) {
            textView.setText("*" + str.substring(1, str.length()));
        }
        if (!Common.isNullOrEmpty(str2)) {
            textView2.setText(Common.changePhoneNumber(str2));
        }
        findViewById(R.id.uptl_return).setOnClickListener(this);
        findViewById(R.id.uptl_text_btn).setOnClickListener(this);
        this.orderAmountView = (TextView) findViewById(R.id.tv_order_amount_value);
        this.brokerageView = (TextView) findViewById(R.id.tv_order_brokerage_value);
        this.installmentFeeView = (TextView) findViewById(R.id.tv_order_installment_fee_value);
        // The fee and the red line stay hidden until a row with a non-zero total fee is tapped.
        this.installmentFeeView.setVisibility(4);
        this.orderAmountView.setText("￥" + Common.moneyTran(WelcomeActivity.amount, 1));
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        this.adapter = new InstalmentAdapter(this.installments);
        this.listView = (ListView) findViewById(R.id.lv);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.redLine = findViewById(R.id.red_line);
        this.redLine.setVisibility(8);
        GetInstallInfoAction.Request request = new GetInstallInfoAction.Request();
        request.msgType = "71000650";
        // If the intent's merchantId is missing or empty, it falls back to
        // ScanCodePayActivity.merchantId. The result fills both billsMID and merNo.
        if (Common.isNullOrEmpty(this.merchantId)) {
            this.merchantId = ScanCodePayActivity.merchantId;
        }
        request.billsMID = this.merchantId;
        // The transaction time is the current local time as a 14-digit yyyyMMddHHmmss string.
        request.tranTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        request.tranCode = "2009";
        request.platCode = "1001";
        request.deviceNo = request.getDeviceId(getApplicationContext());
        request.deviceType = "1";
        request.deviceSys = "1";
        request.clientIp = Common.getIp(this);
        request.customerId = UserBasicInfo.USRSYSID;
        request.tranAmt = WelcomeActivity.amount;
        request.merNo = this.merchantId;
        NetManager.request(this, request, NetManager.TIMEOUT.SLOW, GetInstallInfoAction.Response.class, true, new AbstractNetCallback() {
            @Override // com.chinaums.pppay.net.AbstractNetCallback
            public final void onSuccess(Context context, BaseResponse baseResponse) {
                GetInstallInfoAction.Response response = (GetInstallInfoAction.Response) baseResponse;
                // Only errCode "0000" counts as success. Any other code is dropped silently and
                // the list stays as it was. Each success appends to the list rather than replacing
                // it.
                if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
                    ActivitySelectInstall.this.interestFreeAmt = response.interestFreeAmt;
                    ArrayList<InstalmentInfo> arrayList = response.instalmentInfo;
                    ActivitySelectInstall.this.installments.addAll(arrayList);
                    ActivitySelectInstall.this.adapter.notifyDataSetChanged();
                }
            }

            @Override // com.chinaums.pppay.net.AbstractNetCallback
            public final void onError(Context context, String str3, String str4, BaseResponse baseResponse) {
                // Shows the message passed as the fourth argument as a toast and also writes it to
                // the log.
                DialogUtil.showToast(context, str4);
                Log.e("TAG", "-----------onError = " + str4);
            }

            @Override // com.chinaums.pppay.net.AbstractNetCallback
            public final void onTimeout(Context context) {
                // On timeout, a toast shows the connect_timeout string. The list stays empty, so
                // confirm cannot proceed.
                DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
            }
        });
    }
}
