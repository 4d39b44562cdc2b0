/*
 * Routes business codes from dynamic templates to native screens or native flows. A caller asks
 * interception whether a code is handled here, then calls handleEvent. handleEvent sends codes
 * with the BIZS prefix to a policy web page and switches on the exact code for all others. The
 * single instance holds the latest Activity passed to getInstance, and most flows use it, not the
 * handleEvent argument, to start screens and server calls; it is cleared when that Activity is
 * destroyed. Several flows first make a server call and pick the target screen from the response.
 */
package com.chinaums.dysmk.fragment.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activity.home.BusTakingCodeOneActivity;
import com.chinaums.dysmk.activity.home.BusTakingCodeTwoActivity;
import com.chinaums.dysmk.activity.home.HelloBikeWebViewActivity;
import com.chinaums.dysmk.activity.home.LivingPaymentActivity;
import com.chinaums.dysmk.activity.home.PolicyWebViewActivity;
import com.chinaums.dysmk.activity.home.SocialPayTransitionActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetTokenGongShangAction;
import com.chinaums.dysmk.net.dyaction.accountsys.QueryDefaultCardAction;
import com.chinaums.dysmk.net.dyaction.other.PlaceMerOrderAction;
import com.chinaums.dysmk.net.dyaction.usrsys.DyBankUserInfoAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastWithErrorListener;
import com.chinaums.dysmk.unifypay.UnifyPayCons;
import com.chinaums.dysmk.unifypay.UnifyPayUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.sddysmk.R;
import com.chinaums.smartcity.commonlib.utils.ActivityUtils;
import com.chinaums.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lib.dybanksec.DyBankSecAPI;
import com.galdara.escclib.EscclibAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Kept as a lazily created singleton, so the constructor and its lifecycle registration run once
 * per process.
 */
public class NativePageInterceptor {
    //动态模板业务name和跳转的activity
    public HashMap<String, Class<? extends Activity>> nativeMap = new HashMap<>();
    /**
     * Simple class name plus a space, prefixed to the log lines of the web-page openers.
     */
    private String CLASS_TAG = this.getClass().getSimpleName() + " ";
    /**
     * Shared instance, created on the first getInstance call under that method's class-level lock.
     */
    private static NativePageInterceptor instance;
    /**
     * Activity used by doScan, the web-page openers and the server calls. It is replaced on every
     * getInstance call and set to null by the lifecycle callback below.
     */
    private Activity context;

