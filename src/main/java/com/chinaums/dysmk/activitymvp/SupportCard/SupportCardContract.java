/*
 * Defines the two roles of the card-list screen: a presenter with two ways to fetch the bank list,
 * and a view that receives either the built rows or a text message.
 */
package com.chinaums.dysmk.activitymvp.SupportCard;

import com.chinaums.dysmk.activitymvp.IPresenter;
import com.chinaums.dysmk.activitymvp.IView;

import java.util.ArrayList;
import java.util.Map;

public interface SupportCardContract {
    interface Presenter extends IPresenter {
        void getSupportCard();
        void getSupportCardPlugln();
    }
    interface View extends IView {
        void updateCardList(ArrayList<Map<String, Object>> cardList);
        void showToastHint(String htmlUrl);
    }
}
