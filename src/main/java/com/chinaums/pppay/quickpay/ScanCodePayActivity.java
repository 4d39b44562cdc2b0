/*
 * Runs a payment request passed in by a calling app. onCreate checks the "extra_args" Bundle,
 * copies its values into public static fields (mirrored onto WelcomeActivity) and calls
 * requestTimestamp. When the timestamp call succeeds, the callback checks those fields again and
 * sends a token-login request. Its errCode and statusCode choose the next screen (card selection,
 * add card, identity check, set password or the quick-pay dialog) or end with an error. Every
 * screen change goes through navigateTo, which holds it until a handler message marks the activity
 * ready two seconds after onCreate. Errors go back through setResult or PayResultHolder, depending
 * on the mode held in defaultCouponKind.
 */
package com.chinaums.pppay.quickpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;

import com.chinaums.pppay.AddCardActivity;
import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.DialogInputPwdActivity;
import com.chinaums.pppay.IdentityVerifyActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SelectBankCardActivity;
import com.chinaums.pppay.SetPasswordActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.EnvironmentConfig.Environment2;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetTimeStampAction;
import com.chinaums.pppay.net.action.TokenLoginAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.storage.EnvInitializer;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.UpdateManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Request values are kept in public static fields, so they outlive this instance and any class can
 * read them; onCreate resets them before each new request.
 */
public class ScanCodePayActivity extends BasicActivity {
    public static String merOrderId = "";
    public static String amount = "";
    public static String notifyUrl = "";
    public static String sign = "";
    public static String signType = "";
    /**
     * Added to the token request only when it is not empty; onCreate always sets it to "" and
     * never reads it from the bundle.
     */
    public static String filter = "";
    public static String extraInfo = "";
    /**
     * Read only when building the appended field for modes other than "2" and "5"; onCreate resets
     * it to "".
     */
    public static String payMode = "";
    /**
     * The next network callback that finds this set clears it back to false and drops its
     * response, without navigating or finishing.
     */
    public static boolean dialogCancelled;
    /**
     * Sent with the token request, and passed on to IdentityVerifyActivity only in mode "4".
     */
    public static String extendField;
    /**
     * Set to true just before the token request is sent and reset to false in onCreate.
     */
    public static boolean requestInProgress;
    /**
     * Modes "2" and "4" require it; when present in any mode it must pass Common.isPhoneNum after
     * trimming.
     */
    public static String mobile = "";
    public static String merchantId = "";
    public static String agentMerchantId = "";
    public static String merchantUserId = "";

    /**
     * When true, onCreate chooses the environment from the "isProductEnv" extra instead of keeping
     * the current one.
     */
    private boolean useProductEnv = false;

    String orderId;
    /**
     * Both values come from the request bundle with "" as the default, and are forwarded unchanged
     * in the token request.
     */
    private String bundleName; // 客户端程序包名
    private String callerAppName; // 应用名

    /**
     * Taken from the bundle without a default, so it may be null; it is sent in the token request
     * and handed to DialogQuickPayActivity.
     */
    String appendMemo = "";

    /**
     * Set just before the settings screen is opened; onResume clears it and checks the network
     * again.
     */
    private boolean returnedFromSettings = false; // 是否从系统设置界面返回

    /**
     * Stays false until the delayed handler message arrives, which happens two seconds after
     * onCreate; navigateTo only queues requests while it is false.
     */
    private boolean activityReady = false;
    private boolean pendingNavigation = false;
    private boolean initialized = false;

    /**
     * A single pending slot: a later navigateTo call made before the activity is ready overwrites
     * an earlier one, so only the last request is run.
     */
    private Class<?> pendingActivityClass;
    private String pendingPageFrom;
    private String pendingStatusCode;

    /**
     * Filled in just before card selection when the cached account matches the returned one.
     */
    String defaultPayFullCardNo;

    /**
     * The "what" value of the readiness message; because it is a final int with a constant value,
     * it can also serve as a case label in the switch below.
     */
    private final int delayedMessageWhat = 1111;
    private final long shortDelayMillis = 150L;
    private final long readyDelayMillis = 2000L;

