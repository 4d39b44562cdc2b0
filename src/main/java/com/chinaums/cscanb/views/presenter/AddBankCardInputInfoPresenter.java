/*
 * Collects the details of the card being bound from the launching Intent, then adds the phone
 * number, expiry date and CVN2 entered on this screen and passes everything on. initData must run
 * before nextStep, because nextStep decides on encryption from mCardType. Expiry and CVN2 are
 * encrypted with ExtPKBAPI only for card type "1". For any other type they are sent on as empty
 * strings.
 */
package com.chinaums.cscanb.views.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.cscanb.exception.ParamerterNullException;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.views.contract.AddBankCardInputInfoContract;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;

/**
 * 类名称：绑定银行卡输入（手机号、有效期、cvn2）界面presenter
 */

public class AddBankCardInputInfoPresenter extends RxPresenter<AddBankCardInputInfoContract.View> implements AddBankCardInputInfoContract.Presenter {

    private static final String FLAG_ONE = "1";
    private static final String FLAG_TWO = "2";
    private static final String FLAG_THREE = "3";

    public String mBankCode = "";             //银行卡所属行号
    public String mBankName = "";             //银行卡所属银行名称
    public String mCardType = "";             //银行卡类型
    public String mCardNo = "";              //银行卡号
    public String mPageFrom = "";              //从哪个页面跳进来
    public String mBusinessType = "";          //业务种类
    public String mCanVerifyFlag = "";
    public String mSupportCardType = "";
    public String mSignType = "";

    /**
     * Throws ParamerterNullException when the activity has no Intent. A missing extra leaves its
     * field null, except pageFrom and businessType, which default to "".
     */
    public void initData() throws ParamerterNullException {
        Intent intent = getContext().getIntent();
        if (intent == null) {
            throw new ParamerterNullException();
        }
        mCanVerifyFlag = intent.getStringExtra("canVerifyFlag");
        mBankCode = intent.getStringExtra("bankCode");
        mBankName = intent.getStringExtra("bankName");
        mCardType = intent.getStringExtra("cardType");
        mCardNo = intent.getStringExtra("bankCardNo");
        mPageFrom = (intent.getStringExtra("pageFrom") == null) ? "" : intent
                .getStringExtra("pageFrom");
        mBusinessType = (intent.getStringExtra("businessType") == null) ? ""
                : intent.getStringExtra("businessType");
        mSupportCardType = intent.getStringExtra("supportCardType");
        mSignType = intent.getStringExtra("signType");
    }


    @Override
    public void nextStep(String phoneNum, String cardExpire, String creditCardCvn2) {
        String cvn2 = "";
        String validate = "";
        // Reuses the incoming extras, so the next screen still receives bankCode, bankCardNo,
        // cardType and the other keys along with the new ones.
        Bundle bundle = getContext().getIntent().getExtras();
        // For any other card type, the typed expiry and CVN2 are dropped and "" is stored.
        if (FLAG_ONE.equals(mCardType)) {
            cvn2 = ExtPKBAPI.getEncryString(creditCardCvn2);
            validate = ExtPKBAPI.getEncryString(cardExpire);
        }
        // The keys "cvn2", "validate" and "phone" are the ones
        // AddBankCardVerifyCodePresenter.initData reads.
        bundle.putString("cvn2", cvn2);
        bundle.putString("validate", validate);
        bundle.putString("phone", phoneNum);

        mView.toInputCardView(bundle);
    }
}
