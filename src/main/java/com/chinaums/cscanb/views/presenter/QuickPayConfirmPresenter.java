/*
 * Confirms a quick payment with an SMS code and an encrypted password. The constructor reads a
 * parcelable CommonPayInfo from the launching activity's extras. getSmsCode asks the server to
 * send a code to that pay info's mobile number and moves the view's SMS button through its
 * request, waiting and reset states. comfirmPay opens the encrypted keyboard, and its callback
 * hands the encrypted data to pay, which submits the order. On success, pay saves the sale type,
 * plus the bank details for sale type "1", under keys per user, then opens the result view. Both
 * requests read commonPayInfo and the session's user.
 */
package com.chinaums.cscanb.views.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.manager.HistoryDataManager;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.net.actionParams.GetSmsCodeAction;
import com.chinaums.cscanb.net.actionParams.PayAction;
import com.chinaums.cscanb.views.activity.ViewAPI;
import com.chinaums.cscanb.views.contract.QuickPayConfirmContract;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;

public class QuickPayConfirmPresenter extends RxPresenter<QuickPayConfirmContract.View> implements QuickPayConfirmContract.Presenter {

    /**
     * Set once in the constructor and read by both requests; the getter exposes the same instance.
     */
    CommonPayInfo commonPayInfo;

    public CommonPayInfo getCommonPayInfo(){
        return commonPayInfo;
    }

    public QuickPayConfirmPresenter(Activity activity){
        super(activity);
        // The extras come from the intent that started the activity, so that intent must carry a
        // "commonPayInfo" parcelable.
        Bundle bundle = activity.getIntent().getExtras();
        CommonUtils.checkNotNull(bundle, "bundle data is null");
        commonPayInfo = bundle.getParcelable("commonPayInfo");
        CommonUtils.checkNotNull(commonPayInfo, "CommonPayInfo data is null");
    }

    @Override
    public void getSmsCode() {
        // The button enters its requesting state before the call; onNext moves it to waiting and
        // onError stops it.
        mView.startSmsButtonRequest();
        GetSmsCodeAction.RequestParam param = new GetSmsCodeAction.RequestParam();
        param.userId = SessionManager.getUserInfo().userId;
        param.mobileNo  = commonPayInfo.getMobileNo();
        param.saleType = commonPayInfo.getSaleType();
        addSubscribe(mServerAPI.commonRequest(mContext, param, GetSmsCodeAction.ResponseContent.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(true, mContext, true) {
                    @Override
                    public void onNext(BaseResponse baseResponse)
                    {
                        super.onNext(baseResponse);
                        // Only a successful reply starts the button's waiting state and shows the
                        // check-your-SMS message.
                        mView.startSmsButtonWaiting();
                        mView.showMsg("请注意查收你的短信");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error text is shown and the button's waiting state is stopped so the
                        // user can ask again.
                        mView.showMsg(t.getMessage());
                        mView.stopSmsButtonWaiting();
                    }

                }));
    }

    @Override
    public void comfirmPay(final String smsCode){
        // smsCode is captured as final because it is used inside the keyboard callback, which runs
        // later.
        ViewAPI.callEncryptKeyBoard(mContext, new ExtPKBRecall.CommonResultRecall() {
            @Override
            public void comonResult(int retCode, Bundle params) {
                // Only return code 10010 with a non-null bundle goes on to pay; any other code, or
                // a null bundle, ends here without a request.
                if(retCode == 10010 && params != null){
                    String data = params.getString("encry_data");
                    pay(smsCode, data);
                }
            }

        });

    }

    /**
     * The mobile number sent here is commonPayInfo's mobile number, the same one the SMS code was
     * requested for; both must match for the code to verify.
     */
    private void pay(String smsCode, String data){
        PayAction.RequestParam param = new PayAction.RequestParam();
        param.mobileNo = commonPayInfo.getMobileNo();
        // userId and accountNo are read from the session when the request is built, not when the
        // presenter is created.
        param.userId = SessionManager.getUserInfo().userId;
        param.authCode = smsCode;
        param.passwd = data;
        param.acctNo = SessionManager.getUserInfo().accountNo;
        param.orderNo = commonPayInfo.getOrderNo();
        param.saleType = commonPayInfo.getSaleType();
        // "1".equals is false for a null sale type, so bank code and card number are sent only for
        // sale type "1".
        if("1".equals(param.saleType)){
            param.bankCode = commonPayInfo.getBankCode();
            param.cardNo = commonPayInfo.getCardNo();
        }
        addSubscribe(mServerAPI.commonRequest(mContext, param, PayAction.ResponseContent.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // History keys are the user id followed by a fixed suffix, so each user's
                        // last choice is kept apart; user "u1" is stored under
                        // "u1ORDER_PAY_SALETYPE".
                        super.onNext(baseResponse);

                        //显示出成功的页面去
                        HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE", commonPayInfo.getSaleType());
                        // The card details are saved under the same sale-type rule that added them
                        // to the request.
                        if("1".equals(commonPayInfo.getSaleType())){
                            HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId + "ORDER_PAY_BANK_NAME", commonPayInfo.getBankName());
                            HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId + "ORDER_PAY_CARD_NUMBER", commonPayInfo.getCardNo());
                        }
                        // The view receives the same pay info that was sent, for the result
                        // screen.
                        mView.toPayResultView(commonPayInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure only the message is shown; no history is written and the
                        // result view is not opened.
                        mView.showMsg(t.getMessage());
                    }

                }));
    }
}
