/*
 * Builds a custom notice dialog on an AlertDialog. The constructor and setters store the title,
 * body, button texts and listener. create() inflates the notice_dialog layout into the window,
 * wires the controls, fills the views and hides both paging arrows, and show() then displays the
 * dialog. NoticeDialog$2 to $4 report indices 1, 2 and 3 to the listener through access$100. The
 * paging state (notice list, current index, length and the arrow views) is static, so every
 * instance shares it and it reflects the most recently created dialog. show(), body loading and
 * listener wiring forward to JniLib1555402549 with fixed constants.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.misarel.andJni.JniLib1555402549;

import java.util.List;

import org.apache.cordova.CallbackContext;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.Notice;

/**
 * 自定义对话框
 */
public class NoticeDialog {
    public final static int LEFT_BTN = 1;
    public final static int RIGHT_BTN = 2;
    public final static int MIDDLE_BTN = 3;
    public AlertDialog.Builder mBuilder;
    /**
     * Created in the constructor. Its window content is replaced only in init(), so create() must
     * run before show() or any method that touches views.
     */
    public AlertDialog mDialog;
    /**
     * 上下文
     */
    public Context mContext;
    /**
     * The dialog's window, assigned in init(). The view lookups search within it.
     */
    public Window mContainer;
    /**
     * 对话框监听器
     */
    private DialogBtnListenner mListenner;
    private String mTitle;
    private String mData;
    private String mRightText;
    private String mLeftText;
    private String mMiddleText;//中间按钮
    private TextView mTitleText;
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private WebView mWebviewDataText;
    private TextView mTextViewDataText;
    private String mDateText;
    private View mCustomView;
    /**
     * Set by setView. A value above 5 caps the custom layout's height at the screen height minus
     * 200 pixels.
     */
    private int mViewNum;
    private LinearLayout mCustomLayout;
    private TextView mMiddleBtn;
    /**
     * Paging state shared by all instances. current is 0-based (initView passes current + 1) and
     * len is the notice count.
     */
    static List<Notice> mNoticeList;
    static String nextButton = "";
    static Notice notice;
    static int current;
    static int len;
    /**
     * These arrow views are static and are overwritten by each init(), so the show/hide helpers
     * act on the last dialog created.
     */
    private static ImageView mPreviousIb;
    private static ImageView mNextIb;
    private ScrollView mScrollViewText;
    private EditText mLogEditText;
    /**
     * Copied to the clipboard by NoticeDialog$7 when button 1 is pressed.
     */
    static String logMsg = "";
    static NoticeDialog noticeDialog;

    // 供同包的监听器类（NoticeDialog$1 ~ NoticeDialog$7）访问私有成员
    static void access$000(int current, int length) {
        showSwitchButton(current, length);
    }

    static DialogBtnListenner access$100(NoticeDialog dialog) {
        return dialog.mListenner;
    }

    static void access$200(NoticeDialog dialog) {
        dialog.updateUi();
    }

    static EditText access$300(NoticeDialog dialog) {
        return dialog.mLogEditText;
    }

    public NoticeDialog(final Context context, String title, String data,
                        String leftText, String rightText, String dateText,
                        DialogBtnListenner listenner, String... strings) {
        mContext = context;
        mTitle = title;
        mData = data;
        mLeftText = leftText;
        mRightText = rightText;
        mDateText = dateText;
        // Only the first extra argument is used, as the middle button text. With none it is "",
        // and initView then hides the middle button.
        mMiddleText = (strings != null && strings.length > 0) ? strings[0] : "";

        mListenner = listenner;

        mBuilder = new AlertDialog.Builder(mContext);
        // The dialog exists from here on, but its views exist only after create() calls init().
        mDialog = mBuilder.create();
    }

