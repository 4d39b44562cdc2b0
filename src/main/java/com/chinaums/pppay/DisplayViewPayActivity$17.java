/*
 * Handles a GetBindBankCardListAction reply. With code "0000" and a non-empty card list, it
 * updates the balance and builds a UserInfo. What happens next depends on
 * BasicActivity.defaultCouponKind: the list is either kept as history, or stored or saved, after
 * which bindCardList is rebuilt and the default card is selected. A defaultPayCard of "-1" instead
 * closes the app. An empty card list also closes the app, and other codes show errInfo.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetBindBankCardListAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

final class DisplayViewPayActivity$17 extends AbstractNetCallback {

    /**
     * This is a Boolean object that is unboxed below, so it must not be null when a success reply
     * has a coupon kind other than "2" or "5".
     */
    final Boolean saveCard;
    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$17(DisplayViewPayActivity displayviewpayactivity, Boolean boolean1) {

        activity = displayviewpayactivity;
        saveCard = boolean1;
    }

    @Override
    public final void onError(Context context, String errorCode, String errorMsg, BaseResponse baseResponse) {

        // Error and timeout both delegate to AbstractNetCallback, so this callback adds no
        // handling of its own for them.
        super.onError(context, errorCode, errorMsg, baseResponse);
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {

        GetBindBankCardListAction.Response response = (GetBindBankCardListAction.Response) baseResponse;

        if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
            ArrayList<SeedItemInfo> paymentMediaDetail = response.paymentMediaDetail;
            if (paymentMediaDetail != null && paymentMediaDetail.size() > 0) {
                activity.accountBalance = Common.getAcctBalanceFromCardList(paymentMediaDetail);

                if (!Common.isNullOrEmpty(activity.accountBalance)) {
                    UserBasicInfo.ACCOUNTBALANCE = activity.accountBalance;
                }
                UserInfo userInfo = new UserInfo();
                if (activity.pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
                    userInfo.accountNo = Common.getUniqueUserInfo(activity.getApplicationContext(),
                            "accountNo");
                    userInfo.usrsysid = Common.getUniqueUserInfo(activity.getApplicationContext(),
                            "usrsysid");
                } else {
                    userInfo.accountNo = UserBasicInfo.ACCOUNTNO;
                    userInfo.usrsysid = UserBasicInfo.USRSYSID;
                }
                userInfo.realName = UserBasicInfo.REALNAME;
                userInfo.mobile = UserBasicInfo.MOBILE;

                // Coupon kinds "2" and "5" skip card selection entirely and only keep the list in
                // historySeedItemList.
                if (!BasicActivity.defaultCouponKind.equals("2")
                        && !BasicActivity.defaultCouponKind.equals("5")) {
                    // When saveCard is true, seed card data is persisted under the same loading,
                    // DialogPayActivity and seed conditions used after card removal. When it is
                    // false, the list is only kept in the static seedItemList.
                    if (saveCard) {
                        if (!BasicActivity.isLoading
                                || activity.pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
                            if (!TextUtils.isEmpty(paymentMediaDetail.get(0).seed)) {
                                Common.saveBindSeedCardInfo(activity, userInfo, paymentMediaDetail,
                                        response.defaultPayCard);
                            }
                        }
                    } else {
                        BasicActivity.seedItemList = paymentMediaDetail;
                    }

                    activity.bindCardList = Common.getAllTempBindCardInfo(activity, paymentMediaDetail,
                            WelcomeActivity.specifiedPaymentMedium);
                    // For "-1", pending message 7 is removed from the handler before the activity
                    // finishes and the app exits.
                    if (response.defaultPayCard.equals("-1")) {
                        activity.handler.removeMessages(7);
                        activity.finish();
                        AppManager2.getInstance().exitApp();
                    } else {
                        // defaultPayInfo is computed first because selectedCardNum and
                        // paymentMedium are read from it, and refreshDefaultCardView runs last so
                        // the view shows the new selection.
                        BasicActivity.defaultPayInfo = Common.getTempDefaultPayInfo(activity,
                                userInfo, response.paymentMediaDetail, response.defaultPayCard);
                        activity.selectedCardNum = BasicActivity.defaultPayInfo.cardNum;
                        activity.paymentMedium = BasicActivity.defaultPayInfo.paymentMedium;
                        activity.refreshDefaultCardView();
                    }
                } else {
                    BasicActivity.historySeedItemList = paymentMediaDetail;
                }

            } else {
                // A successful reply with no cards finishes the activity and exits the app.
                activity.finish();
                AppManager2.getInstance().exitApp();
            }
        } else {
            DialogUtil.showToast(context, response.errInfo);
        }
    }

    @Override
    public final void onTimeout(Context context) {

        super.onTimeout(context);
    }
}
