/*
 * Runs the gesture-password settings screen: an on/off switch, a switch for showing the drawn
 * trace, and a reset entry. refresh() loads every state from SPUtil, on creation and again on each
 * onResume, so changes made by the screens it launches appear when it returns to the foreground.
 * Turning the gesture off, or resetting it, first launches a verification screen. Turning it on
 * launches GestureSetActivity. onActivityResult turns the request code and the bank id into a
 * GestureManager.Status, starts that action and closes this screen. Before each verification, the
 * public static verifyFrom and verifySuccess fields are set so other classes can read them.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.apache.commons.lang3.StringUtils;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.manager.GestureManager;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.app.view.Title;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.utils.ActivitySkipUtil;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.ToastUtil;

@SuppressWarnings("all")
public class GestureManagerActivity extends SEBaseBankActivity implements View.OnClickListener
{
    private Title mTitle = null;
    private Activity mAct = null;
    private Resources res;
    protected View mContainer = null;
    protected Button gesture_toggle = null;
    protected Button gesture_show = null;
    protected View changeGesture = null;
    protected ImageView gesture_Line = null;
    protected ImageView gesture_Line2 = null;

    protected View container1 = null;
    protected View container2 = null;
    protected View first_layout = null;

    private boolean gestureOn = true;
    private boolean gestureShow = true;
    /**
     * Parsed from the "gestureValidCount" string in refresh(). Any value of zero or less sends
     * both verification flows to GestureAccountVerifyActivity instead of GestureVerifyActivity.
     */
    private int validCount;//剩余次数
    public static int verifyFrom;//是从何处跳转至此
    public static final int VERIFY_FROM_NULL = 1000;//不是从校验处转过来
    public static final int VERIFY_FROM_TOGGLE = 1001;//从手势密码开关的跳转处转过来
    public static final int VERIFY_FROM_CHANGE = 1002;//从重设手势密码跳转转过来
    public static final int VERIFY_FROM_FORGET = 1003;//从忘记手势密码跳转转过来
    public static boolean verifySuccess;
    /**
     * The three request codes tell onActivityResult which flow returned. That choice picks the
     * GestureManager.Status it starts.
     */
    private final int RequestCode_SetGesturePSW = 9000;
    private final int RequestCode_Verify_FOR_TOGGLE = 9001;
    private final int RequestCode_Verify_FOR_RESET = 9002;


    @Override
    protected CheckPermissionInterface getCheckPermissionInterface()
    {
        return new CheckPermissionInterface()
        {
            @Override
            public void isAllGranted(boolean isAllGranted)
            {
                // doInitTask runs only when every requested permission was granted.
                if (isAllGranted)
                {
                    doInitTask();
                }
            }
        };
    }

    @Override
    protected View getLayout()
    {
        // init() looks up all its views inside mContainer, so this inflation must already have
        // happened when init runs.
        mContainer = getLayoutInflater().inflate(R.layout.layout_gesture_manage, null);
        return mContainer;
    }

    /**
     * 初始化activity布局以及对象
     */
    private void init()
    {
        mAct = this;
        res = mAct.getResources();
        mTitle = (Title) mContainer.findViewById(R.id.top_layout);
        mTitle.setBackVisibility(View.VISIBLE);
        mTitle.setTitle("手势密码管理");
        mTitle.setOnTitleClickListener(new Title.OnTitleClickListener()
        {
            @Override
            public void onBackClicked()
            {
                // The result is set before finish so the caller gets the current state. The system
                // back key does the same through onBackPressed.
                setResult();
                mAct.finish();
            }
        });
        gesture_toggle = (Button) mContainer.findViewById(R.id.gesture_toggle);
        gesture_show = (Button) mContainer.findViewById(R.id.gesture_show);
        changeGesture = mContainer.findViewById(R.id.relative_change);
        container1 = mContainer.findViewById(R.id.container1);
        container2 = mContainer.findViewById(R.id.container2);
        first_layout = mContainer.findViewById(R.id.first_layout);

        gesture_toggle.setOnClickListener(this);
        gesture_show.setOnClickListener(this);
        changeGesture.setOnClickListener(this);
        refresh();
    }

    /**
     * 刷新页面
     */
    private void refresh()
    {
        // The count is stored as a string with a default of "0". For example, "3" gives validCount
        // 3, while text that fails to parse is caught and gives 0, which sends the user to account
        // verification.
        String valiCount = (String) SPUtil.get(mAct, "gestureValidCount", "0");
        if (valiCount != null)
        {
            try
            {
                validCount = Integer.valueOf(valiCount);
            } catch (NumberFormatException e)
            {
                e.printStackTrace();
                validCount = 0;
            }
        }
        String toggle = SPUtil.getData(mAct, "gestureOn");
        // The gesture counts as on only when the stored value is exactly "true", so a missing key
        // means off.
        gestureOn = (toggle != null && toggle.equals("true"));
        gesture_toggle.setBackgroundDrawable(gestureOn ? res.getDrawable(R.drawable.gesture_on) : res.getDrawable(R.drawable.gesture_off));
        String show = SPUtil.getData(mAct, "gestureShow");
        // Trace display has the opposite default: it is on unless the stored value is exactly
        // "false".
        gestureShow = show == null || !show.equals("false");
        gesture_show.setBackgroundDrawable(gestureShow ? res.getDrawable(R.drawable.gesture_on) : res.getDrawable(R.drawable.gesture_off));
        // The switch-dependent sections are removed from the layout while the gesture is off.
        container1.setVisibility(gestureOn ? View.VISIBLE : View.GONE);
        container2.setVisibility(gestureOn ? View.VISIBLE : View.GONE);
    }

    /**
     * 控件点击事件
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.gesture_toggle)//开关
        {
            if (gestureOn)//手势密码是开，则弹出校验
            {
                // The user must verify before the gesture can be turned off. verifySuccess is
                // cleared first so an earlier success does not carry over.
                verifySuccess = false;
                verifyFrom = VERIFY_FROM_TOGGLE;
                if (validCount <= 0)//跳转至本地账户校验
                    ActivitySkipUtil.skipAnotherActivityForResult(this, GestureAccountVerifyActivity.class, null, RequestCode_Verify_FOR_TOGGLE);
                else
                    ActivitySkipUtil.skipAnotherActivityForResult(this, GestureVerifyActivity.class, null, RequestCode_Verify_FOR_TOGGLE);
            }
            else
            {

                // Turning the gesture on needs a cached login phone. Without one, only a toast
                // appears and nothing is launched.
                String phone = SPUtil.getData(mAct, "login_phone");
                if (StringUtils.isNotEmpty(phone))
                    ActivitySkipUtil.skipAnotherActivityForResult(this, GestureSetActivity.class, null, RequestCode_SetGesturePSW);
                else
                {
                    ToastUtil.shortToast(this, "缓存手机号为空!");
                }
            }
        }
        else if (v.getId() == R.id.gesture_show)//显示手势轨迹变换
        {
            // The trace switch needs no verification. It flips the local flag, redraws the button
            // and saves the new value at once.
            gestureShow = !gestureShow;
            gesture_show.setBackgroundDrawable(gestureShow ? res.getDrawable(R.drawable.gesture_on) : res.getDrawable(R.drawable.gesture_off));
            SPUtil.putData(mAct, "gestureShow", gestureShow ? "true" : "false");
        }
        else if (v.getId() == R.id.relative_change)//重设手势
        {
            // A reset always goes through verification, with the same choice between account and
            // gesture verification as the off switch.
            verifySuccess = false;
            verifyFrom = VERIFY_FROM_CHANGE;
            if (validCount <= 0)
                ActivitySkipUtil.skipAnotherActivityForResult(this, GestureAccountVerifyActivity.class, null, RequestCode_Verify_FOR_RESET);
            else
                ActivitySkipUtil.skipAnotherActivityForResult(this, GestureVerifyActivity.class, null, RequestCode_Verify_FOR_RESET);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // init() needs the layout that super.onCreate produced through getLayout.
        init();
        doInitTask();
    }

    private void setResult()
    {
        // The caller receives all four values in a RESULT_OK intent, whichever way the user leaves
        // the screen.
        Intent data = new Intent();
        data.putExtra("gestureOn", gestureOn);
        data.putExtra("verifySuccess", verifySuccess);
        data.putExtra("gestureShow", gestureShow);
        data.putExtra("validCount", validCount);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onBackPressed()
    {
        setResult();
        super.onBackPressed();
    }

    private void doInitTask()
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK returns are handled. After a cancelled return the screen stays open, and
        // onResume reloads its state.
        if (resultCode == RESULT_OK)
        {
            boolean isVerify = false;
            GestureManager.Status status = null;
            if (requestCode == RequestCode_SetGesturePSW)//设置手势密码
            {
                // Each flow picks its "802" Status variant when MenuManager reports that bank id.
                if ("802".equals(MenuManager.getInstance(GestureManagerActivity.this).getBkId()))
                    status = GestureManager.Status.set802;
                else
                    status = GestureManager.Status.setOn;
            } else
            {
                if (data != null && data.getBooleanExtra("verifySuccess", false))//从所有成功的罗技中返回的
                    isVerify = true;
                if (requestCode == RequestCode_Verify_FOR_TOGGLE)//校验来自手势开关按钮
                {
                    if ("802".equals(MenuManager.getInstance(GestureManagerActivity.this).getBkId()))
                        status = GestureManager.Status.close802;
                    else
                        status = GestureManager.Status.close;
                }
                else if (requestCode == RequestCode_Verify_FOR_RESET)//校验来自重设按钮
                {
                    if ("802".equals(MenuManager.getInstance(GestureManagerActivity.this).getBkId()))
                        status = GestureManager.Status.reset802;
                    else
                        status = GestureManager.Status.reset;
                }
            }

            // An unknown request code leaves status null, so nothing is started and the screen
            // stays open.
            if (status != null)
            {
                Intent intent = GestureManager.getGestureActionIntent(status);
                intent.putExtra("block", false);
                startActivity(intent);
                // This screen closes after handing off to the gesture action, so it does not stay
                // under it on the back stack.
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume()
    {
        // Reloading before super.onResume makes the buttons match whatever the launched screens
        // saved.
        refresh();
        super.onResume();
    }


}
