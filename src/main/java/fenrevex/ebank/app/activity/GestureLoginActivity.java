/*
 * Runs a gesture-pattern login screen for the phone number saved on the device. onCreate reads the
 * Base64 pattern and the count of remaining attempts from SPUtil, then builds a GestureContentView
 * whose callback spends one attempt per wrong pattern and switches to account login once none are
 * left. Network replies reach MyFenrevexCallback, which passes them with mHandler to
 * FenrevexCallback's shared handlers; MyHandler then reacts to the message codes it receives. A
 * login held until a random code arrives is stored in WaitCode and InputCodeSave, and it resumes
 * when MSG_GET_RANDOM_SUCCESS comes in. After verification (9002), DataCache flags and
 * Switch.bankID choose between finishing login, the black-list screens, or a device-check post
 * whose reply comes back through the same handler.
 */
package fenrevex.ebank.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.misarel.andJni.JniLib1555402549;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.AppStatus;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.view.GestureContentView;
import fenrevex.ebank.app.view.GestureDrawline;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.NoticeAlertDialog;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.ActivitySkipUtil;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.ToastUtil;

/**
 * Fields and methods such as loginListener, loginSuccess and enableStatusBarTransparent are not
 * declared here, so they come from BaseLoginActivity.
 */
public class GestureLoginActivity extends BaseLoginActivity implements View.OnClickListener {

    private static final String TAG = "GestureLoginActivity";

    private TextView mTextPhoneNumber;
    /**
     * 提示board
     */
    protected TextView mTextTip;
    /**
     * 手势密码容器
     */
    private FrameLayout mGestureContainer;
    /**
     * 手势密码区
     */
    private GestureContentView mGestureContentView;
    /**
     * 选择其他登录方式
     **/
    private TextView mtvGestureToAccount;

    private Activity mAct;

    private CommonDialog dialog;

    private ProgramingDialog mProgramDialog;

    private SpannableStringBuilder gestureTips;

    private String mSrc = "";

    /**
     * True while a gesture login waits for a random code. MSG_GET_RANDOM_SUCCESS replays
     * InputCodeSave and clears both fields; MSG_GET_RANDOM_ERROR drops both.
     */
    private boolean WaitCode = false;

    public String InputCodeSave = "";

    /**
     * 用户照片
     **/
    private ImageView mImgUserLogo;

    /**
     * 手机号码，显示到View标题上
     **/
    private String phone;

    /**
     * 手势密码失效提示信息
     */
    private final String GestureInvalidTip = "手势密码已失效，请登录后进入<font color='#ff4a00'>个人信息>密码管理>手势密码</font>重新设置";

    /**
     * The null check covers a message that arrives before onCreate has created the dialog.
     */
    public void disProgressDialog() {
        if (null != mProgramDialog) {
            mProgramDialog.cancel();
        }
    }

    /**
     * Remaining gesture attempts. It is loaded from "gestureValidCount" in onCreate, becoming 0
     * when that value is missing or not numeric, and it is written back after each failure.
     */
    private int valid_count;

    /**
     * Shown when the gesture becomes unusable, either because the server returns EBDB0048 or
     * because checkedFail uses up the last attempt.
     */
    private CommonDialog mGestureErrorDialog;

    /**
     * 返回按钮
     */
    private View backView;

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a closed screen
     * alive; a message is ignored once the activity has been collected.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<GestureLoginActivity> mActivity;

