/*
 * Handles a GetUserFreePasswordThreshold reply. On code "0000" it stores a non-empty
 * passwordLessAmt on the activity, then refreshes the view if the value is accepted. Errors and
 * timeouts show a toast.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetUserFreePasswordThreshold;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

final class DisplayViewPayActivity$20 extends AbstractNetCallback {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$20(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void onError(Context context, String errorCode, String errorMsg, BaseResponse baseResponse) {

        DialogUtil.showToast(context, errorMsg);
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {

        GetUserFreePasswordThreshold.Response response = (GetUserFreePasswordThreshold.Response) baseResponse;
        // A missing or non-"0000" code is ignored with no toast.
        if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
            // An empty amount in the reply keeps the activity's previous value, and that value is
            // what gets checked next.
            if (!Common.isNullOrEmpty(response.passwordLessAmt)) {
                activity.passwordLessAmt = response.passwordLessAmt;
            }
            // Accepted values are empty, zero, or exactly one of the four listed strings. For
            // example, "15000" is rejected with a toast and the view is not updated.
            if (Common.isNullOrEmptyOrZero(activity.passwordLessAmt)
                    || "10000".equals(activity.passwordLessAmt)
                    || "20000".equals(activity.passwordLessAmt)
                    || "30000".equals(activity.passwordLessAmt)
                    || "50000".equals(activity.passwordLessAmt))
                activity.updatePasswordLessView();
            else
                DialogUtil.showToast(context, "查询小额免密支付设置,获取数据异常!");
        }
    }

    @Override
    public final void onTimeout(Context context) {

        DialogUtil.showToast(context,
                context.getResources().getString(R.string.connect_timeout));
    }

}
