/*
 * Pairs a hint-capable view with a presenter that checks a card number; the view's toInputCardView
 * accepts the BankCardSupplyCheckResult of that check.
 */
package com.chinaums.cscanb.views.contract;

import com.chinaums.cscanb.mvpbase.IPresenter;
import com.chinaums.cscanb.net.actionParamsNew.AccountBankCardSupplyCheckAction;
import com.galdara.netconnect.mvpbase.IHintView;

public interface AddBankCardContract {

    interface View  extends IHintView {
        void toInputCardView(AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult bean);
    }

    interface Presenter extends IPresenter {
        void verifyCardInfo(String cardNo);
    }

    interface Model  {
    }
}
