/*
 * Bridges page JavaScript to native Android features in a Cordova app. execute matches the action
 * name and then does one of three things: it answers the CallbackContext at once, posts a message
 * through cordova.onMessage, or starts an activity or permission request whose outcome arrives
 * later in onActivityResult or onRequestPermissionResult. Those later replies go through the
 * mCallbackContext field, which every execute call overwrites, so they reach the most recent
 * caller. Photo selection runs as a chain: selectPhoto, the source dialog, camera or gallery,
 * rotation, the system crop, then compression into the sandbox folder. onOverrideUrlLoading routes
 * web view navigation to native pages or page functions, and many handlers pass their work to
 * JniLib1555402549.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.libproject.OcrCameraActivity;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.BitmapUtil;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.misarel.andJni.JniLib1555402549;
import com.fintech.h5container.LoanSdkHelper;
import com.fintech.h5container.faceversion.LatestVersionStrategy;
import com.kernal.bankcard.camera.ScanCamera;
import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passportreader.sdk.CameraActivity;
import com.fenrevex.keyboard.FenrevexKeyPad;
import com.fenrevex.keyboard.utils.KBBASE64EncoderForImage;
import com.chinaums.zxing.CaptureActivity;

import credoo.org.smartloansdk.callback.StatusCallbackProcessListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import kernal.idcard.android.ResultMessage;

import okhttp3.Call;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.activity.BaseCordovaActivity;
import fenrevex.ebank.app.activity.PDFActivity;
import fenrevex.ebank.app.activity.WebLinkActivity;
import fenrevex.ebank.app.bean.BaseUrl;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.LoginUtil;
import fenrevex.ebank.app.util.image.compress.Luban;
import fenrevex.ebank.app.util.image.compress.OnCompressListener;
import fenrevex.ebank.app.util.image.compress.OnRenameListener;
import fenrevex.ebank.app.view.datepicker.CustomDatePicker;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.NoticeAlertDialog;
import fenrevex.ebank.app.view.wheelview.AbstractWheelTextAdapter;
import fenrevex.ebank.app.view.wheelview.OnWheelChangedListener;
import fenrevex.ebank.app.view.wheelview.OnWheelScrollListener;
import fenrevex.ebank.app.view.wheelview.WheelView;
import fenrevex.ebank.base.file.FileUtils;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.okhttp.callback.BitmapCallback;
import fenrevex.ebank.base.utils.AppDateUtil;
import fenrevex.ebank.base.utils.ScreenUtil;
import fenrevex.ebank.base.utils.StringUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.ToastUtil;

/**
 * Cordova 插件入口
 */
public class NativeViewPlugin extends CordovaPlugin {


    private static final String TAG = "NativeViewPlugin";

    public static String logout ;  // 退出标志

    public static final String LOGOUT = "logout";  // 退出标志

    public static final String LOGINACTIVITY = "loginActivity";
    private ProgressDialog pd = null;
    /**
     * Activity used for dialogs, intents and content queries. With the no-arg constructor it stays
     * null until execute fills it from cordova.getActivity() on the first call, and it is not
     * refreshed after that. The Context constructor casts its argument, so a Context that is not
     * an Activity throws ClassCastException there.
     */
    private Activity mContext = null;
    public static final String h5_selectPhoto = "h5_selectphoto";
    /**
     * Callback of the most recent execute call. Scanner, OCR, camera, crop and compression results
     * arrive later and are sent through this field. If a newer action passes through execute
     * before such a result comes back, the newer caller receives the reply and the earlier one
     * receives nothing.
     */
    private CallbackContext mCallbackContext;

    /**
     * The default crop aspect is 800:420 (about 1.9:1). It reaches the crop activity only when
     * isCropFixedScale is set. createListDialog puts cropHeight back to 420 on every photo request
     * before it reads imgScale.
     */
    private int cropWidth = 800; /**剪切比例*/
    private int cropHeight = 420;/**剪切比例*/
    private boolean isCropFixedScale = false; /**是否按照设置比例剪切*/

    /**
     * Size value read from the imgLength option. createListDialog resets it to
     * compressImgTosizeDefault at the start of each request, so one call's value never carries
     * into the next.
     */
    private int compressImgTosize = 1024;
    private int compressImgTosizeDefault = 1024;

    /**
     * Maps a plugin name to its semicolon-terminated action list for checkPluginExist. Only the
     * no-arg constructor fills it. On an instance built through the Context constructor the map is
     * empty, so every checkPluginExist query there ends in the error callback.
     */
    private HashMap<String, String> pluginMap = new HashMap<>();

    // 智能贷款
    public static StatusCallbackProcessListener smartLoanCallback;

