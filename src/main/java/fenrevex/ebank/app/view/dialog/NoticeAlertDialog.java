/*
 * Wraps a CommonDialog built once with a prompt title and a single positive button, so callers can
 * show a plain message. Tapping that left button dismisses it. If a dialog is already visible,
 * show() leaves it unchanged.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import fenrevex.ebank.app.R;

public class NoticeAlertDialog {
    private CommonDialog mCommonDialog;
    private Context mContext = null;
    private static NoticeAlertDialog instance;

    public NoticeAlertDialog(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mCommonDialog = new CommonDialog(mContext,
                mContext.getString(R.string.prompt_dialog_title),
                "",
                mContext.getResources().getString(R.string.dialog_positive_button_text),
                "",
                new CommonDialog.DialogBtnListenner() {

                    @Override
                    public void onBtnListenner(int which, AlertDialog dialog) {
                        // Only LEFT_BTN is handled, since the dialog is built with an empty
                        // right-button text.
                        if (which == CommonDialog.LEFT_BTN) {
                            dismiss();
                        }
                    }
                });
        // create() runs once here, so show() only has to set the message and display it.
        mCommonDialog.create();
    }

    public void dismiss() {
        mCommonDialog.dismiss();
    }

    public void setCancelable(boolean cancelable) {
        mCommonDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Returns false when it displayed msg. Returns true when a dialog was already showing, and in
     * that case msg is dropped.
     */
    public boolean show(final String msg) {
        if (!mCommonDialog.isShowing()) {
            mCommonDialog.setData(msg);
            mCommonDialog.show();
            return false;
        }
        return true;
    }
}
