/*
 * Drives a payment-method picker and the payment that follows: it fetches the user's bound bank
 * cards, adds Alipay and UnionPay entries behind them, preselects one, and then either pays with
 * the chosen card after a password is entered or places a third-party order and starts that
 * channel. The indexes of cardList, the adapter rows and mPosition always refer to the same entry,
 * because showData appends to cardList and the adapter list in the same order. Channel codes are
 * shared throughout: 0 is a bank card, 2 Alipay, 3 WeChat and 4 UnionPay. Placed orders are cached
 * per code, and UnionPay results come back through handleActivityResult.
 */
package com.chinaums.cscanb.views.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.cscanb.common.CommonExtendModel;
import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.common.HandleDialogData;
import com.chinaums.cscanb.info.BindCardItemInfo;
import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.net.API.Const;
import com.chinaums.cscanb.net.actionParamsNew.AccountQueryBankCardListAction;
import com.chinaums.cscanb.net.actionParamsNew.PayOrderingAction;
import com.chinaums.cscanb.net.actionParamsNew.QuickPayAction;
import com.chinaums.cscanb.views.activity.AddBankCardInputInfoActivity;
import com.chinaums.cscanb.views.activity.ViewAPI;
import com.chinaums.cscanb.views.adapter.ChoosePayAdapter;
import com.chinaums.cscanb.views.contract.PayHelperContract;
import com.chinaums.cscanb.views.model.PayHelperModel;
import com.chinaums.sddysmk.R;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;
import com.galdara.netconnect.utils.LogUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.unionpay.UPPayAssistEx;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付协助类
 */
public class PayHelperPresenter<K extends ExtPPLRequest.PayRequest> extends RxPresenter<PayHelperContract.View> implements PayHelperContract.Presenter {
    /**
     * View states passed to changeViewState; selecting any entry in the picker switches back to
     * PAY_DETAIL_STATE.
     */
    public static final int PAY_DETAIL_STATE = 0;
    public static final int PAY_WAY_SELECT_STATE = 1;

    /**
     * Tokens looked for in payWayList with String.contains, so any substring match enables a
     * channel.
     */
    public static final String UNION_PAY_TYPE = "unionpay";//云闪付支付
    public static final String ALI_PAY_TYPE = "alipay";//支付宝支付
    public static final String WX_PAY_TYPE = "wxpay";//微信支付
    public static final String FAST_PAY_TYPE = "fastpay";//银行卡直接支付

    public ChoosePayAdapter getAdapter() {
        return adapter;
    }

    protected ChoosePayAdapter adapter;


    protected CommonPayInfo commonPayInfo;

    public ExtPPLRequest.PayRequest getPayRequest() {
        return payRequest;
    }

    //支付请求数据
    protected K payRequest;

    /**
     * Supplies the remembered channel read in showData and records the channel each time a payment
     * is started.
     */
    protected PayHelperContract.Model dataModel = new PayHelperModel();

    //支持的支付方式列表
    protected String payWayList = "alipay;unionpay;wxpay;fastpay";

    //保存银行卡信息和三方支付信息的列表
    protected List<BindCardItemInfo> cardList = new ArrayList<>();

    /**
     * 当前选择的支付方式在列表中的位置标记
     */
    protected int mPosition = -1;

    protected String rawPayRequest = "";

    protected Class<K> clazz;

    /**
     * 缓存下单信息
     */
    protected Map<Integer, PayOrderingAction.ResponseParams> cachData = new HashMap<>();

    /**
     * Copies the payer identity from payRequest into the session user; the phone number is filled
     * from userName, the same value as loginName.
     */
    private void setSessionInfo() {
        SessionManager.getUserInfo().accountNo = payRequest.accountNo;
        SessionManager.getUserInfo().userId = payRequest.userId;
        SessionManager.getUserInfo().loginName = payRequest.userName;
        SessionManager.getUserInfo().phoneNo = payRequest.userName;
        SessionManager.getUserInfo().realName = payRequest.realName;
        SessionManager.getUserInfo().certType = payRequest.certType;
        SessionManager.getUserInfo().certNo = payRequest.certNo;
        SessionManager.getUserInfo().userNo = payRequest.userNo;
    }

