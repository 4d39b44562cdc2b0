/*
 * A single shared loading and hint widget that forwards to whatever IDialog the host set. With no
 * dialog set, hints go to the error log and loading calls do nothing. UmsConnection uses it as its
 * default ILoadingWidget.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;

import com.chinaums.opensdk.activity.view.IDialog;
import com.chinaums.opensdk.net.ILoadingWidget;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 开放平台的对话框入口, 交给宿主的 IDialog 显示
 */
public final class OpenDialogManager implements ILoadingWidget {

    private static final OpenDialogManager instance = new OpenDialogManager();

    private IDialog dialog;

    public static OpenDialogManager getInstance() {
        return instance;
    }

    public void setDialog(IDialog dialog) {
        this.dialog = dialog;
    }

    public IDialog getDialog() {
        return dialog;
    }

    public void showHint(Context context, String msg) {
        if (dialog == null) {
            UmsLog.e(msg);
            return;
        }
        dialog.showHint(context, msg);
    }

    @Override
    public void showLoading(Context context) {
        if (dialog != null) {
            // Passes null and false as the extra arguments; their meaning is up to the IDialog.
            dialog.showLoading(context, null, false);
        }
    }

    @Override
    public void hideLoading(Context context) {
        if (dialog != null) {
            dialog.cancelLoading(context);
        }
    }
}
