/*
 * Contract for a pay result screen whose view and presenter declare nothing beyond IHintView and
 * IPresenter.
 */
package com.chinaums.cscanb.views.contract;

import com.chinaums.cscanb.mvpbase.IPresenter;
import com.galdara.netconnect.mvpbase.IHintView;

public interface PayResultContract {

    interface View  extends IHintView {

    }

    interface Presenter extends IPresenter {
    }

    interface Model  {
    }
}
