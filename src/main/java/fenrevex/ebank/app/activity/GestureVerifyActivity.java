/*
 * Checks the user's drawn gesture against a stored one and returns RESULT_OK to the caller when it
 * matches. init builds the title bar, the tip text and a GestureContentView inside the gesture
 * container. A worker thread then decodes the stored Base64 gesture and gives it to the view as
 * the value to compare against. The view reports each drawing through the GestureCallBack. A match
 * resets the persisted try count to 3 and finishes. A miss lowers the count kept both in
 * valid_count and in the "gestureValidCount" preference, and at zero opens
 * GestureAccountVerifyActivity for a result, which onActivityResult reads.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.view.GestureContentView;
import fenrevex.ebank.app.view.GestureDrawline;
import fenrevex.ebank.app.view.LockIndicator;
import fenrevex.ebank.app.view.Title;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.NoticeAlertDialog;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.utils.ActivitySkipUtil;
import fenrevex.ebank.base.utils.SPUtil;

/**
 *
 * @ClassName: GestureVerifyActivity
 * @Description: 手势密码验证登录
 */
public class GestureVerifyActivity extends SEBaseBankActivity implements View.OnClickListener {

    private final String TAG = "GestureVerifyActivity";
    private Activity mAct;
    protected View mContainer = null;
    protected Title mTitle;
    protected LockIndicator mLockIndicator;
    /**
     * 手势锁
     */
    private GestureContentView mGestureContentView;
    /**
     * 提示TEXT
     */
    protected TextView mTextTip;
    protected TextView mAccountVerify;

    /**
     * Loaded from the "gestureValidCount" preference in init and written back after every miss, so
     * the remaining tries carry over between launches of this screen.
     */
    private int valid_count; // 手势密码有效次数

    private FrameLayout mGestureContainer;
    /**
     * Holds whatever was last passed to updateCodeList: cleared in init, then set on empty, failed
     * and too-short draws.
     */
    public String InputCodeSave = ""; // 输入的密码

    /**
     * Request code for GestureAccountVerifyActivity; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int ACTIVITY_REQUEST_CODE = 100;
    private boolean WaitCode = false;

    private String account;
    private String randomCode;

    private CommonDialog dialog;

    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        return new CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean isAllGranted) {

            }
        };
    }

    @Override
    protected View getLayout() {
        mContainer = this.getLayoutInflater().inflate(
                R.layout.layout_gesture_verify, null);
        return mContainer;
    }

    private void init() {
        mAct = this;
        dialog = new CommonDialog(mAct, "提示",
                getResources().getString(R.string.gesture_less_than_four),
                "确定","", null);
        this.mProgramDialog = new ProgramingDialog(this.mAct);
        // Anything Integer.valueOf cannot parse leaves valid_count at 0. The first wrong draw then
        // makes it -1, which is not above zero, so it goes straight to account verification.
        String valid = SPUtil.getData(mAct, "gestureValidCount");
        try {
            valid_count = Integer.valueOf(valid);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            valid_count = 0;
        }
        mTitle = (Title) mContainer.findViewById(R.id.top_layout);
        mTitle.setBackVisibility(View.VISIBLE);
        mTitle.setTitle("验证手势密码");
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
        mTitle.setOnTitleClickListener(new Title.OnTitleClickListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });
        mLockIndicator = (LockIndicator) mContainer
                .findViewById(R.id.lock_indicator);
        mTextTip = (TextView) mContainer.findViewById(R.id.text_tip);

        mAccountVerify = (TextView) mContainer.findViewById(R.id.account_verify);
        mAccountVerify.setOnClickListener(this);

        mGestureContainer = (FrameLayout) mContainer
                .findViewById(R.id.gesture_container);

        // 登录界面的：设置手势解锁
        mGestureContentView = new GestureContentView(mAct, true, null,
                getGestureCallBack());
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // Starts each visit with no recorded input.
        updateCodeList("");
        // The reference value is set from a worker thread, so it reaches the view only after init
        // has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 读取保存的手势密码（Base64编码）作为校验值
                String savedGestureCode = SPUtil.getData(mAct, "gestureCode");
                // The preference holds Base64 text; decoding gives raw bytes, which new String
                // turns into text using the platform default charset.
                byte[] decrypt = Base64.decode(savedGestureCode, Base64.DEFAULT);
                String psw = new String(decrypt);
                mGestureContentView.setVerifyPW(psw);
            }
        }).start();
    }

    /**
     * 手势密码主流程
     *
     * @return 手势绘制回调
     */
    public GestureDrawline.GestureCallBack getGestureCallBack() {
        return new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
            }