    /**
     * Inflates the layout into the dialog window and looks up every view. The view fields stay
     * null until this runs, so initView and the view-touching setters depend on it.
     */
    private void init() {
        LayoutInflater inflater = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        //加载布局
        View dialogView = inflater.inflate(R.layout.notice_dialog, null);
        mContainer = mDialog.getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // drawn.
        mContainer.setBackgroundDrawable(new ColorDrawable(0));
        mContainer.setContentView(dialogView);
        //此处代码设置对话框可获取焦点并可弹出软键盘
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //此处代码设置对话框显示时弹出软键盘
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //得到对话框View和各组件
        mCustomLayout = (LinearLayout) mContainer.findViewById(R.id.ly_dialog_view);
        mTitleText = (TextView) mContainer.findViewById(R.id.tv_dialog_title);
        mWebviewDataText = (WebView) mContainer.findViewById(R.id.tv_dialog_data_webview);
        mScrollViewText = (ScrollView) mContainer.findViewById(R.id.sl_tv_dialog_data);
        mTextViewDataText = (TextView) mContainer.findViewById(R.id.tv_dialog_data_textview);
        mLogEditText = (EditText) mContainer.findViewById(R.id.log_psw);
        // The log input starts hidden whatever the layout declares.
        mLogEditText.setVisibility(View.GONE);
        mLeftBtn = (TextView) mContainer.findViewById(R.id.tv_dialog_left_btn);
        mRightBtn = (TextView) mContainer.findViewById(R.id.tv_dialog_right);

        mMiddleBtn = (TextView) mContainer.findViewById(R.id.tv_dialog_middle_btn);

        mPreviousIb = (ImageView) mContainer.findViewById(R.id.previous_ib);
        mNextIb = (ImageView) mContainer.findViewById(R.id.next_ib);
        // For example, 6 views on a 1920-pixel-tall screen give a height of 1720. mContext must be
        // an Activity here, otherwise the cast throws ClassCastException.
        if (mViewNum > 5) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            mCustomLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, dm.heightPixels - 200));
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mCustomLayout.setLayoutParams(params);
        }


    }

    //根据对话框数据设置各控件的内容与显示状态
    private void initView() {
        // An empty or null title, body or button text hides the matching view instead of showing
        // blank text.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleText.setVisibility(View.GONE);
        } else {
            mTitleText.setText(mTitle);
            mTitleText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mData)) {
            mWebviewDataText.setVisibility(View.GONE);
            mScrollViewText.setVisibility(View.GONE);
        } else {
            loadData(mData);
        }

        if (TextUtils.isEmpty(mLeftText)) {
            mLeftBtn.setVisibility(View.GONE);
        } else {
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(mLeftText);
        }

        if (TextUtils.isEmpty(mRightText)) {
            mRightBtn.setVisibility(View.GONE);
            // With no right button, the left button takes the common_dialog_bottom background.
            mLeftBtn.setBackgroundResource(R.drawable.common_dialog_bottom);
        } else {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(mRightText);
        }
        if (TextUtils.isEmpty(mMiddleText)) {
            mMiddleBtn.setVisibility(View.GONE);
        } else {
            mMiddleBtn.setVisibility(View.VISIBLE);
            mMiddleBtn.setText(mMiddleText);
        }

        if (mCustomView != null) {
            // The custom view is added at this point. Calling create() twice with the same view
            // adds it to a parent it already has, which throws IllegalStateException.
            mCustomLayout.addView(mCustomView);
            mCustomLayout.setVisibility(View.VISIBLE);
        } else {
            mCustomLayout.setVisibility(View.GONE);
        }

        // current is 0-based and showSwitchButton counts from 1. For current 0 and len 3, it
        // passes 1 of 3: next is shown and previous is hidden.
        showSwitchButton(current + 1, len);
    }

    /**
     * 设定自定义View,并返回Builder实例
     *
     * @param view     mCustomView
     * @param viewNums 自定义view数量 mViewNum
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder setView(View view, int... viewNums) {
        // Only the first extra argument counts. With none, mViewNum is 0 and the normal
        // wrap-content height is used.
        mViewNum = viewNums != null && viewNums.length > 0 ? viewNums[0] : 0;

        mCustomView = view;
        // Only stores the view. initView adds it during create(), so this must be called before
        // create().
        return mBuilder;
    }

    //设置对话框正文内容
    public void setContentText(String contentText) {
        // Unlike setData, this loads the text straight away and is meant to be used after
        // create().
        loadData(contentText);
    }

    public interface DialogBtnListenner {
        /**
         * 点击事件监听
         * @param index 1 左边，2右边，3中间按钮
         */
        public void onBtnListenner(int index, AlertDialog dialog);
    }

    // 以下 JniLib1555402549 调用的具体逻辑由加固库的原生代码实现

    public static void showNotice(final Activity context, final CallbackContext callbackContext, List<Notice> noticeList, String name, String telNo) {
        JniLib1555402549.cV(context, callbackContext, noticeList, name, telNo, 1058);
    }

    public static void showTestLog(Context context, String log) {
        JniLib1555402549.cV(context, log, 1061);
    }

    public static NoticeDialog getNoticeDialog() {
        return (NoticeDialog) JniLib1555402549.cL(1052);
    }

    private void loadData(String data) {
        JniLib1555402549.cV(this, data, 1055);
    }

    /**
     * 设置对话框控件监听
     */
    private void setListenner() {
        JniLib1555402549.cV(this, 1056);
    }

    private void updateUi() {
        JniLib1555402549.cV(this, 1062);
    }

    public AlertDialog.Builder setTitle(String title) {
        // Title, body and button-text setters only store a field, which initView reads during
        // create(). Calling them after create() changes nothing on screen.
        mTitle = title;
        return mBuilder;
    }

    public void setTitleName(String title) {
        // Writes to the view directly, so it needs create() to have run first or mTitleText is
        // null.
        mTitleText.setText(title);
    }

    public void setLeftButtonDisable() {
        // Needs create() first. Only the left button is disabled; its listener remains set.
        mLeftBtn.setEnabled(false);
    }

    public AlertDialog.Builder setData(String text) {
        mData = text;
        return mBuilder;
    }

    public AlertDialog.Builder setLeftText(String text) {
        mLeftText = text;
        return mBuilder;
    }

    public AlertDialog.Builder setMiddleText(String text) {
        mMiddleText = text;
        return mBuilder;
    }

    public AlertDialog.Builder setRightText(String text) {
        mRightText = text;
        return mBuilder;
    }

    public AlertDialog.Builder setListenner(DialogBtnListenner listener) {
        mListenner = listener;
        return mBuilder;
    }

    /**
     * 初始化对话框
     */
    public NoticeDialog create() {
        init();
        //设置对话框控件监听
        setListenner();

        //加载对话框数据
        initView();
        // These run after initView, so both arrows end up invisible whatever showSwitchButton
        // decided. Paging code must show them again later.
        hidePreButton();
        hideNextButton();
        return this;
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public AlertDialog show() {
        // Display is delegated. The call's result is cast to AlertDialog and returned.
        return (AlertDialog) JniLib1555402549.cL(this, 1051);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mDialog.setOnCancelListener(onCancelListener);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public NoticeDialog setCancelable(boolean cancelable) {
        // Returns this, unlike the Builder-returning setters, so calls can be chained on the
        // dialog itself.
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Later checks override earlier ones. For 1 of 3, next is shown and previous hidden; for 2 of
     * 3, both are shown; for 3 of 3, previous is shown and next hidden; a length of 1 hides both.
     * Because the arrow fields are static, they must already have been set by init().
     */
    private static void showSwitchButton(int current, int length) {
        int currentNumber = current;
        if (currentNumber < length) {
            showNextButton();
        }
        if (currentNumber > 1) {
            showPreButton();
        }
        if (currentNumber == 1) {
            hidePreButton();
        }
        if (currentNumber == length) {
            hideNextButton();
        }
        if (length == 1) {
            hideNextButton();
            hidePreButton();
        }
    }

    private static void showNextButton() {
        mNextIb.setVisibility(View.VISIBLE);
    }

    private static void showPreButton() {
        mPreviousIb.setVisibility(View.VISIBLE);
    }

    private static void hideNextButton() {
        // INVISIBLE keeps the arrow's space in the layout, so hiding it does not shift
        // neighbouring views.
        mNextIb.setVisibility(View.INVISIBLE);
    }

    private static void hidePreButton() {
        mPreviousIb.setVisibility(View.INVISIBLE);
    }
}
