/*
 * Hosts a Cordova WebView screen and builds the native chrome around it: an optional back bar, a
 * title bar, a web area holding either one WebView or several tab WebViews, and a bottom menu.
 * onCreate reads the module id, extra id, full URL and window style from the intent, registers
 * with EventBus and the error handler, and hands page navigation to WebHandleInterfaceImpl when a
 * module id is present. Static members are shared by every instance: the stack of web activities,
 * callback holders, and the visibility flags that onCreate and createViews read. Network results
 * go through MyFenrevexCallback, which posts toast or alert messages to the weak-referenced
 * MyHandler. Most methods near the end hand their receiver, arguments and an integer constant to
 * JniLib1555402549 and return its result cast to the declared type.
 */
package fenrevex.ebank.app.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cloudwalk.libproject.AccountLoginMsgEvent;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.misarel.andJni.JniLib1555402549;
import com.fenrevex.keyboard.FenrevexKeyPad;

import credoo.org.smartloansdk.callback.StatusCallbackProcessListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Request;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.ActivityFinishMessageEvent;
import fenrevex.ebank.app.bean.ChangeTabItemEvent;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.h5.WebHandleInterfaceImpl;
import fenrevex.ebank.app.service.ServerUpdateService;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.KeyBordStateUtil;
import fenrevex.ebank.app.util.LoginUtil;
import fenrevex.ebank.app.view.BottomMenuView;
import fenrevex.ebank.app.view.ChildTitleView;
import fenrevex.ebank.app.view.MenuLayout;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.ExternalCallApplication;
import fenrevex.ebank.base.MainApplication;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.okhttp.utils.FenrevexTipException;
import fenrevex.ebank.base.utils.ActivityMgrUtil;
import fenrevex.ebank.base.utils.ScreenUtil;
import fenrevex.ebank.base.utils.StringUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.errorhandler.ErrorHandler;

public class BaseCordovaActivity extends CordovaActivity {

    private static final String TAG = "BaseCordovaActivity";

    /**
     * Request code for the phone permission; onRequestPermissionsResult handles only this code and
     * ignores all others.
     */
    private static final int CALL_PERMISSION = 1023;

    /**
     * Intent extra keys; onCreate reads the module id, extra id, full URL and window style under
     * these names.
     */
    public static final String PARAM_ModuleID = "PARAM_ModuleID";
    public static final String PARAM_ExtraID = "PARAM_ExtraID";
    public static final String PARAM_WINDOWSYTLE = "param_windowsytle";
    public static final String PARAM_FullUrl = "PARAM_FullUrl";
    public static final String PARAM_IsMultipleWebViews = "PARAM_IsMultipleWebViews";

    /**
     * Static callback holders are shared by all instances, so a later assignment replaces the one
     * an earlier screen stored.
     */
    public static LoginListener loginListener;
    public static CallbackContext callbackContext;
    /**
     * Static, yet onCreate overwrites these from each new intent, so they hold the values of the
     * most recently created activity rather than necessarily this one's.
     */
    private static String moduleId;
    private static String extraId;
    private static String fullUrl;
    public static CallbackContext webGoBackCallback;

    public static CallbackContext checkBundleCallbackContext;

    public static String grayForceMsg;
    public static String grayMsg;
    public ChildTitleView mTitleView;
    protected static BaseCordovaActivity mainTabActivity;
    public MenuLayout menuLayout = null;
    public BottomMenuView mBottomMenuView;
    WebHandleInterfaceImpl webHandler;
    KeyBordStateUtil keyBordStateUtil;
    protected RelativeLayout rootContainer;
    /**
     * Set to true by the first onCreate and never reset in this class.
     */
    protected static boolean firstLoad = false;

    /**
     * Holds the activities whose intent carried a non-null full URL. popAllWebViews finishes each
     * of them and sendJsToH5 sends JavaScript to each one's appView.
     */
    protected static ArrayList<BaseCordovaActivity> baseCordovaActivitiyStack = new ArrayList<BaseCordovaActivity>();

    /**
     * The static visibility flags are read in onCreate (back and title views) and createViews
     * (bottom menu), so a change affects only activities built afterwards.
     */
    private static boolean showBackView;
    private static boolean showBottomMenuView;

    private boolean IS_HIDE_BACK_BTN;
    private static boolean showTitleView;

    private ProgramingDialog mProgramDialog;
    private CommonDialog dialog;
    private int webGoBackLevel;
    private boolean hideTheLastMenu;
    private boolean checkBundle;
    boolean isCheck = false;
    public boolean enableStatusBarTransparent = true;
    String servicePhoneNum = "";

    private int mWindowHeight;

    private String mDateId;
    private int mYear;
    private int mMonth;
    private int mDay;

