/*
 * Runs an account-and-password login screen that can also start third-party authorization through
 * ShareSDK's Weibo, QQ and WeChat platforms. onCreate chooses a keypad environment number from
 * Switch.currentEnvir, fills the account field with a masked account taken from one of three
 * sources, wires click and touch listeners, and calls doTest last. User actions go through
 * onClick. Platform authorization results come back through onComplete, onError and onCancel. Work
 * for the screen is posted to the static MyHandler, which on login success picks between
 * loginSuccess, a blacklist screen, a blacklist result screen or a device-check POST, based on
 * DataCache flags and Switch.bankID. Many method bodies pass their arguments and a fixed integer
 * to JniLib1555402549, so their effect is not visible in Java.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.misarel.andJni.JniLib1555402549;
import com.fenrevex.keyboard.FenrevexKeyPad;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.ActivityFinishMessageEvent;
import fenrevex.ebank.app.bean.AppStatus;
import fenrevex.ebank.app.bean.BindMessageEvent;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginInfo;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.service.ServerUpdateService;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.FenrevexStringCallBackUtil;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.StringUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.ToastUtil;

/**
 * 账户密码登录界面基类
 * 多数方法体由 JniLib1555402549 在本地代码中执行
 */
public class BaseAccountLoginActivity extends BaseLoginActivity implements View.OnClickListener, PlatformActionListener {
    /** 账户保护绑定requestCode */
    private static final int ACCOUNT_PROTECT_BIND = 0x03;
    /** 解除灰名单成功返回码 */
    public static final int BLACK_LIST_SUCCESS = 2;
    /**
     * Request code used by dispatchToRelieveBlackList when it opens BlackListActivity; the result
     * comes back through onActivityResult.
     */
    public static final int BLACK_LIST = 4;
    public static final int ACCOUNT_PROTECT_BIND_SUCCESS = 5;
    /**
     * Handled in MyHandler, which shows msg.obj in showDialog and resets mGetMsg to a clickable
     * "重新获取" button.
     */
    private static final int  MSG_SEND_FAILED = 0x75;
    /**
     * Login type codes: onClick and onComplete store one of these in loginType, which is then
     * passed to queryThirdAuthState and accountBind.
     */
    public static final String LOGIN_TYPE_WEIBO = "0"; //微博
    public static final String LOGIN_TYPE_QQ = "1"; //QQ
    public static final String LOGIN_TYPE_WECHAT = "2"; //微信
    /** 账密登录界面跳转忘记密码 */
    public static final int SKIP_TO_FORGETPSW = 8001;
    /** 账密登录界面跳转注册 */
    public static final int SKIP_TO_REGISTER = 8002;
    /** 显示Toast */
    private static final int MSG_SHOW_TOAST = 0x113;
    /** 登录成功 */
    private static final int MSG_LOGIN_SUCCESS = 0x114;
    /** 登录失败 */
    private static final int MSG_LOGIN_FAILED = 0x115;
    /** 图形验证码下载成功 */
    private static final int MSG_DOWN_CERTIMG_SUCCESS = 0x116;
    /** 图形验证码下载失败 */
    private static final int MSG_DOWN_CERTIMG_FAILED = 0x117;
    private static final String TAG = "BaseAccountLoginActivity";
    private Button btnLogin;
    /** 是否需要图形验证码 */
    protected boolean isNeedCert;
    /** 图形验证码 */
    private ImageView img_verify_code;
    private View ll_verify_code;
    private ProgressBar verifycode_progressbar;
    /**
     * Read by MyHandler for MSG_DOWN_CERTIMG_SUCCESS, so it must hold the downloaded image before
     * that message is sent.
     */
    protected Bitmap certImg;
    private LinearLayout msg_layout;
    /** 用户账号，用户名，手机号或身份证号 */
    EditText edt_username;
    private TextView tv_forget, tv_register;
    EditText edt_psw, edt_verify_code;
    private View backView;
    /** 清空用户名、密码和图形验证码的按钮 */
    View clear_username, clear_psw, clear_code;
    private ImageView iv_login_wx, iv_login_qq, iv_login_wb;

