/*
 * Holds the card shown on the detail screen and sends the unbind request. unbindCard shows the
 * loading view, encrypts the pay password with the account number and calls the server. Each of
 * the four result callbacks hides the loading view before it reports success or failure to the
 * view.
 */
package com.chinaums.dysmk.activitymvp.BankCardDetail;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chinaums.dysmk.activitymvp.BasePresenter;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.cons.Message;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;

public class BankCardDetailPresenter extends BasePresenter<BankCardDetailContract.View> implements BankCardDetailContract.Presenter {

    /**
     * Set by the activity through setCard. unbindCard reads its bank code and number, so setCard
     * must be called first.
     */
    private MyBankCardItemBean card;

    public static BankCardDetailPresenter newInstance() {
        return new BankCardDetailPresenter();
    }


    public void setCard(MyBankCardItemBean card){
        this.card = card;
    }

    @Override
    public void unbindCard(@Nullable String payPwd){

        mView.showLoadingView();

        String encryptData = XmEncryptUtils.getAccoutSysEncryptData(payPwd, UserInfoManager.getInstance().getAccountNo());

        // On error and network error the server's message is passed on. A timeout carries no
        // message, so it uses a fixed one, and success always reports a fixed message.
        ServerAPI.unbindCard(card.getBankCode(), card.getCardNumber(), encryptData, null,  false, new AbsNetCallListener() {

            @Override
            public void onSuccess(Context context, BaseResponse response){

                mView.dissMissLoadingView();

                mView.unbindSuccess("解绑成功");
            }

            @Override
            public void onError(Context context, String code, String message, BaseResponse response){

                mView.dissMissLoadingView();

                mView.unbindFail(message);
            }

            @Override
            public void onNetError(Context context, String code, String message, int netErrorCode){

                mView.dissMissLoadingView();

                mView.unbindFail(message);
            }

            @Override
            public void onTimeout(Context context){

                mView.dissMissLoadingView();

                mView.unbindFail(Message.CONNECT_TIMEOUT);
            }

        });
    }

    @Override
    public MyBankCardItemBean getDataObj(){
        return card;
    }
}
