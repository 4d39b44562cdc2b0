/*
 * Handles a GetRandomKeyAction reply by passing its keyId and the flag to access$8100 on the
 * activity.
 */
package com.chinaums.pppay;

import android.content.Context;

import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.base.BaseResponse;

final class DisplayViewPayActivity$16 extends AbstractNetCallback {

    final DisplayViewPayActivity activity;
    final boolean flag;

    DisplayViewPayActivity$16(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
        // flag is fixed to false here, so access$8100 always receives false from this callback.
        flag = false;
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {

        GetRandomKeyAction.Response response = (GetRandomKeyAction.Response) baseResponse;
        String keyId = response.keyId;
        String keyData = response.keyData;
        DisplayViewPayActivity.access$8100(activity, keyId, flag);
    }
}
