/*
 * Lets the user request an SMS code for a bank card's phone number and then submit the six-digit
 * code to bind that card. Card details arrive as Intent extras, are copied into fields by
 * initData, and are sent by both the code request and the bind request. Every request and bind
 * call first checks ConfigUtils.isV1RealNameOrBindCardAPIVersion to choose between two pairs of
 * ServerAPI calls. A successful bind sets the VirtualCardNumManager dirty flag, returns RESULT_OK
 * and finishes. RESULT_OK from a child started with VERIFY_SMS_RESULT is passed on the same way.
 */
package com.chinaums.dysmk.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.callback.HandleInputDialogData;
import com.chinaums.dysmk.config.ConfigUtils;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.SMSCodeEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.dysmk.view.TopHintLineView;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

public class VerifySmsCodeActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request code checked in onActivityResult: a RESULT_OK returned under this code finishes this
     * page with RESULT_OK as well.
     */
    public static final int VERIFY_SMS_RESULT = 100;

    @BindView(R.id.ppplugin_get_verifycode_again_btn)
    SendSmsCodeButton btnGetSMScode;
    @BindView(R.id.ppplugin_input_verifycode_prompt)
    TopHintLineView tvTopHint;
    @BindView(R.id.ppplugin_input_verifycode)
    SMSCodeEditText edtSMScode;
    @BindView(R.id.ppplugin_input_verifycode_btn_next)
    NoDoubleClickButton btnNext;

    private String mPageFrom;
    /**
     * The card fields below are filled by initData, which uses an empty string when an extra is
     * absent. Both request paths send them unchanged.
     */
    private String mCardPhoneNum; //持卡人手机号码
    private String mCreditCardCvn2; //信用卡CVN2
    private String mCardExpire; //信用卡有效期
    private String mCardType;//银行卡类型
    private String mCardNum;//银行卡卡号

    private String mBankName;//银行名称
    private String mBankCode;//银行代码

    /**
     * Read from the input field only when Next is clicked, just before the bind call, so the bind
     * always sends what is typed at that moment.
     */
    private String mSmsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_verify_sms_code, this);
        // The layout is set before this check. An Intent carrying isFinishCurPage=true closes the
        // page at once, and initComponent and initData never run.
        if (getIntent().getBooleanExtra("isFinishCurPage", false)) {
            finish();
            return;
        }
        initComponent();
        initData();
    }

    private void initComponent() {
        // Next starts disabled. Each text change re-evaluates it, so typing "12345" keeps it off,
        // "123456" turns it on, and deleting a digit turns it off again.
        btnNext.setEnabled(false);
        RxTextView.textChanges(edtSMScode)
                .map(inputNumString -> {
                    // Validity is judged on getInputNumString() rather than on the emitted
                    // CharSequence, so only that method's result has to be six characters long.
                    String newNumString = edtSMScode.getInputNumString();
                    return !TextUtils.isEmpty(newNumString) && newNumString.length() == 6;
                })
                .subscribe(isFinish -> {
                    btnNext.setEnabled(isFinish);
                });
    }

    private void initData() {
        // The hasExtra checks turn missing extras into defaults: pageFrom falls back to "bindCard"
        // and every other field to "".
        mPageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "bindCard";
        mCardPhoneNum = getIntent().hasExtra("cardPhoneNum") ? getIntent().getStringExtra("cardPhoneNum") : "";
        mCardType = getIntent().hasExtra("cardType") ? getIntent().getStringExtra("cardType") : "";
        mCardNum = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
        mBankName = getIntent().hasExtra("bankName") ? getIntent().getStringExtra("bankName") : "";
        mBankCode = getIntent().hasExtra("key_bankCode") ? getIntent().getStringExtra("key_bankCode") : "";
        mCreditCardCvn2 = getIntent().hasExtra("creditCardCvn2") ? getIntent().getStringExtra("creditCardCvn2") : "";
        mCardExpire = getIntent().hasExtra("cardExpire") ? getIntent().getStringExtra("cardExpire") : "";
    }

    private void setPopMessage(String message) {
        tvTopHint.show(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under VERIFY_SMS_RESULT closes this page. Any other result or request
        // code leaves it open.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case VERIFY_SMS_RESULT:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.ppplugin_input_smscode_title);
    }

    @OnClick({R.id.ppplugin_get_verifycode_again_btn, R.id.ppplugin_input_verifycode_btn_next})
    public void onViewClicked(View view) {
        // Both buttons arrive here. Each branch picks the V1 or the newer server call from the
        // same config flag, so the code request and the bind request always use the same API
        // version.
        switch (view.getId()) {
            case R.id.ppplugin_get_verifycode_again_btn:
                if(ConfigUtils.isV1RealNameOrBindCardAPIVersion()){
                    getSMSCodeV1();
                }else {
                    getSMSCode();
                }
                break;
            case R.id.ppplugin_input_verifycode_btn_next:
                mSmsCode = edtSMScode.getInputNumString();
                if(ConfigUtils.isV1RealNameOrBindCardAPIVersion()){
                    // The V1 bind is called with an empty password string.
                    bindBankCardV1("");
                }else {
                    bindBandBankCard();
                }
                break;
        }
    }

    private void getSMSCode() {
        // Clears the previous hint and puts the button into its requesting state. On success the
        // countdown starts and the hint shows the phone number after Common.changePhoneNumber.
        setPopMessage(null);
        btnGetSMScode.startRequest();
        ServerAPI.getAccountSysSMSVerifyCode(mCardPhoneNum, "201070", this, true, new AbsNetCallToastListener() {
            @Override
            public void onSuccess(Context context, BaseResponse baseResponse) {
                btnGetSMScode.startWaiting();//开始倒计时
                setPopMessage(getString(R.string.text_received_phone_top)
                        + Common.changePhoneNumber(mCardPhoneNum)
                        + getString(R.string.text_received_phone_tail));
            }

            @Override
            public void onError(Context context, String errCode, String errMsg, BaseResponse baseResponse) {
                // After the base listener handles the failure, the button leaves its requesting or
                // waiting state. Without this it would stay stuck and the user could not ask for a
                // new code.
                super.onError(context, errCode, errMsg, baseResponse);
                btnGetSMScode.stopWaitingOrRequest();
            }

            @Override
            public void onNetError(Context context, String errCode, String errMsg, int statusCode) {
                super.onNetError(context, errCode, errMsg, statusCode);
                btnGetSMScode.stopWaitingOrRequest();
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                btnGetSMScode.stopWaitingOrRequest();
            }
        });
    }

    private void bindBandBankCard() {
        // Only onSuccess is overridden, so errors, network failures and timeouts are left to
        // AbsNetCallToastListener and the page stays open for another try.
        ServerAPI.bindBankCard(mCardPhoneNum, mCardType, mCardNum, mCreditCardCvn2, mCardExpire, mSmsCode, mBankCode, mBankName,
                this, true, new AbsNetCallToastListener() {
                    @Override
                    public void onSuccess(Context context, BaseResponse baseResponse) {
                        showToast(getResources().getString(R.string.ppplugin_bindcard_success_prompt));
                        // Sets the dirty flag on VirtualCardNumManager once a card is bound. Then
                        // setResult and finish hand RESULT_OK back to the caller.
                        VirtualCardNumManager.getInstance().setDirty(true);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void getSMSCodeV1() {
        setPopMessage(null);
        btnGetSMScode.startRequest();
        // The V1 code request sends the card number, type, CVN2 and expiry along with the phone
        // number. Button and hint handling match getSMSCode.
        ServerAPI.quickSignSMSVerify(mCardPhoneNum, mCardNum, mCardType, mCreditCardCvn2, mCardExpire, this,
                true, new AbsNetCallToastListener() {
            @Override
            public void onSuccess(Context context, BaseResponse baseResponse) {
                btnGetSMScode.startWaiting();//开始倒计时
                setPopMessage(getString(R.string.text_received_phone_top)
                        + Common.changePhoneNumber(mCardPhoneNum)
                        + getString(R.string.text_received_phone_tail));
            }

            @Override
            public void onError(Context context, String errCode, String errMsg, BaseResponse baseResponse) {
                super.onError(context, errCode, errMsg, baseResponse);
                btnGetSMScode.stopWaitingOrRequest();
            }

            @Override
            public void onNetError(Context context, String errCode, String errMsg, int statusCode) {
                super.onNetError(context, errCode, errMsg, statusCode);
                btnGetSMScode.stopWaitingOrRequest();
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                btnGetSMScode.stopWaitingOrRequest();
            }
        });
    }

    private void bindBankCardV1(String password){
        // The literals "01" and "1" are sent as they stand, together with the captured SMS code
        // and the card fields. On success it follows the same route as bindBandBankCard.
        ServerAPI.quickSignBindCard("01",mCardPhoneNum, mCardNum, mCardType, "1",
                mSmsCode, mCreditCardCvn2, mCardExpire,
                mBankCode, mBankName, this, true, new AbsNetCallToastListener() {
                    @Override
                    public void onSuccess(Context context, BaseResponse baseResponse) {
                        showToast(getResources().getString(R.string.ppplugin_bindcard_success_prompt));
                        VirtualCardNumManager.getInstance().setDirty(true);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void showInputPwdDialog(){
        // The dialog callback passes the entered pwd and the current account number to
        // XmEncryptUtils.getAccoutSysEncryptData, then hands the result to bindBankCardV1.
        HandleInputDialogData handleInputDialogData = (pwd)->{
            String encryptKey = XmEncryptUtils.getAccoutSysEncryptData(pwd,
                    UserInfoManager.getInstance().getAccountNo());
            bindBankCardV1(encryptKey);
        };
        Common.showInputPayPwdDialog(this, getString(R.string.hint_input_pay_pwd),
                UserInfoManager.getInstance().getUserName(), getString(fenrevex.ebank.app.R.string.ok),
                handleInputDialogData);
    }
}
