/*
 * Loads the user's bound bank cards from the server and unbinds a card after the user enters a
 * password on an encrypted keyboard. The flow runs from delete, which stores the chosen card and
 * opens the keyboard, to comonResult, which receives the encrypted password. From there unBindCard
 * sends the request, and on success it calls getBindCardList to refresh the list. The static card
 * list and the static pending card are shared between these steps, so delete must run before a
 * keyboard result arrives.
 */
package com.chinaums.cscanb.views.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.chinaums.cscanb.info.BankDetail;
import com.chinaums.cscanb.info.BindCardItemInfo;
import com.chinaums.cscanb.info.UserInfo;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.net.actionParams.UnBindCardAction;
import com.chinaums.cscanb.net.actionParamsNew.AccountQueryBankCardListAction;
import com.chinaums.cscanb.views.activity.ViewAPI;
import com.chinaums.cscanb.views.adapter.VABankListAdapter;
import com.chinaums.cscanb.views.contract.BankCardListContract;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;

import java.util.ArrayList;

public class BankCardListPresenter extends RxPresenter<BankCardListContract.View> implements BankCardListContract.Presenter, ExtPKBRecall.CommonResultRecall, VABankListAdapter.UnbindCallback {
    private Object obj;
    private VABankListAdapter adapterVA;
    /**
     * Card chosen for unbinding, set by delete and read by unBindCard when the keyboard returns.
     */
    private static BankDetail bankDetailTemp;


    /**
     * Refilled in place on every load, so an adapter built on this same list shows the new
     * contents after notifyDataSetChanged.
     */
    public static ArrayList<BindCardItemInfo> vaCardlist = new ArrayList<BindCardItemInfo>();

    public BankCardListPresenter(Activity activity) {
        super(activity);
        Bundle bundle = activity.getIntent().getExtras();
        if (null != bundle) {
            bundle.getString("dataTag");
        }
    }

    @Override
    public void getBindCardList(){
        AccountQueryBankCardListAction.Request params =
                new AccountQueryBankCardListAction.Request();
        addSubscribe(mServerAPI.commonRequest(mContext, params, AccountQueryBankCardListAction.Response.class).
                subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);

                        AccountQueryBankCardListAction.BankCardListData data = ((AccountQueryBankCardListAction.Response) baseResponse).data;
                        // Cleared before refilling, so a response with count 0 leaves the list
                        // empty rather than showing stale cards; for example, three old cards
                        // followed by an empty response gives zero rows.
                        vaCardlist.clear();
                        if (data.getCount() != 0) {
                            for (AccountQueryBankCardListAction.BankCardData card : data.getList()) {
                                BindCardItemInfo info = new BindCardItemInfo();
                                info.bankCode = card.getBankCode();
                                info.bankName = card.getBankName();
                                info.bankCardNo = card.getCardNo();
                                info.debitCreditFlag = card.getCardType();
                                vaCardlist.add(info);
                            }
                        }
                        // The adapter is built only on the first successful load and then reused,
                        // and this presenter is registered as its unbind callback.
                        if (adapterVA == null) {
                            adapterVA = new VABankListAdapter(mContext, vaCardlist, true);
                            adapterVA.setUnbindCallback(BankCardListPresenter.this);
                        }
                        adapterVA.notifyDataSetChanged();
                        // Hands the same adapter to the view again on each load.
                        mView.setQuickCardListAdapter(adapterVA);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Load failures show only the exception message; the list keeps its
                        // previous contents.
                        mView.showMsg(e.getMessage());
                    }
                }));
    }


    @Override
    public void delete(Object obj) {

        this.obj = obj;
        // The argument must be a BankDetail, or the cast throws ClassCastException.
        BankCardListPresenter.bankDetailTemp = (BankDetail)obj;
        // Passes this presenter as the result recall, so the entered password comes back through
        // comonResult.
        ViewAPI.callEncryptKeyBoard(mContext, this);

    }

    private void unBindCard(String passwd) {

        // User, member and account numbers come from the session, while the bank code and card
        // number come from the card stored by delete.
        UserInfo userInfo = SessionManager.getUserInfo();
        UnBindCardAction.Request rsp = new UnBindCardAction.Request();
        rsp.userId = SessionManager.getUserInfo().userId;
        rsp.userNo = userInfo.userNo;
        rsp.acctNo = userInfo.accountNo;
        rsp.bankCode = bankDetailTemp.bankCode;
        rsp.cardNo = bankDetailTemp.bankCardNo;
        rsp.passwd = passwd;
        addSubscribe(mServerAPI.commonRequest(mContext, rsp, UnBindCardAction.Response.class).
                subscribeWith(new ProgressSubscriber<BaseResponse>(true, mContext, true) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);

                        // Reloads the list after a successful unbind so the removed card
                        // disappears from the adapter.
                        getBindCardList();
                    }
                }));
    }

    /**
     * 回调监听，上送再次取回数据
     */
    @Override
    public void comonResult(int requestCode, Bundle data) {
        switch (requestCode) {
            // 密码键盘返回的加密密码
            case 10010:
                // A null bundle or any other request code sends no unbind request.
                if(data != null) {
                    String passwd = data.getString("encry_data");
                    unBindCard(passwd);
                }
                break;
        }
    }


}
