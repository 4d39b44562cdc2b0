/*
 * Screen for changing the phone number tied to a bank card. The card number and card type arrive
 * as intent extras; the user requests an SMS code for the new number, then submits the number and
 * code. Two text watchers enable the next button only when the phone field holds 11 characters and
 * the code field holds 7, and the code watcher also reformats the code into groups of three.
 * NetManager callbacks drive the countdown button: it is reset with -1 on failure or timeout and
 * started with 60 on success. A successful change ends the page with RESULT_OK, and backing out
 * asks for confirmation and broadcasts a cancel result.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.ModifyPhoneNumberdAction;
import com.chinaums.pppay.net.action.VirtualAccountSmsCodeAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TimerButton;

public class ActivityModifyPhoneNumber extends BasicActivity implements View.OnClickListener {

    /**
     * Countdown button for the SMS code. As the calls below use it, resetTime with 60 starts the
     * countdown and resetTime with -1 returns it to the ready state.
     */
    TimerButton countdownButton;    // 读秒
    Button nextButton;

    /**
     * Card number and card type come from the "cardNum" and "dcType" extras, or "" when absent,
     * and are sent unchanged in the change request.
     */
    private String cardNumber;      // 卡号
    private String dcType;          // 卡类型
    /**
     * phoneNumber and verifyCode are re-read from the inputs on each button press; verifyCode
     * holds the code with spaces removed.
     */
    private String phoneNumber;
    private String verifyCode;

    private TextView titleText;
    private ImageView backButton;
    private TextView cardNumberText;
    EditText phoneInput;
    EditText verifyCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_obligate_phone_number);

        cardNumber = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
        dcType = getIntent().hasExtra("dcType") ? getIntent().getStringExtra("dcType") : "";

        titleText = (TextView) findViewById(R.id.uptl_title);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextSize(16);
        titleText.setText(R.string.modify_phone_number);

        backButton = (ImageView) findViewById(R.id.uptl_return);
        backButton.setVisibility(View.VISIBLE);
        cardNumberText = (TextView) findViewById(R.id.ppplugin_input_card_number);
        cardNumberText.setText(cardNumber);

        phoneInput = (EditText) findViewById(R.id.ppplugin_input_phone_number);
        // This watcher refers to verifyCodeInput and nextButton, which are assigned below. That
        // works because it runs only on later text changes.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                String verifyCode = verifyCodeInput.getText().toString().trim();
                // 7 matches a six-digit code plus the space inserted by the grouping in the code
                // watcher, e.g. "123456" shown as "123 456".
                if (phone.length() == 11 && verifyCode.length() == 7) {
                    nextButton.setClickable(true);
                    nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
                } else {
                    nextButton.setClickable(false);
                    nextButton.setBackgroundResource(R.drawable.button_initail);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        verifyCodeInput = (EditText) findViewById(R.id.ppplugin_input_verifycode);
        countdownButton = (TimerButton) findViewById(R.id.ppplugin_get_verifycode_again_btn);
        nextButton = (Button) findViewById(R.id.ppplugin_input_verifycode_btn_next);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // This must come after setOnClickListener, because setting a click listener makes the view
        // clickable again.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_initail);
        countdownButton.setOnClickListener(this);

        //验证码
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            // State shared across the callbacks of one edit: str is the last formatted text,
            // changeStart and changeCount come from onTextChanged, and selectionStart comes from
            // beforeTextChanged.
            String str;
            int changeStart;
            int changeCount;
            int selectionStart;

            @Override
            public void afterTextChanged(Editable s) {
                String verifyCode = s.toString().trim();
                String phone = phoneInput.getText().toString().trim();
                // This is the same rule as in the phone watcher, so the button state is right
                // whichever field changes last.
                if (verifyCode.length() == 7 && phone.length() == 11) {
                    nextButton.setClickable(true);
                    nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
                } else {
                    nextButton.setClickable(false);
                    nextButton.setBackgroundResource(R.drawable.button_initail);
                }
                // 按 3 位一组插入空格
                String text = s.toString();
                // setText below re-enters this watcher with the formatted text; matching str ends
                // that second pass, which would otherwise loop.
                if (str != null && str.equals(text)) {
                    return;
                }
                str = StringUtil.separateString(text, 3, 3, ' ');
                if (!str.equals(text)) {
                    verifyCodeInput.setText(str);
                    // By this point the nested setText pass has set changeStart to 0 and
                    // changeCount to the formatted length, so this compares the old and new
                    // lengths. When the new text is one character longer, as "1234" to "123 4",
                    // the cursor goes to the end; when the lengths are equal, the cursor saved
                    // before the replacement is restored.
                    if (changeStart == 0) {
                        if (s.length() == changeCount - 1) {
                            verifyCodeInput.setSelection(str.length());
                        } else if (s.length() == changeCount) {
                            verifyCodeInput.setSelection(selectionStart);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStart = verifyCodeInput.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
                changeCount = count;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uptl_return) {
            // A dialog with two choices: the first handler does nothing, so the user stays on this
            // page, and the second cancels the payment flow.
            Common.showTwoButtonsDialog(this,
                    getResources().getString(R.string.ppplugin_if_giveup_pay),
                    getResources().getString(R.string.pay_again), getResources()
                            .getString(R.string.give_up_pay),
                    getResources().getColor(R.color.orange_ea5a18),
                    getResources().getColor(R.color.gray_96), Gravity.CENTER, 60, false,
                    new HandleDialogData() {
                        // 继续支付
                        @Override
                        public void handle() {
                        }
                    }, new HandleDialogData() {
                        // 放弃支付
                        @Override
                        public void handle() {
                            String cancelText = getResources().getString(
                                    R.string.param_cancel);
                            Intent intent = new Intent(
                                    WelcomeActivity.RESULT_BROADCAST_ACTION);
                            intent.putExtra("errCode",
                                    "1000");
                            intent.putExtra("errInfo", cancelText);
                            sendBroadcast(intent);
                            WelcomeActivity
                                    .broadcastResult(
                                            "1000",
                                            cancelText);
                            finish();
                        }
                    });
        } else if (id == R.id.ppplugin_get_verifycode_again_btn) {
            phoneNumber = phoneInput.getText().toString().trim();
            // Only the length is checked, so any 11-character entry is accepted here.
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                DialogUtil.showToast(this,
                        getResources().getString(R.string.ppplugin_cardphonenum_error_prompt));
                return;
            }
            // With no network the request is not sent, and a toast explains why.
            if (!Common.isNetworkConnected(this, true)) {
                DialogUtil.showToast(this,
                        getResources().getString(R.string.ppplugin_no_network_prompt));
                return;
            }
            VirtualAccountSmsCodeAction.Request request = new VirtualAccountSmsCodeAction.Request();
            request.msgType = "11000387";
            request.accountMobile = phoneNumber;/* 银行卡绑定的手机号 */
            // The SMS request carries only the message type and the new mobile number; both
            // requests on this page use the slow timeout class.
            NetManager.request(this, request, NetManager.TIMEOUT.SLOW,
                    VirtualAccountSmsCodeAction.Response.class, new AbstractNetCallback() {

                        @Override
                        public void onError(Context context, String errCode, String errInfo,
                                            BaseResponse response) {
                            countdownButton.resetTime(ActivityModifyPhoneNumber.this, -1, verifyCodeInput, null); // 重置验证码为发送状态
                            DialogUtil.showToast(context, errInfo);
                        }

                        @Override
                        public void onSuccess(Context context, BaseResponse response) {
                            VirtualAccountSmsCodeAction.Response result = (VirtualAccountSmsCodeAction.Response) response;
                            // Only errCode "0000" starts the countdown with 60. Any other code
                            // shows errInfo when present and leaves the button as it was.
                            if (result.errCode.equals("0000")) { // 请求成功
                                countdownButton.resetTime(ActivityModifyPhoneNumber.this, 60, verifyCodeInput, null);
                                DialogUtil.showToast(
                                        context,
                                        context.getResources().getString(
                                                R.string.ppplugin_getsmscode_ok_prompt));
                            } else {
                                if (!TextUtils.isEmpty(result.errInfo)) {
                                    DialogUtil.showToast(context, result.errInfo);
                                }
                            }
                        }

                        // A timeout is handled like an error: the button is reset and a connection
                        // timeout toast is shown.
                        @Override
                        public void onTimeout(Context context) {
                            countdownButton.resetTime(ActivityModifyPhoneNumber.this, -1, verifyCodeInput, null); // 重置验证码为发送状态
                            DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
                        }
                    });
        } else if (id == R.id.ppplugin_input_verifycode_btn_next) {
            // Spaces from the grouping are stripped before validation, so "123 456" is sent as
            // "123456".
            verifyCode = verifyCodeInput.getText().toString().trim().replace(" ", "");
            phoneNumber = phoneInput.getText().toString().trim();


            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                DialogUtil.showToast(this,
                        getResources().getString(R.string.ppplugin_cardphonenum_error_prompt));
                return;
            }

            if (TextUtils.isEmpty(verifyCode)) {
                DialogUtil.showToast(this,
                        getResources().getString(R.string.ppplugin_verifycode_empty_prompt));
                return;
            }

            // A false result from the length check against 6 stops the submit here.
            if (!Common.checkSmsCodeLength(this, verifyCode, 6)) {
                return;
            }
            ModifyPhoneNumberdAction.Request request = new ModifyPhoneNumberdAction.Request();
            request.msgType = "71000655";
            // dcType and cardNumber come straight from the launching intent, while the phone and
            // code are the values validated above.
            request.dcType = dcType;
            request.bankCardNo = cardNumber;
            request.cardPhone = phoneNumber;
            request.authCode = verifyCode;
            NetManager.request(this, request, NetManager.TIMEOUT.SLOW,
                    ModifyPhoneNumberdAction.Response.class, new AbstractNetCallback() {

                        @Override
                        public void onError(Context context, String errCode, String errInfo,
                                            BaseResponse response) {
                            DialogUtil.showToast(context, errInfo);
                            countdownButton.resetTime(ActivityModifyPhoneNumber.this, -1, verifyCodeInput, null); // 重置验证码为发送状态
                        }

                        @Override
                        public void onSuccess(Context context, BaseResponse response) {
                            ModifyPhoneNumberdAction.Response result = (ModifyPhoneNumberdAction.Response) response;
                            // On success the page closes with RESULT_OK. Any other errCode resets
                            // the countdown so that a new code can be requested.
                            if (result.errCode.equals("0000")) { // 请求成功
                                countdownButton.resetTime(ActivityModifyPhoneNumber.this, 60, verifyCodeInput, null);
                                Toast.makeText(ActivityModifyPhoneNumber.this, R.string.modify_phone_number_success, Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                countdownButton.resetTime(ActivityModifyPhoneNumber.this, -1, verifyCodeInput, null); // 重置验证码为发送状态
                                if (!TextUtils.isEmpty(result.errInfo)) {
                                    DialogUtil.showToast(context, result.errInfo);
                                }
                            }
                        }

                        @Override
                        public void onTimeout(Context context) {
                            DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
                            countdownButton.resetTime(ActivityModifyPhoneNumber.this, -1, verifyCodeInput, null); // 重置验证码为发送状态
                        }
                    });
        }
    }
}