            @Override
            public void checkedSuccess(String password) {
                // An empty code only clears the record and the drawing; the try count is left
                // unchanged.
                if (password.equals("")) { // 密码为空时重置界面，等待重新输入
                    updateCodeList(password);
                    mGestureContentView.clearDrawlineState(0L);
                    return;

                }
                // 密码正确：恢复有效次数并返回
                SPUtil.putData(mAct, "gestureValidCount", "3");// 更新有效输入次数为3
                // Tells the caller that verification passed before this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void checkedFail(String password) {
                /***
                 * 密码错误的流程：
                 *
                 * 1、valid_count减1，并更新保存中的手势输入次数
                 * 2、次数>0, 提示剩余几次
                 * 3、次数用完，跳转到账户密码验证界面
                 *
                 */
                updateCodeList(password);
                mGestureContentView.clearDrawlineState(0L);
                mTextTip.setVisibility(View.VISIBLE);
                // Example: starting from "3", one miss stores "2" and shows the message with 2;
                // the third miss reaches 0 and takes the else branch.
                valid_count--;
                // Saved before branching, so the lowered count persists even if the user leaves
                // right away.
                SPUtil.putData(mAct, "gestureValidCount", valid_count + "");
                mTextTip.setTextColor(Color.rgb(230, 81, 46));
                if (valid_count > 0) {
                    mTextTip.setText(
                            mAct.getString(
                                    R.string.gesture_error_valid_count,
                                    valid_count));
                } else { // 次数用完，到账户密码验证界面
                    // Only the in-memory count is clamped. The preference keeps the value already
                    // written, for example -1 when the count started at 0.
                    valid_count = 0;
                    Toast.makeText(mAct,
                            R.string.gesture_skip_to_account_verify, Toast.LENGTH_LONG).show();
                    // Opens account verification with request code 100; its reply comes back
                    // through onActivityResult.
                    ActivitySkipUtil.skipAnotherActivityForResult(GestureVerifyActivity.this,
                            GestureAccountVerifyActivity.class, null,
                            ACTIVITY_REQUEST_CODE);

                }
            }

