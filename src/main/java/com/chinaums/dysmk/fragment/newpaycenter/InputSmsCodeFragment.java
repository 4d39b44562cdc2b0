/*
 * Asks the server to send an SMS verification code for the current payment as soon as the view is
 * built, shows the target number masked, and takes the six-digit code. Confirm is enabled only
 * while the text passes Common.isSmsCode. On confirm, the code with spaces removed is stored in
 * the host's smsCode, and the host switches back to the password screen, whose pay requests read
 * it. After each successful send, a 60-second countdown disables the resend link and shows the
 * remaining seconds. Back and confirm both cancel the countdown and reset the link.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.base.BasicFragment;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.PayCenterSmsCodeAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

/**
 * 输入短信验证码
 */
public class InputSmsCodeFragment extends BasicFragment {

    @BindView(R.id.tv_confirm) TextView tvConfirm;
    @BindView(R.id.icon_back) ImageView ivBack;
    @BindView(R.id.tv_input_sms_hint) TextView tvInputSmsHint;
    @BindView(R.id.tv_getVerifyCode) TextView tvGetSms;
    @BindView(R.id.ev_input_verifycode) ClearEditText evInputSmscode;

    private NewPayCenterActivity mContext;
    private MobileVerifyCountDownTimer mobileVerifyCountDownTimer;

    @Override
    protected void initView(View view) {
        // mContext is set here, so it must come before initComponent and sendSmsRequest, which
        // both read it.
        mContext = (NewPayCenterActivity) mActivity;
        initComponent();
        sendSmsRequest();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_sms_code;
    }

    private void sendSmsRequest() {
        PayCenterSmsCodeAction.QuickPaySmsCodeRequest request = new PayCenterSmsCodeAction.QuickPaySmsCodeRequest();
        // The raw payAmount is sent here, without the conversion that the quick pay request
        // applies.
        request.amount = mContext.payAmount;
        // Card items (itemType 0) send to the card's reserved phone and other items to the user's
        // phone. The hint text shows the same number.
        request.mobileNo = mContext.selectedCard.itemType == 0 ? mContext.selectedCard.cardInfo.cardPhone : UserInfoManager.getInstance().getPhone();
        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                PayCenterSmsCodeAction.QuickPaySmsCodeResponse rsp = response.fromJsonString(PayCenterSmsCodeAction.QuickPaySmsCodeResponse.class);
                if (!rsp.hasError()) {
                    showToast(R.string.ppplugin_getsmscode_ok_prompt);
                    // The countdown starts only after a successful send. On error, errInfo is
                    // shown only when it is non-empty.
                    startCountDown();
                } else {
                    if (!TextUtils.isEmpty(rsp.errInfo)) {
                        showToast(rsp.errInfo);
                    }
                }
            }
        });
    }

    private void initComponent() {
        //初始化需要的数据
        tvInputSmsHint.setText(formatSmsHint(mContext.selectedCard.itemType == 0 ? mContext.selectedCard.cardInfo.cardPhone : UserInfoManager.getInstance().getPhone()));
        tvConfirm.setEnabled(false);
        // Clears any earlier code, so the password screen sees no code until confirm succeeds.
        mContext.smsCode = "";

        RxTextView.textChanges(evInputSmscode)
                .map(charSequence -> Common.isSmsCode(charSequence.toString()))
                .subscribe(isSmsCode -> tvConfirm.setEnabled(isSmsCode));

        RxViewUtils.click(ivBack, aVoid -> {
            if (mobileVerifyCountDownTimer != null) {
                mobileVerifyCountDownTimer.cancel();
            }
            updateTimeView();
            mContext.onBackPressed();
        });

        RxViewUtils.click(tvConfirm, aVoid -> {
            // The length is checked before spaces are removed, so a code containing spaces fails
            // this check.
            if (evInputSmscode.getText().length() != 6) {
                showToast(getString(R.string.mycard_input_verifycode_formError_prompt));
                return;
            }

            mContext.smsCode = evInputSmscode.getText().toString().replace(" ","");
            mContext.hiddenInput();
            // 取消定时器并重置界面，清空验证码输入
            if (mobileVerifyCountDownTimer != null) {
                mobileVerifyCountDownTimer.cancel();
            }
            updateTimeView();
            evInputSmscode.setText("");
            mContext.changeFrament("input_pwd");
        });

        RxViewUtils.click(tvGetSms, aVoid -> sendSmsRequest());

    }

    /**
     * Builds the hint from the first three digits, "****" and the last four digits, for example
     * "12345678901" becomes "123****8901". An empty number shows a toast, hides the hint and
     * returns an empty string.
     */
    private CharSequence formatSmsHint(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.paycenter_empty_phone_number_tip));
            tvInputSmsHint.setVisibility(View.GONE);
            return "";
        }
        tvInputSmsHint.setVisibility(View.VISIBLE);
        return new StringBuffer().append(getString(R.string.input_smscode_prompt_front))
                .append(phoneNumber, 0, 3).append("****")
                .append(phoneNumber.substring(phoneNumber.length() - 4))
                .append(getString(R.string.paycenter_receive_sms_tip)).toString();
    }

    private void startCountDown() {
        // The timer is created once and reused. Calling start again restarts it from 60 seconds.
        if (null == mobileVerifyCountDownTimer) {
            mobileVerifyCountDownTimer = new MobileVerifyCountDownTimer(60000, 1000);
        }
        mobileVerifyCountDownTimer.start();
    }

    /**
     * Puts the resend link back into its ready state: reset text, theme colour, and enabled.
     */
    private void updateTimeView() {
        tvGetSms.setText(getString(R.string.paycenter_reset_sms));
        tvGetSms.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
        tvGetSms.setEnabled(true);
    }

    class MobileVerifyCountDownTimer extends CountDownTimer {
        public MobileVerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onFinish() {
            updateTimeView();
        }

        @Override public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, for example 59,500 ms shows 59 followed by the
            // suffix string. The link stays disabled on every tick.
            tvGetSms.setText(millisUntilFinished / 1000 + MyApplication.getAppContext().getString(R.string.paycenter_reset_sms_tip));
            tvGetSms.setTextColor(mContext.getResources().getColor(R.color.blue_pressed_disable));
            tvGetSms.setEnabled(false);
        }
    }
}
