/*
 * Runs the identity check a user must pass before paying, in one of two modes chosen by the shared
 * static lastCouponName. When it is "1", the password comes from an external wallet app through
 * startActivityForResult and a length broadcast, and the SMS step is hidden. In any other case,
 * the password is typed on a security keypad and an SMS code is required. Pressing next fetches a
 * key pair from the server, then sends the verify request built by verifyIdentity. The reply
 * routes to card binding, quick pay, pay-code fetching or trusted-device cleanup. Most routing
 * reads shared static payment state such as defaultCouponKind, defaultPayInfo and isLoading, and
 * writes to it.
 */
package com.chinaums.pppay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.data.MerchantInfoStore;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PayOnlineTokenInfo;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.DeleteTempTrustDeviceAction;
import com.chinaums.pppay.net.action.DeleteTrustDeviceAction;
import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.CommonRequest;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TimerButton;
import com.chinaums.securitykeypad.KeypadListner;
import com.chinaums.securitykeypad.SKEditText;
import com.chinaums.securitykeypad.SecurityKeypad;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Title: IdentityVerifyActivity.java
 * </p>
 * <p>
 * Description: 通过验证短信验证码身份界面
 * </p>
 */

public class IdentityVerifyActivity extends BasicActivity implements View.OnClickListener {

    private ImageView returnView;

    private TextView titleView;

    private Button registerButton;

    /*密码输入框*/
    SKEditText passwordInput;

    /*忘记密码提示*/
    private TextView forgetPwdPrompt;

    /**
     * 短信验证码布局
     */
    private RelativeLayout smsVerifyLayout;

    /**
     * 短信验证码输入框
     */
    EditText smsCodeInput;

    /**
     * 获取验证码button
     */
    TimerButton getCodeButton;

    /**
     * 下一步button
     */
    Button nextButton;

    /**
     * 输入验证码的手机号码提示
     */
    private TextView smsPhonePrompt;

    private String mobile;

    //	商户号
    String merchantId;

    //	商户用户号
    String merchantUserId;

    //	账户状态
    String statusCode;

    //	操作模式
    int mode;
    /**
     * Entry screen name taken from the intent. It is compared with ActivityNFCPay's simple name to
     * decide whether the bound card info is saved after verification.
     */
    String pageFrom;


    /**
     * Set from outside this screen. onResume checks it once to re-enable the get-code button, then
     * clears it.
     */
    public static boolean needResetSmsTimer = false;

    private TimerTask countdownTask;
    private Timer countdownTimer;

    /**
     * Forwarded to the verify request only when defaultCouponKind is "4".
     */
    String extendField;

    /**
     * SMS code with spaces removed. It is assigned only in the SMS branch of the next-button
     * check, so in wallet mode it keeps its earlier value, which starts as null.
     */
    String authCode;

    private Dialog progressDialog;

    /**
     * Card number for the default payment card, computed after a successful verify. navigateTo
     * uses it when isLoading is false.
     */
    String fullCardNo;

    /**
     * Password value returned by the wallet app. clearPassword empties it, and verifyIdentity
     * sends it as acctCipher in wallet mode.
     */
    String payPassword;

    /**
     * Filled with the token fields of the verify reply in wallet mode. navigateTo then reads it to
     * go straight to the pay display screen.
     */
    PayOnlineTokenInfo payOnlineTokenInfo = new PayOnlineTokenInfo();

