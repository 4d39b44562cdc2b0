/*
 * Binds a presenter to its IHintView and releases it when the screen goes away.
 */
package com.chinaums.cscanb.mvpbase;

import com.galdara.netconnect.mvpbase.IHintView;

public interface IPresenter {
    void attachView(IHintView view);

    void detachView();
}
