/*
 * Contract for checking a payment's outcome: the presenter offers checkPayResult, and the view
 * receives a CommonPayInfo through toPayResultView.
 */
package com.chinaums.cscanb.views.contract;

import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.mvpbase.IPresenter;
import com.galdara.netconnect.mvpbase.IHintView;

public interface H5PayContract {


    interface View extends IHintView {
        void toPayResultView(CommonPayInfo payInfo);
    }

    interface Presenter extends IPresenter {
        void checkPayResult();
    }

    interface Model  {
    }
}