    ServerUpdateService mServerUpdateService;
    private StatusCallbackProcessListener smartLoanCallback;
    int startX;
    protected boolean willLoadScheme;
    private ProgramingDialog webLoadingDialog = null;
    boolean canBack = true;
    /**
     * The handler reaches the activity only through a WeakReference, so queued messages do not
     * keep a finished activity strongly reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Message codes for mHandler. A toast message carries its text in obj, and a
     * FenrevexTipException switches the code to MSG_SHOW_LOGINOUT_ALERT.
     */
    private static final int MSG_SHOW_TOAST = 275;
    private static final int MSG_LOGINOUT_SUCCESS = 276;
    private static final int MSG_SHOW_BREAKOFF = 277;
    private static final int MSG_SHOW_LOGINOUT_ALERT = 280;

    private VelocityTracker mVeclocityTracker;   //速度追踪器
    private MotionEvent mActionDownEvent;
    /**
     * Listener contract for the title bar's left and right buttons, each reported by its index.
     */
    public interface onChildTitleViewClickListener {
        void onLeftButtonClicked(int index);

        void onRightButtonClicked(int index);
    }

    private int scrollSize = 400;
    boolean disableSlidingBack = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabEvent(ChangeTabItemEvent changeTabItemEvent) {
        // Runs on the main thread. Every stacked web activity is finished first, then the new
        // index is stored in the static currentShowingIndex and the tab menu is switched. Finally
        // an ActivityFinishMessageEvent naming AccountLoginActivity is posted.
        int index = changeTabItemEvent.index;
        popAllWebViews();
        BaseCordovaActivity.currentShowingIndex = index;
        changeTabMenu(index);
        EventBus.getDefault().post(new ActivityFinishMessageEvent("AccountLoginActivity"));
    }

