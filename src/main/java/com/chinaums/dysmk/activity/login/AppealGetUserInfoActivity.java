/*
 * Collects a real name, ID card number, old and new phone numbers and an SMS code for an account
 * appeal, checks them locally, then asks the server to validate them before moving on. Tapping the
 * code button validates only the new number, runs a uniqueness check chosen by the "curRole"
 * extra, and requests an SMS code if that check passes. Tapping complete copies all five inputs
 * into fields, validates their formats, then calls checkAppealParam. On success the incoming
 * extras and the inputs go to AppealGetIdentityIdActivity, and a RESULT_OK coming back from it
 * closes this screen.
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
import com.chinaums.dysmk.activity.secondpay.util.IdcardUtils;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.usrsys.CheckAppealParamAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalNameUniqueCheckAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserNameUniqueCheckAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserSMSVerifyAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

/**
 * 描述：账号申诉页
 */
public class AppealGetUserInfoActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    /**
     * Set by AppealGetUserInfoActivity_ViewBinding, which throws if the layout lacks the id; its
     * unbind sets all seven bound fields back to null.
     */
    @BindView(R.id.edt_id_card_name)
    public ClearEditText edtIdCardName;
    @BindView(R.id.edt_identity_id)
    public IdentityCardClearEditText edtIdCardId;
    @BindView(R.id.edt_old_phoneNumber)
    public PhoneClearEditText edtOldPhoneNumber;
    @BindView(R.id.edt_newPhoneNumber)
    public PhoneClearEditText edtNewPhoneNumber;
    @BindView(R.id.edt_verifyCode)
    public ClearEditText edtVerifyCode;
    @BindView(R.id.btn_complete)
    public NoDoubleClickButton btn_complete;
    @BindView(R.id.btn_getVerifyCode)
    public SendSmsCodeButton btnGetVerifyCode;

    /**
     * These hold the inputs as stored by verifyInputData, and checkPhone also refreshes
     * newPhoneNo. The network callbacks read these fields when they fire, so they see whatever the
     * last check stored, not the live text in the views.
     */
    private String realName;
    private String certNo;
    private String oldPhoneNo;
    private String newPhoneNo;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_appeal_input_userinfo, this);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText("账号申诉");
    }

    @OnClick({R.id.btn_complete, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getVerifyCode:
                if (checkPhone()) {
                    // "curRole" defaults to 0 when absent. A value of 0 runs the user-name check
                    // and 1 runs the legal-name check. Any other value sends no request, so no SMS
                    // code is requested.
                    if (getIntent().getIntExtra("curRole",0) == 0) {
                        userNameUniqueCheck(false, true);
                    } else if (getIntent().getIntExtra("curRole",0) == 1) {
                        userLegalNameUniqueCheck(false, true);
                    }
                }
                break;
            case R.id.btn_complete:
                // The server check runs only after every local format check passes, and it sends
                // the values verifyInputData has just stored.
                if (verifyInputData()) {
                    checkAppealParam();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验数据格式
     *
     * @return
     */
    private boolean verifyInputData() {
        // Each empty input becomes "" rather than null, so the format checks below always receive
        // a string. The ID and phone fields use getInputNumString instead of the raw text.
        realName = TextUtils.isEmpty(edtIdCardName.getText()) ? "" : edtIdCardName.getText().toString();
        certNo = TextUtils.isEmpty(edtIdCardId.getInputNumString()) ? "" : edtIdCardId.getInputNumString();
        oldPhoneNo = TextUtils.isEmpty(edtOldPhoneNumber.getInputNumString()) ? "" : edtOldPhoneNumber.getInputNumString();
        newPhoneNo = TextUtils.isEmpty(edtNewPhoneNumber.getInputNumString()) ? "" : edtNewPhoneNumber.getInputNumString();
        verifyCode = TextUtils.isEmpty(edtVerifyCode.getText()) ? "" : edtVerifyCode.getText().toString();
        // The checks run in a fixed order: name, ID card, new phone, then SMS code. The first
        // failure shows its own toast and returns false, so only one message appears per tap.
        if (!Common.isChineseName(realName)) {
            showToast(getString(R.string.hint_name_format_error));
            return false;
        }
        if (!IdcardUtils.validateCard(certNo)) {
            showToast(getString(R.string.hint_id_card_num_format_error));
            return false;
        }
        if (!Common.isPhoneNum(newPhoneNo)) {
            showToast(getString(R.string.register_tip_phone));
            return false;
        }
        if (!Common.isSmsCode(verifyCode)) {
            showToast(getString(R.string.register_tip_verify_code));
            return false;
        }
        return true;
    }

    /**
     * 是否手机号满足要求
     *
     * @return
     */
    private boolean checkPhone() {
        // Emptiness is tested on the raw text, but the stored value comes from getInputNumString.
        // Only newPhoneNo is refreshed here; the other four fields keep whatever they held before.
        newPhoneNo = TextUtils.isEmpty(edtNewPhoneNumber.getText()) ? "" : edtNewPhoneNumber.getInputNumString();
        if (!Common.isPhoneNum(newPhoneNo)) {
            showToast(getString(R.string.register_tip_phone));
            return false;
        }
        return true;
    }

    /**
     * 手机号重复性判断
     *
     * @param isEnableLoading
     * @param isSmsCode
     */
    private void userNameUniqueCheck(boolean isEnableLoading, boolean isSmsCode) {
        // When dataObj is "0", the new-number field is cleared and refocused, a toast is shown,
        // and nothing else happens. Any other result lets isSmsCode choose between sending an SMS
        // code and opening AppealGetIdentityIdActivity with the stored fields.
        AbsNetCallToastListener<UserNameUniqueCheckAction.Response> listener = new AbsNetCallToastListener<UserNameUniqueCheckAction.Response>() {
            @Override
            public void onSuccess(Context context, UserNameUniqueCheckAction.Response resObj) {
                if (TextUtils.equals(resObj.getDataObj(), "0")) {
                    edtNewPhoneNumber.requestFocus();
                    edtNewPhoneNumber.setText("");
                    showToast(R.string.phone_name_register);
                    return;
                }
                if (isSmsCode) {
                    getSMSVerifyCode();
                } else {
                    Intent intent = new Intent(AppealGetUserInfoActivity.this, AppealGetIdentityIdActivity.class);
                    // Copies every extra of the incoming intent, including curRole, before adding
                    // the five inputs. onActivityResult ignores request code 1000 and reacts only
                    // to the result code.
                    intent.putExtras(getIntent());
                    intent.putExtra("realName", realName);
                    intent.putExtra("certNo", certNo);
                    intent.putExtra("oldPhoneNo", oldPhoneNo);
                    intent.putExtra("newPhoneNo", newPhoneNo);
                    intent.putExtra("verifyCode", verifyCode);
                    startActivityForResult(intent, 1000);
                }
            }

            @Override
            public void onError(Context context, String code, String msg, UserNameUniqueCheckAction.Response rawResObj) {
                super.onError(context, code, msg, rawResObj);
                // After the base class handles the error, an error code of "9999" also clears and
                // refocuses the new-number field so the user enters it again.
                if ("9999".equals(rawResObj.getErrorCode())) {
                    edtNewPhoneNumber.requestFocus();
                    edtNewPhoneNumber.setText("");
                }
            }

            @Override
            public void onNetError(Context context, String code, String msg, int transCode) {
                super.onNetError(context, code, msg, transCode);
                // Here the "9999" test uses the code argument, because a network error carries no
                // response object.
                if ("9999".equals(code)) {
                    edtNewPhoneNumber.requestFocus();
                    edtNewPhoneNumber.setText("");
                }
            }
        };
        // Sends the newPhoneNo that checkPhone has just set.
        ServerAPI.userNameUniqueCheck(newPhoneNo, AppealGetUserInfoActivity.this, true, listener);
    }

    /**
     * 手机号重复性判断
     *
     * @param isEnableLoading
     * @param isSmsCode
     */
    private void userLegalNameUniqueCheck(boolean isEnableLoading, boolean isSmsCode) {
        // Follows the same flow as userNameUniqueCheck but uses the legal-name check; it is
        // reached when curRole is 1.
        AbsNetCallToastListener<UserLegalNameUniqueCheckAction.Response> listener = new AbsNetCallToastListener<UserLegalNameUniqueCheckAction.Response>() {
            @Override
            public void onSuccess(Context context, UserLegalNameUniqueCheckAction.Response resObj) {
                if (TextUtils.equals(resObj.getDataObj(), "0")) {
                    edtNewPhoneNumber.requestFocus();
                    edtNewPhoneNumber.setText("");
                    showToast(R.string.phone_name_register);
                    return;
                }
                if (isSmsCode) {
                    getSMSVerifyCode();
                } else {
                    Intent intent = new Intent(AppealGetUserInfoActivity.this, AppealGetIdentityIdActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("realName", realName);
                    intent.putExtra("certNo", certNo);
                    intent.putExtra("oldPhoneNo", oldPhoneNo);
                    intent.putExtra("newPhoneNo", newPhoneNo);
                    intent.putExtra("verifyCode", verifyCode);
                    startActivityForResult(intent, 1000);
                }
            }

            @Override
            public void onError(Context context, String code, String msg, UserLegalNameUniqueCheckAction.Response rawResObj) {
                super.onError(context, code, msg, rawResObj);
                if ("9999".equals(rawResObj.getErrorCode())) {
                    edtNewPhoneNumber.requestFocus();
                    edtNewPhoneNumber.setText("");
                }
            }

            @Override
            public void onNetError(Context context, String code, String msg, int transCode) {
                super.onNetError(context, code, msg, transCode);
                if ("9999".equals(code)) {
                    edtNewPhoneNumber.requestFocus();
                    edtNewPhoneNumber.setText("");
                }
            }
        };
        ServerAPI.userLegalNameUniqueCheck(newPhoneNo, AppealGetUserInfoActivity.this, true, listener);
    }

    /**
     * 发送短信验证码
     */
    private void getSMSVerifyCode() {
        // The button enters its request state before the call is made. Success moves it to its
        // waiting state, while an error, a network error or a timeout each call
        // stopWaitingOrRequest so the button can be tapped again.
        btnGetVerifyCode.startRequest();
        AbsNetCallToastListener<UserSMSVerifyAction.Response> listener = new AbsNetCallToastListener<UserSMSVerifyAction.Response>() {
            @Override
            public void onSuccess(Context context, UserSMSVerifyAction.Response resObj) {
                btnGetVerifyCode.startWaiting();
                showToast(getString(R.string.hint_verify_sms_send_succeed));
            }

            @Override
            public void onError(Context context, String code, String msg, UserSMSVerifyAction.Response rawResObj) {
                super.onError(context, code, msg, rawResObj);
                btnGetVerifyCode.stopWaitingOrRequest();
            }

            @Override
            public void onNetError(Context context, String code, String msg, int transCode) {
                super.onNetError(context, code, msg, transCode);
                btnGetVerifyCode.stopWaitingOrRequest();
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                btnGetVerifyCode.stopWaitingOrRequest();
            }
        };
        ServerAPI.getUserSMSCode(newPhoneNo, AppealGetUserInfoActivity.this, true, listener);
    }

    /**
     * 校验申诉参数
     */
    private void checkAppealParam() {
        // Success opens AppealGetIdentityIdActivity with the incoming extras and the five stored
        // inputs. Each failure callback only runs the base class's handling, so the user stays on
        // this screen.
        AbsNetCallToastListener<CheckAppealParamAction.Response> listener = new AbsNetCallToastListener<CheckAppealParamAction.Response>() {
            @Override
            public void onSuccess(Context context, CheckAppealParamAction.Response resObj) {
                Intent intent = new Intent(AppealGetUserInfoActivity.this, AppealGetIdentityIdActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("realName", realName);
                intent.putExtra("certNo", certNo);
                intent.putExtra("oldPhoneNo", oldPhoneNo);
                intent.putExtra("newPhoneNo", newPhoneNo);
                intent.putExtra("verifyCode", verifyCode);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onError(Context context, String code, String msg, CheckAppealParamAction.Response rawResObj) {
                super.onError(context, code, msg, rawResObj);

            }

            @Override
            public void onNetError(Context context, String code, String msg, int transCode) {
                super.onNetError(context, code, msg, transCode);

            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);

            }
        };
        // curRole 0 sends "1" and curRole 1 sends "0" as the type argument. Any other role sends
        // no request, so this listener never fires.
        if (getIntent().getIntExtra("curRole",0) == 0) {
            ServerAPI.checkAppealParam(AppealGetUserInfoActivity.this, true,
                    certNo, realName, oldPhoneNo, newPhoneNo, "1", verifyCode, listener);
        } else if (getIntent().getIntExtra("curRole",0) == 1) {
            ServerAPI.checkAppealParam(AppealGetUserInfoActivity.this, true,
                    certNo, realName, oldPhoneNo, newPhoneNo, "0", verifyCode, listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, finishes this screen, so going back after the
        // next step succeeds skips it.
        if(resultCode == RESULT_OK){
            finish();
        }
    }
}
