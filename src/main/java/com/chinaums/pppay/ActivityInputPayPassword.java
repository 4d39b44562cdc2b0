/*
 * Collects a six-digit payment password, encrypts it with a server-issued random key, and sends
 * the cipher on according to the calling page. For one payment medium, the password comes from an
 * external wallet app instead. onCreate loads all state from Intent extras: caller name, pwdType,
 * paymentMedium, bankCode, cardType, coupon and free-password amount. A TextWatcher mirrors the
 * typed length onto six dot views through a static Handler. Reaching six characters calls
 * requestRandomKey, whose success callback sets a free-password threshold, returns the cipher to
 * the caller, fetches a payment token and code before opening DisplayViewPayActivity, or
 * broadcasts the cipher. onDestroy unregisters the wallet receiver and releases the keypad.
 */
package com.chinaums.pppay;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetPosStringCodeAction;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.GetStrCodeAndTokenAction;
import com.chinaums.pppay.net.action.SetUserFreePasswordThreshold;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.securitykeypad.KeypadListner;
import com.chinaums.securitykeypad.SKEditText;
import com.chinaums.securitykeypad.SecurityKeypad;

import java.util.ArrayList;

public class ActivityInputPayPassword extends BasicActivity implements View.OnClickListener {

    /**
     * Holds the simple class name of the caller, read from the "pageFrom" extra; onCreate and
     * requestRandomKey compare it with other classes' getSimpleName() to choose the header layout
     * and where the cipher goes.
     */
    protected String pageFrom; // 调用该页面的页面。

    /**
     * Read from the "mIsShowCardInfo" extra; when true, requestRandomKey skips the
     * return-to-caller branch and uses the token path or the broadcast path instead.
     */
    protected boolean showCardInfo;
    String cardNum; //银行卡号
    /**
     * Compared with "9", "8" and "6" to pick the request tokenType; "8" together with bankCode
     * "9901" also switches the screen to wallet-app password entry.
     */
    String paymentMedium;
    String bankCode; //用于判断是否为艺钱包余额支付
    String couponNo;
    /**
     * Consulted only when paymentMedium matches none of "9", "8" or "6": "1" or "c"/"C" maps to
     * tokenType "2", and "0" or "d"/"D" maps to "3".
     */
    String cardType;
    protected String encryptedPassword; // 密文密码。
    protected String payToken; // 下单成功后返回的payToken。
    SKEditText passwordInput; // 自定义支付密码控件
    /**
     * The coupon number is sent as the ticket only when this flag is true and couponNo is
     * non-empty.
     */
    boolean haveSelectedCoupon;

    private TextView forgetPasswordView;  // 忘记密码

    /**
     * Static, so one Handler serves every instance. what 1 makes the View in obj visible, and what
     * 2 makes it invisible. The watcher posts here instead of changing visibility inline, so each
     * dot update runs on a later turn of the message loop.
     */
    static Handler visibilityHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                View tv = (View) msg.obj;
                tv.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                View tv = (View) msg.obj;
                tv.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * The six dot views, added in order in onCreate; index i is the dot for the (i+1)th typed
     * character. setPasswordLength, resetDigits and the watcher all index 0 to 5, so the list must
     * hold exactly six entries before any of them run.
     */
    final ArrayList<TextView> pwdDigitViews = new ArrayList<TextView>();
    private TextView tipsView; // 输入密码提示

    private SecurityKeypad keypad;
    private BroadcastReceiver lengthReceiver = null;

    /**
     * Overwritten in onCreate by the "userFreePwdValue" extra, so it can become null. The
     * threshold request substitutes "0" only in the value it sends, while the value saved to prefs
     * and returned to the caller is this raw field.
     */
    String userFreePwdValue = "0"; // 设置免密金额时用来记录上一个界面传过来的金额，可能为空
    /**
     * Starts at -1 when the extra is absent. 1 selects the token request in requestRandomKey, 2
     * turns back and header taps into a cancel-confirmation dialog, and 2 or 1000 shows the tips
     * text.
     */
    int pwdType = -1;