    /**
     * Returns false at the first permission that is not granted. Below API 23 no runtime check is
     * made, so the method returns true, and an empty array also gives true. For example,
     * {CALL_PHONE} with the permission denied on API 26 returns false.
     */
    protected boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only CALL_PERMISSION is handled. If every result is granted, makeCall runs; if any
        // result is denied, a toast reports that calling is blocked. An empty grantResults array
        // leaves allGranted true, so makeCall still runs.
        switch (requestCode) {
            case CALL_PERMISSION: {
                boolean allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    makeCall();
                } else {
                    Toast.makeText(this, "已禁止拨打电话，请检查相关权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Calls finish on each stacked activity and reads the list size again on every pass. The list
     * is not cleared here, and each finish goes through this class's overridden finish.
     */
    public static void popAllWebViews() {
        SELog.e(TAG, "popAllWebViews(act counts): " + baseCordovaActivitiyStack.size());
        for (int i = 0; i < baseCordovaActivitiyStack.size(); i++) {
            baseCordovaActivitiyStack.get(i).finish();
        }
    }

    final void setCheckBundle(boolean b) {
        checkBundle = b;
    }

    /**
     * argsObj must be a JSONArray; each element is read as a string and becomes one menu item in
     * order. For example, ["A","B"] gives items at pos 0 and 1. Only JSONException is caught, so
     * an argument of another type throws a ClassCastException out of this method.
     */
    protected void showActionSheetView(Object argsObj) {
        JSONArray arr;
        try {
            arr = (JSONArray) argsObj;
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                datas.add(arr.getString(i));
            }
            showBottomMenu(datas, new MenuLayout.OnMenuClickListener() {
                @Override
                public void onMenuItemClicked(int pos) {
                    JniLib1555402549.cV(this, pos, 108);
                }

                @Override
                public void onMenuCancelClicked() {
                    JniLib1555402549.cV(this, 107);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no effect below Lollipop. With show true, content lays out under the status bar and the
     * bar takes the given color. With show false, only the stable-layout flag is set and color is
     * ignored; onCreate calls it that way.
     */
    public void setStatusBarTransparent(boolean show, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            if (show) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(color);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            Toast.makeText(this, "内存不足，APP被系统强制关闭", Toast.LENGTH_LONG).show();

            if (Switch.isSDK) {
                ExternalCallApplication.getInstance().exitApp(this.getApplicationContext(), true);
            } else {
                MainApplication.getInstance().exitApp(this.getApplicationContext(), true);
            }
            return;
        }

        //1.注册
        EventBus.getDefault().register((Object) this);
        ErrorHandler.registerNewErrorHandler(this);
        // These static fields are overwritten here for every new activity, replacing the values of
        // any earlier one.
        moduleId = getIntent().getStringExtra(PARAM_ModuleID);
        extraId = getIntent().getStringExtra(PARAM_ExtraID);
        fullUrl = getIntent().getStringExtra(PARAM_FullUrl);
        String windowsTyle = getIntent().getStringExtra(PARAM_WINDOWSYTLE);
        ActivityMgrUtil.getInstance().addActivity(this);

        init(windowsTyle);

        setStatusBarTransparent(false, 0);
        keyBordStateUtil = new KeyBordStateUtil(this);
        keyBordStateUtil.addOnKeyBordStateListener(onKeyBordStateListener);

        // Only activities opened with a full URL join the shared stack that popAllWebViews and
        // sendJsToH5 walk.
        if (fullUrl != null) {
            baseCordovaActivitiyStack.add(this);
        }
        mWindowHeight = CommonUtils.windowHeight(this);
        initFMAgent();
        setTitleButton();
        initPopWindow();

        IS_HIDE_BACK_BTN = false;

        // backView and mTitleView are created in createViews, so they must exist before this point
        // or these calls fail.
        if (showBackView) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }

        if (showTitleView) {
            mTitleView.showBut(2);
            mTitleView.setLeftButtonDisplay(19, null);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        // The action menu starts hidden, and its clicks and cancel are handed to JniLib1555402549.
        if (menuLayout == null) {
            menuLayout = new MenuLayout(this);
            menuLayout.setOnMenuClickedListener(new MenuLayout.OnMenuClickListener() {
                @Override
                public void onMenuItemClicked(int pos) {
                    JniLib1555402549.cV(this, pos, 92);
                }

                @Override
                public void onMenuCancelClicked() {
                    JniLib1555402549.cV(this, 91);
                }
            });
            menuLayout.setVisibility(View.GONE);
        }

        Bundle extras = getIntent().getExtras();
        // When the intent asks Cordova to start in the background, the whole task is moved behind
        // other apps.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            this.moveTaskToBack(true);
        }
        setCheckBundle(false);

        // setFullUrl must run before webSkip, because webSkip performs the navigation for the
        // given module. Without a module id, no navigation is triggered here.
        webHandler = new WebHandleInterfaceImpl(this, moduleId, extraId);
        if (!StringUtil.isEmptyOrNull(moduleId)) {
            webHandler.setFullUrl(fullUrl);
            webHandler.webSkip();
        }

        ((WebView) (appView.getEngine().getView())).getSettings().setUserAgentString("@directbank#"+Switch.bankID+"#" + ((WebView) (appView.getEngine().getView())).getSettings().getUserAgentString());
        // Every touch on the web view goes to JniLib1555402549 with the view and event, and its
        // boolean result decides whether the event is consumed.
        appView.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return JniLib1555402549.cZ(this, v, event, 93);
            }
        });
        if (!firstLoad) {
            firstLoad = true;
        }
    }

    /**
     * Builds the filter popup from the string array R.array.yumoubao_pop_titlelist. A click
     * dismisses the popup and sends app.typeFilter with a page anchor to the web view. The
     * position-to-anchor table depends on the bank id, so it must stay aligned with that array.
     * For example, position 3 gives #recordOutPage_2 for bank 802, #incomeUnitPage for 811 or 809,
     * and #totalIncomePage otherwise. A position outside a table sends nothing.
     */
    private void initPopWindow() {
        ViewGroup menuView = (ViewGroup) LayoutInflater.from(BaseCordovaActivity.this).inflate(R.layout.yumoubao_popwindow, null);
        ListView popList = (ListView) menuView.findViewById(R.id.yumoubao_popList);

        popList.setAdapter(new ArrayAdapter<String>(BaseCordovaActivity.this, R.layout.pop_listvew_item, getResources().getStringArray(R.array.yumoubao_pop_titlelist)));
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popWindow.dismiss();
                if ("802".equals(Switch.bankID)) {
                    switch (position) {
                        case 0:
                            appView.sendJavascript("app.typeFilter(\"#recordPage\")");
                            break;
                        case 1:
                            appView.sendJavascript("app.typeFilter(\"#recordInPage\")");
                            break;
                        case 2:
                            appView.sendJavascript("app.typeFilter(\"#recordOutPage\")");
                            break;
                        case 3:
                            appView.sendJavascript("app.typeFilter(\"#recordOutPage_2\")");
                            break;
                        case 4:
                            appView.sendJavascript("app.typeFilter(\"#totalIncomePage\")");
                            break;
                        case 5:
                            appView.sendJavascript("app.typeFilter(\"#incomeUnitPage\")");
                            break;
                        case 6:
                            appView.sendJavascript("app.typeFilter(\"#yieldPage\")");
                            break;
                    }
                } else if ("811".equals(Switch.bankID) || "809".equals(Switch.bankID)) {
                    switch (position) {
                        case 0:
                            appView.sendJavascript("app.typeFilter(\"#recordPage\")");
                            break;
                        case 1:
                            appView.sendJavascript("app.typeFilter(\"#recordInPage\")");
                            break;
                        case 2:
                            appView.sendJavascript("app.typeFilter(\"#recordOutPage\")");
                            break;
                        case 3:
                            appView.sendJavascript("app.typeFilter(\"#incomeUnitPage\")");
                            break;
                        case 4:
                            appView.sendJavascript("app.typeFilter(\"#yieldPage\")");
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            appView.sendJavascript("app.typeFilter(\"#recordPage\")");
                            break;
                        case 1:
                            appView.sendJavascript("app.typeFilter(\"#recordInPage\")");
                            break;
                        case 2:
                            appView.sendJavascript("app.typeFilter(\"#recordOutPage\")");
                            break;
                        case 3:
                            appView.sendJavascript("app.typeFilter(\"#totalIncomePage\")");
                            break;
                        case 4:
                            appView.sendJavascript("app.typeFilter(\"#incomeUnitPage\")");
                            break;
                        case 5:
                            appView.sendJavascript("app.typeFilter(\"#yieldPage\")");
                            break;
                    }
                }
            }
        });

