/*
 * Handles a GetPosStringCodePayStatusAction reply. Order state "1" or "2" opens ActivityPayResult
 * with the order details; any other state passes respInfo to access$7900. Error code "8001" also
 * goes to access$7900, while other errors and timeouts show a toast.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetPosStringCodePayStatusAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

final class DisplayViewPayActivity$23 extends AbstractNetCallback {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$23(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void onError(Context context, String errorCode, String errorMsg, BaseResponse baseResponse) {

        // Only errorCode "8001" goes to access$7900, with empty third and fourth arguments; any
        // other code, including an empty one, is shown as a toast.
        if (!Common.isNullOrEmpty(errorCode) && "8001".equals(errorCode))
            DisplayViewPayActivity.access$7900(activity, activity, errorMsg, "", "");

        else {
            DialogUtil.showToast(context, errorMsg);
        }
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {

        GetPosStringCodePayStatusAction.Response response = (GetPosStringCodePayStatusAction.Response) baseResponse;

        if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
            // The success dialog is dismissed before the state is examined, whatever the state
            // turns out to be.
            activity.dismissSuccessDialog();
            // orderState keeps its earlier value when the reply state is empty. The branches below
            // read response.order.state directly, so an empty state ends in access$7900.
            if (!Common.isNullOrEmpty(response.order.state)) {
                activity.orderState = response.order.state;
            }
            if ("1".equals(response.order.state)) {
                // With CLEAR_TOP, if ActivityPayResult is already in the task, the activities
                // above it are closed rather than a second copy being stacked.
                Intent payResult = new Intent(activity, ActivityPayResult.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                payResult.putExtra("orderState", "1");
                payResult.putExtra("orderAmt", response.order.orderAmt);
                payResult.putExtra("totalamt", response.order.totalamt);
                payResult.putExtra("bankName", response.order.accBankName);
                payResult.putExtra("orderId", response.order.orderId);
                payResult.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(payResult);
            } else if ("2".equals(response.order.state)) {
                Intent payResult = new Intent(activity, ActivityPayResult.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                payResult.putExtra("orderState", "2");
                payResult.putExtra("orderAmt", response.order.orderAmt);
                payResult.putExtra("totalamt", response.order.totalamt);
                payResult.putExtra("bankName", response.order.accBankName);
                payResult.putExtra("orderId", response.order.orderId);
                // State "2" differs from state "1" only by also passing respInfo.
                payResult.putExtra("respInfo", response.respInfo);
                payResult.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(payResult);
            } else {
                DisplayViewPayActivity.access$7900(activity, activity, response.respInfo, "", "");
            }
        } else {
            // A non-"0000" code shows errInfo and leaves the success dialog open.
            DialogUtil.showToast(context, response.errInfo);
        }
    }

    @Override
    public final void onTimeout(Context context) {

        DialogUtil.showToast(context,
                context.getResources().getString(R.string.connect_timeout));
    }
}
