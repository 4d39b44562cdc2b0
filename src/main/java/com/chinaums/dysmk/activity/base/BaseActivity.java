/*
 * Serves as the common parent for app screens: it registers each activity with MyApplication on
 * creation and removes it on destroy, and it tracks the RequestTag objects it hands to network
 * callers so onDestroy can cancel them. onDestroy also cancels this activity's ServerAPI
 * connections and closes both loading dialogs. Touch dispatch is intercepted to hide the soft
 * keyboard when a press lands outside a focused EditText and to swallow quick repeated presses.
 * Payment results from several flows meet in callbackAllPayCenter, which routes them to
 * PayCenterManager or to one static DynamicAPICallback shared by all instances. Fragment
 * transactions, dialogs and navigation to login or real-name screens are offered as helpers.
 */
package com.chinaums.dysmk.activity.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chinaums.dysmk.activity.mine.RealNameCertificationActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.callback.HandleDialogData;
import com.chinaums.dysmk.callback.ILoadingProgress;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.LoginHelper;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.net.RequestLauncher;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.ToastUtils2Show;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.sddysmk.R;
import com.chinaums.thirdbiz.quickpay.PayCenterManager;
import com.eldero.android.weexlib.ElderoWeex;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

public class BaseActivity extends AbsLayoutActivity implements ILoadingProgress {

    public static String ACTIVITY_TRANSMIT_BUNDLE = "activity_transmit_bundle";

    /**
     * 请求登陆的code
     */
    public static final int REQUEST_CODE_LOGIN = 1;

    /**
     * 请求实名认证的code
     */
    public static final int REQUEST_CODE_REAL_NAME_CERTIFICATION = 2;

    /**
     * Set to this activity in onCreate; showMessage passes it to the toast helper, so showMessage
     * must not be called before onCreate has run.
     */
    public Context mContext;
    /**
     * Owned by showProgress and hideProgress; it is nulled on hide, so the next showProgress
     * builds a fresh dialog carrying the new hint.
     */
    private ProgressDialog myDialog;
    /**
     * Simple name of the runtime subclass plus a trailing space, used as the prefix of
     * getLogTagName.
     */
    protected String CLASS_TAG = getClass().getSimpleName() + " ";

    /**
     * Every tag handed out by getRequestTag and getSynchronizedTag; onDestroy cancels all of them
     * and then drops the list.
     */
    private List<RequestTag> tags = new ArrayList<>();
    /**
     * Latest tag from getSynchronizedTag, kept so the next call can cancel the request it labels.
     */
    private RequestTag synchronizedTag;

    /**
     * Static, so one callback is shared by every BaseActivity instance: the callback set most
     * recently by any activity receives the results reported through any instance.
     */
    private static DynamicAPICallback apiCallback;

