/*
 * Drives app start-up from a permissions callback through privacy consent, the web-resource
 * pipeline, menu update, client upgrade and finally a jump into the subclass's main screen. Work
 * is split between HTTP callbacks routed by numeric request id in MyFenrevexCallback, background
 * tasks that report to mAsyncTaskCallback by task id, and plain threads; all of them report back
 * by posting codes to mHandler. mHandler handles those codes on the main thread, so dialogs and
 * activity changes happen there. The numbered logic...Step_N methods form one chain: copy local
 * files, post the menu update, handle its result, unzip the public package, then check for a
 * client update. Outside production a debug dialog picks the environment and web source first; in
 * production stored preferences decide whether the privacy request is sent. Static Switch and
 * DataCache fields carry the shared flags between steps.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.libproject.util.FileUtil;

import com.xindun.sdk.ApiV1;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.AppStatus;
import fenrevex.ebank.app.bean.BaseUrl;
import fenrevex.ebank.app.bean.ClientUpdateInfo;
import fenrevex.ebank.app.bean.Constant;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.Module;
import fenrevex.ebank.app.manager.DownUpFileManager;
import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.app.manager.UpMenuManager;
import fenrevex.ebank.app.service.AppStatusService;
import fenrevex.ebank.app.task.AsyncTaskThread;
import fenrevex.ebank.app.task.CopyFileTask;
import fenrevex.ebank.app.task.CustomZipDownTask;
import fenrevex.ebank.app.task.InitDataTask;
import fenrevex.ebank.app.task.ModuleInfoHandleTask;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.LoginUtil;
import fenrevex.ebank.app.util.MD5Utils;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.HotWheelsAlertDialog;
import fenrevex.ebank.base.ExternalCallApplication;
import fenrevex.ebank.base.MainApplication;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.file.FileUtils;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.FenrevexFileCallback;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.okhttp.callback.FileCallBack;
import fenrevex.ebank.base.okhttp.utils.FenrevexTipException;
import fenrevex.ebank.base.secret.SecurityUtils;
import fenrevex.ebank.base.utils.AppFileUtil;
import fenrevex.ebank.base.utils.PostLogUtil;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.ToastUtil;
import fenrevex.ebank.base.utils.XZipUtils;

/**
 * 逻辑启动类
 */
public abstract class BaseSplashActivity extends SEBaseBankActivity {

    private static final String TAG = "BaseSplashActivity";
    /**
     * SharedPreferences key read by the file-copy step; a stored "0" makes that step copy the
     * bundled web files again.
     */
    public static final String KEY_FIRST_USE_APP = "isFirstUseApp";

    /**
     * The handler message codes below share one switch with the literal 280 used for tip
     * exceptions. Each code must therefore differ from the other handler codes and from 280, or
     * two branches would collide.
     */
    private static final int DOWNLOAD_APK_FAILED = 272;
    /**
     * 下载apk文件成功
     */
    private static final int DOWNLOAD_APK_SUCCESS = 265;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the authorize screen and
     * the privacy screen apart by these values.
     */
    private static final int REQUEST_CODE_TO_AUTHORIZE = 288;
    private static final int REQUEST_CODE_TO_PRIVACY = 291;//隐私协议请求码

    private static final int START_MAIN_ACTIVITY = 264;
    private static final int DOWN_ALL_CUSTOM_ZIP_TASK_FAILED = 274;

    private static final int DOWN_ALL_CUSTOM_ZIP_TASK_SUCCESS = 273;

    /**
     * 打印错误信息弹出框 适合不需登录的逻辑
     */
    private static final int MSG_SHOW_TOAST = 275;
    /**
     * 系统升级
     */
    private static final int MSG_HANDLE_CLIENT_UPDATE = 276;

    /**
     * 打印错误信息且退出 适合需要登录的逻辑
     */
    private static final int MSG_SHOW_TOAST_AUTHRIZE = 289;
    /**
     * 无需验证码登录成功
     */
    private static final int MSG_LOGIN_WITHOUT_CODE_SUCCESS = 290;
    /**
     * 隐私协议错误
     */
    private static final int MSG_PRIVCACY_POLICY_ERROR = 291;

    /**
     * Created while the activity is built on the main thread, so the handler is bound to the main
     * looper. Background threads and task callbacks post here instead of touching views
     * themselves.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * appupdate对话框
     */
    private HotWheelsAlertDialog hotWheelsDialog;

    /**
     * Set by step 8 and read again by the update dialog, updateAPK and getDownApkPath; it must be
     * non-null before any of those run.
     */
    private ClientUpdateInfo clientUpdateInfo;

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity in memory. Messages that arrive after the activity is collected are dropped
     * silently.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<BaseSplashActivity> mActivity;

