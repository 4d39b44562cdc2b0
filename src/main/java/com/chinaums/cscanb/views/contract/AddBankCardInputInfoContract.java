/*
 * Contract for the card-holder details step: the presenter's nextStep takes a name, phone number
 * and ID number, and the view receives a Bundle.
 */
package com.chinaums.cscanb.views.contract;

import android.os.Bundle;

import com.chinaums.cscanb.mvpbase.IPresenter;
import com.galdara.netconnect.mvpbase.IHintView;

public interface AddBankCardInputInfoContract {

    interface View  extends IHintView {
        void toInputCardView(Bundle bundle);
    }

    interface Presenter extends IPresenter {
        void nextStep(String bankCardName, String bankPhoneNo, String idCard);
    }

    interface Model  {
    }
}
