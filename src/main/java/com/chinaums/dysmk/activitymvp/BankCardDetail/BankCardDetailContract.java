/*
 * Pairs the view and presenter interfaces of the bank card detail screen; the view receives unbind
 * results as messages it can display.
 */
package com.chinaums.dysmk.activitymvp.BankCardDetail;

import com.chinaums.dysmk.activitymvp.IPresenter;
import com.chinaums.dysmk.activitymvp.IView;

public interface BankCardDetailContract {

    interface View extends IView {

        void unbindSuccess(String message);

        void unbindFail(String message);

    }

    interface Presenter extends IPresenter{

        <T> T getDataObj();

        void unbindCard(String pwd);

    }
}