    private NativePageInterceptor(Activity context) {
        this.context = context;
        // Registered on the Application, so this callback sees every Activity's lifecycle for the
        // life of the process.
        context.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compares references. Only the Activity still held is dropped, so an Activity set
                // later through getInstance is left in place when an older one is destroyed.
                if (NativePageInterceptor.this.context == activity) {
                    NativePageInterceptor.this.context = null;
                }
            }
        });
        // A code listed here is intercepted, but handleEvent's switch decides what it does, so a
        // new code needs both an entry here and a case there.
        nativeMap.put("BIZ-NATIONAL-SCAN", CaptureActivity.class);
        nativeMap.put("BIZ-NATIONAL-POS", WelcomeActivity.class);
        nativeMap.put("BIZ-REMOTE-WEB-HOLLO-BIKE", HelloBikeWebViewActivity.class);
        nativeMap.put("BIZ-REMOTE-WEB-HOLLO-BIKE", HelloBikeWebViewActivity.class);
        nativeMap.put("BIZ-NATIONAL-BUS", BusTakingCodeOneActivity.class);
        nativeMap.put("BIZ-LOCAL-SD_DY-GSPT", BusTakingCodeOneActivity.class);
        nativeMap.put("BIZ-LOCAL-SD_DY-SHJF", LivingPaymentActivity.class);
        // A null class still marks the code as intercepted. Its case in handleEvent starts its
        // flow directly and never reads this value.
        nativeMap.put("BIZ_NATIVE_ESSC", null);
        nativeMap.put("BIZ_LOCAL_ZXYH", null);
    }

    /**
     * Creates the instance on first use and, on every call, points it at the given Activity. The
     * last caller's Activity is therefore the one the later flows use.
     */
    public static synchronized NativePageInterceptor getInstance(Activity context) {
        if (instance == null) {
            instance = new NativePageInterceptor(context);
        }
        instance.setContext(context);
        return instance;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * 是否拦截的业务
     */
    public boolean interception(String code) {
        // True for any code starting with BIZS or present as a key in nativeMap, for example
        // BIZS-ABC or BIZ_LOCAL_ZXYH. A null code throws NullPointerException from startsWith.
        boolean flag = false;
        if (code.startsWith("BIZS")) {
            flag = true;
        } else if (nativeMap.containsKey(code)) {//拦截的业务
            flag = true;
        }
        return flag;
    }

    /**
     * 跳转到对应的Activity
     */
    public void handleEvent(Activity mContext, BasePack basePack) {

        String code = basePack.getCode();
        // The prefix check runs before the switch, so a BIZS code never reaches an exact-match
        // case. A code with no matching case falls to default and nothing happens.
        if (code.startsWith("BIZS")) {
            openPolicyWeb(basePack);
        } else {
            switch (code) {
                case "BIZ-NATIONAL-SCAN":
                    doScan();
                    break;
                // The POS and BUS codes share the same default-card lookup and bus-code screens.
                case "BIZ-NATIONAL-POS":
                    openBusCode(mContext);
                    break;
                case "BIZ-REMOTE-WEB-HOLLO-BIKE":
                    openHellobikeH5(basePack);
                    break;
                case "BIZ-NATIONAL-BUS":
                    openBusCode(mContext);
                    break;
                case "BIZ-LOCAL-SD_DY-GSPT":
                    openGongShang(basePack);
                    break;
                case "BIZ_NATIVE_ESSC":
                    // This branch and the SHJF one start their screens from the mContext argument.
                    // doScan, openGongShang, openDyBankSDK and the web-page openers use the held
                    // context field instead.
                    mContext.startActivity(new Intent(mContext, SocialPayTransitionActivity.class));
                    break;
                case "BIZ_LOCAL_ZXYH":
                    openDyBankSDK();
                    break;
                case "BIZ-LOCAL-SD_DY-SHJF":
                    mContext.startActivity(new Intent(mContext, LivingPaymentActivity.class));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Fetches the user's signed data from the server. It then hands the JSON payload and its
     * signature to DyBankSecAPI, using the callback's context cast to Activity.
     */
    private void openDyBankSDK() {
        ServerAPI.queryDyBankUserInfo(context, new AbsNetCallToastWithErrorListener<DyBankUserInfoAction.Response>() {

            @Override
            public void onSuccess(Context context, DyBankUserInfoAction.Response response) {
                // A null response runs the onFailure hook and shows a data-error toast, and the
                // SDK is not started.
                if (response == null) {
                    onFailure();
                    ActivityUtils.showToastShort(context, "网络数据异常");
                    return;
                }
                DyBankUserInfoAction.DataBean dataObj = response.getDataObj();
                DyBankSecAPI.start((Activity) context, dataObj.getJsonData(), dataObj.getSignagture());
            }

            @Override
            protected void onFailure() {

            }
        });
    }

    private void openEsscPage() {
        // Initializes the SDK on every call, then starts it with the user fields given here and
        // the current session ID. The scene result is only logged, and the progress callbacks do
        // nothing.
        EscclibAPI.init(MyApplication.getInstance(), "TEST", "DYSMK", "#BFBFBF");
        EscclibAPI.startSDKWithUserInfo(context, "110101199001010000", "张三", "13800000000", false, SessionManager.getInstance().getDySessionID(),
                new EscclibAPI.EscclibCallBack() {
                    @Override
                    public void onSceneResult(String s) {
                        LogUtils.e(s);
                    }
                },
                new EscclibAPI.EscclibProgressCallBack() {
                    @Override
                    public void onBegin() {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
    }

    private void openEsscPayPage() {
        // Same sequence as openEsscPage, but opens the SDK's pay QR code screen, with the session
        // ID passed before the boolean flag.
        EscclibAPI.init(MyApplication.getInstance(), "TEST", "DYSMK", "#BFBFBF");
        EscclibAPI.startSDKPayQRCode(context, "110101199001010000", "张三", "13800000000", SessionManager.getInstance().getDySessionID(), true, new EscclibAPI.EscclibCallBack() {
            @Override
            public void onSceneResult(String s) {
                LogUtils.e(s);
            }
        }, new EscclibAPI.EscclibProgressCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onEnd() {

            }
        });
    }


    private void openGongShang(BasePack basePack) {
        // Obtains a token from the server, then builds the page address from the url entry of the
        // pack's JSON params, the user's phone and the token. For url U, phone P and token T the
        // page gets U?phone=P&&token=T, opened in HelpWebActivity with helpCode 128.
        ServerAPI.tokenLoginGongShang(context, true, new AbsNetCallToastListener<GetTokenGongShangAction.Response>() {
            @Override
            public void onSuccess(Context context, GetTokenGongShangAction.Response response) {
                String params = basePack.getParams();
                Gson gson = new GsonBuilder()
                        .enableComplexMapKeySerialization()
                        .create();
                // Params must parse as a JSON object with string values. With no url key, url is
                // null and the address begins with the text null.
                Map<String, String> rrParams = gson.fromJson(params, new TypeToken<Map<String, String>>() {
                }.getType());
                String url = rrParams.get("url");
                String token = response.getToken();
                String userPhone = UserInfoManager.getInstance().getPhone();
                String fullStr = url + "?" + "phone=" + userPhone + "&&" + "token=" + token;
                Log.d("gongshang", "onSuccess: " + url);
                Intent intent = new Intent();
                intent.setClass(context, HelpWebActivity.class);
                intent.putExtra("url", fullStr);
                intent.putExtra("helpCode", 128);
                context.startActivity(intent);
            }
        });
    }



    private void openBusCode(Activity activity) {
        // Two chained calls pick the bus-code screen: the default-card lookup, then the bound card
        // list. A listed card that matches the default card opens BusTakingCodeTwoActivity with
        // that card. Any other outcome with cards opens BusTakingCodeOneActivity, and no cards
        // leads to a bind-card prompt.
        ServerAPI.queryDefaultCard(context, true, new AbsNetCallToastListener<QueryDefaultCardAction.Response>() {
            @Override
            public void onSuccess(Context context, QueryDefaultCardAction.Response resp) {
                ServerAPI.queryBankCardList2(context, true, new AbsNetCallToastListener<AccountQueryBankCardListAction.Response>() {
                    @Override
                    public void onSuccess(Context context, AccountQueryBankCardListAction.Response response) {
                        AccountQueryBankCardListAction.BankCardListData dataObj = response
                                .getDataObj();
                        // TextUtils.equals is null-safe, so a null item count counts as nonzero.
                        // The card list itself must also be non-null.
                        if (!TextUtils.equals("0", dataObj.getItemCount())
                                && dataObj.getCardList() != null) {
                            // An empty default card number skips the matching loop and goes
                            // straight to the first bus-code screen.
                            if(!TextUtils.isEmpty(resp.getCardNo())) {
                                for (AccountQueryBankCardListAction.BankCardData data : dataObj.getCardList()) {
                                    if(TextUtils.equals(resp.getCardNo(),data.getCardNo())){
                                        Intent intent = new Intent(activity, BusTakingCodeTwoActivity.class);
                                        intent.putExtra("cardNum",BusTakingCodeOneActivity.getMyBankCardItemBean(data));
                                        activity.startActivity(intent);
                                        // Returning here keeps the fallback start of
                                        // BusTakingCodeOneActivity below from also running once a
                                        // match is found.
                                        return;
                                    }
                                }
                            }
                            activity.startActivity(new Intent(activity, BusTakingCodeOneActivity.class));
                        } else {
                            String title = context.getResources().getString(
                                    R.string.prompt);
                            String hint = context
                                    .getString(R.string.pls_bind_bank_card);
                            // The bind-card screen opens only from the dialog's confirm callback.
                            Common.showHintDialog(context,
                                    title, hint, () -> activity.startActivity(new Intent(activity, AddBankCardActivity.class)));
                        }
                    }

                    @Override
                    public void onError(Context context, String code, String message, AccountQueryBankCardListAction.Response response) {
                        // Error code 7501 is handled like an empty card list, with the server
                        // message shown as a toast first. Every other code goes to the listener's
                        // default error handling.
                        if (TextUtils.equals(code, "7501")) {
                            Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                            String title = context.getResources().getString(
                                    R.string.prompt);
                            String hint = context
                                    .getString(R.string.pls_bind_bank_card);
                            Common.showHintDialog(context,
                                    title, hint, () -> activity.startActivity(new Intent(activity, AddBankCardActivity.class)));
                        } else {
                            super.onError(context, code, message, response);
                        }
                    }
                });
            }

            @Override
            public void onError(Context context, String errorCode, String errorMessage, QueryDefaultCardAction.Response resp) {
                // A failed default-card lookup skips the card list and opens the first bus-code
                // screen directly.
                activity.startActivity(new Intent(activity, BusTakingCodeOneActivity.class));
            }
        });
    }

    /**
     * 跳转扫一扫
     */
    private void doScan() {
        // Without camera permission this only requests it, with request code 21, and the scanner
        // is not opened on this call. The answer arrives in the held Activity's permission-result
        // callback.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 21);
        } else {
            // The scanner class comes from nativeMap. It is started for a result with request code
            // 999, so its result returns to the held Activity's onActivityResult.
            Intent intent = new Intent(context, nativeMap.get("BIZ-NATIONAL-SCAN"));
            intent.putExtra("isFromHome", true);
            context.startActivityForResult(intent, 999);
        }
    }

    /**
     * 跳转pos机
     */
    private void doPosV2(Activity activity) {
        // Places a merchant order for the current user with the configured merchant and terminal
        // ids. On success it builds the near-field pay parameters from the returned bill number
        // and notify URL.
        AbsNetCallToastListener sListener = new AbsNetCallToastListener<PlaceMerOrderAction.Response>() {
            @Override
            public void onSuccess(Context context, PlaceMerOrderAction.Response response) {
                Bundle bd = UnifyPayUtils.getPPPluginNearFieldPayPara(response.getDataObj().getBillNo(), response.getDataObj().getNotifyUrl());
                // A null parameter bundle ends the flow with a toast. Otherwise the bundle goes to
                // the near-field pay call.
                if (bd == null) {
                    Toast.makeText(activity, "支付参数准备为空", Toast.LENGTH_LONG).show();
                    return;
                }
                ServerAPI.unifyPayNearField(context, bd);
            }
        };
        ServerAPI.placeMerOrder(activity, UserInfoManager.getInstance().getUserSysId(), UnifyPayCons.PARA_MID.value(), UnifyPayCons.PARA_TID.value(), true, sListener);
    }

    private void openHellobikeH5(BasePack basePack) {

        // Title-bar rule: false when isFullscreen is absent or equals true, and true for any other
        // value. For example, isFullscreen set to false shows the title bar.
        boolean bShowTitleBar = false;
        String params = basePack.getParams();

        LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "params:" + params);

        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();

        try {

            Map<String, String> rrParams = gson.fromJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            // A missing url is only logged, and the flow goes on with a null url. A null map makes
            // the next get throw, and the catch below absorbs that exception.
            if (rrParams == null || !rrParams.containsKey("url")) {
                LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "params parse error");

            }
            String mUrl = rrParams.get("url");
            if (rrParams.containsKey("isFullscreen")) {
                // equals is called on the value, so a key present with a JSON null value throws
                // and is caught below.
                if (rrParams.get("isFullscreen").equals("true")) {
                    bShowTitleBar = false;
                } else {
                    bShowTitleBar = true;
                }
            }

            Bundle aBundle = new Bundle();
            aBundle.putString("url", mUrl);
            aBundle.putBoolean("bShowTitleBar", bShowTitleBar);

            Intent aIntent = new Intent(context, HelloBikeWebViewActivity.class);
            aIntent.putExtras(aBundle);
            context.startActivity(aIntent);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on any caught exception, so a loading dialog shown before this
            // call is dismissed either way.
            DialogUtil.cancelLoading();
        }
    }

    /**
     * Same parsing and title-bar rule as openHellobikeH5, used for every code with the BIZS
     * prefix, but opens PolicyWebViewActivity.
     */
    private void openPolicyWeb(BasePack basePack) {

        boolean bShowTitleBar = false;
        String params = basePack.getParams();

        LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "params:" + params);

        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();

        try {

            Map<String, String> rrParams = gson.fromJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            if (rrParams == null || !rrParams.containsKey("url")) {
                LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "params parse error");

            }
            String mUrl = rrParams.get("url");
            if (rrParams.containsKey("isFullscreen")) {
                if (rrParams.get("isFullscreen").equals("true")) {
                    bShowTitleBar = false;
                } else {
                    bShowTitleBar = true;
                }
            }

            Bundle aBundle = new Bundle();
            aBundle.putString("url", mUrl);
            aBundle.putBoolean("bShowTitleBar", bShowTitleBar);

            Intent aIntent = new Intent(context, PolicyWebViewActivity.class);
            aIntent.putExtras(aBundle);
            context.startActivity(aIntent);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DialogUtil.cancelLoading();
        }
    }
}
