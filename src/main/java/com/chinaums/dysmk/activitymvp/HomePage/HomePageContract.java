/*
 * Declares the home page's view and presenter pair. The view opens screens (scanner, browser,
 * business packs, card helper, scan-to-pay, dialogs) and shows or hides weather. The presenter
 * gets the forwarded activity results and weather refresh requests.
 */
package com.chinaums.dysmk.activitymvp.HomePage;

import android.content.Intent;

import com.chinaums.dysmk.activitymvp.IPresenter;
import com.chinaums.dysmk.activitymvp.IView;
import com.chinaums.dysmk.net.dyaction.other.GetWeatherAction;

public interface HomePageContract {

    interface View extends IView{


        void showCaptureUi();

        void showBrowerUi(String url);

        void showBizPackUi(String bizName);

        void showChinaPayUi(String url);

        void showCscanBUi(String url);

        void showBizPackUiWithPara(String bizName, String params);

        void showAlerDialog(String url ,String prompt);

        void updateWeatherSuccess(GetWeatherAction.Response.DataBean weatherBean);

        void updateWeatherFail();

        void showTipDialog(String message);
    }

    interface Presenter extends IPresenter{


        /**
         * HomePageFragment calls this after passing the same result to each of its child
         * fragments.
         */
        void dealWithActivityResult(int requestCode, int resultCode, Intent data);
        void updateWather();

    }
}