    /**
     * 初始化
     */
    public void initData() {
    }

    /**
     * The order matters: initData runs first, setSessionInfo then dereferences payRequest, and the
     * adapter is created last.
     */
    public PayHelperPresenter(Activity activity, Class<K> clazz) {
        super(activity);
        this.clazz = clazz;
        initData();
        setSessionInfo();
        adapter = new ChoosePayAdapter();
        // Clicks on the picker are resolved against cardList by position; payType 3 takes the same
        // branch as 2 and 4, and any other code leaves the selection unchanged.
        adapter.setOnItemCheckedListener(new ChoosePayAdapter.CallBack() {
            @Override
            public void onSelected(int position) {
                // Entries with code 0 show bank, card kind and last four digits, while third-party
                // entries show their bankName label instead.
                switch (cardList.get(position).payType) {
                    case 0:
                        mPosition = position;
                        BindCardItemInfo info = cardList.get(position);
                        //根据是否是信用卡显示不同的提示语句
                        setBankCardPayWay(info);
                        mView.changeViewState(PAY_DETAIL_STATE);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        mPosition = position;
                        mView.setPayWay(cardList.get(position).bankName);
                        mView.changeViewState(PAY_DETAIL_STATE);
                        break;
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void queryData() {
        // commonPayInfo is read here, so it must already be set when queryData is called.
        mView.setOrderNum(commonPayInfo.getOrderNo());

        //只有在支持一键支付时才获取数据
        if (payWayList.contains(FAST_PAY_TYPE)) {
            // The card list is fetched only when fastpay is enabled; otherwise showData runs at
            // once with whatever cardList already holds.
            addSubscribe(createQueryBankCardList().subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    super.onNext(baseResponse);
                    AccountQueryBankCardListAction.Response response = (AccountQueryBankCardListAction.Response) baseResponse;
                    doAfterQueryBankCardList(response);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    mView.showMsg(t.getMessage());
                }
            }));
        } else {
            // With card payment disabled, no request is made and the picker holds only the
            // third-party entries.
            showData();
        }
    }

    /**
     * 显示数据
     */
    private void showData() {
        // Rows are built so that dataList index i matches cardList index i; the adapter and the
        // selection callback depend on this alignment.
        List<CommonExtendModel<BindCardItemInfo>> dataList = new ArrayList<>();
        String payType = dataModel.getPayInfo().getPayType();

        // Set only when cardList had entries before the third-party rows were appended, so it
        // reflects fetched cards only.
        boolean hasBindCard = false;//是否有绑定的卡
        //卡信息
        for (int i = 0; i < cardList.size(); i++) {
            BindCardItemInfo info = cardList.get(i);
            dataList.add(new CommonExtendModel<BindCardItemInfo>(info, false));
            hasBindCard = true;
        }

        //支付宝支付
        int alipayPayPos = cardList.size();
        // Each third-party row is appended to both lists. With two bound cards and both channels
        // enabled, Alipay lands at index 2 and UnionPay at index 3.
        if (payWayList.contains(ALI_PAY_TYPE)) {
            BindCardItemInfo info = new BindCardItemInfo();
            info.payType = 2;
            info.bankName = "支付宝支付";
            info.bankCardNo = "";
            dataList.add(new CommonExtendModel<BindCardItemInfo>(info, false));

            cardList.add(info);
        }

        int wxPayPos = cardList.size();

        // UnionPay's index is taken after the Alipay row has been added, so it counts that row as
        // well.
        int unionPayPos = cardList.size();
        //云闪付支付
        if (payWayList.contains(UNION_PAY_TYPE)) {
            BindCardItemInfo info = new BindCardItemInfo();
            info.payType = 4;
            info.bankName = "云闪付";
            info.bankCardNo = "";
            dataList.add(new CommonExtendModel<BindCardItemInfo>(info, false));

            cardList.add(info);
        }

        // An empty list leaves mPosition untouched and only shows a "no channel supported" text.
        if (dataList.isEmpty()) {
            mView.setPayWay("暂无支持的支付渠道");
        } else {
            if (TextUtils.isEmpty(payType)) {
                //默认支付方式
                setDefaultPayType(dataList, hasBindCard);
            } else {
                // The remembered channel code picks the preselection: 0 and 3 fall back to the
                // best bound card, 2 and 4 jump to their fixed rows, and any other code selects
                // nothing new.
                if ("0".equals(payType)) {
                    //默认支付方式
                    setDefaultPayType(dataList, hasBindCard);
                } else if ("2".equals(payType)) {
                    mPosition = alipayPayPos;
                    mView.setPayWay("支付宝支付");
                } else if ("3".equals(payType)) {
                    //列表中没有微信支付入口，使用默认支付方式
                    setDefaultPayType(dataList, hasBindCard);
                } else if ("4".equals(payType)) {
                    mPosition = unionPayPos;
                    mView.setPayWay("云闪付");
                }
            }

            // Only the chosen row is marked checked; the adapter also receives the same position.
            if (mPosition != -1) {
                CommonExtendModel<BindCardItemInfo> entrySingle = dataList.get(mPosition);
                entrySingle.setChecked(true);
            }
        }

        adapter.setData(dataList);
        adapter.setPosition(mPosition);
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the bound card with the largest cardOrder; on a tie the earlier row wins because the
     * comparison is strict. For cardOrder values 1, 3, 3 the result is index 1.
     */
    void setDefaultPayType(List<CommonExtendModel<BindCardItemInfo>> dataList, boolean hasBindCard) {
        if (hasBindCard) {
            int defaultIndex = -1;
            int j = 0;
            // Only rows with payType 0 are considered, so the appended third-party rows never
            // become the default.
            for (CommonExtendModel<BindCardItemInfo> cardModel : dataList) {
                if (cardModel.getModel().payType == 0) {
                    if (defaultIndex == -1) {
                        defaultIndex = j;
                    } else {
                        //取cardOrder最大的卡
                        defaultIndex = cardModel.getModel().cardOrder > dataList.get(defaultIndex).getModel().cardOrder ? j : defaultIndex;
                    }
                }
                j++;
            }
            // With no bound card, mPosition becomes -1, and confirmPay then refuses to pay and
            // asks the user to bind a card.
            dataList.get(defaultIndex).setChecked(true);
            mPosition = defaultIndex;
            setBankCardPayWay(dataList.get(defaultIndex).getModel());
        } else {
            //没有绑定的卡
            mPosition = -1;
            mView.setPayWay("请绑定银行卡用于支付");
        }
    }

    /**
     * Builds the label from the bank name, credit or debit wording (debitCreditFlag "1" means
     * credit) and the last four characters of the card number.
     */
    void setBankCardPayWay(BindCardItemInfo info) {
        String bankCardNo = info.bankCardNo;
        String cardNoLastDigits = bankCardNo.substring(bankCardNo.length() - 4);
        if ("1".equals(info.debitCreditFlag)) {
            mView.setPayWay(info.bankName
                    + "信用卡  尾号" + cardNoLastDigits);
        } else {
            mView.setPayWay(info.bankName
                    + "借记卡  尾号" + cardNoLastDigits);
        }
    }

    /**
     * Uses the same request and handling as the fastpay branch of queryData, but without checking
     * payWayList first.
     */
    @Override
    public void queryBankCardList() {
        addSubscribe(createQueryBankCardList().subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                AccountQueryBankCardListAction.Response response = (AccountQueryBankCardListAction.Response) baseResponse;
                doAfterQueryBankCardList(response);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.showMsg(t.getMessage());
            }
        }));
    }

