/*
 * Base callback that owns a progress dialog and a RequestTag. showLoading registers the instance
 * as the dialog's cancel listener, so cancelling the dialog passes the tag to
 * ServerAPI.cancelServerAPIConnect. The error paths default to a short toast of the message, and
 * both onSuccess overloads do nothing until a subclass overrides them.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.sddysmk.R;

import java.util.List;

public abstract class AbsNetCallLoadingViewListener<T extends BaseResponse> implements INetCallLoadingViewListener<T>, DialogInterface.OnCancelListener {
    protected ContextThemeWrapper context;
    protected boolean cancelAble = true;
    protected Dialog dialog;
    private RequestTag tag;

    public AbsNetCallLoadingViewListener(Context context) {
        // The cast needs a ContextThemeWrapper such as an Activity; any other Context throws
        // ClassCastException here.
        this.context = (ContextThemeWrapper) context;
        // The field is cleared before createDialog, so this dialog is built non-cancelable.
        this.cancelAble = false;
        this.dialog = createDialog();
        this.tag = new RequestTag(false);
    }

    /**
     * 构造方法
     */
    public AbsNetCallLoadingViewListener(Context context, boolean cancelAble) {
        this.context = (ContextThemeWrapper) context;
        this.cancelAble = cancelAble;
        // createDialog runs inside the constructor, so an override in a subclass sees cancelAble
        // already set but not yet the subclass's own fields.
        this.dialog = createDialog();
        this.tag = new RequestTag(cancelAble);
    }

    /**
     * 创建默认 Dialog ，子类可以自行定制
     */
    public Dialog createDialog() {
        return new DialogUtil.DialogProgressView(context, "", cancelAble, 1);
    }

    public RequestTag getTag() {
        return tag;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        //取消当前正在进行的请求
        ServerAPI.cancelServerAPIConnect(tag);
    }

    @Override
    public void showLoading() {
        if (dialog != null) {
            // The listener is set on each show, so a dialog assigned after construction still
            // routes its cancel to onCancel.
            dialog.setOnCancelListener(this);
            dialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onSuccess(Context context, T t) {

    }

    public void onSuccess(Context context, List<T> t) {

    }

    public void error(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Context context, String messageCode, String msg, T resp) {
        error(context, msg);
    }

    @Override
    public void onNetError(Context context, String messageCode, String msg, int status) {
        error(context, msg);
    }

    @Override
    public void onTimeout(Context context) {
        // Timeouts reuse the toast path with the network_timeout string resource from the given
        // context.
        error(context, context.getResources().getString(R.string.network_timeout));
    }

}