            @Override
            public void lessThanFourPassword(String password) {
                // 输入的点数不足，重置界面并提示
                updateCodeList(password);
                // A delay of 0 clears the drawing at once, so the user can redraw immediately.
                mGestureContentView.clearDrawlineState(0L);
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(R.string.gesture_less_than_four);
                mTextTip.setTextColor(Color.rgb(230, 81, 46));
            }
        };
    }

    /**
     * Created in init and recreated on demand by showProgressDialog if it is null.
     */
    private ProgramingDialog mProgramDialog;

    // 取消模态框
    private void disProgressDialog() {

        if (mProgramDialog != null)
            mProgramDialog.dismiss();
    }

    private void doInitTask() {
        Toast.makeText(this.mAct, "该功能尚未完成！", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showProgressDialog() {
        if (mProgramDialog == null) {
            mProgramDialog = new ProgramingDialog(this.mAct);
        }
        // Every call resets the dialog text before showing it.
        mProgramDialog.setContentText("登录中...", null);
        mProgramDialog.showDialog();
    }

    // 记录本次输入的手势
    final void updateCodeList(String inputCode) {
        InputCodeSave = inputCode;
    }

    /**
     * As a static nested class it holds no hidden reference to the activity. The WeakReference
     * lets queued messages exist without keeping the activity alive.
     */
    protected static class MyHandler extends Handler {

        private final WeakReference<GestureVerifyActivity> mActivity;

        public MyHandler(GestureVerifyActivity activity) {
            mActivity = new WeakReference<GestureVerifyActivity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    public void doGestureVerify(String inputPW){
    }

    /**
     * 账户验证返回后，判断是否已重置手势
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ACTIVITY_REQUEST_CODE) {
            return;
        }
        // data may be null, for example when the user backs out of the account screen, so the
        // extras are read only when data is present.
        Bundle backdatabundle = data != null ? data.getExtras() : null;
        // 账户密码验证的正常返回之后：
        if (resultCode == RESULT_OK && backdatabundle != null) {
            // 是否重置标志位
            boolean alreadyReset = backdatabundle.getBoolean("alreadyReset");
            // Otherwise this screen stays open. With valid_count at 0, the next wrong draw sends
            // the user straight back to account verification.
            if (alreadyReset) { // 已重置手势密码，关闭本界面
                this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void showDialog(String message) {
        Toast.makeText(mAct, message, Toast.LENGTH_LONG).show();
    }

    // 规定时间delay之后再恢复初始提示
    public void reset(long delay) {
        // 界面重置，提示：请绘制解锁图案，界面设置为初始状态:
        mTextTip.setText(getString(R.string.set_gesture_pattern));
        // Clears the drawing after the given delay, while the tip text above changes immediately.
        mGestureContentView.clearDrawlineState(delay);
        // Posted on mHandler so it runs on the main thread after the same delay; onDestroy removes
        // it if the screen closes first.
        mHandler.postDelayed(new GestureVerifyResetTipRunnable(this), delay); // 延时显示结果

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches everything, so all pending runnables and messages are dropped and
        // none runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    private NoticeAlertDialog notiDialog;
    private static final int MSG_SHOW_TOAST = 275;
    private static final int MSG_GET_RANDOM_SUCCESS = 3000;
    private static final int MSG_GET_RANDOM_ERROR = 3001;
    private static final int MSG_GESTURE_VERIFY_SUCCESS = 3002;
    private static final int MSG_GESTURE_VERIFY_FAILED = 3003;
    private static final int MSG_ACCOUNT_HTTP_FAILED = 3004;
    private static final int MSG_HUIDU_UPDATE = 3005;

    /**
     * Field initialisers run during construction, so the handler exists before onCreate and before
     * any callback can post to it.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private MyFenrevexCallback mFenrevexCallback = new MyFenrevexCallback();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads views from mContainer, so getLayout must have inflated it before this call.
        init();
    }

    // 网络请求回调，结果交给mHandler处理
    public class MyFenrevexCallback extends FenrevexCallback {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Every network error becomes the same message, with both int arguments set to 0.
            mHandler.obtainMessage(MSG_ACCOUNT_HTTP_FAILED, 0, 0).sendToTarget();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jdata = new JSONObject(response);
                // The request id reuses the message code values 3000 and 3005. Responses with
                // other ids are parsed but ignored, and a response that is not a JSON object is
                // only logged.
                switch (id) {
                    case 3000:// MSG_GET_RANDOM_SUCCESS:
                        // The "random" field goes to the handler as the message object; getString
                        // throws if the field is missing, and that is caught below.
                        mHandler.obtainMessage(MSG_GET_RANDOM_SUCCESS, jdata.getString("random")).sendToTarget();
                        break;
                    case 3005: // MSG_HUIDU_UPDATE
                        Toast.makeText(GestureVerifyActivity.this, "手势绘制界面更新通知", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {

        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }
    }

}
