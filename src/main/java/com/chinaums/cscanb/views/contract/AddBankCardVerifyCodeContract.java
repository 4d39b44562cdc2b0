/*
 * Contract for an SMS code step: the presenter offers getSmsCode and bindCard with the entered
 * code, and the view exposes three SMS-button state calls.
 */
package com.chinaums.cscanb.views.contract;

import com.chinaums.cscanb.mvpbase.IPresenter;
import com.galdara.netconnect.mvpbase.IHintView;

public interface AddBankCardVerifyCodeContract {

    interface View  extends IHintView {

        void startSmsButtonWaiting();
        void startSmsButtonRequest();
        void stopSmsButtonWaiting();

    }

    interface Presenter extends IPresenter {
        void getSmsCode();
        void bindCard(String verifycode);
    }

    interface Model  {
    }
}
