/*
 * Lets a signed-in user move the account to a new phone number in two steps. Tapping the code
 * button first asks the server whether the entered number may be used. The stored login role picks
 * either the personal check or the legal-person check. Only when that check does not return "0" is
 * the button marked as requesting and getVerifyCode called to send an SMS code. Tapping complete
 * submits the number and the code. On success, the in-memory user profile and the preferences that
 * were keyed by the old number are rewritten under the new number, and then the screen closes.
 */
package com.chinaums.dysmk.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalNameUniqueCheckAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserNameUniqueCheckAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.net.okgoframe.callback.INetCallListener;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

/**
 * Supplies its own title through TitleBarLauncher and handles both buttons in one shared onClick.
 */
public class ChangePhoneActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, View.OnClickListener {

    private NoDoubleClickButton btn_complete;

    /**
     * Moves between requesting, waiting and idle states, driven by onClick and by the callbacks in
     * getVerifyCode.
     */
    private SendSmsCodeButton btn_getVerifyCode;

    /**
     * Its text may hold spaces, so each read either strips them or uses getInputNumString.
     */
    private PhoneClearEditText edt_phoneNumber;

    private ClearEditText edt_verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this activity as the launcher is what lets initTitleBar set the title. The views
        // are looked up only after the layout has been set.
        setContentLayout(R.layout.activity_change_phone, this);

        btn_getVerifyCode = (SendSmsCodeButton) findViewById(R.id.btn_getVerifyCode);
        btn_complete = (NoDoubleClickButton) findViewById(R.id.btn_complete);
        edt_phoneNumber = (PhoneClearEditText) findViewById(R.id.edt_phoneNumber);
        edt_verifyCode = (ClearEditText) findViewById(R.id.edt_verifyCode);

