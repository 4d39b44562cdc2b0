/*
 * Shows a full-screen payment dialog with the payer's masked name and phone, the chosen payment
 * method and an optional coupon, and leads on to the password entry screen. onCreate reads the
 * Intent extras into fields and builds the dialog. The pageFrom extra picks a payment layout or a
 * verification layout. In payment mode it also queries the user's coupons from the network. Taps
 * on the card or coupon row open selection screens with request codes 100 and 200, and
 * onActivityResult writes their results back into the same fields. refreshPayInfo then redraws the
 * rows from those fields, so it must run after any field change.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetCouponInfoAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.storage.LocationTimeout;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;

import java.util.ArrayList;

/**
 * The activity itself is the dialog's cancel, key and click listener, so events from the single
 * dialog and from all of its views arrive in this class.
 */
public class DialogInputPwdActivity extends BasicActivity implements
        DialogInterface.OnCancelListener, DialogInterface.OnKeyListener, View.OnClickListener {
    /** 对话框 */
    private Dialog dialog;
    /** 标题 */
    private TextView titleText;
    /** 帮助 */
    private ImageView helpIcon;
    /** 手机号 */
    private TextView mobileText;
    private View titleDownline;
    /** 关闭 */
    private ImageView closeIcon;
    /** 提示语区域 */
    private TextView promptDescText;

    /** 卡信息区域 */
    private LinearLayout cardLayout;
    private ImageView cardIcon;
    private TextView cardLabel;
    private TextView cardValueText;
    private ImageView cardArrow;
    private View cardDownline;

    /** 活动信息区域 */
    private View couponTopline;
    private LinearLayout couponLayout;
    private ImageView couponIcon;
    private TextView couponLabel;
    private TextView couponValueText;
    private ImageView couponArrow;

    /** 按钮区域 */
    private Button cancelButton;
    private Button confirmButton;
    private final ArrayList<TextView> textViews = new ArrayList<>();
    /** 是否带活动和卡信息 */
    private boolean isShowCardInfo = false;

    /** 支付方式 */
    private String paymentMedium;// "9" 代表余额支付
    private String accBalance;// 余额
    private String bankName;// 银行名称
    private String bankCode;
    /**
     * Compared with equals in the default branch of refreshPayInfo; "1" or "c" in any case counts
     * as credit, anything else as debit.
     */
    private String cardType;// 卡类型，1或c:信用卡，其他:借记卡
    /**
     * Starts as "" and is never set to null by onCreate, so the pageFrom.equals calls in onClick
     * and onKey can run without a null check.
     */
    private String pageFrom = "";
    private String mobile; //手机号
    private String cardNum; //银行卡号

    /**
     * Read from the Intent only when opened from MicroFreePwdAvtivity; otherwise stays "0". It is
     * forwarded to the password screen.
     */
    private String userFreePwdValue = "0";
    /**
     * Becomes true only when the coupon screen returns RESULT_OK with both couponValue and
     * couponNo non-empty, and is reset to false on RESULT_CANCELED.
     */
    private boolean hasSelectCoupon = false;
    /**
     * Stays 0 until the coupon query succeeds; refreshPayInfo makes the coupon row visible only
     * when this is above 0.
     */
    int enableCouponCount = 0;

    /**
     * Forwarded to the password screen; "" means no coupon is chosen.
     */
    private String couponNo = "";
    /**
     * Text shown in the coupon row; it falls back to the cancel_coupon string whenever no coupon
     * applies.
     */
    private String couponValue = "";
    private String couponSubtitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        pageFrom = intent.hasExtra("pageFrom") ? intent
                .getStringExtra("pageFrom") : "";
        // Only these source screens turn on payment mode (card and coupon rows, coupon query). Any
        // other value, including "" or MicroFreePwdAvtivity, gives the verification layout.
        if (pageFrom.equals(SetPasswordActivity.class.getSimpleName())
                || pageFrom.equals(VerifySmsCodeActivity.class.getSimpleName())
                || pageFrom.equals(WelcomeActivity.class.getSimpleName())
                || pageFrom.equals(IdentityVerifyActivity.class
                .getSimpleName())
                || pageFrom.equals(SelectBankCardActivity.class.getSimpleName())
                || pageFrom.equals(DisplayViewPayActivity.class.getSimpleName())) {
            isShowCardInfo = true;
            // Started only in payment mode, with 40 * 1000L = 40 000 ms as its third argument.
            new LocationTimeout(DialogInputPwdActivity.this, null, 40 * 1000L)
                    .start();
        } else if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
            // The free-password value matters only for the MicroFreePwdAvtivity flow, so it is
            // read only there.
            userFreePwdValue = intent
                    .hasExtra("userFreePwdValue") ? intent
                    .getStringExtra("userFreePwdValue") : "0";
        }

        paymentMedium = intent
                .hasExtra("paymentMedium") ? intent
                .getStringExtra("paymentMedium") : "";
        accBalance = intent
                .hasExtra("accBalance") ? intent.getStringExtra("accBalance")
                : "";
        // When no mobile extra is passed, the number comes from UserBasicInfo.MOBILE.
        mobile = intent
                .hasExtra("mobile") ? intent.getStringExtra("mobile")
                : UserBasicInfo.MOBILE;
        cardNum = intent
                .hasExtra("cardNum") ? intent.getStringExtra("cardNum")
                : "";
        bankName = intent
                .hasExtra("bankName") ? intent
                .getStringExtra("bankName") : "";
        bankCode = intent
                .hasExtra("bankCode") ? intent
                .getStringExtra("bankCode") : "";
        cardType = intent
                .hasExtra("cardType") ? intent
                .getStringExtra("cardType") : "";

        // Set before any view exists so that refreshPayInfo shows the cancel_coupon text until a
        // coupon is picked.
        couponValue = getResources().getString(R.string.cancel_coupon);
        dialog = new Dialog(this, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_input_paypwd);

        // Outside taps and the back key cannot cancel the dialog. The back key is handled in onKey
        // instead, and onCancel finishes the activity if the dialog is ever cancelled.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(this);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        WindowManager.LayoutParams layoutParams = dialog
                .getWindow().getAttributes();
        // Sizes the dialog window to the full display width and height; onWindowAttributesChanged
        // applies the changed parameters.
        layoutParams.x = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        dialog.onWindowAttributesChanged(layoutParams);

        TextView tvUserName = (TextView) dialog
                .findViewById(R.id.tv_user_name);
        TextView tvUserTel = (TextView) dialog
                .findViewById(R.id.tv_user_tel);
        String mRealName = UserBasicInfo.REALNAME;
        String mUserTel = UserBasicInfo.MOBILE;
        if (!Common.isNullOrEmpty(mRealName)) {
            // Masks the first character of the real name, e.g. "ABC" becomes "*BC"; a
            // one-character name becomes "*".
            tvUserName.setText("*" + mRealName.substring(1, mRealName.length()));
        }
        if (!Common.isNullOrEmpty(mUserTel)) {
            tvUserTel.setText(Common.changePhoneNumber(mUserTel));

        }

        dialog.findViewById(R.id.bnt_dialog_next).setOnClickListener(this);
        dialog.findViewById(R.id.iv_pos_cancel).setOnClickListener(this);
        titleText = (TextView) dialog.findViewById(R.id.dialog_title_tv);
        helpIcon = (ImageView) dialog.findViewById(R.id.pay_help_icon);
        helpIcon.setOnClickListener(this);
        // The help icon appears only in payment mode and only when the medium is not "8"; an empty
        // medium counts as not "8".
        if (isShowCardInfo && (TextUtils.isEmpty(paymentMedium) || !paymentMedium.equals("8"))) {
            helpIcon.setVisibility(View.VISIBLE);
        } else {
            helpIcon.setVisibility(View.GONE);
        }

        mobileText = (TextView) dialog.findViewById(R.id.dialog_mobile_tv);

        titleDownline = dialog.findViewById(R.id.dialog_inputpwd_title_downline);
        closeIcon = (ImageView) dialog.findViewById(R.id.dialog_close_img);

        promptDescText = (TextView) dialog
                .findViewById(R.id.dialog_inputpwd_promptdesc_tv);

        cardLayout = (LinearLayout) dialog.findViewById(R.id.dialog_inputpwd_carddesc_layout);
        cardIcon = (ImageView) cardLayout.findViewById(R.id.layout_item_normal_icon);
        cardLabel = (TextView) cardLayout.findViewById(R.id.layout_item_normaltext_left);
        cardValueText = (TextView) cardLayout.findViewById(R.id.layout_item_normaltext_middle);
        // The card row always shows its middle text and the pay_way label; refreshPayInfo fills in
        // the value.
        cardValueText.setVisibility(View.VISIBLE);
        cardLabel.setText(R.string.pay_way);

        couponTopline = dialog.findViewById(R.id.dialog_inputpwd_coupondesc_topline);
        couponLayout = (LinearLayout) dialog.findViewById(R.id.dialog_inputpwd_coupondesc_layout);
        couponLayout.setOnClickListener(this);
        couponIcon = (ImageView) couponLayout.findViewById(R.id.layout_item_normal_icon);
        couponLabel = (TextView) couponLayout.findViewById(R.id.layout_item_normaltext_left);
        couponValueText = (TextView) couponLayout.findViewById(R.id.layout_item_normaltext_middle);
        couponArrow = (ImageView) couponLayout.findViewById(R.id.layout_item_normal_rightarrow);
        // Initial coupon text, which matches the initial couponValue.
        couponValueText.setText(R.string.cancel_coupon);

        cardArrow = (ImageView) cardLayout.findViewById(R.id.layout_item_normal_rightarrow);
        cardDownline = dialog.findViewById(R.id.dialog_inputpwd_carddesc_downline);
        closeIcon.setOnClickListener(this);
        closeIcon.setVisibility(View.GONE);

        cancelButton = (Button) dialog.findViewById(R.id.dialog_btn_cancel);
        confirmButton = (Button) dialog.findViewById(R.id.dialog_btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        if (isShowCardInfo) {
            // When lastCouponName is exactly "1" the title uses the yiqianbao title string.
            // Otherwise the title is cleared and the logo image is replaced.
            if (!Common.isNullOrEmpty(lastCouponName)
                    && "1".equals(lastCouponName)) {
                titleText.setText(getResources().getString(
                        R.string.ppplugin_inputpwddialog_title_pwd_yiqianbao));
            } else {
                titleText.setText("");
                ImageView imageViewLogo = (ImageView) dialog.findViewById(R.id.iv_pos_pos_tong_logo);
                imageViewLogo.setImageResource(R.drawable.pos_pos_tong_logo_move_pay);
            }

            promptDescText.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            cardLayout.setOnClickListener(this);
            cardArrow.setVisibility(View.VISIBLE);
            cardDownline.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(getResources().getString(
                    R.string.ppplugin_inputpwddialog_title_verify));
            // Verification mode shows the prompt text and hides the mobile number and the card
            // row.
            mobileText.setVisibility(View.GONE);
            promptDescText.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
            cardDownline.setVisibility(View.GONE);
        }

        // When changeMedium is "0" the card arrow is hidden, and onClick applies the same check to
        // block opening card selection.
        if (settingsControlInfo != null
                && !Common.isNullOrEmpty(settingsControlInfo.changeMedium)
                && "0".equals(settingsControlInfo.changeMedium)) {
            cardArrow.setVisibility(View.GONE);
        }

        // Called before show so the dialog first appears with the values from the Intent.
        refreshPayInfo();

        dialog.show();

        if (isShowCardInfo) {
            // Coupon lookup runs only in payment mode and asks for statuses "0|1|2", page 1, with
            // up to 50 records.
            GetCouponInfoAction.Request request=new GetCouponInfoAction.Request();
            request.msgType = "71000646";
            request.channelId=Common.pluginChannel;
            request.status = "0|1|2";
            request.startPage = "1";
            request.pageSize = "50";
            // Timeouts and errors only show a toast; the dialog stays usable without coupon data.
            NetManager.request(DialogInputPwdActivity.this,request, NetManager.TIMEOUT.SLOW,GetCouponInfoAction.Response.class, false,new AbstractNetCallback() {
                @Override
                public void onTimeout(Context context) {
                    DialogUtil.showToast(context,context.getResources().getString(R.string.connect_timeout));
                }
                @Override
                public void onError(Context context,String errCode,String errInfo,BaseResponse response) {
                    DialogUtil.showToast(context,errInfo);
                }
                @Override
                public void onSuccess(Context context,BaseResponse baseResponse) {
                    GetCouponInfoAction.Response response= (GetCouponInfoAction.Response) baseResponse;
                    // Only errCode "0000" is treated as success; any other code leaves the coupon
                    // fields unchanged.
                    if (!TextUtils.isEmpty(response.errCode)
                            && response
                            .errCode.equals("0000")) {
                        ArrayList<CouponItemInfo> list = response.enableCoupons;
                        if (!Common.isNullOrEmpty(response.enableRecords) && null != list) {
                            // enableRecords is parsed with Integer.valueOf and stored even if the
                            // list is empty. A later refreshPayInfo then shows the coupon row
                            // whenever the count is above 0.
                            enableCouponCount = Integer.valueOf(response.enableRecords);
                            // With enableRecords "3" and three items, the count becomes 3 and the
                            // coupon row is shown at once. refreshPayInfo does not read
                            // couponList, so assigning it afterwards does not change what is
                            // drawn.
                            if (enableCouponCount > 0 && list.size() > 0) {
                                refreshPayInfo();
                                couponList = list;
                            }
                        }
                        // Used and expired lists replace the stored ones only when the record
                        // count parses above 0 and the list is non-empty; otherwise the earlier
                        // value is kept.
                        list = response.usedCoupons;
                        if (!Common.isNullOrEmpty(response.usedRecords) && null != list
                                && Integer.valueOf(response.usedRecords) > 0
                                && list.size() > 0) {
                            usedCouponList = list;
                        }
                        list = response.expiredCoupons;
                        if (!Common.isNullOrEmpty(response.expiredRecords) && null != list
                                && Integer.valueOf(response.expiredRecords) > 0
                                && list.size() > 0) {
                            historyCouponList = list;
                        }
                    }
                }
            });
        }
    }

    /**
     * Redraws the mobile number, coupon row and payment-method text from the current fields. It
     * does nothing outside payment mode. It is called from onCreate, after a successful coupon
     * query and after each selection result, and it leaves a view untouched when its source field
     * is empty.
     */
    final void refreshPayInfo() {
        if (isShowCardInfo) {
            if (!TextUtils.isEmpty(mobile)) {
                mobileText.setText(Common.changePhoneNumber(mobile));
            }

            // Here the coupon row is only ever made visible; it is hidden only in the medium "8"
            // branch when bankCode is "9901".
            if (TextUtils.isEmpty(paymentMedium) || !paymentMedium.equals("8")) {
                if (enableCouponCount > 0) {
                    couponTopline.setVisibility(View.VISIBLE);
                    couponLayout.setVisibility(View.VISIBLE);
                    couponLayout.setOnClickListener(this);
                    couponArrow.setVisibility(View.VISIBLE);
                    // With a coupon chosen, its value is shown, and an empty value hides the icon
                    // instead. couponSubtitle itself is not displayed; a non-empty subtitle only
                    // makes the value text visible.
                    if (hasSelectCoupon) {
                        if (!Common.isNullOrEmpty(couponValue)) {
                            couponValueText.setText(couponValue);
                        } else {
                            couponIcon.setVisibility(View.GONE);
                        }
                        if (!Common.isNullOrEmpty(couponSubtitle)) {
                            couponValueText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Without a chosen coupon, the label becomes the coupon prompt and the
                        // value shows couponValue, which is the cancel_coupon text by default.
                        couponLabel.setText(getResources().getString(R.string.ppplugin_inputpwddialog_coupon_prompt));
                        couponValueText.setText(couponValue);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(bankCode) && bankCode.equals("9901")) {
                    couponTopline.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.GONE);
                    couponArrow.setVisibility(View.GONE);
                }
            }
            // Balance payment first shows the bare prompt. A non-empty
            // UserBasicInfo.ACCOUNTBALANCE overrides accBalance, and if a balance is known the
            // text becomes prompt + left bracket + RMB flag + moneyTran(accBalance, 1) + right
            // bracket.
            if ("9".equals(paymentMedium)) {
                String tail = getResources()
                        .getString(
                                R.string.ppplugin_inputpwddialog_accbalance_prompt);
                cardValueText.setText(tail);

                if (!TextUtils.isEmpty(UserBasicInfo.ACCOUNTBALANCE)) {
                    accBalance = UserBasicInfo.ACCOUNTBALANCE;
                }

                if (!TextUtils.isEmpty(accBalance)) {
                    tail = getResources()
                            .getString(
                                    R.string.ppplugin_inputpwddialog_accbalance_prompt)
                            + getResources().getString(
                            R.string.ppplugin_brackets_prompt_left)
                            + getResources()
                            .getString(R.string.ppplugin_flag_rmb)
                            + Common.moneyTran(accBalance, 1)
                            + getResources().getString(
                            R.string.ppplugin_brackets_prompt_right);
                    cardValueText.setText(tail);
                }
            } else if ("8".equals(paymentMedium)) {
                // Medium "8" shows only the bank name, with no card tail or card type.
                if (!TextUtils.isEmpty(bankName)) {
                    cardValueText.setText(bankName);
                }
            } else if ("6".equals(paymentMedium)) {
                // Medium "6" shows getPreBankName(bankName, 6) followed by the getCardTail4Nums
                // result in parentheses. The tail is "" when that result is empty, and the row
                // keeps its old text if bankName is empty.
                String tail = "";
                if (!TextUtils.isEmpty(cardNum)
                        && !Common.isNullOrEmpty(Common
                        .getCardTail4Nums(cardNum))) {
                    tail = "(" + Common.getCardTail4Nums(cardNum) + ")";
                }

                if (!TextUtils.isEmpty(bankName)) {
                    String tmp = Common.getPreBankName(bankName, 6);
                    cardValueText.setText(tmp + tail);
                }
            } else {
                // All other media use getPreBankName(bankName, 4) plus a credit or debit label and
                // the tail; e.g. cardType "C" picks the credit label.
                String tail = "";
                if (!TextUtils.isEmpty(cardNum)
                        && !Common.isNullOrEmpty(Common
                        .getCardTail4Nums(cardNum))) {
                    tail = "(" + Common.getCardTail4Nums(cardNum) + ")";
                }

                if (!TextUtils.isEmpty(bankName)) {
                    String tmp = Common.getPreBankName(bankName, 4);
                    if (cardType.equals("1")
                            || cardType.equalsIgnoreCase("c")) {// 信用卡
                        cardValueText
                                .setText(tmp
                                        + getResources()
                                        .getString(
                                                R.string.ppplugin_add_card_supportcard_credit)
                                        + tail);
                    } else {// 借记卡
                        cardValueText
                                .setText(tmp
                                        + getResources()
                                        .getString(
                                                R.string.ppplugin_add_card_supportcard_debit)
                                        + tail);
                    }
                }
            }
        }
    }

    /**
     * Dismisses the dialog if it is still showing, so its window does not outlive the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Cancelling the dialog ends the activity.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids without a branch do nothing.
        int viewId = v.getId();
        if (viewId == R.id.pay_help_icon) {
            // Help opens only when Common.isNetworkConnected returns true; helpCode 103 is passed
            // to HelpActivity.
            if (Common.isNetworkConnected(DialogInputPwdActivity.this, true)) {
                Intent i = new Intent(this, HelpActivity.class);
                i.putExtra("helpCode", 103);
                startActivity(i);
            }
        } else if (viewId == R.id.dialog_btn_cancel) {
            // From MicroFreePwdAvtivity, the cancel button returns result code 1000 with
            // userFreePwdSetResult 0 and finishes. In other flows it shows the exit-plugin dialog
            // rather than the give-up dialog.
            if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
                Intent intent = new Intent();
                intent.putExtra("userFreePwdSetResult", 0);
                setResult(1000, intent);
                finish();
            } else {
                Common.showExitPluginDialog(this,
                        DialogInputPwdActivity.class.getSimpleName());
            }
        } else if (viewId == R.id.dialog_inputpwd_carddesc_layout) {
            // Same changeMedium "0" guard as in onCreate, so the card row ignores taps when
            // changing the medium is turned off.
            if (settingsControlInfo != null
                    && !Common.isNullOrEmpty(settingsControlInfo.changeMedium)
                    && "0".equals(settingsControlInfo.changeMedium)) {
                return;
            }
            // Request code 100 is matched in onActivityResult; the current medium and card number
            // are passed so the selection screen receives them.
            Intent intent = new Intent(this,
                    SelectBankCardActivity.class);
            intent.putExtra("pageFrom",
                    DialogInputPwdActivity.class.getSimpleName());
            intent.putExtra("paymentMedium", paymentMedium);
            intent.putExtra("cardNum", cardNum);
            startActivityForResult(intent, 100);
        } else if (viewId == R.id.dialog_inputpwd_coupondesc_layout) {
            // Request code 200 is matched in onActivityResult, which reads the chosen coupon from
            // the result.
            Intent intent = new Intent(getApplicationContext(),ActivitySelectCoupon.class);
            intent.putExtra("pageFrom", DialogInputPwdActivity.class.getSimpleName());
            intent.putExtra("usrsysid", UserBasicInfo.USRSYSID);
            startActivityForResult(intent, 200);

        } else if (viewId == R.id.bnt_dialog_next) {
            // Forwards the whole payment and coupon state to the password screen. This activity is
            // not finished, so the dialog is still there on return.
            Intent next = new Intent(this,ActivityInputPayPassword.class);
            next.putExtra("pageFrom", DialogInputPwdActivity.class.getSimpleName());
            next.putExtra("mIsShowCardInfo", isShowCardInfo);
            next.putExtra("cardNum", cardNum);
            next.putExtra("paymentMedium", paymentMedium);
            next.putExtra("bankCode", bankCode);
            next.putExtra("cardType", cardType);
            next.putExtra("couponNo", couponNo);
            next.putExtra("mIsHaveSelectCoupon",hasSelectCoupon);
            next.putExtra("userFreePwdValue",userFreePwdValue);
            startActivity(next);
        } else if (viewId == R.id.iv_pos_cancel) {
            if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
                Intent intent = new Intent();
                intent.putExtra("userFreePwdSetResult", 0);
                setResult(1000, intent);
                finish();
            } else {
                showGiveUpDialog();
            }
        }
    }

    // 是否放弃支付提示框
    private void showGiveUpDialog() {
        // Two-button confirmation: the first handler (pay again) is empty, and the second (give
        // up) reports the cancellation.
        Common.showTwoButtonsDialog(this, getResources()
                        .getString(R.string.ppplugin_if_giveup_pay),
                getResources().getString(R.string.pay_again), getResources()
                        .getString(R.string.give_up_pay), getResources()
                        .getColor(R.color.bg_red), getResources().getColor(
                        R.color.color_blue_light_3295E8), Gravity.CENTER, 60,
                false, new HandleDialogData() {
                    @Override
                    public void handle() {
                    }
                }, new HandleDialogData() {
                    @Override
                    public void handle() {
                        // defaultCouponKind must be non-null here. For "2" or "5" a cancel result
                        // bundle goes to QuickPayService and the whole app is exited. Otherwise
                        // errCode "1000" is broadcast on WelcomeActivity.RESULT_BROADCAST_ACTION
                        // and also passed to WelcomeActivity.notifyResult.
                        if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("resultStatus", "cancel");// 支付结果状态
                            bundle.putString(
                                    "resultInfo",
                                    getResources().getString(
                                            R.string.param_cancel));
                            Intent i = new Intent(getApplicationContext(),QuickPayService.class);
                            i.putExtra("pay_result", bundle);
                            startService(i);
                            AppManager2.getInstance().exitApp();
                        } else {
                            Intent intentOlderClient = new Intent(WelcomeActivity.RESULT_BROADCAST_ACTION);
                            intentOlderClient.putExtra("errCode", "1000");
                            intentOlderClient.putExtra("errInfo", getResources().getString(R.string.pos_pay_status_1000));
                            sendBroadcast(intentOlderClient);

                            WelcomeActivity.notifyResult("1000", getResources().getString(R.string.pos_pay_status_1000));
                        }
                    }
                });
    }

    /**
     * Consumes only the back key's ACTION_DOWN, using the same split as the close icon. Returning
     * true stops the dialog's default back handling; all other keys return false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
                Intent intent = new Intent();
                intent.putExtra("userFreePwdSetResult", 0);
                setResult(1000, intent);
                finish();
            } else {
                showGiveUpDialog();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card selection result is applied whenever data is non-null, whatever the resultCode.
        // Missing extras become "", including paymentMedium itself.
        if (100 == requestCode) {
            if (data != null) {
                paymentMedium = data.hasExtra("paymentMedium") ? data
                        .getStringExtra("paymentMedium") : "";
                // For balance payment only accBalance is replaced; the earlier card fields are
                // kept but are not displayed in that branch.
                if ("9".equals(paymentMedium)) {
                    accBalance = data.hasExtra("accBalance") ? data
                            .getStringExtra("accBalance") : "";
                } else {
                    cardNum = data.hasExtra("cardNum") ? data
                            .getStringExtra("cardNum") : "";
                    bankName = data.hasExtra("bankName") ? data
                            .getStringExtra("bankName") : "";
                    cardType = data.hasExtra("cardType") ? data
                            .getStringExtra("cardType") : "";
                    bankCode = data.hasExtra("bankCode") ? data
                            .getStringExtra("bankCode") : "";
                }
                refreshPayInfo();
            }
        } else if (200 == requestCode) {
            // A coupon result is applied only with RESULT_OK and non-null data.
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {

                    couponValue = data.hasExtra("couponValue") ? data
                            .getStringExtra("couponValue") : getResources().getString(R.string.cancel_coupon);

                    couponNo = data
                            .hasExtra("couponNo") ? data
                            .getStringExtra("couponNo") : "";
                    couponSubtitle = data.hasExtra("couponSubtitle") ? data
                            .getStringExtra("couponSubtitle") : "";
                    // If either couponValue or couponNo is empty, the fields are still
                    // overwritten, but hasSelectCoupon keeps its old value and no redraw happens.
                    if (!Common.isNullOrEmpty(couponValue) && !Common.isNullOrEmpty(couponNo)) {
                        hasSelectCoupon = true;
                        refreshPayInfo();
                    }
                }
            } else if (Activity.RESULT_CANCELED == resultCode) {
                // Backing out of coupon selection clears the coupon and shows the cancel_coupon
                // text again.
                couponValue = getResources().getString(R.string.cancel_coupon);
                couponNo = "";
                couponSubtitle = "";
                hasSelectCoupon = false;
                refreshPayInfo();
            }
        }
    }

}