    /**
     * Mirrors the wallet's password length as asterisks, because the real digits never reach this
     * field. For example, length 4 shows "****" with the cursor at 4, and 0 clears both field and
     * payPassword. Negative values and values of 7 or more leave the field unchanged.
     */
    final void showMaskedPassword(int length) {
        if (length == 0) {
            clearPassword();
        } else if (length > 0 && length < 7) {
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < length; i++) {
                sb.append("*");
            }
            passwordInput.setText(new String(sb));
            passwordInput.setSelection(sb.length());
        }
    }

    /**
     * Registered in onCreate only in wallet mode; onDestroy unregisters it when it is non-null.
     */
    private BroadcastReceiver passwordLengthReceiver = null;

    /**
     * Created only outside wallet mode. Its version goes into the random-key request when it is
     * non-null.
     */
    private SecurityKeypad securityKeypad = null;

    /**
     * For message what 0, obj must be an IdentityVerifyAction.Response. The handler cancels any
     * countdown, closes the progress dialog if it is showing, then runs the temporary-device
     * deletion in handleVerifyResponse.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                IdentityVerifyAction.Response rep = (IdentityVerifyAction.Response) msg.obj;
                ArrayList<SeedItemInfo> paymentMediaDetails = rep.paymentMediaDetail;
                String defaultPayCard = rep.defaultPayCard;
                cancelTimers();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                handleVerifyResponse(rep, paymentMediaDetails, defaultPayCard);
            }
        }

        ;
    };

    /**
     * Request code 101 is the wallet password screen started by launchPurseWallet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed wallet return wipes the masked field and payPassword. Other
        // request codes fall through to the switch, where only 101 has work to do.
        if (RESULT_OK != resultCode) {
            if (101 == requestCode) {
                showMaskedPassword(0);
                return;
            }

        }

        switch (requestCode) {
            case 101: //获取一钱包中支付密码
                String password = data.getStringExtra(PAY_PASSWORD);

                if (Common.isNullOrEmpty(password)) {
                    DialogUtil.showToast(getApplicationContext(), getResources().getString(R.string.ppplugin_dialog_purse_not_get_pwdinfo_yiqianbao));
                    return;
                }

                // An empty password shows a toast and returns before this line. payPassword then
                // stays empty, because launchPurseWallet cleared it before starting the wallet.
                this.payPassword = password;

                break;
            default:
                break;
        }

    }

    /**
     * Package of the external wallet app. Used both for the installed check and to pin the
     * password intent to that package.
     */
    private static final String PAIC = "com.paic.zhifu.wallet.activity";

    /**
     * Intent extra key under which the wallet returns the password.
     */
    private static final String PAY_PASSWORD = "payPassword";

    /**
     * Opens the wallet's password screen only when the app is installed and Common.isPurseRight
     * accepts it; otherwise it shows a toast and stops. The result arrives in onActivityResult
     * under request code 101.
     */
    private static void launchPurseWallet(IdentityVerifyActivity activity) {

        if (!Common.isAppInstalled(activity, PAIC)) {
            DialogUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.ppplugin_dialog_purse_app_not_installed_yiqianbao));
            return;
        }

        if (!Common.isPurseRight(activity)) {
            DialogUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.ppplugin_dialog_purse_not_right_yiqianbao));
            return;
        }

        // Clearing first means that abandoning or failing the wallet flow never leaves an older
        // password behind.
        activity.clearPassword();
        // 打开一钱包输入密码界面
        Intent intent = new Intent("com.paic.zhifu.wallet.action.CHECK_PAY_PASSWORD");
        // setPackage limits the action to the wallet package, so no other app can answer it.
        intent.setPackage(PAIC);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * The return control, the register control, the get-code button, the forget-password text and
     * the next button all share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uptl_return) {
            // Mode 256 leaves the screen directly; every other mode asks through showExitConfirm
            // first.
            if (mode == 256) {
                this.onBackPressed();
            } else {
                showExitConfirm();
            }
        } else if (id == R.id.uptl_exit) { //新会员注册
            // The title-bar exit button shows the new-register text here. It opens card adding for
            // registration and carries the phone and merchant ids along.
            Intent intent = new Intent(IdentityVerifyActivity.this, AddCardActivity.class);
            intent.putExtra("pageFrom", "registerOrRealName");
            intent.putExtra("mobile", mobile);
            intent.putExtra("merchantId", merchantId);
            intent.putExtra("merchantUserId", merchantUserId);
            startActivity(intent);
        } else if (id == R.id.posplugin_get_verifycode_btn) {
            // The true flag is passed to Common.isNetworkConnected; the SMS request is sent only
            // when it reports a connection.
            boolean isNetWorkAvalible = Common.isNetworkConnected(this, true);
            if (isNetWorkAvalible) {
                requestSmsCode();
            }
        } else if (id == R.id.posplugin_id_verify_btn_next) {
            // result stays false unless every check passes. It gates the random-key request below.
            boolean result = false;
            if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                DialogUtil.showToast(IdentityVerifyActivity.this,
                        getResources().getString(R.string.ppplugin_password_empty_prompt));

            } else {
                //判断密码长度
                if (passwordInput.getText().toString().trim().length() == 6) {

                    // The SMS check runs in every mode except wallet mode. In wallet mode, six
                    // asterisks from the wallet broadcast are enough to pass.
                    if (Common.isNullOrEmpty(lastCouponName) || !"1".equals(lastCouponName)) {
                        // Spaces inserted by the SMS field formatter are removed here. The code
                        // checked and sent is therefore digits only.
                        authCode = smsCodeInput.getText().toString().trim().replace(" ", "");

                        if (TextUtils.isEmpty(authCode)) {
                            DialogUtil.showToast(this, R.string.ppplugin_verifycode_empty_prompt);
                        } else {
                            // Common.checkSmsCodeLength decides whether the code length matches 6.
                            result = Common.checkSmsCodeLength(this, authCode, 6);
                            if (result) {

                                //隐藏输入法面板
                                Common.hiddenInput(this);
                            }
                        }
                    } else {
                        // Wallet mode skips the SMS code, because that layout is hidden.
                        result = true;
                    }

                } else {
                    DialogUtil.showToast(IdentityVerifyActivity.this, getResources().getString(R.string.ppplugin_password_fail_prompt));
                }

            }
            // Verification needs two network calls in order. The first fetches keyId and keyData,
            // and the second, in verifyIdentity, uses them to encrypt the keypad password.
            if (result) {
                GetRandomKeyAction.Request getRandomKeyActionRequest = new GetRandomKeyAction.Request();
                getRandomKeyActionRequest.msgType = "71000085";
                // Only the keypad mode has a keypad. Its version is sent so the key matches it.
                if (securityKeypad != null) {
                    getRandomKeyActionRequest.keyboardVer = securityKeypad.getVersion();
                }

                // Timeout and error only show a toast. The verify request is never sent unless the
                // key call succeeds.
                NetManager.request(this, getRandomKeyActionRequest, NetManager.TIMEOUT.SLOW, GetRandomKeyAction.Response.class, new AbstractNetCallback() {
                    @Override
                    public void onTimeout(final Context context) {
                        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));

                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        GetRandomKeyAction.Response cRsponse = (GetRandomKeyAction.Response) response;

                        String keyId = cRsponse.keyId;
                        String keyData = cRsponse.keyData;
                        // Passes the activity explicitly because verifyIdentity is static.
                        verifyIdentity(IdentityVerifyActivity.this, keyId, keyData);
                    }

                    @Override
                    public void onError(final Context context, String errCode, String errInfo, BaseResponse response) {
                        DialogUtil.showToast(context, errInfo);
                    }
                });
            }
        } else if (id == R.id.posplugin_forget_pwd_prompt) {
            // The forget-password text opens card adding with pageFrom "forgetPwd", without phone
            // or merchant extras.
            Intent intent1 = new Intent(IdentityVerifyActivity.this, AddCardActivity.class);
            intent1.putExtra("pageFrom", "forgetPwd");
            startActivity(intent1);
        }
    }

    /**
     * Views and listeners are wired first, then the intent extras are read, then the layout is
     * switched between wallet and SMS mode. In SMS mode, a code is requested at once when the
     * network is up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_identity_verify);

        titleView = (TextView) findViewById(R.id.uptl_title);
        returnView = (ImageView) findViewById(R.id.uptl_return);
        returnView.setVisibility(View.VISIBLE);
        registerButton = (Button) findViewById(R.id.uptl_exit);
        registerButton.setVisibility(View.VISIBLE);
        passwordInput = (SKEditText) findViewById(R.id.posplugin_password_input);
        forgetPwdPrompt = (TextView) findViewById(R.id.posplugin_forget_pwd_prompt);
        smsVerifyLayout = (RelativeLayout) findViewById(R.id.posplugin_smsverify_layout);
        smsCodeInput = (EditText) findViewById(R.id.posplugin_smsverify_input);
        getCodeButton = (TimerButton) findViewById(R.id.posplugin_get_verifycode_btn);
        nextButton = (Button) findViewById(R.id.posplugin_id_verify_btn_next);
        smsPhonePrompt = (TextView) findViewById(R.id.posplugin_input_smsphone_prompt);

        //设置监听
        returnView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        forgetPwdPrompt.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The next button starts disabled; the text watchers enable it once the required fields
        // are filled.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_initail);

        // Wallet mode: the field only reflects length broadcasts and opens the wallet on touch,
        // and the next button depends on the password alone.
        if (!Common.isNullOrEmpty(lastCouponName) && "1".equals(lastCouponName)) {
            passwordLengthReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Only the password-length action was added to the filter. The "length" extra
                    // defaults to 0, so a missing extra clears the field.
                    if (action.equals("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE")) {
                        int length = intent.getIntExtra("length", 0);
                        long time = intent.getLongExtra("time", 0);
                        showMaskedPassword(length);
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE");

            registerReceiver(passwordLengthReceiver, filter);

            // Each finger lift relaunches the wallet. Returning false lets the view still handle
            // the touch normally.
            passwordInput.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        launchPurseWallet(IdentityVerifyActivity.this);
                    }
                    // Not consuming the event keeps the field's own touch handling.
                    return false;
                }
            });

            //设置文字变化监听
            passwordInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // In wallet mode the SMS field is hidden, so a non-empty password is enough to
                    // enable next.
                    if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                        nextButton.setClickable(false);
                        nextButton.setBackgroundResource(R.drawable.button_initail);
                    } else {
                        nextButton.setClickable(true);
                        nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        } else {
            //设置文字变化监听
            smsCodeInput.addTextChangedListener(new TextWatcher() {
                // Per-edit state shared between the three callbacks. str holds the last formatted
                // text and stops setText from reformatting again.
                private int selectionStart;
                private String str;
                private int changeStart;
                private int changeCount;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    changeStart = start;
                    changeCount = count;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Cursor position before the change, restored in one of the cursor cases
                    // below.
                    selectionStart = smsCodeInput.getSelectionStart();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Next is enabled only when both the SMS code and the password are non-empty.
                    // passwordTextWatcher uses the same rule, so editing either field keeps it
                    // correct.
                    if (TextUtils.isEmpty(smsCodeInput.getText().toString().trim()) || TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                        nextButton.setClickable(false);
                        nextButton.setBackgroundResource(R.drawable.button_initail);
                    } else {
                        nextButton.setClickable(true);
                        nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
                    }
                    String newStr = s.toString();
                    // The setText below fires this watcher again with the formatted text. This
                    // equality check ends that nested call.
                    if (str != null && str.equals(newStr)) {
                        return;
                    }

                    // StringUtil.separateString reformats the text with ' ' as separator. The
                    // field is rewritten only when that changes it, and the spaces are removed
                    // again before sending.
                    str = StringUtil.separateString(newStr, 3, 3, ' ');
                    if (!str.equals(newStr)) {
                        smsCodeInput.setText(str);
                        // The cursor is adjusted only for edits that began at position 0, based on
                        // how the new length compares with the count of inserted characters.
                        if (changeStart == 0) {
                            //删除空格只能从当前位置删除一个字符
                            if (s.length() == changeCount - 1) {
                                smsCodeInput.setSelection(str.length());
                            } else if (s.length() == changeCount) { //光标在该位置输入，不需要矫正；输入字符没导致对齐，只需把光标位置向后移一位。
                                smsCodeInput.setSelection(selectionStart);
                            }
                        }
                    }
                }
            });

            // The shared watcher makes password edits apply the same both-fields-filled rule to
            // the next button.
            passwordInput.addTextChangedListener(passwordTextWatcher);

            //监听触摸事件
            passwordInput.setOnTouchListener(new View.OnTouchListener() {
                // Focus is requested so that the security keypad attached below targets this
                // field; returning false keeps normal touch handling.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //设置输入框获取焦点
                    passwordInput.requestFocus();
                    return false;
                }
            });


            //实现securityKeypad安全键盘
            securityKeypad = new SecurityKeypad(); //初始化
            // The keypad callbacks do nothing here. The typed password is read later through
            // passwordInput.getEncryptPassword.
            securityKeypad.setKeypadListner(new KeypadListner() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancle() {
                }

                @Override
                public void onClick(int index) {
                }

                @Override
                public void onDelete(int length) {
                }
            });
            // Binds the keypad to the password field so input goes through it.
            securityKeypad.addEditText(passwordInput);

        }

        //初始化界面标题
        titleView.setText(getResources().getString(R.string.ppplugin_idverify_title));
        registerButton.setText(getResources().getString(R.string.ppplugin_idverify_new_register));

        //验证mobile是否存在,如果不存在从用户基本信息获取
        mobile = getIntent().hasExtra("mobile") ? getIntent().getStringExtra("mobile") : "";
        // Falls back to the phone held in UserBasicInfo.MOBILE when the intent gives none or an
        // empty one.
        if (TextUtils.isEmpty(mobile)) {
            mobile = UserBasicInfo.MOBILE;
        }

        //获取商户号和商户用户号
        merchantId = getIntent().hasExtra("merchantId") ? getIntent().getStringExtra("merchantId") : "";
        Log.d("ddebug", "id  mMerchantId = " + merchantId);
        // Missing extras become "" so the equals calls below do not meet null. MODE becomes -1,
        // which differs from 256.
        merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent().getStringExtra("merchantUserId") : "";
        statusCode = getIntent().hasExtra("statusCode") ? getIntent().getStringExtra("statusCode") : "";

        mode = getIntent().hasExtra("MODE") ? getIntent().getIntExtra("MODE", -1) : -1;
        pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "";
        extendField = getIntent().hasExtra("extendField") ? getIntent().getStringExtra("extendField") : "";

        // Wallet mode hides the SMS layout, the forget-password link and the register button, and
        // changes the password hint.
        if (!Common.isNullOrEmpty(lastCouponName) && "1".equals(lastCouponName)) {
            smsVerifyLayout.setVisibility(View.GONE);
            forgetPwdPrompt.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);

            passwordInput.setHint(getResources().getString(R.string.ppplugin_password_input_hint_yiqianbao));
        } else {
            smsVerifyLayout.setVisibility(View.VISIBLE);
            forgetPwdPrompt.setVisibility(View.VISIBLE);
            passwordInput.setHint(getResources().getString(R.string.ppplugin_password_input_hint));

            if (!TextUtils.isEmpty(mobile)) {
                smsPhonePrompt.setVisibility(View.VISIBLE);
                smsPhonePrompt.setText(getResources().getString(R.string.ppplugin_smsphone_prompt_left)
                        + Common.changePhoneNumber(mobile) + getResources().getString(R.string.ppplugin_smsphone_prompt_right));
            }

            // Status "0003" switches the forget-password wording and hides registration.
            // verifyIdentity's success path also tests this code together with "0001".
            if (statusCode.equals("0003")) {
                forgetPwdPrompt.setText(R.string.ppplugin_forget_pos_password_prompt);
                registerButton.setVisibility(View.GONE);
            } else {
                forgetPwdPrompt.setText(R.string.ppplugin_forget_password_prompt);
            }

            //设置Register按钮是否可见
            if (merchantId.equals("000000000000000")) {
                // Registration is also hidden for this all-zero merchant id.
                registerButton.setVisibility(View.GONE);
            }
        }

        // The first SMS code is requested automatically in SMS mode. Wallet mode never requests
        // one.
        if (Common.isNetworkConnected(this, true)) {
            if (Common.isNullOrEmpty(lastCouponName) || !"1".equals(lastCouponName)) {
                requestSmsCode();
            }
        }
    }

    /**
     * The first handler belongs to the cancel label and does nothing. The second belongs to
     * confirm and ends the payment as cancelled.
     */
    private void showExitConfirm() {

        Common.showTwoButtonsDialog(IdentityVerifyActivity.this, getResources().getString(R.string.ppplugin_if_giveup_pay), getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm), getResources().getColor(R.color.bg_red), getResources().getColor(R.color.color_blue_light_3295E8),
                Gravity.CENTER, 60, false, new HandleDialogData() {
                    @Override
                    public void handle() {
                        // 取消
                    }
                }, new HandleDialogData() {
                    @Override
                    public void handle() {
                        // 确定

                        if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind.equals("4")) {
                            // For kinds 2, 5 and 4, the cancel result goes to QuickPayService as a
                            // "pay_result" bundle, and every activity tracked by AppManager2 is
                            // then closed.
                            Bundle bundle = new Bundle();
                            bundle.putString("resultStatus", "cancel");
                            bundle.putString("resultInfo", getResources().getString(R.string.param_cancel));

                            Intent intentService=new Intent(getApplicationContext(), QuickPayService.class);
                            intentService.putExtra("pay_result", bundle);
                            startService(intentService);
                            AppManager2.getInstance().finishAllActivities();
                        } else {

                            // Other kinds report code 1000 with its string twice: by broadcast on
                            // WelcomeActivity.resultAction and through
                            // WelcomeActivity.broadcastResult.
                            Intent intent = new Intent(WelcomeActivity.resultAction);
                            intent.putExtra("errCode", "1000");
                            intent.putExtra("errInfo", getResources().getString(R.string.pos_pay_status_1000));
                            sendBroadcast(intent);

                            WelcomeActivity.broadcastResult("1000", getResources().getString(R.string.pos_pay_status_1000));
                        }
                    }
                });
    }

    /**
     * 清空输入的密码
     */
    final void clearPassword() {
        // Resets both the visible field and the stored wallet password, so they never disagree.
        passwordInput.setText("");
        payPassword = "";
    }

    /**
     * Attached to the password field only in SMS mode. It applies the same enable rule as the SMS
     * field's watcher.
     */
    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields must be non-empty after trimming before next becomes clickable and turns
            // red.
            if (TextUtils.isEmpty(smsCodeInput.getText().toString().trim()) || TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                nextButton.setClickable(false);
                nextButton.setBackgroundResource(R.drawable.button_initail);
            } else {
                nextButton.setClickable(true);
                nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
            }
        }
    };

    /**
     * Builds the verify request from the key pair, the stored merchant data, the device data and
     * the shared payment state, then sends it. The success callback stores the session and chooses
     * the next screen. On timeout, on an error with text, or on a failure code with text, it
     * resets the SMS button and shows the message.
     */
    private static void verifyIdentity(final IdentityVerifyActivity address, String keyId, String keyData) {
        // 请求验证流程
        IdentityVerifyAction.Request identityVerfiyActionRequest = new IdentityVerifyAction.Request();

        // Fixed message type for this request.
        identityVerfiyActionRequest.msgType = "71000685";

        identityVerfiyActionRequest.keyId = keyId;

        // The phone number comes from MerchantInfoStore, not from this activity's mobile field,
        // which is used only for SMS.
        MerchantInfoStore.getInstance();
        identityVerfiyActionRequest.mobileNo = MerchantInfoStore.getMobile();

        identityVerfiyActionRequest.deviceId = Common.getDeviceId(address);

        MerchantInfoStore.getInstance();
        identityVerfiyActionRequest.merchantId = MerchantInfoStore.getMerchantId();

        MerchantInfoStore.getInstance();
        identityVerfiyActionRequest.merchantUserId = MerchantInfoStore.getMerchantUserId();

        identityVerfiyActionRequest.deviceInfo = Common.getDeviceInfo(address);

        //加密密码
        if (!Common.isNullOrEmpty(lastCouponName) && "1".equals(lastCouponName)) {
            // Wallet mode sends the value the wallet returned. Keypad mode encrypts the typed
            // password with the key just fetched.
            identityVerfiyActionRequest.acctCipher = address.payPassword;
        } else {
            identityVerfiyActionRequest.acctCipher = address.passwordInput.getEncryptPassword(keyData, keyId);
        }

        identityVerfiyActionRequest.authCode = address.authCode;

        identityVerfiyActionRequest.mode = defaultCouponKind;

        // Kinds 2, 5 and 4 also carry the amount, plus the agent merchant id when one is set.
        if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind.equals("4")) {
            //参与交易的数据
            identityVerfiyActionRequest.amount = WelcomeActivity.amount;
            //代理商ID
            if (!Common.isNullOrEmpty(WelcomeActivity.agentMerchantId)) {
                // agentMID is left unset when the shared agent id is empty.
                identityVerfiyActionRequest.agentMID = WelcomeActivity.agentMerchantId;
            }
        }

        //补充参数
        if (!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)) {
            // filter is set only when a specific payment medium was requested.
            identityVerfiyActionRequest.filter = WelcomeActivity.specifiedPaymentMedium;
        }

        identityVerfiyActionRequest.channelId = Common.pluginChannel;

        // Only kind "4" adds the extension field.
        if (defaultCouponKind.equals("4")) {
            identityVerfiyActionRequest.extendField = address.extendField;
        }

        // All callbacks refer to the activity through address, because this method is static.
        NetManager.request(address, identityVerfiyActionRequest, NetManager.TIMEOUT.SLOW, IdentityVerifyAction.Response.class, new AbstractNetCallback() {
                    @Override
                    public void onTimeout(final Context context) {
                        // A timeout resets the get-code button so a new SMS code can be requested.
                        resetCountdown(address);
                        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        IdentityVerifyAction.Response vRsponse = (IdentityVerifyAction.Response) response;

                        // Only "0000" counts as success. Any other code shows errInfo and resets
                        // the button only when errInfo is non-empty.
                        if (vRsponse.errCode.equals("0000")) {
                            final ArrayList<SeedItemInfo> paymentMediaDetail = vRsponse.paymentMediaDetail;
                            String defaultPayCard = vRsponse.defaultPayCard;

                            // Settings are replaced only when the reply has them, so
                            // routeAfterVerify may read older values.
                            if (vRsponse.settings != null) {
                                settingsControlInfo = vRsponse.settings;
                            }

                            // Without user info or a card list, nothing is stored and the screen
                            // stays as it is.
                            if (vRsponse.userInfo == null || paymentMediaDetail == null) {
                                return;
                            }

                            // The balance is derived from the card list before the user info is
                            // saved into the session and the basic info.
                            vRsponse.userInfo.acctBalance = Common.getAcctBalanceFromCardList(paymentMediaDetail);

                            UserSession.setUserSession(vRsponse.userInfo, vRsponse.userInfo.loginName);

                            Common.refreshUserBasicInfo(vRsponse.userInfo);


                            // A non-empty withoutPinAmt overwrites the shared defaultPayType.
                            if (!TextUtils.isEmpty(vRsponse.withoutPinAmt)) {
                                defaultPayType = vRsponse.withoutPinAmt;
                            }

                            //判断是否是无卡用户
                            if (!"-1".equals(defaultPayCard) && Common.isHaveDisplayCard(paymentMediaDetail)) {
                                // Quick-pay kinds keep the list and default in the history fields.
                                // With at most one card they go to binding; otherwise they open
                                // the quick-pay dialog and finish.
                                if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind.equals("4")) {
                                    historySeedItemList = paymentMediaDetail;
                                    historyDefaultPayInfo = Common.getQuickPayDefaultPayInfo(address, vRsponse.userInfo, paymentMediaDetail, defaultPayCard);

                                    // For example, a list of size 1 still counts as needing a
                                    // first binding.
                                    if (paymentMediaDetail.size() <= 1) {
                                        address.navigateTo(AddCardActivity.class, "bindFirstCard", "");
                                    } else {
                                        // The quick-pay dialog gets the order data from
                                        // WelcomeActivity plus this screen's merchant ids in one
                                        // "extra_args" bundle.
                                        Intent nfcIntent = new Intent(address, DialogQuickPayActivity.class);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("amount", WelcomeActivity.amount);
                                        mBundle.putString("merchantId", address.merchantId);
                                        mBundle.putString("merOrderId", WelcomeActivity.merOrderId);
                                        mBundle.putString("merchantUserId", address.merchantUserId);
                                        mBundle.putString("notifyUrl", WelcomeActivity.notifyUrl);
                                        mBundle.putString("sign", WelcomeActivity.sign);
                                        mBundle.putString("timeOut", WelcomeActivity.timeOut);

                                        nfcIntent.putExtra("extra_args", mBundle);
                                        // FLAG_ACTIVITY_NEW_TASK starts the dialog in a new task,
                                        // as that flag does for startActivity.
                                        nfcIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        address.startActivity(nfcIntent);
                                        address.finish();
                                    }
                                    return;
                                }
                                //把未登陆发卡的默认支付方式缓存 跳转到添加绑定卡片
                                //判断卡片列表是否为未登陆卡 ，如果是转到绑定卡片界面
                                if ((paymentMediaDetail != null && Common.isShouldBindCardFromCardList(paymentMediaDetail))
                                        || !Common.isHaveDisplayCard(paymentMediaDetail)) {
                                    // The enclosing test already required a displayable card, so
                                    // this branch runs when Common.isShouldBindCardFromCardList
                                    // returns true. It caches the list and a temporary default,
                                    // then goes to binding.
                                    isLoading = true;
                                    seedItemList = paymentMediaDetail;
                                    // An empty defaultPayCard is replaced by "0" when the
                                    // temporary default is built.
                                    defaultPayInfo = Common.isNullOrEmpty(vRsponse.defaultPayCard) ? Common.getTempDefaultPayInfo(address, vRsponse.userInfo, paymentMediaDetail, "0")
                                            : Common.getTempDefaultPayInfo(address, vRsponse.userInfo, paymentMediaDetail, vRsponse.defaultPayCard);
                                    address.navigateTo(AddCardActivity.class, "bindFirstCard", "");
                                    return;
                                }
                            } else {
                                // No usable card: quick-pay kinds fill the history fields, other
                                // kinds the loading fields, and both go to first-card binding.
                                if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind.equals("4")) {
                                    historySeedItemList = paymentMediaDetail;
                                    historyDefaultPayInfo = Common.getQuickPayDefaultPayInfo(address, vRsponse.userInfo, paymentMediaDetail, defaultPayCard);
                                    if (WelcomeActivity.bindCardMode != null) {
                                        WelcomeActivity.bindCardMode.equals("NAN");
                                    }
                                } else {
                                    isLoading = true;
                                    seedItemList = paymentMediaDetail;
                                }
                                // Every path through the no-card branch ends here, so the code
                                // below runs only for users with a displayable card that needs no
                                // binding.
                                address.navigateTo(AddCardActivity.class, "bindFirstCard", "");
                                return;
                            }

                            // The same "0" fallback as above applies when the reply has no default
                            // card.
                            if (Common.isNullOrEmpty(vRsponse.defaultPayCard)) {
                                defaultPayInfo = Common.getTempDefaultPayInfo(address, vRsponse.userInfo, paymentMediaDetail, "0");
                            } else {
                                defaultPayInfo = Common.getTempDefaultPayInfo(address, vRsponse.userInfo, paymentMediaDetail, vRsponse.defaultPayCard);
                            }

                            // In wallet mode, a reply whose token Common.verifyIdentityTokenInfo
                            // accepts replaces the stored token. navigateTo later uses it to skip
                            // the password dialog.
                            if(!Common.isNullOrEmpty(lastCouponName) && "1".equals(lastCouponName) && Common.verifyIdentityTokenInfo(vRsponse)) {
                                address.payOnlineTokenInfo.clear();
                                address.payOnlineTokenInfo.paySn = vRsponse.sn;
                                address.payOnlineTokenInfo.payToken = vRsponse.token;
                                address.payOnlineTokenInfo.payTokenEndDate = vRsponse.endDate;
                                address.payOnlineTokenInfo.payTokenInvalidTime = vRsponse.invalidTime;
                            }

                            Log.d("ddebug", "id-----1111");
                            // Stored now because navigateTo sends it when isLoading is false.
                            address.fullCardNo = Common.getDefaultPayFullCardNo(address,vRsponse.userInfo,paymentMediaDetail,vRsponse.defaultPayCard);

                            // 设备已注册，支持HCE，已激活
                            if ((address.statusCode.equals("0001") || address.statusCode.equals("0003"))
                                    && Common.isSupportHCE(address.getApplicationContext())) {
                                // Status "0001" or "0003" with HCE support goes to
                                // routeAfterVerify. Any other case saves data and asks about
                                // deleting the trusted device.
                                Log.d("ddebug", "id-----222");
                                routeAfterVerify(address, vRsponse, paymentMediaDetail, defaultPayCard);
                            } else {
                                // Bound card info is saved only when this screen was opened from
                                // the NFC pay screen.
                                if (ActivityNFCPay.class.getSimpleName().equals(address.pageFrom)) {
                                    Common.saveBindSeedCardInfo(address, vRsponse.userInfo, paymentMediaDetail, vRsponse.defaultPayCard);
                                }
                                // couponHexNo is saved in every non-HCE case, before the delete
                                // prompt appears.
                                Common.saveNfcCouponInfo(address, vRsponse.couponHexNo);
                                // For quick-pay kinds this skips the dialog and goes straight to
                                // card selection.
                                confirmDeviceDelete(address);
                            }
                        } else {
                            // A failure code with empty errInfo shows nothing and leaves the SMS
                            // button as it is.
                            if (!TextUtils.isEmpty(vRsponse.errInfo)) {
                                resetCountdown(address);
                                DialogUtil.showToast(context, vRsponse.errInfo);
                            }
                        }

                    }

                    @Override
                    public void onError(final Context context, String errCode, String errInfo, BaseResponse response) {
                        // onError follows the same rule as a failure code: reset and toast only
                        // when there is text.
                        if (!TextUtils.isEmpty(errInfo)) {
                            resetCountdown(address);
                            DialogUtil.showToast(context, errInfo);
                        }
                    }

                }
        );

    }

    /**
     * Chooses between fetching a pay code directly and first deleting the temporary trusted
     * device. For example, an unSuportOffline of " 1 " trims to "1", which selects
     * handleVerifyResponse; empty or any other value fetches the pay code.
     */
    private static void routeAfterVerify(IdentityVerifyActivity address, IdentityVerifyAction.Response vRsponse, ArrayList<SeedItemInfo> paymentMediaDetail, String defaultPayCard) {
        // Reads the shared settings, which verifyIdentity updates only when the reply carried
        // them.
        if (TextUtils.isEmpty(settingsControlInfo.unSuportOffline) || !"1".equals(settingsControlInfo.unSuportOffline.trim())) {
            CommonRequest.fetchtPayCodeAndToken(address, defaultPayInfo, null);
        } else {
            address.handleVerifyResponse(vRsponse, paymentMediaDetail, defaultPayCard);
        }
    }

    /**
     * Opens cls and finishes, except when kind "1" targets card selection: that case is diverted
     * to a pay screen. Every caller here passes an empty statusCode, so that extra is never added.
     */
    private void navigateTo(Class<?> cls, String pageFrom, String statusCode) {
        Intent intent = new Intent(this, cls);
        // pageFrom is attached only for card adding and card selection.
        if (cls == AddCardActivity.class || cls == SelectBankCardActivity.class) {
            intent.putExtra("pageFrom", pageFrom);

            // Kind "1" never reaches card selection; it goes to one of two pay screens instead.
            if (defaultCouponKind.equals("1") && cls == SelectBankCardActivity.class) {
                // With a wallet-mode token that Common.verifyPayOnlineTokenInfo accepts, the pay
                // display opens directly with the token fields and this screen finishes.
                if(!Common.isNullOrEmpty(lastCouponName) && "1".equals(lastCouponName) && payOnlineTokenInfo != null && Common.verifyPayOnlineTokenInfo(payOnlineTokenInfo)) {
                    Intent payIntent = new Intent(this,
                            DisplayViewPayActivity.class);
                    payIntent.putExtra("pageFrom", SetPasswordActivity.class.getSimpleName());
                    payIntent.putExtra("isUseParamCode", true);
                    payIntent.putExtra("paySn",payOnlineTokenInfo.paySn);
                    payIntent.putExtra("payToken",payOnlineTokenInfo.payToken);
                    payIntent.putExtra("payTokenEndDate",payOnlineTokenInfo.payTokenEndDate);
                    payIntent.putExtra("payTokenInvalidTime",payOnlineTokenInfo.payTokenInvalidTime);
                    // isLoading selects the card source. It is true when the temporary default was
                    // just built, and false when fullCardNo holds the card.
                    payIntent.putExtra("cardNum",isLoading ? defaultPayInfo.cardNum : fullCardNo);

                    startActivity(payIntent);
                    finish();
                    return;
                } else {
                    // Without a usable token the password dialog opens. This path returns without
                    // finish, so this screen stays underneath.
                    Intent accountPayIntent = new Intent(this, DialogInputPwdActivity.class);
                    accountPayIntent.putExtra("pageFrom", IdentityVerifyActivity.class.getSimpleName());
                    accountPayIntent.putExtra("accBalance",UserBasicInfo.ACCOUNTBALANCE);
                    if(isLoading){
                        accountPayIntent.putExtra("paymentMedium", defaultPayInfo.paymentMedium);
                        accountPayIntent.putExtra("cardNum", defaultPayInfo.cardNum);
                        accountPayIntent.putExtra("mobile", defaultPayInfo.mobile);
                        accountPayIntent.putExtra("bankName", defaultPayInfo.bankName);
                        accountPayIntent.putExtra("bankCode", defaultPayInfo.bankCode);
                        accountPayIntent.putExtra("cardType", defaultPayInfo.cardType);
                    } else {
                        DefaultPayInfo mPayInfo = Common.getDefaultPayInfo(getApplicationContext());
                        accountPayIntent.putExtra("paymentMedium", mPayInfo.paymentMedium);
                        accountPayIntent.putExtra("cardNum", fullCardNo);
                        accountPayIntent.putExtra("mobile", mPayInfo.mobile);
                        accountPayIntent.putExtra("bankName", mPayInfo.bankName);
                        accountPayIntent.putExtra("bankCode", mPayInfo.bankCode);
                        accountPayIntent.putExtra("cardType", mPayInfo.cardType);
                    }
                    startActivity(accountPayIntent);
                    // Returning here skips the common extras and the finish below.
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(statusCode)) {
            intent.putExtra("statusCode", statusCode);
        }
        // Phone and merchant ids are forwarded to every target that reaches this point.
        intent.putExtra("mobile", mobile);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("merchantUserId", merchantUserId);

        startActivity(intent);

        // The screen is closed after every navigation that reaches the end.
        finish();
    }


    /**
     * Sends the SMS code request to this screen's mobile field. It is called from onCreate in SMS
     * mode and from the get-code button.
     */
    private void requestSmsCode() {
        final GetIdVerifySmsCodeAction.Request smsCodeRequest = new GetIdVerifySmsCodeAction.Request();
        //短信手机号
        smsCodeRequest.mobileNo = mobile;
        // The service id is the SMS_SERVICE_1 constant of the request class.
        smsCodeRequest.smsServiceId = GetIdVerifySmsCodeAction.Request.SMS_SERVICE_1;

        NetManager.request(this, smsCodeRequest, NetManager.TIMEOUT.SLOW, GetIdVerifySmsCodeAction.Response.class, new AbstractNetCallback() {
                    @Override
                    public void onError(final Context context, String errCode, String errInfo, BaseResponse response) {
                        DialogUtil.showToast(context, errInfo);
                    }

                    @Override
                    public void onTimeout(final Context context) {
                        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        GetIdVerifySmsCodeAction.Response cRsponse = (GetIdVerifySmsCodeAction.Response) response;

                        if (cRsponse.errCode.equals("0000")) {
                            //重置获取时间及按钮
                            getCodeButton.resetTime(IdentityVerifyActivity.this, 60, smsCodeInput, null);
                            // On "0000" the get-code button starts a 60-second countdown bound to
                            // the SMS field before the toast appears.
                            DialogUtil.showToast(context, context.getResources().getString(R.string.ppplugin_getsmscode_ok_prompt));
                        } else {
                            // A failure code shows errInfo only when it is non-empty; error and
                            // timeout always toast.
                            if (!TextUtils.isEmpty(cRsponse.errInfo))
                                DialogUtil.showToast(context, cRsponse.errInfo);
                        }

                    }

                }
        );

    }

    /**
     * Either timer object may be null, so each cancel is guarded. Called from the handler and from
     * onDestroy.
     */
    private void cancelTimers() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * This removes the temporary trusted device on the server, then routes on. On timeout, error
     * or a non-"0000" code, it shows the error and resets the SMS countdown so the user can retry.
     */
    private void handleVerifyResponse(IdentityVerifyAction.Response vRsponse, final ArrayList<SeedItemInfo> paymentMediaDetail, final String defaultPayCard) {
        // 向服务器删除临时可信设备
        DeleteTempTrustDeviceAction.Request deleteTempTrustDeviceActionRequest = new DeleteTempTrustDeviceAction.Request();
        // Fixed message type; the device is identified by Common.getDeviceId.
        deleteTempTrustDeviceActionRequest.msgType = "79901186";
        deleteTempTrustDeviceActionRequest.deviceId = Common.getDeviceId(getApplicationContext());

        // This reply decides the route: success picks pay-code fetching or card selection, and any
        // failure toasts and resets the SMS button.
        NetManager.request(this, deleteTempTrustDeviceActionRequest, NetManager.TIMEOUT.SLOW, DeleteTempTrustDeviceAction.Response.class, new AbstractNetCallback() {
                    @Override
                    public void onTimeout(final Context context) {
                        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
                        resetCountdown(IdentityVerifyActivity.this);
                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        DeleteTempTrustDeviceAction.Response cRsponse = (DeleteTempTrustDeviceAction.Response) response;
                        // Success requires a non-empty "0000". It then marks loading, caches the
                        // card list and builds the temporary default before routing.
                        if (!TextUtils.isEmpty(cRsponse.errCode) && cRsponse.errCode.equals("0000")) {
                            isLoading = true;
                            seedItemList = paymentMediaDetail;
                            defaultPayInfo = Common.getTempDefaultPayInfo(IdentityVerifyActivity.this, vRsponse.userInfo, paymentMediaDetail, defaultPayCard);

                            // Reads WelcomeActivity.defaultCouponKind by name: kind "1" fetches a
                            // pay code, other kinds go to card selection.
                            if (WelcomeActivity.defaultCouponKind.equals("1")) {
                                CommonRequest.fetchtPayCodeAndToken(IdentityVerifyActivity.this, defaultPayInfo, null);
                            } else {
                                navigateTo(SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "");
                            }
                        } else {
                            // A failure code shows errInfo and resets the SMS button, the same as
                            // timeout and error.
                            DialogUtil.showToast(context, cRsponse.errInfo);
                            resetCountdown(IdentityVerifyActivity.this);
                        }

                    }

                    @Override
                    public void onError(final Context context, String errCode, String errInfo, BaseResponse response) {
                        DialogUtil.showToast(context, errInfo);
                        resetCountdown(IdentityVerifyActivity.this);
                    }

                }
        );
    }

    /**
     * Kinds 2, 5 and 4 go straight to card selection. Other kinds get a dialog whose first button,
     * labelled confirm, deletes the trusted device, and whose second finishes the screen.
     */
    private static void confirmDeviceDelete(final IdentityVerifyActivity address) {
        // This check comes first so that quick-pay kinds never see the delete prompt.
        if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind.equals("4")) {
            address.navigateTo(SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "");
            return;
        }

        // The label order is confirm then cancel, the reverse of showExitConfirm. Each handler
        // below matches the button in the same position.
        Common.showTwoButtonsDialog(address, address.getResources().getString(R.string.ppplugin_device_delete_prompt), address.getResources().getString(R.string.confirm),
                address.getResources().getString(R.string.cancel), address.getResources().getColor(R.color.bg_red), address.getResources().getColor(R.color.color_blue_light_3295E8),
                Gravity.CENTER, 30, false, new HandleDialogData() {
                    // Confirm sends bizCode "2" to the trusted-device deletion.
                    @Override
                    public void handle() {
                        //给安全平台发送删除可信设备的请求
                        deleteTrustDevice(address, "2");
                    }
                }, new HandleDialogData() {
                    @Override
                    public void handle() {
                        // Cancel closes the screen; in mode 256 it also shows the seed-download
                        // success toast.
                        address.finish();
                        if (address.mode == 256) {
                            Toast.makeText(address.getApplicationContext(), address.getString(R.string.text_download_seed_success), Toast.LENGTH_LONG).show();
                        }
                    }

                });

    }

    /**
     * Deletes the trusted device. Timeout, error and failure codes call confirmDeviceDelete again,
     * so the prompt returns until the deletion succeeds or the user cancels.
     */
    private static void deleteTrustDevice(final IdentityVerifyActivity address, String bizCode) {
        // 向服务器删除可信设备
        DeleteTrustDeviceAction.Request deleteTrustDeviceActionRequest = new DeleteTrustDeviceAction.Request();
        deleteTrustDeviceActionRequest.msgType = "79901191";
        // bizCode comes from the caller; the only caller here passes "2".
        deleteTrustDeviceActionRequest.bizCode = bizCode;
        deleteTrustDeviceActionRequest.deviceId = Common.getDeviceId(address.getApplicationContext());

        // Each failure callback toasts and then shows the delete dialog again.
        NetManager.request(address, deleteTrustDeviceActionRequest, NetManager.TIMEOUT.SLOW, DeleteTrustDeviceAction.Response.class, new AbstractNetCallback() {
                    @Override
                    public void onTimeout(final Context context) {
                        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
                        // Re-prompting after a timeout lets the user retry or cancel.
                        confirmDeviceDelete(address);
                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        DeleteTrustDeviceAction.Response cRsponse = (DeleteTrustDeviceAction.Response) response;
                        if (!TextUtils.isEmpty(cRsponse.errCode) && cRsponse.errCode.equals("0000")) {
                            // On success, kind "1" finishes: mode 256 shows the seed toast, and
                            // other modes fetch a pay code with the shared defaultPayInfo.
                            if (WelcomeActivity.defaultCouponKind.equals("1")) {
                                address.finish();
                                if (address.mode == 256) {
                                    Toast.makeText(address.getApplicationContext(), address.getString(R.string.text_download_seed_success), Toast.LENGTH_LONG).show();
                                } else {
                                    CommonRequest.fetchtPayCodeAndToken(address, defaultPayInfo, null);
                                }
                            } else {
                                // Other kinds continue to card selection, which navigateTo diverts
                                // for kind "1".
                                address.navigateTo(SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "");
                            }
                        } else {
                            // A failure code shows errInfo and reopens the delete prompt.
                            DialogUtil.showToast(context, cRsponse.errInfo);
                            confirmDeviceDelete(address);
                        }
                    }

                    @Override
                    public void onError(final Context context, String errCode, String errInfo, BaseResponse response) {
                        DialogUtil.showToast(context, errInfo);
                        confirmDeviceDelete(address);
                    }

                }
        );
    }

    /**
     * Called after failed verify or device calls so the SMS code step can be repeated.
     */
    private static void resetCountdown(IdentityVerifyActivity address) {
        // Passes -1 as the time, where a successful SMS request passes 60.
        address.getCodeButton.resetTime(address, -1, address.smsCodeInput, null);
    }

    /**
     * Cleans up in order: timers, then the secure password field, then the wallet broadcast
     * receiver if one exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any countdown objects so their tasks do not outlive the screen.
        cancelTimers();
        if (passwordInput != null) {
            passwordInput.clear();
        }

        // The receiver exists only in wallet mode. Setting it to null afterwards prevents a second
        // unregister.
        if (passwordLengthReceiver != null) {
            unregisterReceiver(passwordLengthReceiver);
            passwordLengthReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down: mode 256 goes back, other modes ask first. Returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (mode == 256) {
                this.onBackPressed();
            } else {
                showExitConfirm();
            }
            // Consuming the event keeps the system from closing the screen without the confirm
            // dialog.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restores the get-code button when another screen has set needResetSmsTimer.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 需重置获取验证码按钮
        if (needResetSmsTimer) {
            // The flag is cleared before the reset, so the reset happens once per request.
            needResetSmsTimer = false;

            // Text, color and enabled state are restored together to return the button to its idle
            // look.
            getCodeButton.setText(getResources().getString(R.string.ppplugin_get_prompt));
            getCodeButton.setTextColor(getResources().getColor(R.color.public_color_textcolor_darkblue_two));
            getCodeButton.setEnabled(true);
        }
    }
}