        // The popup width is the screen width divided by 2.7, truncated; a 1080 px screen gives
        // 400 px. Focusable plus outside-touchable lets a tap outside close it.
        popWindow = new PopupWindow(menuView, (int) (ScreenUtil.getScreenWidth(BaseCordovaActivity.this) / 2.7), ViewGroup.LayoutParams.WRAP_CONTENT);

        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(Color.argb(0x00, 0x00, 0x00, 0x00));

        popWindow.setBackgroundDrawable(dw);
    }

    /**
     * TongdunAGENT初始化
     */

    private void initFMAgent() {
        //同盾SDK初始化
        try {
            // This is a substring test on the literal, so it is true for bank ids 802 and 809. The
            // partner code is the bank id, and production builds use the production environment
            // while all others use sandbox. An FMException is only printed and never stops
            // onCreate.
            if ("802&809".contains(Switch.bankID)) {
                Map<String, String> initOption = new HashMap<>();
                initOption.put("parter_code", Switch.bankID);
                cn.tongdun.android.shell.FMAgent.init(this,
                        Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD ? "production" : "sandbox",
                        initOption);
                SELog.e("FengKong", "TD_INIT: " + cn.tongdun.android.shell.FMAgent.getInitStatus());
            }
        } catch (FMException e) {
            e.printStackTrace();
        }
    }

    private void openShare(JSONObject jsonObject) {
        // A null argument is ignored. Only title and msg come from the JSON; both the title link
        // and the shared URL come from the share_downapp_url resource, and the image path comes
        // from DataCache.
        if (jsonObject == null) {
            return;
        }
        SELog.i(TAG, "openShareFun: " + jsonObject.toString());
        String title = jsonObject.optString("title");
        String msg = jsonObject.optString("msg");
        String type = jsonObject.optString("type");
        String url = jsonObject.optString("url");
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(getResources().getString(R.string.share_downapp_url));
        oks.setText(msg);
        oks.setImagePath(DataCache.shareImageIcon);
        oks.setUrl(getResources().getString(R.string.share_downapp_url));
        oks.setComment("");
        oks.show(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //防重复点击
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ActivityMgrUtil.isFastDoubleClick()) {
                return true;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            ActivityMgrUtil.lastClickTime = 0;
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Hides both the system IME, when a view has focus, and the custom FenrevexKeyPad.
     */
    public void closeSystemKeypad() {
        // 关闭键盘
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        FenrevexKeyPad.getInstance().dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Hide);
    }


    protected void hideNavigationBarRightButton() {
        mTitleView.hideNavigationBarRightButton();
    }


    final void setWebGoBackLevel(int n) {
        webGoBackLevel = n;
    }


    public BottomMenuView getBottomMenuView() {
        return mBottomMenuView;
    }

    /**
     * Builds the root RelativeLayout with the back bar at the top, the title below it, the web
     * area between the title and the bottom menu, and the bottom menu at the bottom. Placement
     * depends on the ids set here: cordovaTitleView and cordovaBottomMenuView, plus
     * back_view_layout from the inflated back layout. In multi-WebView mode, each tab WebView is
     * detached from any earlier parent first, because Android lets a view have only one parent.
     */
    @Override
    protected void createViews(String WebRootPath) {
        SELog.e(TAG, "BaseCordovaActivity createViews is called.");
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        rootContainer = new RelativeLayout(this);
        rootContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootContainer.setClipChildren(false);

        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.third_party_back_layout, null);
        backView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JniLib1555402549.cV(this, view, 96);
            }
        });
        backLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backView.setLayoutParams(backLp);
        rootContainer.addView(backView);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView = new ChildTitleView(this);
        // Positions the title under the view with id back_view_layout, which must be present in
        // third_party_back_layout.
        titleLp.addRule(RelativeLayout.BELOW,R.id.back_view_layout);
        mTitleView.setLayoutParams(titleLp);
        mTitleView.setId(R.id.cordovaTitleView);
        rootContainer.addView(mTitleView);

        RelativeLayout viewLayout = new RelativeLayout(this);
        viewLayout.setId(R.id.cordovaWebContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewLayout.setLayoutParams(params);
        // params is the same object already passed to setLayoutParams, so the rules added
        // afterwards still apply.
        params.addRule(RelativeLayout.BELOW, R.id.cordovaTitleView);
        params.addRule(RelativeLayout.ABOVE, R.id.cordovaBottomMenuView);

        if (isMultipleWebViews) {
            FrameLayout mWebViewsFrameLayout = new FrameLayout(this);
            mWebViewsFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Reads tabWebViewCounts entries, so the count must not exceed the size of
            // tabWebViewList.
            for (int i = 0; i < tabWebViewCounts; i++) {
                CordovaWebView webView = tabWebViewList.get(i);
                if (webView.getView().getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) webView.getView().getParent();
                    viewGroup.removeView(webView.getView());
                }

                mWebViewsFrameLayout.addView(webView.getView());
            }
            // The menu-center WebView is 600 px tall, aligned to the bottom over a
            // half-transparent backdrop. It is added last to the FrameLayout, so it draws above
            // the tab WebViews.
            if (!mHideMenuCenter) {
                menuCenterParentView = new RelativeLayout(this);
                RelativeLayout.LayoutParams menuCenterParentViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                menuCenterParentView.setLayoutParams(menuCenterParentViewLp);
                menuCenterParentView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent50));
                View view = menuCenterAppView.getView();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(lp);
                menuCenterParentView.addView(view);
                mWebViewsFrameLayout.addView(menuCenterParentView);
            }
            viewLayout.addView(mWebViewsFrameLayout);
        } else {
            appView.getView().setId(R.id.app_webview);
            appView.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewLayout.addView(appView.getView());
        }
        appView.getView().requestFocusFromTouch();
        mBottomMenuView = new BottomMenuView(this);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomMenuView.setId(R.id.cordovaBottomMenuView);
        mBottomMenuView.setClipChildren(false);
        mBottomMenuView.setLayoutParams(bottomLp);

        rootContainer.addView(viewLayout);
        rootContainer.addView(mBottomMenuView);

        setContentView(rootContainer);
        // The bottom menu's visibility comes from the static flag, and the hideTheLastMenu field
        // is applied here. hideTheLastMenu(boolean) therefore has to be called before createViews
        // to take effect.
        mBottomMenuView.setVisibility(showBottomMenuView ? View.VISIBLE : View.GONE);
        mBottomMenuView.hideTheLastMenu(hideTheLastMenu);
        mBottomMenuView.hideMenuCenter(mHideMenuCenter);
        // The Cordova preference BackgroundColor defaults to opaque white. A value that cannot be
        // parsed is printed and the background is left unchanged.
        if (preferences.contains("BackgroundColor")) {
            try {
                int backgroundColor = preferences.getInteger("BackgroundColor", 0xffffffff);
                this.rootContainer.setBackgroundColor(backgroundColor);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private LinearLayout backView;

    //返回方法
    private void backSDK() {
        if (LoginUtil.isLogined()) {
            setLoginListener(new LoginListener() {
                @Override
                public void sendLoginResp(String respStr) {
                    JniLib1555402549.cV(this, respStr, 97);
                }
            });

            CommonUtils.doLoginOut(BaseCordovaActivity.this, myFenrevexCallback, new CommonUtils.AlertCancelListener() {
                @Override
                public void clickCancel() {
                    disProgressDialog();
                }

                @Override
                public void clickOK() {
                    showProgressDialog();
                }
            });
        } else {
            CommonDialog commonDialog;
            commonDialog = new CommonDialog(this, "", Switch.isSDK ? "确定要退出示例应用吗？" : "确定要退出APP吗？",
                    "取消", "确定", new CommonDialog.DialogBtnListenner() {
                @Override
                public void onBtnListenner(int which, AlertDialog alertDialog) {
                    JniLib1555402549.cV(this, which, alertDialog, 98);
                }
            });
            commonDialog.setCancelable(false).
                    show();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        // When the SDK or main application reports that the app is in the background, a toast
        // warns the user under the app name.
        if (Switch.isSDK){
            if (ExternalCallApplication.getInstance().isAppBackground()){
                Toast.makeText(this, getText(fenrevex.ebank.base.R.string.app_name)+"已切至后台，请谨慎操作！", Toast.LENGTH_SHORT).show();
            }
        }else{
            if (MainApplication.getInstance().isAppBackground()){
                Toast.makeText(this, getText(fenrevex.ebank.base.R.string.app_name)+"已切至后台，请谨慎操作！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One callback instance is shared by the requests made through this activity, including the
     * logout in backSDK.
     */
    public MyFenrevexCallback myFenrevexCallback = new MyFenrevexCallback();

    /**
     * Only stores the flag; createViews is where it reaches the bottom menu.
     */
    public void hideTheLastMenu(boolean hideTheLastMenu) {
        this.hideTheLastMenu = hideTheLastMenu;
    }


    /**
     * Splits rspData.uri on "/" and pads the result to 4 entries with nulls, so a short uri fails
     * the emptiness checks instead of throwing. Part 0 must equal the bank id, part 1 upper-cased
     * must equal the request channel, and parts 2 and 3 must be non-empty. For example,
     * "802/abc/loan/main" with PrdCode P01 gives app id loan and start page
     * "main.html?PrdCode=P01". An empty uri does nothing, and any JSON failure, including empty
     * data, shows a failure toast.
     */
    private void parseEvokeAuthSuccessResult(String result) {
        try {
            Message msg = new Message();
            JSONObject rspData = new JSONObject(result).getJSONObject("rspData");
            String uri = rspData.optString("uri");
            String login = rspData.optString("login");
            String extData = rspData.optString("data");
            String noncestr = rspData.optString("noncestr");//随机数，回调结果参数原样返回
            if (!StringUtil.isEmptyOrNull(uri)) {
                String[] schemeStrings = uri.split("/");
                if (schemeStrings.length < 4) schemeStrings = Arrays.copyOf(schemeStrings, 4);
                if (!StringUtil.isEmptyOrNull(schemeStrings[0]) && Switch.bankID.equals(schemeStrings[0])) {
                    if (!StringUtil.isEmptyOrNull(schemeStrings[1]) && Switch.requestChannel.equals(schemeStrings[1].toUpperCase())) {
                        if (!StringUtil.isEmptyOrNull(schemeStrings[2]) && !StringUtil.isEmptyOrNull(schemeStrings[3])) {
                            JSONObject ext_data = new JSONObject(extData);
                            String extPrdcode = ext_data.optString("PrdCode");
                            String mobileNo = ext_data.optString("mobileNo");
                            String certNo = ext_data.optString("certNo");
                            String cstName = ext_data.optString("cstName");
                            SELog.d(TAG, "mobileNo: " + mobileNo);
                            SELog.d(TAG, "certNo: " + certNo);
                            SELog.d(TAG, "cstName: " + cstName);
                            DataCache.schemeAppId = schemeStrings[2];
                            DataCache.schemeStartpage = schemeStrings[3] + ".html";
                            if (!StringUtil.isEmptyOrNull(extPrdcode)) {
                                DataCache.schemeStartpage = DataCache.schemeStartpage + "?PrdCode=" + extPrdcode;
                            }
                            // When willLoadScheme is set, the page opens now and the DataCache
                            // fields are cleared. Otherwise they stay in DataCache for later use.
                            if (willLoadScheme) {
                                pushNewWebview(DataCache.schemeAppId, DataCache.schemeAppId + "/"
                                        + DataCache.schemeStartpage);
                                DataCache.schemeAppId = null;
                                DataCache.schemeStartpage = null;
                            }
                            // The broadcast echoes noncestr unchanged and reports result "1" as
                            // success.
                            Intent intent = new Intent("EvokeResult");
                            intent.putExtra("noncestr", noncestr);
                            intent.putExtra("result", "1");
                            intent.putExtra("msg", "唤起成功！");
                            intent.putExtra("exception", "null msg");
                            SELog.e(TAG, "唤起成功！ ");
                            BaseCordovaActivity.this.sendBroadcast(intent);
                        } else {
                            msg.what = MSG_SHOW_TOAST;
                            msg.obj = "Uri不能为空";
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.what = MSG_SHOW_TOAST;
                        msg.obj = "非法渠道接入：" + schemeStrings[1];
                        mHandler.sendMessage(msg);
                    }
                } else {
                    msg.what = MSG_SHOW_TOAST;
                    msg.obj = "行号认证失败：" + schemeStrings[0];
                    mHandler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.obtainMessage(MSG_SHOW_TOAST, "唤起失败").sendToTarget();
        }
    }

    //跳转在线客服
    public void goOnLineService(String jsonResult) {
        // If the response cannot be parsed, csInfo stays empty and the page still opens. The base
        // URL is the production or test string resource, followed by "&csInfo=" and the value.
        String csInfo = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONObject rspData = jsonObject.getJSONObject("rspData");
            csInfo = rspData.optString("tempString");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD ? getString(R.string.online_service_prd) + "&csInfo=" + csInfo : getString(R.string.online_service_test) + "&csInfo=" + csInfo;
        Intent intent = new Intent(BaseCordovaActivity.this, WebLinkActivity.class);
        intent.putExtra("title", "在线客服");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Static, so any code can call it without an instance. It sends the script to every non-null
     * tab WebView first, then to the appView of each stacked activity.
     */
    public static void sendJsToH5(String jsCode, boolean isClearBindPhoneCache) {
        SELog.e(TAG, "sendJsToH5 : " + jsCode);
        SELog.d(TAG, "baseCordovaActivitiyStack.size() : " + baseCordovaActivitiyStack.size());
        SELog.e(TAG, "tabWebViewList.size() : " + tabWebViewList.size());
        for (int i = 0; i < tabWebViewList.size(); i++) {
            CordovaWebView webView = tabWebViewList.get(i);
            if (webView != null) {
                webView.sendJavascript(jsCode);
            }
        }
        for (int i = 0; i < baseCordovaActivitiyStack.size(); i++) {
            baseCordovaActivitiyStack.get(i).appView.sendJavascript(jsCode);
        }
    }

    private void backPress() {
        JniLib1555402549.cV(this, 154);
    }

    private Bitmap captureScreen() {
        return (Bitmap) JniLib1555402549.cL(this, 155);
    }

    /**
     * Maps a failed request to a message for mHandler. SSLHandshakeException is tested before
     * IOException because it is a subclass and would otherwise get the generic network text. Any
     * other exception gets AE1007.
     */
    public class MyFenrevexCallback extends FenrevexCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            SELog.e(TAG, "onError: " + e.getClass().getSimpleName() + ", with msg: " + e.getMessage());
            Message msg = new Message();
            msg.what = MSG_SHOW_TOAST;
            if (e instanceof SSLHandshakeException) {
                msg.obj = getString(R.string.AE1006);
            } else if (e instanceof IOException) {
                msg.obj = getString(R.string.AE1005);
            } else if (e instanceof FenrevexTipException) {
                msg.obj = e.getMessage();
                msg.what=MSG_SHOW_LOGINOUT_ALERT;
            } else {
                msg.obj = getString(R.string.AE1007);
            }
            mHandler.sendMessage(msg);
            // Request id 91004 also reports code 1 and the same text through smartLoanCallback.
            if (91004 == id) {
                smartLoanCallback(1, msg.obj.toString());
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            JniLib1555402549.cV(this, progress, total, id, 113);
        }

        @Override
        public void onBefore(Request request, int id) {
            JniLib1555402549.cV(this, request, id, 114);
        }

        @Override
        public void onResponse(String response, int id) {
            JniLib1555402549.cV(this, response, id, 115);
        }
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity. Every message is
     * handed to JniLib1555402549 together with the handler.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<BaseCordovaActivity> mActivity;

        public MyHandler(BaseCordovaActivity activity) {
            mActivity = new WeakReference<BaseCordovaActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JniLib1555402549.cV(this, msg, 112);
        }
    }

    /**
     * This method and most of those that follow pass their arguments and an integer constant to
     * JniLib1555402549 and return its result cast to the declared type.
     */
    public void showAlertDialog(String msg) {
        JniLib1555402549.cV(this, msg, 143);
    }

    /**
     * Invoked from onRequestPermissionsResult once the phone permission is granted.
     */
    final void makeCall() {
        JniLib1555402549.cV(this, 158);
    }

    private void openAppDetails() {
        JniLib1555402549.cV(this, 159);
    }

    public static void exitAPP() {
        JniLib1555402549.cV(156);
    }

    final int get0GIndex() {
        return JniLib1555402549.cI(this, 157);
    }


    // 更改按钮
    protected void setTitleButton() {
        // Called from onCreate after the views exist.
        JniLib1555402549.cV(this, 141);
    }

    public String getWebHtmlPath() {
        return (String) JniLib1555402549.cL(this, 124);
    }

    protected void webSkip(String moduleId, String url) {
        JniLib1555402549.cV(this, moduleId, url, 153);
    }

    protected void webFullSkip(String moduleId, String url) {
        JniLib1555402549.cV(this, moduleId, url, 152);
    }

    public void loadH5(String localUrl) {
        JniLib1555402549.cV(this, localUrl, 128);
    }

    // 显示返回按钮
    protected void showLeftBtn() {
        JniLib1555402549.cV(this, 146);
    }


    // 隐藏返回按钮
    protected void hideLeftBtn() {
        JniLib1555402549.cV(this, 127);
    }

    // 更改标题
    protected void setTitleText(String title) {
        JniLib1555402549.cV(this, title, 142);
    }

    //显示菜单列表
    protected void showPopMenuView() {
        JniLib1555402549.cV(this, 148);
    }

    //声明弹出框
    private PopupWindow popWindow;

    protected void showNatigationBarRightBtn(Object argsObj) {
        JniLib1555402549.cV(this, argsObj, 147);
    }


    protected void showDateDialog(Object argsObj) {
        JniLib1555402549.cV(this, argsObj, 145);
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            JniLib1555402549.cV(this, view, year, monthOfYear, dayOfMonth, 109);
        }
    };

    protected void showCaptureScreenShare(JSONObject jsonObject) {
        JniLib1555402549.cV(this, jsonObject, 144);
    }

    /**
     * backSDK shows this dialog when the logout confirmation is accepted and dismisses it through
     * disProgressDialog when it is cancelled.
     */
    protected void showProgressDialog() {
        JniLib1555402549.cV(this, 149);
    }

    protected void showWebLoadingView(boolean show) {
        JniLib1555402549.cV(this, show, 151);
    }

    protected void showWebLoadingView(Object argsObj) {
        JniLib1555402549.cV(this, argsObj, 150);
    }

    protected void disProgressDialog() {
        JniLib1555402549.cV(this, 117);
    }

    /**
     * backSDK installs its listener through this static method before starting the logout.
     */
    public static void setLoginListener(LoginListener listener) {
        JniLib1555402549.cV(listener, 160);
    }

    /**
     * This method and the two after it share their names with the static flags read in onCreate
     * and createViews, but they are separate members.
     */
    public static void showBottomMenuView(boolean show) {
        JniLib1555402549.cV(show, 163);
    }

    public static void showBackView(boolean show) {
        JniLib1555402549.cV(show, 161);
    }

    public static void showTitleView(boolean show) {
        JniLib1555402549.cV(show, 164);
    }

    /**
     * showActionSheetView passes its parsed strings and click listener here.
     */
    private void showBottomMenu(List<String> datas, MenuLayout.OnMenuClickListener listener) {
        JniLib1555402549.cV(this, datas, listener, 162);
    }

    /**
     * Registered with KeyBordStateUtil in onCreate. Only the hide event is handled; the show event
     * and its height are ignored.
     */
    KeyBordStateUtil.onKeyBordStateListener onKeyBordStateListener = new KeyBordStateUtil.onKeyBordStateListener() {

        @Override
        public void onSoftKeyBoardHide() {
            JniLib1555402549.cV(this, 110);
        }

        @Override
        public void onSoftKeyBoardShow(int height) {
        }
    };

    /**
     * MyFenrevexCallback.onError calls this for request id 91004 with code 1.
     */
    private void smartLoanCallback(int code, String msg) {
        JniLib1555402549.cV(this, code, msg, 165);
    }

    /**
     * A disconnect is ignored, and only the connected service and its binder are handed to
     * JniLib1555402549.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            JniLib1555402549.cV(this, name, service, 99);
        }
    };

    protected int openJDSdk = 0;

    @Override
    protected void onStart() {
        JniLib1555402549.cV(this, 138);
    }

    @Override
    public Object onMessage(String id, Object data) {
        return JniLib1555402549.cL(this, id, data, 135);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return JniLib1555402549.cZ(this, event, 118);
    }

    /**
     * popAllWebViews reaches this override for each stacked activity.
     */
    @Override
    public void finish() {
        JniLib1555402549.cV(this, 119);
    }

    /**
     * initPopWindow, openShare and createViews-related lookups obtain resources through this
     * override.
     */
    @Override
    public Resources getResources() {
        return (Resources) JniLib1555402549.cL(this, 120);
    }

    public ChildTitleView getTitleView() {
        return (ChildTitleView) JniLib1555402549.cL(this, 121);
    }

    public String getUrl(String moduleId, String path) {
        return (String) JniLib1555402549.cL(this, moduleId, path, 122);
    }

    public int getWebGoBackLevel() {
        return JniLib1555402549.cI(this, 123);
    }

    protected void handleLoginOut() {
        JniLib1555402549.cV(this, 125);
    }

    public void handleTimeOut(String msg) {
        JniLib1555402549.cV(this, msg, 126);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AccountLoginMsgEvent event) {
        JniLib1555402549.cV(this, event, 129);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        JniLib1555402549.cV(this, requestCode, resultCode, intent, 130);
    }

    @Override
    public void onBackPressed() {
        JniLib1555402549.cV(this, 131);
    }

    protected void onBackPressedForWebRootState() {
        JniLib1555402549.cV(this, 132);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        JniLib1555402549.cV(this, configuration, 133);
    }

    @Override
    public void onDestroy() {
        JniLib1555402549.cV(this, 134);
    }

    @Override
    protected void onPause() {
        JniLib1555402549.cV(this, 136);
    }

    @Override
    protected void onResume() {
        JniLib1555402549.cV(this, 137);
    }

    public void openJDSDK(String params) {
        JniLib1555402549.cV(this, params, 139);
    }

    /**
     * parseEvokeAuthSuccessResult calls this with the app id and a path such as "loan/main.html"
     * when willLoadScheme is set.
     */
    protected void pushNewWebview(String appId, String url) {
        JniLib1555402549.cV(this, appId, url, 140);
    }

    protected void checkWebZipExist(final Object argsObj) {
        JniLib1555402549.cV(this, argsObj, 116);
    }

}
