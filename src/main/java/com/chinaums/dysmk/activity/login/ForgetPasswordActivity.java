/*
 * A password reset screen for personal users (curRole 0) or legal-person users (any other value).
 * Asking for a code first checks the phone number on the server, and only a "0" result goes on to
 * send the SMS. Complete is enabled once the code, password and confirmation are all non-empty.
 * The click then runs checkInput, which fills the fields the reset calls read and checks that the
 * passwords match and follow the rule. The encrypted password goes to the role's reset call; on
 * success the saved personal password token is blanked and the screen closes.
 */
package com.chinaums.dysmk.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalLoginPwdResetAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalNameUniqueCheckAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLoginPwdResetAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserNameUniqueCheckAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserSMSVerifyAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.StringUtil;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ForgetPasswordActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.edt_phoneNumber)
    PhoneClearEditText edtPhoneNumber;

    @BindView(R.id.edt_verifyCode)
    ClearEditText edtVerifyCode;

    @BindView(R.id.btn_getVerifyCode)
    SendSmsCodeButton btnGetVerifyCode;

    @BindView(R.id.edt_passwd)
    ClearEditText edtPasswd;

    @BindView(R.id.edt_passwdConfrim)
    ClearEditText edtPasswdConfirm;

    @BindView(R.id.btn_showPassword)
    Button btnShowPassword;

    @BindView(R.id.btn_complete)
    NoDoubleClickButton btnComplete;

    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;

    @BindView(R.id.edt_creditCode)
    ClearEditText edtCreditCode;
    /**
     * Filled only by checkInput; the reset methods read them, so checkInput must run before each
     * reset.
     */
    private String passWord, verifyCode, passWordConfirm, phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_forget_passwrod, this);
        initViews();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.text_forget_password));
    }

    /**
     * Read once in initViews; the checks that follow test only for 0, so every other value takes
     * the legal-person path.
     */
    int curRole=0;//0 是个人的忘记密码 1是法人的忘记密码
    private void initViews() {
        curRole = getIntent().getIntExtra("curRole", 0);
        // The password is shown only while the button is held; any other touch action leaves the
        // input type as it is.
        RxView.touches(btnShowPassword).subscribe(motionEvent -> {
            // The password is shown only while the button is held. ACTION_UP and ACTION_CANCEL
            // restore masking.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                edtPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                edtPasswdConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                edtPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edtPasswdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

        });

        // The text is passed through PhoneClearEditText.ereaseSpace before Common.isPhoneNum, so
        // the get-code button follows the validity of the processed number.
        RxTextView.textChanges(edtPhoneNumber)
                .map(charSequence -> Common.isPhoneNum(PhoneClearEditText.ereaseSpace(charSequence.toString())))
                .subscribe(aBoolean -> btnGetVerifyCode.setEnabled(aBoolean));


        // Only emptiness is tested here; the match and rule checks wait for checkInput, so a
        // button that is enabled can still be refused on click.
        Function<CharSequence, Boolean> map = charSequence -> !charSequence.toString().isEmpty();
        Observable.combineLatest(RxTextView.textChanges(edtVerifyCode).map(map),
                RxTextView.textChanges(edtPasswd).map(map),
                RxTextView.textChanges(edtPasswdConfirm).map(map),
                (aBoolean, aBoolean2, aBoolean3) -> aBoolean && aBoolean2 && aBoolean3
        )
                .subscribe(aBoolean -> btnComplete.setEnabled(aBoolean));
        tvTopHint.setVisibility(View.GONE);
        String phoneNumber = getIntent().getStringExtra("forget_password_mobile");
        // Personal role: the number from the intent wins when it is non-empty, otherwise the
        // stored phone is used; the whole credit-code row is hidden through its parent view.
        if (curRole == 0) {
            String phoneNo = UserInfoManager.getInstance().getPhone();
            //初始时设置手机号信息
            edtPhoneNumber.setText(StringUtil.isEmpty(phoneNumber) ? phoneNo : phoneNumber);
            ((View) edtCreditCode.getParent()).setVisibility(View.GONE);
        } else {
            // Legal role: the credit-code row stays visible and is prefilled, and
            // resetRegalLoginPwd sends it with the request.
            String creditCode = UserInfoManager.getInstance().getCreditCode();
            //初始时设置统一社会信用代码
            edtCreditCode.setText(StringUtil.isEmpty(phoneNumber) ? creditCode : phoneNumber);
        }
        // The number is usually prefilled, so focus starts on the code field.
        edtVerifyCode.requestFocus();
    }

    //检查输入，密码
    private boolean checkInput() {
        passWord = edtPasswd.getText().toString();
        verifyCode = edtVerifyCode.getText().toString();
        passWordConfirm = edtPasswdConfirm.getText().toString();
        phoneNo = edtPhoneNumber.getInputNumString();

        // Mismatch is checked first, so when the two entries differ the user sees only the
        // mismatch toast, even if the password also breaks the rule.
        if (!TextUtils.equals(passWord, passWordConfirm)) {
            showToast(R.string.hint_pwd_unmatch);
            return false;
        }

        // Only the first entry is checked against the rule, since at this point the two are equal.
        if (!Common.checkLoginPassword(passWord)) {
            showToast(getString(R.string.hint_login_passwd_rule));
            return false;
        }
        return true;
    }

    //重置登陆密码，个人
    private void resetLoginPwd() {
        AbsNetCallToastListener<UserLoginPwdResetAction.Response> netCallListener = new AbsNetCallToastListener<UserLoginPwdResetAction.Response>() {

            @Override
            public void onSuccess(Context context, UserLoginPwdResetAction.Response response) {
                showToast(getString(R.string.login_reset_passwd_succeed));
                cleanPasswordAndGesture();
                finish();
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg, UserLoginPwdResetAction.Response response) {
                super.onError(context, errorCode, errorMsg, response);
                // A failed reset clears the code so the user has to enter a fresh one. onTimeout
                // isn't overridden, so a timeout leaves the code in place.
                edtVerifyCode.setText("");
            }

            @Override
            public void onNetError(Context context, String errorCode, String errorMsg, int statusCode) {
                super.onNetError(context, errorCode, errorMsg, statusCode);
                edtVerifyCode.setText("");
            }
        };

        // Only the encrypted form of the new password leaves the device.
        String passwdEncrypt = UmsNetRequestUtilsQmf.encryptDongyingPassword(passWord);

        ServerAPI.resetLoginPwd(phoneNo, verifyCode, passwdEncrypt, this, true, netCallListener);
    }

    //法人忘记登陆密码
    private void resetRegalLoginPwd() {
        AbsNetCallToastListener<UserLegalLoginPwdResetAction.Response> netCallListener = new AbsNetCallToastListener<UserLegalLoginPwdResetAction.Response>() {

            @Override
            public void onSuccess(Context context, UserLegalLoginPwdResetAction.Response response) {
                showToast(getString(R.string.login_reset_passwd_succeed));
                cleanPasswordAndGesture();
                finish();
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg, UserLegalLoginPwdResetAction.Response response) {
                super.onError(context, errorCode, errorMsg, response);
                edtVerifyCode.setText("");
            }

            @Override
            public void onNetError(Context context, String errorCode, String errorMsg, int statusCode) {
                super.onNetError(context, errorCode, errorMsg, statusCode);
                edtVerifyCode.setText("");
            }
        };

        String passwdEncrypt = UmsNetRequestUtilsQmf.encryptDongyingPassword(passWord);

        // The credit code is read straight from its field as typed, while the phone number comes
        // from checkInput.
        ServerAPI.resetLegalLoginPwd(edtCreditCode.getText().toString(), phoneNo, verifyCode, passwdEncrypt, this, true, netCallListener);
    }

    //获取短信验证码
    private void getSMSVerifyCode() {
        // Same busy, countdown and reset cycle as the device-certification screen: each failure
        // path calls stopWaitingOrRequest.
        btnGetVerifyCode.startRequest();

        AbsNetCallToastListener<UserSMSVerifyAction.Response> listener = new AbsNetCallToastListener<UserSMSVerifyAction.Response>() {
            @Override
            public void onSuccess(Context context, UserSMSVerifyAction.Response response) {
                btnGetVerifyCode.startWaiting();
                showToast(getString(R.string.hint_verify_sms_send_succeed));
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg, UserSMSVerifyAction.Response response) {
                super.onError(context, errorCode, errorMsg, response);
                btnGetVerifyCode.stopWaitingOrRequest();
            }

            @Override
            public void onNetError(Context context, String errorCode, String errorMsg, int statusCode) {
                super.onNetError(context, errorCode, errorMsg, statusCode);
                btnGetVerifyCode.stopWaitingOrRequest();
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                btnGetVerifyCode.stopWaitingOrRequest();
            }
        };

        // The number is read from the field at request time, after the uniqueness check has
        // accepted it.
        ServerAPI.getUserSMSCode(edtPhoneNumber.getInputNumString(), this, true, listener);

    }

    //清除保存的登录密码令牌
    private void cleanPasswordAndGesture() {
        // Writes an empty string under the personal token key; the legal-person token key isn't
        // touched, whichever role reset its password.
        SpUtils.saveString(ForgetPasswordActivity.this, "data_key_user_login_password_token", "");
    }

    /**
     * Both clicks are gated. Complete runs checkInput first, and the get-code button first runs a
     * server check before any SMS is requested.
     */
    @OnClick({R.id.btn_complete, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                if (!checkInput()) return;
                if (curRole == 0) {//是个人的
                    resetLoginPwd();
                } else {
                    resetRegalLoginPwd();
                }
                break;
            case R.id.btn_getVerifyCode:
                //验证手机号的唯一性
                if (curRole == 0) {
                    userNameUniqueCheck();
                } else {
                    userLegalNameUniqueCheck();
                }
                break;
        }
    }

    //检测用户名唯一性
    private void userNameUniqueCheck() {
        AbsNetCallToastListener<UserNameUniqueCheckAction.Response> listener = new AbsNetCallToastListener<UserNameUniqueCheckAction.Response>() {

            @Override
            public void onSuccess(Context context, UserNameUniqueCheckAction.Response response) {
                // Only a data value exactly equal to "0" leads on to the SMS request. Any other
                // value, null included, clears the number, refocuses the field and shows a toast.
                if (TextUtils.equals(response.getDataObj(), "0")) {
                    getSMSVerifyCode();
                } else {
                    edtPhoneNumber.requestFocus();
                    edtPhoneNumber.setText("");
                    showToast(R.string.phone_name_no_register);
                }
            }
        };

        ServerAPI.userNameUniqueCheck(edtPhoneNumber.getInputNumString(), this, true, listener);
    }

    //法人检测用户名唯一性
    private void userLegalNameUniqueCheck() {
        AbsNetCallToastListener<UserLegalNameUniqueCheckAction.Response> listener = new AbsNetCallToastListener<UserLegalNameUniqueCheckAction.Response>() {

            @Override
            public void onSuccess(Context context, UserLegalNameUniqueCheckAction.Response response) {
                // Same "0" rule as the personal check, but the number goes to the legal-person
                // check call.
                if (TextUtils.equals(response.getDataObj(), "0")) {
                    getSMSVerifyCode();
                } else {
                    edtPhoneNumber.requestFocus();
                    edtPhoneNumber.setText("");
                    showToast(R.string.phone_name_no_register);
                }
            }
        };

        ServerAPI.userLegalNameUniqueCheck(edtPhoneNumber.getInputNumString(), this, true, listener);
    }
}