    /**
     * A length of 0 does a full reset, which also drops the cipher and the typed text. Lengths 1
     * to 6 show the first len dots and hide the rest; for example, len 3 shows dots 0 to 2 and
     * hides 3 to 5. Other values change nothing. It is driven by the wallet app's length broadcast
     * and by a cancelled wallet result.
     */
    final void setPasswordLength(final int len) {
        if (len == 0) {
            resetDigits();
            return;
        } else if (len > 0 && len < 7) {
            for (int i = 0; i < 6; i++) {
                if (i < len) {
                    pwdDigitViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    pwdDigitViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    // 用于清除当前输入框里的密码等内容
    final void clearPasswordInput() {
        // passwordInput is assigned only in onCreate; the null check covers calls that arrive
        // before it is set.
        if (null != passwordInput) {
            passwordInput.clear();
        }
    }

    /**
     * 获取加密用的随机因子
     */
    final void requestRandomKey() {
        // Runs once per completed password. The keypad version goes with the request, and the
        // returned keyData and keyId are used to encrypt the input and are sent along with the
        // cipher.
        final GetRandomKeyAction.Request request = new GetRandomKeyAction.Request();
        request.msgType = "71000085";
        request.keyboardVer = keypad.getVersion();
        NetManager.request(this, request, NetManager.TIMEOUT.SLOW,
                GetRandomKeyAction.Response.class, new AbstractNetCallback() {

                    @Override
                    public void onSuccess(Context context, BaseResponse baseResponse) {
                        GetRandomKeyAction.Response response = (GetRandomKeyAction.Response) baseResponse;
                        final String keyId = response.keyId;
                        final String keyValueStr = response.keyData;
                        // For wallet balance payment, onActivityResult has already stored the
                        // wallet's password in encryptedPassword, so it is kept as is. In every
                        // other case, or if that value is empty, the cipher is taken from the
                        // secure edit text using the new key.
                        if (!isPurseBalancePay() || TextUtils.isEmpty(encryptedPassword)) {
                            encryptedPassword = passwordInput.getEncryptPassword(keyValueStr, keyId);//得到密文密码
                        }
                        // True exactly when paymentMedium is "8", whatever the bank code.
                        boolean isPostCouponNo = !TextUtils.isEmpty(paymentMedium)
                                && paymentMedium.equals("8") ? true : false;
                        // Return-to-caller branch: taken when the medium is not "8", card info is
                        // not shown, and the caller is not DisplayViewPayActivity. Otherwise,
                        // pwdType 1 goes to the token request and anything else goes to the
                        // broadcast at the end.
                        if (!isPostCouponNo && !showCardInfo && (pageFrom == null || !pageFrom.equals(DisplayViewPayActivity.class.getSimpleName()))) {
                            // Free-password threshold branch: the cipher authorises a settingType
                            // "1" change for the current customer and account.
                            if (pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {
                                final SetUserFreePasswordThreshold.Request setUserFreePasswordRequest =
                                    new SetUserFreePasswordThreshold.Request();
                                String sUserFreePwdValue = userFreePwdValue;
                                setUserFreePasswordRequest.msgType = "71000681";
                                // For example, a null or empty userFreePwdValue sends transAmt
                                // "0"; the value assigned two lines above is always replaced here.
                                sUserFreePwdValue = Common.isNullOrEmpty(userFreePwdValue) ? "0" : userFreePwdValue;
                                setUserFreePasswordRequest.transAmt = sUserFreePwdValue;
                                setUserFreePasswordRequest.settingType = "1";
                                setUserFreePasswordRequest.customerId = UserBasicInfo.USRSYSID;
                                setUserFreePasswordRequest.accountNo = UserBasicInfo.ACCOUNTNO;
                                setUserFreePasswordRequest.acctCipher = encryptedPassword;
                                setUserFreePasswordRequest.keyId = keyId;
                                NetManager.request(ActivityInputPayPassword.this, setUserFreePasswordRequest,
                                        NetManager.TIMEOUT.SLOW, SetUserFreePasswordThreshold.Response.class,
                                        new AbstractNetCallback() {

                                            @Override
                                            public void onSuccess(Context context,
                                                BaseResponse baseResponse) {
                                                SetUserFreePasswordThreshold.Response setFreePasswordResponse = (SetUserFreePasswordThreshold.Response) baseResponse;
                                                // Success requires errCode "0000". Any other code
                                                // ends the callback without a message or finish(),
                                                // so the screen stays open.
                                                if (!TextUtils.isEmpty(setFreePasswordResponse.errCode)
                                                        && setFreePasswordResponse.errCode.equals("0000")) {
                                                    DialogUtil.showToast(context, getResources()
                                                        .getString(R.string.Set_free_password_threshold_success));

                                                    // The amount is stored locally only when it is
                                                    // non-null and the user is not a temporary user.
                                                    if (userFreePwdValue != null && !Common.isTempUser(ActivityInputPayPassword.this)) {
                                                        PrefsStore.savePasswordLessAmt(context, userFreePwdValue);
                                                    }

                                                    Intent setUserFreePwdIntent = new Intent();
                                                    setUserFreePwdIntent.putExtra("userFreePwdSetResult", 1);
                                                    setUserFreePwdIntent.putExtra("userFreePwdValue", userFreePwdValue);
                                                    // The caller receives result code 1000 with
                                                    // userFreePwdSetResult 1 and the amount that was
                                                    // set.
                                                    setResult(1000, setUserFreePwdIntent);

                                                    finish();
                                                }
                                            }
                                            @Override
                                            public void onError(Context context, String errCode,
                                                String errMsg , BaseResponse baseResponse) {
                                                // Both failure and timeout let the base callback
                                                // react first, then close the screen without setting
                                                // a result.
                                                super.onError(context,errCode,errMsg,baseResponse);
                                                finish();
                                            }

                                            @Override
                                            public void onTimeout(Context context) {
                                                super.onTimeout(context);
                                                finish();
                                            }
                                        });
                                // Keeps the threshold branch from falling through into the
                                // card-return handling below.
                                return;
                            }

                            Intent intent;
                            // When the "keyUnbindCard" extra is present and false, the screen
                            // closes with no result. Otherwise the cipher and keyId are returned.
                            // The result code is RESULT_CANCELED, so the caller must read keyData
                            // and keyId from the extras rather than test for RESULT_OK.
                            if (pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
                                if (getIntent().hasExtra("keyUnbindCard")
                                        && !getIntent().getBooleanExtra("keyUnbindCard", false)) {
                                    finish();
                                    return;
                                }
                                intent = new Intent();
                                intent.putExtra("keyData", encryptedPassword);
                                intent.putExtra("keyId", keyId);
                                setResult(Activity.RESULT_CANCELED, intent);
                            } else if (pageFrom.equals(VerifySmsCodeActivity.class
                                    .getSimpleName())) {
                                intent = new Intent();
                                intent.putExtra("keyData", encryptedPassword);
                                intent.putExtra("keyId", keyId);
                                setResult(Activity.RESULT_CANCELED, intent);
                            } else if (pageFrom.equals(DialogQuickPayActivity.class.getSimpleName())) {
                                intent = new Intent();
                                intent.putExtra("keyData", encryptedPassword);
                                setResult(Activity.RESULT_CANCELED, intent);
                            } else if (pageFrom.equals(SeedDueIdentifyActivity.class.getSimpleName())) {
                                intent = new Intent();
                                intent.putExtra("keyData", encryptedPassword);
                                intent.putExtra("keyId", keyId);
                                setResult(Activity.RESULT_CANCELED, intent);
                            }
                            // For a caller not matched above, no result is set and the screen
                            // simply closes.
                            finish();
                            return;
                        } else if (pwdType == 1) {
                            final GetStrCodeAndTokenAction.Request 
                                strCodeAndTokenRequest = new GetStrCodeAndTokenAction.Request();
                            strCodeAndTokenRequest.keyId = keyId;
                            strCodeAndTokenRequest.msgType = "71000686";
                            strCodeAndTokenRequest.customerId = UserBasicInfo.USRSYSID;
                            strCodeAndTokenRequest.accountNo = UserBasicInfo.ACCOUNTNO;
                            strCodeAndTokenRequest.bankCardNo = cardNum;
                            strCodeAndTokenRequest.bankCode = bankCode;
                            strCodeAndTokenRequest.merchantUserId = WelcomeActivity.merchantUserId;
                            strCodeAndTokenRequest.acctCipher = encryptedPassword;
                            strCodeAndTokenRequest.mobileNo = UserBasicInfo.MOBILE;
                            strCodeAndTokenRequest.amountWithoutPIN = "1000";
                            strCodeAndTokenRequest.merchantId = WelcomeActivity.merchantId;

                            // The order id and notify URL come from static fields on
                            // WelcomeActivity and are attached only when non-empty.
                            if (!Common.isNullOrEmpty(WelcomeActivity.merOrderId)) {
                                strCodeAndTokenRequest.merOrderId = WelcomeActivity.merOrderId;
                            }

                            if (!Common.isNullOrEmpty(WelcomeActivity.notifyUrl)) {
                                strCodeAndTokenRequest.notifyUrl = WelcomeActivity.notifyUrl;
                            }
                            // Chooses tokenType: medium "9" gives "1"; "8" with bank "9901" gives
                            // "5"; "8" with any other bank shows a toast and leaves tokenType
                            // unset, though the request is still sent; "6" gives "4"; otherwise
                            // cardType decides. For example, an empty medium and cardType "C" give
                            // "2". The same rules are repeated for the code request below and must
                            // be kept in step.
                            if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("9")) {
                                strCodeAndTokenRequest.tokenType = "1";

                            } else if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("8")) {
                                if (!TextUtils.isEmpty(bankCode)
                                        && bankCode.equals("9901")) {
                                    strCodeAndTokenRequest.tokenType = "5";
                                } else {
                                    DialogUtil
                                            .showToast(
                                                    getApplicationContext(),
                                                    getResources()
                                                            .getString(
                                                                    R.string.ppplugin_dialog_purse_bankcode_error));
                                }
                            } else if (!TextUtils.isEmpty(paymentMedium) && "6".equals(paymentMedium)) {
                                    strCodeAndTokenRequest.tokenType = "4";
                            } else if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {
                                strCodeAndTokenRequest.tokenType = "2";
                            } else if (cardType.equals("0") || cardType.equalsIgnoreCase("d")) {
                                strCodeAndTokenRequest.tokenType = "3";
                            }

                            // The coupon goes in as the ticket only when one is both present and
                            // selected on the previous page.
                            if (!Common.isNullOrEmpty(couponNo) && haveSelectedCoupon) {
                                strCodeAndTokenRequest.ticket = couponNo;
                            }
                            NetManager.request(ActivityInputPayPassword.this, strCodeAndTokenRequest,
                                NetManager.TIMEOUT.SLOW, GetStrCodeAndTokenAction.Response.class,
                                new AbstractNetCallback() {

                                    @Override
                                    public void onSuccess(Context context, BaseResponse baseResponse) {
                                        GetStrCodeAndTokenAction.Response  strCodeAndTokenResponse =  (GetStrCodeAndTokenAction.Response)baseResponse;
                                        // Everything below, including saving the card list, runs
                                        // only for errCode "0000"; any other code is ignored
                                        // silently.
                                        if (strCodeAndTokenResponse.errCode.equals("0000")) {
                                            payToken = strCodeAndTokenResponse.token;
                                            // An empty token with a success code counts as failure
                                            // and shows the string-code error toast.
                                            if (TextUtils.isEmpty(payToken)) {
                                                DialogUtil
                                                        .showToast(
                                                                context,
                                                                context.getResources()
                                                                        .getString(
                                                                                R.string.ppplugin_getstringcode_error_prompt));
                                            } else {
                                                // A DisplayViewPayActivity caller gets the token
                                                // back with result code 1. The return also skips the
                                                // card-list save at the end of this callback.
                                                if (pageFrom != null
                                                        && pageFrom
                                                        .equals(DisplayViewPayActivity.class
                                                                .getSimpleName())) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("payToken", strCodeAndTokenResponse.token);
                                                    setResult(1, intent);
                                                    finish();
                                                    return;
                                                } else {
                                                    boolean isFingerPay = false;
                                                    final String resultCode = strCodeAndTokenResponse.resultCode;
                                                    // When resultCode is "0000" and
                                                    // Common.verifyCodeAndTokenInfo accepts the
                                                    // response, it already carries the code data (sn,
                                                    // orderId, invalidTime), so the display page opens
                                                    // straight away. Otherwise a second request fetches
                                                    // the code with the token.
                                                    if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0000")){
                                                        isFingerPay = Common.verifyCodeAndTokenInfo(strCodeAndTokenResponse);
                                                    }
                                                    if (isFingerPay) {
                                                        Intent intent = new Intent(
                                                                ActivityInputPayPassword.this,
                                                                DisplayViewPayActivity.class);
                                                        // The display page is told the caller was
                                                        // DialogInputPwdActivity, not this class.
                                                        intent.putExtra("pageFrom",
                                                                DialogInputPwdActivity.class
                                                                        .getSimpleName());
                                                        intent.putExtra("isUseParamCode", true);
                                                        intent.putExtra("cardNum", cardNum);
                                                        intent.putExtra("paySn",
                                                                strCodeAndTokenResponse.sn);
                                                        intent.putExtra("payToken", payToken);
                                                        intent.putExtra("payOrderId",
                                                                strCodeAndTokenResponse.orderId);
                                                        intent.putExtra("payTokenInvalidTime",
                                                                strCodeAndTokenResponse.invalidTime);
                                                        startActivity(intent);
                                                        finish();
                                                    } else {
                                                        // Second hop: exchanges payToken for a payment code,
                                                        // reusing the customer, account, mobile, merchant
                                                        // and tokenType data from the first request.
                                                        final GetPosStringCodeAction.Request posStringCodeRequest = new GetPosStringCodeAction.Request();
                                                        posStringCodeRequest.customerId = UserBasicInfo.USRSYSID;
                                                        posStringCodeRequest.token = payToken;
                                                        posStringCodeRequest.amountWithoutPIN = "1000";
                                                        posStringCodeRequest.acctCode = UserBasicInfo.ACCOUNTNO;
                                                        posStringCodeRequest.mobileId = UserBasicInfo.MOBILE;
                                                        if (!Common.isNullOrEmpty(WelcomeActivity.merOrderId)) {
                                                            posStringCodeRequest.merOrderId = WelcomeActivity.merOrderId;
                                                        }

                                                        // The notify URL and merchant id are sent only as a
                                                        // pair, when both are non-empty.
                                                        if (!Common.isNullOrEmpty(WelcomeActivity.notifyUrl)
                                                                && !Common.isNullOrEmpty(WelcomeActivity.merchantId)) {
                                                            posStringCodeRequest.notifyUrl = WelcomeActivity.notifyUrl;
                                                            posStringCodeRequest.notifyMerchantId = WelcomeActivity.merchantId;
                                                        }

                                                        if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("9")) {
                                                            posStringCodeRequest.tokenType = "1";

                                                        } else if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("8")) {
                                                            if (!TextUtils.isEmpty(bankCode)
                                                                    && bankCode.equals("9901")) {
                                                                posStringCodeRequest.tokenType = "5";
                                                            } else {
                                                                DialogUtil.showToast(
                                                                        getApplicationContext(),
                                                                        getResources().getString(
                                                                                R.string.ppplugin_dialog_purse_bankcode_error));
                                                            }
                                                        } else if (!TextUtils.isEmpty(paymentMedium) && "6".equals(paymentMedium)) {
                                                            posStringCodeRequest.tokenType = "4";
                                                        } else if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {
                                                            posStringCodeRequest.tokenType = "2";
                                                        } else if (cardType.equals("0") || cardType.equalsIgnoreCase("d")) {
                                                            posStringCodeRequest.tokenType = "3";
                                                        }

                                                        posStringCodeRequest.msgType = "11000396";
                                                        NetManager.request(ActivityInputPayPassword.this,
                                                                posStringCodeRequest,
                                                                NetManager.TIMEOUT.SLOW,
                                                                GetPosStringCodeAction.Response.class,
                                                                new AbstractNetCallback() {

                                                                    @Override
                                                                    public void onSuccess(
                                                                            Context context,
                                                                            BaseResponse baseResponse) {
                                                                        GetPosStringCodeAction.Response posStringCodeResponse = (GetPosStringCodeAction.Response)baseResponse;
                                                                        // Opening the display page requires errCode "0000"
                                                                        // and a non-empty sn. Unlike the direct path above,
                                                                        // no payOrderId extra is passed.
                                                                        if (!TextUtils.isEmpty(posStringCodeResponse.errCode)
                                                                            && posStringCodeResponse.errCode.equals("0000")
                                                                            && !TextUtils.isEmpty(posStringCodeResponse.sn)) {
                                                                            Intent intent = new Intent(
                                                                                    ActivityInputPayPassword.this,
                                                                                    DisplayViewPayActivity.class);
                                                                            intent.putExtra(
                                                                                    "pageFrom",
                                                                                    DialogInputPwdActivity.class
                                                                                            .getSimpleName());
                                                                            intent.putExtra(
                                                                                    "isUseParamCode",
                                                                                    true);
                                                                            intent.putExtra(
                                                                                    "cardNum",
                                                                                    cardNum);
                                                                            intent.putExtra(
                                                                                    "paySn",
                                                                                    posStringCodeResponse.sn);
                                                                            intent.putExtra(
                                                                                    "payToken",
                                                                                    payToken);
                                                                            intent.putExtra(
                                                                                    "payTokenInvalidTime",
                                                                                    posStringCodeResponse.invalidTime);
                                                                            startActivity(intent);
                                                                            finish();
                                                                        } else {
                                                                            DialogUtil
                                                                                    .showToast(
                                                                                            context,
                                                                                            context.getResources()
                                                                                                    .getString(
                                                                                                            R.string.ppplugin_getstringcode_error_prompt));
                                                                        }
                                                                    }

                                                                    // Error and timeout here only show a toast; the
                                                                    // screen and the typed password stay as they are.
                                                                    @Override
                                                                    public void onError(
                                                                            Context context,
                                                                            String errCode,
                                                                            String errMsg,
                                                                            BaseResponse baseResponse) {
                                                                        DialogUtil
                                                                                .showToast(
                                                                                        context,
                                                                                        errMsg);
                                                                    }

                                                                    @Override
                                                                    public void onTimeout(Context context) {
                                                                        DialogUtil
                                                                                .showToast(
                                                                                        context,
                                                                                        context.getResources()
                                                                                                .getString(R.string.connect_timeout));
                                                                    }
                                                                });
                                                    }
                                                }
                                            }

                                            // The returned card list is saved, with the default
                                            // card, only when the list is non-null and isLoading
                                            // is false.
                                            final ArrayList<SeedItemInfo>  paymentMediaDetail = strCodeAndTokenResponse.paymentMediaDetail;
                                            if (!isLoading && null != paymentMediaDetail ) {
                                                Common.saveUpdateBindSeedCardInfo(ActivityInputPayPassword.this,
                                                        paymentMediaDetail,strCodeAndTokenResponse.defaultPayCard);
                                            }
                                        }
                                    }

                                    // Shows the server message, then clears the input so the user
                                    // can type again. Focus is requested only if
                                    // Common.isActivityRun still reports this activity as running.
                                    @Override
                                    public void onError(Context context, String errCode, String errMsg, BaseResponse baseResponse) {
                                        DialogUtil.showToast(
                                                context,
                                                errMsg);
                                        clearPasswordInput();
                                        if (Common.isActivityRun(getApplicationContext(), "com.chinaums.pppay.ActivityInputPayPassword")) {
                                            passwordInput.requestFocus();
                                        }
                                    }

                                });
                            return;
                        } else {
                            Intent intent = new Intent("get.password");
                            intent.setPackage(getPackageName());
                            intent.putExtra("pwdStr", encryptedPassword);
                            intent.putExtra("keyId", keyId);
                            sendBroadcast(intent);
                            finish();
                            return;
                        }
                    }

                    // A failed key request only shows a toast. The six characters stay in the
                    // field, and afterTextChanged does not request again until the length changes
                    // and returns to six.
                    @Override
                    public void onError(Context context, String errCode, String errMsg, BaseResponse baseResponse) {
                        DialogUtil.showToast(context, errMsg);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        DialogUtil.showToast(context,
                            context.getResources().getString(R.string.connect_timeout));
                    }
                });
    }

    /**
     * 重置密码框
     */
    private void resetDigits() {
        // Hides all six dots, drops the cipher and clears the field, so the next six-digit entry
        // starts from nothing.
        for (int i = 0; i < 6; i++) {
            pwdDigitViews.get(i).setVisibility(View.INVISIBLE);
        }
        encryptedPassword = "";
        clearPasswordInput();
    }

    private boolean isPurseBalancePay() {
        // Wallet balance payment means medium "8" and bank code "9901" together; onCreate checks
        // the same pair inline.
        return !TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("8")
                && !TextUtils.isEmpty(bankCode) && bankCode.equals("9901");
    }

    private boolean isForgetPasswordHidden() {
        // Hidden for wallet balance payment, or when the "display_forget_password_button" extra is
        // present and false. If the extra is absent, the button is shown.
        return isPurseBalancePay() || (getIntent().hasExtra("display_forget_password_button")
                && !getIntent().getBooleanExtra("display_forget_password_button", false));
    }

    // 调用艺钱包获取密码
    final void launchPursePasswordCheck() {
        // Without the wallet app installed, the user only gets a toast and no password can be
        // captured on this path.
        if (!Common.isAppInstalled(this, "com.paic.zhifu.wallet.activity")) {
            DialogUtil
                    .showToast(getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.ppplugin_dialog_purse_app_not_installed_yiqianbao));
            return;
        }
        // Common.isPurseRight is a second gate. When it passes, the dots and cipher are reset
        // before the wallet screen opens, so the display starts empty while the wallet reports
        // length changes.
        boolean isPurseRight = Common.isPurseRight(this);
        if (isPurseRight) {
            // 重置密码框
            resetDigits();
            Intent intent = new Intent("com.paic.zhifu.wallet.action.CHECK_PAY_PASSWORD");
            // Request code 101 is matched in onActivityResult.
            startActivityForResult(intent, 101);
        } else {
            DialogUtil
                    .showToast(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.ppplugin_dialog_purse_not_right_yiqianbao));
        }
    }

    /**
     * Clears the entry and hides the keypad before asking. Confirm closes the screen, and keep
     * reopens the keypad on an empty field.
     */
    private void showCancelInputDialog() {
        resetDigits();
        keypad.closeKeyPad(this);
        Common.showTwoButtonsWithTitleDialog(this,
                getResources().getString(R.string.title_desc),
                getResources().getString(R.string.text_cancel_input_password),
                getResources().getString(R.string.confirm_cancel_input_password),
                getResources().getString(R.string.confirm_keep_input_password),
                getResources().getColor(R.color.gray),
                getResources().getColor(R.color.orange_ff4127),
                Gravity.CENTER,
                0,
                true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keypad.openKeyPad(ActivityInputPayPassword.this);
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101 is handled. RESULT_OK with a non-empty "payPassword" stores it directly
        // as the cipher, and requestRandomKey then fetches a keyId; the check in its callback
        // keeps this value instead of re-encrypting. Any other result resets the display.
        if (101 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String yqbPwd = data.getStringExtra("payPassword");
                if (Common.isNullOrEmpty(yqbPwd)) {
                    DialogUtil.showToast(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.ppplugin_dialog_purse_not_get_pwdinfo_yiqianbao));
                } else {
                    encryptedPassword = yqbPwd;
                    requestRandomKey();
                }
            } else {
                // 未取得艺钱包密码,重置密码框
                setPasswordLength(0);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back asks for confirmation only when pwdType is 2. The forgot-password link opens
        // AddCardActivity with pageFrom "forgetPwd" and leaves this screen open.
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (pwdType == 2) {
                showCancelInputDialog();
            } else {
                finish();
            }
        } else if (id == R.id.tv_paswd_forget) {
            Intent forgetPwdIntent = new Intent(
                    getApplicationContext(), AddCardActivity.class);
            forgetPwdIntent.putExtra("pageFrom", "forgetPwd");
            startActivity(forgetPwdIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_pay_password);

        passwordInput = (SKEditText) findViewById(R.id.dialog_input_password);
        tipsView = (TextView) findViewById(R.id.tv_input_pwd_tips);
        // All extras are read here, before the keypad opens, because the watcher and network
        // callbacks depend on these fields.
        pageFrom = getIntent().getStringExtra("pageFrom");
        showCardInfo = getIntent().getBooleanExtra("mIsShowCardInfo", false);
        cardNum = getIntent().getStringExtra("cardNum");
        paymentMedium = getIntent().getStringExtra("paymentMedium");
        bankCode = getIntent().getStringExtra("bankCode");
        cardType = getIntent().getStringExtra("cardType");
        couponNo = getIntent().getStringExtra("couponNo");
        pwdType = getIntent().getIntExtra("pwdType", -1);
        haveSelectedCoupon = getIntent().getBooleanExtra("mIsHaveSelectCoupon", false);
        userFreePwdValue = getIntent().getStringExtra("userFreePwdValue");

        final View payHeaderView = findViewById(R.id.layout_pay_header);
        // With pwdType 2, any touch on the header opens the cancel dialog. Returning false leaves
        // the touch unconsumed.
        payHeaderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pwdType == 2) {
                    showCancelInputDialog();
                }
                return false;
            }
        });
        final TextView tvName = (TextView) payHeaderView.findViewById(R.id.tv_user_name);
        final TextView tvMobile = (TextView) payHeaderView.findViewById(R.id.tv_user_tel);

        String realName;
        String mobile;
        // A DialogPayActivity caller takes the name and mobile from Common.getUniqueUserInfo;
        // other callers use the static UserBasicInfo fields.
        if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
            realName = Common.getUniqueUserInfo(
                    getApplicationContext(), "realName");
            mobile = Common.getUniqueUserInfo(getApplicationContext(),
                    "mobile");
        } else {
            realName = UserBasicInfo.REALNAME;
            mobile = UserBasicInfo.MOBILE;
        }

        if (!Common.isNullOrEmpty(realName)) {
            // Masks the first character; for example, "ABC" becomes "*BC" and a one-character name
            // becomes "*".
            realName = "*" + realName.substring(1, realName.length());
            tvName.setText(realName);
        }

        if (!Common.isNullOrEmpty(mobile)) {
            mobile = Common.changePhoneNumber(mobile);
            tvMobile.setText(mobile);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        forgetPasswordView = (TextView) findViewById(R.id.tv_paswd_forget);
        forgetPasswordView.setOnClickListener(this);


        // Sets an initial visibility for the forgot-password link; the pwdType block at the end of
        // onCreate sets it again in every branch.
        if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("8")) {
            if (!TextUtils.isEmpty(bankCode) && bankCode.equals("9901")) {
                forgetPasswordView.setVisibility(View.GONE);
            }
        } else {
            forgetPasswordView.setVisibility(View.VISIBLE);
        }

        if (getIntent().hasExtra("display_forget_password_button")
                && !getIntent().getBooleanExtra("display_forget_password_button", false)) {
            forgetPasswordView.setVisibility(View.GONE);
        }

        // For these two callers, the header gets a translucent black background (alpha 0x78), and
        // the title, name and mobile are hidden.
        if (pageFrom != null && pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())
                || pageFrom.equals(DisplayViewPayActivity.class.getSimpleName())) {
            payHeaderView.setBackgroundColor(0x78000000);
            payHeaderView.findViewById(R.id.tv_title).setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvMobile.setVisibility(View.GONE);
        }

        keypad = new SecurityKeypad();
        // The keypad callbacks are left empty; the typed length is tracked by the TextWatcher on
        // the edit text instead.
        keypad.setKeypadListner(new KeypadListner() {

            @Override
            public void onClick(int num) {
            }

            @Override
            public void onDelete(int num) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancle() {
            }
        });
        // The edit text is attached before the keypad opens so that keypad input reaches it.
        keypad.addEditText(passwordInput);
        keypad.openKeyPad(this);

        final TextView inputPwdView1 = (TextView) findViewById(R.id.input_pwd1);
        final TextView inputPwdView2 = (TextView) findViewById(R.id.input_pwd2);
        final TextView inputPwdView3 = (TextView) findViewById(R.id.input_pwd3);
        final TextView inputPwdView4 = (TextView) findViewById(R.id.input_pwd4);
        final TextView inputPwdView5 = (TextView) findViewById(R.id.input_pwd5);
        final TextView inputPwdView6 = (TextView) findViewById(R.id.input_pwd6);
        pwdDigitViews.add(inputPwdView1);
        pwdDigitViews.add(inputPwdView2);
        pwdDigitViews.add(inputPwdView3);
        pwdDigitViews.add(inputPwdView4);
        pwdDigitViews.add(inputPwdView5);
        pwdDigitViews.add(inputPwdView6);

        // beforeTextChanged records the old length and onTextChanged compares it with the new one.
        // For example, going from 2 to 3 posts a show for dot 2, and going from 3 to 2 posts a
        // hide for dot 2. An equal length posts nothing.
        passwordInput.addTextChangedListener(new TextWatcher() {

            int length = 0;
            int beforeTextLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                beforeTextLength = s.length();
            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                length = s.length();
                // An empty field hides every dot at once instead of posting through the Handler.
                if (length == 0) {
                    for (int i = 0; i < 6; i++) {
                        pwdDigitViews.get(i).setVisibility(View.INVISIBLE);
                    }
                } else {
                    Message msg = new Message();
                    if (beforeTextLength < length) {
                        msg.what = 1;
                        msg.obj = pwdDigitViews.get(length - 1);
                    } else if (beforeTextLength > length) {
                        msg.what = 2;
                        msg.obj = pwdDigitViews.get(length);
                    } else
                        return;
                    visibilityHandler.sendMessage(msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requests the key only on the change that brings the length to six; for example,
                // 5 to 6 triggers it, while an edit that stays at six does not.
                if (length == 6) {
                    if (length != beforeTextLength) {
                        requestRandomKey();
                    }
                }
            }
        });

        // Wallet balance payment: the keypad text is not used. The wallet app reports the password
        // length by broadcast, and the dots follow that length.
        if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("8")) {
            if (!TextUtils.isEmpty(bankCode) && bankCode.equals("9901")) {
                lengthReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE")) {
                            int length = intent.getIntExtra("length", 0);
                            intent.getLongExtra("time", 0);

                            setPasswordLength(length);
                        }
                    }
                };

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE");
                registerReceiver(lengthReceiver, intentFilter);
                passwordInput.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Action 1 is ACTION_UP, so lifting a finger on the field reopens the
                        // wallet password check; returning false leaves the event to the view.
                        if (1 == event.getAction()) {
                            // 点击时,唤起艺钱包
                            launchPursePasswordCheck();
                        }
                        return false;
                    }
                });
                passwordInput.requestFocus();
                // Opens the wallet check right away, so the user does not have to tap first.
                launchPursePasswordCheck();
            }
        } else {
            // For all other media, the field starts empty and focused for keypad entry.
            clearPasswordInput();
            passwordInput.requestFocus();
        }

        // Registered with AppManager2 here; onDestroy calls clearPasswordActivity on the same
        // manager.
        AppManager2.getInstance().addActivity(this);
        // pwdType 2 shows the tips and always hides the forgot-password link. 1000 shows the tips,
        // and any other value hides them; in both cases the link follows isForgetPasswordHidden.
        if (pwdType == 2) {
            tipsView.setVisibility(View.VISIBLE);
            forgetPasswordView.setVisibility(View.GONE);
        } else if (pwdType == 1000) {
            tipsView.setVisibility(View.VISIBLE);
            forgetPasswordView.setVisibility(isForgetPasswordHidden() ? View.GONE : View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
            forgetPasswordView.setVisibility(isForgetPasswordHidden() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field so no typed input stays in the view after the screen ends.
        clearPasswordInput();

        // Only the wallet path registers the receiver. Nulling it after unregistering keeps a
        // repeated call from unregistering it twice.
        if (null != lengthReceiver) {
            unregisterReceiver(lengthReceiver);
            lengthReceiver = null;
        }

        AppManager2.getInstance().clearPasswordActivity();

        // The keypad is closed, then released and dropped.
        if (null != keypad) {
            keypad.closeKeyPad(this);
            keypad.releaseKeyPad();
            keypad = null;
        }
    }
}
