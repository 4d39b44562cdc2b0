/*
 * Handles an authorization step that needs an image code and an SMS code. The image code is
 * fetched on create and whenever the image is tapped. Requesting an SMS needs a non-empty image
 * code, and confirming needs a non-empty SMS code. Cancel closes the screen with result 91011.
 * MyFenrevexCallback.onError maps network errors to text and posts them to MyHandler as
 * MSG_SHOW_TOAST. MyHandler also decides, from DataCache flags and Switch.bankID, what follows a
 * successful login check.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarel.andJni.JniLib1555402549;

import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.view.dialog.NoticeAlertDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.okhttp.utils.FenrevexTipException;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.ToastUtil;

public class AuthorizeLoginActivity extends SEBaseBankActivity implements View.OnClickListener {
    private static final String TAG = "AuthorizeLoginActivity";

    /**
     * Built during field initialization with this, and onError posts its toast messages through
     * it.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * MyHandler matches these what codes. 290, 276, 275 and the literal 280 must stay distinct.
     */
    private static final int MSG_LOGIN_WITHOUT_CODE_SUCCESS = 290;      //不输入图形验证码免密支付账户保护中，登录验证成功 标志
    private static final int MSG_DOWN_CERTIMG_SUCCESS = 276;            //下载图形验证码

    private static final int MSG_SHOW_TOAST = 275;
    private MyFenrevexCallback mFenrevexCallback = new MyFenrevexCallback();
    private EditText etImgVeryfyCode;
    private EditText etShortmessageVeryfyCode;
    private TextView sendShortmessageVeryfyCode;
    private ImageView veryfyImg;
    /**
     * The MSG_DOWN_CERTIMG_SUCCESS case draws this bitmap, so it has to be assigned before that
     * message is sent.
     */
    protected Bitmap certImg;
    private String msgChkUniqId = "";


    @Override
    protected View getLayout() {
        return getLayoutInflater().inflate(R.layout.activity_authorize_login, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (enableStatusBarTransparent) {
            Switch.statusBarTransparentAlpha = 0;
        }
        super.onCreate(savedInstanceState);
        initView();

        // Requests the first image code as soon as the views are bound.
        getImgCode();

    }


    private void initView() {
        //图形验证码
        etImgVeryfyCode = (EditText) findViewById(R.id.et_img_verify_code);
        veryfyImg = (ImageView) findViewById(R.id.img_veryfy_code);
        veryfyImg.setOnClickListener(this);
        //短信验证码
        etShortmessageVeryfyCode = (EditText) findViewById(R.id.et_shortmessage_verify_code);
        sendShortmessageVeryfyCode = (TextView) findViewById(R.id.send_shortmessage_veryfy_code_btn);

        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView confirm = (TextView) findViewById(R.id.confirm);

        sendShortmessageVeryfyCode.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        ImageView cancelBtn = (ImageView) findViewById(R.id.authorize_login_cancel_btn);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.send_shortmessage_veryfy_code_btn) {//获取验证码Btn
            // The SMS request only needs some image code typed in; its content is not checked
            // here.
            if (etImgVeryfyCode.getText().toString().isEmpty()) {
                ToastUtil.shortToast(AuthorizeLoginActivity.this, "请输入图形验证码");
            } else {
                sendShortMessage();
            }
        } else if (i == R.id.confirm) {//安全登陆Btn
            if (etShortmessageVeryfyCode.getText().toString().isEmpty()) {
                ToastUtil.shortToast(AuthorizeLoginActivity.this, "请输入手机验证码");
            } else {
                authorize();
            }
        } else if (i == R.id.cancel || i == R.id.authorize_login_cancel_btn) {
            // Both cancel controls hand the caller result code 91011 before closing.
            setResult(91011);
            finish();
        } else if (i == R.id.img_veryfy_code) {
            getImgCode();
        }
    }

    /**
     * Builds {reqHead, reqData}. reqHead is the public head plus bkId, opId ebus_GenerateImage,
     * Math and rspFmt image, and reqData holds imageType 0. A JSONException is only printed, so
     * the method still returns a string with whatever fields were set before the failure.
     */
    public static String getLoginCertImgInfo(Activity activity) {
        JSONObject reqData = new JSONObject();
        JSONObject loginJobj = new JSONObject();
        JSONObject reqHead = PublicReqHead.getPublicParameter(activity);
        try {
            reqHead.put("bkId", Switch.bankID);
            reqHead.put("opId", "ebus_GenerateImage");
            // Sent as the same string literal on every call.
            reqHead.put("Math", "0.8578784754499793");
            reqHead.put("rspFmt", "image");
            reqData.put("imageType", "0");
            loginJobj.put("reqHead", reqHead);
            loginJobj.put("reqData", reqData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginJobj.toString();
    }

    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {

        return new CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean q) {
                JniLib1555402549.cV(this, q, 20);
            }
        };
    }

    private void authorize() {
        JniLib1555402549.cV(this, 25);
    }

    /**
     * An inner class, not static. The MSG_DOWN_CERTIMG_SUCCESS case reads the enclosing activity
     * directly rather than through mActivity.
     */
    protected class MyHandler extends Handler {
        private final WeakReference<AuthorizeLoginActivity> mActivity;

        public MyHandler(AuthorizeLoginActivity activity) {
            mActivity = new WeakReference<AuthorizeLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AuthorizeLoginActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_SHOW_TOAST:
                        // instanceof rejects null and non-strings, and the length check drops
                        // empty text, so an error with a null message shows no toast.
                        if (msg.obj instanceof String && msg.obj != null
                                && ((String) msg.obj).length() > 0) {
                            ToastUtil.longToast(activity.getApplicationContext(), (String) msg.obj);
                        }
                        break;
                    case 280: // 银行公告
                        if (msg.obj instanceof String && msg.obj != null
                                && ((String) msg.obj).length() > 0) {
                            final NoticeAlertDialog noticeAlertDialog = new NoticeAlertDialog(activity);
                            noticeAlertDialog.show((String) msg.obj);
                        }
                        break;
                    case MSG_LOGIN_WITHOUT_CODE_SUCCESS:
                        // The extra checks run only when bindState and activeState are not N and
                        // isNetworkCheck is 1. Otherwise loginSuccess runs at once.
                        if (!"N".equals(DataCache.bindState) && !"N".equals(DataCache.activeState) && "1".equals(DataCache.isNetworkCheck)) {
                            // contains is a substring test on the joined string, so 802 matches,
                            // and so would a fragment of it such as 80.
                            if ("809&802&812".contains(Switch.bankID)){
                                // When the flag is 1, blackListAuthResult decides the route. Empty
                                // or 1 goes to dispatchToRelieveBlackList. 2 or 3 opens the result
                                // screen with that code and the refusal reason. Any other value
                                // does nothing.
                                if ("1".equals(DataCache.blackListFlag)){
                                    //需要校验是否是黑名单
                                    if (TextUtils.isEmpty(DataCache.blackListAuthResult) || "1".equals(DataCache.blackListAuthResult)){
                                        //没做黑名单校验
                                        activity.dispatchToRelieveBlackList();
                                    }else{
                                        //已做黑名单校验
                                        if ("2".equals(DataCache.blackListAuthResult)){
                                            CommonUtils.jumpToBlackListResult(activity, 2, DataCache.blackListRefuseReason);
                                        }else if ("3".equals(DataCache.blackListAuthResult)){
                                            CommonUtils.jumpToBlackListResult(activity, 3, DataCache.blackListRefuseReason);
                                        }
                                    }
                                }else{
                                    // For example, bank 802 with blackListFlag 0 posts the device
                                    // check as request 9010 instead of finishing login, while bank
                                    // 809 with the same flag calls loginSuccess.
                                    if ("802&866&816".contains(Switch.bankID)) {
                                        SEHttpUtils.getInstance(activity).post(URLManager.getBaseUrl() + "/" + "ebus_DBDeviceCheck.do", 9010,
                                                activity.getCheckDeviceReqHead(activity), activity.mFenrevexCallback);
                                    } else {
                                        activity.loginSuccess();
                                    }
                                }
                            }else if ("802&866&816".contains(Switch.bankID)) {
                                // Reached for banks outside the first group, such as 866 or 816,
                                // which still get the device check as request 9010.
                                SEHttpUtils.getInstance(activity).post(URLManager.getBaseUrl() + "/" + "ebus_DBDeviceCheck.do", 9010,
                                        activity.getCheckDeviceReqHead(activity), activity.mFenrevexCallback);
                            } else {
                                activity.loginSuccess();
                            }
                        }else{
                            activity.loginSuccess();
                        }
                        break;
                    case MSG_DOWN_CERTIMG_SUCCESS:
                        // Wraps certImg in a BitmapDrawable and sets it as the image view's
                        // background.
                        AuthorizeLoginActivity.this.veryfyImg.setBackground(new BitmapDrawable(AuthorizeLoginActivity.this.certImg));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1555402549.cV(this, requestCode, resultCode, data, 24);
    }

    private void getImgCode() {
        JniLib1555402549.cV(this, 29);
    }


    public class MyFenrevexCallback extends FenrevexCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Logs the exception type and message, then picks the toast text by exception type.
            SELog.e(TAG, "onError: " + e.getClass().getSimpleName() + ", with msg: " + e.getMessage());
            Message msg = new Message();
            msg.what = MSG_SHOW_TOAST;
            // SSLHandshakeException is itself an IOException, so it is tested first to get AE1006
            // rather than AE1005.
            if (e instanceof SSLHandshakeException) {
                msg.obj = AuthorizeLoginActivity.this.getString(R.string.AE1006);
            } else if (e instanceof IOException) {
                msg.obj = AuthorizeLoginActivity.this.getString(R.string.AE1005);
            } else if (e instanceof NullPointerException) {
                // The remaining branches all pass e.getMessage(), which can be null, and MyHandler
                // then shows nothing.
                msg.obj = e.getMessage();
            } else if (e instanceof FenrevexTipException) {
                msg.obj = e.getMessage();
            } else {
                msg.obj = e.getMessage();
            }
            // The toast message is sent for every error, including request 91007.
            mHandler.sendMessage(msg);
            // For request 91007, a non-empty message also opens the showGotomainDialog dialog
            // alongside the toast.
            if (91007 == id) {
                if (msg.obj instanceof String && msg.obj != null
                        && ((String) msg.obj).length() > 0) {
                    showGotomainDialog((String) msg.obj);
                }
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            JniLib1555402549.cV(this, progress, total, id, 21);
        }

        @Override
        public void onBefore(Request request, int id) {
            JniLib1555402549.cV(this, request, id, 22);
        }

        @Override
        public void onAfter(int id) {
            // Only runs the base behaviour.
            super.onAfter(id);
        }

        @Override
        public void onResponse(String response, int id) {
            JniLib1555402549.cV(this, response, id, 23);
        }
    }


    private void sendShortMessage() {
        JniLib1555402549.cV(this, 32);
    }

    private void showGotomainDialog(String msg) {
        JniLib1555402549.cV(this, msg, 33);
    }

    private String getCheckDeviceReqHead(Activity activity) {
        return (String) JniLib1555402549.cL(this, activity, 28);
    }

    private void dispatchToBind() {
        JniLib1555402549.cV(this, 26);
    }

    private void dispatchToRelieveBlackList() {
        JniLib1555402549.cV(this, 27);
    }

    private void gotoLoginWithoutCode() {
        JniLib1555402549.cV(this, 30);
    }

    private void loginSuccess() {
        JniLib1555402549.cV(this, 31);
    }
}
