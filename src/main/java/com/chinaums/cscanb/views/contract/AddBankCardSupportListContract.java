/*
 * Contract for listing supported banks: the presenter offers querySupportBanks, and the view is
 * handed a SupportBankListAdapter through setListAdapter.
 */
package com.chinaums.cscanb.views.contract;

import com.chinaums.cscanb.mvpbase.IPresenter;
import com.chinaums.cscanb.views.adapter.SupportBankListAdapter;
import com.galdara.netconnect.mvpbase.IHintView;

public interface AddBankCardSupportListContract {

    interface View  extends IHintView {
        void setListAdapter(SupportBankListAdapter adapter);
    }

    interface Presenter extends IPresenter {
        void querySupportBanks();
    }

    interface Model  {
    }
}
