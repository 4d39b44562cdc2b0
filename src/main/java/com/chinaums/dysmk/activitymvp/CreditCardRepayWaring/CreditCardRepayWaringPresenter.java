/*
 * Holds the card being edited and its list index, and sends the settings request on behalf of the
 * view. sendAddWaring adds the card's bank name, the card number and the current user's phone to
 * the request, shows the loading view and posts the request through ServerAPI. On success the six
 * settings fields are copied into the held card and the view is told; on error only the loading
 * view is dismissed. Because getWaringData returns this same card object, later reads by the
 * activity see the saved values.
 */
package com.chinaums.dysmk.activitymvp.CreditCardRepayWaring;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.activitymvp.BasePresenter;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.CreditRepaySettingAction;
import com.chinaums.dysmk.net.base.IRequest;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.CommonUtils;

public class CreditCardRepayWaringPresenter extends BasePresenter<CreditCardRepayWaringContract.View> implements CreditCardRepayWaringContract.Presenter {
    /**
     * The list index is not used here; it is only returned to the view together with the updated
     * card.
     */
    int index=0;
    BindBankCard waringCard;
    public CreditCardRepayWaringPresenter(@NonNull BindBankCard cardInfo, int  index)
    {
        this.waringCard = CommonUtils.checkNotNull(cardInfo,"waringCard cannot be null");
        this.index=index;
    }
    @Override
    public void sendAddWaring(IRequest request) {
        // The view must pass a CreditRepaySettingRequest; any other IRequest fails this cast.
        final CreditRepaySettingAction.CreditRepaySettingRequest requestBody = (CreditRepaySettingAction.CreditRepaySettingRequest)request;
        requestBody.bankName = waringCard.bankName;
        requestBody.cardNo = waringCard.bankCardNo;
        requestBody.phoneNumber = UserInfoManager.getInstance().getPhone();
        // Both callbacks below dismiss this loading view.
        mView.showLoadingView();
        ServerAPI.umsRequest(null, requestBody ,false, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.dissMissLoadingView();
                // The card is updated only once the server has accepted the settings.
                waringCard.dueDate=requestBody.dueDate;
                waringCard.invoiceAmount=requestBody.invoiceAmount;
                waringCard.isSettleDateNotice=requestBody.isSettleDateNotice;
                waringCard.isDueDateNotice=requestBody.isDueDateNotice;
                waringCard.remindDay=requestBody.remindDay;
                waringCard.settleDate=requestBody.settleDate;
                mView.addWardingSuccess(waringCard,index);
            }
            @Override
            public void error(BaseResponse response, String errCode, String errMsg) {
                // Runs the base callback's error handling before hiding the loading view.
                super.error(response, errCode, errMsg);
                mView.dissMissLoadingView();
            }
        });
    }

    @Override
    public BindBankCard getWaringData() {
        return waringCard;
    }
}
