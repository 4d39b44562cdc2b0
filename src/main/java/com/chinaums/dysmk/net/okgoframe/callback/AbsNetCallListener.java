/*
 * Base listener that funnels every failure callback into a single error(context, msg) hook,
 * leaving onSuccess abstract. Server errors and network errors pass their message text, while a
 * timeout passes the network_timeout string resource. Error codes and the response object are
 * dropped on the way.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import android.content.Context;

import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.sddysmk.R;

public abstract class AbsNetCallListener<T extends BaseResponse> implements INetCallListener<T> {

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
        error(context, context.getResources().getString(R.string.network_timeout));
    }

    @Override
    public abstract void onSuccess(Context context, T resp);


    /**
     * Does nothing by default, so failures are silent unless a subclass overrides this.
     */
    public void error(Context context, String msg) {
    }
}