    private View ll_third_login;
    Activity mAct;
    Dialog keypadDialog;
    // 密码键盘所用的环境编号
    int envir;
    String inputPswChar;
    private View top_banner;
    private ImageView logo_login;
    /**
     * Reset to false in onCreate; it is not read in the Java shown here.
     */
    private boolean mbClicked;
    // 是否需要短信验证码
    private boolean isNeedMessageCode;
    //短信验证获取码按钮
    private TextView mGetMsg;
    private EditText mMsgCode;
    private String mReMsgChkUniqId;
    /**
     * Kept between calls so showDialog can tell whether a prompt is already on screen and avoid
     * stacking a second one.
     */
    private CommonDialog commonDialog;
    private CommonDialog dialog;
    private ProgramingDialog mProgramDialog;
    ServerUpdateService mServerUpdateService;

    /**
     * Static setter, so a listener set before this activity is created is still there afterwards;
     * dispatchToRelieveBlackList and dispatchToBind pass it on to BlackListActivity.
     */
    public static void setLoginListener(LoginListener loginListener) {
        BaseAccountLoginActivity.loginListener = loginListener;
    }
    /**
     * 跳转黑名单
     */
    private void dispatchToRelieveBlackList() {
        // The listener is handed over before the screen starts, so it is already in place when
        // BlackListActivity runs.
        BlackListActivity.setLoginListener(loginListener);
        startActivityForResult(new Intent(BaseAccountLoginActivity.this,
                BlackListActivity.class), BLACK_LIST);
    }

