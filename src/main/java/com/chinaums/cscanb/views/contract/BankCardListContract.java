/*
 * Contract for showing bound cards: the presenter offers getBindCardList, and the view takes any
 * BaseAdapter for its list plus an integer view state.
 */
package com.chinaums.cscanb.views.contract;

import android.widget.BaseAdapter;

import com.chinaums.cscanb.mvpbase.IPresenter;
import com.galdara.netconnect.mvpbase.IHintView;

public interface BankCardListContract {


    interface View  extends IHintView {
        void setQuickCardListAdapter(BaseAdapter adapter);
        void setViewState(int type);
    }

    interface Presenter extends IPresenter {
        void getBindCardList();
    }

    interface Model  {
    }
}
