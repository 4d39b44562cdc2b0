/*
 * Abstract callback that reports every failure with a short Toast. Server and network errors show
 * the message they carry, and a timeout shows the network_timeout string resource. The message
 * code and response object are ignored, and subclasses supply only onSuccess.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import android.content.Context;
import android.widget.Toast;

import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.sddysmk.R;

/**
 * 通用 callback ，出错时直接调用 Toast 显示到 ui 上，
 */
public abstract class AbsNetCallToastListener<T extends BaseResponse> implements INetCallListener<T> {

    public AbsNetCallToastListener() {
        super();
    }

    @Override
    public void onError(Context context, String messageCode, String msg, T resp) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError(Context context, String messageCode, String msg, int status) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeout(Context context) {
        Toast.makeText(context, context.getResources().getString(R.string.network_timeout), Toast.LENGTH_SHORT).show();
    }

    @Override
    public abstract void onSuccess(Context context, T resp);
}
