/*
 * Contract for a scan-to-pay flow: the presenter accepts a pay code and a password, while the view
 * shows the amount and can open the scan view.
 */
package com.chinaums.cscanb.views.contract;

import com.chinaums.cscanb.mvpbase.IPresenter;
import com.galdara.netconnect.mvpbase.IHintView;

public interface ScanPayQueryOrderInfoContract {



    interface View  extends IHintView {
        void setPayAmount(String amount);
        void openScanView();
    }

    interface Presenter extends IPresenter {
        void confirmPay(String password);
        void handleCode(String paycode);
    }

    interface Model  {
    }
}
