/*
 * Loads the list of banks that can be bound and gives it to the view. querySupportBanks sends
 * fixed card-type and function codes along with the login name, user id and app name. On success
 * it builds a new SupportBankListAdapter from the response data and sets it on the view. The
 * adapter and dataBean fields are replaced on every successful query.
 */
package com.chinaums.cscanb.views.presenter;

import android.app.Activity;

import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.net.actionParamsNew.GetSupportCardAction;
import com.chinaums.cscanb.views.adapter.SupportBankListAdapter;
import com.chinaums.cscanb.views.contract.AddBankCardSupportListContract;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;

/**
 * 类名称：支持银行列表界面presenter
 */

public class AddBankCardSupportListPresenter extends RxPresenter<AddBankCardSupportListContract.View> implements AddBankCardSupportListContract.Presenter{
    SupportBankListAdapter adapter;
    GetSupportCardAction.ResponseParams.DataBean dataBean;
    public AddBankCardSupportListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void querySupportBanks() {
        GetSupportCardAction.RequestParams requestParams = new GetSupportCardAction.RequestParams();
        // Fixed codes sent as-is. The server decides which banks match them.
        requestParams.setCardType("2");
        requestParams.setSuptFun("01");
        requestParams.setLoginName(SessionManager.getUserInfo().loginName);
        requestParams.setUserId(SessionManager.getUserInfo().userId);
        requestParams.setAppName(ExtPPLRequest.CommonRequest.appName);
        // Runs through ProgressSubscriber and is registered with addSubscribe, so it is tracked
        // with the presenter's other subscriptions.
        addSubscribe(mServerAPI.commonRequest(mContext, requestParams, GetSupportCardAction.ResponseParams.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        GetSupportCardAction.ResponseParams responseParams = (GetSupportCardAction.ResponseParams) baseResponse;
                        dataBean = responseParams.getData();
                        // A fresh adapter is built on each response instead of refilling the old
                        // one.
                        adapter = new SupportBankListAdapter(mContext, dataBean);
                        mView.setListAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The view gets the adapter before the base subscriber's onNext runs.
                        super.onNext(baseResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Failures only show the message. The view keeps whatever adapter it had
                        // before.
                        mView.showMsg(throwable.getMessage());
                    }
                }));
    }
}
