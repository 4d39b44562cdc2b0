/*
 * Handles the reply to a RemoveBindCardAndUpdateAction request. On success with a non-empty card
 * list, it recomputes the account balance and builds a UserInfo. It may then save the seed card
 * data, send a GetRandomKeyAction request whose reply goes to $16, and show a confirmation toast.
 * On error it shows the message and posts $15$1 to the activity handler, to run 500 ms later.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.RemoveBindCardAndUpdateAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.securitykeypad.SecurityKeypad;

import java.util.ArrayList;

final class DisplayViewPayActivity$15 extends AbstractNetCallback {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$15(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void onError(Context context, String errorCode, String errorMsg, BaseResponse baseResponse) {

        DialogUtil.showToast(context, errorMsg);
        // The message is shown through DialogUtil and also as a Toast on the application context;
        // duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity.getApplicationContext(), errorMsg, 1).show();
        activity.handler.postDelayed(new DisplayViewPayActivity$15$1(this), 500L);
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {

        RemoveBindCardAndUpdateAction.Response response = (RemoveBindCardAndUpdateAction.Response) baseResponse;

        // Only an errCode of exactly "0000" counts as success; an empty or any other code shows
        // errInfo instead.
        if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
            final ArrayList<SeedItemInfo> paymentMediaDetail = response.paymentMediaDetail;
            // A null or empty card list ends the success path silently, with no balance update, no
            // key request and no toast.
            if (paymentMediaDetail != null && paymentMediaDetail.size() > 0) {
                activity.accountBalance = Common.getAcctBalanceFromCardList(paymentMediaDetail);
                // The static ACCOUNTBALANCE is overwritten only with a non-empty balance, so an
                // empty result keeps the previous value.
                if (!Common.isNullOrEmpty(activity.accountBalance)) {
                    UserBasicInfo.ACCOUNTBALANCE = activity.accountBalance;
                }
                final UserInfo userInfo = new UserInfo();
                // When pageFrom is DialogPayActivity's simple name, the identifiers come from
                // Common.getUniqueUserInfo; otherwise they come from the static UserBasicInfo
                // fields.
                if (activity.pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
                    userInfo.accountNo = Common.getUniqueUserInfo(activity.getApplicationContext(), "accountNo");
                    userInfo.usrsysid = Common.getUniqueUserInfo(activity.getApplicationContext(), "usrsysid");
                } else {
                    userInfo.accountNo = UserBasicInfo.ACCOUNTNO;
                    userInfo.usrsysid = UserBasicInfo.USRSYSID;
                }
                userInfo.realName = UserBasicInfo.REALNAME;
                userInfo.mobile = UserBasicInfo.MOBILE;

                // Seed card data is saved only when BasicActivity.isLoading is false or the page
                // came from DialogPayActivity, and only if the first card has a non-empty seed.
                if (!BasicActivity.isLoading || activity.pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
                    if (!TextUtils.isEmpty(paymentMediaDetail.get(0).seed)) {
                        Common.saveBindSeedCardInfo(activity, userInfo, paymentMediaDetail,
                                response.defaultPayCard);
                    }
                }

                // A new SecurityKeypad instance supplies keyboardVer for the key request; $16
                // receives the reply.
                SecurityKeypad keypad = new SecurityKeypad();
                GetRandomKeyAction.Request request = new GetRandomKeyAction.Request();
                request.msgType = "71000085";
                request.keyboardVer = keypad.getVersion();
                NetManager.sendRequest(activity, request, NetManager.TIMEOUT.SLOW,
                        GetRandomKeyAction.Response.class, new DisplayViewPayActivity$16(activity));

                // The confirmation toast is shown right after the key request is sent, without
                // waiting for its reply.
                String message = context.getResources().getString(R.string.ppplugin_remove_bindcard_ok);
                DialogUtil.showToast(context, message);
            }
        } else {
            DialogUtil.showToast(context, response.errInfo);
        }
    }
}
