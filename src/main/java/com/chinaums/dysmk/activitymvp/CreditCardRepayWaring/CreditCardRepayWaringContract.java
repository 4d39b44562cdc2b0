/*
 * Declares the contract between the reminder screen and its presenter: the presenter sends the
 * request and exposes the card being edited, and the view is told when saving succeeds.
 */
package com.chinaums.dysmk.activitymvp.CreditCardRepayWaring;

import com.chinaums.dysmk.activitymvp.IPresenter;
import com.chinaums.dysmk.activitymvp.IView;
import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.net.base.IRequest;

/**
 * 添加还款提醒
 */
public interface CreditCardRepayWaringContract {
    interface View extends IView {
        void addWardingSuccess(BindBankCard cardInfo, int  index);
    }

    interface Presenter extends IPresenter {
        void sendAddWaring(IRequest request);
        BindBankCard getWaringData();
    }
}
