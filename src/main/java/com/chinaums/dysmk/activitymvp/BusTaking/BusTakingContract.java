/*
 * Declares the contract between the bus-taking payment screen and its presenter. The view calls
 * the presenter to load cards, pick one, get a token or QR code, poll payment status and check the
 * pay password. The presenter answers only through the view's callbacks.
 */
package com.chinaums.dysmk.activitymvp.BusTaking;

import android.content.Context;

import com.chinaums.dysmk.activitymvp.IPresenter;
import com.chinaums.dysmk.activitymvp.IView;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;

import java.util.List;

public interface BusTakingContract {

    interface View extends IView{

        void addBankCard();

        void showUpdate();

        void bankCardDataConvert(List<AccountQueryBankCardListAction.BankCardData> cardList);

        /**
         * Receives HTML returned by the card-binding verification call, shown when a card has no
         * usable token yet.
         */
        void openUmsBindCard(String html);

        void showQrCode(String qrNo);

        void showPwdInput();

        void paying();

        void paySuccess();

        void payFail();

        void verifyUmsBindCard(MyBankCardItemBean bankCard);

        void verifyPaySuccess();

        void showBank(MyBankCardItemBean bankCard);
    }

    interface Presenter extends IPresenter{

        void queryBankCardList(Context context,String newCardNum);

        /**
         * The implementation sometimes passes the card number in the token position.
         */
        void getBusTakingCodeUrl(Context context, String token, String cardType, String cardPhone);

        void showSelectDialog(Context context,List<MyBankCardItemBean> cardList);

        void getQrCodePayStatus(Context context, String qrNo);

        MyBankCardItemBean getMyBankCardItemBean(AccountQueryBankCardListAction.BankCardData bankCard);

        void verifyPayPsw(Context context, String payPsw);

        /**
         * The implementation reads these two arguments as an order number and a pay result.
         */
        void notifyVerifyResult(Context context, String token, String result);

        void getUmsToken(Context context, MyBankCardItemBean selectBankCard);
    }
}