    /**
     * Called from MyHandler for MSG_SEND_FAILED. The dialog has a 确定 button and an empty second
     * label, and its button handling goes to JniLib1555402549.
     */
    public void showDialog(String msg) {
        // A new dialog with msg is built unless one is already showing; a dialog already showing
        // is not shown again.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(this, getString(R.string.prompt_dialog_title), msg, "确定", "", new CommonDialog.DialogBtnListenner() {
                @Override
                public void onBtnListenner(int btn, AlertDialog dialog) {
                    JniLib1555402549.cV(this, btn, dialog, 44);
                }
            });
        }
        // Shown only when not already visible. setCancelable(false) means the back key cannot
        // dismiss it, so the user has to press the button.
        if (!commonDialog.isShowing()) {
            commonDialog.setCancelable(false).show();
        }
    }

    /**
     * 跳转账户保护绑定
     */
    private void dispatchToBind() {
        BlackListActivity.setLoginListener(loginListener);
        // Uses request code ACCOUNT_PROTECT_BIND (3), so the result is told apart from BLACK_LIST
        // (4) in onActivityResult.
        startActivityForResult(new Intent(BaseAccountLoginActivity.this,
                AccountProtectionActivity.class), ACCOUNT_PROTECT_BIND);
    }
    @Override
    protected SEBaseBankActivity.CheckPermissionInterface getCheckPermissionInterface() {
        // The permission result is passed, with this callback object, to JniLib1555402549.
        return new CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean allPermissionGranted) {
                JniLib1555402549.cV(this, allPermissionGranted, 46);
            }
        };
    }
    @Override
    protected View getLayout() {
        return getLayoutInflater().inflate(R.layout.activity_account_login,
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableStatusBarTransparent)
            setStatusBarTransparent(true);
        Intent intent = getIntent();
        // Stores the "from" extra; the value "from_facelogin" changes what the back button does in
        // onClick.
        if (intent != null)
            from = intent.getStringExtra("from");
        // Registering here is what lets the two @Subscribe messageEventBus methods receive
        // ActivityFinishMessageEvent and BindMessageEvent on the main thread.
        EventBus.getDefault().register(this);
        mAct = this;
        // 2002 is the default and stays when currentEnvir matches none of the branches; for
        // example, ENVIR_PRD gives 2016 and ENVIR_SIT gives 2004.
        envir = 2002;
        if (Switch.currentEnvir == Switch.ENVIR.ENVIR_IT) {
            envir = 2001;
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_ST) {
            envir = 2002;
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_SIT) {
            envir = 2004;
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_UAT) {
            envir = 2003;
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
            envir = 2016;
        }

        backView = findViewById(R.id.ll_back);
        top_banner = findViewById(R.id.top_banner);
        logo_login = (ImageView) findViewById(R.id.logo_login);
        edt_username = (EditText) findViewById(R.id.edt_username);
        // The account source is chosen in order: newLoginPhone, then DataCache.loginPhone, then
        // the saved "login_phone" preference, which defaults to "". The field shows the obscured
        // form, while realAcc keeps the unmasked value.
        if (!StringUtil.isEmptyOrNull(newLoginPhone)) {
            displayPhone = StringUtil.obscureAccount(newLoginPhone);
            realAcc = newLoginPhone;
            edt_username.setText(displayPhone);
        } else if (!StringUtil.isEmptyOrNull(DataCache.loginPhone)) {
            displayPhone = StringUtil.obscureAccount(DataCache.loginPhone);
            realAcc = DataCache.loginPhone;
            edt_username.setText(displayPhone);
        } else {
            String lastPhone = (String) SPUtil.get(
                    getApplicationContext(), "login_phone", "");
            displayPhone = StringUtil.obscureAccount(lastPhone);
            realAcc = lastPhone;
            edt_username.setText(displayPhone);
        }
        // Puts the cursor after the pre-filled text.
        edt_username.setSelection(edt_username.getText().length());
        edt_psw = (EditText) findViewById(R.id.edt_psw);
        edt_verify_code = (EditText) findViewById(R.id.edt_verify_code);
        clear_username = findViewById(R.id.clear_username);
        clear_psw = findViewById(R.id.clear_psw);
        // All three clear buttons start hidden; onResume shows clear_username again when the
        // account field has text.
        clear_username.setVisibility(View.GONE);
        clear_psw.setVisibility(View.GONE);
        clear_code = findViewById(R.id.clear_code);
        clear_code.setVisibility(View.GONE);

        ll_verify_code = findViewById(R.id.ll_verify_code);

        img_verify_code = (ImageView) findViewById(R.id.img_verify_code);
        verifycode_progressbar = (ProgressBar) findViewById(R.id.verifycode_progressbar);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_register = (TextView) findViewById(R.id.tv_register);
        btnLogin = (Button) findViewById(R.id.login_button);
        ll_third_login = findViewById(R.id.ll_third_login);
        iv_login_wx = (ImageView) findViewById(R.id.iv_login_wx);
        iv_login_wb = (ImageView) findViewById(R.id.iv_login_wb);
        iv_login_qq = (ImageView) findViewById(R.id.iv_login_qq);
        // Third-party login starts hidden, and the picture-code area follows whatever value
        // isNeedCert has at this point.
        setThirdLoginVisible(false);
        setVerifyCodeVisible(isNeedCert);

        backView.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        clear_username.setOnClickListener(this);
        clear_psw.setOnClickListener(this);
        // The value returned from the touch handler decides whether the touch is consumed; when it
        // returns true, the click listener on the same view does not fire.
        clear_psw.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return JniLib1555402549.cZ(this, view, event, 47);
            }
        });
        clear_code.setOnClickListener(this);
        clear_code.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return JniLib1555402549.cZ(this, view, event, 48);
            }
        });
        img_verify_code.setOnClickListener(this);
        iv_login_wx.setOnClickListener(this);
        iv_login_wb.setOnClickListener(this);
        iv_login_qq.setOnClickListener(this);

        // EdittextView事件处理
        setAccountEditTextEvent();
        setPwdEditTextEvent();
        setVerifyCodeEditTextEvent();

        try {
            // The SMS-code views are looked up only when the app's resources define this id.
            // Otherwise mMsgCode, mGetMsg and msg_layout stay null, which is why mGetMsg is
            // null-checked below.
            if (getResources().getIdentifier("account_login_msg_code_et", "id", this.getPackageName()) > 0) {
                mMsgCode = (EditText) findViewById(R.id.account_login_msg_code_et);
                mGetMsg = (TextView) findViewById(R.id.account_login_get_msg_code_tv);
                msg_layout = (LinearLayout) findViewById(R.id.msg_layout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both flags are reset on each onCreate, so an SMS-code requirement from an earlier
        // instance is not carried over.
        isNeedMessageCode = false;
        mbClicked = false;
        //获取短信验证码按钮
        if (null != mGetMsg) {
            mGetMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JniLib1555402549.cV(this, v, 49);
                }
            });
        }
        // Runs last, after every view and listener is in place.
        doTest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clear button stays hidden for an empty field or when Switch.isSDK is set, even if
        // the field has text.
        if ("".equals(edt_username.getText().toString())
                || Switch.isSDK) {
            clear_username.setVisibility(View.GONE);
        } else {
            clear_username.setVisibility(View.VISIBLE);
        }
        // A "*" means the field holds the masked account, so editing is locked until
        // clear_username empties the field and re-enables it.
        if (edt_username.getText().toString().contains("*")) {
            edt_username.setEnabled(false);
        } else {
            edt_username.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields; a view that matches none of
        // them is ignored.
        if (v == backView) {
            // Coming from face login, the back button sets the login channel to FACE and reopens
            // login with request code 1001 and an empty listener. Otherwise it returns
            // RESULT_CANCELED. Both paths then finish this screen.
            if("from_facelogin".equals(from)) {
                AppStatus.currentLoginChannel = AppStatus.LoginChannel.FACE;
                CommonUtils.jumpToLoginForResult(BaseAccountLoginActivity.this,"", 1001, new LoginListener() {
                    @Override
                    public void sendLoginResp(String flag) {

                    }
                },null);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        } else if (v == btnLogin) {
            // The password keypad is closed first, and the login step runs only from the
            // hadDismissed callback, after the keypad has gone.
            FenrevexKeyPad.getInstance().dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Other, new FenrevexKeyPad.FenrevexKeyPadDismissListener() {
                @Override
                public void hadDismissed() {
                    JniLib1555402549.cV(this, 41);
                }
            });
        } else if (v == clear_username) {
            edt_username.setText("");
            edt_username.setEnabled(true);
            clear_username.setVisibility(View.GONE);
        } else if (v == clear_psw) {
            edt_psw.setText("");
            clear_psw.setVisibility(View.GONE);
        } else if (v == img_verify_code) {
            getVerifyImg();
        } else if (v == tv_forget) {
            doBankSkip(SKIP_TO_FORGETPSW);
        } else if (v == tv_register) {
            doBankSkip(SKIP_TO_REGISTER);
        } else if (v == iv_login_wx) {
            // Each third-party button checks that its client package is installed, then sets
            // loginType and clears uId before getToken. If the client is missing, a toast is shown
            // and nothing else happens.
            boolean isWeChatInstalled = CommonUtils.isAppInstalled(this, "com.tencent.mm");
            if (isWeChatInstalled) {
                loginType = LOGIN_TYPE_WECHAT;
                uId = null;
                getToken();
            } else {
                Toast.makeText(this, "您尚未安装微信客户端！", Toast.LENGTH_SHORT).show();
            }
        } else if (v == iv_login_wb) {
            boolean isWeiboInstalled = CommonUtils.isAppInstalled(this, "com.sina.weibo");
            if (isWeiboInstalled) {
                loginType = LOGIN_TYPE_WEIBO;
                uId = null;
                getToken();
            } else {
                Toast.makeText(this, "您尚未安装新浪微博客户端！", Toast.LENGTH_SHORT).show();
            }
        } else if (v == iv_login_qq) {
            boolean isQQInstalled = CommonUtils.isAppInstalled(this, "com.tencent.mobileqq");
            if (isQQInstalled) {
                loginType = LOGIN_TYPE_QQ;
                uId = null;
                getToken();
            } else {
                Toast.makeText(this, "您尚未安装QQ客户端！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The three token methods share one pattern: return if the platform is not found, turn off
     * SSO, make this activity the listener so results reach onComplete, onError or onCancel, then
     * authorize.
     */
    private void getWeiBoToken() {
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (plat == null)
            return;
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.authorize();
    }

    private void getWeChatToken() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        if (plat == null)
            return;
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.authorize();
    }

    private void getQQToken() {
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        if (plat == null)
            return;
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.authorize();
    }

    /**
     * Unmasked account that goes with displayPhone in the account field.
     */
    private String realAcc = "";
    private String displayPhone = "";
    private String loginType = LOGIN_TYPE_WEIBO; //0为微博，1为QQ，2为微信账号，默认为0-微博
    /**
     * In onComplete only Weibo sets this from the platform user id; after a button click the other
     * platforms keep the null set in onClick.
     */
    private String uId = "";
    private String accessToken = "";

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        SELog.i(TAG, "onComplete：" + action + plat.getName());
        // Only action 1 is handled. For WeChat, accessToken is replaced by the stored "unionid".
        // For example, a WeChat login ends with loginType "2", uId null and accessToken set to the
        // unionid, and these three go to queryThirdAuthState.
        if (action == 1) {
            PlatformDb pdb = plat.getDb();
            accessToken = pdb.getToken();
            String sourceStr = plat.getName();
            if (Wechat.NAME.equals(sourceStr)) {
                loginType = LOGIN_TYPE_WECHAT;
                accessToken = pdb.get("unionid");
            } else if (SinaWeibo.NAME.equals(sourceStr)) {
                uId = pdb.getUserId();
                loginType = LOGIN_TYPE_WEIBO;
            } else if (QQ.NAME.equals(sourceStr)) {
                loginType = LOGIN_TYPE_QQ;
            }
            SELog.e(TAG, "获取授权信息");
            queryThirdAuthState(loginType, uId, accessToken);
        }
    }

    private static final int MSG_HUIDU_UPDATE = 0x119;
    private static final int MSG_SHOW_ALERT = 0x118;

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        SELog.i(TAG, "onError：" + action + plat.getName());
        // A missing WeChat client is reported by posting SHARE_MSG_SHOW with a text, and the
        // method returns early, so no auth-error message is sent and the stored account is not
        // removed.
        if (t instanceof WechatClientNotExistException && plat.getName().equals(Wechat.NAME)) {
            Message msg = new Message();
            msg.what = SHARE_MSG_SHOW;
            msg.obj = "您尚未安装微信客户端！";
            mHandler.sendMessage(msg);
            return;
        }
        // For action 1, MSG_AUTH_ERROR carries the Throwable in obj, which MyHandler casts back to
        // read its message. removeAccount(true) then drops the platform's stored authorization.
        if (action == 1) {
            Message error = new Message();
            error.what = MSG_AUTH_ERROR;
            error.arg2 = action;
            error.obj = t;
            mHandler.sendMessage(error);
            plat.removeAccount(true);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        JniLib1555402549.cV(this, platform, action, 71);
    }

    /**
     * These two flags are only set through the protected setters below, for subclasses to choose
     * the input style.
     */
    private boolean accountInputType = false;
    boolean pwdInputType = false;

    /**
     * 设置账号输入类型
     */
    protected void setUserAccountInputType(boolean accountInputType) {
        this.accountInputType = accountInputType;
    }

    /**
     * 设置密码是否使用数字键盘
     */
    protected void setPwdInputType(boolean pwdInputType) {
        this.pwdInputType = pwdInputType;
    }

    /**
     * Static, with a WeakReference, so queued messages do not keep a finished activity alive. Once
     * the activity has been collected, messages are dropped.
     */
    protected static class MyHandler extends Handler {

        private final WeakReference<BaseAccountLoginActivity> mActivity;

        public MyHandler(BaseAccountLoginActivity activity) {
            mActivity = new WeakReference<BaseAccountLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseAccountLoginActivity baseAccountLoginActivity = mActivity
                    .get();
            if (baseAccountLoginActivity != null) {
                // Every message goes to FenrevexStringCallBackUtil.handlerMessageControl before
                // this switch, including codes the switch does not list.
                FenrevexStringCallBackUtil.handlerMessageControl(baseAccountLoginActivity, msg);
                switch (msg.what) {
                    case MSG_DOWN_CERTIMG_SUCCESS:
                        baseAccountLoginActivity.verifycode_progressbar
                                .setVisibility(View.GONE);
                        baseAccountLoginActivity.img_verify_code
                                .setBackgroundDrawable(new BitmapDrawable(
                                        baseAccountLoginActivity.certImg));
                        // Clears the old code entry so it is not checked against the new image.
                        baseAccountLoginActivity.edt_verify_code.setText("");
                        break;

                    case MSG_SHOW_TOAST:
                        Object toastText = msg.obj;
                        // Only a non-empty String is shown; any other obj type is ignored.
                        if (toastText instanceof String && toastText != null
                                && ((String) toastText).length() > 0) {
                            ToastUtil.longToast(baseAccountLoginActivity, (String) toastText);
                        }
                        break;
                    case MSG_LOGIN_SUCCESS:

                        // If any of these holds (bindState "N", activeState "N", or isNetworkCheck
                        // not "1"), login finishes at once and return skips the rest of the case.
                        if (("N".equals(DataCache.bindState)) ||
                                ("N".equals(DataCache.activeState)) ||
                            (!"1".equals(DataCache.isNetworkCheck))) {
                            baseAccountLoginActivity.loginSuccess();
                            return;
                        }
                        // A substring test on the joined list, so bankID "802" matches while "803"
                        // does not.
                        if ("809&802&812".contains(Switch.bankID)) {
                            if ("1".equals(DataCache.blackListFlag)) {
                                // With blackListFlag "1", an empty or "1" auth result opens
                                // BlackListActivity, and "2" or "3" opens the result screen with
                                // that code and the refuse reason. Any other value does nothing.
                                if (TextUtils.isEmpty(DataCache.blackListAuthResult)
                                        || "1".equals(DataCache.blackListAuthResult)) {
                                    baseAccountLoginActivity.dispatchToRelieveBlackList();
                                } else if("2".equals(DataCache.blackListAuthResult)) {
                                    CommonUtils.jumpToBlackListResult(baseAccountLoginActivity,2,DataCache.blackListRefuseReason);
                                } else if("3".equals(DataCache.blackListAuthResult)) {
                                    CommonUtils.jumpToBlackListResult(baseAccountLoginActivity,3,DataCache.blackListRefuseReason);
                                }
                            } else {
                                // Banks in this second list send a device check first, with
                                // request id 9010 and myFenrevexCallback, instead of calling
                                // loginSuccess. For example, bankID "802" is in both lists and
                                // reaches this POST when it is not blacklisted.
                                if ("802&866&816".contains(Switch.bankID)) {
                                    // Device check request with id 9010; its reply goes to
                                    // myFenrevexCallback.
                                    SEHttpUtils.getInstance(baseAccountLoginActivity).post(URLManager.getBaseUrl() + "/ebus_DBDeviceCheck.do",
                                            9010, baseAccountLoginActivity.getCheckDeviceReqHead(baseAccountLoginActivity),
                                            baseAccountLoginActivity.myFenrevexCallback);
                                } else {
                                    baseAccountLoginActivity.loginSuccess();
                                }
                            }
                        } else if ("802&866&816".contains(Switch.bankID)) {
                            SEHttpUtils.getInstance(baseAccountLoginActivity).post(URLManager.getBaseUrl() + "/ebus_DBDeviceCheck.do",
                                    9010, baseAccountLoginActivity.getCheckDeviceReqHead(baseAccountLoginActivity),
                                    baseAccountLoginActivity.myFenrevexCallback);
                        } else {
                            baseAccountLoginActivity.loginSuccess();
                        }
                        break;
                    case MSG_SHOW_ALERT:
                        Object alertText = msg.obj;
                        if (alertText instanceof String && alertText != null && ((String) alertText).length() > 0) {
                            baseAccountLoginActivity.showAlertDialog((String) alertText);
                        }
                        break;
                    case MSG_HUIDU_UPDATE:
                        CommonUtils.showHuiDuDialog(baseAccountLoginActivity, (String) msg.obj);
                        break;
                    case MSG_SEND_FAILED:
                        baseAccountLoginActivity.showDialog((String)msg.obj);
                        // mGetMsg is dereferenced here, so this message belongs to layouts that
                        // define the SMS-code views.
                        baseAccountLoginActivity.mGetMsg.setClickable(true);
                        baseAccountLoginActivity.mGetMsg.setText("重新获取");
                        baseAccountLoginActivity.mGetMsg.setBackgroundResource(R.drawable.count_down_timer_normal);
                        break;
                    case MSG_AUTH_ERROR:
                        SELog.i(TAG, "授权登录失败:" + ((Throwable) msg.obj).getMessage());
                        Toast.makeText(baseAccountLoginActivity, "授权登录失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_AUTH_CANCEL:
                        Toast.makeText(baseAccountLoginActivity, "授权登录取消!", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_AUTH_STATE_SUCCESS:
                        SELog.i(TAG, "GetThirdAuthStateFenrevexCallback: " + "3");
                        String state = (String) msg.obj;
                        // State "1" binds with a null account and password and type "1"; state "0"
                        // opens BindActivity; any other state does nothing.
                        if ("1".equals(state)) {
                            SELog.i(TAG, "GetThirdAuthStateFenrevexCallback: " + "4");
                            baseAccountLoginActivity.accountBind(null,null,baseAccountLoginActivity.loginType, baseAccountLoginActivity.uId,
                                    baseAccountLoginActivity.accessToken,"1");
                        } else if ("0".equals(state)) {
                            SELog.i(TAG, "GetThirdAuthStateFenrevexCallback: " + "5");
                            baseAccountLoginActivity.startActivity(new Intent(baseAccountLoginActivity, BindActivity.class));
                        }
                        break;
                    case MSG_SHOW_PROGRESS_DIALOG:
                        baseAccountLoginActivity.showProgressDialog();
                        break;
                    case MSG_DIS_PROGRESS_DIALOG:
                        baseAccountLoginActivity.disProgressDialog();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /************************************* 微信、QQ、微博登录 ****************************************/
    private static final int MSG_AUTH_CANCEL = 0x101;
    private static final int MSG_AUTH_ERROR = 0x102;
    private static final int MSG_AUTH_STATE_ERROR = 0x105;
    private static final int MSG_AUTH_STATE_SUCCESS = 0x104;
    private static final int SHARE_MSG_SHOW = 0x103;
    private static final int MSG_SHOW_PROGRESS_DIALOG = 0x120;
    private static final int MSG_DIS_PROGRESS_DIALOG = 0x121;
    /**
     * Public static texts, shared by all instances, that other classes can set or read.
     */
    public static String grayMsg;
    public static String grayForceMsg;

    /**
     * The visibility change is done in JniLib1555402549; onCreate calls it with isNeedCert.
     */
    protected void setVerifyCodeVisible(boolean isVisible) {
        JniLib1555402549.cV(this, isVisible, 74);
    }

    protected void setThirdLoginVisible(boolean isVisible) {
        JniLib1555402549.cV(this, isVisible, 73);
    }

    public void showAlertDialog(final String msg) {
        JniLib1555402549.cV(this, msg, 75);
    }
    /**
     * Static, so values given to setBindParam before this screen exists are shared by all
     * instances.
     */
    private static String bindAcc;
    private static String bindPsw;
    public static void setBindParam(String account, String password) {
        // Static method: the arguments are passed without this.
        JniLib1555402549.cV(account, password, 86);
    }
    private void accountBind(String account, String password, String loginType, String
            uId, String accessToken,String type) {
        JniLib1555402549.cV(this, account, password, loginType, uId, accessToken, type, 76);
    }

    /**
     * Receives the reply to the device-check POST (id 9010) sent from MyHandler. Except for
     * onAfter, which only calls super, each step passes its arguments to JniLib1555402549.
     */
    public class MyFenrevexCallback extends FenrevexCallback {

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            JniLib1555402549.cV(this, progress, total, id, 58);
        }

        @Override
        public void onBefore(Request request, int id) {
            JniLib1555402549.cV(this, request, id, 59);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            JniLib1555402549.cV(this, call, e, id, 60);
        }

        @Override
        public void onResponse(String response, int id) {
            JniLib1555402549.cV(this, response, id, 61);
        }
    }

    /**
     * Created when the activity is constructed, so it is tied to that thread's looper, and
     * handleMessage runs there.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * onServiceDisconnected is empty, so a lost connection leaves any held service reference
     * untouched.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            JniLib1555402549.cV(this, name, binder, 45);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * One callback object per activity is reused for every request passed to it.
     */
    private MyFenrevexCallback myFenrevexCallback = new MyFenrevexCallback();
    private GetThirdAuthStateFenrevexCallback mGetThirdAuthStateFenrevexCallback = new GetThirdAuthStateFenrevexCallback();

    /**
     * Results of the startActivityForResult calls, such as BLACK_LIST and ACCOUNT_PROTECT_BIND,
     * arrive here and are passed to JniLib1555402549.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1555402549.cV(this, requestCode, resultCode, data, 70);
    }

    @Override
    protected void onDestroy() {
        JniLib1555402549.cV(this, 72);
    }

    protected void doAccountLogin(LoginInfo loginInfo) {
        JniLib1555402549.cV(this, loginInfo, 65);
    }

    /**
     * onClick calls this with SKIP_TO_FORGETPSW (8001) or SKIP_TO_REGISTER (8002).
     */
    protected void doBankSkip(int skipCose) {
        JniLib1555402549.cV(this, skipCose, 66);
    }

    /**
     * Also runs when the picture-code image is tapped.
     */
    protected void getVerifyImg() {
        JniLib1555402549.cV(this, 67);
    }

    /**
     * Delivered on the main thread because of the registration in onCreate; the two overloads are
     * told apart by event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ActivityFinishMessageEvent event) {
        JniLib1555402549.cV(this, event, 68);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BindMessageEvent event) {
        JniLib1555402549.cV(this, event, 69);
    }

    /****************** 账密登录 ******************/
    /**
     * 设置账号编辑框事件
     */
    private void setAccountEditTextEvent() {
        JniLib1555402549.cV(this, 85);
    }

    /**
     * 获取设备绑定条件请求头部
     */
    private String getCheckDeviceReqHead(Activity mAct) {
        return (String) JniLib1555402549.cL(this, mAct, 81);
    }

    /**
     * Runs after onClick has set loginType and cleared uId for the chosen platform.
     */
    private void getToken() {
        JniLib1555402549.cV(this, 83);
    }

    /**
     * Called from onComplete with the login type, user id and token just taken from the platform.
     */
    private void queryThirdAuthState(String loginType, String uid, String accessToen) {
        JniLib1555402549.cV(this, loginType, uid, accessToen, 84);
    }

    /**
     * The log lines in MyHandler's MSG_AUTH_STATE_SUCCESS case use this class's name. Both of its
     * overrides pass their arguments to JniLib1555402549.
     */
    public class GetThirdAuthStateFenrevexCallback extends FenrevexCallback {

        @Override
        public void onResponse(String response, int id) {
            JniLib1555402549.cV(this, response, id, 57);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            JniLib1555402549.cV(this, call, e, id, 56);
        }
    }

    private void doInitTask() {
        JniLib1555402549.cV(this, 78);
    }
    /**
     * Final and package-private; it takes the entered password as a String.
     */
    final void doLogin(String inputpsw) {
        JniLib1555402549.cV(this, inputpsw, 79);
    }

    /***************************圖形驗證碼***********************/
    /**
     * 设置验证码编辑框是否生成键盘
     */
    private void setVerifyCodeEditTextEvent() {
        JniLib1555402549.cV(this, 89);
    }

    /**
     * 设置账密编辑框是否生成键盘
     */
    private void setPwdEditTextEvent() {
        JniLib1555402549.cV(this, 88);
    }


    /**
     * Static, and read first among the account sources in onCreate, so a value set through
     * setNewLoginPhone before the screen opens takes priority.
     */
    static String newLoginPhone;

    public static void setNewLoginPhone(String newLoginPhone) {
        JniLib1555402549.cV(newLoginPhone, 87);
    }

    private void doTest() {
        JniLib1555402549.cV(this, 80);
    }

    /**
     * 获取短信验证码请求头部
     */
    private String getMsgSendReqHead(Activity activity) {
        // Cast to String like getCheckDeviceReqHead; it is not called in the Java shown here.
        return (String) JniLib1555402549.cL(this, activity, 82);
    }

    /**
     * Reached from MyHandler for MSG_SHOW_PROGRESS_DIALOG; disProgressDialog below is reached for
     * MSG_DIS_PROGRESS_DIALOG.
     */
    private void showProgressDialog() {
        JniLib1555402549.cV(this, 90);
    }

    private void disProgressDialog() {
        JniLib1555402549.cV(this, 77);
    }
}
