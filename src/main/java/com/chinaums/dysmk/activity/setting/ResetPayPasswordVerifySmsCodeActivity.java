/*
 * Collects and forwards the SMS verification code for resetting the payment password. The phone
 * number comes from the "mobile" extra. The code request goes to
 * ServerAPI.getAccountSysSMSVerifyCode, and the complete button is enabled only while the input is
 * exactly six characters. On completion, every incoming extra plus "verifyCode" is passed to
 * ResetPayPwdNewActivity under request code 1. When that screen returns RESULT_OK, this one also
 * returns RESULT_OK and finishes, so the whole reset flow closes together. checkInput must run
 * before the launch, because it is what fills verifyCode.
 */
package com.chinaums.dysmk.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ResetPayPasswordVerifySmsCodeActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.tv_check_sms_hint)
    TextView tvCheckSmsHint;
    @BindView(R.id.edt_verifyCode)
    ClearEditText edtVerifyCode;
    @BindView(R.id.btn_getVerifyCode)
    SendSmsCodeButton btnGetVerifyCode;
    @BindView(R.id.btn_complete)
    NoDoubleClickButton btnComplete;

    /**
     * Filled by checkInput just before the new-password screen is launched; before that it is
     * null.
     */
    private String verifyCode;
    /**
     * Read once in onCreate; used both as the SMS target and in the hint text shown after a
     * successful send.
     */
    private String phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dongying_reset_pay_password_sms, this);

        Intent intent = getIntent();
        phoneNo = intent.getStringExtra("mobile");
        // Runs after the content layout is set because it uses the views of that layout.
        initViews();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
    }

    private void initViews() {
        // Stays hidden until a send succeeds, and is hidden again on each new request.
        tvCheckSmsHint.setVisibility(View.GONE);

        // Every text change is mapped to a length test. For example, "12345" disables the button
        // and "123456" enables it.
        RxTextView.textChanges(edtVerifyCode).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(@NonNull CharSequence charSequence) throws Exception {
                return charSequence.toString().length() == 6;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                btnComplete.setEnabled(aBoolean);
            }
        });

    }

    private boolean checkInput() {
        verifyCode = TextUtils.isEmpty(edtVerifyCode.getText()) ? "" : edtVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.register_tip_verify_code));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launch in onViewClicked. Any other result, such as the user
        // backing out, leaves this screen open so another code can be entered.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 账户系统模式获取验证码
     */
    private void getAccountSysSmsCode() {
        // Puts the button into its requesting state before the call. Every failure callback below
        // calls stopWaitingOrRequest so the button can be pressed again, and only success moves it
        // to waiting.
        btnGetVerifyCode.startRequest();
        tvCheckSmsHint.setVisibility(View.GONE);
        ServerAPI.getAccountSysSMSVerifyCode(phoneNo, "201015", ResetPayPasswordVerifySmsCodeActivity.this,
                true, new AbsNetCallToastListener() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        showToast(getString(R.string.hint_verify_sms_send_succeed));
                        // The hint is three pieces joined in order: the top string, the number as
                        // returned by Common.changePhoneNumber, and the tail string.
                        tvCheckSmsHint.setText(getString(R.string.text_received_phone_top) +
                                Common.changePhoneNumber(phoneNo) + getString(R.string.text_received_phone_tail));
                        tvCheckSmsHint.setVisibility(View.VISIBLE);
                        btnGetVerifyCode.startWaiting();
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMsg, BaseResponse response) {
                        // The super call keeps the base listener's error handling before the
                        // button is reset.
                        super.onError(context, errorCode, errorMsg, response);
                        btnGetVerifyCode.stopWaitingOrRequest();
                    }

                    @Override
                    public void onNetError(Context context, String reqCode, String resCode, int failureType) {
                        super.onNetError(context, reqCode, resCode, failureType);
                        btnGetVerifyCode.stopWaitingOrRequest();
                    }

                    @Override
                    public void onTimeout(Context context) {
                        super.onTimeout(context);
                        btnGetVerifyCode.stopWaitingOrRequest();
                    }
                });
    }

    /**
     * 完成时进入设置新支付密码界面，或获取验证码
     */
    @OnClick({R.id.btn_complete, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                // checkInput rejects an empty code with a toast, and it also stores the text into
                // verifyCode for the extra below.
                if (checkInput()) {
                    Intent intent = new Intent();
                    intent.setClass(this, ResetPayPwdNewActivity.class);
                    // Copies all received extras, including card data and "mobile", because the
                    // next screen reads them from its own intent.
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("verifyCode", verifyCode);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_getVerifyCode:
                getAccountSysSmsCode();
                break;
            default:
                break;
        }
    }
}