    /**
     * Rejects the payload when the declared count differs from the list size; in that case
     * cardList keeps its previous contents.
     */
    private void convertBankCardListData(AccountQueryBankCardListAction.BankCardListData listData) {

        if (listData.getCount() != listData.getList().size()) {
            mView.showMsg("网络数据错误");
            return;
        }

        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        // Cleared before refilling, so earlier cards and appended third-party rows are dropped and
        // replaced by the fresh server list.
        cardList.clear();
        for (AccountQueryBankCardListAction.BankCardData data : listData.getList()) {
            BindCardItemInfo info = new BindCardItemInfo();
            info.bankName = data.getBankName();
            info.bankCode = data.getBankCode();
            info.bankCardNo = data.getCardNo();
            info.debitCreditFlag = data.getCardType();
            info.bindDate = data.getBindDate();
            info.cardOrder = data.getCardOrder();
            cardList.add(info);
        }
    }

    /**
     * Returns false in every case, whatever payWayList contains.
     */
    @Override
    public boolean isSupportFastPay() {
        return false;
    }

    /**
     * Routes by the selected row's channel code: 0 opens the password keyboard and the others
     * place a third-party order.
     */
    @Override
    public void confirmPay(String sortOrder) {
        if (mPosition == -1) {
            mView.showMsg("请绑定银行卡用于支付");
            return;
        }
        int payType = adapter.getItem(mPosition).getModel().payType;
        if (payType == 0) {
            //选择银行卡支付
            toBankCardPay();
        } else {
            netPayOrderAndPay(payType);
        }
    }