        public MyHandler(GestureLoginActivity activity) {
            mActivity = new WeakReference<GestureLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            GestureLoginActivity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    ToastUtil.longToast(theActivity, (String) msg.obj);
                    theActivity.disProgressDialog();
                    break;
                case MSG_GET_RANDOM_SUCCESS:

                    theActivity.randomCode = (String) msg.obj;

                    // The deferred login runs with the saved input, and then the flag and input
                    // are cleared so it fires only once per code.
                    if (theActivity.WaitCode) {
                        theActivity.doGestureLogin(theActivity.InputCodeSave);
                        theActivity.WaitCode = false;
                        theActivity.InputCodeSave = "";
                    }

                    break;
                case MSG_GET_RANDOM_ERROR:

                    theActivity.randomCode = null;
                    // The failure is reported whether or not a login is waiting for the code; a
                    // waiting login is dropped with its saved input.
                    theActivity.disProgressDialog();
                    theActivity.WaitCode = false;
                    theActivity.InputCodeSave = "";
                    Toast.makeText(theActivity, "网络状态异常，请重试", Toast.LENGTH_LONG).show();

                    break;

                // Server verification passed. The account's cached settings are saved under the
                // phone number before the checks that follow.
                case 9002://校验成功  可进首页

                    DataCache.savaSPcacheByAccount(theActivity, theActivity.phone);

                    // Login completes at once when bindState or activeState is "N", or when
                    // isNetworkCheck is anything other than "1". In those cases no black-list or
                    // device check runs.
                    if ("N".equals(DataCache.bindState) || "N".equals(DataCache.activeState)
                            || !"1".equals(DataCache.isNetworkCheck)) {
                        theActivity.loginSuccess();
                    } else {
                        // contains on a joined string works as a membership test. For example,
                        // bankID "802" matches here; "866" does not match here but does match the
                        // "802&866&816" test further down.
                        if ("809&802&812".contains(Switch.bankID)) {
                            // With black-list checking enabled, an empty result or "1" starts the
                            // relief flow, and "2" or "3" opens the result screen with the refusal
                            // reason. Any other result value leaves this case without further
                            // action.
                            if ("1".equals(DataCache.blackListFlag)) {//部署检测黑名单

                                if (TextUtils.isEmpty(DataCache.blackListAuthResult) || "1".equals(DataCache.blackListAuthResult)) {//未申请 去开通
                                    theActivity.dispatchToRelieveBlackList();
                                } else if ("2".equals(DataCache.blackListAuthResult)) {//负面通过
                                    CommonUtils.jumpToBlackListResult(theActivity, 2, DataCache.blackListRefuseReason);
                                    return;
                                } else if ("3".equals(DataCache.blackListAuthResult)) {//正面通过
                                    CommonUtils.jumpToBlackListResult(theActivity, 3, DataCache.blackListRefuseReason);
                                    return;
                                }
                            } else {//未部署
                                if ("802&866&816".contains(Switch.bankID)) {
                                    // The device check reports back through mFenrevexCallback with id
                                    // 9010. Its result returns to this handler through the common
                                    // response handling.
                                    SEHttpUtils.getInstance(theActivity).post(URLManager.getBaseUrl() + "/ebus_DBDeviceCheck.do", 9010, theActivity.getCheckDeviceReqHead(theActivity), theActivity.mFenrevexCallback);
                                } else {
                                    theActivity.loginSuccess();
                                }
                            }
                        } else if ("802&866&816".contains(Switch.bankID)) {
                            SEHttpUtils.getInstance(theActivity).post(URLManager.getBaseUrl() + "/ebus_DBDeviceCheck.do", 9010, theActivity.getCheckDeviceReqHead(theActivity), theActivity.mFenrevexCallback);
                        } else {
                            theActivity.loginSuccess();
                        }
                    }
                    break;

                // 校验账户异常，弹出提示
                case 280:
                    // Only a non-empty String payload is shown; any other object is ignored.
                    if (msg.obj instanceof String && msg.obj != null && ((String) msg.obj).length() > 0) {
                        new NoticeAlertDialog(theActivity).show((String) msg.obj);
                    }
                    break;

                case MSG_HUIDU_UPDATE:
                    CommonUtils.showHuiDuDialog(theActivity, (String) msg.obj);
                    break;
                case 114://上送设备信息错误信息
                    @SuppressWarnings("unchecked")
                    Map<String, String> statusMap = (Map<String, String>) msg.obj;
                    // The payload carries "rspCd" and "msg". Any code other than EBDB0048 shows
                    // msg through showAlertDialog, which uses its default text when msg is null.
                    theActivity.disProgressDialog();
                    String status = statusMap.get("rspCd");
                    String message = statusMap.get("msg");
                    if ("EBDB0048".equals(status)) {//EBDB0048手势密码失效
                        // The gesture is invalid on the server, so the same four keys that
                        // checkedFail removes at zero attempts are cleared here, and account login
                        // becomes the channel.
                        SPUtil.remove(theActivity, "gestureOn");
                        SPUtil.remove(theActivity, "gestureShow");
                        SPUtil.remove(theActivity, "gestureCode");
                        SPUtil.remove(theActivity, "gestureValidCount");

                        AppStatus.currentLoginChannel = AppStatus.LoginChannel.ACCOUNT;

                        theActivity.mGestureErrorDialog = new CommonDialog(theActivity, "提示", " ", "", "", new CommonDialog.DialogBtnListenner() {
                            @Override
                            public void onBtnListenner(int which, AlertDialog alertDialog) {
                                alertDialog.cancel();
                            }
                        }, "确定");
                        // The dialog is built with a blank body and then filled with the plain
                        // text of GestureInvalidTip. toString on the parsed HTML drops the font
                        // markup instead of showing the tags literally.
                        theActivity.mGestureErrorDialog.setData(Html.fromHtml(theActivity.GestureInvalidTip).toString());
                        theActivity.mGestureErrorDialog.setCancelable(false);
                        if (!theActivity.mGestureErrorDialog.isShowing()) {
                            theActivity.mGestureErrorDialog.show();
                        }
                    } else {
                        theActivity.showAlertDialog(message);
                    }
                    break;
            }
        }
    }

    private String randomCode;
    private String gestureCode;
    private NoticeAlertDialog notiDialog;

    /**
     * Message codes MyHandler switches on, alongside the literal codes 9002, 280 and 114.
     */
    private final static int MSG_SHOW_TOAST = 275;
    private final static int MSG_HUIDU_UPDATE = 276;
    /**
     * ACCOUNT_PROTECT_BIND and BLACK_LIST are request codes for startActivityForResult.
     * BLACK_LIST_SUCCESS and ACCOUNT_PROTECT_BIND_SUCCESS are compared with resultCode in
     * onActivityResult.
     */
    private static final int ACCOUNT_PROTECT_BIND = 3;//账户保护关系绑定

    public static final int BLACK_LIST_SUCCESS = 2;//黑名单解除成功

    public static final int BLACK_LIST = 4;//黑名单解除

    public static final int ACCOUNT_PROTECT_BIND_SUCCESS = 5;//账户保护绑定成功

    @Override
    protected View getLayout() {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.activity_gesture_login, null);
    }

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Passed to every SEHttpUtils post from this screen, which is how device-check replies get
     * back to mHandler.
     */
    private MyFenrevexCallback mFenrevexCallback = new MyFenrevexCallback();

    private final static int MSG_GET_RANDOM_SUCCESS = 4098;
    private final static int MSG_GET_RANDOM_ERROR = 4099;

    /**
     * Static, so it must be set before this screen is started, and it is shared by every instance.
     */
    public static void setLoginListener(LoginListener loginListener) {
        GestureLoginActivity.loginListener = loginListener;
    }

    /**
     * Called once in onCreate and handed to GestureContentView, which reports the drawn pattern
     * through these methods. onGestureCodeInput does nothing.
     */
    public GestureDrawline.GestureCallBack getGestureCallBack() {
        return new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess(String code) {
                // 手势校验通过后的登录处理由加固库实现
                JniLib1555402549.cV(this, code, 289);
            }

            @Override
            public void checkedFail(String code) {
                mGestureContentView.clearDrawlineState(0L);
                mTextTip.setVisibility(View.VISIBLE);
                valid_count--;
                SPUtil.putData(mAct, "gestureValidCount", "" + valid_count);
                mTextTip.setTextColor(Color.rgb(230, 81, 46));
                Animation shakeAnimation = AnimationUtils.loadAnimation(
                        GestureLoginActivity.this, R.anim.shake);
                mTextTip.startAnimation(shakeAnimation);
                if (valid_count > 0) {
                    mTextTip.setText(mAct.getString(R.string.gesture_error_valid_count, Integer.valueOf(valid_count)));
                } else {
                    // Out of attempts: the gesture keys are removed, so gesture login stays off
                    // until it is set up again, and the user is told to log in with an account.
                    SPUtil.remove(mAct, "gestureOn");
                    SPUtil.remove(mAct, "gestureShow");
                    SPUtil.remove(mAct, "gestureCode");
                    SPUtil.remove(mAct, "gestureValidCount");

                    AppStatus.currentLoginChannel = AppStatus.LoginChannel.ACCOUNT;
                    valid_count = 0;
                    mTextTip.setText(R.string.gesture_skip_to_account_login);

                    mGestureErrorDialog = new CommonDialog(mAct, "提示", " ", "", "", new CommonDialog.DialogBtnListenner() {
                        @Override
                        public void onBtnListenner(int which, AlertDialog alertDialog) {
                            alertDialog.cancel();
                        }
                    }, "确定");
                    mGestureErrorDialog.setData(Html.fromHtml(GestureInvalidTip).toString());
                    mGestureErrorDialog.setCancelable(false);
                    if (!mGestureErrorDialog.isShowing()) {
                        mGestureErrorDialog.show();
                    }
                }
            }

            @Override
            public void lessThanFourPassword(String code) {
                // A pattern shorter than four points is rejected without using an attempt.
                mGestureContentView.clearDrawlineState(0L);
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(R.string.gesture_less_than_four);
                mTextTip.setTextColor(Color.rgb(230, 81, 46));
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so bank 802 never gets the transparent status bar; the flag
        // is checked again after super returns.
        if ("802".equals(MenuManager.getInstance(this).getBkId())) {
            enableStatusBarTransparent = false;
        }
        super.onCreate(savedInstanceState);
        mAct = this;
        if (enableStatusBarTransparent) {
            setStatusBarTransparent(true);
        }
        String valid = SPUtil.getData(mAct, "gestureValidCount");
        String code = SPUtil.getData(mAct, "gestureCode");
        // The stored pattern is Base64. It is decoded with the platform default charset and handed
        // to GestureContentView below.
        gestureCode = new String(Base64.decode(code, Base64.DEFAULT));
        try {
            // A missing value also ends up here, because Integer.valueOf(null) throws
            // NumberFormatException. For example, null or "abc" both give 0 attempts.
            valid_count = Integer.valueOf(valid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valid_count = 0;
        }
        backView = findViewById(R.id.ll_back);
        mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
        mProgramDialog = new ProgramingDialog(mAct);
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mtvGestureToAccount = (TextView) findViewById(R.id.tv_gesture_to_account);
        mImgUserLogo.setBackgroundResource(R.drawable.default_gesture_user_head);
        backView.setOnClickListener(this);
        mtvGestureToAccount.setOnClickListener(this);
        mGestureContentView = new GestureContentView(mAct, true, gestureCode, getGestureCallBack());
        mGestureContentView.setParentView(mGestureContainer);
        phone = SPUtil.getData(mAct, "login_phone");
        mTextPhoneNumber.setText(phone);
        // Masks the middle four digits, so 12345678901 is shown as 123****8901. substring(7, 11)
        // needs a number of at least 11 characters.
        if (StringUtils.isNotEmpty(phone)) {
            StringBuilder phone_mask = new StringBuilder();
            phone_mask.append(phone.substring(0, 3));
            phone_mask.append("****");
            phone_mask.append(phone.substring(7, 11));
            mTextPhoneNumber.setText(phone_mask);
        }
        // The drawn trail is hidden only when gestureShow is exactly "false"; a missing key or any
        // other value shows it.
        String show = SPUtil.getData(mAct, "gestureShow");
        if (show != null && show.equals("false")) {
            mGestureContentView.showDrawPath(false);

        } else {
            mGestureContentView.showDrawPath(true);
        }
    }

    /**
     * Hands the listener to the account login screen and picks the SDK or regular action string
     * from Switch.isSDK. It then starts that screen with request 1001 and closes this one.
     */
    private void skipToAccountLogin() {
        BaseAccountLoginActivity.setLoginListener(this.loginListener);
        String loginAction = null;
        loginAction = Switch.isSDK ?
                CommonUtils.getResString(this, R.string.action_login_activity_sdk) :
                CommonUtils.getResString(this, R.string.action_login_activity);
        ActivitySkipUtil.skipAnotherActivityForResult(this, loginAction, 1001);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Account login succeeded. The "data" and "from" extras are passed on to this screen's
        // caller, and the listener receives the cached login response.
        if (1001 == requestCode && resultCode == RESULT_OK) {
            String jsonData = data.getExtras().getString("data");
            String from = data.getExtras().getString("from");

            Intent intent = new Intent();
            intent.putExtra("data", jsonData);
            intent.putExtra("from", from);
            if(loginListener != null) {
                loginListener.sendLoginResp(DataCache.loginRspData);
            }

            setResult(RESULT_OK, intent);
            finish();
        }

        // Checked without regard to requestCode. RESULT_OK is -1, so it never collides with 2
        // (black-list success) or 5 (protection bind success); both of those complete login and
        // close the screen.
        switch (resultCode) {
            case BLACK_LIST_SUCCESS://黑名单认证成功返回
                loginSuccess();
                finish();
                break;
            case ACCOUNT_PROTECT_BIND_SUCCESS://账户保护绑定成功
                loginSuccess();
                finish();
                break;
        }
    }

    /**
     * Runs only after every permission is granted. It shows the progress dialog and records
     * prev_login_type "1" when the current channel is account login.
     */
    private void doInitTask() {
        showProgressDialog();
        if (AppStatus.currentLoginChannel == AppStatus.LoginChannel.ACCOUNT) {
            SPUtil.putData(this, "prev_login_type", "1");
        }
    }

    private String getCheckDeviceReqHead(Activity mContext) {
        // 设备校验请求报文由加固库生成
        return (String) JniLib1555402549.cL(this, mContext, 302);
    }

    /**
     * Clears any earlier message before showing the dialog again.
     */
    private void showProgressDialog() {
        mProgramDialog.setMsg("");
        mProgramDialog.show();
    }

    /**
     * 手势登陆
     */
    public void doGestureLogin(String InputCode) {
        // Also called by MyHandler to replay input that was waiting for a random code.
        JniLib1555402549.cV(this, InputCode, 296);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gesture_to_account:
                skipToAccountLogin();
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Resets the tip on every resume, overwriting any error or remaining-attempt text left
        // earlier; it is the same view as mTextTip.
        super.onResume();
        ((TextView) findViewById(R.id.text_tip)).setText(R.string.default_screen_text_tip);
    }

    /**
     * A null content falls back to a generic server-connection message. Only
     * CommonDialog.RIGHT_BUTTON is handled, and it just closes the dialog.
     */
    public void showAlertDialog(String content) {
        if (null == content) {
            content = "服务器连接错误，请稍后重试~";
        }
        dialog = new CommonDialog(
                this, "提示", content,
                "确定", "", new CommonDialog.DialogBtnListenner() {

            @Override
            public void onBtnListenner(int button, AlertDialog dialog) {
                switch (button) {
                    case CommonDialog.RIGHT_BUTTON:
                        dialog.cancel();
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    protected SEBaseBankActivity.CheckPermissionInterface getCheckPermissionInterface() {
        return new SEBaseBankActivity.CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean isAllGranted) {
                // When some permissions are refused, doInitTask does not run and no progress
                // dialog appears.
                if (isAllGranted) {//已经获取所有需要权限
                    doInitTask();
                }
            }
        };
    }

    /**
     * Started with request code BLACK_LIST (4); a BLACK_LIST_SUCCESS result is handled in
     * onActivityResult.
     */
    private void dispatchToRelieveBlackList() {

        BlackListActivity.setLoginListener(this.loginListener);

        //解除黑名单
        Intent intent = new Intent(this, BlackListActivity.class);
        startActivityForResult(intent, BLACK_LIST);
    }

    /**
     * Starts AccountProtectionActivity with request code ACCOUNT_PROTECT_BIND (3); an
     * ACCOUNT_PROTECT_BIND_SUCCESS result completes login in onActivityResult.
     */
    private void dispatchToBind() {

        BlackListActivity.setLoginListener(this.loginListener);

        //跳转到账户保护绑定界面
        Intent intent = new Intent(this, AccountProtectionActivity.class);
        startActivityForResult(intent, ACCOUNT_PROTECT_BIND);
    }

    public class MyFenrevexCallback extends FenrevexCallback {

        public MyFenrevexCallback() {
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
        }

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onError(Call call, Exception exception, int id) {
            // Every network failure goes to the shared exception handler with mHandler; the
            // request id is not passed, so all failures are handled alike.
            FenrevexCallback.exceptionMsgHandler(GestureLoginActivity.this, mHandler);
        }

        @Override
        public void onResponse(String responseJson, int id) {
            // Every reply, including the 9010 device check, goes to the common handler together
            // with its id, and that handler reports the outcome to mHandler.
            FenrevexCallback.responseCommonMsgHandler(GestureLoginActivity.this, mHandler, responseJson, null, id);
        }
    }
}
