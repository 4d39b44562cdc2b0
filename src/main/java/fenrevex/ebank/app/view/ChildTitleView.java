/*
 * A title bar view that inflates a layout with a left button, a right text button, a share button
 * inside its own layout, a title text and a checkbox flag. Callers choose what each side shows by
 * passing one of the BTN_ID constants with optional JSON data to setLeftButtonDisplay or
 * setRightButtonDisplay. Those methods store the id and data, then restyle the buttons. The click
 * handlers installed in init read the stored id and data at click time and forward them to one
 * registered listener. The right button can also be shown or hidden through a Handler message, and
 * flags read from Switch change colors and login-button visibility.
 */
package fenrevex.ebank.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.base.utils.ScreenUtil;
import fenrevex.ebank.base.utils.Switch;

/**
 * 标题栏视图
 */
public class ChildTitleView extends RelativeLayout {

    /**
     * Button ids shared by both sides. The same value can mean different things per side:
     * showBut(BTN_ID_LOGIN) targets the right button, while BTN_ID_VISIBLE only affects the left
     * one.
     */
    public static final int BTN_ID_NONE = -1;
    public static final int BTN_ID_LOGIN = 0;
    public static final int BTN_ID_LOGOUT = 1;
    public static final int BTN_ID_BACK = 2;
    public static final int BTN_ID_MANAGER = 3;
    public static final int BTN_ID_FINISH = 4;
    public static final int BTN_ID_REGISTER = 5;
    public static final int BTN_ID_IP = 6;
    public static final int BTN_ID_SUBMIT = 7;
    public static final int BTN_ID_SET = 8;
    public static final int BTN_ID_DISABLE = 9;
    public static final int BTN_ID_CLOSE = 10;