    /**
     * A new order is placed unless a response for this channel code is cached and its srcBillNo
     * equals the current order number; switching orders therefore always triggers a fresh request.
     */
    private void netPayOrderAndPay(int payType) {

        if (!cachData.containsKey(payType) || !(cachData.get(payType).srcBillNo.equals(commonPayInfo.getOrderNo()))) {
            PayOrderingAction.RequestParams params = new PayOrderingAction.RequestParams();
            params.setLoginName(SessionManager.getUserInfo().loginName);
            params.setUserId(SessionManager.getUserInfo().userId);
            params.setAppName(ExtPPLRequest.CommonRequest.appName);
            params.setBillNo(commonPayInfo.getOrderNo());
            params.setInstMid(payRequest.instMid);
            params.setMerchantUserId(payRequest.merchantUserId);
            params.setMid(getNetPayMid(payType));
            params.setMobile(SessionManager.getUserInfo().phoneNo);
            params.setTid(payRequest.tid);
            params.setTotalAmount(CommonUtils.moneyTran(payRequest.amount, 0));
            params.setPayType(getNetPayOrderType(payType));

            // The request carries the session identity, the merchant id chosen per channel and the
            // order type string; on success, the flow continues in payAfterNetPayOrder.
            addSubscribe(mServerAPI.commonRequest(mContext,
                    params,
                    PayOrderingAction.ResponseParams.class)
                    .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            PayOrderingAction.ResponseParams response = (PayOrderingAction.ResponseParams) baseResponse;
                            payAfterNetPayOrder(response, payType);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            mView.showMsg(t.getMessage());
                        }
                    }));
        } else {
            // A cached response is reused without a network call, so paying again for the same
            // order and channel starts from the same app pay request.
            payAfterNetPayOrder(cachData.get(payType), payType);
        }
    }

    /**
     * Stamps the response with the current order number before caching it, which is the key
     * netPayOrderAndPay compares on the next attempt.
     */
    private void payAfterNetPayOrder(PayOrderingAction.ResponseParams response, int payType) {
        response.srcBillNo = commonPayInfo.getOrderNo();
        commonPayInfo.setMerOrderNo(commonPayInfo.getOrderNo());
        // Dereferences getAppPayRequest before the switch, so every channel code requires that
        // object to be present.
        LogUtils.e(response.getAppPayRequest().getQrCode());
        switch (payType) {
            case 2:
                //支付宝支付
                dataModel.savePayType(String.valueOf(2));
                cachData.put(2, response);
                mView.toPayAlipayView(commonPayInfo, response.getAppPayRequest());
                break;
            case 3:
                //微信支付
                dataModel.savePayType(String.valueOf(3));
                cachData.put(3, response);
                break;
            case 4:
                //云闪付支付
                cachData.put(4, response);
                dataModel.savePayType(String.valueOf(4));
                // Starts the UnionPay control with the order's tn and the configured environment;
                // exceptions are only printed, and the result comes back through
                // handleActivityResult.
                try {
                    UPPayAssistEx.startPay(mContext, null, null,
                            response.getAppPayRequest().tn, Const.unionPayEnv.value());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Maps channel code to the order type sent to the server; unknown codes give an empty string.
     */
    private String getNetPayOrderType(int payType) {
        switch (payType) {
            case 2:
                return "ALIPAY";
            case 3:
                return "WXPAY";
            case 4:
                return "UNIONPAY";
        }
        return "";
    }

    /**
     * Chooses the per-channel merchant code from payRequest; unknown codes give an empty string.
     */
    private String getNetPayMid(int payType) {
        switch (payType) {
            case 2:
                return payRequest.aliPayMrchCode;
            case 3:
                return payRequest.wxPayMrcCode;
            case 4:
                return payRequest.unionPayMrchCode;
        }
        return "";
    }

    /**
     * 使用绑定卡支付
     */
    void toBankCardPay() {
        ViewAPI.callEncryptKeyBoard(mContext, new ExtPKBRecall.CommonResultRecall() {
            @Override
            public void comonResult(int requestCode, Bundle bundle) {
                // Only the callback with code 10010 and a non-null bundle continues, using the
                // "encry_data" entry from the secure keyboard.
                if (requestCode == 10010 && bundle != null) {
                    String encry_data = bundle.getString("encry_data");
                    bankCardPay(encry_data);
                }
            }
        });
    }

    /**
     * Reads the card from the adapter row at mPosition, so the selection must still point at a
     * code-0 row when the keyboard returns.
     */
    void bankCardPay(String encry_data) {
        String bankCode = adapter.getItem(mPosition).getModel().bankCode;
        String bankCardNo = adapter.getItem(mPosition).getModel().bankCardNo;
        String bankName = adapter.getItem(mPosition).getModel().bankName;
        QuickPayAction.RequestParams params = new QuickPayAction.RequestParams();
        // The system user name is appTag concatenated with userName.
        params.sysUserName = payRequest.appTag + payRequest.userName;
        params.bankCode = bankCode;
        params.appName = ExtPPLRequest.CommonRequest.appName;
        params.userId = payRequest.userId;
        params.cardNo = bankCardNo;
        params.transAmt = CommonUtils.moneyTran(payRequest.amount, 0);
        params.mcc = payRequest.mcc;
        params.mrchName = payRequest.mrchName;
        params.mrchCode = payRequest.fastPayMrchCode;
        // The keyboard output is encrypted again with the account number before it is sent as the
        // password.
        params.passwd = ExtPKBAPI.getAccoutSysEncryptData(encry_data, payRequest.accountNo);
        params.mrchOrderNo = commonPayInfo.getOrderNo();

        // The bank card channel is recorded before the request is sent, together with the card
        // number and bank name, whatever the outcome.
        dataModel.savePayType(String.valueOf(0), bankCardNo, bankName);
        addSubscribe(mServerAPI.commonRequest(mContext, params, QuickPayAction.ResponseContent.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        commonPayInfo.setPayResult("success");
                        commonPayInfo.setErrorInfo("成功");
                        mView.toPayResultView(commonPayInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Sets the result to error first. API error 5012 then opens the signing
                        // prompt, other API errors show their message and stay on the page, and
                        // non-API errors go to the result view.
                        super.onError(t);
                        commonPayInfo.setPayResult("error");
                        commonPayInfo.setErrorInfo("失败");
                        if (t instanceof ApiException) {
                            ApiException ex = (ApiException) t;
                            if (ex.getCode() == 5012) {
                                toBankCardSignView(bankCode, bankCardNo);
                            } else {
                                commonPayInfo.setErrorInfo("失败: " + t.getMessage());
                                mView.showMsg(t.getMessage());
                            }
                        } else {
                            mView.toPayResultView(commonPayInfo);
                        }
                    }
                }));
    }

    /**
     * 跳转到签约页面
     */
    private void toBankCardSignView(String bankCode, String bankCardNo) {
        // Runs after confirmation and reads bankName and debitCreditFlag from the row at mPosition
        // at that moment; the bank code and card number come from the failed payment.
        CommonUtils.showHintDialog(mContext, "提示", "该选定卡未签约，是否跳转签约页面",
                new HandleDialogData() {
                    @Override
                    public void handle() {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AddBankCardInputInfoActivity.class);
                        intent.putExtra("bankCode", bankCode);
                        intent.putExtra("bankName", adapter.getItem(mPosition).getModel().bankName);
                        intent.putExtra("cardType", adapter.getItem(mPosition).getModel().debitCreditFlag);
                        intent.putExtra("supportCardType", "2");
                        intent.putExtra("bankCardNo", bankCardNo);
                        intent.putExtra("canVerifyFlag", "1");
                        intent.putExtra("signType", "02");
                        intent.putExtra("businessType", "05");
                        mContext.startActivity(intent);
                    }
                });
    }


    /**
     * Builds a new card-list request on each call; nothing is sent until the returned Flowable is
     * subscribed.
     */
    private Flowable<BaseResponse> createQueryBankCardList() {
        AccountQueryBankCardListAction.Request request = new AccountQueryBankCardListAction.Request();
        request.setLoginName(payRequest.userName);
        request.setAppName(ExtPPLRequest.PayRequest.appName);
        request.setUserId(payRequest.userId);
        request.setUserNo(payRequest.userNo);
        return mServerAPI.commonRequest(mContext, request, AccountQueryBankCardListAction.Response.class);
    }

    /**
     * A null payload shows a prompt and skips showData; a zero count clears cardList, and both
     * other cases then rebuild the picker.
     */
    private void doAfterQueryBankCardList(AccountQueryBankCardListAction.Response response) {
        if (response.data != null) {
            if (response.data.getCount() != 0) {
                convertBankCardListData(response.data);
            } else {
                cardList.clear();
            }
            showData();
        } else {
            mView.showMsg(mContext.getResources().getString(R.string.ppl_bind_card_empty_prompt));
        }
    }

    /**
     * Request code 10 carries the UnionPay result in the "pay_result" extra. Success, fail and
     * cancel (case-insensitive) each go to the result view, while a missing intent or extra counts
     * as failure.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (10 == requestCode) {
            if (data == null) {
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("支付失败");
                mView.toPayResultView(commonPayInfo);
                return;
            }
            String msg = data.getStringExtra("pay_result");
            if (msg == null) {
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("支付失败");
                mView.toPayResultView(commonPayInfo);
                return;
            }
            // Any other pay_result value does nothing, so no result view is shown.
            if (msg.equalsIgnoreCase("success")) {
                commonPayInfo.setPayResult("success");
                commonPayInfo.setErrorInfo("支付成功");
                mView.toPayResultView(commonPayInfo);
            } else if (msg.equalsIgnoreCase("fail")) {
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("支付失败");
                mView.toPayResultView(commonPayInfo);
            } else if (msg.equalsIgnoreCase("cancel")) {
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("支付被取消");
                mView.toPayResultView(commonPayInfo);
            }
        }
    }
}
