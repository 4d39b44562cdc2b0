/*
 * Checks a typed card number before binding it. The check first fetches the user's bound cards,
 * then asks the server whether the card is supported, but only when the number is not already
 * bound. The constructor checks the launch extras and closes the screen early when "dataTag" is
 * missing, reporting through the bind-card callback. The two requests are chained with flatMap, so
 * the second runs only after the first succeeds. Errors from either request, including the error
 * flowables made here, reach one onError that shows the message.
 */
package com.chinaums.cscanb.views.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.common.RxViewUtils;
import com.chinaums.cscanb.extInterface.ExtPPLAPI;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.net.actionParamsNew.AccountBankCardSupplyCheckAction;
import com.chinaums.cscanb.net.actionParamsNew.AccountQueryBankCardListAction;
import com.chinaums.cscanb.views.contract.AddBankCardContract;
import com.chinaums.sddysmk.R;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;

import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

/**
 * 类名称：绑定银行卡界面（填写银行卡卡号）presenter
 */

public class AddBankCardPresenter extends RxPresenter<AddBankCardContract.View> implements AddBankCardContract.Presenter {
    public AddBankCardPresenter(Activity context) {
        super(context);
        Bundle bundle = context.getIntent().getExtras();
        CommonUtils.checkNotNull(bundle, "input Bundle data empty");
        String dataTag = bundle.getString("dataTag", null);
        // A missing or empty dataTag counts as bad input.
        if (TextUtils.isEmpty(dataTag)) {
            if (ExtPPLAPI.getBindCardRecall() != null) {
                Bundle data = new Bundle();
                data.putString("error_Info", "输入数据错误");
                // Reports code 10011 with an "error_Info" entry, then clears the callback so it is
                // not called again.
                ExtPPLAPI.getBindCardRecall().commonResult(10011, data);
                ExtPPLAPI.setBindCardRecall(null);
            }
            // The constructor still returns normally after finish, so the presenter object exists
            // while the activity closes.
            context.finish();
        }
    }

    @Override
    public void verifyCardInfo(String cardNo) {
        // The list request carries no parameters. The support-check request is built here so the
        // flatMap function can send it later.
        AccountQueryBankCardListAction.Request requestParams1 = new AccountQueryBankCardListAction.Request();
        AccountBankCardSupplyCheckAction.Request requestParams2 = new AccountBankCardSupplyCheckAction.Request();
        requestParams2.setCardNo(cardNo);
        addSubscribe(mServerAPI.commonRequest(mContext, requestParams1, AccountQueryBankCardListAction.Response.class)
                .flatMap(new Function<BaseResponse, Publisher<BaseResponse>>() {
                    @Override
                    public Publisher<BaseResponse> apply(BaseResponse baseResponse) {
                        AccountQueryBankCardListAction.Response response = (AccountQueryBankCardListAction.Response) baseResponse;
                        if (response.data == null) {
                            return RxViewUtils.createErrorFlowable("网络数据错误");
                        }
                        // Goes on when nothing is bound, or when isCardNoExist returns true.
                        // Example: bound list ["6222001"] and typed "6222002" leads to the support
                        // check. Typed "6222001" gives the error built from ppl_bind_card_prompt.
                        if (response.data.getCount() == 0 || isCardNoExist(response.data.getList(), cardNo)) {
                            return mServerAPI.commonRequest(mContext, requestParams2, AccountBankCardSupplyCheckAction.Response.class);
                        } else {
                            return RxViewUtils.createErrorFlowable(mContext.getResources().getString(R.string.ppl_bind_card_prompt));
                        }
                    }
                }).subscribeWith(new ProgressSubscriber<BaseResponse>(true, mContext, true) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // Only the support-check response reaches onNext, since the list response is
                // consumed by flatMap, so this cast matches.
                AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult result = ((AccountBankCardSupplyCheckAction.Response) baseResponse).data;
                if (result == null) {
                    mView.showMsg("报文解析失败");
                    return;
                }
                // A supported card moves the view on with the full check result. An unsupported
                // card only shows a message and the user stays on this screen.
                if (result.getCanSupt()) {
                    //支持
                    mView.toInputCardView(result);
                } else {
                    mView.showMsg("对不起，暂不支持此卡的绑定和支付");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the text of the error flowables above or any network error.
                mView.showMsg(e.getMessage());
            }
        }));
    }

    // 卡号不在已绑定列表中时返回true
    private boolean isCardNoExist(List<AccountQueryBankCardListAction.BankCardData> list, String cardNo) {
        // Linear scan comparing with TextUtils.equals, so null card numbers compare without
        // throwing.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getCardNo(), cardNo)) {
                return false;
            }
        }
        return true;
    }


}
