/*
 * Like the Toast-only listener, but every failure path first shows a short Toast and then calls
 * onFailure. This lets subclasses reset their own state after a server error, network error or
 * timeout without handling each case. onSuccess and onFailure are both left to subclasses.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import android.content.Context;
import android.widget.Toast;

import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.sddysmk.R;

/**
 * 通用 callback ， 出错时调用 Toast 显示到 ui 上，同时调用 onFailure() 对子类开放失败接口
 */
public abstract class AbsNetCallToastWithErrorListener<T extends BaseResponse> implements INetCallListener<T> {

    public AbsNetCallToastWithErrorListener() {
        super();
    }

    @Override
    public void onError(Context context, String messageCode, String msg, T resp) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // Called after the Toast is shown, on each of the three failure paths.
        onFailure();
    }

    @Override
    public void onNetError(Context context, String messageCode, String msg, int status) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        onFailure();
    }

    @Override
    public void onTimeout(Context context) {
        Toast.makeText(context, context.getResources().getString(R.string.network_timeout), Toast.LENGTH_SHORT).show();
        onFailure();
    }

    @Override
    public abstract void onSuccess(Context context, T resp);

    /**
     *  处理失败 call back，
     */
    protected abstract void onFailure();
}
