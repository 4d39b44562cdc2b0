/*
 * Wraps a non-cancelable CommonDialog that asks for confirmation, by default to exit, and turns
 * its left and right taps into positive and negative callbacks. The message and button labels come
 * from the static values SetDialogString sets when its title is non-null, and otherwise from
 * string resources. They are read once, in the constructor, so SetDialogString must be called
 * before an instance is made.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

import fenrevex.ebank.app.R;

public class ExistAlertDialog {
    //提示内容,如果为null则显示默认提示
    private static String dialogTitle = null;
    private static String negativeText = null;
    private static String positiveText = null;
    //上下文
    private Context mContext = null;
    private Resources res = null;
    //AlertDialogListener
    private CommonDialog.DialogBtnListenner listener = null;
    //定义一个触发退出界面提醒的回调
    private OnBankAlertDialogClickCallback mCallback = null;
    private CommonDialog mDialog;

    public ExistAlertDialog(Context context) {

        this.mContext = context;
        init();
    }

    private void init() {

        res = mContext.getResources();
        //定义退出APP弹出框的回调
        listener = new CommonDialog.DialogBtnListenner() {

            @Override
            public void onBtnListenner(int btnId, AlertDialog dialog) {
                // Without a callback, taps do nothing and the dialog stays open; a tap on the
                // blank middle button is ignored too.
                if (mCallback != null) {
                    switch (btnId) {
                        case CommonDialog.LEFT_BTN: // 确定
                            mCallback.onPositiveButtonClicked();
                            dialog.dismiss();
                            break;
                        case CommonDialog.RIGHT_BTN: // 取消
                            mCallback.onNegativeButtonClicked();
                            dialog.dismiss();
                            break;
                    }
                }
            }
        };
        if (dialogTitle != null) {

            mDialog = new CommonDialog(mContext, mContext.getString(R.string.prompt_dialog_title), dialogTitle, positiveText, negativeText, listener);
        } else {

            mDialog = new CommonDialog(mContext, mContext.getString(R.string.prompt_dialog_title), res.getString(R.string.dialog_exist_hint), res.getString(R.string.dialog_positive_button_text), res.getString(R.string.dialog_negative_button_text), listener);
        }
        // Neither back nor an outside tap closes it, so only the two buttons can.
        mDialog.setCancelable(false);
    }

    /**
     * 显示弹出框
     */
    public void show() {

        mDialog.show();
    }

    public void dismiss() {

        mDialog.dismiss();
    }

    /**
     * 定义一个触发退出界面的提醒回调
     */
    public interface OnBankAlertDialogClickCallback {
        /**
         * 监听确定按钮的点击
         */
        void onPositiveButtonClicked();

        /**
         * 监听取消按钮的点击
         */
        void onNegativeButtonClicked();
    }

    public void setOnClickCallbac(final OnBankAlertDialogClickCallback callback) {

        this.mCallback = callback;
    }

    /**
     * Affects only instances built afterwards; a null title brings back the resource texts.
     */
    public static void SetDialogString(String title, String positiveText, String negativeText) {

        dialogTitle = title;
        ExistAlertDialog.positiveText = positiveText;
        ExistAlertDialog.negativeText = negativeText;
    }

    public boolean isShowing() {

        return mDialog.isShowing();
    }

    public void setMessage(String str) {

        // Applied on the next show().
        mDialog.setData(str);
    }
}
