/*
 * Runs a device-verification screen: the cached login phone is shown masked, the user asks for an
 * SMS code, and the submit button posts that code to ebus_DBDeviceCheck.do with request id 9008.
 * Replies reach the inner MyFenrevexCallback, and MyHandler turns the message codes below into
 * button resets, prompt dialogs or closing the activity. The mbClicked flag ties the two buttons
 * together: submitting is refused until it is true. The three dialog helpers at the end share the
 * single commonDialog field, so only one of their prompts is on screen at a time.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.misarel.andJni.JniLib1555402549;

import java.lang.ref.WeakReference;

import okhttp3.Call;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.service.ServerUpdateService;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.FenrevexStringCallBackUtil;
import fenrevex.ebank.app.view.Title;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.NoticeAlertDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.StringUtil;
import fenrevex.ebank.base.utils.Switch;

/**
 * 账号保护
 */
public class AccountProtectionActivity extends SEBaseBankActivity {
    /**
     * Message codes that MyHandler compares against msg.what; the bank-notice code 280 is written
     * as a literal in the switch instead of having a constant here.
     */
    private static final int MSG_SEND_SUCCESS = 114;                    //短信发送成功
    private static final int CHECK_NEW_DEVICE_MSG_SUCCESS = 115;        //新设备绑定短信验证成功的标志
    private static final int MSG_SEND_FAILED = 117;                     //短信发送失败
    private static final int QUERY_BANK_NOTICES_SUCCESS = 120;          //查询该客户是否有未读取消息
    private static final int QILEBAO_SIGN_MSG_FAIL = 109;               //启乐宝签到失败
    private static final int MSG_HUIDU_UPDATE = 278;                    //版本回调
    private static final int MSG_SHOW_TOAST = 275;
    private static final int MSG_SHOW_TIMEOUT_TOAST = 276;

    public static String grayForceMsg;
    public static String grayMsg;
    static LoginListener loginListener;

    private Title mTitle;
    private TextView mPhone;
    private EditText mMsgCode;
    private TextView mGetMsg;
    private Button mSubmit;

    /**
     * Inner, non-static callback, so it can reach this activity's fields; the submit button hands
     * it the device-check request with id 9008.
     */
    private MyFenrevexCallback mFenrevexCallback = new MyFenrevexCallback();
    /**
     * Created with this activity but holds it only weakly, see MyHandler.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            JniLib1555402549.cV(this, name, binder, 3);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Set to false in initView and must be true before the submit button sends anything; nothing
     * in the Java code shown sets it to true.
     */
    private String mReMsgChkUniqId;
    private boolean mbClicked;
    private boolean isRememberPhone;
    private String mSrc;
    /**
     * Shared by showFailedDialog, showDialog and showTimeOutDialog, so whichever prompt is visible
     * blocks the other two.
     */
    private CommonDialog commonDialog;
    ServerUpdateService mServerUpdateService;

    @Override
    protected View getLayout() {
        // Inflated with a null parent, so layout parameters on the layout's root view are not
        // resolved against any container.
        return getLayoutInflater().inflate(R.layout.activity_account_protection, null);
    }