    /**
     * The no-argument Handler runs on the looper of the thread that creates it, which is the main
     * thread when the activity is built. It is also passed to UpdateManager in onResume, so
     * messages may arrive from outside this class.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            // A message with what 1000 starts the timestamp request again, which repeats the whole
            // login sequence.
            case 1000: {
                requestTimestamp();
            }
                break;

            // Marks the activity ready, then runs the queued navigation once. All three pending
            // values must be non-null; an empty status code "" still counts as present.
            case delayedMessageWhat: {
                activityReady = true;

                if (pendingNavigation) {
                    pendingNavigation = false;
                    if (pendingActivityClass != null && pendingPageFrom != null
                        && pendingStatusCode != null) {
                        navigateTo(pendingActivityClass, pendingPageFrom, pendingStatusCode);
                    }
                }
            }
                break;
            }
        }
    };

    /**
     * Sends the result Bundle through PayResultHolder, then finishes. A RemoteException from the
     * delivery is only printed, and the activity still finishes.
     */
    private void finishWithResult(Bundle data) {
        try {
            PayResultHolder.sendResult(data);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Continues with the session from a token response: it stores the user, computes the default
     * pay info from the returned media list and default card, and opens card selection. It is
     * called directly when the device lacks HCE support, by the cancel button of the save prompt,
     * and by the 60-second timer task.
     */
    private void handleTokenResponse(final TokenLoginAction.ResponseToken responseToken) {
        ArrayList<SeedItemInfo> seedList = responseToken.paymentMediaDetail;
        if (responseToken.userInfo == null || seedList == null) {
            // The empty errInfo sends finishWithError into its default branch, so the caller gets
            // "2000" with the server_exception text.
            finishWithError("2000", "");
            finish();
            return;
        }

        // 缓存用户信息
        UserSession.setUserSession(responseToken.userInfo, responseToken.userInfo.loginName);
        Common.refreshUserBasicInfo(responseToken.userInfo);

        String defaultPaymentMedium = responseToken.defaultPayCard;

        // 公共变量赋值
        isLoading = true;
        seedItemList = seedList;
        defaultPayInfo = Common.getTempDefaultPayInfo(this, responseToken.userInfo, seedList,
            defaultPaymentMedium);
        navigateTo(SelectBankCardActivity.class, ScanCodePayActivity.class.getSimpleName(), "");
    }

    /**
     * Opens the next screen with the request's mobile, merchantId and merchantUserId attached. If
     * called before the activity is ready, it stores the target and returns; the readiness message
     * then calls it again with the stored values.
     */
    final void navigateTo(Class<?> activityClass, String pageFrom, String statusCode) {
        if (!activityReady) {
            pendingActivityClass = activityClass;
            pendingPageFrom = pageFrom;
            pendingStatusCode = statusCode;
            pendingNavigation = true;

            return;
        }

        // pageFrom is added only for AddCardActivity, SelectBankCardActivity and
        // SetPasswordActivity.
        Intent intent = new Intent(this, activityClass);
        if (activityClass == AddCardActivity.class
            || activityClass == SelectBankCardActivity.class) {
            intent.putExtra("pageFrom", pageFrom);

            // In mode "1", going to card selection opens DialogInputPwdActivity instead, using the
            // default pay info. The intent built above is dropped and this activity is not
            // finished.
            if (defaultCouponKind.equals("1") && activityClass == SelectBankCardActivity.class) {
                // 以快速支付方式取第三方商户的支付请求
                Intent intentQuickPay = new Intent(this, DialogInputPwdActivity.class);
                intentQuickPay.putExtra("pageFrom", ScanCodePayActivity.class.getSimpleName());
                intentQuickPay.putExtra("accBalance", UserBasicInfo.ACCOUNTBALANCE);
                intentQuickPay.putExtra("paymentMedium", defaultPayInfo.paymentMedium);
                intentQuickPay.putExtra("cardNum", defaultPayInfo.cardNum);
                intentQuickPay.putExtra("mobile", defaultPayInfo.mobile);
                intentQuickPay.putExtra("bankName", defaultPayInfo.bankName);
                intentQuickPay.putExtra("bankCode", defaultPayInfo.bankCode);
                intentQuickPay.putExtra("cardType", defaultPayInfo.cardType);
                startActivity(intentQuickPay);
                return;
            }
        }

        if (activityClass == SetPasswordActivity.class) {
            intent.putExtra("pageFrom", pageFrom);
        }

        // extendField is forwarded to identity verification only in mode "4".
        if (activityClass == IdentityVerifyActivity.class && defaultCouponKind.equals("4")) {
            intent.putExtra("extendField", extendField);
        }

        // An empty status code adds no "statusCode" extra, so callers that pass "" send nothing
        // under that key.
        if (!TextUtils.isEmpty(statusCode)) {
            intent.putExtra("statusCode", statusCode);
        }
        intent.putExtra("mobile", mobile);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("merchantUserId", merchantUserId);
        // After starting the next screen, mode "1" leaves this activity running; every other mode
        // finishes it below.
        startActivity(intent);

        // 以快速支付方式取第三方商户的支付请求
        if (defaultCouponKind.equals("1")) {
            return;
        }

        finish();
    }

    /**
     * Shows a two-button prompt. The first button opens the system settings and sets
     * returnedFromSettings so onResume checks the network again; the second exits the whole app
     * through AppManager2.
     */
    private void showNoNetworkDialog(String prompt) {
        Common.showTwoButtonsDialog(this, prompt,
            getResources().getString(R.string.ppplugin_gotoset_network_prompt),
            getResources().getString(R.string.ppplugin_notdeal_network_prompt),
            Gravity.CENTER,
            60,
            false,
            new HandleDialogData() {
                @Override
                public void handle() {
                    try {
                        Intent intent = null;
                        // API levels above 10 use the generic settings action; older levels open
                        // the wireless settings component by its package and class name.
                        if (android.os.Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(Settings.ACTION_SETTINGS);
                        }
                        else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }

                        // The flag is set before startActivity. Any exception from starting
                        // settings is caught and ignored, so the flag stays set.
                        returnedFromSettings = true;
                        startActivity(intent);
                    }
                    catch (Exception e) {
                        // ignore
                    }
                }
            }, new HandleDialogData() {
                @Override
                public void handle() {
                    AppManager2.getInstance().exitApp();
                }
            });
    }

    /**
     * Reports an error in one of two ways. Modes other than "2" and "4" set an Intent result with
     * RESULT_OK and finish; modes "2" and "4" send a Bundle through PayResultHolder. If either
     * value is empty, both are replaced: finishWithError("8002", "") reports "2000" with the
     * server_exception text.
     */
    final void finishWithError(String errCode, String errInfo) {
        if (!defaultCouponKind.equals("2") && !defaultCouponKind.equals("4")) {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(errCode) || TextUtils.isEmpty(errInfo)) {
                errCode = "2000";
                errInfo = getResources().getString(R.string.server_exception);
            }
            intent.putExtra("errCode", errCode);
            intent.putExtra("errInfo", errInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else {
            Bundle data = new Bundle();
            if (TextUtils.isEmpty(errCode) || TextUtils.isEmpty(errInfo)) {
                errCode = "2000";
                errInfo = getResources().getString(R.string.server_exception);
            }
            data.putString("errCode", errCode);
            data.putString("errInfo", errInfo);
            finishWithResult(data);
        }
    }

    /**
     * Cancels the task and then the timer. The null checks let it run before the first timer
     * exists; it is called from onDestroy, the timer task and both prompt buttons.
     */
    final void cancelTimers() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created in the "0003" status branch. A new timer is made for each such response, while
     * confirmDialog is built only once and then shown again.
     */
    Timer timer;
    TimerTask timeoutTask;
    Dialog confirmDialog;

    /**
     * First network step: shows a loading dialog and asks for a server timestamp. Only the
     * presence of a timestamp is used, as the signal to check the request fields and send the
     * token login.
     */
    public final void requestTimestamp() {
        int messageResId;
        int messageStyle;
        // Both branches use the same message; only the loading style depends on whether the splash
        // layout is shown.
        if (Common.isShowSplash) {
            messageResId = R.string.connect_internet_special;
            messageStyle = DialogUtil.dialogLoadingTransparentRotationBottonStyleCode;
        }
        else {
            messageResId = R.string.connect_internet_special;
            messageStyle = DialogUtil.dialogLoadingRotationStyleCode;
        }
        DialogUtil.showLoading(this, messageResId, false, messageStyle);

        final GetTimeStampAction.Request request = new GetTimeStampAction.Request();
        NetManager.request(this, request, NetManager.TIMEOUT.SLOW, GetTimeStampAction.Response.class, false,
            new AbstractNetCallback() {

                @Override
                public void onSuccess(Context context, BaseResponse response) {

                    DialogUtil.cancelLoading();
                    // Every callback cancels the loading dialog first, then honours
                    // dialogCancelled before doing anything else.
                    if (dialogCancelled) {
                        dialogCancelled = false;
                        return;
                    }

                    // 获取返回回来的对象
                    GetTimeStampAction.Response sf = (GetTimeStampAction.Response)response;
                    // A non-empty timestamp counts as success; otherwise the response's errInfo,
                    // if any, is reported as "2000".
                    if (!TextUtils.isEmpty(sf.timestamp)) {

                        // The checks run in a fixed order and the first failure ends the request
                        // with its own code. For example, an empty mobile in mode "1" passes both
                        // mobile checks and moves on to the merchantId check.
                        if (extraArgs == null) {
                            finishWithError("2000", getResources()
                                .getString(R.string.params_empty_prompt));
                            return;
                        }

                        if (TextUtils.isEmpty(mobile)
                            && (defaultCouponKind.equals("2") || defaultCouponKind.equals("4"))) {
                            finishWithError("1001", getResources()
                                .getString(R.string.mobile_empty_prompt));
                            return;
                        }

                        // A mobile value that is not empty is checked in every mode, even where it
                        // is optional.
                        if (!TextUtils.isEmpty(mobile) && !Common.isPhoneNum(mobile.trim())) {
                            finishWithError("1002", getResources().getString(
                                R.string.mobile_error_prompt));
                            return;
                        }

                        if (TextUtils.isEmpty(merchantId)) {
                            finishWithError("1003", getResources().getString(
                                R.string.merchantId_empty_prompt));
                            return;
                        }

                        if (TextUtils.isEmpty(merchantUserId)) {
                            finishWithError("1004", getResources().getString(
                                R.string.merchantUserId_empty_prompt));
                            return;
                        }

                        if (TextUtils.isEmpty(sign)) {
                            finishWithError("1005", getResources().getString(R.string.sign_empty_prompt));
                            return;
                        }

                        // From here on the request is being sent; the second loading dialog
                        // replaces the first, which was cancelled above.
                        requestInProgress = true;

                        int messageResId;
                        int messageStyle;
                        if (Common.isShowSplash) {
                            messageResId = R.string.connect_internet;
                            messageStyle = DialogUtil.dialogLoadingTransparentRotationStyleCode;
                        }
                        else {
                            messageResId = R.string.connect_internet;
                            messageStyle = DialogUtil.dialogLoadingRotationStyleCode;
                        }
                        DialogUtil.showLoading(ScanCodePayActivity.this, messageResId, false,
                            messageStyle);

                        // 组装请求参数
                        TokenLoginAction.Request request = new TokenLoginAction.Request();
                        // The fields are filled in three stages: sign, mobile, mode and amount
                        // (modes "2" and "4" only); then order details that depend on signType;
                        // then device, merchant and caller data sent in all cases.
                        request.sign = sign;
                        if (!Common.isNullOrEmpty(mobile)) {
                            request.mobile = mobile;
                        }
                        request.mode = defaultCouponKind;
                        if (defaultCouponKind.equals("2") || defaultCouponKind.equals("4")) {
                            request.amount = amount;
                        }

                        // With signType "RSA", notifyUrl, merOrderId and (in modes "2" and "4")
                        // agentMID travel as separate fields. Any other signType packs the values
                        // into appendField instead.
                        if (!Common.isNullOrEmpty(signType) && "RSA".equals(signType)) {
                            if (!Common.isNullOrEmpty(notifyUrl)) {
                                request.notifyUrl = notifyUrl;
                            }

                            if (!Common.isNullOrEmpty(merOrderId)) {
                                request.merOrderId = merOrderId;
                            }

                            if ((defaultCouponKind.equals("2") || defaultCouponKind.equals("4"))
                                && !Common.isNullOrEmpty(agentMerchantId)) {
                                request.agentMID = agentMerchantId;
                            }
                        }
                        else {
                            // Mode "5" sends no appendField at all; in that mode the orderId field
                            // is sent further down.
                            if (!defaultCouponKind.equals("5")) {
                                String appendField = "";
                                StringBuilder builder = new StringBuilder();
                                // Mode "2" always writes all four keys, even with empty values,
                                // for example "merOrderId=&amount=100&mode=2&notifyUrl=". The
                                // leading "&" is then cut off.
                                if (defaultCouponKind.equals("2")) {
                                    builder.append("&merOrderId=");
                                    if (!Common.isNullOrEmpty(merOrderId)) {
                                        builder.append(merOrderId);
                                    }

                                    builder.append("&amount=");
                                    if (!Common.isNullOrEmpty(amount)) {
                                        builder.append(amount);
                                    }

                                    builder.append("&mode=");
                                    builder.append(defaultCouponKind);

                                    builder.append("&notifyUrl=");
                                    if (!Common.isNullOrEmpty(notifyUrl)) {
                                        builder.append(notifyUrl);
                                    }

                                    // In mode "2" the builder always holds four keys, so this
                                    // check always passes there.
                                    if (builder.length() > "&".length()) {
                                        appendField = builder.substring("&".length()).toString();
                                    }
                                }
                                else {
                                    // Only non-empty values are added. For example, an empty
                                    // payMode with notifyUrl "u" gives "&notifyUrl=u", which
                                    // becomes "notifyUrl=u"; if both are empty, appendField stays
                                    // "".
                                    if (!Common.isNullOrEmpty(payMode)) {
                                        builder.append("&mode=");
                                        builder.append(payMode);
                                    }

                                    if (!Common.isNullOrEmpty(notifyUrl)) {

                                        builder.append("&notifyUrl=");
                                        builder.append(notifyUrl);
                                    }

                                    if (builder.length() > "&".length()) {
                                        appendField = builder.substring("&".length()).toString();
                                    }
                                }
                                request.appendField = appendField;
                            }

                            // Outside mode "2", merOrderId is also sent as its own field; mode "2"
                            // already carries it inside appendField.
                            if (!Common.isNullOrEmpty(merOrderId)) {
                                 if (!defaultCouponKind.equals("2")) {
                                     request.merOrderId = merOrderId;
                                 }
                            }
                        }

                        // Device id and device info are read from Common on each request and are
                        // not cached here.
                        request.deviceId = Common.getDeviceId(ScanCodePayActivity.this);
                        request.merchantId = merchantId;
                        request.merchantUserId = merchantUserId;
                        request.deviceInfo = Common.getDeviceInfo(ScanCodePayActivity.this);
                        request.mode = defaultCouponKind;

                        if (!Common.isNullOrEmpty(filter)) {
                            request.filter = filter;
                        }
                        // channelId comes from the global Common.pluginChannel, not from the
                        // caller's bundle.
                        request.channelId = Common.pluginChannel;
                        request.appendMemo = appendMemo;
                        // orderId, taken from the bundle with "" as the default, is sent only in
                        // mode "5".
                        if (defaultCouponKind.equals("5")) {
                            request.orderId = orderId;
                        }
                        request.extendField = extendField;
                        request.bundleName = bundleName;
                        request.callerAppName = callerAppName;

                        // Dispatches on the response. Its callbacks keep the same order as the
                        // timestamp ones: cancel loading, honour dialogCancelled, then act.
                        NetManager.request(ScanCodePayActivity.this, request, NetManager.TIMEOUT.SLOW,
                            TokenLoginAction.ResponseToken.class, new AbstractNetCallback() {

                                @Override
                                public void onSuccess(Context context, BaseResponse response) {
                                    DialogUtil.cancelLoading();
                                    if (dialogCancelled) {
                                        dialogCancelled = false;
                                        return;
                                    }

                                    // 获取返回回来的对象
                                    final TokenLoginAction.ResponseToken responseToken = (TokenLoginAction.ResponseToken)response;

                                    // 免密金额
                                    if (!TextUtils.isEmpty(responseToken.withoutPinAmt)) {
                                        // These values are stored before errCode is looked at, so
                                        // they are kept even when the login itself fails.
                                        defaultPayType = responseToken.withoutPinAmt;
                                        PrefsStore.saveWithoutPinAmt(context, defaultPayType);
                                    }

                                    // selectedSeedId is set here for any account; it is written to
                                    // preferences only in the "0000" branch, and only when the
                                    // cached account matches.
                                    if (!TextUtils.isEmpty(responseToken.passwordLessAmt)) {
                                        selectedSeedId = responseToken.passwordLessAmt;
                                    }

                                    // lastCouponName is read later by the save-card prompt, where
                                    // the value "1" means the cards are saved locally.
                                    if (!TextUtils.isEmpty(responseToken.merchantType)) {
                                        lastCouponName = responseToken.merchantType;
                                    }

                                    if (responseToken.settings != null) {
                                        settingsControlInfo = responseToken.settings;
                                    }

                                    // May be null; each branch that uses it checks for that first,
                                    // or needs it only once userInfo and the list are known to
                                    // exist.
                                    final ArrayList<SeedItemInfo> mediaList = responseToken.paymentMediaDetail;

                                    // Only errCode "0000" reaches the status switch. A null or
                                    // empty statusCode becomes "", which matches no branch and
                                    // ends with the statuecode_error_prompt error.
                                    if (responseToken.errCode.equals("0000")) {
                                        final String statusCode = !TextUtils
                                            .isEmpty(responseToken.statusCode) ? responseToken.statusCode
                                            : "";

                                        if (statusCode.equals("0000")) {
                                            // Status "0000" needs both userInfo and a media list;
                                            // if either is missing, it ends with the
                                            // empty_response error.
                                            if (responseToken.userInfo != null && mediaList != null) {

                                                // 用一个介质列表生成账户余额
                                                responseToken.userInfo.acctBalance = Common.getAcctBalanceFromCardList(mediaList);

                                                // 缓存用户信息
                                                UserSession.setUserSession(responseToken.userInfo,
                                                    responseToken.userInfo.loginName);
                                                // The balance is computed from the media list before
                                                // caching, so the cached user already holds the
                                                // summed acctBalance.
                                                Common.refreshUserBasicInfo(responseToken.userInfo);

                                                // 当前登录账号中缓存的账户编号
                                                final String lastAccountNo = Common.getUniqueUserInfo(
                                                    ScanCodePayActivity.this, "accountNo");
                                                // Several checks below compare the locally cached
                                                // accountNo with the returned one, so locally saved
                                                // data is reused only for the same account.
                                                final String defaultPaymentMedium = responseToken.defaultPayCard;
                                                // 当前登录账号中缓存的免密支付相关信息
                                                if (!TextUtils.isEmpty(responseToken.passwordLessAmt)) {
                                                    // The password-free amount is written to preferences
                                                    // only when the cached account equals the returned
                                                    // account.
                                                    if (lastAccountNo
                                                        .equals(responseToken.userInfo.accountNo)) {
                                                        selectedSeedId = responseToken.passwordLessAmt;
                                                        PrefsStore.savePasswordLessAmt(context,
                                                            selectedSeedId);
                                                    }
                                                }

                                                // 当前登录账号中缓存的NFC卡信息
                                                if (!TextUtils.isEmpty(responseToken.couponHexNo)
                                                    && lastAccountNo
                                                        .equals(responseToken.userInfo.accountNo)
                                                    && Common.isNullOrEmpty(PrefsStore
                                                        .getCouponHexNo(getApplicationContext()))) {
                                                    // Written only when nothing is stored yet, so the
                                                    // first stored value is kept.
                                                    PrefsStore.setCouponHexNo(
                                                        getApplicationContext(),
                                                        responseToken.couponHexNo);
                                                }

                                                // This branch needs a default card other than "-1"
                                                // and at least one displayable card. Modes "2" and
                                                // "4" skip the inner block and go to the quick-pay
                                                // path below.
                                                if (!"-1".equals(responseToken.defaultPayCard)
                                                    && Common.isHaveDisplayCard(mediaList)) {

                                                    if (!defaultCouponKind.equals("2")
                                                        && !defaultCouponKind.equals("4")) {
                                                        // && binds tighter than ||, so this reads (list
                                                        // present && needs binding) || no displayable card.
                                                        // If it holds, the user goes to add the first card.
                                                        if (mediaList != null
                                                            && Common.isShouldBindCardFromCardList(mediaList)
                                                            || !Common.isHaveDisplayCard(mediaList)) {
                                                            // 公共变量赋值
                                                            isLoading = true;
                                                            seedItemList = mediaList;
                                                            defaultPayInfo = Common.getTempDefaultPayInfo(
                                                                ScanCodePayActivity.this,
                                                                responseToken.userInfo,
                                                                mediaList,
                                                                Common.isNullOrEmpty(responseToken.defaultPayCard) ? "0"
                                                                    : responseToken.defaultPayCard);
                                                            navigateTo(AddCardActivity.class,
                                                                "bindFirstCard", statusCode);
                                                            return;
                                                        }

                                                        // 获取已保存的银行卡信息
                                                        ArrayList<UserPayItemInfo> cardInfo = Common.getAllBindCardInfo(getApplicationContext());
                                                        // This reads (same account && saved cards exist) ||
                                                        // device lacks HCE support. For example, the same
                                                        // account with no saved cards on an HCE device falls
                                                        // through to the save prompt.
                                                        if (lastAccountNo
                                                            .equals(responseToken.userInfo.accountNo)
                                                            && cardInfo.size() != 0
                                                            || !Common.isSupportHCE(getApplicationContext())) {
                                                            // The full card number is kept in a field for later
                                                            // use; the pay info is then computed from the
                                                            // returned default card, or "0" when it is empty.
                                                            defaultPayFullCardNo = Common.getDefaultPayFullCardNo(
                                                                ScanCodePayActivity.this,
                                                                responseToken.userInfo,
                                                                mediaList, responseToken.defaultPayCard);
                                                            // 公共变量赋值
                                                            seedItemList = mediaList;
                                                            defaultPayInfo = Common.getTempDefaultPayInfo(
                                                                ScanCodePayActivity.this,
                                                                responseToken.userInfo,
                                                                mediaList,
                                                                Common.isNullOrEmpty(defaultPaymentMedium) ? "0"
                                                                    : defaultPaymentMedium);
                                                            navigateTo(
                                                                SelectBankCardActivity.class,
                                                                ScanCodePayActivity.class
                                                                    .getSimpleName(), "");
                                                            return;
                                                        }

                                                        // Asks whether to keep the user data. Confirm with
                                                        // lastCouponName "1" saves the cards and the NFC
                                                        // value locally, then opens card selection; confirm
                                                        // with any other value clears the session and opens
                                                        // identity verification with "0000". Cancel goes to
                                                        // card selection without saving.
                                                        Common.showTwoButtonsDialog(ScanCodePayActivity.this, getResources().getString(R.string.ppplugin_save_userinfo_prompt), getResources().getString(R.string.confirm),
                                                                getResources().getString(R.string.cancel), Gravity.CENTER, 30, false, new HandleDialogData() {

                                                                    @Override
                                                                    public void handle() {
                                                                        if (!Common.isNullOrEmpty(lastCouponName) && "1".equals(lastCouponName)) {

                                                                            Common.saveBindSeedCardInfo(ScanCodePayActivity.this, responseToken.userInfo, mediaList,
                                                                                    responseToken.defaultPayCard);
                                                                            Common.saveNfcCouponInfo(ScanCodePayActivity.this, responseToken.couponHexNo);

                                                                            defaultPayInfo = Common.getTempDefaultPayInfo(ScanCodePayActivity.this, responseToken.userInfo, mediaList,
                                                                                    Common.isNullOrEmpty(defaultPaymentMedium) ? "0" : defaultPaymentMedium);
                                                                            navigateTo(SelectBankCardActivity.class, ScanCodePayActivity.class.getSimpleName(), "");

                                                                        } else {
                                                                            // 清空用户缓存信息，跳转登录界面
                                                                            getApplicationContext();
                                                                            UserSession.clearSession();
                                                                            navigateTo(IdentityVerifyActivity.class, ScanCodePayActivity.class.getSimpleName(), "0000");

                                                                        }

                                                                    }
                                                                }, new HandleDialogData() {
                                                                    @Override
                                                                    public void handle() {
                                                                        // 公共变量赋值
                                                                        isLoading = true;
                                                                        seedItemList = mediaList;
                                                                        defaultPayInfo = Common.getTempDefaultPayInfo(ScanCodePayActivity.this, responseToken.userInfo, mediaList,
                                                                                Common.isNullOrEmpty(defaultPaymentMedium) ? "0" : defaultPaymentMedium);
                                                                        navigateTo(SelectBankCardActivity.class, ScanCodePayActivity.class.getSimpleName(), "");

                                                                    }
                                                                });
                                                        // The prompt has been shown; navigation now waits
                                                        // for one of its buttons.
                                                        return;
                                                    }

                                                    // Modes "2" and "4" use the history fields and the
                                                    // quick-pay default info instead of the temporary
                                                    // ones.
                                                    historySeedItemList = mediaList;
                                                    historyDefaultPayInfo = Common.getQuickPayDefaultPayInfo(
                                                        ScanCodePayActivity.this,
                                                        responseToken.userInfo, mediaList,
                                                        Common.isNullOrEmpty(defaultPaymentMedium) ? "0"
                                                            : defaultPaymentMedium);

                                                    // A media list with one entry or none leads to
                                                    // adding a card; otherwise the quick-pay dialog is
                                                    // opened.
                                                    if (mediaList.size() <= 1) {
                                                        if (extraInfo != null) {
                                                            extraInfo.equals("NAN");
                                                        }
                                                        navigateTo(AddCardActivity.class,
                                                            "bindFirstCard", statusCode);
                                                        return;
                                                    }

                                                    // The dialog receives the request values under the
                                                    // same "extra_args" key that onCreate reads, with
                                                    // orderId included only in mode "5".
                                                    Intent intent = new Intent(
                                                        ScanCodePayActivity.this,
                                                        DialogQuickPayActivity.class);
                                                    Bundle data = new Bundle();
                                                    data.putString("amount", amount);
                                                    data.putString("merchantId",
                                                        merchantId);
                                                    data.putString("merOrderId",
                                                        merOrderId);
                                                    data.putString("merchantUserId",
                                                        merchantUserId);
                                                    data.putString("mobile", mobile);
                                                    data.putString("notifyUrl", notifyUrl);
                                                    data.putString("sign", sign);
                                                    data.putString("appendMemo", appendMemo);

                                                    if (defaultCouponKind.equals("5")) {
                                                        data.putString("orderId", orderId);
                                                    }
                                                    intent.putExtra("extra_args", data);
                                                    // FLAG_ACTIVITY_NEW_TASK starts the dialog activity
                                                    // as its own task.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    // This startActivity does not go through navigateTo,
                                                    // so it runs at once even before the two-second
                                                    // readiness message.
                                                    finish();
                                                    return;
                                                }

                                                // 直接跳转到添加银行卡界面
                                                if (!defaultCouponKind.equals("2")
                                                    && !defaultCouponKind.equals("4")) {
                                                    // 公共变量赋值
                                                    isLoading = true;
                                                    // Reached when the default card is "-1" or no card
                                                    // can be displayed. Modes other than "2" and "4"
                                                    // prepare temporary pay info and go to add the first
                                                    // card.
                                                    seedItemList = mediaList;
                                                    defaultPayInfo = Common.getTempDefaultPayInfo(
                                                        ScanCodePayActivity.this,
                                                        responseToken.userInfo,
                                                        mediaList,
                                                        Common.isNullOrEmpty(responseToken.defaultPayCard) ? "0"
                                                            : responseToken.defaultPayCard);
                                                    navigateTo(AddCardActivity.class,
                                                        "bindFirstCard", statusCode);
                                                    return;
                                                }

                                                // Modes "2" and "4" in the same case store history
                                                // pay info and also go to add the first card.
                                                historySeedItemList = mediaList;
                                                historyDefaultPayInfo = Common.getQuickPayDefaultPayInfo(
                                                    ScanCodePayActivity.this,
                                                    responseToken.userInfo, mediaList,
                                                    Common.isNullOrEmpty(defaultPaymentMedium) ? "0"
                                                        : defaultPaymentMedium);
                                                if (extraInfo != null) {
                                                    extraInfo.equals("NAN");
                                                }
                                                navigateTo(AddCardActivity.class,
                                                    "bindFirstCard", statusCode);
                                                return;
                                            }
                                            else {
                                                // Status "0000" without userInfo or media list.
                                                finishWithError("2000", getResources().getString(R.string.empty_response));
                                                return;
                                            }
                                        }
                                        else if (statusCode.equals("0001")) {
                                            // Status "0001" refreshes the user info if present and
                                            // goes to identity verification with an empty
                                            // pageFrom.
                                            if (responseToken.userInfo != null) {
                                                Common.refreshUserBasicInfo(responseToken.userInfo);
                                            }

                                            navigateTo(IdentityVerifyActivity.class, "", statusCode);
                                            return;
                                        }
                                        else if (statusCode.equals("0002")) {
                                            // Statuses "0002", "0004" and "0005" all open
                                            // AddCardActivity with "registerOrRealName" and pass
                                            // their own status code on.
                                            navigateTo(AddCardActivity.class, "registerOrRealName",
                                                statusCode);
                                        }
                                        else if (statusCode.equals("0003")) {

                                            // Status "0003" computes the balance only when both
                                            // userInfo and the list exist; later checks decide the
                                            // route.
                                            if (responseToken.userInfo != null && mediaList != null) {

                                                // 用一个介质列表生成账户余额
                                                responseToken.userInfo.acctBalance = Common.getAcctBalanceFromCardList(mediaList);
                                            }

                                            // The user is sent to add-card when the list exists,
                                            // needs binding and userInfo is present, or when no
                                            // card can be displayed, or when the default card is
                                            // "-1". The last two cases may come without userInfo,
                                            // which is then cached as absent.
                                            if (mediaList != null
                                                && Common.isShouldBindCardFromCardList(mediaList)
                                                && responseToken.userInfo != null
                                                || !Common.isHaveDisplayCard(mediaList)
                                                || "-1".equals(responseToken.defaultPayCard)) {
                                                // 缓存用户信息
                                                UserSession.setUserSession(responseToken.userInfo,
                                                    responseToken.userInfo == null ? null : responseToken.userInfo.loginName);

                                                // refreshUserBasicInfo is passed userInfo even on
                                                // the paths where it may be null.
                                                Common.refreshUserBasicInfo(responseToken.userInfo);

                                                // 公共变量赋值
                                                isLoading = true;
                                                seedItemList = mediaList;
                                                // The pay info goes into the history field for modes
                                                // "2" and "4", and into the temporary field
                                                // otherwise.
                                                if (defaultCouponKind.equals("2")
                                                    || defaultCouponKind.equals("4")) {
                                                    historyDefaultPayInfo = Common.getQuickPayDefaultPayInfo(
                                                        ScanCodePayActivity.this, responseToken.userInfo,
                                                        mediaList,
                                                        Common.isNullOrEmpty(responseToken.defaultPayCard) ? "0"
                                                            : responseToken.defaultPayCard);
                                                }
                                                else {
                                                    defaultPayInfo = Common.getTempDefaultPayInfo(
                                                        ScanCodePayActivity.this, responseToken.userInfo,
                                                        mediaList,
                                                        Common.isNullOrEmpty(responseToken.defaultPayCard) ? "0"
                                                            : responseToken.defaultPayCard);
                                                }
                                                navigateTo(AddCardActivity.class, "bindFirstCard",
                                                    statusCode);
                                                return;
                                            }
                                            else if (defaultCouponKind.equals("2")
                                                || defaultCouponKind.equals("4")) {
                                                // Modes "2" and "4" with a usable card list skip the
                                                // save prompt and go straight to identity
                                                // verification.
                                                Log.d("ddebug", " 111 to IdentityVerifyActivity ");
                                                Common.refreshUserBasicInfo(responseToken.userInfo);
                                                navigateTo(IdentityVerifyActivity.class, "", statusCode);
                                                return;
                                            }

                                            // Without HCE support the session is used at once,
                                            // with no prompt and no timer.
                                            if (!Common.isSupportHCE(getApplicationContext())) {
                                                handleTokenResponse(responseToken);
                                                return;
                                            }

                                            // 60s内未选择则自动继续
                                            timer = new Timer();
                                            // The task runs on the Timer's own thread. It stops
                                            // the timer, closes the prompt if it is showing, and
                                            // continues with the returned session.
                                            timeoutTask = new TimerTask() {

                                                @Override
                                                public void run() {
                                                    cancelTimers();
                                                    if (confirmDialog != null
                                                        && confirmDialog.isShowing()) {
                                                        confirmDialog.dismiss();
                                                    }
                                                    handleTokenResponse(responseToken);
                                                }
                                            };
                                            // 60000 ms is 60 seconds; a choice made in the dialog
                                            // before then cancels the task through cancelTimers.
                                            timer.schedule(timeoutTask, 60000);

                                            // The dialog is built only the first time; later
                                            // "0003" responses show the same instance again.
                                            if (confirmDialog == null) {
                                                confirmDialog = Common.returnTwoButtonsDialog(
                                                    ScanCodePayActivity.this,
                                                    getResources().getString(
                                                        R.string.ppplugin_save_userinfo_prompt),
                                                    getResources().getString(R.string.confirm),
                                                    getResources().getString(R.string.cancel),
                                                    Gravity.CENTER,
                                                    30,
                                                    false,
                                                    new HandleDialogData() {
                                                        @Override
                                                        public void handle() {
                                                            // Confirm stops the timer, clears the session and
                                                            // sends the user to identity verification with
                                                            // status "0003".
                                                            cancelTimers();
                                                            Common.refreshUserBasicInfo(responseToken.userInfo);

                                                            // 清空用户缓存信息,跳转登录界面
                                                            getApplicationContext();
                                                            UserSession.clearSession();

                                                            navigateTo(IdentityVerifyActivity.class,
                                                                "", "0003");
                                                            return;
                                                        }
                                                    },
                                                    new HandleDialogData() {
                                                        @Override
                                                        public void handle() {
                                                            // Cancel stops the timer and continues with the
                                                            // returned session, just as the timeout does.
                                                            cancelTimers();
                                                            handleTokenResponse(responseToken);

                                                        }
                                                    });
                                            }

                                            // Shown every time, whether just built or reused.
                                            confirmDialog.show();
                                        }
                                        else if (statusCode.equals("0004")) {
                                            navigateTo(AddCardActivity.class, "registerOrRealName",
                                                statusCode);

                                        }
                                        else if (statusCode.equals("0005")) {

                                            navigateTo(AddCardActivity.class, "registerOrRealName",
                                                statusCode);
                                        }
                                        else if (statusCode.equals("0007")) {

                                            // Status "0007" needs userInfo; it caches the user and
                                            // opens SetPasswordActivity with "accountActivate".
                                            // Without userInfo it ends with empty_response.
                                            if (responseToken.userInfo != null) {

                                                // 激活用户,需缓存用户信息
                                                Common.refreshUserBasicInfo(responseToken.userInfo);
                                                navigateTo(SetPasswordActivity.class,
                                                    "accountActivate", statusCode);
                                                return;
                                            }
                                            else {
                                                finishWithError("2000",
                                                        getResources().getString(R.string.empty_response));
                                                return;
                                            }

                                        }
                                        else {
                                            // Any other status code ends with "2000" and the
                                            // statuecode_error_prompt text.
                                            finishWithError("2000", getResources().getString(R.string.statuecode_error_prompt));
                                            return;
                                        }
                                    }
                                    else {
                                        // Only "8002" and "8003" keep their server code; all
                                        // others are reported as "2000" with the server's errInfo.
                                        // An empty errInfo still turns into "2000" with
                                        // server_exception inside finishWithError.
                                        if (responseToken.errCode.equals("8002")
                                            || responseToken.errCode.equals("8003")) {
                                            finishWithError(responseToken.errCode,
                                                responseToken.errInfo);
                                            return;
                                        }
                                        else {
                                            finishWithError("2000", responseToken.errInfo);
                                            return;
                                        }

                                    }
                                }

                                @Override
                                public void onError(Context context, String errCode, String errInfo,
                                    BaseResponse response) {
                                    DialogUtil.cancelLoading();
                                    if (dialogCancelled) {
                                        dialogCancelled = false;
                                        return;
                                    }

                                    // Transport errors follow the same mapping: "8002" and "8003"
                                    // pass through, everything else becomes "2000".
                                    if (errCode.equals("8002") || errCode.equals("8003")) {
                                        finishWithError(errCode, errInfo);
                                    }
                                    else {
                                        finishWithError("2000", errInfo);
                                    }
                                }

                                @Override
                                public void onTimeout(Context context) {
                                    DialogUtil.cancelLoading();
                                    if (dialogCancelled) {
                                        dialogCancelled = false;
                                        return;
                                    }

                                    // A token-login timeout is reported as "1006" with the
                                    // connect_timeout text.
                                    finishWithError("1006", context.getResources().getString(
                                        R.string.connect_timeout));
                                }
                            });
                    }
                    else {
                        if (!TextUtils.isEmpty(sf.errInfo)) {
                            finishWithError("2000", sf.errInfo);
                            return;
                        }
                    }
                }

                @Override
                public void onError(Context context, String errCode, String errInfo,
                    BaseResponse response) {
                    // At the timestamp stage, every error is reported as "2000" with the server's
                    // errInfo; no code passes through here.
                    DialogUtil.cancelLoading();
                    if (dialogCancelled) {
                        dialogCancelled = false;
                        return;
                    }

                    finishWithError("2000", errInfo);
                }

                @Override
                public void onTimeout(Context context) {

                    DialogUtil.cancelLoading();
                    if (dialogCancelled) {
                        dialogCancelled = false;
                        return;
                    }

                    // A timestamp timeout is also reported as "1006".
                    finishWithError("1006", context.getResources().getString(R.string.connect_timeout));
                }

            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView because it must be applied before the layout is
        // inflated.
        if (Common.isShowSplash) {
            setContentView(R.layout.activity_welcome);
        }
        else {
            // 将当前Activity设置成透明
            setTheme(R.style.myTransparent);
            setContentView(R.layout.activity_welcome_empty);
        }

        // Navigation requested during the first two seconds is queued and run when the delayed
        // readiness message arrives.
        activityReady = false;
        pendingNavigation = false;
        initialized = true;

        handler.sendEmptyMessageDelayed(delayedMessageWhat, 2000);

        // 清空上次业务使用的静态数据
        merchantId = "";
        // Each cleared field is mirrored onto WelcomeActivity; filter, extraInfo and payMode clear
        // fields there under other names.
        WelcomeActivity.merchantId = "";
        agentMerchantId = "";
        WelcomeActivity.agentMerchantId = "";
        merchantUserId = "";
        WelcomeActivity.merchantUserId = "";

        merOrderId = "";
        WelcomeActivity.merOrderId = "";
        mobile = "";
        WelcomeActivity.mobile = "";
        amount = "";
        WelcomeActivity.amount = "";
        notifyUrl = "";
        WelcomeActivity.notifyUrl = "";
        sign = "";
        WelcomeActivity.sign = "";
        filter = "";
        WelcomeActivity.specifiedPaymentMedium = "";
        extraInfo = "";
        WelcomeActivity.specifiedAddtionMode = "";
        payMode = "";
        WelcomeActivity.mode = "";
        signType = "";
        WelcomeActivity.signType = "";
        extraArgs = null;
        // Mode "1" is the default until a valid bundle supplies "mode".
        defaultCouponKind = "1";
        // A blank UserInfo replaces any user data left from an earlier request.
        Common.refreshUserBasicInfo(new UserInfo());
        requestInProgress = false;

        // 获取快捷模式参数
        Intent intent = getIntent();
        // The caller's parameters arrive as a Bundle under "extra_args"; a missing bundle is
        // reported as an error below.
        Bundle data = intent.getBundleExtra("extra_args");

        if (data != null) {
            // KEY合法性校验
            boolean checkParamResult = true;
            Bundle reply = new Bundle();
            // The printed bundle is appended to the error text so the caller can see what was
            // received.
            String bundleContent = Common.printBundle(data);

            // All seven keys must be present, and all but notifyUrl must be non-empty. sign is
            // only required to be non-empty, since a missing key reads as null. For example, a
            // notifyUrl key holding "" passes.
            if (!data.containsKey("merchantId") || !data.containsKey("merchantUserId")
                || !data.containsKey("mobile") || !data.containsKey("merOrderId")
                || !data.containsKey("amount") || !data.containsKey("mode")
                || !data.containsKey("notifyUrl") || TextUtils.isEmpty(data.getString("merchantId"))
                || TextUtils.isEmpty(data.getString("merchantUserId"))
                || TextUtils.isEmpty(data.getString("merOrderId"))
                || TextUtils.isEmpty(data.getString("mobile"))
                || TextUtils.isEmpty(data.getString("amount"))
                || TextUtils.isEmpty(data.getString("mode"))
                || TextUtils.isEmpty(data.getString("sign"))) {
                checkParamResult = false;
                reply.putString("errCode", "2000");
                reply.putString("errInfo", getResources().getString(R.string.param_fault)
                    + bundleContent);
                // The failure is reported through PayResultHolder in every mode, and the activity
                // finishes before any field is copied.
                finishWithResult(reply);
            }

            if (!checkParamResult) {
                return;
            }

            // extraArgs is set only after the bundle passes the check; later code treats null as
            // "no valid request".
            extraArgs = data;
            // 从调用方传入的字段赋值
            merchantId = extraArgs.getString("merchantId");
            WelcomeActivity.merchantId = merchantId;

            // Optional keys (agentMerchantId, signType, orderId, extendField, bundleName,
            // callerAppName) default to "" when absent.
            agentMerchantId = extraArgs.containsKey("agentMerchantId") ? extraArgs
                .getString("agentMerchantId") : "";
            WelcomeActivity.agentMerchantId = agentMerchantId;
            merchantUserId = extraArgs.getString("merchantUserId");
            WelcomeActivity.merchantUserId = merchantUserId;

            merOrderId = extraArgs.getString("merOrderId");
            WelcomeActivity.merOrderId = merOrderId;

            mobile = extraArgs.getString("mobile");
            WelcomeActivity.mobile = mobile;

            amount = extraArgs.getString("amount");
            WelcomeActivity.amount = amount;

            // The default "1" applies only if the key is absent or null, which the check above
            // already rules out, so the caller's mode is always used.
            defaultCouponKind = extraArgs.getString("mode", "1");
            sign = extraArgs.getString("sign");
            WelcomeActivity.sign = sign;

            signType = extraArgs.containsKey("signType") ? extraArgs.getString("signType") : "";
            WelcomeActivity.signType = signType;

            notifyUrl = extraArgs.getString("notifyUrl");
            WelcomeActivity.notifyUrl = notifyUrl;

            // filter and extraInfo are reset again rather than read from the bundle.
            filter = "";
            WelcomeActivity.specifiedPaymentMedium = "";
            extraInfo = "";
            WelcomeActivity.specifiedAddtionMode = "";
            appendMemo = extraArgs.getString("appendMemo");
            orderId = extraArgs.containsKey("orderId") ? extraArgs.getString("orderId") : "";
            extendField = extraArgs.getString("extendField", "");
            bundleName = extraArgs.getString("bundleName", "");
            callerAppName = extraArgs.getString("callerAppName", "");
        }
        else {
            // extraArgs stays null on this path, which skips the environment setup below and makes
            // a successful timestamp callback report params_empty_prompt.
            Bundle reply = new Bundle();
            reply.putString("errCode", "2000");
            reply.putString("errInfo", getResources().getString(R.string.param_fault));
            finishWithResult(reply);
        }

        // 初始化环境
        if  (extraArgs != null) {
            // Called in this order: first without arguments, then with the request bundle.
            EnvInitializer.init();
            EnvInitializer.init(extraArgs);
        }

        // Applies only when useProductEnv is set; the extra defaults to whether the current
        // environment is already PROD.
        if (useProductEnv) {
            Common.currentEnvironment = extraArgs.getBoolean("isProductEnv",
                Common.currentEnvironment.equals(Environment2.PROD)) ? Environment2.PROD : Environment2.TEST;
        }

        // 无网络时提示设置网络
        if (!Common.isNetworkConnected(getApplicationContext(), false)) {
            // With no network, the timestamp request waits until the user comes back from settings
            // and onResume finds a connection.
            showNoNetworkDialog(getResources().getString(R.string.ppplugin_no_network_prompt));
            return;
        }
        else {
            requestTimestamp();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any pending 60-second task so it does not run after the activity is gone.
        cancelTimers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports "cancel" through PayResultHolder in every mode, unlike finishWithError,
        // then exits the app through AppManager2.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Bundle reply = new Bundle();
            reply.putString("errCode", "cancel");
            reply.putString("errInfo", getResources().getString(R.string.param_cancel));
            finishWithResult(reply);
            AppManager2.getInstance().exitApp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs 500 ms after resuming, and only when the settings screen was opened from
        // the network prompt.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (returnedFromSettings) {
                    returnedFromSettings = false;

                    // Still offline: the prompt is shown again, with its text chosen by HCE
                    // support and mode, and the flow waits for another return.
                    if (!Common.isNetworkConnected(ScanCodePayActivity.this, false)) {
                        if (Common.isSupportHCE(getApplicationContext())
                            && (!defaultCouponKind.equals("2") || defaultCouponKind.equals("4"))) {
                            showNoNetworkDialog(getResources().getString(
                                R.string.ppplugin_firstvisit_no_network_prompt));
                        }
                        else {
                            showNoNetworkDialog(getResources().getString(
                                R.string.ppplugin_no_network_prompt));
                        }
                        return;
                    }
                    else {
                        // 检测升级信息
                        UpdateManager updateManager = new UpdateManager(ScanCodePayActivity.this,
                            handler);
                        // Back online: the version check gets this activity's handler, then the
                        // login sequence starts again from the timestamp request.
                        updateManager.checkVersionUpdate();

                        requestTimestamp();
                    }

                }
            }
        }, 500);

    }

    /**
     * The validated request bundle; it stays null until onCreate accepts one, and the timestamp
     * callback refuses to continue while it is null.
     */
    private Bundle extraArgs;
}
