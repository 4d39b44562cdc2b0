/*
 * Last step of card binding. initData reads the card details and the phone, CVN2 and expiry that
 * AddBankCardInputInfoPresenter put into the extras. getSmsCode asks the server to send a
 * verification SMS to that phone. bindCard submits the code the user received and, on success,
 * returns RESULT_OK and closes the screen. Both requests combine the card fields with identity
 * fields from SessionManager.getUserInfo(). initData has to run first, or those fields are still
 * null when the requests are built.
 */
package com.chinaums.cscanb.views.presenter;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.exception.ParamerterNullException;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.net.actionParamsNew.AccountQuickSignBindCardAction;
import com.chinaums.cscanb.net.actionParamsNew.AccountQuickSignSMSVerifyAction;
import com.chinaums.cscanb.views.contract.AddBankCardVerifyCodeContract;
import com.chinaums.sddysmk.R;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;

/**
 * 类名称：绑定银行卡验证码界面presenter
 */
public class AddBankCardVerifyCodePresenter extends RxPresenter<AddBankCardVerifyCodeContract.View> implements AddBankCardVerifyCodeContract.Presenter {

    private String mBankCode;    //银行卡所属行号
    private String mBankName;    //银行卡所属银行名称
    private String mCardType;    //银行卡类型
    private String mCardNum;     //卡号
    private String mCardPhoneNum;     //卡绑定的手机号
    private String mCreditCardCvn2;     //CVN2
    private String mCardExpire;   //卡有效期
    private String mSignType;   //签约类型
    // 页面传参初始化
    public void initData() throws ParamerterNullException {
        // Same Intent check as the input-info presenter. A missing extra leaves its field null.
        Intent intent = getContext().getIntent();
        if (intent == null) {
            throw new ParamerterNullException();
        }
        mBankCode = intent.getStringExtra("bankCode");
        mBankName = intent.getStringExtra("bankName");
        mCardType = intent.getStringExtra("cardType");
        mCardNum = intent.getStringExtra("bankCardNo");
        mCardPhoneNum = intent.getStringExtra("phone");
        // "cvn2" and "validate" hold the ExtPKBAPI-encrypted values for card type "1" and empty
        // strings for other types, as written by the previous screen.
        mCreditCardCvn2 = intent.getStringExtra("cvn2");
        mCardExpire = intent.getStringExtra("validate");
        mSignType = intent.getStringExtra("signType");
    }

    @Override
    public void getSmsCode() {
        // The SMS button goes into its requesting state before the call. onNext moves it to
        // waiting and onError stops waiting, so the user can ask again.
        mView.startSmsButtonRequest();
        AccountQuickSignSMSVerifyAction.Request param = new AccountQuickSignSMSVerifyAction.Request();
        param.setLoginName(SessionManager.getUserInfo().loginName);
        // The same signParty value "99" is sent in bindCard, so the two requests stay consistent.
        param.setSignParty("99");
        param.setUserNo(SessionManager.getUserInfo().userNo);
        param.setUserId(SessionManager.getUserInfo().userId);
        param.setAppName(ExtPPLRequest.CommonRequest.appName);
        param.setMobileNo(mCardPhoneNum);
        param.setCardNo(mCardNum);
        param.setRealName(SessionManager.getUserInfo().realName);
        param.setCardType(mCardType);
        param.setCertType(SessionManager.getUserInfo().certType);
        param.setCertNo(SessionManager.getUserInfo().certNo);
        param.setCardCvn2(mCreditCardCvn2);
        param.setCardExpire(mCardExpire);
        addSubscribe(mServerAPI.commonRequest(mContext, param, AccountQuickSignSMSVerifyAction.Response.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.startSmsButtonWaiting();
                        // The prompt wraps the phone number, as returned by
                        // CommonUtils.changePhoneNumber, between two string resources.
                        mView.showMsg(mContext.getString(R.string.ppl_text_received_phone_top) + CommonUtils.changePhoneNumber(mCardPhoneNum)
                                + mContext.getString(R.string.ppl_text_received_phone_tail));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showMsg(throwable.getMessage());
                        mView.stopSmsButtonWaiting();
                    }
                }));
    }

    @Override
    public void bindCard(String smsCode) {
        // Unlike the SMS request, this adds the SMS code as authCode, bindFlag "1", the sign type
        // and the bank code and name.
        AccountQuickSignBindCardAction.Request requestParams = new AccountQuickSignBindCardAction.Request();
        requestParams.setLoginName(SessionManager.getUserInfo().loginName);
        requestParams.setSignParty("99");
        requestParams.setAppName(ExtPPLRequest.CommonRequest.appName);
        requestParams.setSignType(mSignType);
        requestParams.setUserNo(SessionManager.getUserInfo().userNo);
        requestParams.setCardPhone(mCardPhoneNum);
        requestParams.setCardNo(mCardNum);
        requestParams.setCertType(SessionManager.getUserInfo().certType);
        requestParams.setCertNo(SessionManager.getUserInfo().certNo);
        requestParams.setBindFlag("1");
        requestParams.setRealName(SessionManager.getUserInfo().realName);
        requestParams.setUserId(SessionManager.getUserInfo().userId);
        requestParams.setAuthCode(smsCode);
        requestParams.setCardCvn2(mCreditCardCvn2);
        requestParams.setCardExpire(mCardExpire);
        requestParams.setCardType(mCardType);
        requestParams.setBankCode(mBankCode);
        requestParams.setBankName(mBankName);
        addSubscribe(mServerAPI.commonRequest(mContext,requestParams, AccountQuickSignBindCardAction.Response.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext
                ){
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // RESULT_OK tells the launching activity that the bind succeeded. On error
                        // the screen stays open, so the user can correct the code and submit
                        // again.
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showMsg(throwable.getMessage());
                    }
                }));
    }

    /**
     * Only hands the activity to RxPresenter. Card fields are filled later by initData.
     */
    public AddBankCardVerifyCodePresenter(Activity activity) {
        super(activity);
    }
}