    /**照相或从图库中选取照片启动的Activity的requestCode*/
    protected static final int TAKE_BIG_PICTURE = 141;
    /**
     * Request code for the PDFActivity started by readThePDF. When that activity returns,
     * onActivityResult opens the share sheet whatever its result code.
     */
    protected static final int JUMP_PDF = 142;
    private static final int CHOOSE_BIG_PICTURE = 103;
    /**裁剪Activity的requestCode*/
    private static final int CROP_BIG_PICTURE = 140;
    /**
     * Two files prepared by selectPhoto. imageUri_catch receives the raw camera shot, and imageUri
     * receives the cropped image from either camera or gallery. The cropped file is what
     * saveToSandBox compresses, so both must be set before the source dialog starts any activity.
     */
    Uri imageUri;
    Uri imageUri_catch;
    /**
     * Location of the placeholder image that selectPhoto writes under the web QR-code directory.
     * It is recorded alongside the crop target for the compression step.
     */
    private String mSandBoxFilePath;
    private FileUtils fileUtils;
    /**
     * File names of the two external-storage images for the current selectPhoto request: the
     * cropped result and the raw camera capture marked "catch".
     */
    private String selectPhoto;
    private String selectPhotoCatch;
    private String IMAGE_FILE_LOCATION;
    public static final String[] PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 写sd卡
            Manifest.permission.READ_EXTERNAL_STORAGE, // 读sd卡
            Manifest.permission.CAMERA, // 相机
            Manifest.permission.READ_PHONE_STATE, // 获取手机识别码
            Manifest.permission.VIBRATE, // 控制振动器
            Manifest.permission.INTERNET
    };
    /**
     * Checked before both identity-card scanners; it holds the same six entries as PERMISSION.
     * INTERNET and VIBRATE are install-time permissions, so on Android 6.0 and later only the
     * storage, camera and phone-state entries can be missing and trigger a runtime request.
     */
    public static final String[] PASSORT_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 写sd卡
            Manifest.permission.READ_EXTERNAL_STORAGE, // 读sd卡
            Manifest.permission.CAMERA, // 相机
            Manifest.permission.READ_PHONE_STATE, // 获取手机识别码
            Manifest.permission.VIBRATE, // 控制振动器
            Manifest.permission.INTERNET
    };
    /**
     * Checked before either bank-card scanner. Unlike the identity-card list, it leaves out phone
     * state and internet.
     */
    public static final String[] BANK_CARD_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 写sd卡
            Manifest.permission.READ_EXTERNAL_STORAGE, // 读sd卡
            Manifest.permission.CAMERA, // 相机
            Manifest.permission.VIBRATE // 控制振动器
    };
    /**
     * Every entry ends with ';'. Entries are matched as whole names between semicolons, so a name
     * contained in another name does not match.
     */
    private final String NativeViewPluginActions = "checkPluginExist;openURL;showIdCardWindow;showSelectWindow;"
            + "changeNativePageViewController;changeNavigationTitle;getUserInfo;"
            + "showNavigationBarRightButton;showDateDialog;showMonthDialog;webGoBack;"
            + "showActionSheetView;showPopWindowMenu;hidePopWindowMenu;"
            + "sendMessage;hideNavigationBarRightButton;changeBtnStatu;"
            + "gestureChange;loginViewController;myAccountViewController;investProductViewController;"
            + "closeGesturePwdAfterLoginPwdChanged;showShare;startUpLoadFile;startUpLoadHeadIcon;"
            + "clearHistory;showShareBtn;hideShareBtn;checkLogin;checkBundle;getHeadsMenu;"
            + "updateApk;exitProgress;loadingView;getFileContent;hideBackButton;"
            + "showBackButton;telephone;savePic;goOnLineService;"
            + "lookPdf;faceRecognize;showNewShareButton;goWebPage;takePhoto;cleanPhoto;gotoWebviewPage;showNoticeDialog;"
            + "getScanImages;downVerificationCode;selectPhoto;pushNewWebView;"
            + "popWebView;selectDate;selectNativeTab;savePicture;closeGesturePwdAfterLoginPwdChanged;openJDSDK;"
            + "openShareFunc;jumpLoan_SDK;showCaptureScreenShareBtn;getQRCodeInfo;"
            + "jumpPersonalLoan_SDK;"
            + "readThePDF;";
    /**
     * Action lists for the other plugin names that checkPluginExist answers from. Apart from
     * checkLogin, which also appears in the NativeViewPlugin list, execute has no branch for any
     * of these names; they serve only the existence lookup.
     */
    private final String CustomKeyboardPluginActions = "showCustomKeyboard;checkPassword;clearPassword;getInputValue;hideCustomKeyboard;";
    private final String HttpRequestPluginActions = "request;getUrlString;checkLogin;";
    private final String NotificationPluginActions = "beep;alert;confirm;prompt;activityStart;activityStop;progressStart;progressValue;progressStop;webviewNotification;";
    private final String ContactsPlugin = "chooseContacts;";
    /**
     * The popup opened by showMultiPhoneWindow is kept here. showSelectWindow builds its own local
     * popup of the same name and never stores it in this field.
     */
    PopupWindow pw;
    private NoticeAlertDialog noticeDialog;
    /**
     * Rebuilt from an empty string for each identity-card result, as comma-terminated key:value
     * pairs. It is then searched and split to fill the JSON reply.
     */
    private String recogResultString = "";
    private String optString;
    /**
     * OCR type from the last takePhoto call: '1' front of the identity card, '3' back, '2' bank
     * card. It survives the permission prompt so that onRequestPermissionResult can start the
     * scanner the page asked for.
     */
    private String mOcrType = "";
    /**
     * Request codes for activities and permission requests. onActivityResult and
     * onRequestPermissionResult switch on these values, so each one must stay distinct from all
     * the others. Constants whose names end in RESULTCODE are also used as request codes.
     */
    private static final int GOWEBPAGERESULTCODE = 100;
    private static final int PASSPORTRESULTCODE_POSITIVE = 102;
    private static final int BANKCARDERESULTCODE = 101;
    private static final int PASSPORTRESULTCODE_NEGATIVE = 104;
    private static final int MY_BANKCARDE_PERMISSION_REQUEST_CODE = 105;
    private static final int MY_PASSPORT_PERMISSION_REQUEST_CODE = 106;
    private static final int MY_PASSPORT_PERMISSION_REQUEST_CODE_YUNCONG = 107;
    private static final int MY_BANKCARDE_PERMISSION_REQUEST_CODE_YUNCONG = 108;
    public static final int PASSPORTREQUESTCODE_IDFRONT_YUNCONG = 109;
    public static final int PASSPORTREQUESTCODE_IDBACK_YUNCONG = 110;
    public static final int BANKCARDERESULTCODE_YUNCONG = 111;
    private static final int GET_QRCODE_INFO = 112;
    private static final int GESTURE_CHANGE = 120;
    private boolean testFace;
    private final int downImg_httpId = 99;
    private final String h5_downVerificationCode = "h5_downVerificationCode";
    /**
     * Text sizes for the selected and unselected wheel rows. Both are 18, so setTextviewSize
     * changes only the row colour.
     */
    private int maxsize = 18;
    private int minsize = 18;
    /**
     * The wheel value currently chosen. showSelectWindow sets it to the first entry, and getItem
     * clears it when the value it looks for is not in the list.
     */
    String strProvince = "";//选择结果
    /**
     * Also used as the request id of the verification-image download in DownImage, and as the
     * request id when jumpLoanSdk sends the user to login.
     */
    private final int TASK_ID_DOWNLOAD_PDF = 1001;

    private final String[] UrlWhiteLists = new String[]{
            "http://www.bank-one.example",
            "http://www.bank-two.example",
    };

    /**
     * Cordova creates plugins through this no-argument constructor. It registers each plugin
     * name's action list for checkPluginExist, and leaves mContext null until execute runs.
     */
    public NativeViewPlugin() {
        this.pluginMap.put("NativeViewPlugin", NativeViewPluginActions);
        this.pluginMap.put("CustomKeyboardPlugin", CustomKeyboardPluginActions);
        this.pluginMap.put("HttpRequestPlugin", HttpRequestPluginActions);
        this.pluginMap.put("NotificationPlugin", NotificationPluginActions);
        this.pluginMap.put("ContactsPlugin", ContactsPlugin);
    }

    /**
     * Wraps an existing Activity directly and leaves pluginMap empty. The argument must be an
     * Activity for the cast to succeed.
     */
    public NativeViewPlugin(Context c) {
        mContext = (Activity) c;
    }

    /**
     * 执行Action
     */
    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext)
            throws JSONException {
        // Filled lazily because an instance created by Cordova has no Activity until the first
        // call arrives.
        if (mContext == null) {
            mContext = cordova.getActivity();
        }

        Log.e(TAG, "action： " + action);
        SELog.i(TAG, "插件参数如下：" + cordova.getActivity().toString());

        // The arguments are pretty-printed with a two-space indent for the log.
        if (args != null) {
            SELog.i(TAG, args.toString(2));
        }
        // Stored before dispatch, so every action, even one that finishes at once, replaces the
        // callback that pending activity results will use.
        mCallbackContext = callbackContext;
        // A branch that returns true means the action was accepted; branches without their own
        // return fall through to the final return true. Returning false makes Cordova treat the
        // action as invalid.
        if (action.equals("savePicture")) {
            savePicture(args, callbackContext);
            return true;
        } else if (action.equals("selectDate")) { // 日期控件
            // Dialogs must be built on the main thread, while Cordova calls execute off it, so the
            // picker is posted to the UI thread.
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectDate(args, callbackContext);
                }
            });
            return true;
        } else if (action.equals("showNoticeDialog")) {
            // Posted to the UI thread for the same reason as selectDate, since it builds a dialog.
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNoticeDialog(args, callbackContext);
                }
            });
            return true;
        } else if (action.equals("cleanPhoto")) {
            this.cleanPhoto(args, callbackContext);
            return true;

        } else if (action.equals("takePhoto")) {
            // Switch.isSDK picks between two OCR engines. Both read the type field of the first
            // argument and reply later through onActivityResult.
            if (Switch.isSDK) {
                gotoNewOcr(args, callbackContext);
            } else {
                showtakePhotoDialog(args, callbackContext);
            }
            return true;
        } else if (action.equals("getQRCodeInfo")) {// 扫一扫功能
            // The scanner's result comes back under GET_QRCODE_INFO and is sent through the
            // mCallbackContext stored above.
            Intent intent1 = new Intent(mContext, CaptureActivity.class);
            this.cordova.startActivityForResult(this, intent1, GET_QRCODE_INFO);
            return true;
        } else if (action.equals("goWebPage")) {
            // A missing options object returns false before any activity starts. The folder and
            // start page travel as PARAM_ModuleID and PARAM_ExtraID. When the page closes, the
            // GOWEBPAGERESULTCODE branch answers success whatever it returned.
            final JSONObject optObj = args.optJSONObject(0);
            if (optObj == null) {
                return false;
            }
            final String folderName = optObj.optString("folderName");
            final String startPage = optObj.optString("startPage");
            if (folderName == null || startPage == null) {
                return false;
            }
            this.cordova.setActivityResultCallback(this);
            Intent intent2 = new Intent(mContext, BaseCordovaActivity.class);
            intent2.putExtra("PARAM_ModuleID", folderName);
            intent2.putExtra("PARAM_ExtraID", startPage);
            this.cordova.startActivityForResult(this, intent2, GOWEBPAGERESULTCODE);
            return true;
        } else if (action.equals("checkPluginExist")) {
            String pluginName = args.optString(0);
            String pluginAction = args.optString(1);
            boolean result = false;
            // The ';' prefix lets the first entry match as well. For NotificationPlugin and action
            // beep, the test is whether ';beep;alert;…' contains ';beep;', which it does. An
            // exception is only printed and leaves result false.
            try {
                // An unknown plugin name gives null here, which never matches, so result stays
                // false and the error callback is used. The check looks for the whole name between
                // semicolons, so a partial name such as "open" is not found.
                result = (";" + pluginMap.get(pluginName)).contains(";" + pluginAction + ";");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result) {
                callbackContext.success();
            } else {
                callbackContext.error("找不到插件：" + pluginAction);
            }
            return true;
        } else if (action.equals("openURL")) {
            openUrl(callbackContext, args);
            return true;
        } else if (action.equals("showIdCardWindow")) {
            // Only shows a diagnostic toast on the UI thread; no callback is sent.
            final Activity mContext = this.mContext;
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.longToast(cordova.getActivity(), "NativeViewPlugin _ call plugin: showIdCardWindow");
                }
            });

            return true;
        } else if (action.equals("showSelectWindow")) {
            showSelectWindow(callbackContext, args);
            return true;
        } else if (action.equals("changeNativePageViewController")) {
            changeNativePageViewController(args);
        } else if (action.equals("changeNavigationTitle")) {
            changeNavigationTitle(args);
        } else if (action.equals("getUserInfo")) {
            // Returns the cached login response string unchanged. checkLogin, not this action,
            // decides whether that data counts as a login.
            callbackContext.success(DataCache.loginRspData);
            return true;
        } else if (action.equals("showNavigationBarRightButton")) {
            showNavigationBarRightButton(args, callbackContext);
        } else if (action.equals("showDateDialog")) {
            showDateDialog(args);
        } else if (action.equals("webGoBack")) {// 返回
            SELog.e(TAG, "###################------------ webGoBack: " + callbackContext.toString());
            // The first argument must be an integer string. Any other value makes parseInt throw
            // NumberFormatException before webGoBack runs, and the exception propagates out of
            // execute.
            int index = Integer.parseInt(args.optString(0));
            webGoBack(args, callbackContext);
            if (index == -1000) {
                return true;
            }
        } else if (action.equals("showActionSheetView")) {
            if (showActionSheetView(args, callbackContext))
                return true;
        } else if (action.equals("showPopWindowMenu")) {// 弹框
            showPopMenuView(action, args, callbackContext);

        } else if (action.equals("hidePopWindowMenu")) {
            hidePopMenuView(action, args, callbackContext);
        } else if (action.equals("sendMessage")) {
            sendMessage(args);
        } else if (action.equals("hideNavigationBarRightButton")) {
            hideNavigationBarRightButton();
        } else if (action.equals("changeBtnStatu")) {
            changeBackBtnStatu(callbackContext, args);
        } else if (action.equals("gestureChange")) { // 手势密码设置返回,密码或指纹打开或关闭
            gestureChange();
        } else if (action.equals("readThePDF")) {
            // The whole argument array is passed to PDFActivity as one JSON string under "data".
            // Nothing is answered here; the JUMP_PDF branch of onActivityResult runs when the
            // activity closes.
            Intent intent2 = new Intent(); 
            intent2.setClass(mContext, PDFActivity.class);
            intent2.putExtra("data", args.toString());
            mContext.startActivityForResult(intent2, JUMP_PDF);
        } else if (action.equals("loginViewController")) {// 登录
            loginViewController(args, callbackContext);
            return true;
        } else if (action.equals("myAccountViewController")) { // 资产 tab
            showMyAccountView(args);
        } else if (action.equals("investProductViewController")) {
            // Runs on Cordova's thread pool rather than on the UI thread.
            this.cordova.getThreadPool().execute(new Runnable() {

                @Override
                public void run() {
                    showInvestProductView(args);
                }
            });
        } else if (action.equals("closeGesturePwdAfterLoginPwdChanged")) {
            closeGesturePwdAfterLoginPwdChanged();
        } else if (action.equals("showShare")) {

        } else if (action.equals("startUpLoadFile")) {
            startUpLoadFileActivity(args);
            return true;
        } else if (action.equals("startUpLoadHeadIcon")) {
            startUpLoadHeadIcon(args, mCallbackContext);
            return true;
        } else if (action.equals("clearHistory")) {
            clearHistory();
        } else if (action.equals("showShareBtn")) {// 开启分享功能
            // Only the first argument object is posted as the payload, while hideShareBtn posts
            // the whole array. Neither action answers the callback.
            if (args != null && args.length() != 0) {
                final JSONObject optObj = args.optJSONObject(0);
                this.cordova.onMessage("share_flag_show", optObj);
            }
            return true;

        } else if (action.equals("hideShareBtn")) {// 关闭分享功能
            this.cordova.onMessage("share_flag_hide", args); // 发消息分享
            return true;


        } else if (action.equals("checkLogin")) {// 检查登录
            checkLogin(callbackContext);
            return true;
        } else if (action.equals("checkBundle")) {
            // Debug builds answer success at once and skip checkBundle entirely.
            if (Switch.isDeubug) {
                callbackContext.success();
            } else {
                checkBundle(args, callbackContext);
            }
        } else if (action.equals("exitProgress")) {// 关闭程序
            // Ends the app process at once. No callback is sent, and the final return never
            // reaches JavaScript.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (action.equals("loadingView")) {// web组件加载失败loading页面
            showWebLoadingView(args, callbackContext);
        } else if (action.equals("getFileContent")) {
            readFileText();
            return true;
        } else if (action.equals("hideBackButton")) {
            hideBackButton();
        } else if (action.equals("showBackButton")) {
            showBackButton();
        } else if (action.equals("telephone")) {
            telephone(args);
        } else if (action.equals("savePic")) {
            startSavePicActivity(args);
        } else if (action.equals("goOnLineService")) {
            goOnLineService(args);
        } else if (action.equals("lookPdf")) { // 查看PDF
            downloadPdf(args);
            return true;
        } else if ("faceRecognize".equals(action)) {
            // The bank id is looked up as a substring of the '&'-joined list. For example, id 812
            // is found and the face flow starts; ids outside the list get the error callback.
            if ("801&866&802&812&816&803&811&818".contains(MenuManager.getInstance(mContext).getBkId())) {
                getFaceImg(callbackContext);
            } else {
                callbackContext.error("暂不支持人脸识别系统！");
            }

            return true;

        } else if ("faceRecognitionSet".equals(action)) {
            if ("801&866&802&812&816&803&811&818".contains(MenuManager.getInstance(mContext).getBkId())) {
                faceRecognitionSet(callbackContext);
            } else {
                callbackContext.error("暂不支持人脸识别系统！");
            }

            return true;

        } else if ("showNewShareButton".equals(action)) {//分享
            // Parses the share content first, then posts the first argument object in the same way
            // as showShareBtn.
            this.parseNewShareContent(args);
            if (args != null && args.length() != 0) {
                final JSONObject optObj = args.optJSONObject(0);
                this.cordova.onMessage("share_flag_show", optObj);
            }
            return true;
        } else if ("gotoWebviewPage".equals(action)) {
            // Opens the url field in WebLinkActivity with an empty title and sends no callback. A
            // missing options object returns false.
            JSONObject optObj = args.optJSONObject(0);
            if (optObj == null) {
                return false;
            }
            String url = optObj.optString("url");
            Intent intent = new Intent(this.cordova.getActivity(), WebLinkActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", url);
            this.cordova.getActivity().startActivity(intent);
            return true;
        } else if ("getScanImages".equals(action)) {
            final JSONObject optObj = args.optJSONObject(0);
            if (optObj == null) {
                return false;
            }
            // deleteFiles runs on the h5_scan_image folder before the new names are made. Each
            // name carries System.currentTimeMillis(); the two reads may return the same
            // millisecond, but the bar_code_ and qr_code_ prefixes keep the names apart. The
            // callback receives the two file names under barcode and QRcode.
            FileUtils.deleteFiles(FilePathManager.getIntance(mContext).getWebQrCodePath() + "h5_scan_image");
            mCallbackContext = callbackContext;
            String uniqueNo = optObj.optString("uniqueNo");
            // 拿到图标
            Bitmap logo = BitmapFactory.decodeResource(this.cordova.getActivity().getResources(), R.drawable.payment_qrcode_qilu);
            float barCodeWidth = ScreenUtil.getRawSize(TypedValue.COMPLEX_UNIT_DIP, 350, this.cordova.getActivity());
            float barCodeHeight = ScreenUtil.getRawSize(TypedValue.COMPLEX_UNIT_DIP, 280, this.cordova.getActivity());
            String barCodeName = "bar_code_" + System.currentTimeMillis() + ".png";
            String QRcodeName = "qr_code_" + System.currentTimeMillis() + ".png";

            FileUtils.saveBitmap(mContext, "h5_scan_image", barCodeName, null);
            FileUtils.saveBitmap(mContext, "h5_scan_image", QRcodeName, null);
            JSONObject imageObj = new JSONObject();

            imageObj.put("barcode", barCodeName);
            imageObj.put("QRcode", QRcodeName);
            mCallbackContext.success(imageObj);
            return true;
        } else if ("selectPhoto".equals(action)) {
            mCallbackContext = callbackContext;


            // Both names come from separate currentTimeMillis() calls, and the "catch" suffix
            // keeps them distinct even when the millisecond is the same. A 10×10 ALPHA_8
            // placeholder is written at the sandbox path that mSandBoxFilePath records.
            selectPhoto = "selectphoto_" + System.currentTimeMillis() + ".jpg";
            selectPhotoCatch = "selectphoto_" + System.currentTimeMillis() + "catch.jpg";
            Bitmap photoBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ALPHA_8);
            FileUtils.saveBitmap(mContext, FilePathManager.getIntance(this.cordova.getActivity()).getWebQrCodePath() + h5_selectPhoto, selectPhoto, photoBitmap);
            mSandBoxFilePath = FilePathManager.getIntance(mContext).getWebQrCodePath() + h5_selectPhoto + File.separator + selectPhoto;

            // Creates two files on external storage: selectPhoto receives the cropped result and
            // selectPhotoCatch the raw camera shot. If either cannot be created, the caller gets
            // an empty error and no dialog appears.
            FileUtils fileUtile = new FileUtils();
            fileUtile.creatSDDir(h5_selectPhoto);
            File outputImage = null;
            File outputImageCatch = null;
            try {
                outputImage = fileUtile.createFileInSDCard(selectPhoto, h5_selectPhoto);
                outputImageCatch = fileUtile.createFileInSDCard(selectPhotoCatch, h5_selectPhoto);
            } catch (IOException e) {
                e.printStackTrace();
                callbackContext.error("");
                return true;
            }
            // File creation succeeded at this point, so outputImage is set.
            imageUri = Uri.parse("file://" + outputImage.toString());
            imageUri_catch = Uri.parse("file://" + outputImageCatch.toString());
            // The dialog applies the crop and size options from args and then starts the camera or
            // the gallery. The reply comes much later, through the crop and compression steps.
            createListDialog(this.mContext, args).show();
            return true;
        } else if ("downVerificationCode".equals(action)) {
            mCallbackContext = callbackContext;
            // Earlier downloads in the verification-code folder are deleted first. The image is
            // then fetched off the main thread by DownImage, and the reply goes through
            // mCallbackContext.
            FileUtils.deleteFiles(FilePathManager.getIntance(mContext).getWebQrCodePath() + h5_downVerificationCode);
            DownImage downImage = new DownImage();
            downImage.execute(BaseUrl.getDownImg(mContext));
            return true;
        } else if ("pushNewWebView".equals(action)) {
            // This branch and the next two forward the raw argument array through
            // cordova.onMessage and answer no callback.
            cordova.onMessage("pushNewWebView", args);
            return true;
        } else if ("popWebView".equals(action)) {
            cordova.onMessage("popWebView", args);
            return true;
        } else if ("selectNativeTab".equals(action)) {
            cordova.onMessage("selectNativeTab", args);
            return true;
        } else if ("openJDSDK".equals(action)) {
            openJDSDK(args);
            return true;
        } else if ("openShareFunc".equals(action)) {
            mCallbackContext = callbackContext;
            openShare(args);
            return true;
        } else if ("jumpLoan_SDK".equals(action)) {
            mCallbackContext = callbackContext;  // 当前的回调方法
            jumpLoanSdk(args, callbackContext);
            return true;
        } else if ("showCaptureScreenShareBtn".equals(action)) {//截屏分享按钮点击事件

            mCallbackContext = callbackContext;
            showCaptureScreenShareBtn(args, callbackContext);
            return true;
        } else if ("jumpPersonalLoan_SDK".equals(action)) {// 进入智能贷款
            jumpSmartLoanSdk(args);
            return true;
        } else {
            // An unknown action is rejected with an error message and a false return.
            callbackContext.error("\u8be5\u7248\u672c\u6682\u4e0d\u652f\u6301\u6b64\u529f\u80fd,\u8bf7\u5347\u7ea7APP");
            return false;
        }

        // Reached by every branch above that has no return of its own.
        return true;
    }


    // 保存图片的方法
    public boolean saveImageToGallery(CallbackContext callbackContext, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The file goes into the root of external storage, named with the current milliseconds
        // plus .jpg, at JPEG quality 100.
        File fileStore = new File(storePath);
        if (!fileStore.exists()) {
            fileStore.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(fileStore, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(appDir);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(appDir);
            // The media scanner broadcast is sent before the success check, so the file is
            // registered with the gallery even when compress returned false.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // Success is reported to JavaScript only when compress returned true.
            if (isSuccess) {
                callbackContext.success();
                return true;
            } else {
                callbackContext.error("");
                return false;
            }
        } catch (Exception e) {
            // On any exception in writing or broadcasting, a native dialog is shown and no
            // callback is sent, so the JavaScript caller is left waiting.
            e.printStackTrace();
            CommonUtils.showDialog(mContext, "二维码保存失败，请重试");
            return false;
        }
    }


    /**
     * Returns false on the first permission Cordova reports as missing. Below Android 6.0 it
     * returns true without checking anything, and an empty array also passes.
     */
    boolean checkPermissionAllGranted(String[] permissions) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String p : permissions) {
            if (!cordova.hasPermission(p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the date picker seeded with today's date. The formatted current time is split at its
     * space and only the yyyy-MM-dd half is shown, which matches showSpecificTime(false). The
     * chosen time is handed to JniLib1555402549.cV with the number 531; dateId only becomes the
     * title.
     */
    private void initDatePicker(final CallbackContext callbackContext, final String dateId) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        CustomDatePicker customDatePickerStart = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { //回调接口，获得选中的时间
                JniLib1555402549.cV(this, time, 531);
            }
        }, "1900-01-01 00:00", "2033-01-01 00:00"); //初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        customDatePickerStart.showSpecificTime(false); //不显示时和分
        customDatePickerStart.setIsLoop(false); //不允许循环滚动
        customDatePickerStart.setTitle(dateId);
        customDatePickerStart.show(now.split(" ")[0]);
    }

    /**
     * 从图片的URI中获取图片,并进行压缩
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 1000×1000 image needs
        // about 2 MB instead of 4 MB, at the cost of the alpha channel.
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in,
                    null, options);
        } catch (Exception e) {
            // Only an exception switches to BitmapUtil.decodeBitmap; a null returned by
            // decodeStream is passed back as is. If the fallback also throws, the method returns
            // null, and the finally block still closes the stream.
            try {
                bitmap = BitmapUtil.decodeBitmap(uri, mContext);
            } catch (Exception e1) {
                return null;
            }

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * 权限授权结果
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        // Each case starts the scanner that matches mOcrType, or the bank-card scanner, when every
        // entry is granted. Otherwise it opens the app's settings page through openAppDetails. An
        // empty grantResults array leaves isAllGranted true.
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_BANKCARDE_PERMISSION_REQUEST_CODE: // 银行卡识别
                boolean isAllGranted = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    startBankCardRec();
                } else {
                    openAppDetails();
                }
                break;
            case MY_PASSPORT_PERMISSION_REQUEST_CODE: // 身份证识别

                // isAllGranted is declared in the first case and reused by the later ones, so each
                // case must reset it to true before its loop.
                isAllGranted = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    startPassportRec(mOcrType);
                } else {
                    openAppDetails();
                }
                break;

            case MY_PASSPORT_PERMISSION_REQUEST_CODE_YUNCONG: // 身份证识别
                isAllGranted = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    startPassportRecYuncong(mOcrType);
                } else {
                    openAppDetails();
                }
                break;

            case MY_BANKCARDE_PERMISSION_REQUEST_CODE_YUNCONG: // 银行卡识别
                isAllGranted = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    startBankCardRecYuncong();
                } else {
                    openAppDetails();
                }
                break;
            default:
                break;
        }

    }

    /************************
     * 获取回调数据*
     ***********************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Dispatches on the request code. Every reply to JavaScript goes through mCallbackContext,
        // so it reaches whichever call last passed through execute.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case GET_QRCODE_INFO:
                // A scan with no result data never answers the callback.
                if (intent != null) {
                    JSONObject uniqueNoObj = new JSONObject();
                    String uniqueNo = intent.getStringExtra("result");
                    try {
                        uniqueNoObj.put("QRCodeResult", uniqueNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mCallbackContext.success(uniqueNoObj);
                }
                break;

            case GESTURE_CHANGE: // 手势密码
                if (intent != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        String isChangePattern = intent.getStringExtra("isPattern");
                        // Any value other than the exact string "on", including a missing extra,
                        // is reported as "off". The same rule applies to isFinger.
                        if (isChangePattern != null && isChangePattern.equals("on")) {
                            jsonObject.put("isPattern", "on");
                        } else {
                            jsonObject.put("isPattern", "off");
                        }
                        String isChangeFinger = intent.getStringExtra("isFinger");
                        if (isChangeFinger != null && isChangeFinger.equals("on")) {
                            jsonObject.put("isFinger", "on");
                        } else {
                            jsonObject.put("isFinger", "off");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mCallbackContext.success(jsonObject);
                }
                break;

            case GOWEBPAGERESULTCODE:
                // Answers success regardless of resultCode or data.
                mCallbackContext.success();
                break;

            case PASSPORTRESULTCODE_POSITIVE: // 身份证正面

                // Only result code 16 with data is handled; any other code is dropped without a
                // reply.
                if (resultCode == 16 && intent != null) {
                    ResultMessage ocresult = (ResultMessage) intent.getSerializableExtra("ocresult");

                    String[] bundleKey = ocresult.GetFieldName;
                    String[] bundleValuekey = ocresult.GetRecogResult;

                    recogResultString = "";
                    // Index 0 of the field arrays is skipped, and fields with a null value are
                    // left out. Each kept field becomes "name:value,". For example, names [_, 姓名,
                    // 性别] with values [_, A, B] give "姓名:A,性别:B,".
                    for (int i = 1; i < bundleKey.length; i++) {
                        if (bundleValuekey[i] != null) {
                            if (!recogResultString.equals("")) {
                                recogResultString += bundleKey[i] + ":" + bundleValuekey[i] + ",";
                            } else {
                                recogResultString = bundleKey[i] + ":" + bundleValuekey[i] + ",";
                            }
                        }
                    }
                    Log.e("ocr", recogResultString);

                    JSONObject json = new JSONObject();

                    // The back-side branch below reads the 签发机关 field. If it is present here, the
                    // reply is just sum "3", the same value a successful back scan sends.
                    if (recogResultString.contains("签发机关")) {
                        try {
                            json.put("sum", "3");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCallbackContext.success(json);
                    } else {
                        try {
                            // Splitting on ',' and keeping the text after the first ':' turns
                            // "住址:X" into address X. A value that contains ':' stays whole, but a
                            // value that contains ',' is cut at that comma.
                            String[] msg = recogResultString.split(",");
                            for (int i = 0; i < msg.length; i++) {
                                if (msg[i].contains("姓名")) {

                                    json.put("name", msg[i].substring(msg[i].indexOf(":") + 1));

                                }
                                if (msg[i].contains("性别")) {

                                    json.put("sex", msg[i].substring(msg[i].indexOf(":") + 1));

                                }
                                if (msg[i].contains("公民身份号码")) {
                                    json.put("certNo", msg[i].substring(msg[i].indexOf(":") + 1));

                                }
                                if (msg[i].contains("出生")) {

                                    json.put("birthday", msg[i].substring(msg[i].indexOf(":") + 1));

                                }
                                if (msg[i].contains("住址")) {
                                    json.put("address", msg[i].substring(msg[i].indexOf(":") + 1));

                                }
                                if (msg[i].contains("民族")) {
                                    json.put("nation", msg[i].substring(msg[i].indexOf(":") + 1));
                                }
                            }
                            // 获取图片路径，图片格式为JPEG
                            String picPath = intent.getStringExtra("imagePath");
                            // The scanner's image file is read and the /wtimage/ folder on
                            // external storage is emptied. The picture is then passed through
                            // BitmapUtil.compressOcrImg and Base64-encoded with line breaks
                            // removed. The same bytes are saved to the sandbox as
                            // take_photo_<millis>.jpg, and that name is returned as photoName.
                            File file = new File(picPath);
                            byte[] data = FileUtils.File2byte(file);
                            Bitmap bitmap = BitmapUtil.Bytes2Bimap(data);
                            File dir = new File(Environment.getExternalStorageDirectory().toString() + "/wtimage/");

                            File[] files = dir.listFiles();
                            for (int j = 0; j < files.length; j++) {
                                files[j].delete();
                            }

                            byte[] image = BitmapUtil.compressOcrImg(bitmap);
                            String photoData = Base64Util.encode(image).trim().replaceAll("\r|\n", "");
                            json.put("sum", "2");
                            json.put("photoData", photoData);
                            String photoName = "take_photo_" + System.currentTimeMillis() + ".jpg";
                            FileUtils.saveBitmap(mContext, FilePathManager.getIntance(this.cordova.getActivity()).getWebQrCodePath() + h5_selectPhoto, photoName, BitmapFactory.decodeByteArray(image, 0, image.length));
                            json.put("photoName", photoName);
                            mCallbackContext.success(json);
                        } catch (JSONException e) {
                            // A JSON failure after parsing still answers the call, with sum "3"
                            // only.
                            try {
                                json.put("sum", "3");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            mCallbackContext.success(json);
                            e.printStackTrace();
                        }
                    }


                }
                break;

            case PASSPORTRESULTCODE_NEGATIVE: // 身份证反面
                // Mirrors the front branch with the sum values swapped. A 姓名 field, which the
                // front branch reads, yields just sum "2"; a normal back scan yields sum "3" with
                // the dates, the authority and the photo.
                if (resultCode == 16) {
                    if (intent != null) {
                        ResultMessage ocresult = (ResultMessage) intent.getSerializableExtra("ocresult");

                        String[] bundleKey = ocresult.GetFieldName;
                        String[] bundleValuekey = ocresult.GetRecogResult;
                        recogResultString = "";
                        for (int i = 1; i < bundleKey.length; i++) {
                            if (bundleValuekey[i] != null) {
                                if (!recogResultString.equals("")) {
                                    recogResultString += bundleKey[i] + ":" + bundleValuekey[i] + ",";
                                } else {
                                    recogResultString = bundleKey[i] + ":" + bundleValuekey[i] + ",";
                                }
                            }
                        }

                        JSONObject json = new JSONObject();
                        if (recogResultString.contains("姓名")) {
                            try {
                                json.put("sum", "2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mCallbackContext.success(json);
                        } else {


                            try {
                                String[] msg = recogResultString.split(",");
                                for (int i = 0; i < msg.length; i++) {
                                    if (msg[i].contains("有效期至")) {
                                        json.put("dateEnd", msg[i].substring(msg[i].indexOf(":") + 1));

                                    }
                                    if (msg[i].contains("签发日期")) {

                                        json.put("getDate", msg[i].substring(msg[i].indexOf(":") + 1));


                                    }
                                    if (msg[i].contains("签发机关")) {
                                        json.put("getAddress", msg[i].substring(msg[i].indexOf(":") + 1));

                                    }
                                    if (msg[i].contains("有效期限")) {
                                        json.put("date", msg[i].substring(msg[i].indexOf(":") + 1));


                                    }

                                }
                                // 获取图片路径，图片格式为JPEG
                                String picPath = intent.getStringExtra("imagePath");
                                File file = new File(picPath);
                                byte[] data = FileUtils.File2byte(file);
                                Bitmap bitmap = BitmapUtil.Bytes2Bimap(data);
                                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/wtimage/");

                                File[] files = dir.listFiles();
                                for (int j = 0; j < files.length; j++) {
                                    files[j].delete();
                                }
                                byte[] image = BitmapUtil.compressOcrImg(bitmap);
                                String photoData = Base64Util.encode(image).trim().replaceAll("\r|\n", "");
                                json.put("photoData", photoData);
                                json.put("sum", "3");
                                String photoName = "take_photo_" + System.currentTimeMillis() + ".jpg";
                                FileUtils.saveBitmap(mContext, FilePathManager.getIntance(this.cordova.getActivity()).getWebQrCodePath() + h5_selectPhoto, photoName, BitmapFactory.decodeByteArray(image, 0, image.length));
                                json.put("photoName", photoName);
                                mCallbackContext.success(json);
                            } catch (JSONException e) {
                                try {
                                    json.put("sum", "2");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                mCallbackContext.success(json);
                                e.printStackTrace();
                            }
                        }

                    }
                } else if (intent != null) { // 识别异常
                    // For any other result code with data, the back-side case shows the scanner's
                    // exception text as a toast and sends no reply.
                    Toast.makeText(mContext, "OCR识别异常：" + intent.getStringExtra("exception"), Toast.LENGTH_LONG).show();
                    Log.e("loginCameraActivity", "########################## exception:" + intent.getStringExtra("exception"));
                }
                break;
            case BANKCARDERESULTCODE_YUNCONG: // 银行卡识别
                // Result data is expected along with RESULT_OK. Spaces are stripped from the card
                // number, so "1234 5678" becomes "12345678". If the image path is missing, File
                // throws NullPointerException; it is caught so the reply still goes out with an
                // empty cardData. name and certNo are sent empty.
                if (resultCode == Activity.RESULT_OK) {
                    String num = intent.getStringExtra("cardNum");
                    JSONObject json = new JSONObject();
                    try {
                        String cardData;
                        try {
                            String picPath = intent.getStringExtra("cardPath");
                            File file = new File(picPath);
                            byte[] data = FileUtils.File2byte(file);
                            Bitmap bitmap = BitmapUtil.Bytes2Bimap(data);
                            byte[] imageBuffer = BitmapUtil.compressOcrImg(bitmap);
                            KBBASE64EncoderForImage encoder = new KBBASE64EncoderForImage();
                            cardData = encoder.encode(imageBuffer);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            cardData = "";
                        }

                        json.put("cardData", cardData);

                        json.put("name", "");
                        json.put("certNo", "");
                        json.put("cardNo", num.replace(" ", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mCallbackContext.success(json);
                }

                break;
            case BANKCARDERESULTCODE: // 银行卡识别
                if (intent != null) {
                    // Only result code 17 is parsed as a card. This scanner uses the extras
                    // CardNum and PicFull but builds the same reply keys as the branch above, so
                    // the page reads both alike.
                    if (resultCode == 17) {

                        String num = intent.getStringExtra("CardNum");
                        JSONObject json = new JSONObject();
                        String cardData;
                        try {
                            String picPath = intent.getStringExtra("PicFull");
                            File file = new File(picPath);
                            byte[] data = FileUtils.File2byte(file);
                            Bitmap bitmap = BitmapUtil.Bytes2Bimap(data);
                            byte[] imageBuffer = BitmapUtil.compressOcrImg(bitmap);
                            KBBASE64EncoderForImage encoder = new KBBASE64EncoderForImage();
                            cardData = encoder.encode(imageBuffer);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            cardData = "";
                        }


                        try {
                            json.put("cardData", cardData);
                            json.put("name", "");
                            json.put("certNo", "");
                            json.put("cardNo", num.replace(" ", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCallbackContext.success(json);

                    } else {// 识别异常
                        // A failure only shows a toast; the JavaScript call gets no reply.
                        String exception = intent.getStringExtra("exception");
                        Toast.makeText(mContext, "银行卡识别失败，请重试 " + exception, Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case CHOOSE_BIG_PICTURE:
                if (intent != null) {
                    // The picked gallery image is cropped into imageUri, and the crop result comes
                    // back as CROP_BIG_PICTURE.
                    Uri uri = intent.getData();
                    cropImageUri(uri, imageUri, CROP_BIG_PICTURE);
                }
                break;
            case CROP_BIG_PICTURE:
                // A cancelled crop sends nothing. A successful crop has imageUri compressed into
                // the sandbox folder.
                if (resultCode == Activity.RESULT_OK) {
                    if (imageUri != null) {
                        saveToSandBox(imageUri, mSandBoxFilePath);
                    } else {
                        mCallbackContext.error("");
                    }
                }
                break;
            case TAKE_BIG_PICTURE:
                // Rotation runs before cropping so the crop screen shows the photo upright. The
                // crop reads imageUri_catch and writes to imageUri.
                if (resultCode == Activity.RESULT_OK) {
                    // 对拍照图片进行处理
                    rotatePictureDegree();
                    cropImageUri(imageUri_catch, imageUri, CROP_BIG_PICTURE);
                }
                break;

            case JUMP_PDF:// pdf
                {
                    // Whatever PDFActivity returns, the share sheet then opens with a fixed title
                    // and message and blank type and url.
                    JSONArray args = new JSONArray();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("title", "111111111");
                        json.put("msg", "222222222");
                        json.put("type", "");
                        json.put("url", "");
                        args.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    openShare(args);
                }
                break;

            case PASSPORTREQUESTCODE_IDFRONT_YUNCONG: // 正面
                // -1 is Activity.RESULT_OK. Other codes are dropped without a reply, and the back
                // side below follows the same rule.
                if (resultCode == -1) {
                    idCardFrontResultYuncong(intent);
                }
                break;
            case PASSPORTREQUESTCODE_IDBACK_YUNCONG: // 反面
                if (resultCode == -1) {
                    idCardBackResultYuncong(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 身份证正面识别（云聪）
     */
    private void idCardFrontResultYuncong(Intent intent) {
        // Copies the scanner extras onto the keys the other front-side branch sends: id becomes
        // certNo, birth becomes birthday and race becomes nation. This lets the page handle both
        // engines alike. sum is "2".
        if (intent != null) {

            JSONObject json = new JSONObject();

            byte[] image;
            try {
                json.put("sum", "2");
                json.put("name", intent.getStringExtra("name"));
                json.put("sex", intent.getStringExtra("sex"));
                json.put("certNo", intent.getStringExtra("id"));
                json.put("birthday", intent.getStringExtra("birth"));
                json.put("address", intent.getStringExtra("address"));
                json.put("nation", intent.getStringExtra("race"));
                String picPath = intent.getStringExtra(OcrCameraActivity.FILEPATH_KEY);
                File file = new File(picPath);
                byte[] data = FileUtils.File2byte(file);
                Bitmap bitmap = BitmapUtil.Bytes2Bimap(data);

                // The image is passed through compressOcrImg and Base64-encoded without line
                // breaks. It is also saved to the sandbox under a timestamped name, which is
                // returned as photoName.
                image = BitmapUtil.compressOcrImg(bitmap);
                String photoData = Base64Util.encode(image).trim().replaceAll("\r|\n", "");
                json.put("photoData", photoData);
                String photoName = "take_photo_" + System.currentTimeMillis() + ".jpg";
                FileUtils.saveBitmap(mContext, FilePathManager.getIntance(this.cordova.getActivity()).getWebQrCodePath() + h5_selectPhoto, photoName, BitmapFactory.decodeByteArray(image, 0, image.length));
                json.put("photoName", photoName);
                mCallbackContext.success(json);
            } catch (JSONException e) {
                // A JSON error only prints the trace; the call gets no reply.
                e.printStackTrace();
            }
        }
    }

    /**
     * 身份证反面识别（云聪）
     */
    private void idCardBackResultYuncong(Intent intent) {
        // Back-side counterpart: validdate2 becomes dateEnd, validdate1 becomes getDate and
        // authority becomes getAddress, with sum "3". A JSON error is only printed and the call is
        // left unanswered.
        if (intent != null) {
            JSONObject json = new JSONObject();
            byte[] image;
            try {
                json.put("sum", "3");
                json.put("dateEnd", intent.getStringExtra("validdate2"));
                json.put("getDate", intent.getStringExtra("validdate1"));
                json.put("getAddress", intent.getStringExtra("authority"));
                json.put("date", intent.getStringExtra("date"));
                String picPath = intent.getStringExtra(OcrCameraActivity.FILEPATH_KEY);
                // 获取图片路径，图片格式为JPEG
                File file = new File(picPath);
                byte[] data = FileUtils.File2byte(file);
                Bitmap bitmap = BitmapUtil.Bytes2Bimap(data);
                image = BitmapUtil.compressOcrImg(bitmap);
                String photoData = Base64Util.encode(image).trim().replaceAll("\r|\n", "");
                json.put("photoData", photoData);
                String photoName = "take_photo_" + System.currentTimeMillis() + ".jpg";
                FileUtils.saveBitmap(mContext, FilePathManager.getIntance(this.cordova.getActivity()).getWebQrCodePath() + h5_selectPhoto, photoName, BitmapFactory.decodeByteArray(image, 0, image.length));
                json.put("photoName", photoName);
                mCallbackContext.success(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拍照之后对图片角度进行处理
     */
    public void rotatePictureDegree() {
        // Reads the EXIF orientation of the raw camera file. If reading fails, degree stays 0 and
        // the file is left untouched.
        String picPath = imageUri_catch.getPath();
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(picPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An orientation of 90 decodes the photo at full size (inSampleSize 1), rotates it with a
        // matrix and writes it back over the same path as JPEG quality 100. Bitmap.compress writes
        // no EXIF data, so the rewritten file no longer carries the rotation tag.
        if (degree == 90) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                File file = new File(picPath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                file = new File(picPath);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*
	 * 读取图片路径。将图片bitmap转为base64
	 */
    private String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        // Scales to a fixed 190×110 whatever the source aspect ratio. A 1900×1100 bitmap shrinks
        // tenfold on each side, while a square one is stretched.
        bitmap = Bitmap.createScaledBitmap(bitmap, 190, 110, true);
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();


                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT breaks lines every 76 characters, so the regex removes CR and LF
                // to give one continuous string.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT).replaceAll("\\r|\\n", "");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {


                    baos.flush();
                    baos.close();


                } catch (Exception e) {
                }

            }
        }
        return result;
    }

    // 保存到sd卡指定目录
    private void saveToSandBox(Uri uri, String sandBoxPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            // new File(URI) accepts only file: URIs; any other scheme throws and lands in the
            // catch below. Luban writes the compressed copy into the h5_selectphoto sandbox
            // folder. Its start, success and rename hooks go to JniLib1555402549 with their own
            // numbers; only onError answers the call directly.
            Luban.with(mContext).load(new File(new URI(uri.toString())))// 传人要压缩的图片
                    .setTargetDir(FilePathManager.getIntance(mContext).getWebQrCodePath() + h5_selectPhoto)
                    .setCompressListener(new OnCompressListener() {
                        //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                            JniLib1555402549.cV(this, 515);
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            JniLib1555402549.cV(this, file, 516);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            mCallbackContext.error("");
                        }
                    }).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {

                    return (String) JniLib1555402549.cL(this, filePath, 514);
                }
            }).launch();
        } catch (Exception e) {
            e.printStackTrace();
            // An error is reported here when setting up the compression throws. Failures inside
            // onError are reported from onError.
            mCallbackContext.error("");
        }
    }


    /*****************************************************************
     * 裁切图片
     **************************************************************/
    private void cropImageUri(Uri uri, Uri outputUri, int requestCode) {
        try {
            // Builds a request for the system crop action. Output goes straight to outputUri as
            // JPEG, and return-data is false, so no bitmap travels in the result extras.
            Intent intent = new Intent("com.android.camera.action.CROP");
            // A file: URI is replaced by a MediaStore content URI, because Android 7.0 and later
            // throw when a file URI is passed to another app in an intent.
            if(uri.toString().startsWith("file:")){
                intent.setDataAndType(getImageContentUri(new File(new URI(uri.toString()))), "image/*");
            }else{
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");
            // Without the fixed scale the crop is free-form. With it the aspect is
            // cropWidth:cropHeight, 800:420 by default.
            if (isCropFixedScale) {
                intent.putExtra("aspectX", cropWidth);
                intent.putExtra("aspectY", cropHeight);
            }
            intent.putExtra("scale", true);
            intent.putExtra("output", outputUri);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            // Registers this plugin for the result even though the activity is started from
            // mContext directly, so the crop result is routed back to onActivityResult here.
            this.cordova.setActivityResultCallback(this);
            mContext.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // A failure is only printed; the JavaScript call gets no reply.
            e.printStackTrace();
        }
    }


    // 获取contentUri
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks the file up in MediaStore by its absolute path. A hit returns the external images
        // base URI with the row id appended.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // A file that exists but is not yet known is inserted into MediaStore, and the new
            // row's URI is returned. A missing file gives null, which the crop intent then carries
            // as its data.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return mContext.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /*****************************************************************
     * 选择大图
     **************************************************************/
    private void chooseBigImage() {

        // Opens the gallery picker. The chosen image returns as CHOOSE_BIG_PICTURE and is then
        // cropped.
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.cordova.setActivityResultCallback(this);
        mContext.startActivityForResult(choosePictureIntent, CHOOSE_BIG_PICTURE);
    }

    /*****************************************************************
     * 创建图片源dialog
     **************************************************************/
    private Dialog createListDialog(final Context context, final JSONArray args) {
        // Options from the previous photo request are reset first so they never leak into this
        // one.
        isCropFixedScale = false;
        cropHeight = 420;
        compressImgTosize = compressImgTosizeDefault;
        if (args != null && args.length() > 0) {
            try {
                JSONObject optObj = args.optJSONObject(0);
                // Without an options object, the dialog is built at once with the defaults just
                // set.
                if (optObj == null) {
                    return new AlertDialog.Builder(context)
                            .setTitle(R.string.select_dialog).setItems(R.array.select_dialog_items,
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int item) {
                                            // Item 1 opens the gallery, item 0 the camera and item
                                            // 2 dismisses the dialog. This order must match
                                            // R.array.select_dialog_items.
                                            if (item == 1) {
                                                chooseBigImage();
                                            } else if (item == 0) {
                                                try {
                                                    // The camera writes to imageUri_catch. From API 21
                                                    // the file is shared through FileProvider under the
                                                    // authority <package>.provider, which must be
                                                    // declared in the manifest.
                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                        File outputImage = new File(new URI(imageUri_catch.toString()));
                                                        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                        Uri N_imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", outputImage);
                                                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, N_imageUri);
                                                        cordova.setActivityResultCallback(NativeViewPlugin.this);
                                                        mContext.startActivityForResult(imageCaptureIntent, TAKE_BIG_PICTURE);
                                                    } else {
                                                        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_catch);
                                                        cordova.setActivityResultCallback(NativeViewPlugin.this);
                                                        mContext.startActivityForResult(imageCaptureIntent, TAKE_BIG_PICTURE);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            } else if (item == 2) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }).create();
                }
                // imgScale is the height per unit of width. For example, "0.525" gives cropHeight
                // 0.525 × 800 = 420, the default 800:420 ratio, and turns on the fixed-scale crop.
                // Values that cannot be parsed are ignored and the defaults stay.
                String imgScale = optObj.optString("imgScale");
                if (!StringUtil.isEmptyOrNull(imgScale)) {

                    try {
                        cropHeight = (int) (Double.parseDouble(imgScale) * 800.0);
                        isCropFixedScale = true;
                    } catch (Exception e) {
                    }
                }
                // imgLength replaces compressImgTosize and also turns on the fixed-scale crop. A
                // value that is not an integer leaves both untouched.
                String imgLength = optObj.optString("imgLength");
                if (!StringUtil.isEmptyOrNull(imgLength)) {

                    try {
                        compressImgTosize = Integer.parseInt(imgLength);
                        isCropFixedScale = true;
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same three-item dialog as above, now with the parsed crop and size options in
        // effect.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.select_dialog).setItems(R.array.select_dialog_items,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int item) {
                                if (item == 1) {
                                    chooseBigImage();
                                } else if (item == 0) {
                                    try {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            File outputImage = new File(new URI(imageUri_catch.toString()));
                                            Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            Uri N_imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", outputImage);
                                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, N_imageUri);
                                            cordova.setActivityResultCallback(NativeViewPlugin.this);
                                            mContext.startActivityForResult(imageCaptureIntent, TAKE_BIG_PICTURE);
                                        } else {
                                            Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_catch);
                                            cordova.setActivityResultCallback(NativeViewPlugin.this);
                                            mContext.startActivityForResult(imageCaptureIntent, TAKE_BIG_PICTURE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (item == 2) {
                                    dialog.dismiss();
                                }
                            }
                        }).create();
    }


    /*****************************************************************
     * 调用OCR识别
     **************************************************************/
    private void gotoNewOcr(JSONArray args, CallbackContext callbackContext) {
        // Without arguments or an options object, the method returns without answering the call.
        if (args == null) {
            return;
        }

        JSONObject optObj = args.optJSONObject(0);
        if (optObj == null) {
            return;
        }
        mOcrType = optObj.optString("type");
        this.cordova.setActivityResultCallback(this);
        this.mCallbackContext = callbackContext;
        // Types "1" and "3" go to the identity-card scanner with the type passed along, and "2"
        // goes to bank cards. Any other type starts nothing and leaves the call unanswered. When a
        // permission is missing, the answer to the request comes back through
        // onRequestPermissionResult under the matching YUNCONG code.
        if ("1".equals(mOcrType) || "3".equals(mOcrType)) { // 1：身份证
            if (checkPermissionAllGranted(PASSORT_PERMISSION)) {
                startPassportRecYuncong(mOcrType);
            } else if (Build.VERSION.SDK_INT >= 23) {
                this.cordova.requestPermissions(this, MY_PASSPORT_PERMISSION_REQUEST_CODE_YUNCONG,
                        PASSORT_PERMISSION);
            }
        } else if ("2".equals(mOcrType)) { // 银行卡识别

            if (checkPermissionAllGranted(BANK_CARD_PERMISSION)) {
                startBankCardRecYuncong();
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    this.cordova.requestPermissions(this, MY_BANKCARDE_PERMISSION_REQUEST_CODE_YUNCONG,
                            BANK_CARD_PERMISSION);
                }
            }
        }
    }

    /*****************************************************************
     * 调用OCR识别
     **************************************************************/
    private void showtakePhotoDialog(JSONArray args, CallbackContext callbackContext) {
        Log.i(TAG, "showtakePhotoDialog: OCR");
        if (args == null) {
            return;
        }

        JSONObject optObj = args.optJSONObject(0);
        if (optObj == null) {
            return;
        }
        mOcrType = optObj.optString("type");
        this.cordova.setActivityResultCallback(this);
        this.mCallbackContext = callbackContext;
        // AppManager.finishAllActivity() runs before any type check, so it runs even when the type
        // matches no scanner.
        AppManager.getAppManager().finishAllActivity();
        // Same type routing as gotoNewOcr, but it uses the other scanner engine and the permission
        // request codes without the YUNCONG suffix.
        if ("1".equals(mOcrType) || "3".equals(mOcrType)) { // 1：身份证
            if (checkPermissionAllGranted(PASSORT_PERMISSION)) {
                Log.i(TAG, "showtakePhotoDialog: OCR isAllGranted");
                startPassportRec(mOcrType);
            } else if (Build.VERSION.SDK_INT >= 23) { // 6.0才用动态权限
                this.cordova.requestPermissions(this, MY_PASSPORT_PERMISSION_REQUEST_CODE,
                        PASSORT_PERMISSION);
            }
        } else if ("2".equals(mOcrType)) { // 银行卡识别
            if (checkPermissionAllGranted(BANK_CARD_PERMISSION)) {
                startBankCardRec();
            } else if (Build.VERSION.SDK_INT >= 23) { // 6.0才用动态权限
                this.cordova.requestPermissions(this, MY_BANKCARDE_PERMISSION_REQUEST_CODE,
                        BANK_CARD_PERMISSION);
            }
        }
    }

    /**
     * 启动银行卡识别
     */
    private void startBankCardRec() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        // fileUtils is created once and then reused. deleteSDRootDir("AndroidWT") runs before
        // every bank-card scan.
        fileUtils.deleteSDRootDir("AndroidWT");
        // The result comes back under BANKCARDERESULTCODE, where only code 17 is parsed.
        Intent intent = new Intent(mContext, ScanCamera.class);
        intent.putExtra("devcode", Devcode.devcode);
        mContext.startActivityForResult(intent, BANKCARDERESULTCODE);
    }

    /**
     * 启动身份证识别，"1" 为正面，"3" 为反面
     */
    private void startPassportRec(String ocrType) {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        fileUtils.deleteSDRootDir("AndroidWT");
        // Both sides use the same CameraActivity with nMainId 2. Only flag differs (1 for type
        // "1", 2 for type "3"), together with the request code that tells onActivityResult which
        // side to parse. Other types start nothing.
        if ("1".equals(ocrType)) {
            Intent intent = new Intent(mContext, CameraActivity.class);
            intent.putExtra("nMainId", 2);
            intent.putExtra("devcode", Devcode.devcode);
            intent.putExtra("flag", 1);
            intent.putExtra("nCropType", 0);
            mContext.startActivityForResult(intent, PASSPORTRESULTCODE_POSITIVE);
        } else if ("3".equals(ocrType)) {
            Intent intent = new Intent(mContext, CameraActivity.class);
            intent.putExtra("nMainId", 2);
            intent.putExtra("devcode", Devcode.devcode);
            intent.putExtra("flag", 2);
            intent.putExtra("nCropType", 0);
            mContext.startActivityForResult(intent, PASSPORTRESULTCODE_NEGATIVE);
        }
    }

    /**
     * 人脸识别设置
     */
    private void faceRecognitionSet(CallbackContext callbackContext) {
        JniLib1555402549.cV(this, callbackContext, 550);
    }

    /**
     * 人脸登录
     */
    private void doFaceLogin(CallbackContext callbackContext) {
        JniLib1555402549.cV(this, callbackContext, 549);
    }

    /**
     * 跳转到“我的账户”tab
     */
    private void showMyAccountView(JSONArray args) {
        JniLib1555402549.cV(this, args, 568);
    }

    /**
     * 人脸识别
     */
    private void getFaceImg(final CallbackContext callbackContext) {
        JniLib1555402549.cV(this, callbackContext, 552);
    }

    /**
     * 开启pdf查看下载
     */
    protected void startDownLoad(JSONArray args) {
        // The target path is <external storage>/dbank_pdf/<fileName>.pdf; for example, fileName
        // "p" gives dbank_pdf/p.pdf. The folder is created before the check, and an existing file
        // ends the method at once.
        StringBuffer baodanAddr = new StringBuffer(args.optString(0));
        String fileName = args.optString(1);
        FileUtils futils = new FileUtils();
        futils.creatSDDir("dbank_pdf");
        String basePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator;
        File file = new File(basePath + "dbank_pdf" + File.separator + fileName
                + ".pdf");
        if (file.exists()) {
            return;
        }


        String nowTime = AppDateUtil.formatDateTime(
                new Date(System.currentTimeMillis()), "yyyy-MM-dd");
    }

    /**
     * 人工客服
     */
    private void goOnLineService(JSONArray args) {
        String checkServiceUrl = "";
        // The service page depends on the build environment: production, ST, or the test page for
        // every other environment.
        if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
            checkServiceUrl = mContext
                    .getString(R.string.online_service_prd);
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_ST) {
            checkServiceUrl = mContext.getString(R.string.online_service_test_st);
        } else {
            checkServiceUrl = mContext.getString(R.string.online_service_test);
        }
        // Logged-in users get a POST instead of the page. The body wraps the public request header
        // (with bkId, opId and the session id added) and an empty reqData. The response goes to
        // BaseCordovaActivity's callback under id 91001, so the hosting activity must be a
        // BaseCordovaActivity or the cast throws.
        if (LoginUtil.isLogined()) {
            JSONObject json = new JSONObject();
            JSONObject reqData = new JSONObject();
            JSONObject reqHead = new JSONObject();

            JSONObject publicParameter = PublicReqHead.getPublicParameter(mContext);
            String opId = "ebus_GetUserOnlineInfo";

            try {
                publicParameter.put("bkId", MenuManager.getInstance(mContext).getBkId());
                publicParameter.put("opId", opId);
                publicParameter.put("sid", DataCache.sessionID);

                reqHead.put("reqHead", publicParameter);
                reqHead.put("reqData", reqData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Built as the base URL, a slash, the operation id and ".do".
            String url = URLManager.getBaseUrl() + "/" + opId + ".do";
            SEHttpUtils.getInstance(this.cordova.getActivity())
                    .post(url, 91001, reqHead.toString(), ((BaseCordovaActivity) this.cordova.getActivity()).myFenrevexCallback);
        } else {
            Intent intent = new Intent(this.cordova.getActivity(), WebLinkActivity.class);
            intent.putExtra("title", "在线客服");
            intent.putExtra("url", checkServiceUrl);
            this.cordova.getActivity().startActivity(intent);
        }

    }

    /**
     * 跳转到投资tab
     */
    private void showInvestProductView(JSONArray args) {
        showPluginTestToast("showInvestProductView");
    }

    /**
     * 清除网页历史
     */
    private void clearHistory() {
        this.cordova.onMessage("CLEAR_WEB_HISTORY", null);
    }

    private void hideBackButton() {
        this.cordova.onMessage("back_left_hide", null);
    }

    private void showBackButton() {
        this.cordova.onMessage("back_btn_show", null);
    }


    /**
     * 隐藏导航栏右侧按钮
     */
    private void hideNavigationBarRightButton() {
        this.cordova.onMessage("HIDE_NavigationBar_RightButton", null);

    }

    /**
     * 打开上传文档界面
     */
    private void startUpLoadFileActivity(JSONArray args) {
        showPluginTestToast("startUpLoadFileActivity");
    }

    /**
     * 查询登陆状态
     */
    private void checkLogin(CallbackContext callbackContext) {
        // Logged in means loginRspData parses as a JSON object and sessionID is not empty.
        // Unparsable data gives an ERROR result. Null data or an empty session gives "N",
        // otherwise "Y", both sent as success.
        boolean result = false;
        boolean hasExecption = false;

        // 判断用户是否登录的时候，需要同时判断sessionID和用户信息是否为空
        if (DataCache.loginRspData != null) {
            try {
                // Parsed only to check the format; the object itself is never read.
                JSONObject receiveInfo = new JSONObject(DataCache.loginRspData);

                result = !TextUtils.isEmpty(DataCache.sessionID);
            } catch (JSONException e) {
                hasExecption = true;
                result = false;
                e.printStackTrace();
            }
        }
        if (hasExecption) {
            callbackContext.sendPluginResult(new PluginResult(
                    PluginResult.Status.ERROR,
                    "无法解析用户登录信息:不合法的JSON格式。"));
        } else {
            if (result) {
                callbackContext.success("Y");
            } else {
                callbackContext.success("N");
            }
        }
    }

    /**
     * 显示网页加载页面
     */
    private void showWebLoadingView(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 573);
    }

    private void checkBundle(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 546);
    }

    /**
     * 更改左侧btn的显示
     */
    private void changeBackBtnStatu(CallbackContext callbackContext, JSONArray args) {
        JniLib1555402549.cV(this, callbackContext, args, 543);
    }

    /**
     * 手势密码改变
     */
    private void gestureChange() {
        JniLib1555402549.cV(this, 551);
    }

    /**
     * 关闭手势密码
     */
    private void closeGesturePwdAfterLoginPwdChanged() {
        JniLib1555402549.cV(this, 548);
    }

    /**
     * 改变webview的显示界面
     */
    private void changeNativePageViewController(JSONArray args) {
        JniLib1555402549.cV(this, args, 544);
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        JniLib1555402549.cV(this, 561);
    }

    /**
     * 改变标题
     */
    private void changeNavigationTitle(JSONArray args) throws JSONException {
        JniLib1555402549.cV(this, args, 545);
    }

    /**
     * 日期控件（导航栏）
     */
    private void showDateDialog(JSONArray args) {
        JniLib1555402549.cV(this, args, 567);
    }

    /**
     * 退回上个页面
     */
    private void webGoBack(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 578);
    }

    /**
     * 拨打电话
     */
    private void telephone(JSONArray args) {
        JniLib1555402549.cV(this, args, 577);
    }

    /*****************************************************************
     * 删除图片
     **************************************************************/
    private void cleanPhoto(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 547);
    }

    /**
     * 选择日期
     */
    private void selectDate(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 563);
    }

    /**
     * 自定义Dialog
     */
    private void showNoticeDialog(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 570);
    }

    private void savePicture(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 562);
    }

    private void loginViewController(JSONArray args,
                                     final CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 555);
    }

    /**
     * 显示全部选项
     */
    private void showPopMenuView(String action, JSONArray args,
                                 CallbackContext callbackContext) {
        JniLib1555402549.cV(this, action, args, callbackContext, 572);
    }

    private void hidePopMenuView(String action, JSONArray args,
                                 CallbackContext callbackContext) {
        JniLib1555402549.cV(this, action, args, callbackContext, 553);
    }

    private boolean showActionSheetView(JSONArray args, CallbackContext callbackContext) throws JSONException {
        return JniLib1555402549.cZ(this, args, callbackContext, 565);
    }

    private void showNavigationBarRightButton(JSONArray args, CallbackContext callbackContext) throws JSONException {
        JniLib1555402549.cV(this, args, callbackContext, 569);
    }

    private void openUrl(CallbackContext callbackContext, JSONArray args) {
        JniLib1555402549.cV(this, callbackContext, args, 558);
    }

    /**
     * 打开应用详情设置页
     */
    private void openAppDetails() {
        JniLib1555402549.cV(this, 556);
    }

    private void startBankCardRecYuncong() {
        JniLib1555402549.cV(this, 574);
    }

    private void startPassportRecYuncong(String ocrType) {
        JniLib1555402549.cV(this, ocrType, 575);
    }

    /**
     * 调用自定义弹框
     */
    private void showSelectWindow(CallbackContext callbackContext,
                                  JSONArray args) {
        // Both the system keyboard and the custom keypad are hidden first, and focus is cleared on
        // the UI thread, so no input field stays active under the popup.
        closeSystemKeypad(cordova.getActivity());
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View focus = cordova.getActivity().getCurrentFocus();
                if (focus != null) {
                    focus.clearFocus();
                }
            }
        });

        strProvince = "";
        ArrayList<String> list = new ArrayList<String>();

        // Expects an object with selectName, btnName and selectValues. A missing first argument
        // returns without a reply.
        JSONObject selectWindow = (JSONObject) args.opt(0);
        if (selectWindow == null) {
            return;
        }

        View v = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.show_select_window, null);
        // The popup spans the screen width and half the screen height, and is shown at the bottom
        // of the web view.
        PopupWindow pw = new PopupWindow(v, (int) ScreenUtil.getScreenWidth(cordova.getActivity()), (int) ScreenUtil.getScreenHeigth(cordova.getActivity()) / 2);
        final WheelView selectState = (WheelView) v.findViewById(R.id.select_state);
        TextView sswTitle = (TextView) v.findViewById(R.id.ssw_title);
        TextView sswYes = (TextView) v.findViewById(R.id.ssw_yes);

        String selectName = selectWindow.optString("selectName");
        String btnName = selectWindow.optString("btnName");
        sswTitle.setText(selectName);
        sswYes.setText(btnName);

        JSONArray selectValues = selectWindow.optJSONArray("selectValues");
        for (int i = 0; i < selectValues.length(); i++) {
            String name = selectValues.optString(i);
            list.add(name);
        }

        // The first value starts out selected: getItem finds it at index 0, the wheel is set to
        // item 0, and strProvince holds it.
        strProvince = selectValues.optString(0);
        TextAdapter adapter = new TextAdapter(mContext, list, getItem(strProvince, list), maxsize, minsize);
        selectState.setViewAdapter(adapter);
        // Three rows are visible, and the wheel does not wrap around.
        selectState.setVisibleItems(3);
        selectState.setCurrentItem(0);
        selectState.setCyclic(false);

        sswYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniLib1555402549.cV(this, v, 517);
            }
        });
        selectState.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                JniLib1555402549.cV(this, wheel, oldValue, newValue, 518);
            }
        });
        selectState.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                JniLib1555402549.cV(this, wheel, 519);
            }
        });


        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside or the back key close the popup.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        pw.setBackgroundDrawable(new BitmapDrawable());
        //设置SelectPicPopupWindow弹出窗体的动画效果
        pw.setAnimationStyle(R.style.filter_dialog_animation);
        pw.showAtLocation(webView.getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 每次scroll时，重新设置选中item的字体样式
     **/
    public void setTextviewSize(String curriteItemText, TextAdapter adapter) {
        // Walks the row views the adapter currently holds and compares each displayed text with
        // the chosen text. A match gets maxsize and black; every other row gets minsize and grey
        // 160,160,160. If two rows show the same text, both are highlighted.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            if (curriteItemText.equals(textvew.getText().toString())) {
                textvew.setTextSize(maxsize);
                textvew.setTextColor(Color.BLACK);
            } else {
                textvew.setTextSize(minsize);
                textvew.setTextColor(Color.rgb(160, 160, 160));
            }
        }
    }

    //默认显示第几项
    public int getItem(String selectedItem, ArrayList<String> list) {
        // Returns the list position of selectedItem; for example, "B" in [A, B, C] gives 1.
        int selectedItemIndex = 0;
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            if (selectedItem.equals(list.get(i))) {
                return selectedItemIndex;
            }
            selectedItemIndex++;
        }
        strProvince = "";
        return 1;
    }

    /**
     * Wheel adapter over the string list. It inflates item_birth_year rows with the text shown in
     * tempValue, and hands currentItem and the two text sizes to the base adapter.
     */
    private class TextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected TextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return (View) JniLib1555402549.cL(this, index, cachedView, parent, 537);
        }

        @Override
        public int getItemsCount() {
            return JniLib1555402549.cI(this, 539);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return (CharSequence) JniLib1555402549.cL(this, index, 538);
        }
    }

    /**
     * 打电话页面
     */
    private void showPhoneWindow(String args) {
        final String phones = args;
        // The number is shown as a centred, black, 20sp TextView inside a cancelable dialog with
        // cancel and call buttons.
        TextView contentView = new TextView(mContext);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(20);
        contentView.setText(phones);
        contentView.setPadding(0, 30, 0, 10);
        CommonDialog commonDialog = new CommonDialog(this.cordova.getActivity(),
                mContext.getString(R.string.prompt_dialog_title),
                "", "取消",
                "呼叫", null);
        commonDialog.setCancelable(true);
        commonDialog.setView(contentView, Gravity.CENTER_HORIZONTAL);
        commonDialog.setListenner(new CommonDialog.DialogBtnListenner() {
            @Override
            public void onBtnListenner(int which, AlertDialog dialog) {
                JniLib1555402549.cV(this, which, dialog, 527);
            }
        });
        commonDialog.show();
    }

    /**
     * 拨打电话页面两个电话
     */
    private void showMultiPhoneWindow(JSONArray args) {
        View vPhone = LayoutInflater.from(this.cordova.getActivity()).inflate(R.layout.multi_phone, null);
        TextView phone1 = (TextView) vPhone.findViewById(R.id.phone1);
        TextView phone2 = (TextView) vPhone.findViewById(R.id.phone2);
        TextView cancel = (TextView) vPhone.findViewById(R.id.cancel);
        // The first two arguments fill the two number rows. The popup covers the whole screen and
        // is stored in the pw field, unlike the local popup in showSelectWindow.
        phone1.setText(args.optString(0));
        phone2.setText(args.optString(1));
        pw = new PopupWindow(vPhone, (int) ScreenUtil.getScreenWidth(this.cordova.getActivity()), (int) ScreenUtil.getScreenHeigth(this.cordova.getActivity()));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.showAtLocation(this.webView.getView(), Gravity.BOTTOM, 0, 0);
        phone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniLib1555402549.cV(this, v, 524);
            }
        });
        phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniLib1555402549.cV(this, v, 525);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JniLib1555402549.cV(this, v, 526);
            }
        });
    }

    /**
     * 插件测试用
     */
    private void showPluginTestToast(String action) {
        JniLib1555402549.cV(this, action, 571);
    }

    private void openJDSDK(JSONArray args) {
        JniLib1555402549.cV(this, args, 557);
    }

    /**
     * 调起分享
     */
    private void openShare(JSONArray args) {
        // Needs a non-empty array whose first item is an object; otherwise nothing happens and no
        // callback is sent.
        if (args == null || args.length() == 0) {
            return;
        }
        SELog.i(TAG, "openShareFun: " + args.toString());
        JSONObject optObj = args.optJSONObject(0);
        if (optObj == null) {
            return;
        }
        // 分享注册与分享的参数
        String sendTitle = optObj.optString("title");
        String sendContent = optObj.optString("msg");
        String oaAttId = optObj.optString("type");
        String oaFilePath = optObj.optString("url");
        // title and msg become the share title and text. The title link and the page URL both come
        // from the share_downapp_url string resource, and the image path comes from
        // DataCache.shareImageIcon.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        //短信分享参数
        oks.setTitle(sendTitle);
        oks.setTitleUrl(this.cordova.getActivity().getResources().getString(R.string.share_downapp_url));
        oks.setText(sendContent);
        oks.setImagePath(DataCache.shareImageIcon);
        oks.setUrl(this.cordova.getActivity().getResources().getString(R.string.share_downapp_url));
        oks.setComment("");
        oks.show(mContext);
    }

    private void startUpLoadHeadIcon(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 576);
    }

    // 智能贷款
    private void jumpLoanSdk(JSONArray args, CallbackContext callbackContext) {
        // Logged-in users launch the loan SDK with environment-specific URLs read from the bank
        // constants file. No success callback is sent; the only reply is the error for an empty
        // file.
        if (LoginUtil.isLogined()) {
            String filePathString = FilePathManager.getIntance(mContext).getWebCommonFileBankConstantsTxt();
            String contentAll = FileUtils.getFileString(filePathString);
            if (TextUtils.isEmpty(contentAll)) {
                callbackContext.error("constantsJson null");
                return;
            }
            String formalUrl = "";
            String productUrl = "";
            try {
                // A malformed file is only printed, which leaves both URLs empty for the SDK.
                JSONObject contentObj = new JSONObject(contentAll);
                formalUrl = contentObj.optString("testUrl");
                productUrl = contentObj.optString("productionUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject userMsg = new JSONObject();
            try {
                userMsg.put("phone", DataCache.loginPhone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String urlStr = "";
            // Production builds use productionUrl; every other environment uses testUrl.
            if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
                urlStr = productUrl;
            } else {
                urlStr = formalUrl;
            }


            new LoanSdkHelper.Builder(mContext).init(urlStr)
                    .setNavBarColor(R.color.black)
                    .setNavTitleColor(R.color.red)
                    .setNavTitleSize(20)
                    .setDataInfo(userMsg)
                    .setEauthFeedBack(new LatestVersionStrategy())
                    .builder().start();
        } else {
            // When the user is not logged in, the login screen opens under TASK_ID_DOWNLOAD_PDF
            // with a listener that does nothing, and any leftover session id is cleared.
            CommonUtils.jumpToLoginForResult(mContext, "", TASK_ID_DOWNLOAD_PDF, new LoginListener() {
                @Override
                public void sendLoginResp(String msgJson) {

                }
            }, null);
            if (!TextUtils.isEmpty(DataCache.sessionID))
                DataCache.sessionID = null;
        }
    }

    /*******************************************************************
     *
     * 进入个人智能化贷款
     **************************************************************/
    private void jumpSmartLoanSdk(JSONArray arg) {
        JniLib1555402549.cV(this, arg, 554);
    }


    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        JniLib1555402549.cV(this, cordova, webView, 540);
    }

    @Override
    public Boolean shouldAllowNavigation(String url) {
        return (Boolean) JniLib1555402549.cL(this, url, 541);
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        // Returning true tells Cordova the plugin has taken this navigation and the web view must
        // not load it. http and https links on the base domain or a whitelisted host open in
        // WebLinkActivity; other http links fall through to the default handling.
        if (url.startsWith("http")) {
            // 本行域名或白名单内的链接在内置页面中打开
            boolean isName = false;
            if (isHostMatch(url, URLManager.getBaseDomain())) {
                isName = true;
            } else {
                for (String urlList : UrlWhiteLists) {
                    if (!TextUtils.isEmpty(urlList) && isHostMatch(url, urlList)) {
                        Log.e(TAG, "whiteUrl: " + urlList);
                        isName = true;
                        break;
                    }
                }
            }
            if (isName) {
                Intent intent = new Intent(this.cordova.getActivity(), WebLinkActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", url);
                this.cordova.getActivity().startActivity(intent);
                return true;
            }
        } else if (url.toLowerCase().startsWith("fenrevex")) {
            // Links in the fenrevex scheme, in any letter case, never load. The host picks a page
            // function and the query becomes its argument, so host getContact with query id=7
            // calls getContact with the string {"id":"7"}. JSONObject.quote wraps that JSON as one
            // quoted JavaScript string, escaping its quotes.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String jsonStr = handle2JsonStr(uri);
            // Only "auth" is compared case-insensitively; the other hosts must match exactly.
            if ("auth".equals(host.toLowerCase())) {
                webView.getEngine().evaluateJavascript("getAccessCode(" + JSONObject.quote(jsonStr) + ");", null);
            } else if ("ebus_GetPayInfo".equals(host)) {
                webView.getEngine().evaluateJavascript("loadPayInfo(" + JSONObject.quote(jsonStr) + ");", null);
            } else if ("getContact".equals(host)) {
                webView.getEngine().evaluateJavascript("getContact(" + JSONObject.quote(jsonStr) + ");", null);
            } else if ("AuthAccountPayInfo".equals(host)) {
                // Payment links start an activity by action name, passing the full URL, the
                // customer id and the bank id, and then finish the current activity.
                Intent intent = new Intent();
                intent.setAction("com.fenrevex.sdk.UnionpayActivity");
                intent.putExtra("title", "在线支付");
                intent.putExtra("url", url);
                intent.putExtra("customID", DataCache.customerId);
                intent.putExtra("bankID", MenuManager.getInstance(mContext).getBkId());

                // The environment codes are: IT and any environment not listed keep 2001, ST 2002,
                // UAT 2003, SIT 2004, production 2016.
                int envir = 2001;
                if (Switch.currentEnvir != Switch.ENVIR.ENVIR_IT) {
                    if (Switch.currentEnvir == Switch.ENVIR.ENVIR_ST) {
                        envir = 2002;
                    } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_SIT) {
                        envir = 2004;
                    } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_UAT) {
                        envir = 2003;
                    } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
                        envir = 2016;
                    }
                }
                intent.putExtra("envir", envir);
                this.cordova.getActivity().startActivity(intent);
                this.cordova.getActivity().finish();
            } else if (host.matches("[A-Za-z_$][\\w$.]*")) {
                // 仅允许以合法的函数名调用页面方法
                webView.getEngine().evaluateJavascript(host + "(" + JSONObject.quote(jsonStr) + ");", null);
            }
            // Every fenrevex link returns true, including one whose host fails the name pattern;
            // for such a link nothing runs and nothing loads.
            return true;
        } else if (url.startsWith("file://") | url.startsWith("data:")) {
            // For file: and data: URLs the answer is just whether the text contains app_webview.
            // True keeps the web view from loading the URL; false lets it load. super is not
            // consulted for these.
            return url.contains("app_webview");
        }

        return super.onOverrideUrlLoading(url);
    }

    /**
     * 判断链接的主机是否为指定域名或其子域名
     */
    private static boolean isHostMatch(String url, String domain) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String domainHost = domain.contains("://") ? Uri.parse(domain).getHost() : Uri.parse("http://" + domain).getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domainHost)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        domainHost = domainHost.toLowerCase(Locale.ROOT);
        // Matches the exact host or a subdomain, ignoring case. With domain host h, url hosts h
        // and m.h match, but xh does not, because the suffix test includes the leading dot.
        return host.equals(domainHost) || host.endsWith("." + domainHost);
    }

    @SuppressLint("NewApi")
    private String handle2JsonStr(Uri uri) {
        // Each query name appears once, with the first decoded value from getQueryParameter. So
        // "?a=1&a=2&b=x" becomes {"a":"1","b":"x"}, and a URL without a query gives {}.
        Iterator<String> iterator = uri.getQueryParameterNames().iterator();
        JSONObject queryParams = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String val = uri.getQueryParameter(key);
            try {
                queryParams.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return queryParams.toString();
    }

    /**
     * 关闭系统键盘
     */
    public void closeSystemKeypad(Activity activity) {
        // Hides the system soft keyboard from the focused view, if there is one, and then always
        // dismisses the custom keypad too, because either may be open.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        FenrevexKeyPad.getInstance().dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Hide);
    }

    /**
     * Downloads the verification-code image. doInBackground starts the HTTP request and returns
     * null straight away; the image arrives in the BitmapCallback methods rather than in
     * onPostExecute.
     */
    private class DownImage extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            JniLib1555402549.cV(this, 536);
        }

        @Override
        protected Integer doInBackground(String... args) {
            // args[0] is the URL from BaseUrl.getDownImg. The request id is TASK_ID_DOWNLOAD_PDF,
            // and the third value comes from doDownImg.
            SEHttpUtils.getInstance(mContext).getImage(args[0], TASK_ID_DOWNLOAD_PDF, doDownImg(), new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    JniLib1555402549.cV(this, call, e, id, 533);
                }

                @Override
                public void onResponse(Bitmap result, int id) {
                    JniLib1555402549.cV(this, result, id, 534);
                }

                // PNG encoding keeps every pixel exactly. Unlike the outer bitmapToBase64, this
                // one does no rescaling and leaves the Base64.DEFAULT line breaks in the result.
                private String bitmapToBase64(Bitmap bitmap) {
                    String result = null;
                    ByteArrayOutputStream baos = null;
                    if (bitmap != null) {
                        try {
                            baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                            baos.flush();
                            baos.close();

                            byte[] bitmapBytes = baos.toByteArray();
                            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                baos.flush();
                                baos.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    return result;
                }
            });
            return null;
        }

        public String doDownImg() {
            return (String) JniLib1555402549.cL(this, 535);
        }

    }


    private void readFileText() {
        JniLib1555402549.cV(this, 560);
    }

    public void showPdf(String path) {
        JniLib1555402549.cV(this, path, 542);
    }

    // 访问pdf
    private void downloadPdf(JSONArray args) {
        // Asks for confirmation in a dialog that back or an outside tap cannot cancel. The button
        // index and dialog are passed on with the number 520, and the args array is not read.
        CommonDialog commonDialog = new CommonDialog(mContext, mContext
                .getString(R.string.prompt_dialog_title), mContext.getResources().getString(R.string.downloadbaodan),
                "确定", "取消", new CommonDialog.DialogBtnListenner() {
            @Override
            public void onBtnListenner(int button, AlertDialog dialog) {
                JniLib1555402549.cV(this, button, dialog, 520);
            }
        });
        commonDialog.setCancelable(false);
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    /**
     * 开启存图
     */
    private void startSavePicActivity(JSONArray args) {
        showPluginTestToast("startSavePicActivity");
    }

    private void sendMessage(JSONArray arg) {
        JniLib1555402549.cV(this, arg, 564);

    }

    /**
     * 展示分享按钮  ---截屏.
     */
    private void showCaptureScreenShareBtn(JSONArray args, CallbackContext callbackContext) {
        JniLib1555402549.cV(this, args, callbackContext, 566);
    }

    /**
     * 分享相关新接口
     */
    private void parseNewShareContent(JSONArray args) {
        JniLib1555402549.cV(this, args, 559);
    }

}
