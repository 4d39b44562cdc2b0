/*
 * A second login step that confirms the device with an SMS code. It reads the user name, password
 * or password token, mobile and role from the launching intent, shows the number read-only, and
 * requests a code by itself half a second after creation. Login stays disabled until both the
 * number and the code pass validation. On a tap the code, user name and token go to the personal
 * or the legal-person login call. On success it stores the user info, marks the app logged in,
 * saves the name and token under role-specific preference keys and finishes with RESULT_OK.
 */
package com.chinaums.dysmk.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalLoginAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLoginAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserSMSVerifyAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SMSCodeEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class DeviceCertificationActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    @BindView(R.id.edt_phoneNumber)
    PhoneClearEditText edtPhoneNumber;

    @BindView(R.id.edt_verifyCode)
    SMSCodeEditText edtVerifyCode;

    @BindView(R.id.btn_getVerifyCode)
    SendSmsCodeButton btnGetVerifyCode;

    @BindView(R.id.btn_login)
    NoDoubleClickButton btnLogin;

    @BindView(R.id.btn_registByMobile)
    TextView btnRegistByMobile;

    @BindView(R.id.tv_forgetPWD)
    TextView tvForgetPWD;

    private String userName;
    private String passWd;
    /**
     * Starts as the intent's token and may be null; the first login attempt replaces it with the
     * token actually sent, which the success callback then saves.
     */
    private String passWdToken;
    /**
     * Starts as the intent's mobile and is used for the initial display; checkPhone later
     * overwrites it with the field's content, and the SMS request reads it from here.
     */
    private String mobile;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_device_certification_dongying, this);
        initData();
        bindViews();
        // The delayed click goes through the click handler registered in bindViews, so it runs
        // checkPhone and the SMS request exactly as a user tap would; it therefore depends on
        // bindViews having run first.
        new Handler().postDelayed(() -> btnGetVerifyCode.performClick(), 500);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.text_device_certification);
    }

    private void initData() {
        userName = getIntent().getStringExtra("login_usrename");
        passWd = getIntent().getStringExtra("login_passwd");
        passWdToken = getIntent().getStringExtra("login_passwd_token");
        mobile = getIntent().getStringExtra("login_mobile");
    }

    private void bindViews() {
        // Precedence is mobile, then userName, then an empty string: with no mobile extra but a
        // user name present, the user name is shown as the phone number.
        edtPhoneNumber.setText(TextUtils.isEmpty(mobile)?(TextUtils.isEmpty(userName)?"":userName):mobile);
        // The number is locked, so the SMS code and the forgot-password hand-off always use this
        // prefilled value.
        edtPhoneNumber.setClearable(false);
        edtPhoneNumber.setEnabled(false);
        edtPhoneNumber.setFocusable(false);
        // It starts disabled, and combineLatest sets it again as soon as both text streams emit
        // their current text on subscription.
        btnLogin.setEnabled(false);
        Observable<CharSequence> phoneChanges = RxTextView.textChanges(edtPhoneNumber);
        Observable<CharSequence> codeChanges = RxTextView.textChanges(edtVerifyCode);
        // The result is true only when both fields are non-empty and pass Common.isPhoneNum and
        // Common.isSmsCode; an empty or malformed value in either field disables login.
        Observable.combineLatest(phoneChanges, codeChanges, (charSequence, charSequence2) ->
                !(TextUtils.isEmpty(edtPhoneNumber.getInputNumString())
                || TextUtils.isEmpty(edtVerifyCode.getInputNumString())
                || !Common.isPhoneNum(edtPhoneNumber.getInputNumString())
                || !Common.isSmsCode(edtVerifyCode.getInputNumString()))
        )
                .subscribe(aBoolean -> btnLogin.setEnabled(aBoolean));
        phoneChanges.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // The field can't be edited, so in practice this is set from the prefilled text
                // when the subscription emits the current value.
                btnGetVerifyCode.setEnabled(Common.isPhoneNum(edtPhoneNumber.getInputNumString()));
            }
        });

        RxViewUtils.click(btnLogin, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                verifyCode = edtVerifyCode.getInputNumString();
                // The role defaults to 0, meaning personal; a role other than 0 or 1 makes the tap
                // do nothing.
                if (getIntent().getIntExtra("curRole", 0) == 0) {//个人用户
                    login();
                } else if (1 == getIntent().getIntExtra("curRole", 0)) {//法人用户
                    legalLogin();
                }
            }
        });


        RxViewUtils.click(btnRegistByMobile, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {//跳转注册页面
                startActivity(new Intent(DeviceCertificationActivity.this, RegisterActivity.class));
            }
        });


        RxViewUtils.click(tvForgetPWD, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {//跳转忘记密码页面
                Intent intent = new Intent(DeviceCertificationActivity.this, ForgetPasswordActivity.class);
                // Passes the displayed number on so the reset screen can prefill it.
                intent.putExtra("forget_password_mobile", edtPhoneNumber.getInputNumString());
                startActivity(intent);
            }
        });

        RxViewUtils.click(btnGetVerifyCode, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (checkPhone()) {
                    //请求验证码
                    getSMSVerifyCode();
                }
            }
        });

    }

    //登陆
    private void login() {
        // Only onSuccess is overridden; the error, network-error and timeout paths keep
        // AbsNetCallToastListener's behaviour.
        AbsNetCallToastListener<UserLoginAction.Response> netCallListener = new AbsNetCallToastListener<UserLoginAction.Response>() {

            @Override
            public void onSuccess(Context context, UserLoginAction.Response response) {
                // A reply that carries an error flag shows its message and keeps the screen open,
                // so the user can retry with the same token.
                if (!response.hasError()) {
                    showToast(response.getRespDesc());
                    //1.用户账号信息
                    UserInfoManager.getInstance().setInfo(response.getDataObj());

                    //2.状态变更
                    LoginStatusChangeManager.setLogin();

                    //3.保存 用户名，密码令牌
                    SpUtils.saveString(DeviceCertificationActivity.this, "data_key_user_login_phone_number", userName);
                    // This saves the token the request sent, whether it came in the intent or
                    // was encrypted from the plain password.
                    SpUtils.saveString(DeviceCertificationActivity.this, "data_key_user_login_password_token", passWdToken);
                    // RESULT_OK tells the calling screen that login finished here.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    DeviceCertificationActivity.this.showToast(response.getErrorMsg());
                }
            }
        };
        // An existing token is reused, and the plain password is encrypted only when no token came
        // in the intent. Writing it back means a retry doesn't encrypt again and the success
        // callback saves exactly what was sent.
        String pwdToken = UmsStringUtils.hasValue(passWdToken) ? passWdToken : UmsNetRequestUtilsQmf.encryptDongyingPassword(passWd);
        passWdToken = pwdToken;

        ServerAPI.login(userName, pwdToken, verifyCode, this, true, netCallListener);
    }

    /**
     * 法人登陆
     */
    private void legalLogin() {
        AbsNetCallToastListener<UserLegalLoginAction.Response> netCallListener = new AbsNetCallToastListener<UserLegalLoginAction.Response>() {

            @Override
            public void onSuccess(Context context, UserLegalLoginAction.Response response) {
                if (!response.hasError()) {
                    showToast(response.getRespDesc());
                    //1.用户账号信息
                    UserInfoManager.getInstance().setInfo(response.getDataObj());
                    //2.状态变更
                    LoginStatusChangeManager.setLogin();
                    //3.保存 用户名，密码令牌
                    SpUtils.saveString(DeviceCertificationActivity.this, "data_key_user_login_phone_number_legal_man", userName);
                    // Legal-person credentials use their own keys, so they don't overwrite the
                    // personal login saved above.
                    SpUtils.saveString(DeviceCertificationActivity.this, "data_key_user_login_password_token_legal_man", passWdToken);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    DeviceCertificationActivity.this.showToast(response.getErrorMsg());
                }
            }
        };
        // Same token precedence as in login(), so whichever role is used the token saved is the
        // one sent.
        String pwdToken = UmsStringUtils.hasValue(passWdToken) ? passWdToken : UmsNetRequestUtilsQmf.encryptDongyingPassword(passWd);
        passWdToken = pwdToken;
        ServerAPI.legalLogin(userName, pwdToken, verifyCode, this, true, netCallListener);
    }

    //获取手机号，并检查是否合法
    private boolean checkPhone() {
        String phone = edtPhoneNumber.getInputNumString();
        // A side effect: the field mobile is set here and getSMSVerifyCode reads it, so this check
        // must run before each code request.
        mobile = TextUtils.isEmpty(phone) ? "" : phone;
        // It accepts exactly 11 digits with a leading 1, for example "13912345678"; "23912345678"
        // or a 10-digit value fails and shows a toast.
        boolean res = mobile.matches("^1\\d{10}$");
        if (!res) {
            showToast(getString(R.string.register_tip_phone));
        }
        return res;
    }

    /**
     * 请求短信验证码
     */
    private void getSMSVerifyCode() {
        // startRequest puts the button in its busy state. Every failure callback below calls
        // stopWaitingOrRequest so the button can't stay stuck, and success switches it to
        // startWaiting.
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

        // Sends the number captured by checkPhone, not a fresh read of the field.
        ServerAPI.getUserSMSCode(mobile, this, true, listener);
    }
}
