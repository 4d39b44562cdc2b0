/*
 * Wraps a CommonDialog for error and warning prompts identified by integer state codes. setData
 * sets the message, picks the button labels from the state and stores the state. Left and right
 * clicks then pass that state to OnPromptDiaClick and dismiss the dialog. The middle button only
 * dismisses, and only in the OTHER_LOGIN state.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;

import fenrevex.ebank.app.R;

/**
 * @Title:提示消息对话框
 */
public class PromptDialog {
    private CommonDialog mBuilder;
    /**
     * Stays -1 until setData is called, and callbacks fired before then receive -1.
     */
    private int state = -1;
    //-------------下载提示信息-----------
    //插件下载失败
    public final static int DOWN_WEB_PUBLIC_STATE = 1;
    //图标下载失败
    public final static int DOWN_ICON_STATE = 2;
    //下载页面失败
    public final static int DOWN_WEB_STATE = 3;
    //上菜单失败
    public final static int UP_MENU_STATE = 4;
    //无网络
    public final static int NO_NETWOR_STATE = 5;
    //别的设备登录
    public final static int OTHER_LOGIN = 6;
    //检测到xposed框架提示
    public final static int CHECK_XPOSED = 7;
    //检测无卡支付签约提示
    public final static int NEED_NO_CARD_PAY_SIGN = 8;


    /**
     * While this is null, left and right clicks do nothing and the dialog stays open.
     */
    private OnPromptDiaClick onClick = null;

    private CommonDialog.DialogBtnListenner onClickListener = null;
    private Button positiveButton = null;
    private Button negativeButton = null;
    private Context mContext = null;

    /**
     * 按钮监听器
     */
    public interface OnPromptDiaClick {
        public void onLeftBtnClick(int state);

        public void onRightBtnClick(int state);
    }

    public PromptDialog(Context context) {
        init(context);
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        Resources res = context.getResources();

        onClickListener = new CommonDialog.DialogBtnListenner() {

            @Override
            public void onBtnListenner(int which, AlertDialog dialog) {
                // The middle button is ignored unless the state is OTHER_LOGIN.
                if (which == CommonDialog.MIDDLE_BTN) {
                    if (state == OTHER_LOGIN) {
                        dialog.dismiss();
                    }
                } else {
                    if (which == CommonDialog.LEFT_BTN) {
                        if (onClick != null) {
                            onClick.onLeftBtnClick(state);
                            // Dismissal sits inside the null check, so it only happens after a
                            // callback has run.
                            if (mBuilder != null) {
                                mBuilder.dismiss();
                            }
                        }
                    } else if (which == CommonDialog.RIGHT_BTN) {
                        if (onClick != null) {
                            onClick.onRightBtnClick(state);
                            if (mBuilder != null) {
                                mBuilder.dismiss();
                            }
                        }
                    }
                }
            }
        };

        // The initial labels put retry on the left and cancel on the right. setData's default
        // branch reverses them to cancel and retry.
        mBuilder = new CommonDialog(mContext,
                context.getResources().getString(R.string.prompt_dialog_title),
                "",
                res.getString(R.string.prompt_dialog_retry),
                res.getString(R.string.prompt_dialog_cancle),
                onClickListener);
    }

    /**
     * 设置点击事件监听
     *
     * @param onClick
     */
    public void setClickListener(OnPromptDiaClick onClick) {
        this.onClick = onClick;
    }

    /**
     * 设置显示提示消息数据，以及对话框状态。
     * 状态说明：
     * DOWN_WEB_PUBLIC_STATE：插件下载失败状态。
     * DOWN_ICON_STATE:菜单图标下载失败状态
     * DOWN_WEB_STATE:界面下载失败状态。
     * UP_MENU_STATE:
     *
     * @param data
     * @param state
     */
    public void setData(String data, int state) {
        // For OTHER_LOGIN the left label is the confirm text and the right text is set to "".
        // CHECK_XPOSED gets exit and continue, and NEED_NO_CARD_PAY_SIGN gets literal Chinese
        // labels. Every other state, including 1 to 5, gets cancel and retry.
        mBuilder.setData(data);
        if (state == OTHER_LOGIN) {
            mBuilder.setLeftText(mContext.getResources().getString(R.string.prompt_dialog_ensure));
            mBuilder.setRightText("");
        } else if (state == CHECK_XPOSED) {
            mBuilder.setLeftText(mContext.getResources().getString(R.string.prompt_dialog_exit));
            mBuilder.setRightText(mContext.getResources().getString(R.string.prompt_dialog_continue));
        } else if (state == NEED_NO_CARD_PAY_SIGN) {
            mBuilder.setLeftText("签约");
            mBuilder.setRightText("取消");
        } else {
            mBuilder.setLeftText(mContext.getResources().getString(R.string.prompt_dialog_cancle));
            mBuilder.setRightText(mContext.getResources().getString(R.string.prompt_dialog_retry));
        }
        // The state is stored after the labels, and the click listener passes it to onLeftBtnClick
        // or onRightBtnClick.
        this.state = state;
    }

    public void dismiss() {
        mBuilder.dismiss();
    }


    public boolean isShowing() {
        return mBuilder.isShowing();
    }


    public void setCancelable(boolean b) {
        mBuilder.setCancelable(b);

    }

    public AlertDialog show() {
        // Returns whatever CommonDialog.show() returns, with the labels and message last set
        // through setData.
        return mBuilder.show();
    }
}