    public static final int BTN_SHARE = 11;
    public static final int BTN_CAPTURE_SCREEN_SHARE = 12;
    public static final int BTN_ID_VISIBLE = 19;
    /**
     * Message codes for handler; 0 shows the right text button and 1 hides it.
     */
    private static final int SHOWBTNRIGHT = 0, HIDEBTNRIGHT = 1;
    private LinearLayout mBtnLeft;
    private Button mBtnRight, mBtnRightShare, mBtnRightCaptureShare;
    private LinearLayout mBtnRightShareLayout;
    private Context mContext = null;
    private String strRight;
    private CheckBox title_flag;
    private ImageView left_img;
    private RelativeLayout title_flag_sup;
    private TextView mTvTitle = null;
    /**
     * These defaults are only reported to the listener until a display setter runs; the
     * constructors never call setLeftBtn or setRightBtn, so the buttons keep the inflated layout's
     * look at first.
     */
    private int mLeftButtonId = BTN_ID_LOGIN;
    private int mRightButtonId = BTN_ID_MANAGER;
    /**
     * Horizontal padding in pixels, read once in init and reapplied to a button every time it is
     * configured.
     */
    private int mBtnPadding = 0;
    private onChildTitleViewClickListener mTitleClickListener = null;
    /**
     * JSON passed back with left and right clicks; either can be null, for example when the login
     * button is set with null data.
     */
    private JSONObject mLeftData = null;
    private JSONObject mRightData = null;
    /**
     * 右按钮的点击事件
     */
    private View.OnClickListener clickRight;
    /**
     * Restores the capture-share button to scale 1 when a message with what 1 arrives; any other
     * code is ignored.
     */
    Handler mhandler = new Handler() {

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mBtnRightCaptureShare.setScaleX(1);
                mBtnRightCaptureShare.setScaleY(1);
            }
        }
    };
    /**
     * 显示或隐藏右键的handler
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOWBTNRIGHT) {
                // 根据bankid设置右键标题的颜色
                if (Switch.bankID.equals("802")
                        && (strRight.contains("编辑") || strRight.contains("交易明细"))) {
                    mBtnRight.setTextColor(getResources().getColor(R.color.editor));
                }
                if (Switch.bankID.equals("866") && strRight.contains("筛选")) {
                    mBtnRight.setTextColor(getResources().getColor(R.color.dialog_text_blue));
                }

                // Text color only changes in the two bank-id cases above and is never reset, so
                // for other banks the button keeps whatever color it already had.
                mBtnRight.setText(strRight);
                // 显示文字右键，隐藏分享按钮
                mBtnRight.setVisibility(View.VISIBLE);
                // This replaces the listener set in init, so after this call right-button taps go
                // to clickRight and no longer reach onRightButtonClicked.
                mBtnRight.setOnClickListener(clickRight);
                mBtnRightShareLayout.setVisibility(View.GONE);

            } else if (msg.what == HIDEBTNRIGHT) {
                // Only visibility changes; the text and clickRight set by an earlier show message
                // stay on the button.
                mBtnRight.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Each constructor delegates to init, so the child views exist before any setter can be
     * called.
     */
    public ChildTitleView(Context context) {
        super(context);
        init(context);
    }

    public ChildTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        final LayoutInflater lInflater = LayoutInflater.from(context);
        // With a non-null parent, inflate attaches the layout to this view and returns this view,
        // so root is this view itself.
        final View root = lInflater.inflate(R.layout.layout_child_title_view, this);
        mBtnLeft = (LinearLayout) root.findViewById(R.id.child_title_btn_left);
        left_img = (ImageView) root.findViewById(R.id.left_img);
        // mLeftButtonId and mLeftData are read at click time, so a later setLeftButtonDisplay
        // takes effect without re-registering the listener.
        mBtnLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTitleClickListener != null) {
                    mTitleClickListener.onLeftButtonClicked(mLeftButtonId, mLeftData);
                }
            }
        });
        mBtnRight = (Button) root.findViewById(R.id.child_title_btn_right);
        mBtnRightShareLayout = (LinearLayout) root.findViewById(R.id.ll_child_title_btn_share);
        mBtnRightShare = (Button) root.findViewById(R.id.child_title_btn_share);

        // The text button, the share button and the share layout all report the same id and data,
        // so the listener cannot tell which one was tapped.
        mBtnRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTitleClickListener != null) {
                    mTitleClickListener.onRightButtonClicked(mRightButtonId, mRightData);
                }
            }
        });
        //分享按钮点击事件
        mBtnRightShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mTitleClickListener != null) {
                    mTitleClickListener.onRightButtonClicked(mRightButtonId, mRightData);
                }

            }
        });
        mBtnRightShareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTitleClickListener != null) {
                    mTitleClickListener.onRightButtonClicked(mRightButtonId, mRightData);
                }
            }
        });

        mTvTitle = (TextView) root.findViewById(R.id.child_title_tv_title);
        mTvTitle.setVisibility(View.VISIBLE);
        title_flag = (CheckBox) root.findViewById(R.id.title_flag);
        title_flag_sup = (RelativeLayout) root.findViewById(R.id.title_flag_sup);
        // Read from a dimension resource, so the value is already in pixels for the current
        // density.
        mBtnPadding = context.getResources().getDimensionPixelSize(R.dimen.child_title_btn_padding);
    }

    /**
     * Always makes the text button visible first; only the share cases and BTN_ID_NONE hide it
     * again, and unknown ids leave the previous text in place.
     */
    private void setRightBtn() {
        mBtnRight.setVisibility(View.VISIBLE);
        switch (mRightButtonId) {
            case BTN_ID_SET: {
                setRightButtonText(R.string.title_btn_set);
                break;
            }

            case BTN_ID_SUBMIT: {
                setRightButtonText(R.string.title_btn_submit);
                break;
            }

            case BTN_ID_FINISH: {
                setRightButtonText(R.string.title_btn_finish);
                break;
            }

            case BTN_ID_REGISTER: {
                setRightButtonText(R.string.title_btn_register);
                break;
            }

            case BTN_ID_LOGIN: {
                mBtnLeft.setBackgroundResource(R.drawable.bg_btn_default);
                setRightButtonText(R.string.title_btn_login);
                break;
            }

            case BTN_ID_LOGOUT: {
                setRightButtonText(R.string.title_btn_logout);
                break;
            }

            // Swaps the text button for a 25dp square share icon with 10dp margins on every side,
            // converted to pixels through ScreenUtil.Dp2Px.
            case BTN_SHARE: {
                int size = 0;
                mBtnRightShareLayout.setVisibility(View.VISIBLE);
                mBtnRightShare.setVisibility(View.VISIBLE);
                mBtnRightShare.setBackgroundResource(R.drawable.share_selector);
                size = ScreenUtil.Dp2Px(mContext, 25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                int updateLength = ScreenUtil.Dp2Px(mContext, 10);
                params.setMargins(updateLength, updateLength, updateLength, updateLength);
                mBtnRightShare.setLayoutParams(params);
                mBtnRight.setVisibility(View.GONE);
                break;
            }
            case BTN_CAPTURE_SCREEN_SHARE: {
                int size = 0;
                mBtnRightShareLayout.setVisibility(View.VISIBLE);
                mBtnRightShare.setVisibility(View.VISIBLE);
                mBtnRightShare.setBackgroundResource(R.drawable.share_selector);
                size = ScreenUtil.Dp2Px(mContext, 25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                int updateLength = ScreenUtil.Dp2Px(mContext, 10);
                params.setMargins(updateLength, updateLength, updateLength, updateLength);
                mBtnRightShare.setLayoutParams(params);
                mBtnRight.setVisibility(View.GONE);
                break;
            }
            case BTN_ID_IP: {
                mBtnRight.setText("IP");
                break;
            }

            case BTN_ID_MANAGER: {
                setRightButtonText(R.string.title_btn_manager);
                break;
            }

            // Hides both the text button and the share layout, so neither kind of right button
            // remains.
            case BTN_ID_NONE: {
                mBtnRight.setVisibility(View.GONE);
                mBtnRightShareLayout.setVisibility(View.GONE);
                break;
            }
            case BTN_ID_CLOSE: {
                setRightButtonText(R.string.btn_close);
                break;
            }

            // No break here, so execution falls into default, which only breaks; the button stays
            // disabled for any later id because nothing re-enables it.
            case BTN_ID_DISABLE: {
                mBtnRight.setEnabled(false);
            }
            default: {
                break;
            }
        }
        // Runs for every id, including ones that just hid the button.
        mBtnRight.setPadding(mBtnPadding, 0, mBtnPadding, 0);
    }


    private void setLeftBtn() {
        // There is no default branch, so unlisted ids such as BTN_ID_SET leave the left button's
        // visibility unchanged and only get the padding below.
        switch (mLeftButtonId) {
            case BTN_ID_NONE: {
                mBtnLeft.setVisibility(View.GONE);
                break;
            }
            case BTN_ID_BACK: {
                // A null literal can only match the String overload, and that overload has an
                // empty body, so the GONE below is what takes effect.
                setLeftButtonText(null);
                mBtnLeft.setVisibility(View.GONE);
                break;
            }
            case BTN_ID_FINISH: {
                setLeftButtonText(R.string.title_btn_finish);
                break;
            }
            case BTN_ID_LOGIN: {
                mBtnLeft.setBackgroundResource(R.drawable.bg_btn_default);
                setLeftButtonText(R.string.title_btn_login);
                break;
            }
            case BTN_ID_LOGOUT: {
                mBtnLeft.setBackgroundResource(R.drawable.bg_btn_default);
                setLeftButtonText(R.string.title_btn_logout);
                break;
            }
            case BTN_ID_VISIBLE: {
                mBtnLeft.setVisibility(View.VISIBLE);
                break;
            }
        }
        mBtnLeft.setPadding(mBtnPadding, 0, mBtnPadding, 0);
    }

    /**
     * Only one listener is kept; each click handler checks for null, so passing null stops all
     * forwarding.
     */
    public void setOnBtnClickListener(onChildTitleViewClickListener listener) {
        mTitleClickListener = listener;
    }

    /**
     * 隐藏标题文字
     */
    public void showIvTitle() {
        mTvTitle.setVisibility(View.GONE);
    }

    /**
     * 通过handler隐藏右键
     */
    public void hideNavigationBarRightButton() {
        // The view change happens when the handler processes the message, not during this call.
        handler.sendEmptyMessage(HIDEBTNRIGHT);
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public CheckBox getTitleFlag() {
        return title_flag;
    }

    public RelativeLayout getTitleFlag_sup() {
        return title_flag_sup;
    }

    /**
     * 设置左键是否可用
     *
     * @param BtnLeft
     */
    public void setLeftBtnEnable(boolean BtnLeft) {
        if (BtnLeft) {
            mBtnLeft.setEnabled(true);
            left_img.setVisibility(View.VISIBLE);
            // The title width is the screen width minus a fixed dp margin that depends on whether
            // the left button is enabled. For example, on a 1080px screen at density 3, this gives
            // 1080 - 440*3 = -240. A value that is not positive is not applied, so the title keeps
            // its current max width.
            int maxWidth = (int) (ScreenUtil.getScreenWidth(mContext) - 4 * 110 * ScreenUtil.displayMetrics.density);
            if (maxWidth > 0) {
                mTvTitle.setMaxWidth(maxWidth);
            }
            title_flag_sup.setVisibility(View.VISIBLE);
        } else {
            mBtnLeft.setEnabled(false);
            left_img.setVisibility(View.GONE);
            // Here the title width is the screen width minus 150dp. For example, a 1080px screen
            // at density 3 gives 1080 - 150*3 = 630px.
            mTvTitle.setMaxWidth((int) (ScreenUtil.getScreenWidth(mContext) - 2 * 75 * ScreenUtil.displayMetrics.density));
            title_flag_sup.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the id and data before anything else so clicks report them even if the JSON parsing
     * below fails.
     */
    public void setLeftButtonDisplay(int side_action, JSONObject object) {
        mLeftButtonId = side_action;
        mLeftData = object;
        if (side_action == BTN_ID_VISIBLE) {
            ComponentDispose component = new ComponentDispose();
            JSONArray compare_array = null;
            JSONObject compare_obj = null;
            try {
                // Expects the data to hold content.data.ognl.add as an array; a missing key throws
                // JSONException, which is caught below.
                compare_array = component.CompareWithExist(((JSONObject) mLeftData.get("content")).getJSONObject("data").getJSONObject("ognl").getJSONArray("add"), null);
                if (null != compare_array) {
                    compare_obj = compare_array.getJSONObject(0);
                    if (null != compare_obj) {
                        setLeftButtonText(compare_obj.getString("text"));
                    }
                }
            } catch (JSONException e) {
                // After a parse failure the method still continues to show the left button and set
                // up the right side.
                e.printStackTrace();
            }
            //设置 显示左边按钮
            showBut(BTN_ID_VISIBLE);
            // If any of these flags is set, the right side becomes a login button with null data
            // and Switch.hasLoginButton is cleared. Otherwise the right button is hidden.
            if (Switch.supportWechatLoginNoUserNo || Switch.supportPhoneLoginNoUserNo
                    || Switch.supportPhoneLoginNoUserNoSupportLocal) {
                // This goes through setRightBtn's LOGIN case, which also sets the left button's
                // background to bg_btn_default.
                setRightButtonDisplay(ChildTitleView.BTN_ID_LOGIN, null);
                Switch.hasLoginButton = false;
            } else {
                hideBut(BTN_ID_LOGIN);
            }
        }
        // Runs for every id; for BTN_ID_VISIBLE it re-shows the left button and applies padding
        // after the steps above.
        setLeftBtn();
    }

    /**
     * 左键设置文字
     *
     * @param textId
     */
    private void setLeftButtonText(int textId) {
        // Any text set through this method also makes the left button visible.
        mBtnLeft.setVisibility(View.VISIBLE);
        TextView text = (TextView) mBtnLeft.findViewById(R.id.btn_code_left);
        // A resource id of 0 is treated as no text and clears the label instead of looking up a
        // resource.
        if (0 != textId) {
            text.setText(textId);
        } else {
            text.setText("");
        }
    }

    /**
     * Has an empty body, so calls with a String, including null, leave the left label unchanged.
     */
    public void setLeftButtonText(String textStr) {
    }

    @SuppressLint("NewApi")
    public void setRightButtonText(int textId) {
        mBtnRight.setText(textId);
    }

    @SuppressLint("NewApi")
    public void setRightButtonBg(Drawable drawable) {
        // View.setBackground exists from API 16 on; older devices use setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBtnRight.setBackground(drawable);
        } else {
            mBtnRight.setBackgroundDrawable(drawable);
        }

    }

    /**
     * The id and data are stored before restyling, so the right-button click handler sees the new
     * values at once.
     */
    public void setRightButtonDisplay(int btn_key, JSONObject dataobj) {
        mRightButtonId = btn_key;
        mRightData = dataobj;
        setRightBtn();
    }

    public void setTitleText(int resId) {
        mTvTitle.setText(resId);
    }

    public void setTitleText(String textStr) {
        mTvTitle.setText(textStr);
    }

    public String getTitleText() {
        return mTvTitle.getText().toString();
    }

    /**
     * Only BTN_ID_LOGIN (the right button) and BTN_ID_VISIBLE (the left button, with its image
     * hidden) are handled; other ids do nothing.
     */
    public void showBut(int mbtnId) {
        switch (mbtnId) {
            case BTN_ID_LOGIN: {
                mBtnRight.setVisibility(View.VISIBLE);
                break;
            }
            case BTN_ID_VISIBLE: {
                mBtnLeft.setVisibility(View.VISIBLE);
                left_img.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Mirrors showBut: only the right button for BTN_ID_LOGIN and the left button for
     * BTN_ID_VISIBLE; left_img is not touched here.
     */
    public void hideBut(int mbtnId) {
        switch (mbtnId) {
            case BTN_ID_LOGIN: {
                mBtnRight.setVisibility(View.GONE);
                break;
            }
            case BTN_ID_VISIBLE: {
                mBtnLeft.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 登录成功，按钮状态显示
     */
    public void onLogin() {
        mBtnLeft.setVisibility(View.VISIBLE);
        left_img.setVisibility(View.VISIBLE);
    }

    /**
     * 登出成功，按钮状态显示
     */
    public void onLogout() {
        // Setting the text through the int overload already makes the left button visible before
        // the flag checks below.
        setLeftButtonText(R.string.title_btn_login);
        if (Switch.supportPhoneLoginNoUserNoSupportLocal || Switch.supportWechatLoginNoUserNo ||
                Switch.supportPhoneLoginNoUserNo || Switch.supportWechatLogin) {
            mBtnLeft.setVisibility(View.VISIBLE);
            left_img.setVisibility(View.VISIBLE);
        }
        // 支持刷脸登录时隐藏左键
        if (Switch.supportFaceLogin) {
            // This check runs last, so face login hides the left button even when one of the flags
            // above had just shown it.
            left_img.setVisibility(View.GONE);
            mBtnLeft.setVisibility(View.GONE);
        }

    }


    /**
     * Stores the text and click listener in fields that the handler reads when it processes the
     * show message.
     */
    public void showNavigationBarRightButton(String title, OnClickListener click) {
        this.strRight = title;
        this.clickRight = click;
        // 通过handler在主线程显示右键
        handler.sendEmptyMessage(SHOWBTNRIGHT);
    }

    /**
     * Both callbacks receive the id and JSON data that were current at click time; obj may be
     * null.
     */
    public interface onChildTitleViewClickListener {
        void onLeftButtonClicked(int btn_key, JSONObject obj);

        void onRightButtonClicked(int btn_key, JSONObject obj);
    }
}