    public static void setLoginListener(LoginListener listener) {
        JniLib1555402549.cV(listener, 15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before the window's content is added, so it and the
        // fullscreen flag come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The inherited enableStatusBarTransparent decides whether
        // Switch.statusBarTransparentAlpha is zeroed, and it is set before the base class's
        // onCreate runs.
        if (enableStatusBarTransparent) {
            Switch.statusBarTransparentAlpha = 0;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, since the findViewById lookups in initView need the layout to
        // be in place.
        initView();
    }

    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        return new CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean q) {
                JniLib1555402549.cV(this, q, 0);
            }
        };
    }

    private void initView() {
        mTitle = (Title) findViewById(R.id.activity_login_title);
        mPhone = (TextView) findViewById(R.id.account_protection_phone_tv);
        mMsgCode = (EditText) findViewById(R.id.account_protection_msg_code_et);
        mGetMsg = (TextView) findViewById(R.id.account_protection_get_msg_code_tv);
        mSubmit = (Button) findViewById(R.id.account_protection_submit);

        mTitle.setTitle("账号保护");
        mTitle.setBackVisibility(View.VISIBLE);
        // The phone number comes from DataCache and passes through StringUtil.obscureAccount
        // before display, so the full number is never put in the TextView.
        mPhone.setText(StringUtil.obscureAccount(DataCache.loginPhone));
        mbClicked = false;
        mTitle.setOnTitleClickListener(new Title.OnTitleClickListener() {
            @Override
            public void onBackClicked() {
                // The back arrow only closes this screen; nothing about the verification is saved.
                finish();
            }
        });

        mGetMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniLib1555402549.cV(this, v, 1);
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: mbClicked false gives the "get code first" prompt; mbClicked
                // true with an empty field gives the "enter the code" prompt; mbClicked true with
                // text posts the request and returns, so no dialog is shown.
                String message = "";
                if (!mbClicked) {
                    message = "请点击获取验证码";
                } else {
                    String strMsgCode = mMsgCode.getText().toString();
                    if (!TextUtils.isEmpty(strMsgCode)) {
                        SEHttpUtils.getInstance(AccountProtectionActivity.this).post(URLManager.getBaseUrl()
                                        + "/" + "ebus_DBDeviceCheck.do", 9008,
                                getCheckNewDeviceReqHead(AccountProtectionActivity.this, strMsgCode), mFenrevexCallback);

                        // Returning here skips the prompt dialog below; the result arrives later
                        // through mFenrevexCallback.
                        return;
                    } else {
                        message = "请输入短信验证码";
                    }
                }

                CommonDialog dialog = new CommonDialog(AccountProtectionActivity.this, getResources().getString(R.string.prompt_dialog_title), message, "确定", "", new CommonDialog.DialogBtnListenner() {
                    @Override
                    public void onBtnListenner(int which, AlertDialog mDialog) {
                        JniLib1555402549.cV(this, which, mDialog, 2);
                    }
                }, "");
                // Not cancelable, so the prompt can only be dismissed with its 确定 button.
                dialog.setCancelable(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    protected static class MyHandler extends Handler {
        private final WeakReference<AccountProtectionActivity> mActivity;

        public MyHandler(AccountProtectionActivity activity) {
            // A weak reference lets a finished activity be collected even while messages for it
            // are still queued.
            mActivity = new WeakReference<AccountProtectionActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            final AccountProtectionActivity activity = mActivity.get();
            // Called before the null check, so it receives every message even after the activity
            // is gone; the switch below only runs while the activity is still alive.
            FenrevexStringCallBackUtil.handlerMessageControl(activity, msg);
            if (activity != null) {
                switch (msg.what) {
                    case MSG_SHOW_TOAST:
                        CommonUtils.showDialog(activity, (String) msg.obj);
                        break;
                    case MSG_SHOW_TIMEOUT_TOAST:
                        CommonUtils.showTimeOutDialog(activity, (String) msg.obj);
                        // The timeout dialog is shown and then the screen is closed at once.
                        activity.finish();
                        break;
                    case MSG_SEND_FAILED:
                        activity.hideProgressBar();
                        activity.showDialog((String) msg.obj);
                        // Makes the get-code control usable again with the text "重新获取" and its
                        // normal background, so the user can request a new SMS after a failed
                        // send.
                        activity.mGetMsg.setClickable(true);
                        activity.mGetMsg.setText("重新获取");
                        activity.mGetMsg.setBackgroundResource(R.drawable.count_down_timer_normal);
                        break;
                    case QUERY_BANK_NOTICES_SUCCESS:
                        // The success text is read from the constants JSON under the key
                        // "deviceSuccessReminder", not from string resources.
                        String deviceSuccessStr = CommonUtils.getValueFromConstantsJson(activity, "deviceSuccessReminder");
                        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), deviceSuccessStr, "确定", "", new CommonDialog.DialogBtnListenner() {
                            @Override
                            public void onBtnListenner(int which, android.app.AlertDialog mDialog) {
                                JniLib1555402549.cV(this, which, mDialog, 7);
                            }
                        }).setCancelable(false).show();
                        break;
                    case MSG_HUIDU_UPDATE:
                        CommonUtils.showHuiDuDialog(activity, (String) msg.obj);
                        break;
                    case 280: // 银行公告
                        // Only a non-empty String payload opens a NoticeAlertDialog; an empty
                        // string or a different object type is ignored.
                        if (msg.obj instanceof String && msg.obj != null
                                && ((String) msg.obj).length() > 0) {
                            NoticeAlertDialog noticeAlertDialog = new NoticeAlertDialog(activity);
                            noticeAlertDialog.show((String) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showProgressBar() {
        JniLib1555402549.cV(this, 16);
    }

    private void hideProgressBar() {
        JniLib1555402549.cV(this, 12);
    }

    private void loginSuccess() {
        JniLib1555402549.cV(this, 13);
    }

    private void savePhone() {
        JniLib1555402549.cV(this, 14);
    }

    // 获取短信
    private String getMsgSendReqHead(Activity mContext) {
        return (String) JniLib1555402549.cL(this, mContext, 11);
    }

    // 新设备绑定接口
    private String getCheckNewDeviceReqHead(Activity activity, String msgcode) {
        return (String) JniLib1555402549.cL(this, activity, msgcode, 10);
    }

    /**
     * Both the error and success paths get the request id, which the submit button sets to 9008
     * for the device check.
     */
    public class MyFenrevexCallback extends FenrevexCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            JniLib1555402549.cV(this, call, e, id, 8);
        }

        @Override
        public void onResponse(String response, int id) {
            JniLib1555402549.cV(this, response, id, 9);
        }
    }

    /**
     * The three dialog methods share commonDialog; each builds a new dialog with its own message
     * unless one is already showing.
     */
    protected void showFailedDialog() {
        // Replaces commonDialog only when none exists or the old one has closed, so a prompt that
        // is still open keeps its own listener and text.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(AccountProtectionActivity.this, getString(R.string.prompt_dialog_title), getResources().getString(R.string.failed_timeout), "确定", "",
                    new CommonDialog.DialogBtnListenner() {
                        @Override
                        public void onBtnListenner(int which, AlertDialog mDialog) {
                            JniLib1555402549.cV(this, which, mDialog, 4);
                        }
                    });
        }
        // For example, if showDialog("A") is still open and this method runs, the check fails and
        // "A" stays on screen; the timeout text is dropped, not queued.
        if (!commonDialog.isShowing()) {
            commonDialog.setCancelable(false).show();
        }
    }

    /**
     * A new dialog with msg is built unless one is already showing.
     */
    public void showDialog(String msg) {
        // The caller's msg is used only when no dialog is open; MyHandler's MSG_SEND_FAILED branch
        // calls this with the server text from msg.obj.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(AccountProtectionActivity.this,
                    getString(R.string.prompt_dialog_title), msg, "确定", "",
                    new CommonDialog.DialogBtnListenner() {
                        @Override
                        public void onBtnListenner(int which, AlertDialog mDialog) {
                            JniLib1555402549.cV(this, which, mDialog, 5);
                        }
                    });
        }
        if (!commonDialog.isShowing()) {
            commonDialog.setCancelable(false).show();

        }
    }

    /**
     * Package-private, unlike the other two helpers; it uses the network_exception string instead
     * of failed_timeout.
     */
    void showTimeOutDialog() {
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(AccountProtectionActivity.this, getString(R.string.prompt_dialog_title), getResources().getString(R.string.network_exception),
                    "确定", "", new CommonDialog.DialogBtnListenner() {
                        @Override
                        public void onBtnListenner(int which, AlertDialog mDialog) {
                            JniLib1555402549.cV(this, which, mDialog, 6);
                        }
                    });
        }
        if (!commonDialog.isShowing()) {
            commonDialog.setCancelable(false).show();
        }
    }


}
