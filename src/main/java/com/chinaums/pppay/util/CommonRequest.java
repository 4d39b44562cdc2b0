/*
 * Builds a pay-code request from the user fields in UserBasicInfo, the merchant fields held in
 * WelcomeActivity and the chosen pay info, and sends it through NetManager with the slow timeout.
 * Those static fields are read at call time, so they must be filled before this runs. When no
 * callback is given, the built-in success path saves card details, opens DisplayViewPayActivity
 * with the returned code data and closes the calling screen. A caller's own callback replaces that
 * whole path, so then nothing is saved and no screen is opened here.
 */
package com.chinaums.pppay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.NetCallback;
import com.chinaums.pppay.net.action.GetStrCodeAndTokenAction;
import com.chinaums.pppay.net.base.BaseResponse;

/**
 * Requests shared by several screens.
 */
public final class CommonRequest {

    /**
     * Fetches a pay code and its token for the pay info, then shows the pay code screen
     * (DisplayViewPayActivity); a given callback gets the reply instead.
     */
    public static void fetchtPayCodeAndToken(final Activity activity, final DefaultPayInfo payInfo,
            final NetCallback callback) {
        GetStrCodeAndTokenAction.Request request = new GetStrCodeAndTokenAction.Request();
        request.msgType = "71000686";
        request.customerId = UserBasicInfo.USRSYSID;
        request.accountNo = UserBasicInfo.ACCOUNTNO;
        request.mobileNo = UserBasicInfo.MOBILE;
        request.merchantId = WelcomeActivity.merchantId;
        request.merchantUserId = WelcomeActivity.merchantUserId;
        request.amountWithoutPIN = "1000";
        // With no pay info, the card number, bank code and token type stay unset on the request.
        if (payInfo != null) {
            request.bankCardNo = payInfo.cardNum;
            request.bankCode = payInfo.bankCode;
            // The payment medium is checked first. Only when it is none of "9", "8" or "6" does
            // the card type decide: "1", "c" or "C" gives "2", and anything else, null included,
            // gives "3".
            if ("9".equals(payInfo.paymentMedium)) {
                request.tokenType = "1";
            } else if ("8".equals(payInfo.paymentMedium)) {
                request.tokenType = "5";
            } else if ("6".equals(payInfo.paymentMedium)) {
                request.tokenType = "4";
            } else if ("1".equals(payInfo.cardType) || "c".equalsIgnoreCase(payInfo.cardType)) {
                request.tokenType = "2";
            } else {
                request.tokenType = "3";
            }
        }
        // Order id and notify URL are copied only when present, so null or empty values leave
        // these request fields untouched.
        if (!Common.isNullOrEmpty(WelcomeActivity.merOrderId)) {
            request.merOrderId = WelcomeActivity.merOrderId;
        }
        if (!Common.isNullOrEmpty(WelcomeActivity.notifyUrl)) {
            request.notifyUrl = WelcomeActivity.notifyUrl;
        }
        NetManager.request(activity, request, NetManager.TIMEOUT.SLOW, GetStrCodeAndTokenAction.Response.class,
                callback != null ? callback : new AbstractNetCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse baseResponse) {
                        GetStrCodeAndTokenAction.Response response = (GetStrCodeAndTokenAction.Response) baseResponse;
                        // Card details from the reply are stored only when the reply has them and
                        // BasicActivity.isLoading is false.
                        if (response.paymentMediaDetail != null && !BasicActivity.isLoading) {
                            Common.saveUpdateBindSeedCardInfo(context, response.paymentMediaDetail,
                                    response.defaultPayCard);
                        }
                        // The pay info reaches the next screen through this static field; the
                        // intent carries only its card number.
                        BasicActivity.tempDefaultPayInfo = payInfo;
                        Intent intent = new Intent(activity, DisplayViewPayActivity.class);
                        intent.putExtra("pageFrom", activity.getClass().getSimpleName());
                        intent.putExtra("isUseParamCode", true);
                        intent.putExtra("cardNum", payInfo == null ? "" : payInfo.cardNum);
                        intent.putExtra("paySn", response.sn);
                        intent.putExtra("payToken", response.token);
                        intent.putExtra("payOrderId", response.orderId);
                        intent.putExtra("payTokenInvalidTime", response.invalidTime);
                        intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);
                        activity.startActivity(intent);
                        // The calling screen is finished right after the pay code screen is
                        // started, so it is not left on the back stack.
                        activity.finish();
                    }
                });
    }
}
