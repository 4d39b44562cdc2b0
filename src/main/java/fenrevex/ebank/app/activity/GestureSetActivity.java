/*
 * Walks the user through drawing a new gesture pattern twice and registers it with the server once
 * both drawings match. Each finished drawing reaches the callback from getGestureCallBack, which
 * checks its length, then either stores it as the first pattern or compares it with that stored
 * one. A match is SHA-1 hashed, Base64-encoded, RSA-encrypted and sent through GestureManager with
 * the saved login phone. The server answer comes back through MyFenrevexCallback as message codes
 * posted to mHandler. A mismatch schedules GestureSetResetRunnable, which turns mIsFirstInput back
 * on so the next drawing starts over.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.manager.GestureManager;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.app.view.GestureContentView;
import fenrevex.ebank.app.view.GestureDrawline;
import fenrevex.ebank.app.view.LockIndicator;
import fenrevex.ebank.app.view.Title;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.NoticeAlertDialog;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.secret.BASE64Encoder;
import fenrevex.ebank.base.secret.RSACerPlusForPwd;
import fenrevex.ebank.base.secret.SHA1;
import fenrevex.ebank.base.utils.SPUtil;

@SuppressWarnings("all")
public class GestureSetActivity extends SEBaseBankActivity implements View.OnClickListener
{

    private final String TAG = "GestureSetActivity";

    private Activity mAct = null;

    protected View mContainer = null;
    // 手势密码输入
    protected LockIndicator mLockIndicator;
    // 忠告界面
    protected TextView mTextTip;
    // 手势
    private FrameLayout mGestureContainer;
    // 手势View
    private GestureContentView mGestureContentView;

    // 初次记录密码
    boolean mIsFirstInput = true;
    // 密码
    private String mFirstPassword = null;
    protected Title mTitle;

    private ProgramingDialog mProgramDialog = null;
    /**
     * Codes posted to mHandler: the success and failure codes come from the network callback, and
     * the set-failed code also comes from the encryption failure path.
     */
    private final static int MSG_GESTURE_SET_SUCCESS = 2001;
    private final static int MSG_GESTURE_SET_FAILED = 2002;
    private final static int MSG_ACCOUNT_HTTP_FAILED = 2003;
    private final static int MSG_SHOW_TOAST = 275;
    private final static int MSG_GET_RANDOM_SUCCESS = 4098;
    private final static int MSG_GET_RANDOM_ERROR = 4099;

    private CommonDialog dialog;
    private NoticeAlertDialog notiDialog;
    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * screen alive; it returns early once the reference has been cleared.
     */
    protected static class MyHandler extends Handler
    {

        private final WeakReference<GestureSetActivity> mActivity;

        public MyHandler(GestureSetActivity activity)
        {
            mActivity = new WeakReference<GestureSetActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg)
        {
            if (mActivity.get() == null)
            {
                return;
            }
            switch (msg.what)
            {

            }
        }
    }

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Turns the result of the gesture-set request into handler messages instead of touching views
     * from the callback directly.
     */
    public class MyFenrevexCallback extends FenrevexCallback
    {
        @Override
        public void onBefore(Request request, int id)
        {
        }

        @Override
        public void onAfter(int id)
        {
            super.onAfter(id);
        }

        @Override
        public void inProgress(float progress, long total, int id)
        {
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            // Both branches post the same two codes, so a null call or exception is reported like
            // any other network error: set-failed first, then the HTTP-failed code.
            if (call == null || e == null)
            {
                mHandler.sendEmptyMessage(MSG_GESTURE_SET_FAILED);
                mHandler.sendEmptyMessage(MSG_ACCOUNT_HTTP_FAILED);
                return;
            }
            mHandler.sendEmptyMessage(MSG_GESTURE_SET_FAILED);
            mHandler.sendEmptyMessage(MSG_ACCOUNT_HTTP_FAILED);
        }


        @Override
        public void onResponse(String response, int id)
        {

            // Only the exact body "0" counts as success; an empty body, null or any other text
            // posts the set-failed code.
            if ("0".equals(response))
                mHandler.sendEmptyMessage(MSG_GESTURE_SET_SUCCESS);
            else
                mHandler.sendEmptyMessage(MSG_GESTURE_SET_FAILED);
        }
    }

    private MyFenrevexCallback mFenrevexCallback = new MyFenrevexCallback();

    @Override
    protected CheckPermissionInterface getCheckPermissionInterface()
    {
        // Initialisation runs only when the permission check reports that every requested
        // permission was granted.
        return new CheckPermissionInterface()
        {
            @Override
            public void isAllGranted(boolean is)
            {
                if (is)
                {
                    doInitTask();
                }
            }
        };
    }

    @Override
    protected View getLayout()
    {
        // Keeps the inflated root in mContainer, which onCreate later uses for all of its
        // findViewById lookups.
        mContainer = getLayoutInflater().inflate(R.layout.layout_gesture_set, null);
        return mContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The status-bar flag is changed before super.onCreate runs, and the same flag is read
        // again after it to decide whether to make the bar transparent.
        String briId = MenuManager.getInstance(GestureSetActivity.this).getBkId();
        if ("802".equals(briId))
            enableStatusBarTransparent = false;
        super.onCreate(savedInstanceState);
        mAct = this;
        if (enableStatusBarTransparent)
            setStatusBarTransparent(true);
        // Built once and reused; showDialog only swaps its message before showing it.
        dialog = new CommonDialog(mAct, "提示", getResources().getString(R.string.gesture_less_than_four), "确定", "", null);
        mProgramDialog = new ProgramingDialog(mAct);
        mIsFirstInput = true;
        mTitle = (Title) mContainer.findViewById(R.id.top_layout);
        mTitle.setBackVisibility(View.VISIBLE);
        mTitle.setTitle("手势密码设置");
        mTitle.setOnTitleClickListener(new Title.OnTitleClickListener()
        {
            @Override
            public void onBackClicked()
            {
                finish();
            }
        });

        mLockIndicator = (LockIndicator) mContainer.findViewById(R.id.lock_indicator);
        mTextTip = (TextView) mContainer.findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) mContainer.findViewById(R.id.gesture_container);

        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(mAct, false, "", getGestureCallBack());

        mGestureContentView.setParentView(mGestureContainer);
        // Starts with an empty indicator, so no points are lit until a first pattern is accepted.
        updateCodeList("");
    }

    /**
     * 手势落点回调
     * @return
     */
    public GestureDrawline.GestureCallBack getGestureCallBack()
    {
        return new GestureDrawline.GestureCallBack()
        {

            @Override
            public void onGestureCodeInput(String inputCode)
            {
                // A drawing that fails the length rule is cleared at once and neither stored nor
                // compared, and mIsFirstInput stays unchanged.
                if (!isInputPassValidate(inputCode))
                {
                    // 最少不能绘制小于4个点
                    mTextTip.setText(R.string.gesture_num_limit);
                    mTextTip.setTextColor(Color.rgb(230, 81, 46));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }

                if (mIsFirstInput)
                {
                    mFirstPassword = inputCode;
                    // The small indicator shows the first pattern, so the user can see what must
                    // be repeated. For example, a first drawing of "1235" is stored and shown
                    // there.
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    mTextTip.setText(R.string.set_gesture_pattern_again);
                    mTextTip.setTextColor(Color.rgb(72, 70, 69));
                }
                else
                {
                    // Continuing that example, a second drawing of "1235" goes on to encryption,
                    // while "1236" takes the mismatch branch.
                    if (inputCode.equals(mFirstPassword))
                    {

                        mGestureContentView.clearDrawlineState(0L);
                        String phone = SPUtil.getData(mAct, "login_phone");
                        String secretPwd = "";
                        try
                        {
                            // The pattern is never sent as drawn: its bytes are SHA-1 hashed,
                            // Base64-encoded and then RSA-encrypted. Any exception along the way
                            // posts the set-failed code and skips the request.
                            byte[] inputShaByte = new SHA1().getDigestOfString(inputCode.getBytes());
                            BASE64Encoder encoder = new BASE64Encoder();
                            String inputBase64 = encoder.encode(inputShaByte);
                            secretPwd = RSACerPlusForPwd.getInstance(mAct).doEncrypt(inputBase64);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(MSG_GESTURE_SET_FAILED);
                            return;
                        }
                        showProgressDialog();

                        // The same encrypted value is passed for both password arguments of the
                        // request.
                        GestureManager.getInstance(GestureSetActivity.this).reqGestureSet(phone, secretPwd, secretPwd, mFenrevexCallback);

                    }
                    else
                    {
                        mTextTip.setText(R.string.gesture_not_match);
                        mTextTip.setTextColor(Color.rgb(230, 81, 46));
                        // 保持绘制的线，1秒后清除
                        mGestureContentView.clearDrawlineState(1000L);
                        // Uses the same one-second delay as the line clearing above, so the prompt
                        // resets when the drawn line disappears.
                        reset(1000L);
                    }
                }
                // Runs after both branches, so after a mismatch the flag stays false until the
                // reset runnable sets it back to true.
                mIsFirstInput = false;


            }

            @Override
            public void checkedSuccess(String inputCode)
            {

            }

            @Override
            public void checkedFail(String inputCode)
            {

            }

            @Override
            public void lessThanFourPassword(String inputCode)
            {
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(R.string.gesture_less_than_four);
                mTextTip.setTextColor(Color.rgb(230, 81, 46));
            }
        };

    }

    /**
     * Posted through mHandler, so it runs on the main thread and can update the tip text and
     * indicator directly.
     */
    static class GestureSetResetRunnable implements Runnable
    {
        final GestureSetActivity activity;

        GestureSetResetRunnable(GestureSetActivity activity)
        {
            this.activity = activity;
        }

        public void run()
        {
            this.activity.mIsFirstInput = true;
            this.activity.updateCodeList("");
            this.activity.mTextTip.setText(this.activity.getString(R.string.set_gesture_pattern));
            this.activity.mTextTip.setTextColor(Color.rgb(72, 70, 69));
        }

    }

    public void reset(long delay)
    {
        // The delay is in milliseconds; 0 would reset on the next pass of the message loop.
        this.mHandler.postDelayed(new GestureSetResetRunnable(this), delay);
    }

    // 更新状态
    final void updateCodeList(String inputCode)
    {
        // Passing an empty string leaves the indicator with no lit points.
        mLockIndicator.setPath(inputCode);
    }

    /**
     * 监控可点击的控件
     * @param v
     */
    @Override
    public void onClick(View v)
    {

    }

    private void doInitTask()
    {}

    private boolean isInputPassValidate(String inputPassword)
    {
        // 输入的密码第一次不能小于4个点
        if (TextUtils.isEmpty(mFirstPassword) && inputPassword.length() < 4) { return false; }
        // 第二次输入的密码为空
        if (!TextUtils.isEmpty(mFirstPassword) && inputPassword == null) { return false; }
        return true;
    }

    /**
     * 显示对话框
     */
    private void showProgressDialog()
    {
        // Shown just before the request is sent; the null check guards against use before onCreate
        // has built it.
        if (mProgramDialog != null)
            mProgramDialog.show();
    }

    /**
     * 去除对话框
     */
    private void disProgressDialog()
    {
        if (mProgramDialog != null)
            mProgramDialog.dismiss();
    }

    @Override
    protected void onDestroy()
    {
        // Dismissed before the base class tears the activity down, so the dialog window does not
        // outlive its activity.
        disProgressDialog();
        super.onDestroy();

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public void showDialog(String msg)
    {
        // Reuses the single dialog built in onCreate and replaces the message it was created with.
        dialog.setMessage(msg);
        dialog.show();
    }
}
