/*
 * Shows a dialog while a request runs and reports timeouts and errors as toasts; subclasses build
 * the dialog in createDialog, which each constructor calls. showLoading registers this object as
 * the dismiss listener, so any dismissal, including the cancel in dismissLoading, reaches
 * onDismiss. onDismiss cancels the tagged request if it is still active and drops the dialog.
 */
package com.chinaums.dysmk.callback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.RequestLauncher;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.base.ILoadingViewCallBack;
import com.chinaums.sddysmk.R;
import com.chinaums.ucfa.util.ToastUtils;

/**
 * 加载view控制
 */
public abstract class AbsLoadingCallBack implements ILoadingViewCallBack, DialogInterface.OnDismissListener {
    protected boolean viewCanCanle = true;
    protected Dialog dialog;
    private RequestTag requestTag;

    public AbsLoadingCallBack(ContextThemeWrapper activity) {
        dialog = createDialog(activity);
    }

    public AbsLoadingCallBack(ContextThemeWrapper activity, RequestTag tag) {
        this.requestTag = tag;
        dialog = createDialog(activity);
    }

    public AbsLoadingCallBack(ContextThemeWrapper activity, RequestTag tag, boolean viewCanCanle) {
        // Set before createDialog, because createDialog runs inside this constructor, before any
        // subclass field initializers, and may read this flag.
        this.viewCanCanle = viewCanCanle;
        this.requestTag = tag;
        dialog = createDialog(activity);
    }

    @Override
    public void showLoading() {
        if (null != dialog) {
            // Registered here, not in the constructor, so dismissal is only tracked once the
            // dialog has been shown.
            dialog.setOnDismissListener(this);
            dialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (null != dialog) {
            // Dialog.cancel also dismisses, which fires onDismiss and so cancels the request.
            dialog.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != requestTag && !requestTag.isCanceled()) {
            RequestLauncher.cancelByTag(requestTag);
        }
        // With the reference cleared, later showLoading and dismissLoading calls do nothing, so
        // this callback cannot show its dialog again.
        this.dialog = null;
    }

    @Override
    public void onTimeOut(BaseResponse response, String msgCode, String msgInfo) {
        ToastUtils.show(MyApplication.getInstance(), R.string.network_timeout);
    }

    @Override
    public void onError(BaseResponse response, String msgCode, String msgInfo) {
        // A null or empty msgInfo falls back to a fixed network error text.
        ToastUtils.show(MyApplication.getInstance(), TextUtils.isEmpty(msgInfo) ? "网络异常" : msgInfo);
    }

    public abstract Dialog createDialog(ContextThemeWrapper context);
}
