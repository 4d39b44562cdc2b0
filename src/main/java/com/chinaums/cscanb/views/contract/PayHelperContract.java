/*
 * Contract for the main payment screen, split three ways: the view takes order number, amount, pay
 * method and pay way, and can move to confirm, Alipay or result screens; the presenter loads data
 * and card lists, confirms with a password and takes activity results; the model stores and reads
 * pay types.
 */
package com.chinaums.cscanb.views.contract;

import android.content.Intent;

import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.info.PayRequestInfo;
import com.chinaums.cscanb.mvpbase.IPresenter;
import com.chinaums.cscanb.views.model.PayHelperModel;
import com.galdara.netconnect.mvpbase.IHintView;

public interface PayHelperContract {

    interface View extends IHintView {
        void changeViewState(int type);
        void setOrderNum(String orderId);
        void setAmount(String amount);
        void setPayMethodInfo(CommonPayInfo commonPayInfo);
        void setPayWay(String s);
        void toConfirmPayView(CommonPayInfo payInfo);
        void toPayAlipayView(CommonPayInfo commonPayInfo, PayRequestInfo requestInfo);
        void toPayResultView(CommonPayInfo payInfo);
    }

    interface Presenter extends IPresenter {
        void queryData();
        void queryBankCardList();
        boolean isSupportFastPay();
        void confirmPay(String password);
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model  {
        void savePayType(String payType);
        /**
         * Overload that records the bank name and card number alongside the pay type.
         */
        void savePayType(String payType, String bankName , String bankNo);
        String getPayType(String key);
        PayHelperModel.PayInfoModel getPayInfo();
    }
}
