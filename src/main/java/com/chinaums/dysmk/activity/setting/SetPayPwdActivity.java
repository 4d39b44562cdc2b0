/*
 * Collects a six-digit payment password entered twice plus an SMS code for the bank card described
 * by the launching Intent, then submits them with the card details as a real-name certification
 * request. initData copies the card fields from the Intent extras, and initComponent wires
 * RxBinding streams that gate the two buttons. A click on complete runs checkInput, which fills
 * the fields that sendSetPayPassWdRequest then encrypts and sends. On success queryAccountInfo
 * refreshes the cached identify state and closes with RESULT_OK. The SMS request goes to one of
 * two endpoints depending on a config flag.
 */
package com.chinaums.dysmk.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.config.ConfigUtils;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.AccountInfoManagement;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryInfoAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountSendRealNameInfoAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class SetPayPwdActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * checkInput fills these with the trimmed entries, and sendSetPayPassWdRequest then replaces
     * them with their encrypted form; checkInput re-reads the edit fields on every click, so a
     * repeated submit starts again from plaintext.
     */
    private String mPwdSet = "";
    private String mPwdConfirm = "";
    /**
     * Sent as typed (trimmed), without encryption.
     */
    private String smsVerifyCode;

    /**
     * Both come from the Intent and go to the v1 SMS request and to the certification request.
     */
    private String cardCvn2;
    private String cardExpire;

    @BindView(R.id.btn_complete)
    Button mBtnNext;
    @BindView(R.id.edt_passwd)
    ClearEditText mSetPwdEdit;
    @BindView(R.id.edt_passwd_confirm)
    ClearEditText mConfirmPwdEdit;
    @BindView(R.id.edt_phoneNumber)
    PhoneClearEditText edtPhoneNumber;
    @BindView(R.id.edt_verifyCode)
    ClearEditText edtVerifyCode;
    @BindView(R.id.btn_getVerifyCode)
    SendSmsCodeButton btnGetVerifyCode;
    @BindView(R.id.ll_card_phone)
    LinearLayout llCardPhone;
    @BindView(R.id.ll_sms_verify_code)
    LinearLayout llSmsVerifyCode;

    /**
     * getStringExtra returns null for any missing key, and these values are passed on to the
     * server calls unchanged.
     */
    private String bankName;
    private String bankCode;
    private String bankCardPhone;
    private String cardType;
    private String cardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponent works on the bound views, so it runs only after the content layout is set.
        setContentLayout(R.layout.activity_reset_paypwd, this);
        initData();
        initComponent();
    }

    private void initData() {
        bankCode = this.getIntent().getStringExtra("key_bankCode");
        bankName = this.getIntent().getStringExtra("bankName");
        bankCardPhone = this.getIntent().getStringExtra("key_cardPhone");
        cardType = this.getIntent().getStringExtra("cardType");
        cardNo = this.getIntent().getStringExtra("cardNo");
        cardCvn2 = this.getIntent().getStringExtra("cvn2");
        cardExpire = this.getIntent().getStringExtra("cardExpire");

    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        TextView tvTitle = titleBarBean.getTv_titleText();
        tvTitle.setText(getString(R.string.set_pay_password));
    }

    private void initComponent() {
        // Both rows are forced visible because the phone number and SMS code are required here.
        llCardPhone.setVisibility(View.VISIBLE);
        llSmsVerifyCode.setVisibility(View.VISIBLE);
        //手机号格式正确时，发送验证码按钮才可用
        RxTextView.textChanges(edtPhoneNumber)
                .map(charSequence -> Common.isPhoneNum(PhoneClearEditText.ereaseSpace(charSequence.toString())))
                .subscribe(btnGetVerifyCode::setEnabled);
        // Counts any non-empty text, spaces included, while checkInput trims; for example, "   "
        // in each field enables the button, then trims to "" and fails the six-digit rule.
        Function<CharSequence, Boolean> toBoolean = charSequence -> !TextUtils.isEmpty(charSequence.toString());
        // combineLatest emits only after all three fields have emitted once;
        // RxTextView.textChanges emits the current text on subscribe, so the button starts
        // disabled while the fields are empty.
        Observable
                .combineLatest(
                        RxTextView.textChanges(mSetPwdEdit).map(toBoolean),
                        RxTextView.textChanges(mConfirmPwdEdit).map(toBoolean),
                        RxTextView.textChanges(edtVerifyCode).map(toBoolean),
                        (a, b, c) -> a && b && c)
                .subscribe(mBtnNext::setEnabled);

        // Filling the field fires the phone stream above, so the SMS button is enabled only if the
        // card phone, with spaces removed, passes Common.isPhoneNum; disabling the field keeps the
        // SMS code tied to the card's phone.
        edtPhoneNumber.setText(bankCardPhone);
        edtPhoneNumber.setEnabled(false);
        Common.showInputWithDelay(this, edtVerifyCode);
    }

    /**
     * Checks run in order (match, then password length, then SMS code length) and only the first
     * failure is toasted; for example, "12345" typed twice passes the match and fails with
     * hint_pay_pwd_rule.
     */
    private boolean checkInput(){
        mPwdSet = mSetPwdEdit.getText().toString().trim();
        mPwdConfirm = mConfirmPwdEdit.getText().toString().trim();
        smsVerifyCode = edtVerifyCode.getText().toString().trim();

        if (!TextUtils.equals(mPwdSet, mPwdConfirm)) {
            showToast(R.string.hint_pwd_unmatch);
            return false;
        }
        if (mPwdSet.length() != 6) {
            showToast(R.string.hint_pay_pwd_rule);
            return false;
        }
        if (smsVerifyCode.length() != 6) {
            showToast(R.string.hint_sms_code_rule);
            return false;
        }
        return true;
    }

    /**
     * 发送设置支付密码请求
     */
    private void sendSetPayPassWdRequest() {
        // Encrypts the trimmed values validated by checkInput, keyed by account number.
        mPwdSet = XmEncryptUtils.getEncryptPassword(mPwdSet,
                UserInfoManager.getInstance().getAccountNo());
        // Uses the same account-number key as the first password, so two equal entries produce
        // equal ciphertexts.
        mPwdConfirm = XmEncryptUtils.getEncryptPassword(mPwdConfirm,
                UserInfoManager.getInstance().getAccountNo());

        // Only success is overridden; failures fall back to the toast handling of
        // AbsNetCallToastListener, and the activity stays open for another attempt.
        ServerAPI.sendRealNameCertifyInfo(bankCardPhone, cardType, cardNo, mPwdSet, mPwdConfirm, smsVerifyCode, bankCode, bankName, cardCvn2,cardExpire, this, true,
                new AbsNetCallToastListener<AccountSendRealNameInfoAction.Response>() {
                    @Override
                    public void onSuccess(Context context, AccountSendRealNameInfoAction.Response respBody) {
                        showToast(respBody.getRespDesc());

                        queryAccountInfo();
                    }
                });
    }

    private void getSMSVerifyCode() {
        // Puts the button into its request state before the call; success moves it to the waiting
        // countdown, and every failure callback restores it with stopWaitingOrRequest.
        btnGetVerifyCode.startRequest();

        // With the v1 flag set, the SMS is requested through quick-sign with the full card
        // details; otherwise only the phone and a fixed business code are sent to the account
        // system.
        if (ConfigUtils.isV1RealNameOrBindCardAPIVersion()) {
            ServerAPI.quickSignSMSVerify(bankCardPhone, cardNo, cardType, cardCvn2, cardExpire, this, true, new AbsNetCallToastListener() {
                @Override
                public void onSuccess(Context context, BaseResponse baseResponse) {
                    showToast(getString(R.string.hint_verify_sms_send_succeed));
                    btnGetVerifyCode.startWaiting();
                }

                @Override
                public void onError(Context context, String errCode, String errMsg, BaseResponse baseResponse) {
                    // Calls super first so the base error toast is still shown before the button
                    // is reset.
                    super.onError(context, errCode, errMsg, baseResponse);
                    btnGetVerifyCode.stopWaitingOrRequest();
                }

                @Override
                public void onNetError(Context context, String errCode, String errMsg, int showType) {
                    super.onNetError(context, errCode, errMsg, showType);
                    btnGetVerifyCode.stopWaitingOrRequest();
                }

                @Override
                public void onTimeout(Context context) {
                    super.onTimeout(context);
                    btnGetVerifyCode.stopWaitingOrRequest();
                }
            });
        } else {
            // Same callback handling as the v1 branch; only the request differs.
            ServerAPI.getAccountSysSMSVerifyCode(bankCardPhone, "201052",this, true, new AbsNetCallToastListener() {
                @Override
                public void onSuccess(Context context, BaseResponse baseResponse) {
                    showToast(getString(R.string.hint_verify_sms_send_succeed));
                    btnGetVerifyCode.startWaiting();
                }

                @Override
                public void onError(Context context, String errCode, String errMsg, BaseResponse baseResponse) {
                    super.onError(context, errCode, errMsg, baseResponse);
                    btnGetVerifyCode.stopWaitingOrRequest();
                }

                @Override
                public void onNetError(Context context, String errCode, String errMsg, int showType) {
                    super.onNetError(context, errCode, errMsg, showType);
                    btnGetVerifyCode.stopWaitingOrRequest();
                }

                @Override
                public void onTimeout(Context context) {
                    super.onTimeout(context);
                    btnGetVerifyCode.stopWaitingOrRequest();
                }
            });
        }
    }
    /**
     * 查询用户实名认证状态
     */
    private void queryAccountInfo() {
        // The cached user state is updated before RESULT_OK is set, so the caller sees the new
        // realnameState; if this query fails, the activity stays open even though certification
        // succeeded.
        AccountInfoManagement.queryAccountInfo(SetPayPwdActivity.this, true, new AbsNetCallToastListener<AccountQueryInfoAction.Response>() {
            @Override
            public void onSuccess(Context context, AccountQueryInfoAction.Response respBody) {
                UserInfoManager.getInstance().getDyUserInfo().setIdentifyState(respBody.getDataObj().realnameState);
                setResult(RESULT_OK); //通知调用方进行后续操作
                finish();
            }
        });
    }

    /**
     * Butter Knife routes clicks on both ids here.
     */
    @OnClick({R.id.btn_getVerifyCode, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getVerifyCode:
                getSMSVerifyCode();
                break;
            case R.id.btn_complete:
                // sendSetPayPassWdRequest depends on the fields checkInput fills, so it runs only
                // after the checks pass.
                if(checkInput()){
                    sendSetPayPassWdRequest();
                }
                break;

        }
    }
}
