/*
 * Collects a six-digit payment password on a secure keypad, shows one masking dot per entered
 * digit, and pays as soon as the sixth digit arrives. onCreate reads the order fields from the
 * "extra_args" bundle. A text watcher then posts messages to inputHandler to show or hide the
 * dots, and it calls requestRandomKey when the length reaches six. That method's success callback
 * encrypts the password with the returned key and sends the quick-pay request. A successful
 * payment is reported either to PayResultHolder, when ScanCodePayActivity has a request in
 * progress, or to QuickPayService followed by a shared success dialog.
 */
package com.chinaums.pppay.quickpay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.AddCardActivity;
import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SetPasswordActivity;
import com.chinaums.pppay.VerifySmsCodeActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.QuickPayAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.securitykeypad.KeypadListner;
import com.chinaums.securitykeypad.SKEditText;
import com.chinaums.securitykeypad.SecurityKeypad;

import java.util.ArrayList;

public class QuickPayInputPasswordActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Root layout of the page; it is set to GONE after a successful payment so only the success
     * dialog or the next screen stays visible.
     */
    LinearLayout allPageLayout;
    private TextView forgetPwdView;
    private SKEditText passwordEdit;
    private SecurityKeypad keypad;

    /**
     * Static, so one dialog is shared by all instances; it is created with an activity as context,
     * which is why onDestroy dismisses it and sets it to null.
     */
    private static Dialog dialog;

    /**
     * 支付成功状态监听
     */
    static PaySuccessListener callback;

    /**
     * Notified once per payment response whose errCode is "0000", before the page is hidden and
     * the result is forwarded.
     */
    public interface PaySuccessListener {
        void onPaySuccess();
    }

    /**
     * The listener is held in a static field, so it outlives this activity instance until it is
     * replaced; passing null stops notification.
     */
    public static void setCallback(PaySuccessListener listener) {
        callback = listener;
    }

    /**
     * what 1 makes the View in obj visible and what 2 makes it invisible; any other code is
     * ignored, and obj must be a View for both.
     */
    Handler inputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {// 输入
                View v = (View) msg.obj;
                v.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {// 删除
                View v = (View) msg.obj;
                v.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 清空密码
     */
    final void clearPassword() {
        // Guarded because onDestroy calls this too, and the field is only assigned in onCreate.
        if (passwordEdit != null) {
            passwordEdit.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissed before nulling so the static reference does not keep a window tied to this
        // destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // Clears the typed digits from the secure field when the page goes away.
        clearPassword();
    }

    /**
     * Empty string when the extra is absent, so the equals call in onClick never runs on null.
     */
    protected String pageFrom;
    /**
     * Both fields are filled in the random-key success callback just before the payment request is
     * built from them.
     */
    protected String encryptedPassword;
    protected String keyId;

    /**
     * Bundle keys used for the results sent to QuickPayService.
     */
    private String statusKey = "resultStatus";
    private String infoKey = "resultInfo";

    private String umsOrderId = "";
    private String merchantId = "";
    private String merchantUserId = "";
    private String notifyUrl = "";
    private DefaultPayInfo payInfo = new DefaultPayInfo();
    private String appendMemo = "";
    /**
     * Stays null if the bundle has no "timeOut" entry; it is passed unchanged into the payment
     * request.
     */
    private String payTimeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_pay_password);

        // Replaces the placeholder with the inherited default pay info; its paymentMedium is later
        // compared with equals, so it must be non-null when paying.
        payInfo = historyDefaultPayInfo;

        pageFrom = getIntent().hasExtra("pageFrom") ? getIntent()
                .getStringExtra("pageFrom") : "";

        // The intent must carry an "extra_args" bundle, because the following getString calls are
        // made on it without a check.
        Bundle bd = getIntent().getBundleExtra("extra_args");
        umsOrderId = bd.getString("umsOrderId");
        merchantId = bd.getString("merchantId");
        merchantUserId = bd.getString("merchantUserId");
        // notifyUrl falls back to "", while the other order fields stay null when their keys are
        // missing.
        notifyUrl = bd.getString("notifyUrl", "");
        appendMemo = bd.getString("appendMemo");
        payTimeout = bd.getString("timeOut");

        allPageLayout = (LinearLayout) findViewById(R.id.all_page);

        // 支付人信息
        View payerView = findViewById(R.id.layout_pay_header);
        TextView userNameTextView = (TextView) payerView.findViewById(R.id.tv_user_name);
        TextView userTelTextView = (TextView) payerView.findViewById(R.id.tv_user_tel);

        String name = UserBasicInfo.REALNAME;
        String tel = UserBasicInfo.MOBILE;
        // Only the first character of the name is masked, e.g. "ABC" is shown as "*BC" and a
        // one-letter name as "*"; an empty name leaves the layout's default text.
        if (!Common.isNullOrEmpty(name)) {
            name = "*" + name.substring(1, name.length());
            userNameTextView.setText(name);// 账户姓名
        }
        if (!Common.isNullOrEmpty(tel)) {
            tel = Common.changePhoneNumber(tel);
            userTelTextView.setText(tel);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        forgetPwdView = (TextView) findViewById(R.id.tv_paswd_forget);
        forgetPwdView.setOnClickListener(this);
        forgetPwdView.setVisibility(View.VISIBLE);

        passwordEdit = (SKEditText) findViewById(R.id.dialog_input_password);

        // 显示密码
        final TextView pwdView1 = (TextView) findViewById(R.id.input_pwd1);
        final TextView pwdView2 = (TextView) findViewById(R.id.input_pwd2);
        final TextView pwdView3 = (TextView) findViewById(R.id.input_pwd3);
        final TextView pwdView4 = (TextView) findViewById(R.id.input_pwd4);
        final TextView pwdView5 = (TextView) findViewById(R.id.input_pwd5);
        final TextView pwdView6 = (TextView) findViewById(R.id.input_pwd6);

        // List index i is the dot for digit i+1, which the watcher below relies on when it maps a
        // text length to a view.
        final ArrayList<TextView> viewList = new ArrayList<TextView>();
        viewList.add(pwdView1);
        viewList.add(pwdView2);
        viewList.add(pwdView3);
        viewList.add(pwdView4);
        viewList.add(pwdView5);
        viewList.add(pwdView6);

        // 安全输入键盘
        keypad = new SecurityKeypad();
        // All keypad callbacks are empty; dot updates come from the TextWatcher on passwordEdit
        // instead.
        keypad.setKeypadListner(new KeypadListner() {

            @Override
            public void onClick(int num) {

            }

            @Override
            public void onDelete(int length) {

            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onFinish() {

            }
        });
        // The field is registered with the keypad before the keypad is opened, so its key presses
        // are routed into passwordEdit.
        keypad.addEditText(passwordEdit);
        keypad.openKeyPad(this);

        // 为输入框加监听顺便显示密码
        passwordEdit.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged stores the old length and onTextChanged the new one;
            // afterTextChanged compares them to detect the step that reaches six digits.
            private int currentLength = 0;
            private int beforeLength = 0;

            @Override
            @SuppressLint("NewApi")
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                currentLength = s.length();
                // An empty field hides all six dots at once, which covers clear() removing several
                // characters in one change.
                if (currentLength == 0) {
                    for (int i = 0; i < 6; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                } else {
                    Message m = new Message();
                    // Only the boundary dot changes: going from 2 to 3 characters shows index 2
                    // (the third dot), and going from 3 to 2 hides index 2.
                    if (beforeLength < currentLength) {
                        m.what = 1;
                        m.obj = viewList.get(currentLength - 1);
                    } else if (beforeLength > currentLength) {
                        m.what = 2;
                        m.obj = viewList.get(currentLength);
                    } else {
                        // 长度不变 不更新界面
                        return;
                    }
                    // The visibility change is queued on inputHandler instead of being applied
                    // directly inside the watcher callback.
                    inputHandler.sendMessage(m);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeLength = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入满6位后自动获取随机密钥并发起支付
                if (currentLength == 6 && currentLength != beforeLength) {
                    requestRandomKey();
                }
            }
        });

        passwordEdit.requestFocus();
    }

    /**
     * 获取随机密钥的action
     */
    public final void requestRandomKey() {
        // The keypad version goes with the request so that the key returned matches the keypad
        // that performs the encryption.
        GetRandomKeyAction.Request request = new GetRandomKeyAction.Request();
        request.msgType = "71000085";
        request.keyboardVer = keypad.getVersion();
        // On timeout or error only a toast is shown; the typed password stays in the field.
        NetManager.request(this, request, NetManager.TIMEOUT.SLOW, GetRandomKeyAction.Response.class,
                new AbstractNetCallback() {
                    @Override
                    public void onTimeout(Context context) {
                        DialogUtil
                                .showToast(context,
                                        context.getResources().getString(
                                                R.string.connect_timeout));
                    }

                    @Override
                    public void onError(Context context, String errCode,
                                        String errMsg, BaseResponse response) {
                        DialogUtil.showToast(context, errMsg);
                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse response_) {
                        GetRandomKeyAction.Response response = (GetRandomKeyAction.Response) response_;

                        // keyId is kept in a field and sent with the payment request alongside the
                        // ciphertext produced with it.
                        keyId = response.keyId;
                        // 获取密码的密文
                        String pa = response.keyData;

                        // The secure field encrypts its own content with the returned key data and
                        // keyId; only this ciphertext is put into the request.
                        encryptedPassword = passwordEdit.getEncryptPassword(pa, keyId);

                        // 发起支付请求
                        QuickPayAction.Request request = new QuickPayAction.Request();
                        request.msgType = "29903189";
                        request.orderId = umsOrderId;
                        // Falls back to WelcomeActivity.merchantId when the bundle gave none; the
                        // field is overwritten, so later attempts reuse the fallback.
                        if (Common.isNullOrEmpty(merchantId)) {
                            merchantId = WelcomeActivity.merchantId;
                        }
                        request.billsMID = merchantId;
                        request.merchantUserId = merchantUserId;
                        request.customerId = UserBasicInfo.USRSYSID;
                        request.notifyUrl = notifyUrl;
                        String saleType;
                        // paymentMedium picks the sale type. "9" uses the user's account number
                        // with saleType "37", "8" uses the card number and bank code with "42",
                        // and any other value uses the card with "36".
                        if (payInfo.paymentMedium.equals("9")) {
                            request.pAccount = UserBasicInfo.ACCOUNTNO;
                            saleType = "37";
                        } else if (payInfo.paymentMedium.equals("8")) {
                            request.issuerNo = payInfo.bankCode;
                            request.pAccount = payInfo.cardNum;
                            saleType = "42";
                        } else {
                            request.issuerNo = payInfo.bankCode;
                            request.pAccount = payInfo.cardNum;
                            saleType = "36";
                        }
                        request.saleType = saleType;
                        // accountNo is always the user's account number, whichever payment medium
                        // was chosen.
                        request.accountNo = UserBasicInfo.ACCOUNTNO;
                        request.acctCipher = encryptedPassword;//加密后的支付密码
                        request.keyId = keyId;
                        request.payChannel = payInfo.payChannel;
                        request.requiredFactor = payInfo.requiredFactor;
                        request.appendMemo = appendMemo;
                        request.timeOut = payTimeout;

                        NetManager.request(QuickPayInputPasswordActivity.this, request, NetManager.TIMEOUT.SLOW,
                                QuickPayAction.Response.class, true, new AbstractNetCallback() {

                                    @Override
                                    public void onTimeout(Context context) {
                                        DialogUtil
                                                .showToast(context,
                                                        context.getResources()
                                                                .getString(R.string.connect_timeout));
                                    }

                                    @Override
                                    public void onError(Context context, String errorCode, String errorMsg,
                                                        BaseResponse response) {
                                        // The response can be null here, so it is checked before
                                        // loginErrCode is read.
                                        QuickPayAction.Response r = (QuickPayAction.Response) response;
                                        if (r != null && !Common.isNullOrEmpty(r.loginErrCode)) {
                                            // A trimmed loginErrCode of "99101" opens a two-button
                                            // dialog. The first button clears the password for
                                            // another try, and the second opens AddCardActivity in
                                            // forgetPwd mode. The return skips the toast used for
                                            // other login error codes.
                                            if ("99101".equals(r.loginErrCode.trim())) {
                                                Common.showTwoButtonsDialog(QuickPayInputPasswordActivity.this,
                                                        errorMsg,
                                                        getResources().getString(R.string.re_input),
                                                        getResources().getString(
                                                                R.string.forget_pwd),
                                                        getResources().getColor(
                                                                R.color.bg_red),
                                                        getResources()
                                                                .getColor(
                                                                        R.color.color_blue_light_3295E8),
                                                        17, 30, false, new HandleDialogData() {
                                                            @Override
                                                            public void handle() {
                                                                clearPassword();
                                                            }
                                                        }, new HandleDialogData() {

                                                            @Override
                                                            public void handle() {
                                                                Intent intent = new Intent(
                                                                        getApplicationContext(),
                                                                        AddCardActivity.class);
                                                                intent.putExtra("pageFrom",
                                                                        "forgetPwd");
                                                                startActivity(intent);
                                                            }
                                                        });
                                                return;
                                            }
                                            DialogUtil.showToast(context, errorCode + ";" + errorMsg);
                                        } else if (errorCode != null && errorCode.trim().equals("8029")) {
                                            Common.showSingleButtonsDialog(QuickPayInputPasswordActivity.this, errorMsg, getResources().getString(R.string.confirm), 17, 0, false, new HandleDialogData() {
                                                @Override
                                                public void handle() {
                                                    AppManager2.getInstance().exitApp();
                                                }
                                            });
                                        } else {
                                            DialogUtil.showToast(context, errorCode + ";" + errorMsg);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Context context, BaseResponse response_) {
                                        QuickPayAction.Response response = (QuickPayAction.Response) response_;
                                        // errCode is compared with equals and must be non-null.
                                        // Any code other than "0000" is only shown as a toast, and
                                        // the page stays usable.
                                        if (response.errCode.equals("0000")) {
                                            //回调处理
                                            if (callback != null) {
                                                callback.onPaySuccess();
                                            }

                                            // 隐藏整个页面
                                            allPageLayout.setVisibility(View.GONE);
                                            // If ScanCodePayActivity has a request in progress,
                                            // the result goes back through PayResultHolder as
                                            // errCode/errInfo. Otherwise it goes to
                                            // QuickPayService under statusKey/infoKey.
                                            if (ScanCodePayActivity.requestInProgress) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("errCode", "0000");
                                                bundle.putString("errInfo", getResources().getString(R.string.param_success));
                                                try {
                                                    PayResultHolder.sendResult(bundle);
                                                    // When this page was reached from
                                                    // SetPasswordActivity or VerifySmsCodeActivity,
                                                    // AddCardActivity is brought forward with CLEAR_TOP
                                                    // and isFinishCurPage. This removes the screens
                                                    // stacked above it before this page finishes.
                                                    if (!Common.isNullOrEmpty(pageFrom)
                                                            && (SetPasswordActivity.class
                                                            .getSimpleName().equals(pageFrom) || VerifySmsCodeActivity.class
                                                            .getSimpleName().equals(
                                                                    pageFrom))) {
                                                        Intent intent = new Intent(
                                                                QuickPayInputPasswordActivity.this,
                                                                AddCardActivity.class);
                                                        intent.putExtra(
                                                                "isFinishCurPage", true);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }
                                                    finish();
                                                } catch (RemoteException e) {
                                                    e.printStackTrace();
                                                    finish();
                                                }
                                            } else {
                                                Bundle result = new Bundle();
                                                result.putString(statusKey, "0000");
                                                result.putString(infoKey,
                                                        getResources().getString(
                                                                R.string.param_success));
                                                Intent intent = new Intent(
                                                        QuickPayInputPasswordActivity.this,
                                                        QuickPayService.class);
                                                intent.putExtra("pay_result", result);
                                                // The service receives status "0000" here, and the
                                                // success dialog follows; cancelling that dialog
                                                // sends the service one more result.
                                                startService(intent);

                                                showSuccessDialog();
                                            }
                                        } else {
                                            DialogUtil.showToast(context, response.errCode);
                                        }
                                    }
                                });

                    }
                });
    }

    /**
     * 显示快捷支付成功的对话框
     */
    public final void showSuccessDialog() {
        // An existing shared dialog is reused, but its cancel behaviour and text are set again on
        // every call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.POSPassportDialog);
            dialog.setContentView(R.layout.dialog_seem_toast);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Back press or an outside touch sends status "success" to QuickPayService, finishes this
        // page and then every activity tracked by AppManager2. Nulling the dialog makes the next
        // call build a new one.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;

                Bundle result = new Bundle();
                result.putString(statusKey, "success");
                result.putString(infoKey,
                        getResources().getString(R.string.param_success));
                Intent intent = new Intent(
                        QuickPayInputPasswordActivity.this,
                        QuickPayService.class);
                intent.putExtra("pay_result", result);
                startService(intent);

                finish();
                AppManager2.getInstance().finishAllActivities();
            }
        });
        ((TextView) dialog
                .findViewById(R.id.toast_dialog_content_textview))
                .setText(getResources().getString(R.string.quick_pay_success));

        // Shown without an automatic dismiss; the page only closes through the cancel path above.
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Going back after SMS verification reopens DialogQuickPayActivity with the order data
            // held in WelcomeActivity's static fields and the incoming signFlag. In every back
            // case this page finishes.
            if (pageFrom.equals(VerifySmsCodeActivity.class.getSimpleName())) {
                Intent intent = new Intent(this, DialogQuickPayActivity.class);
                Bundle bName = new Bundle();
                bName.putString("amount", WelcomeActivity.amount);
                bName.putString("merchantId", WelcomeActivity.merchantId);
                bName.putString("merOrderId", WelcomeActivity.merOrderId);
                bName.putString("merchantUserId", WelcomeActivity.merchantUserId);
                bName.putString("notifyUrl", WelcomeActivity.notifyUrl);
                bName.putString("sign", WelcomeActivity.sign);
                intent.putExtra("signFlag",
                        getIntent().hasExtra("signFlag") ? getIntent()
                                .getStringExtra("signFlag") : "");
                intent.putExtra("extra_args", bName);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return;
        }
        // Forgotten password opens AddCardActivity in forgetPwd mode, as the second button of the
        // wrong-password dialog does; this page stays on the stack.
        if (id == R.id.tv_paswd_forget) {
            Intent intent = new Intent(this, AddCardActivity.class);
            intent.putExtra("pageFrom", "forgetPwd");
            startActivity(intent);
        }
    }
}
