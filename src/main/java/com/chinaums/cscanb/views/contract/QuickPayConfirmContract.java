/*
 * Contract for confirming a quick payment with an SMS code: the presenter offers getSmsCode and
 * comfirmPay, and the view shows a hint, drives the SMS button and moves to the result screen with
 * a CommonPayInfo.
 */
package com.chinaums.cscanb.views.contract;

import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.mvpbase.IPresenter;
import com.galdara.netconnect.mvpbase.IHintView;

public interface QuickPayConfirmContract {


    interface View  extends IHintView {
        void setHintInfo(String info);
        void startSmsButtonWaiting();
        void startSmsButtonRequest();
        void stopSmsButtonWaiting();
        void toPayResultView(CommonPayInfo payInfo);
    }

    interface Presenter extends IPresenter {
        void getSmsCode();
        void comfirmPay(String verifycode);
    }

    interface Model  {
    }
}