        btn_getVerifyCode.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getVerifyCode: {
                // A stored role of 0 takes the personal-user check, and any other value takes the
                // legal-person check. Both branches react to the answer in the same way.
                if (SpUtils.getInt(this, "data_key_user_login_role") == 0) {
                    // 个人用户

                    AbsNetCallToastListener<UserNameUniqueCheckAction.Response> listener = new AbsNetCallToastListener<UserNameUniqueCheckAction.Response>() {
                        @Override
                        public void onSuccess(Context mContext, UserNameUniqueCheckAction.Response response) {
                            // A data value of exactly "0" stops the flow with the
                            // phone_name_register toast. Any other value, including null, goes on
                            // to send the code.
                            if (TextUtils.equals("0", response.getDataObj())) {
                                ChangePhoneActivity.this.showToast(R.string.phone_name_register);

                            } else {

                                // startRequest runs before the SMS call, so the button is already
                                // busy. The callbacks in getVerifyCode then either start the
                                // waiting state or reset the button.
                                btn_getVerifyCode.startRequest();
                                getVerifyCode();
                            }
                        }

                        @Override
                        public void onError(Context mContext, String errCode, String errMsg, UserNameUniqueCheckAction.Response response) {
                            // These overrides only defer to the base listener, which shows the
                            // toast.
                            super.onError(mContext, errCode, errMsg, response);
                        }

                        @Override
                        public void onNetError(Context mContext, String phoneCode, String state, int statusCode) {
                            super.onNetError(mContext, phoneCode, state, statusCode);
                        }
                    };

                    // Spaces are stripped, so a field showing "123 4567 8901" is checked as
                    // "12345678901".
                    String phoneNumber = edt_phoneNumber.getText().toString().replace(" ", "");
                    ServerAPI.userNameUniqueCheck(phoneNumber, ChangePhoneActivity.this, true, listener);
                } else {
                    // 法人用户

                    AbsNetCallToastListener<UserLegalNameUniqueCheckAction.Response> listener = new AbsNetCallToastListener<UserLegalNameUniqueCheckAction.Response>() {
                        @Override
                        public void onSuccess(Context mContext, UserLegalNameUniqueCheckAction.Response response) {
                            if (TextUtils.equals("0", response.getDataObj())) {
                                ChangePhoneActivity.this.showToast(R.string.phone_name_register);

                            } else {

                                btn_getVerifyCode.startRequest();
                                getVerifyCode();
                            }
                        }
                    };

                    // This branch reads the number through getInputNumString instead of stripping
                    // spaces itself.
                    String phoneNumber = edt_phoneNumber.getInputNumString();
                    ServerAPI.userLegalNameUniqueCheck(phoneNumber, ChangePhoneActivity.this, true, listener);
                }
            }
            break;
            case R.id.btn_complete: {
                //修改手机号
                final String submittedPhone = edt_phoneNumber.getText().toString().replace(" ", "");
                ServerAPI.modifyPhoneNo(this, submittedPhone,
                        edt_verifyCode.getText().toString().trim(), true, new INetCallListener() {
                            @Override
                            public void onSuccess(Context context, BaseResponse response) {
                                // The message from the server is shown as the success toast.
                                ToastUtils.show(context, response.getErrorMsg());

                                // The new number is the one captured when the request was submitted.
                                UserInfoManager.getInstance().getDyUserInfo().setPhone(submittedPhone);

                                String newPhone = submittedPhone;
                                // The old number comes from the login preference. The token saved
                                // under that number as its key is copied to a key equal to the new
                                // number, so lookups by the new number find the same token.
                                String phoneNum = SpUtils.getString(ChangePhoneActivity.this, "data_key_user_login_phone_number", "");
                                String token = SpUtils.getString(ChangePhoneActivity.this, phoneNum);
                                SpUtils.saveString(ChangePhoneActivity.this, newPhone, token);
                                // Gesture login state is copied from the old number to the new one.
                                SpUtils.saveInt(ChangePhoneActivity.this, newPhone + "gesture_login_state", SpUtils.getInt(ChangePhoneActivity.this, phoneNum + "gesture_login_state"));
                                // The screen closes only on success. On failure the entered values
                                // stay, so the user can retry.
                                ChangePhoneActivity.this.finish();

                            }

                            @Override
                            public void onError(Context context, String phoneCode, String errorMsg, BaseResponse orig) {
                                // On failure, the server's message is shown and nothing is saved.
                                ToastUtils.show(context, errorMsg);
                            }

                            @Override
                            public void onNetError(Context context, String phoneCode, String state, int statusCode) {
                                ToastUtils.show(context, state);
                            }


                            @Override
                            public void onTimeout(Context context) {
                                ToastUtils.show(context, "超时");
                            }
                        });
            }
            break;
        }
    }

    /**
     * Sends the code to the space-stripped field value as it reads at call time, not to the value
     * that passed the uniqueness check. Success puts the button into its waiting state. Each
     * failure path (error, network or timeout) shows a toast and resets the button so it can be
     * tapped again.
     */
    public void getVerifyCode() {
        //获取验证码
        ServerAPI.getUserSMSCode(edt_phoneNumber.getText().toString().replace(" ", ""), this, true, new INetCallListener() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                btn_getVerifyCode.startWaiting();

                ToastUtils.show(context, "验证码已发送");
            }

            @Override
            public void onError(Context context, String phoneCode, String errorMsg, BaseResponse orig) {
                ToastUtils.show(context, errorMsg);
                btn_getVerifyCode.stopWaitingOrRequest();
            }

            @Override
            public void onNetError(Context context, String phoneCode, String state, int statusCode) {
                ToastUtils.show(context, state);
                btn_getVerifyCode.stopWaitingOrRequest();
            }

            @Override
            public void onTimeout(Context context) {
                ToastUtils.show(context, "超时");
                btn_getVerifyCode.stopWaitingOrRequest();
            }

        });
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        // Sets the title text. It is reached because onCreate passes this activity as the
        // title-bar launcher.
        titleBar.getTv_titleText().setText(R.string.change_phone);
    }
}
