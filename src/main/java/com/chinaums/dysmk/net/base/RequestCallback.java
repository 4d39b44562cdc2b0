/*
 * Callback base that turns failures into a toast: both failure paths funnel into error, which
 * subclasses can override, while onSuccess stays abstract.
 */
package com.chinaums.dysmk.net.base;

import android.text.TextUtils;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.sddysmk.R;
import com.chinaums.ucfa.util.ToastUtils;

public abstract class RequestCallback implements IRequestCallback {

    @Override
    public void onError(BaseResponse response, String errCode, String errMsg) {
        // A null or empty message is replaced by a fixed generic network-error text before it
        // reaches error.
        error(response, errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
    }

    public void error(BaseResponse response, String errcode, String errMsg) {
        ToastUtils.show(MyApplication.getInstance(), errMsg);
    }

    @Override
    public void onTimeOut(BaseResponse response, String errCode, String errMsg) {
        // The message passed in is discarded in favour of the timeout string resource, while the
        // error code is kept.
        error(response, errCode, MyApplication.getAppContext().getString(R.string.network_timeout));
    }
}
