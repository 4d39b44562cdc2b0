/*
 * Drives a registration screen whose inputs are wired with RxBinding. The register button is
 * enabled only while the agreement box is ticked and the phone, SMS code, password and
 * confirmation fields are all non-empty. A phone-number uniqueness check runs when the phone field
 * loses focus or the get-code button is tapped; its success callback sets a flag that the register
 * click requires, and any edit of the phone text clears that flag. On success, registration stores
 * login data and opens gesture creation for a result, after which this activity returns RESULT_OK
 * and finishes.
 */
package com.chinaums.dysmk.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activity.setting.CreateGestureActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.GetVerifyCodeAction;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.usrsys.UserNameUniqueCheckAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserRegistAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class RegisterActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    @BindView(R.id.edt_id_card_name)
    ClearEditText        edtIdCardName;
    @BindView(R.id.edt_id_card_num)
    IdentityCardClearEditText     edtIdCardNumber;
    @BindView(R.id.edt_phoneNumber)
    PhoneClearEditText      edtPhoneNumber;
    @BindView(R.id.edt_verifyCode)
    ClearEditText        edtVerifyCode;
    @BindView(R.id.edt_passwd)
    ClearEditText        edtPassWd;
    @BindView(R.id.edt_invite_code)
    ClearEditText        edtInviteCode;
    @BindView(R.id.btn_getVerifyCode)
    SendSmsCodeButton    btnGetVerifyCode;
    @BindView(R.id.btn_complete)
    NoDoubleClickButton       btnRegister;
    @BindView(R.id.btn_showPassword)
    Button               btnShowPassword;
    @BindView(R.id.edt_passwdConfrim)
    ClearEditText        edtPassWdConfirm;
    @BindView(R.id.tv_agreement)
    TextView             tvAgreement;
    @BindView(R.id.cb_agreement)
    CheckBox             cbAgreement;
    /**
     * Request code for the gesture screen; onActivityResult ignores it and finishes on any result.
     */
    private final int REQUEST_CODE_GESTURE = 101;

    /**
     * Filled as side effects by checkPhone, the phone focus handler and verifyInputData, then read
     * by register and userNameUniqueCheck, so those validators must run before the network calls.
     */
    private String       phoneNo, passWord, verifyCode, realName, certNo;
    /**
     * True once a uniqueness check has reached onSuccess; cleared by every phone text change and
     * by an invalid SMS code.
     */
    private boolean isUserNameUniqueCheckedFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before bindingActionObserver so the bound view fields exist when it
        // subscribes to them.
        setContentLayout(R.layout.activity_registerby_mobile, this);
        bindingActionObserver();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.text_register));
    }

    @SuppressLint("CheckResult")
    private void bindingActionObserver() {
        // Press-and-hold reveal: ACTION_DOWN shows both password fields in plain text, UP or
        // CANCEL masks them again, and other actions such as MOVE leave the current state.
        RxView.touches(btnShowPassword).subscribe(motionEvent -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                edtPassWd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                edtPassWdConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                       || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                edtPassWd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edtPassWdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        // Passing (false, true) means a number that proves unique also gets an SMS code requested,
        // exactly as the get-code button does.
        RxView.focusChanges(edtPhoneNumber).subscribe(hasFocus -> {
            /**
             * 如果焦点变化且没有校验过
             */
            if (!hasFocus && !isUserNameUniqueCheckedFlag) {
                phoneNo = TextUtils.isEmpty(edtPhoneNumber.getText()) ? "" : edtPhoneNumber.getInputNumString();
                if (!TextUtils.isEmpty(phoneNo) && Common.isPhoneNum(phoneNo)) {
                    userNameUniqueCheck(false, true);
                }
            }
        });

        InitialValueObservable<Boolean> agreeObservable = RxCompoundButton.checkedChanges(cbAgreement);
        Observable<CharSequence> phoneObservable = RxTextView.textChanges(edtPhoneNumber);
        Observable<CharSequence> verifyObservable = RxTextView.textChanges(edtVerifyCode);
        Observable<CharSequence> passwordObservable = RxTextView.textChanges(edtPassWd);
        Observable<CharSequence> passwordConfirmObservable = RxTextView.textChanges(edtPassWdConfirm);
        // RxBinding's text and checked observables emit the current value on subscribe, so
        // combineLatest sets the button state at once. For example, with the box ticked and all
        // four fields filled it emits true; clearing the confirmation emits false. The name, ID
        // number and invite code are not part of this and are only checked on click.
        Observable.combineLatest(agreeObservable, phoneObservable, verifyObservable, passwordObservable, passwordConfirmObservable,
                                 (cbAgree, phoneVerifyCode, smsVerifyCode, password, passwordConfirm) -> !TextUtils.isEmpty
                                     (phoneVerifyCode) && !TextUtils.isEmpty(smsVerifyCode) && !TextUtils.isEmpty
                                     (password) && !TextUtils.isEmpty(passwordConfirm) && cbAgree).subscribe(b -> btnRegister.setEnabled(b));

        // Runs on every phone text change, including the initial emission and the setText("")
        // calls in the check callbacks, so a changed number must be checked again before
        // registering.
        phoneObservable.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                isUserNameUniqueCheckedFlag = false;
            }
        });
        // The invite code is sent for checking only when it is exactly 6 characters long. The
        // success callback takes no action, and the result does not affect the register flag or
        // request.
        RxTextView.textChanges(edtInviteCode).subscribe(charSequence -> {
            if (!TextUtils.isEmpty(charSequence) && charSequence.length() == 6) {
                ServerAPI.checkInviteCode(charSequence.toString(), this, true, new AbsNetCallToastListener<BaseResponse>() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {

                    }
                });
            }
        });
        // A malformed number only shows a toast; a valid one is checked for uniqueness, and an SMS
        // code is requested only if that check finds it unused.
        RxViewUtils.click(btnGetVerifyCode, o -> {
            if (checkPhone()) {
                userNameUniqueCheck(false, true);
            }
        });
        // verifyInputData is evaluated first, so its toasts appear even when the flag is false. If
        // the input is valid but no uniqueness check has succeeded, the click does nothing.
        RxViewUtils.click(btnRegister, o -> {
            if (verifyInputData() && isUserNameUniqueCheckedFlag) {
                register();
            }
        });
        RxViewUtils.click(tvAgreement, o -> openDongyingProtocolActivity());

    }

    private void openDongyingProtocolActivity() {
        Intent intent = new Intent(this, HelpWebActivity.class);
        // The help page is chosen by the helpCode extra passed to HelpWebActivity.
        intent.putExtra("helpCode", 125);
        startActivity(intent);
    }

    /**
     * Empty fields become "" so the Common checks get non-null strings. The checks run in order:
     * ID length, name, SMS code, password rule, then confirmation, and the first failure shows a
     * toast and returns false.
     */
    private boolean verifyInputData() {
        passWord = TextUtils.isEmpty(edtPassWd.getText()) ? "" : edtPassWd.getText().toString();
        verifyCode = TextUtils.isEmpty(edtVerifyCode.getText()) ? "" : edtVerifyCode.getText().toString();
        realName = TextUtils.isEmpty(edtIdCardName.getText()) ? "" : edtIdCardName.getText().toString();
        certNo = TextUtils.isEmpty(edtIdCardNumber.getInputNumString()) ? "" : edtIdCardNumber.getInputNumString();
        if (!Common.isIdCardNumLength(certNo)) {
            showToast(getString(R.string.hint_id_card_num_format_error));
            return false;
        }
        if (!Common.isChineseName(realName)) {
            showToast(getString(R.string.hint_name_format_error));
            return false;
        }
        if (!Common.isSmsCode(verifyCode)) {
            showToast(getString(R.string.register_tip_verify_code));
            // An invalid SMS code also clears the uniqueness flag, so the user must check again,
            // which requests a new code, before register can proceed.
            isUserNameUniqueCheckedFlag = false;
            return false;
        }
        if (!Common.checkLoginPassword(passWord)) {
            showToast(getString(R.string.hint_login_passwd_rule));
            return false;
        }
        // Compares the raw field texts, so the confirmation must match the password character for
        // character.
        if (!TextUtils.equals(edtPassWd.getText(), edtPassWdConfirm.getText())) {
            showToast(getString(R.string.hint_pwd_unmatch));
            return false;
        }
        return true;
    }

    private boolean checkPhone() {
        // Stores phoneNo as a side effect; userNameUniqueCheck sends this value.
        phoneNo = TextUtils.isEmpty(edtPhoneNumber.getText()) ? "" : edtPhoneNumber.getInputNumString();
        if (!Common.isPhoneNum(phoneNo)) {
            showToast(getString(R.string.register_tip_phone));
            return false;
        }
        return true;
    }

    /**
     * Colors from index 2 to the end, or an empty range when the text has two characters or fewer.
     * "abcd" gets blue on "cd", while "ab" gets a span from 2 to 2 that colors nothing.
     */
    private SpannableString createColorSpan(CharSequence string) {
        SpannableString spannableString = new SpannableString(string);
        int blueColor = getResources().getColor(R.color.theme_blue);
        spannableString.setSpan(new ForegroundColorSpan(blueColor), spannableString.length() <= 2 ? spannableString.length() : 2,
                                spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The phone number serves as both user name and phone number, and the password is sent
     * encrypted. The other fields come from the members set by the validators.
     */
    private void register() {
        UserRegistAction.Request request = new UserRegistAction.Request();
        request.setUserName(phoneNo);
        request.setUserPwd(UmsNetRequestUtilsQmf.encryptDongyingPassword(passWord));
        request.setPhoneNo(phoneNo);
        request.setCertNo(certNo);
        request.setCertType("01");
        request.setRealName(realName);
        request.setVerifyCode(verifyCode);
        // The invite code is trimmed and added only when non-empty, so a blank field sends no
        // invite code.
        String inviteCode = edtInviteCode.getText().toString().trim();
        if(!TextUtils.isEmpty(inviteCode)){
            request.setInviteCode(inviteCode);
        }
        ServerAPI.register(RegisterActivity.this, request, true, new AbsNetCallToastListener<UserRegistAction.Response>() {
            @Override
            public void onSuccess(Context context, UserRegistAction.Response response) {
                // Stores the returned user info, marks the session logged in and saves the phone,
                // the encrypted password token and role 0. It then opens gesture creation, whose
                // result finishes this activity in onActivityResult.
                showToast(getString(R.string.register_tip_succeed));
                UserInfoManager.getInstance().setInfo(response.getDataObj());
                LoginStatusChangeManager.setLogin();
                SpUtils.saveString(RegisterActivity.this, "data_key_user_login_phone_number", phoneNo);
                SpUtils.saveString(RegisterActivity.this, "data_key_user_login_password_token",
                                   UmsNetRequestUtilsQmf.encryptDongyingPassword(passWord));
                SpUtils.saveInt(RegisterActivity.this, "data_key_user_login_role", 0);
                startActivityForResult(new Intent(RegisterActivity.this, CreateGestureActivity.class), REQUEST_CODE_GESTURE);

            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg, UserRegistAction.Response response) {
                // Error code "7718" shows the success toast, saves role 0, goes to login via
                // jumpLogin(1) and finishes. Any other code falls through to the listener's
                // default error handling.
                if (TextUtils.equals("7718", errorCode)) {
                    showToast(RegisterActivity.this.getString(R.string.register_tip_succeed));
                    SpUtils.saveInt(RegisterActivity.this, "data_key_user_login_role", 0);
                    jumpLogin(1);
                    finish();
                } else {
                    super.onError(context, errorCode, errorMsg, response);
                }
            }
        });
    }

    /**
     * isRegister and isSmsCode choose the follow-up when the number is not taken: register first,
     * otherwise request an SMS code. The only callers in this class pass (false, true).
     */
    private void userNameUniqueCheck(boolean isRegister, boolean isSmsCode) {

        AbsNetCallToastListener<UserNameUniqueCheckAction.Response> callListener = new AbsNetCallToastListener<UserNameUniqueCheckAction
            .Response>() {
            @Override
            public void onSuccess(Context context, UserNameUniqueCheckAction.Response response) {
                // A data object of "0" takes the taken-number branch: the phone field is refocused
                // and cleared and a toast is shown, with no follow-up call.
                if (TextUtils.equals(response.getDataObj(), "0")) {
                    edtPhoneNumber.requestFocus();
                    edtPhoneNumber.setText("");
                    showToast(R.string.phone_name_register);
                } else {
                    if (isRegister) {
                        register();
                    } else if (isSmsCode) {
                        GetVerifyCodeAction.getSMSVerifyCode(RegisterActivity.this, btnGetVerifyCode, phoneNo);
                    }
                }
                isUserNameUniqueCheckedFlag = true;
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg, UserNameUniqueCheckAction.Response response) {
                super.onError(context, errorCode, errorMsg, response);
                // The server error path reads the code from the response object, while the network
                // path below uses its errorCode argument. In either case "9999" clears and
                // refocuses the phone field.
                if ("9999".equals(response.getErrorCode())) {
                    edtPhoneNumber.requestFocus();
                    edtPhoneNumber.setText("");
                }
            }

            @Override
            public void onNetError(Context context, String errorCode, String errorMessage, int httpCode) {
                super.onNetError(context, errorCode, errorMessage, httpCode);
                if ("9999".equals(errorCode)) {
                    edtPhoneNumber.requestFocus();
                    edtPhoneNumber.setText("");
                }
            }
        };
        // phoneNo must already hold the digits from checkPhone or the focus handler.
        ServerAPI.userNameUniqueCheck(phoneNo, this, true, callListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the gesture screen, whatever its request or result code, makes this
        // activity report RESULT_OK and close.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