    // 默认值
    private long preClickTime = 0;
    // 时间阀值
    private long detalClickTimeThre = 700L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        doCrashDetection();
        super.onCreate(savedInstanceState);
        // Pairs with removeActivity in onDestroy.
        MyApplication.getInstance().addActivity(this);
        // 微信初始化
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mContext = this;
    }

    /**
     * 当前指定X值
     */
    private int currentX;

    public void showMessage(String msg) {
        ToastUtils2Show.ShowMessage(mContext, msg);
    }

    /**
     * 显示加载框
     *
     * @param hint
     */
    public void showProgress(String hint) {
        // A null or empty hint falls back to the default loading text.
        if (TextUtils.isEmpty(hint)) {
            hint = "正在加载...";
        }
        if (myDialog == null) {
            myDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
            myDialog.setMessage(hint);
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.show();
        } else {
            // An existing dialog is shown again as it is; its message is set only when it is
            // created. This path also turns off cancelling with the back key, which the creation
            // path leaves at the default.
            myDialog.setCancelable(false);
            myDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideProgress() {
        if (myDialog != null) {
            myDialog.dismiss();
            // Dropping the reference makes the next showProgress create a new dialog, so the hint
            // given then is used.
            myDialog = null;
        }
    }

    /**
     * 设置状态栏（> 4.4）
     */
    @TargetApi(19)
    protected void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so on older devices this does nothing;
        // getTitleBarHeight uses the same API check when it adds the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
    }

    @Override
    public int getTitleBarHeight() {
        // On API 19 and above, getStatusHeight() is added to the parent's title bar height; below
        // 19 the parent's value is returned unchanged.
        return (Build.VERSION.SDK_INT

                >= Build.VERSION_CODES.KITKAT) ? super.getTitleBarHeight()
                + getStatusHeight() : super.getTitleBarHeight();
    }

    @Override
    protected void onResume() {
        doCrashDetection();
        super.onResume();
    }

    @Override
    protected void onPause() {
        doCrashDetection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then cancels every tracked request and any ServerAPI connection tied
        // to this activity, so no response is handled for a finished screen, and closes both
        // dialogs so no window outlives the activity.
        MyApplication.getInstance().removeActivity(this);
        for (RequestTag tag : tags) {
            RequestLauncher.cancelByTag(tag);
        }
        // The list is gone after this, so the tag getters must not be called once onDestroy has
        // run.
        tags = null;
        ServerAPI.cancelServerAPIConnect(this);
        dismissLoading();
        hideProgress();
        super.onDestroy();
    }

    /**
     * 添加fragment,不带tag
     */
    protected void addFragment(int contentId, Fragment fragment) {
        // Keeps the fragment's own tag, or else uses 32 random printable ASCII characters, so the
        // transaction always gets a non-null tag that is very unlikely to clash.
        addFragment(contentId, fragment, fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag());
    }

    /**
     * 替换fragment
     */
    protected void replaceFragment(int contentId, Fragment fragment) {
        replaceFragment(contentId, fragment, fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag());
    }


    /**
     * 添加fragment,带tag
     */
    protected void addFragment(int contentId, Fragment fragment, String tag) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(contentId, fragment, tag);
        // commit schedules the transaction; the fragment is not yet attached when this method
        // returns.
        tx.commit();
    }

    /**
     * 替换fragment,带tag
     */
    private void replaceFragment(int contentId, Fragment fragment, String tag) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // replace removes the fragments currently in contentId before adding this one, while add
        // places it alongside them.
        tx.replace(contentId, fragment, tag);
        tx.commit();
    }

    /**
     * 移除fragment
     */
    protected void removerFragment(Fragment fragment) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.remove(fragment);
        tx.commit();
    }

    // ---------------------------------------------------------------------------------

    /**
     * 联网使用
     */
    public RequestTag getSynchronizedTag() {
        // Cancels the request labelled by the previous synchronized tag and stops tracking it, so
        // only the newest request made through this method stays in flight.
        if (synchronizedTag != null) {
            RequestLauncher.cancelByTag(synchronizedTag);
            tags.remove(synchronizedTag);
        }
        synchronizedTag = new RequestTag();
        tags.add(synchronizedTag);
        return synchronizedTag;
    }

    /**
     * 联网使用
     */
    public RequestTag getRequestTag() {
        // Independent tag: earlier requests keep running, and all tags are cancelled together only
        // in onDestroy.
        RequestTag tag = new RequestTag();
        tags.add(tag);
        return tag;
    }

    // 加载框的使用-start
    private Dialog loadingDialog;

    @Override
    public void showLoading() {
        // Built once and reused; unlike hideProgress, dismissLoading keeps the instance, so show
        // and dismiss cycles share one dialog.
        if (loadingDialog == null) {
            loadingDialog = new DialogUtil.DialogProgressView(this, "", true, 1);
        }
        // Repeated showLoading calls leave a dialog that is already visible alone.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hands out this activity as its ILoadingProgress, so callers can receive just the loading
     * interface.
     */
    public ILoadingProgress getLoading() {
        return this;
    }

    // 加载框的使用-end


    /**
     * 跳转登录页面
     */
    public void jumpLogin(int code) {
        ElderoWeex.intnetLoginForResult(this, 1);
    }

    /**
     * 跳转登录页面
     */
    public void jumpLogin(Intent intent, int requestCode) {
        // Does nothing when intent is null.
        if (intent != null) {
            ElderoWeex.intnetLoginForResult(this, 1);
            LoginHelper.login(this, requestCode, intent);
        }
    }

    public void jumpRealNameCertification(final int requestCode) {
        // Built before the dialog and captured by the callback; the activity starts only when the
        // dialog's handle() runs, and requestCode comes back through onActivityResult.
        final Intent realNameCertificationIntent = new Intent(this, RealNameCertificationActivity.class);
        Common.showHintDialog(this, getResources().getString(R.string.prompt), "您的账户还未进行银行卡认证，确定要绑定银行卡吗？", new HandleDialogData() {
            @Override
            public void handle() {
                startActivityForResult(realNameCertificationIntent, requestCode);
            }
        });
    }

    public String getLogTagName() {
        // Index 3 counts down from the top of the current thread's stack trace, so the method name
        // shown depends on how many frames lie above the caller; calling this through another
        // helper such as isFastClick changes which method is named.
        return CLASS_TAG + Thread.currentThread().getStackTrace()[3].getMethodName() + "() ";
    }

    protected boolean isFastClick() {
        // True when this call comes within 700 ms of the previous one. preClickTime starts at 0,
        // so the first call sees a huge gap and returns false. It is updated on every call: calls
        // at 1000 ms and 1500 ms give true, and a third at 2300 ms, 800 ms later, gives false.
        long currentClickTime = System.currentTimeMillis();
        long detalClickTime = currentClickTime - preClickTime;
        String logTagNmae = getLogTagName();
        LogUtils.i(logTagNmae + " currnet click time:" + String.valueOf(currentClickTime));
        LogUtils.i(logTagNmae + " pre click time:" + String.valueOf(preClickTime));
        LogUtils.i(logTagNmae + " detal click time:" + String.valueOf(detalClickTime));
        preClickTime = currentClickTime;
        return detalClickTime <= detalClickTimeThre;
    }

    /**
     * 中心支付回调给調用方
     */
    public void callbackCenterPay(int resultCode, String result, String message) {
        // All three callback methods behave the same way: they do nothing until
        // setDynamicAPICallback has supplied a callback, and otherwise they wrap result and
        // message with Common.createResponse and pass the code unchanged.
        if (apiCallback == null) {
            return;
        }
        apiCallback.onAPICallback(resultCode, Common.createResponse(result, message));
    }

    /**
     * 第三方支付回调给調用方
     */
    public void callbackThirdBizPay(int resultCode, String result, String message) {
        if (apiCallback == null) {
            return;
        }
        apiCallback.onAPICallback(resultCode, Common.createResponse(result, message));
    }

    /**
     * 动态库回调给調用方
     */
    public void callbackDyPayBizPay(int resultCode, String result, String message) {
        if (apiCallback == null) {
            return;
        }
        apiCallback.onAPICallback(resultCode, Common.createResponse(result, message));
    }

    /**
     * 设置回调接口
     */
    public void setDynamicAPICallback(DynamicAPICallback callback) {
        // Replaces the static callback for all instances; passing null silences the three callback
        // methods.
        apiCallback = callback;
    }

    /**
     * Key for the chosen payment method. The values below are string codes; where their comments
     * name a card type, a -1 suffix marks the credit card and a -2 suffix the debit card variant
     * of the base code, and codes 21 to 25 belong to center payment.
     */
    public static final String CHOOSEPAYTYPE = "choosePayType"; // 支付方式

    // 普通支付
    public static final String BOXPAY_CHOICE = "0";         // BOX支付
    public static final String AUTH_CHOICE = "1";         // 授权支付
    public static final String CREDIT_CHOICE = "1-1";    // 授权支付信用卡
    public static final String DEBIT_CHOICE = "1-2";       // 授权支付储蓄卡

    public static final String FAST_CHOICE = "2";          // 快捷支付
    public static final String FAST_CREDIT_CHOICE = "2-1";  // 快捷支付信用卡
    public static final String FAST_DEBIT_CHOICE = "2-2";  // 快捷支付储蓄卡

    public static final String LSHARE_CHOICE = "3";       // 让利分享支付

    public static final String NEWCARDPAY_CHOICE = "4";         // 新增卡快捷
    public static final String NEWCARDPAY_CREDIT_CHOICE = "4-1";// 新增卡快捷信用卡
    public static final String NEWCARDPAY_DEBIT_CHOICE = "4-2"; // 新增卡快捷储蓄卡

    public static final String ICCARD_BTBOXPAY_CHOICE = "5";         // IC卡（蓝牙）快捷BOX支付

    public static final String NEWQUICKPAY_CHOICE = "6";         // 新增卡快捷
    public static final String NEWQUICKPAY_CREDIT_CHOICE = "6-1";// 新增卡快捷信用卡
    public static final String NEWQUICKPAY_DEBIT_CHOICE = "6-2"; // 新增卡快捷储蓄卡

    public static final String BOXQUERY_CHOICE = "9";    // b扫d

    public static final String PAYEDQUERYCARD_CHOICE = "10";    // 推荐

    public static final String PAYEDQUERYNOCARD_CHOICE = "11";    // 非推荐

    // 中心支付
    public static final String PAYCENTER_SWIPECARD_CHOICE = "21";// 刷卡支付
    public static final String PAYCENTER_ICCARD_CHOICE = "22";// IC卡插卡支付
    public static final String PAYCENTER_ACC_CHOICE = "23";     // 账户支付
    public static final String PAYCENTER_CARDNO_CHOICE = "24";      // 卡号支付
    public static final String PAYCENTER_CARDNO_CREDIT_CHOICE = "24-1"; // 卡号支付
    public static final String PAYCENTER_CARDNO_DEBIT_CHOICE = "24-2";  // 卡号支付

    public static final String PAYCENTER_QUICKPAY_CHOICE = "25";// 快捷支付
    public static final String PAYCENTER_QUICKPAY_CREDIT_CHOICE = "25-1";// 快捷支付
    public static final String PAYCENTER_QUICKPAY_DEBIT_CHOICE = "25-2";// 快捷支付

    public void callbackAllPayCenter(int result, String message, String message2, boolean isThirdPay, boolean syncPayCenterStatus) {
        // syncPayCenterStatus is checked before isThirdPay. When it is set, only the two messages
        // go to PayCenterManager and result is dropped. Third-party results keep their code; only
        // the center-pay branch converts it.
        if (syncPayCenterStatus) {
            PayCenterManager.payCallback(message, message2);
        } else if (isThirdPay) {
            // 第三方支付回调
            callbackThirdBizPay(result, message, message2);
        } else {
            // 结果码转换：0 -> -1，1000 -> 0
            if (result != 0) {
                // Any other nonzero code, such as 2, reaches callbackCenterPay unchanged.
                if (result == 1000) {
                    result = 0;
                }
            } else {
                result = -1;
            }
            callbackCenterPay(result, message, message2);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only presses are inspected; move and up events always pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard check runs before the double-click filter, so a press that is then
            // swallowed still hides the keyboard if it lands outside the focused EditText.
            if (isShouldHideKeyboard(v, ev)) {
                hideSoftKeyboard();
            }
            int clickX = (int) ev.getX();
            // A press within 300 ms of the previous press and less than 100 px horizontally from
            // the last delivered one is consumed and never reaches the views. For example, presses
            // at x=200 and then x=250 180 ms later: the second is dropped and currentX stays 200,
            // while one at x=350 would be delivered.
            if (isFastDoubleClick() && Math.abs(clickX - currentX) < 100) {
                return true;
            }
            // Records the x of the press that was delivered, for comparison with the next one.
            currentX = clickX;

        }
        return super.dispatchTouchEvent(ev);
    }


    public boolean isFirstStartUp() {
        // True whenever the stored CHECK_FIRST value differs from the current version name, so a
        // version change makes it report a first start again; this method only reads the value and
        // never writes it.
        String cacheVersion = SpUtils.getString(this, "CHECK_FIRST");
        String versionName = MyApplication.getVersionName();
        if (!versionName.equals(cacheVersion)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否需要隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // When nothing has focus, or the focused view is not an EditText, the keyboard is left
        // alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();

            // The bounds come from the view's position in its window. Because the comparisons are
            // strict, a touch exactly on an edge counts as outside and hides the keyboard.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏虚拟键盘
     */
    protected void hideSoftKeyboard() {
        // Skipped when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN exactly; the
        // window token comes from the focused view, so nothing happens without focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private long lastClickTime;

    /**
     * 是否是快速按钮
     */
    public boolean isFastDoubleClick() {
        // lastClickTime starts at 0, so the first call returns false. Every call moves the
        // reference time, whether or not it was judged fast, so a run of quick presses is always
        // measured from the latest one.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 300;
    }

    private void doCrashDetection() {
    }

}