        public MyHandler(BaseSplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null result means the activity was already garbage-collected; the whole switch is
            // then skipped.
            BaseSplashActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // Posted by onError for a tip exception. Only a non-empty String payload opens
                    // the exit dialog, so a tip without text shows nothing.
                    case 280:
                        // 业务提示异常，提示后退出
                        if (msg.obj instanceof String && null != msg.obj) {
                            String str = (String) msg.obj;
                            if (str.length() > 0) {
                                activity.showExitDialog(str);
                            }
                        }
                        break;
                    case START_MAIN_ACTIVITY:
                        // 启动主界面
                        SELog.i("SplashFlow", "##############---------- START_MAIN_ACTIVITY ...！");
                        activity.skipToMain();
                        break;
                    // Reached after the custom test zip task finishes, or at once in SDK mode when
                    // the isFileDownload preference says the zip is already present. The unpacked
                    // directory tree is written to the log before the main screen opens.
                    case DOWN_ALL_CUSTOM_ZIP_TASK_SUCCESS:
                        activity.disLoadingProgress();
                        ToastUtil.longToast(activity.getApplicationContext(), "测试环境zip包下载完毕!");
                        SELog.e(TAG, "------------ 测试环境zip包下载完毕!");
                        FilePathManager instance = FilePathManager.getIntance(activity);
                        File[] files = new File(instance.getCustomWebPath()).listFiles();
                        activity.printPath(files);
                        activity.skipToMain();
                        break;
                    // The payload is the task's error text; it appears both as a toast and as the
                    // body of a dialog whose only button exits the app.
                    case DOWN_ALL_CUSTOM_ZIP_TASK_FAILED:
                        activity.disLoadingProgress();
                        ToastUtil.longToast(activity.getApplicationContext(), (String) msg.obj);
                        // The right button text is empty, and the listener reacts only to the left
                        // button. Together with setCancelable(false), the user's sole way out is
                        // to quit.
                        CommonDialog pop = new CommonDialog(activity, "提示", (String) msg.obj, "退出", "", new CommonDialog.DialogBtnListenner() {

                            @Override
                            public void onBtnListenner(int which, AlertDialog alertDialog) {
                                if (which == CommonDialog.TAG_LEFT) {
                                    alertDialog.dismiss();
                                    activity.exitSplash(true);
                                }
                            }
                        });
                        pop.setCancelable(false);
                        pop.show();
                        break;

                    // Posted by the APK download callback once the file is saved; install() then
                    // asks the user for confirmation before handing the file to the system.
                    case DOWNLOAD_APK_SUCCESS:
                        activity.install();
                        break;

                    case DOWNLOAD_APK_FAILED:
                        ToastUtil.longToast(activity.getApplicationContext(), "下载apk失败");
                        activity.showExitDialog("退出APP?");
                        break;

                    // Generic fatal path used by the splash steps and the menu request. It shows
                    // the message when there is one, then always offers only exit.
                    case MSG_SHOW_TOAST:
                        if (msg.obj instanceof String && null != msg.obj) {
                            String str = (String) msg.obj;
                            if (str.length() > 0) {
                                ToastUtil.longToast(activity.getApplicationContext(), (String) msg.obj);
                            }
                        }
                        activity.showExitDialog("退出APP?");
                        break;

                    // Posted by logicLastStep_7, so the upgrade check runs on the main thread,
                    // where it may show a dialog.
                    case MSG_HANDLE_CLIENT_UPDATE:
                        activity.logicshowClientUpdateStep_8();
                        break;

                    // Reached after the no-code login request succeeds. The branches below pick
                    // between finishing login, the blacklist screens and a device check, based on
                    // fields filled in from the login response.
                    case MSG_LOGIN_WITHOUT_CODE_SUCCESS:

                        // Either flag set to "N" skips every later check and finishes login right
                        // away.
                        if ("N".equals(DataCache.bindState) || "N".equals(DataCache.activeState)) {//需要绑定或激活
                            activity.loginSuccess();
                        } else {
                            // Device and blacklist checks run only when isNetworkCheck is "1"; any
                            // other value logs straight in.
                            if ("1".equals(DataCache.isNetworkCheck)) {
                                // contains() tests whether bankID occurs as text inside the joined
                                // string, so "802" matches here. The same style of test is used
                                // for the other bank lists below.
                                if ("809&802&812".contains(Switch.bankID)) {//且需要拉黑名单接口
                                    if ("1".equals(DataCache.blackListFlag)) {
                                        // A non-empty result other than "1" opens the result page
                                        // for "2" or "3". Any other such value does nothing here,
                                        // which leaves the user on the splash screen.
                                        if (!TextUtils.isEmpty(DataCache.blackListAuthResult) && !"1".equals(DataCache.blackListAuthResult)) {
                                            if ("2".equals(DataCache.blackListAuthResult)) {
                                                CommonUtils.jumpToBlackListResult(activity, 2, DataCache.blackListRefuseReason);
                                            } else if ("3".equals(DataCache.blackListAuthResult)) {
                                                CommonUtils.jumpToBlackListResult(activity, 3, DataCache.blackListRefuseReason);
                                            }
                                        } else {
                                            // An empty result or "1" leads to the blacklist
                                            // activity; its result comes back through
                                            // onActivityResult under request code 4.
                                            activity.dispatchToRelieveBlackList();
                                        }
                                    } else {
                                        // Blacklist flag is off: banks in the second list still go
                                        // through the device check, request 9010, and its answer
                                        // finishes login or opens binding. All other banks finish
                                        // login directly.
                                        if ("802&866&816".contains(Switch.bankID)) {
                                            SEHttpUtils.getInstance(activity).post(URLManager.getBaseUrl() + "/ebus_DBDeviceCheck.do", 9010, activity.getCheckDeviceReqHead(activity), activity.mFenrevexCallback);

                                        } else {
                                            activity.loginSuccess();
                                        }
                                    }
                                } else {
                                    if ("802&866&816".contains(Switch.bankID)) {//且不需要拉黑名单接口
                                        SEHttpUtils.getInstance(activity).post(URLManager.getBaseUrl() + "/ebus_DBDeviceCheck.do", 9010, activity.getCheckDeviceReqHead(activity), activity.mFenrevexCallback);
                                    } else {
                                        activity.loginSuccess();
                                    }
                                }
                            } else {
                                activity.loginSuccess();
                            }
                        }
                        break;

                    // Shown for the authorize query 91006 and the device check 9010. After the
                    // toast the user can only exit.
                    case MSG_SHOW_TOAST_AUTHRIZE:
                        if (msg.obj instanceof String && null != msg.obj) {
                            String str = (String) msg.obj;
                            if (str.length() > 0) {
                                ToastUtil.longToast(activity.getApplicationContext(), str);
                            }
                        }
                        activity.showExitDialog("退出示例金融?");
                        break;
                    // Failure of the privacy request 9016 does not stop start-up; the web-package
                    // step runs as if the user had no policy to accept.
                    case MSG_PRIVCACY_POLICY_ERROR:
                        activity.startDownAndUpdateWebZip();
                        break;

                }
            }
        }

    }


    /**
     * 跳转授权登录页
     */
    private void authrizeLoginSkipToMain() {
        // Marks the splash as done before the subclass navigates, so other code reading DataCache
        // knows start-up has finished.
        DataCache.isAppSplashed = true;
        authrizeLoginSkipToMainActivity();
    }

    /**
     * Implemented by subclasses to open the main screen after a login outcome; reached through
     * authrizeLoginSkipToMain only.
     */
    protected abstract void authrizeLoginSkipToMainActivity();

    /**
     * Records the logged-in state in DataCache, lets LoginUtil finish its work with this activity,
     * and then opens the main screen.
     */
    private void loginSuccess() {

        DataCache.hasLogined = true;

        LoginUtil.loginSuccess(this);

        //跳转到主页
        authrizeLoginSkipToMain();
    }

    /**
     * Failure still opens the main screen, after clearing the request-in-flight flag and the
     * refresh flag that onCreate set.
     */
    private void loginFail() {
        LoginUtil.isRequest = false;
        Switch.refreshLoginFlag = false;
        //跳转到主页
        authrizeLoginSkipToMain();
    }


    private void disLoadingProgress() {
    }

    protected void showLoadingProgress() {
    }

    @Override
    protected abstract View getLayout();


    /**
     * One shared callback instance serves every JSON request on this screen. It tells requests
     * apart only by the id passed to post, such as 9000, 9010, 9016, 91006 and 91007.
     */
    public MyFenrevexCallback mFenrevexCallback = new MyFenrevexCallback();

    public class MyFenrevexCallback extends FenrevexCallback {
        @Override
        public void onBefore(Request request, int id) {
            // Only the device check 9010 and the no-code login 91007 show the loading hook;
            // subclasses can give showLoadingProgress a body.
            if (id == 91007 || id == 9010) {
                showLoadingProgress();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }

        /**
         * The hosting app shows its loading dialog while a request reports progress; in SDK mode
         * nothing is shown.
         */
        @Override
        public void inProgress(float progress, long total, int requestId) {
            if (!Switch.isSDK) {
                showLoadingDialog();
            }
        }

        /**
         * Turns a failed request into a handler message. The exception type picks the text, then
         * the request id picks the message code.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            SELog.e(TAG, "onError: " + e.getClass().getSimpleName() + ", with msg: " + e.getMessage());
            Message msg = new Message();

            // SSLHandshakeException is itself an IOException, so it must be tested first to get
            // its own text, AE1006, instead of the general network text, AE1005.
            if (e instanceof SSLHandshakeException) {
                msg.obj = getString(R.string.AE1006);
            } else if (e instanceof IOException) {
                msg.obj = getString(R.string.AE1005);
            } else if (e instanceof NullPointerException) {
                msg.obj = e.getMessage();
            } else if (e instanceof FenrevexTipException) {
                msg.what = 280;
                msg.obj = e.getMessage();
                mHandler.sendMessage(msg);
                return;
            }

            // Ids listed here decide the code: 9000 fatal toast, 9001 and 91007 a failed login
            // that still goes to main, 91006 and 9010 the authorize-exit path, 9016 continue
            // without privacy. A message for 9001 or 91007 is still posted with code 0, for which
            // the handler has no case.
            if (id == 9000) {
                msg.what = MSG_SHOW_TOAST;
            } else if (9001 == id || 91007 == id) {
                loginFail();
            } else if (91006 == id || 9010 == id) {
                msg.what = MSG_SHOW_TOAST_AUTHRIZE;
            }else if (9016 == id){
                msg.what = MSG_PRIVCACY_POLICY_ERROR;
            }
            // Messages are always posted, never handled inline, because okhttp callbacks may
            // arrive off the main thread while the handler runs on it.
            mHandler.sendMessage(msg);

        }

        /**
         * Parses the common envelope, a rspHead object with rspCd and msg plus an optional rspData
         * object, then branches on the request id. Success is the code "S000A000" in rspHead.
         */
        @Override
        public void onResponse(String jsonResult, int id) {
            SELog.e(TAG, id + " onResponse succeed!");

            try {
                JSONObject resultObj = new JSONObject(jsonResult);
                // An answer without rspHead is dropped like one that is not JSON.
                JSONObject rspHead = resultObj.getJSONObject("rspHead");
                JSONObject rspData = resultObj.optJSONObject("rspData");
                String bkRspCd = rspHead.optString("rspCd");
                Message msg = new Message();
                // Each case prepares msg but posts it only on its failure branch; a success goes
                // on to the next step without touching the handler.
                switch (id) {
                    // Menu update from step 2. The version number in rspHead is stored for later
                    // request headers and the update time is stamped before success is checked, so
                    // a failed reply also updates both.
                    case 9000:
                        msg.what = MSG_SHOW_TOAST;
                        PublicReqHead.setVersion_num(rspHead.optString("version_num"));
                        AppStatusService.menuUpdate = new Date(System.currentTimeMillis());
                        // On success the whole raw response goes to step 3, which processes it in
                        // a background task.
                        if ("S000A000".equals(bkRspCd)) {
                            SELog.i("SplashFlow", "菜单更新成功！");
                            logicHandleModuleInfoStep_3(jsonResult);

                        } else {
                            // A failure code ends start-up: the server's msg becomes the toast
                            // text, followed by the exit-only dialog.
                            SELog.e("SplashFlow", "菜单更新失败： " + bkRspCd);
                            msg.obj = resultObj.optJSONObject("rspHead").optString("msg");
                            mHandler.sendMessage(msg);
                            if ("EBLN1003".equals(bkRspCd) || "EBMB0058".equals(bkRspCd)) {
                            }

                        }
                        break;
                    // Privacy query: ippFlag "01" means the user must read the policy, so its PDF
                    // address and the extra field are passed to the policy screen. Any other flag
                    // goes straight to the web-package step.
                    case 9016:
                        // A reply without rspData triggers neither branch, so start-up does not go
                        // further from this response.
                        if (rspData != null){
                            if (rspData.optString("ippFlag").equals("01")){
                                String pdfUrl = rspData.optString("ippFilePath");

                                Intent intent = new Intent();
                                intent.putExtra("pdfURL", pdfUrl);
                                intent.putExtra("ippCompter", rspData.optString("ippCompter"));
                                intent.setClass(BaseSplashActivity.this, PrivacyPolicyActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_TO_PRIVACY);


                            }else {
                                startDownAndUpdateWebZip();
                            }
                        }
                        break;
                    // deviceLodeFlg "0" finishes login. Any other value, including a missing one,
                    // opens the binding screen, whose result returns under request code 3.
                    case 9010://设备校验
                        if ("0".equals(DataCache.getRspValue("deviceLodeFlg", jsonResult))) {
                            loginSuccess();
                        } else {
                            dispatchToBind();
                        }

                        break;
                    // Authorize query. On success the mobile number is cached, then userFlag
                    // decides the route: "0" open main, "1" the authorize screen, "2" login
                    // without code. Other values do nothing.
                    case 91006:
                        msg.what = MSG_SHOW_TOAST_AUTHRIZE;
                        if ("S000A000".equals(bkRspCd)) {
                            DataCache.loginPhone = rspData.optString("mobileNo");
                            String userFlag = rspData.optString("userFlag");
                            switch (userFlag) {
                                case "0"://通过
                                    Switch.refreshLoginFlag = false;
                                    authrizeLoginSkipToMain();
                                    break;
                                case "1":
                                    Intent intent = new Intent(BaseSplashActivity.this, AuthorizeLoginActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_TO_AUTHORIZE);
                                    break;
                                case "2": //不需要验证码登录。
                                    gotoLoginWithoutCode();
                                    break;
                            }

                        } else {
                            msg.obj = resultObj.optJSONObject("rspHead").optString("msg");
                            mHandler.sendMessage(msg);
                        }
                        break;
                    // Reply to gotoLoginWithoutCode. isRequest is cleared on success and on
                    // failure, so a later login attempt is not blocked.
                    case 91007:
                        // The handler continues this success on the main thread, after
                        // saveLoginMsg has stored the login data the branches there read from
                        // DataCache.
                        LoginUtil.isRequest = false;
                        if ("S000A000".equals(bkRspCd)) {
                            LoginUtil.saveLoginMsg(BaseSplashActivity.this, jsonResult);

                            msg.what = MSG_LOGIN_WITHOUT_CODE_SUCCESS;
                            mHandler.sendMessage(msg);
                        } else {
                            loginFail();
                        }
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 无需验证码登录
     */
    private void gotoLoginWithoutCode() {
        // Builds the request for logging in without an SMS code and posts it as 91007, so the
        // reply comes back to MyFenrevexCallback.
        JSONObject requestObj = new JSONObject();
        JSONObject reqHead = new JSONObject();
        JSONObject reqData = new JSONObject();

        // The common header replaces the empty object made above. The session id comes from
        // DataCache, so an earlier step must have stored it.
        reqHead = PublicReqHead.getPublicParameter(this);
        try {
            reqHead.put("bkId", MenuManager.getInstance(this).getBkId());
            reqHead.put("opId", "ebus_DBSignIn");
            reqHead.put("transId", "206003");
            reqHead.put("sid", DataCache.sessionID);
            reqData.put("sdkFlag", "0");
            reqData.put("checkCodeFlag", "0");
            reqData.put("newFlag", "");

            requestObj.put("reqHead", reqHead);
            requestObj.put("reqData", reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException while filling the fields is only printed, and the partly built request
        // is still sent.
        SEHttpUtils.getInstance(this).loginPost(BaseUrl.getBaseUrl(this) + "/ebus_SDKThirdLogon.do", 91007, requestObj.toString(), mFenrevexCallback, "0", "");
    }

    /**
     * ---------------------用于界面交互-------------------------------------------
     */

    /**
     * 设置调试对话框
     */
    private Dialog mDialog;

    private TextView tvTitle;
    private TextView tvEnvir;
    private TextView tvWEB;

    private Button btnIT;
    private Button btnST;
    private Button btnSIT;
    private Button btnUAT;
    private Button btnPRD;

    private Button btnNativeWEB;
    private Button btnUpdateWEB;
    private Button btnCustomWEB;

    private Window mContainer;
    private Button btnStart;
    private Button btnQuit;

    private Intent intent;

    /**
     * Test-environment setup screen, shown instead of the production flow. It sets defaults,
     * environment ST with custom test web, and start-up waits until the start button calls
     * setOverListener.
     */
    public void showDebugDialog() {
        mDialog = new Dialog(this, R.style.dialog_fullscreen);
        mDialog.setCancelable(false);//点击外部不可dismiss
        // The dialog is shown before its content view is set on the window, so the content must be
        // set after show; the checks skip show when the activity is finishing.
        if (!isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        mContainer = mDialog.getWindow();
        mContainer.setBackgroundDrawable(new ColorDrawable(0));
        mContainer.setContentView(rootView);

        tvTitle = (TextView) rootView.findViewById(R.id.title);
        btnIT = (Button) rootView.findViewById(R.id.btn_it);
        btnST = (Button) rootView.findViewById(R.id.btn_st);
        btnSIT = (Button) rootView.findViewById(R.id.btn_sit);
        btnUAT = (Button) rootView.findViewById(R.id.btn_uat);
        btnPRD = (Button) rootView.findViewById(R.id.btn_prd);
        // The production button is hidden, so only the test environments can be picked from this
        // dialog.
        btnPRD.setVisibility(View.GONE);
        btnNativeWEB = (Button) rootView.findViewById(R.id.btn_native_web);
        btnUpdateWEB = (Button) rootView.findViewById(R.id.btn_update_web);
        btnCustomWEB = (Button) rootView.findViewById(R.id.btn_custom_web);
        btnStart = (Button) rootView.findViewById(R.id.btn_start);
        btnQuit = (Button) rootView.findViewById(R.id.btn_quit);
        tvEnvir = (TextView) rootView.findViewById(R.id.tv_url);
        tvWEB = (TextView) rootView.findViewById(R.id.tv_web);
        tvTitle.setText(Switch.bankID + "   [--测试环境配置--]");

        btnIT.setOnClickListener(listener);
        btnST.setOnClickListener(listener);
        btnSIT.setOnClickListener(listener);
        btnUAT.setOnClickListener(listener);
        btnPRD.setOnClickListener(listener);
        btnNativeWEB.setOnClickListener(listener);
        btnUpdateWEB.setOnClickListener(listener);
        btnCustomWEB.setOnClickListener(listener);
        btnStart.setOnClickListener(listener);
        btnQuit.setOnClickListener(listener);

        // Defaults that match the labels set below. If the user presses start without choosing, ST
        // and custom test web are used.
        Switch.isDeubug = true;
        Switch.isCustomDebug = true;
        Switch.currentEnvir = Switch.ENVIR.ENVIR_ST;
        tvEnvir.setText("ST");
        tvWEB.setText("更新测试Web");

    }

    /**
     * Each environment button sets Switch.currentEnvir and its label; each web-source button sets
     * the two debug flags that startDownAndUpdateWebZip reads later.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // 设置环境
            if (vId == R.id.btn_it) {
                Switch.currentEnvir = Switch.ENVIR.ENVIR_IT;
                tvEnvir.setText("IT");
            } else if (vId == R.id.btn_st) {
                Switch.currentEnvir = Switch.ENVIR.ENVIR_ST;
                tvEnvir.setText("ST");
            } else if (vId == R.id.btn_sit) {
                Switch.currentEnvir = Switch.ENVIR.ENVIR_SIT;
                tvEnvir.setText("SIT");
            } else if (vId == R.id.btn_uat) {
                Switch.currentEnvir = Switch.ENVIR.ENVIR_UAT;
                tvEnvir.setText("UAT");
            } else if (vId == R.id.btn_prd) {
                tvEnvir.setText("生产");

            } else if (vId == R.id.btn_native_web) {
                Switch.isDeubug = true;
                Switch.isCustomDebug = false;
                tvWEB.setText("读取本地");

            } else if (vId == R.id.btn_update_web) {
                Switch.isDeubug = false;
                Switch.isCustomDebug = false;
                tvWEB.setText("后台更新");
            } else if (vId == R.id.btn_custom_web) {
                Switch.isDeubug = true;
                Switch.isCustomDebug = true;
                tvWEB.setText("更新测试WEB");

            } else if (vId == R.id.btn_start) {
                // The dialog closes and setOver runs before the chosen label is copied to
                // debugEnvirStr, so code started by setOver may still see the old value.
                mDialog.dismiss();
                setOverListener.setOver();
                Switch.debugEnvirStr = tvEnvir.getText().toString();
            } else if (vId == R.id.btn_quit) {
                SEBaseBankActivity.exitAPP();
            }
        }
    };

    /**
     * 一系列自定义接口
     */

    public interface SetOverListener {
        void setOver();
    }

    /**
     * 调试环境选择完毕后继续启动流程
     */
    SetOverListener setOverListener = new SetOverListener() {

        @Override
        public void setOver() {
            // The environment is applied before the base URL is read for the privacy request, so
            // the request goes to the server the user picked.
            URLManager.setEnvironment();
            SEHttpUtils.getInstance(BaseSplashActivity.this).post(URLManager.getBaseUrl() + "/ebus_CommonService.do", 9016, getPrivacy_policy(BaseSplashActivity.this), mFenrevexCallback);
        }
    };

    /**
     * Chains the background tasks by id. Finishing one task starts the next step: 7001 then copy
     * check, 7005 then menu update, 7003 then last step, 7008 then custom zip success.
     */
    private AsyncTaskThread.AsyncTaskCallback mAsyncTaskCallback = new AsyncTaskThread.AsyncTaskCallback() {

        @Override
        public void onTaskStart(int taskId) {

        }

        @Override
        public void onFinished(int taskId) {
            SELog.e(TAG, "------ > onFinished taskId: " + taskId);
            // These callbacks are made from AsyncTaskThread, or directly from the copy-check
            // thread; anything touching the UI is routed through mHandler.
            if (taskId == 7001) {// fin init data task
                logicCopyFileStep_1();
            } else if (taskId == 7005) { // fin copy file task
                logicUpdateModuleInfoStep_2();
            } else if (taskId == 7003) {// fin module info handle task
                logicLastStep_7();
            } else if (taskId == 7008) {
                mHandler.sendEmptyMessage(DOWN_ALL_CUSTOM_ZIP_TASK_SUCCESS);
            }
        }

        @Override
        public void onError(int errCode, int taskId, String errMsg) {
            SELog.e(TAG, "------ > Error taskId: " + taskId);
            int what;
            // Errors from the three chain tasks end start-up with the generic exit path, the
            // custom zip task has its own failure dialog, and other ids are ignored.
            if (taskId == 7001 || taskId == 7005 || taskId == 7003) {
                what = MSG_SHOW_TOAST;
            } else if (taskId == 7008) {
                what = DOWN_ALL_CUSTOM_ZIP_TASK_FAILED;
            } else {
                return;
            }
            Message msg = new Message();
            msg.what = what;
            msg.obj = errMsg;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Set by step 5 after it unzips the public package, so step 7 does not unzip the same archive
     * again.
     */
    private boolean isUnWebPublic = false;
    private String updFlg = "";
    private ProgressDialog pdDialog = null;

    /**
     * Window setup runs before super.onCreate because requestWindowFeature must be called before
     * any content view is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏（Fullscreen）模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        if (enableStatusBarTransparent) {
            Switch.statusBarTransparentAlpha = 0;
        }

        // ApiV1.initEnv runs on its own thread only for the listed bank ids, so the main thread
        // does not wait for it; nothing here waits for it to finish.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                if ("802&866&816".contains(Switch.bankID)) {
                    ApiV1.initEnv(getApplicationContext());
                }

            }
        });
        t.start();

        // Set at every launch; loginFail and the authorize answer "0" clear it again.
        Switch.refreshLoginFlag = true;


        // The rest of start-up is driven by the permission callback from
        // getCheckPermissionInterface, which calls doInitTask.
        super.onCreate(savedInstanceState);
    }

    /**
     * 登录逻辑入口
     */
    private void startSplash() {
        // Android 8.0 is API 26, so this starts the service in the foreground only from API 27 on;
        // on API 26 it uses startService.
        intent = new Intent(this, AppStatusService.class);
        if (android.os.Build.VERSION.SDK_INT > 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        // Writes the web-console preferences before anything reads them, based on the environment
        // set at this point.
        setWebConsoleConfig();

        // 初始化异步线程封装类
        AsyncTaskThread.getInstance().setThreadCallBack(mAsyncTaskCallback);
        /* 清除 Cookie登陆信息*/
        LoginUtil.clearLoginSession(this);
        // Production always turns every debug switch off, so startDownAndUpdateWebZip later takes
        // its startLogic branch.
        if (Switch.ENVIR.ENVIR_PRD == Switch.currentEnvir) {
            Switch.isDeubug = false;
            Switch.isCustomDebug = false;
            Switch.isShowLog = false;//生产关闭日志log
            showLoadingProgress();
            doPingTask();//ping域名
            removeCookie(getApplicationContext());
            URLManager.setEnvironment();

            // Read here but not used further in this method.
            String isFirstUseApp = (String) SPUtil.get(getApplicationContext(), KEY_FIRST_USE_APP, "");
            String isPrivacyAccept = (String) SPUtil.get(getApplicationContext(), "privacy_policy", "");
            // Only a stored "01" means the privacy policy was accepted before; then the privacy
            // query is skipped and the main chain starts at once.
            if (!isPrivacyAccept.equals("01")){
                SEHttpUtils.getInstance(this).post(URLManager.getBaseUrl() + "/ebus_CommonService.do", 9016,getPrivacy_policy(this),mFenrevexCallback);
            }else {
                startLogic();
            }

            PostLogUtil.getInstance().appStart();

            Log.e(TAG, "当前环境是生产环境！");
        } else {
            Log.i(TAG, "当前环境是测试环境！");
            ToastUtil.longToast(getApplicationContext(), "当前环境是测试环境！");
            // Certificate checking is turned off outside production before the debug dialog
            // appears.
            Switch.isCertVerify = false;
            showDebugDialog();
        }


    }

    /**
     * --------------------------系统实现方法-------------------------------------------
     */

    @Override
    protected void onStop() {
        super.onStop();
        disLoadingProgress();
        // The update dialog reference is dropped whenever the activity stops.
        hotWheelsDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SELog.e(TAG, "onDestroy running ... ");

        // Background tasks are cancelled and the task thread stopped with the screen, then the
        // callback is dropped so finished tasks no longer reach this activity.
        AsyncTaskThread.getInstance().cancleAllTask();
        AsyncTaskThread.getInstance().stopThread();
        mAsyncTaskCallback = null;
        mAct = null;
    }

    /**
     * 设备校验请求报文
     */
    private String getCheckDeviceReqHead(Activity activity) {

        // Builds the device-check request for 9010: common header plus bank id, operation and the
        // sid stored in preferences, with an empty data object.
        JSONObject requestObj = new JSONObject();
        JSONObject reqHead = new JSONObject();
        JSONObject reqData = new JSONObject();

        reqHead = PublicReqHead.getPublicParameter(activity);
        try {
            reqHead.put("bkId", MenuManager.getInstance(activity).getBkId());
            reqHead.put("opId", "ebus_CheckDeviceLodeFlg");
            reqHead.put("sid", SPUtil.getData(activity, "sid"));

            requestObj.put("reqHead", reqHead);
            requestObj.put("reqData", reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObj.toString();
    }

    /**
     * ---------------------------------------用于本地的web和img的资源文件复制解压----------------------------------
     */

    private void removeCookie(Context context) {
        // Clears WebView cookies and web storage, then deletes the app's private "webview"
        // directory so the next WebView starts without earlier state.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        WebStorage.getInstance().deleteAllData();

        File rootDir = getDir("webview", MODE_PRIVATE);
        if (rootDir.exists()) {
            FileUtil.deleteFile(rootDir);
        }
    }

    /**
     * console is true in every environment but production, and isManufacture is true only in
     * production, so exactly one of the two is set.
     */
    private void setWebConsoleConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("console", Switch.currentEnvir != Switch.ENVIR.ENVIR_PRD).commit();
        sharedPreferences.edit().putBoolean("isManufacture", Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD).commit();
    }

    /**
     * pingFlag为false时不再ping，否则置为true并启动ping域名任务；
     * version.txt若含有stop_ping则pingFlag更改为false
     */
    private void doPingTask() {
        // Step 5 rewrites this key from version.txt, so a "stop_ping" marker in the downloaded
        // package takes effect on the next launch.
        String pingFlag = (String) SPUtil.get(getApplicationContext(), "PingFlag", "");
        if (pingFlag != null && pingFlag.equals("false")) {
            System.out.println("********************* stop ping domain task!");
        } else {
            SPUtil.put(getApplicationContext(), "PingFlag", "true");
            startPingDomainTask(true);
        }
    }


    /**
     * 打印element路径-如果是路径继续遍历
     */
    private void printPath(File f[]) {
        // Walks depth first: a directory's children are logged before the directory's own path.
        SELog.d(TAG, "-----------------------");
        for (int i = 0; i < f.length; i++) {
            if (f[i].isDirectory()) {
                printPath(f[i].listFiles());
            }
            String str = "" + f[i].getPath();
            SELog.i(TAG, str);
        }
    }

    /**
     * 根据调试开关选择web包来源后进入主流程
     */
    private void startDownAndUpdateWebZip() {
        // Three routes: debug with custom web downloads the test zip, or skips the download in SDK
        // mode when the preference says it is done. Debug without custom web waits two seconds and
        // opens main. Non-debug resets the environment and cookies, then starts the chain.
        if (Switch.isDeubug) {
            if (Switch.isCustomDebug) {
                SELog.e("SplashFlow", "更新测试zip包方式...");
                if (Switch.isSDK && (Boolean) SPUtil.get(this, "isFileDownload", false)) {
                    mHandler.sendEmptyMessage(DOWN_ALL_CUSTOM_ZIP_TASK_SUCCESS);
                } else {
                    downloadCustomTestWeb_0();
                }
            } else {
                // The two-second sleep runs on the UI thread, which is blocked for that time
                // before skipToMain.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disLoadingProgress();
                        SELog.e("SplashFlow", "Thread.sleep(2000L); 解压本地web包方式...");
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        skipToMain();
                    }
                });
            }
        } else {
            URLManager.setEnvironment();
            removeCookie(getApplicationContext());
            startLogic();
        }
    }

    /**
     * --------------------------悬停菜单--逻辑部分start-----------------------------------------
     */

    /**
     * 逻辑执行入口
     */
    private void startLogic() {
        SELog.i("SplashFlow", "startLogic run...");
        // Only the Cordova route runs any steps; startOtherLogic has no body.
        if (Switch.isCordovaEnabled) {
            startCordovaLogic();
        } else {
            startOtherLogic();
        }

    }

    /**
     * ------------------------------解压控制 ----------------------------------------------
     */
    private void startCordovaLogic() {
        Log.i("SplashFlow", "startCordovaLogic run...");
        logicCopyFileStep_1();
    }

    private void startOtherLogic() {

    }

    /**
     * 测试环境 下载定制web包
     */
    private void downloadCustomTestWeb_0() {
        // The download runs in AsyncTaskThread under the custom-zip id; its finish or error comes
        // back through mAsyncTaskCallback as 7008.
        AsyncTaskThread.getInstance().addTask(new CustomZipDownTask(this, AsyncTaskThread.TASK_ID_7008, true));
    }

    /**
     * 本地文件拷贝
     */
    private void logicCopyFileStep_1() {
        Log.e("SplashFlow", "logicCopyFileStep_1 run...");
        // Hashing both copies of the web files can be slow, so it runs off the main thread; the
        // next step is started from this thread too.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                // 校验本地web资源包
                String isNativeFirstTime = (String) SPUtil.get(getApplicationContext(), KEY_FIRST_USE_APP, "");
                String assetCheckSum = null;
                String localCheckSum = null;
                try {
                    // Hashes the bundled www assets and the installed copy; any failure reports a
                    // copy-task error, which ends start-up through the exit dialog.
                    assetCheckSum = MD5Utils.getAssetsFileSHA1(FilePathManager.WWW_DIRECTORY, getApplicationContext());
                    localCheckSum = MD5Utils.getFileSHA1(FilePathManager.getIntance(BaseSplashActivity.this).getWWWFilesDir());
                } catch (Exception e) {
                    e.printStackTrace();
                    mAsyncTaskCallback.onError(0, AsyncTaskThread.TASK_ID_7005, "error when assetWWWCheckSum!");
                    return;
                }
                // 首次使用，或非调试时资源校验不一致，添加拷贝文件任务
                if (isNativeFirstTime == null
                        || isNativeFirstTime.trim().equals("0")
                        || (!Switch.isDeubug && !assetCheckSum.equals(localCheckSum))) {
                    // Copies again when the first-use flag is "0", or when outside debug mode the
                    // two hashes differ. CopyFileTask's finish then continues with step 2 through
                    // the 7005 callback.
                    AsyncTaskThread.getInstance().addTask(
                            new CopyFileTask(BaseSplashActivity.this,
                                    AsyncTaskThread.TASK_ID_7005));
                } else {
                    // Files are already current, so the copy is skipped and the menu update is
                    // posted straight from this thread.
                    logicUpdateModuleInfoStep_2();
                }

            }

        });
        t.start();
    }

    /**
     * 悬停菜单更新单元
     */
    public void logicUpdateModuleInfoStep_2() {
        try {

            Log.e("SplashFlow", "logicUpdateModuleInfoStep_2 run...");
            // The reply arrives at MyFenrevexCallback under id 9000. Exceptions while building or
            // sending the request are only printed, so start-up stalls without a message.
            SEHttpUtils.getInstance(this).post(BaseUrl.getUpdateMenuUrl(this), 9000, UpMenuManager.getIntance(this).getUpMenuReqInfo(), mFenrevexCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悬停菜单更新单元结果处理
     *
     * @param jsonResult
     */
    public void logicHandleModuleInfoStep_3(String jsonResult) {
        SELog.e(TAG, "logicHandleModuleInfoStep_3 run...");
        // ModuleInfoHandleTask processes the menu response; finishing under 7003 leads to
        // logicLastStep_7.
        AsyncTaskThread.getInstance().addTask(new ModuleInfoHandleTask(this, jsonResult, AsyncTaskThread.TASK_ID_7003));
    }

    /**
     * 下载公共web包
     */
    public void logicDownloadCommonWebZipStep_4() {
        DownUpFileManager downUpFileManager = DownUpFileManager.getIntance(this);
        // The old public zip is deleted first, so the download writes a fresh file at the same
        // path.
        downUpFileManager.deleteWebPublicZip();
        try {
            SELog.e("SplashFlow", "logicDownloadCommonWebZipStep_4 run ...！");
            // The menu-update URL also serves the file download. Success passes the response text
            // to step 5; failure goes to hanleSystemShutDown.
            SEHttpUtils.getInstance(this).
                    downloadFile(BaseUrl.getUpdateMenuUrl(getApplicationContext()), Constant.HTTPID_DOWN_COMMON_WEB,
                            downUpFileManager.getDownZipReqInfo(null),
                            FileUtils.createActivityMKdirs(FilePathManager.getIntance(this).getWebPublicZipPath(), this), new FenrevexFileCallback() {
                        @Override
                        public void onFail(String message, int index) {
                            hanleSystemShutDown(message, index);
                        }

                        @Override
                        public void onSuccess(String content, int index) {
                            logicHandleCommonWebZipStep_5(content);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param message: 系统提示信息
     * @param index:端口
     */
    private void hanleSystemShutDown(String message, int index) {
    }


    /**
     * 解压公共web包 并 获取悬停菜单版本号
     *
     * @param jsonResult
     */
    public void logicHandleCommonWebZipStep_5(final String jsonResult) {
        SELog.e("SplashFlow", "logicHandleCommonWebZipStep_5 run ...！");
        // Unzipping and file reads run on a new thread. A failed unzip is only printed, and the
        // version file is still read afterwards.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                FilePathManager filePathManager = FilePathManager.getIntance(BaseSplashActivity.this);

                try {
                    // 1、解压公共文件包
                    XZipUtils.UnZipFolder(filePathManager.getWebPublicZipPath(), filePathManager.getWebPublicUnPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The version text in the unpacked package controls the PingFlag preference that
                // doPingTask reads on later launches.
                String string = FileUtils.getFileString(filePathManager.getWebCommonFileVersionTxt());
                if (string.contains("stop_ping")) {
                    Log.e("SplashFlow", "version.txt pingFlag: false");
                    SPUtil.putData(getApplicationContext(), "PingFlag", "false");
                } else {
                    Log.e("SplashFlow", "version.txt pingFlag: true");
                    SPUtil.putData(getApplicationContext(), "PingFlag", "true");
                }
                // Set before the menu version update so step 7 sees the public package as already
                // unpacked.
                isUnWebPublic = true;
                // 2、获取更新到公共文件中版本号
                getUpMenuVersion(jsonResult);
                // Clears the public-update flag after the package and menu version have been
                // handled.
                DownUpFileManager.IS_UP_WEB_PUBLIC = false;
            }
        });

        t.start();
    }


    /**
     * 初始化数据
     */
    public void logicInitDataTaskStep_6() {
        SELog.e("SplashFlow", "logicInitDataTaskStep_6 run ...！");
        AsyncTaskThread.getInstance().addTask(new InitDataTask(this, AsyncTaskThread.TASK_ID_7002));
    }


    /**
     * ---------------------------------应用更新处理--------------------------------------
     */

    public void logicLastStep_7() {
        SELog.e("SplashFlow", "logicLastStep_7 run ...！");
        FilePathManager filePathManager = FilePathManager.getIntance(this);
        // Unzips here only when step 5 has not already done so and debug mode is off. A failure
        // ends start-up with the exit dialog and skips the update check.
        if (!isUnWebPublic && !Switch.isDeubug) {
            try {
                XZipUtils.UnZipFolder(filePathManager.getWebPublicZipPath(), filePathManager.getWebPublicUnPath());
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_SHOW_TOAST;
                msg.obj = "公共文件解压失败！";
                mHandler.sendMessage(msg);
                return;
            }
            SELog.e(TAG, "解压web包 包结束");
        }
        // The update check must run on the main thread because it may show a dialog, so it is
        // posted instead of being called directly.
        mHandler.sendEmptyMessage(MSG_HANDLE_CLIENT_UPDATE);
    }

    /**
     * 更新悬停菜单版本号
     *
     * @param jsonResult
     */
    private void getUpMenuVersion(String jsonResult) {
        // Looks for the menu entry with id "2000010" after trimming. If none matches,
        // updateModuleVer receives null.
        Module module = null;
        for (Module temp : MenuManager.getInstance(this).findMenus()) {
            if (temp.getModuleId().trim().equals("2000010")) {
                module = temp;
                break;
            }
        }
        MenuManager.getInstance(this).updateModuleVer(module, jsonResult);
    }

    /**
     * 拷贝并解压assets中的www包
     */
    private void copyWWWZip() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FilePathManager filePathManager = FilePathManager.getIntance(BaseSplashActivity.this);
                    FileUtils.createActivityMKdirs(filePathManager.getCustomWebZipPath(), BaseSplashActivity.this);
                    FileUtils.copyAssetFile(filePathManager.getWWWAssetDir(), filePathManager.getCustomWebZipPath() + "www.zip", getApplicationContext());
                    XZipUtils.UnZipFolder(filePathManager.getCustomWebZipPath() + "www.zip", filePathManager.getCustomWebRootPath() + "www/");
                    File[] files = new File("" + filePathManager.getCustomWebRootPath()).listFiles();
                    for (int i = 0; i < files.length; i++) {
                        SELog.e("copyWWWZip", "" + files[i].getPath());
                        if (files[i].isDirectory()) {
                            File[] subFiles = files[i].listFiles();
                            for (int j = 0; j < subFiles.length; j++) {
                                SELog.i("copyWWWZip", "" + subFiles[j].getPath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SELog.e(TAG, "copyWWWZip error");
                }
            }
        });
        t.start();
    }

    /**
     * 解压本地定制web包
     */
    private void initLocalWeb() {
        FilePathManager filePathManager = FilePathManager.getIntance(this);
        String customWebZipPath = filePathManager.getCustomWebZipPath();
        String customWebPath = filePathManager.getCustomWebPath();
        try {
            XZipUtils.UnZipFolder(customWebZipPath + "web.zip", customWebPath);
        } catch (Exception e) {
            e.printStackTrace();
            SELog.e("SplashFlow", "zip包unZipFolder失败！");
        }
    }


    /**
     * 逻辑入口 客户端升级逻辑处理方法
     */
    final void logicshowClientUpdateStep_8() {
        SELog.e("SplashFlow", "logicshowClientUpdateStep_8 run ...！");
        // No update info, or a flag other than "1" or "2", goes straight to the main screen.
        clientUpdateInfo = MenuManager.getInstance(this).getClientUpdateInfo();
        if (null == clientUpdateInfo) {
            mHandler.sendEmptyMessage(START_MAIN_ACTIVITY);
            return;
        }
        updFlg = clientUpdateInfo.getUpdFlg();
        String url = clientUpdateInfo.getUrl();
        // "1" offers an optional update and "2" a forced one; both show the same dialog with
        // different buttons.
        if ("2".equals(updFlg) || "1".equals(updFlg)) {
            myAlertDialog(updFlg, url);
        } else {
            mHandler.sendEmptyMessage(START_MAIN_ACTIVITY);
        }
    }

    /**
     * 退出 App
     *
     * @param isForceStop
     */
    private void exitSplash(boolean isForceStop) {
        // SDK builds exit through the external-call application, other builds through
        // MainApplication.
        Log.i(TAG, "exitSplash：");
        if (Switch.isSDK) {
            ExternalCallApplication.getInstance().exitApp(getApplicationContext(), isForceStop);
        } else {
            MainApplication.getInstance();
            MainApplication.exitApp(getApplicationContext(), isForceStop);
        }
    }

    private void myAlertDialog(final String appFlag, String url) {
        String title = "客户端更新提示";
        if ("1".equals(appFlag)) {
        } else {
        }
        String content = "";
        String appDesc = clientUpdateInfo.getAppDesc();
        // '<' is not a Base64 character, so each one is turned back into '+' before the
        // description is decoded.
        if (appDesc.contains("<")) {
            appDesc = appDesc.replace('<', '+');
        }
        // The decoded bytes become a String in the platform default charset, and "</br>" markers
        // are then removed from the shown text.
        byte[] de = Base64.decode(appDesc, Base64.DEFAULT);
        content = new String(de);

        if (content.contains("</br>")) {
            content = content.replace("</br>", "");
        }

        String left = "";
        String right = "立即更新";
        // A forced update, "2", gets an empty left button label; an optional one offers "暂不更新",
        // which leads to the main screen.
        if ("2".equals(appFlag)) {
            left = "";
        } else {
            left = "暂不更新";
        }

        CommonDialog pop = new CommonDialog(this, title, content, left, right, new CommonDialog.DialogBtnListenner() {
            @Override
            public void onBtnListenner(int tag, AlertDialog builder) {
                switch (tag) {
                    case CommonDialog.TAG_LEFT:
                        builder.dismiss();
                        // Left on an optional update continues to main; on a forced update it
                        // quits the app.
                        if ("1".equals(appFlag)) {
                            mHandler.sendEmptyMessage(START_MAIN_ACTIVITY);
                        } else {
                            exitSplash(true);
                        }
                        break;
                    case CommonDialog.TAG_RIGHT:
                        builder.dismiss();
                        updateAPK();
                        break;
                }
            }
        });
        pop.setCancelable(false); // 设置点击Dialog外部任意区域不关闭Dialog
        pop.show();
    }

    private void updateAPK() {
        SELog.e("SplashFlow", "updateAPK run ...！");
        // The file is saved under the download APK directory with the name taken from the URL;
        // getDownApkPath must build the same path for install to find it.
        String url = clientUpdateInfo.getUrl();
        initProgressDialog();
        pdDialog.show();
        SEHttpUtils.getInstance(this).downloadFile(url, 0,
                new FileCallBack(FilePathManager.getIntance(this).getDownAPKPath(),
                        AppFileUtil.getFileName(clientUpdateInfo.getUrl())) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction, so 0.42 becomes 42 on the 0 to 100 bar.
                        pdDialog.setProgress((int) (100 * progress));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mHandler.sendEmptyMessage(DOWNLOAD_APK_FAILED);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // The progress dialog is closed before the success code is posted; on
                        // error only the failure code is posted.
                        disPdDialog();
                        mHandler.sendEmptyMessage(DOWNLOAD_APK_SUCCESS);
                    }
                });
    }

    /**
     * Asks for confirmation after the download. Install opens the system installer on the saved
     * file; cancel goes on to the main screen.
     */
    private void install() {
        SELog.e("SplashFlow", "install run ...！");
        String title = "";
        String left = "取消";
        String right = "安装";

        String content = "下载完成，是否安装";

        CommonDialog pop = new CommonDialog(this, title, content, left, right, new CommonDialog.DialogBtnListenner() {
            @Override
            public void onBtnListenner(int tag, AlertDialog mAlertDialog) {
                switch (tag) {

                    case CommonDialog.TAG_RIGHT:
                        mAlertDialog.dismiss();
                        // 安装APP方法
                        install(BaseSplashActivity.this, new File(getDownApkPath()));
                        break;

                    case CommonDialog.TAG_LEFT:
                        mAlertDialog.dismiss();
                        mHandler.sendEmptyMessage(START_MAIN_ACTIVITY);
                        break;

                    default:
                        break;
                }
            }
        });
        pop.setCancelable(false); // 设置点击Dialog外部任意区域不关闭Dialog
        pop.show();
    }

    /**
     * Starts the system package installer for the given APK. FLAG_ACTIVITY_NEW_TASK lets this work
     * with a non-activity Context.
     */
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Rebuilds the path updateAPK saved to; clientUpdateInfo must still hold the same URL.
     */
    private String getDownApkPath() {
        return FilePathManager.getIntance(this).getDownAPKPath() + AppFileUtil.getFileName(clientUpdateInfo.getUrl());
    }

    /**
     * -----------------------辅助方法-------------------------------
     */

    private void skipToMain() {
        // Marks the splash as finished before the subclass opens its main screen, the same as the
        // login route.
        DataCache.isAppSplashed = true;
        skipToMainActivity();
    }

    /**
     * Implemented by subclasses; reached from the handler's START_MAIN_ACTIVITY and custom-zip
     * success codes and from the debug local-web route.
     */
    protected abstract void skipToMainActivity();

    private void disPdDialog() {
        if (null != pdDialog && pdDialog.isShowing()) {
            pdDialog.dismiss();
        }
    }

    private void initProgressDialog() {
        // A new dialog is made for each download; setProgress(100) only sets the starting value,
        // and inProgress overwrites it.
        pdDialog = new ProgressDialog(this);
        pdDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平进度条
        pdDialog.setTitle("下载新客户端");
        pdDialog.setMessage("正在下载中……");
        pdDialog.setProgress(100);
        pdDialog.setIndeterminate(false);// 设置ProgressDialog 的进度条是否不明确
        pdDialog.setCancelable(false);// 点击空白区域不能取消dialog
    }

    /**
     * 没网，或者服务器异常时候的提示框
     *
     * @param text
     */
    private void showExitDialog(String text) {
        // Exit-only dialog: the right label is empty, the listener reacts only to the left button,
        // and the dialog cannot be cancelled.
        CommonDialog pop = new CommonDialog(this, "提示", text, "退出", "", new CommonDialog.DialogBtnListenner() {

            @Override
            public void onBtnListenner(int tag, AlertDialog mAlertDialog) {
                switch (tag) {
                    case CommonDialog.TAG_LEFT:
                        mAlertDialog.dismiss();
                        exitSplash(true);
                        break;

                    default:
                        break;
                }
            }
        });
        pop.setCancelable(false);
        pop.show();
    }


    @Override
    protected SEBaseBankActivity.CheckPermissionInterface getCheckPermissionInterface() {
        return new SEBaseBankActivity.CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean isAllGranted) {
                // Start-up continues whether or not every permission was granted; isAllGranted is
                // ignored.
                doInitTask();
            }
        };
    }


    private void doInitTask() {
        Log.e(TAG, "doInitTask ...");
        // On a rooted device the user is warned and chooses between quitting and continuing;
        // continuing runs the same startSplash as an unrooted device.
        if (SecurityUtils.isRoot()) {

            CommonDialog cd = new CommonDialog(this, "温馨提示", getResources().getString(fenrevex.ebank.base.R.string.AE2008), "退出", "继续", new CommonDialog.DialogBtnListenner() {

                @Override
                public void onBtnListenner(int tag, AlertDialog mAlertDialog) {

                    switch (tag) {
                        case CommonDialog.TAG_LEFT://退出
                            mAlertDialog.dismiss();
                            exitSplash(true);
                            break;
                        case CommonDialog.TAG_RIGHT://继续
                            mAlertDialog.dismiss();
                            startSplash();
                            break;
                    }
                }
            });
            cd.setCancelable(false);
            cd.show();


            // The toast is shown along with the dialog, not after the user chooses.
            Toast.makeText(getApplicationContext(), fenrevex.ebank.base.R.string.AE2008, Toast.LENGTH_LONG).show();
        } else {
            startSplash();
        }

        //用于判断当前使用的是哪种登录方式
        String gestureOn = (String) SPUtil.get(getApplicationContext(), "gestureOn", "false");
        // This runs right after the root dialog is shown or startSplash returns, without waiting
        // for a choice. Face takes priority over gesture, and account is the fallback.
        String faceOn = (String) SPUtil.get(getApplicationContext(), "faceOn", "false");
        if ("true".equals(faceOn)) {
            AppStatus.currentLoginChannel = AppStatus.LoginChannel.FACE;
        } else if ("true".equals(gestureOn)) {
            AppStatus.currentLoginChannel = AppStatus.LoginChannel.GESTURE;
        } else
            AppStatus.currentLoginChannel = AppStatus.LoginChannel.ACCOUNT;
    }


    /**
     * ---------------------------------用于跳转------------------
     */

    /**
     * 跳转绑定界面
     */
    private void dispatchToBind() {
        Intent intent = new Intent(BaseSplashActivity.this, AccountProtectionActivity.class);
        startActivityForResult(intent, 3);
    }

    /**
     * 跳转到解冻
     */
    private void dispatchToRelieveBlackList() {
        Intent intent = new Intent(BaseSplashActivity.this, BlackListActivity.class);
        startActivityForResult(intent, 4);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The authorize screen reports through custom result codes: 91010 login success, 91012
        // login failure that still opens main, 91011 closes the splash.
        if (requestCode == REQUEST_CODE_TO_AUTHORIZE) {
            switch (resultCode) {
                case 91010:
                    loginSuccess();
                    break;
                case 91012:
                    loginFail();
                    break;
                case 91011:
                    finish();
                    break;
            }
        } else if (resultCode == 2 || resultCode == 5) {
            loginSuccess();
        } else if (requestCode == REQUEST_CODE_TO_PRIVACY) {//隐私协议页面返回
            startDownAndUpdateWebZip();
        }
    }

    /**
     * Builds the privacy-policy query for request 9016 with the channel and the bank id from
     * MenuManager.
     */
    private String getPrivacy_policy(Activity activity){
        JSONObject requestObj = new JSONObject();
        JSONObject reqHead = new JSONObject();
        JSONObject reqData = new JSONObject();

        reqHead = PublicReqHead.getPublicParameter(activity);
        try {
            reqHead.put("opId", "ebus_PrivacyPolicyQuery");
            reqHead.put("bkId", MenuManager.getInstance(activity).getBkId());
            reqData.put("ippChannel","DB");
            // The bank id must be a decimal integer string; otherwise parseInt throws
            // NumberFormatException, which the JSONException catch below does not handle.
            reqData.put("ippBankId",Integer.parseInt(MenuManager.getInstance(activity).getBkId()));
            requestObj.put("reqHead", reqHead);
            requestObj.put("reqData", reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObj.toString();
    }


}
