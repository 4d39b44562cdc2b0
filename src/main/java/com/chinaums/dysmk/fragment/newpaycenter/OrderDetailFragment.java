/*
 * Drives the order-detail page of a pay center: it loads one order, works out which payment types
 * the order allows, then picks a default way to pay and shows the amount, any discount and the
 * balance. Each request goes through ServerAPI.umsRequest with a callback, and the callbacks chain
 * into one another, so one order-detail response can lead to a default-mode query, a balance
 * query, a card-list query and a discount query in turn. Results are written into the host
 * NewPayCenterActivity (selected card, card list, amounts, pay types), and skipToSelectPaymode
 * packs them into mContext.data before switching to "select_pay_mode". The queryBalanceFrom and
 * queryCardListFrom codes tell the shared balance and card-list callbacks which step of which flow
 * they are finishing.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.payCenter.CardNumberPaymentActivity;
import com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity;
import com.chinaums.dysmk.callback.BaseDialogCallBack;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.base.BasicFragment;
import com.chinaums.dysmk.manager.PayCenterManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.model.TransactionInfo;
import com.chinaums.dysmk.model.WrapperBindBankCard;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.DefaultPayModeAction;
import com.chinaums.dysmk.net.action.GetOrderDetailAction;
import com.chinaums.dysmk.net.action.MarketDiscountAction;
import com.chinaums.dysmk.net.action.PayCenterSupportCardListAction;
import com.chinaums.dysmk.net.action.balance.GetMyBalanceAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.sddysmk.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one order's detail and its default payment mode; nearly every step stores its result on
 * the host activity rather than here, so the host's fields carry the state across fragments.
 */
public class OrderDetailFragment extends BasicFragment {


    /**
     * Request code whose result onActivityResult hands straight back as the host activity's own
     * result before closing it.
     */
    public static final int REQUESTCODE_BOXPAY = 102;
    /**
     * Request code for CardNumberPaymentActivity; the host closes only when that activity returns
     * RESULT_OK.
     */
    public static final int REQUESTCODE_CARDPAY = 103;
    public static final int REQUEST_CODE_ADD_CARD = 104;
    /**
     * Host activity, cast from mActivity in initView; hosting this fragment in any other activity
     * fails with ClassCastException.
     */
    private NewPayCenterActivity mContext;
    /**
     * The close button id comes from the R class of the com.chinaums.pppay package, unlike the
     * other views, which use this app's R.
     */
    @BindView(com.chinaums.pppay.R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_default_paymode)
    TextView tvDefaultPayMode;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_origin_amount)
    TextView tvOriginAmount;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.rl_market_discount_container)
    LinearLayout rlMarketDiscountContainer;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rl_payMode)
    LinearLayout rlPayMode;
    /**
     * Discount entries from the latest marketing-discount response, matched to cards and to the
     * balance by cardNo in updateDataWithDiscount.
     */
    private List<MarketDiscountAction.MarketDiscountCardBean> marketDiscountCardBeanList;
    /**
     * isSupportAccount and isSupportQuickPay are set only for logged-in users after the
     * order-detail response, so they stay false until then; wrapCardList and the pay-mode click
     * also read isSupportAccount.
     */
    private boolean isSupportAccount;
    private boolean isSupportQuickPay;
    private boolean isSupportCardPay;
    /**
     * Gates item type 3 in the confirm click.
     */
    private boolean isSupportBoxPay;
    /**
     * Set once skipToSelectPaymode has built mContext.data; after that, tapping the pay-mode row
     * opens the selection page without new requests. Nothing here sets it back to false.
     */
    private boolean dataPackaged;
    /**
     * True only when the balance is greater than or equal to the amount being compared, so a
     * balance exactly equal to the amount counts as enough.
     */
    private boolean isBalanceEnough;
    /**
     * Pseudo bank card for the account balance; its bankCardNo is the user's account number, so
     * discount entries can be matched to the balance by card number like any other card.
     */
    private BindBankCard balanceAsCard;
    /**
     * List entry wrapping balanceAsCard, rebuilt each time a balance is read; its third
     * constructor argument is 0 when the balance covers the amount, 1 when it does not, and 2 for
     * the placeholder and the case-4 entry.
     */
    private WrapperBindBankCard accountBalanceItem;
    private String businessType; //这里的业务类型和卡类型，用于无卡闪付
    private String cardType;
    /**
     * Selects what the card-list callback does next: 1 dynamic default-mode flow, 2 short balance
     * on the initial non-dynamic load, 3 initial load with quick pay only, 4 and 5 pay-mode row
     * taps that end on the selection page.
     */
    private int queryCardListFrom;
    /**
     * Same role for the balance callback: 1 initial non-dynamic load, 2 tap without the logged-in
     * permission but with an account number, 3 dynamic tap when the default is not "01", 4
     * non-dynamic tap without account pay.
     */
    private int queryBalanceFrom;
    /**
     * payMethod from the default-mode response; the pay-mode click compares it with "01" to pick
     * the branch in which the balance was already checked.
     */
    private String dynamicDefaultPayMethod;
    /**
     * Kept so checkCardAvailable can look up the default card number later, from the card-list and
     * discount callbacks.
     */
    private DefaultPayModeAction.DefaultPayModeResponse defaultPayModeResponse; //动态

    @Override
    protected void initView(View view) {
        // mContext must be set first, since the request below and the click handlers read it.
        mContext = (NewPayCenterActivity) mActivity;
        tvOrderId.setText(mContext.orderId);
        // balanceAsCard has to exist before any callback runs, because updateDataWithDiscount and
        // wrapCardList read it.
        balanceAsCard = new BindBankCard();
        balanceAsCard.bankCardNo = UserInfoManager.getInstance().getAccountNo();
        bindClick();
        // Starts the request chain; the rest of the page fills in from its callbacks.
        sendOrderDetaiRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from AddBankCardActivity or another screen redraws the page: with a selection
        // it shows the pay button, otherwise the add-card state.
        if (mContext.selectedCard != null)
            updateUi(false);
        else
            updateUi(true);
    }

    /**
     * 订单详情接口
     */
    private void sendOrderDetaiRequest() {
        // Asks for the order by mContext.orderId; on success the three init steps must run in this
        // order, because initPayMethod fills payTypeList, initRelateParam reads it and sets
        // mContext.isDynamic, and the branch that follows checks isDynamic.
        GetOrderDetailAction.GetOrderDetailRequest request = new GetOrderDetailAction.GetOrderDetailRequest();
        request.orderId = mContext.orderId;
        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                GetOrderDetailAction.GetOrderDetailResponse getOrderDetailResponse = response.fromJsonString(GetOrderDetailAction.GetOrderDetailResponse.class);
                //1.1.初始化数据
                initData(getOrderDetailResponse);
                //1.1.2 初始化支付方式
                initPayMethod(getOrderDetailResponse);
                //1.1.3 初始化关联关系--根据可用支付方式类型(包括可用和被排除)
                initRelateParam();
                //1.1.4
                if (UserInfoManager.getInstance().checkPermission("2")) {//已登录，动态账户支付、卡列表、动立减
                    // Dynamic orders ask the server for the default mode first; others check the
                    // balance when account pay is allowed, else go to the card list for quick pay,
                    // else show the add-card state.
                    if (mContext.isDynamic) {
                        isSupportAccount = PayCenterManager.OrderQueryPayType.isSupportDynamicAccountPay(mContext.payTypeList);
                        isSupportQuickPay = PayCenterManager.OrderQueryPayType.isSupportDynamicQuickPay(mContext.payTypeList);
                        sendDefaultPayModeRequest();
                    } else {
                        isSupportAccount = PayCenterManager.OrderQueryPayType.isSupportNormalAccountPay(mContext.payTypeList);
                        isSupportQuickPay = PayCenterManager.OrderQueryPayType.isSupportNormalQuickPay(mContext.payTypeList);
                        if (isSupportAccount) {
                            sendAccountBalanceRequest();
                            // The code is stored right after the request is sent; the balance
                            // callback switches on it.
                            queryBalanceFrom = 1;
                        } else if (isSupportQuickPay) {
                            sendBindCardListRequest();
                            queryCardListFrom = 3;
                        } else {
                            updateUi(true);
                        }
                    }
                } else {
                    updateUi(true);//未登录
                }
            }

            @Override
            public void error(BaseResponse response, String errCode, String errMsg) {
                // Any failure shows a one-button dialog whose confirm closes the host activity, so
                // the page never stays open without order data.
                DialogUtil.showSingleButtonNoTitleDialog(mContext, getString(R.string.paycenter_query_order_tip),
                        getString(R.string.coupon_dialog_btn_cancle), false,
                        new BaseDialogCallBack() {
                            @Override
                            public void onConfirm() {
                                mContext.finish();
                            }
                        });
            }
        });
    }

    private void initData(GetOrderDetailAction.GetOrderDetailResponse getOrderDetailResponse) {
        // merchantId is kept for the marketing-discount request.
        merchantId = getOrderDetailResponse.merchantId;
        mContext.agentMID = getOrderDetailResponse.agentMID;
        // A billsMID already on the host wins; the order's value fills it only when empty, on both
        // the host and cardPayParam.
        if (TextUtils.isEmpty(mContext.billsMID)) {
            mContext.billsMID = getOrderDetailResponse.billsMID;
            mContext.cardPayParam.billsMID = getOrderDetailResponse.billsMID;
        }
        // Scans key/value pairs: "merOrderId" sets the merchant order id and "orderamt" sets the
        // pay amount on the host and on cardPayParam. Other keys are ignored, and a later
        // duplicate key overwrites an earlier one.
        if (getOrderDetailResponse.resultSet != null && getOrderDetailResponse.resultSet.size() > 0) {
            for (GetOrderDetailAction.ResultSetBean resultSetBean : getOrderDetailResponse.resultSet) {
                if (resultSetBean.key.equals("merOrderId")) {
                    mContext.merOrderId = resultSetBean.value;
                }
                if (resultSetBean.key.equals("orderamt")) {
                    mContext.payAmount = resultSetBean.value;
                    mContext.cardPayParam.payAmount = mContext.payAmount;
                }
            }
        }
    }

    private void initPayMethod(GetOrderDetailAction.GetOrderDetailResponse getOrderDetailResponse) {
        if (!TextUtils.isEmpty(getOrderDetailResponse.payMethod)) {
            // payMethod is split on a literal "|", escaped because split takes a regex. Example:
            // payMethod "A|B|C" with excludePayMethod "B" leaves payTypeList as [A, C].
            String[] payTypeList = getOrderDetailResponse.payMethod.split("\\|");
            if (payTypeList != null && payTypeList.length > 0) {
                mContext.payTypeList.clear();
                for (int i = 0; i < payTypeList.length; i++) {
                    mContext.payTypeList.add(payTypeList[i]);
                }
                //排除不可用的支付方式
                if (!TextUtils.isEmpty(getOrderDetailResponse.excludePayMethod)) {
                    String[] excludePayList = getOrderDetailResponse.excludePayMethod.split("\\|");
                    if (excludePayList != null && excludePayList.length > 0) {
                        for (int i = 0; i < excludePayList.length; i++) {
                            // List.remove(Object) drops only the first equal entry, so a type
                            // given twice in payMethod survives one exclusion.
                            mContext.payTypeList.remove(excludePayList[i]);
                        }
                    }
                }
            } else {
                //拆分后的支付类型为空时，转换业务支付类型
                transferBizPayType();
            }
        } else {
            //订单未返回支付方式时，第三方支付转换业务支付类型
            if (mContext.isThirdPay) {
                transferBizPayType();
            }
        }
    }

    private void initRelateParam() {
        //无卡闪付相关参数
        businessType = PayCenterManager.BusinessType.getQuickPayBusinessType(mContext.payTypeList);
        cardType = PayCenterManager.CardType.getCardType(businessType, mContext.payTypeList);
        //卡号支付相关参数
        mContext.cardPayBusinessType = PayCenterManager.BusinessType.getNoCardPayBusinessType(mContext.payTypeList);
        mContext.cardPayCardType = PayCenterManager.CardType.getCardType(mContext.cardPayBusinessType, mContext.payTypeList);
        //初始化金额
        tvPayAmount.setText(mContext.payAmount + getString(R.string.paycenter_unit_rmb));
        tvOriginAmount.setText(mContext.payAmount + getString(R.string.paycenter_unit_rmb));
        //1.是否支持动态
        mContext.isDynamic = PayCenterManager.OrderQueryPayType.supportDynamicPay(mContext.payTypeList);
        //2.是否支持BoxPay
        isSupportBoxPay = PayCenterManager.OrderQueryPayType.isSupportBoxPay(mContext.payTypeList);
        //3.是否支持动态卡号支付
        mContext.cardPayParam.isDynamicCardPay = PayCenterManager.OrderQueryPayType.isSupportDynamicCardPay(mContext.payTypeList);
        //4.是否支持卡号支付 isSupportCardPay
        isSupportCardPay = PayCenterManager.OrderQueryPayType.isSupportNormalCardPay(mContext.payTypeList)
                || mContext.cardPayParam.isDynamicCardPay;
    }

    /**
     * 请求默认支付方式
     */
    private void sendDefaultPayModeRequest() {
        // Default-mode query for dynamic orders. When payMethod is "01" the balance is checked
        // against the full amount; if it covers it, the balance becomes the selection and
        // discounts are fetched; otherwise, and for any other payMethod, the card list is fetched
        // with code 1. A response error shows its errInfo and the add-card state.
        DefaultPayModeAction.DefaultPayModeRequest request = new DefaultPayModeAction.DefaultPayModeRequest();
        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                defaultPayModeResponse = response.fromJsonString(DefaultPayModeAction.DefaultPayModeResponse.class);
                if (!defaultPayModeResponse.hasError()) {
                    dynamicDefaultPayMethod = defaultPayModeResponse.payMethod;
                    if ("01".equals(dynamicDefaultPayMethod)) {
                        // Example: a converted balance of 80.00 against payAmount 100.00 gives
                        // isBalanceEnough false, so the card list is queried instead.
                        checkIsBalanceEnoughWithoutDiscount(Common.moneyTran(defaultPayModeResponse.acctBalance, 1));
                        accountBalanceItem = new WrapperBindBankCard(balanceAsCard, 1, isBalanceEnough ? 0 : 1);
                        if (isBalanceEnough) {
                            mContext.selectedCard = accountBalanceItem;
                            mContext.defaultPayMode = getString(R.string.paycenter_account_balance);
                            updateUi(false);
                            sendMarketDiscountRequest();//查询营销立减
                        } else {
                            sendBindCardListRequest();
                            queryCardListFrom = 1;
                        }
                    } else {
                        //默认支付方式不是账户余额，查询卡列表
                        sendBindCardListRequest();
                        queryCardListFrom = 1;
                    }
                } else {
                    showToast(defaultPayModeResponse.errInfo);
                    updateUi(true);
                }
            }
        });
    }

    private void sendAccountBalanceRequest() {
        GetMyBalanceAction.GetBalanceRequest request = new GetMyBalanceAction.GetBalanceRequest();
        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Every successful balance read first refreshes mContext.accountBalance and
                // isBalanceEnough, then acts on queryBalanceFrom.
                GetMyBalanceAction.GetBalanceResponse balanceResponse = response.fromJsonString(GetMyBalanceAction.GetBalanceResponse.class);
                if (!balanceResponse.hasError()) {
                    checkIsBalanceEnoughWithoutDiscount(Common.moneyTran(balanceResponse.acctBalance, 1));
                    switch (queryBalanceFrom) {
                        // Initial non-dynamic load: a sufficient balance becomes the default; a
                        // short one falls back to the first quick-pay card when quick pay is
                        // allowed, or to the add-card state.
                        case 1:
                            accountBalanceItem = new WrapperBindBankCard(balanceAsCard, 1, isBalanceEnough ? 0 : 1);
                            if (isBalanceEnough) {
                                mContext.defaultPayMode = getString(R.string.paycenter_account_balance);
                                mContext.selectedCard = accountBalanceItem;
                                updateUi(false);
                            } else {
                                if (isSupportQuickPay) {
                                    sendBindCardListRequest();
                                    queryCardListFrom = 2;
                                } else {
                                    updateUi(true);
                                }
                            }
                            break;
                        // Codes 2 and 3 come from taps on the pay-mode row; they rebuild the
                        // balance entry with its current sufficiency and open the selection page.
                        case 2://校验动态是否足额
                        case 3:
                            accountBalanceItem = new WrapperBindBankCard(balanceAsCard,
                                    1, isBalanceEnough ? 0 : 1);
                            skipToSelectPaymode();
                            break;
                        // Code 4 comes from a non-dynamic order without account pay; the balance
                        // entry gets 2 as its third argument whatever the amount.
                        case 4:
                            accountBalanceItem = new WrapperBindBankCard(balanceAsCard, 1, 2);
                            skipToSelectPaymode();
                            break;
                        default:
                            break;
                    }
                } else {
                    showToast(balanceResponse.errInfo);
                }
            }

            @Override
            public void error(BaseResponse baseResponse, String errorCode, String message) {
                // On a failed request the balance text is hidden and no further step runs, so the
                // rest of the page keeps its current state.
                tvAccountBalance.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 查询支持的银行卡列表
     */
    private void sendBindCardListRequest() {
        // Lists the cards usable for the quick-pay businessType and cardType. The response's card
        // list is stored on the host before the error check, so an error response still replaces
        // mContext.bindCardList.
        final PayCenterSupportCardListAction.PayCenterSupportCardListRequest request = new PayCenterSupportCardListAction.PayCenterSupportCardListRequest();
        request.businessType = businessType;
        request.cardType = cardType;
        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                PayCenterSupportCardListAction.PayCenterSupportCardListResponse cardListResponse = response.fromJsonString(PayCenterSupportCardListAction.PayCenterSupportCardListResponse.class);
                mContext.bindCardList = cardListResponse.bindCardDetail;
                if (!cardListResponse.hasError()) {
                    switch (queryCardListFrom) {
                        // Code 1: if the default card from the default-mode response is among the
                        // cards it becomes the selection, otherwise the first card does; discounts
                        // are then fetched in either case.
                        case 1:
                            // 默认支付方式为动态，查询卡列表
                            if (checkCardAvailable(defaultPayModeResponse)) {    // 查询默认支付卡绑定状态
                                updateUi(false);
                            } else {
                                setFirstCardAsDefaultPayMode();
                            }
                            sendMarketDiscountRequest();
                            break;
                        case 2://账户余额不足
                            setFirstCardAsDefaultPayMode();
                            break;
                        case 3:
                            setFirstCardAsDefaultPayMode();
                            break;
                        // Code 4 applies the already loaded discounts to the new card list before
                        // the selection page is built.
                        case 4://针对动态
                            updateDataWithDiscount();
                            skipToSelectPaymode();
                            break;
                        case 5:
                            skipToSelectPaymode();
                            break;
                        default:
                            break;
                    }
                } else {
                    showToast(cardListResponse.errInfo);
                }
            }

            @Override
            public void error(BaseResponse bean, String errCode, String errMsg) {
                // A failed request shows the add-card state.
                updateUi(true);
            }
        });
    }

    /**
     * 营销立减
     */
    private void sendMarketDiscountRequest() {
        // Discount query; both call sites run in the dynamic flow after defaultPayModeResponse is
        // set, which checkCardAvailable below needs. The order amount goes through
        // Common.moneyTran with mode 0, while returned figures are read with mode 1.
        MarketDiscountAction.MarketDiscountRequest maketRequest = new MarketDiscountAction.MarketDiscountRequest();
        maketRequest.agentMID = mContext.agentMID;
        maketRequest.businessType = businessType;
        maketRequest.cardType = cardType;
        maketRequest.merchantId = merchantId;
        maketRequest.accountNo = UserInfoManager.getInstance().getAccountNo();
        maketRequest.amount = Common.moneyTran(mContext.payAmount, 0);
        ServerAPI.umsRequest(getContext(), maketRequest, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                MarketDiscountAction.MarketDiscountResponse marketDiscountResponse =
                        response.fromJsonString(MarketDiscountAction.MarketDiscountResponse.class);
                if (!marketDiscountResponse.hasError()) {
                    marketDiscountCardBeanList = marketDiscountResponse.rstList;
                    // Discounts are written into balanceAsCard and the bank cards first; updateUi
                    // then runs only if checkCardAvailable finds the default card in the list,
                    // which also makes that card the selection. Response errors are only logged.
                    updateDataWithDiscount();
                    if (checkCardAvailable(defaultPayModeResponse)) {
                        updateUi(false);
                    }
                } else {
                    LogUtils.e("营销立减 261" + marketDiscountResponse.errInfo);
                }
            }
        });
    }

    /**
     * 更新营销立减
     */
    private void updateDataWithDiscount() {
        //账户余额营销立减
        if (!Common.isEmptyList(marketDiscountCardBeanList)) {
            // Balance discount: the entry whose cardNo equals the account number sets the
            // balance's discount and pay amount, and sufficiency is then measured against that pay
            // amount. Example: payAmount 100.00, balance 96.00 and discounted payAmt 95.00 turn
            // isBalanceEnough from false to true.
            boolean isDiscountBalance = false;
            for (MarketDiscountAction.MarketDiscountCardBean marketDiscountCardBean : marketDiscountCardBeanList) {
                if (marketDiscountCardBean.cardNo.equals(balanceAsCard.bankCardNo)) {
                    balanceAsCard.discountAmt = Common.moneyTran(marketDiscountCardBean.discountAmt, 1);
                    balanceAsCard.payAmt = Common.moneyTran(marketDiscountCardBean.payAmt, 1);
                    isDiscountBalance = true;
                    break;
                }
            }
            if (isDiscountBalance) {
                if (!Common.isNullOrEmpty(mContext.accountBalance)) {
                    isBalanceEnough = Double.parseDouble(mContext.accountBalance) >= Double.parseDouble(balanceAsCard.payAmt);
                }
            }
        }
        //银行卡营销立减
        if (!Common.isEmptyList(marketDiscountCardBeanList) && !Common.isEmptyList(mContext.bindCardList)) {
            // Each discount entry is applied to the first card with the same number; cards with no
            // entry keep whatever discount fields they had.
            for (MarketDiscountAction.MarketDiscountCardBean marketDiscountCardBean : marketDiscountCardBeanList) {
                for (BindBankCard bindBankCard : mContext.bindCardList) {
                    if (marketDiscountCardBean.cardNo.equals(bindBankCard.bankCardNo)) {
                        bindBankCard.discountAmt = Common.moneyTran(marketDiscountCardBean.discountAmt, 1);
                        bindBankCard.payAmt = Common.moneyTran(marketDiscountCardBean.payAmt, 1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * @param accountBalance 单位，元
     */
    private boolean checkIsBalanceEnoughWithoutDiscount(String accountBalance) {
        // Stores the balance on the host for display and for the discount check; the comparison
        // uses the full order amount, not a discounted one. Both strings go through
        // Double.parseDouble, so a non-numeric value throws NumberFormatException.
        mContext.accountBalance = accountBalance;
        // 只和支付金额比较
        isBalanceEnough = Double.parseDouble(mContext.accountBalance) >= Double.parseDouble(mContext.payAmount);
        return isBalanceEnough;
    }

    /**
     * 将业务支付类型转换为订单支付类型
     */
    private void transferBizPayType() {
        // Replaces the host's pay types with their order-type equivalents; the returned list is
        // emptied after its items are copied.
        List<String> payTypeList = PayCenterManager.OrderQueryPayType.transferBizPayTypeToOrderPayType(mContext.payTypeList);
        mContext.payTypeList.clear();
        mContext.payTypeList.addAll(payTypeList);
        payTypeList.clear();

    }

    /**
     * Two states: add-card, forced by the argument or by having no selection, gives the button its
     * disabled look and hides balance and discount; otherwise the default pay mode and the
     * pay-confirm label show. The confirm click reads this button label to choose between adding a
     * card and paying.
     */
    protected void updateUi(boolean isNeedAddCard) {
        if (isNeedAddCard || mContext.selectedCard == null) {
            tvDefaultPayMode.setText(getString(R.string.paycenter_add_card));
            btnConfirm.setText(getString(R.string.paycenter_add_card));
            btnConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_normal_disable));
            tvAccountBalance.setVisibility(View.GONE);
            rlMarketDiscountContainer.setVisibility(View.GONE);
        } else {
            if (mContext.selectedCard != null) {
                tvDefaultPayMode.setText(mContext.defaultPayMode);
                // Only dynamic orders show a discount row; it appears when the selected card has a
                // discountAmt, e.g. discountAmt 5.00 and payAmt 95.00 show "-5.00" and "95.00"
                // followed by the unit string.
                if (mContext.isDynamic) {
                    updateBalanceView();
                    if (!Common.isNullOrEmpty(mContext.selectedCard.cardInfo.discountAmt)) {
                        rlMarketDiscountContainer.setVisibility(View.VISIBLE);
                        tvDiscountAmount.setText("-" + mContext.selectedCard.cardInfo.discountAmt + getString(R.string.paycenter_unit_rmb));
                        tvPayAmount.setText(mContext.selectedCard.cardInfo.payAmt + getString(R.string.paycenter_unit_rmb));
                    } else {
                        rlMarketDiscountContainer.setVisibility(View.GONE);
                        tvPayAmount.setText(mContext.payAmount + getString(R.string.paycenter_unit_rmb));
                    }
                } else {
                    rlMarketDiscountContainer.setVisibility(View.GONE);
                    updateBalanceView();
                    tvPayAmount.setText(mContext.payAmount + getString(R.string.paycenter_unit_rmb));
                }
            }
            btnConfirm.setText(getString(R.string.paycenter_pay_confirm));
            btnConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_normal_pressed));
        }
    }

    private void updateBalanceView() {
        // Balance text shows only when the selected entry has itemType 1 and the balance is
        // enough; it reads mContext.selectedCard, so callers must have a selection.
        if (mContext.selectedCard.itemType == 1 && isBalanceEnough) {
            tvAccountBalance.setText(mContext.formatAccountBalance(mContext.accountBalance));
            tvAccountBalance.setVisibility(View.VISIBLE);
        } else
            tvAccountBalance.setVisibility(View.GONE);
    }

    private void setFirstCardAsDefaultPayMode() {
        // Takes index 0 of the host's card list as the default; an empty or null list falls back
        // to the add-card state.
        if (mContext.bindCardList != null && mContext.bindCardList.size() > 0) {
            mContext.selectedCard = new WrapperBindBankCard(mContext.bindCardList.get(0), 0, 0);
            mContext.defaultPayMode = mContext.formatPayMode(mContext.bindCardList.get(0));
            updateUi(false);
        } else {
            updateUi(true);
        }
    }

    /**
     * 组装的银行卡列表
     *
     * @param mBindCardList 如果为null,只包装添加卡和余额元素
     */
    protected void wrapCardList(ArrayList<BindBankCard> mBindCardList) {
        // Builds mContext.data from scratch: one type-0 entry per card, then a type-2 bottom
        // entry, then the balance entry. Example with cards A and B: a supported and sufficient
        // balance gives [balance, A, B, bottom]; otherwise [A, B, bottom, balance].
        mContext.data.clear();
        if (mBindCardList != null && mBindCardList.size() > 0) {
            for (BindBankCard bindCard : mBindCardList) {
                WrapperBindBankCard bankCard = new WrapperBindBankCard(bindCard, 0, 0);
                mContext.data.add(bankCard);
            }
        }
        //底部添加更多元素（可能为空）
        WrapperBindBankCard bottomCard = new WrapperBindBankCard(new BindBankCard(), 2, 0);
        mContext.data.add(bottomCard);
        if (accountBalanceItem != null) {// 有动态账户余额
            if (isSupportAccount && isBalanceEnough) {//支持动态并且足额
                //动态账户显示在第一个
                mContext.data.addFirst(accountBalanceItem);
            } else {//支持动态不足额或不支持
                //动态账户显示在最后
                mContext.data.addLast(accountBalanceItem);
            }
        } else {//无余额元素, 隐藏
            // With no balance read yet, a placeholder is appended and kept in accountBalanceItem,
            // so a later call finds it non-null and places it by the support and sufficiency test.
            accountBalanceItem = new WrapperBindBankCard(new BindBankCard(), 1, 2);
            mContext.data.addLast(accountBalanceItem);
        }
    }

    private boolean checkCardAvailable(DefaultPayModeAction.DefaultPayModeResponse defaultPayModeResponse) {
        // Returns true only when the list is non-empty, the default card number is non-empty and a
        // card with that number exists; on a match it also sets the host's selection and
        // default-mode label, so calling it changes state.
        if (mContext.bindCardList != null && mContext.bindCardList.size() > 0) {
            // 校验是否是可用卡
            if (Common.isNullOrEmpty(defaultPayModeResponse.bankCardNo)) {
                return false;
            }
            for (BindBankCard bindCard : mContext.bindCardList) {
                if (bindCard.bankCardNo.equals(defaultPayModeResponse.bankCardNo)) {
                    mContext.selectedCard = new WrapperBindBankCard(bindCard, 0, 0);
                    mContext.defaultPayMode = mContext.formatPayMode(bindCard);
                    return true;
                }
            }
        }
        return false;
    }

    private String merchantId;

    private void bindClick() {
        // Close reports code 1000 and a cancellation message to the host's callback together with
        // the third-party flags, then closes the host.
        RxViewUtils.click(ivClose, o -> {
            mContext.callbackAllPayCenter(1000, "1000", "用户取消", mContext.isThirdPay, mContext.isThirdAppPay);
            mContext.finish();
        });
        RxViewUtils.click(btnConfirm, o -> {
            // The label set by updateUi decides the action: add-card opens AddBankCardActivity
            // with the quick-pay business and card types; otherwise the selected item's type picks
            // the payment route.
            if (btnConfirm.getText().toString().equals(getString(R.string.paycenter_add_card))) {
                Intent intent = new Intent(mContext, AddBankCardActivity.class);
                intent.putExtra("pageFrom", "PayCenter"); //来源标识
                intent.putExtra("key_bussniess_type", businessType); //业务类型
                intent.putExtra("key_card_type", cardType); //卡类型
                startActivity(intent);
            } else {
                // Types 0 and 1 go through the host's initPayParams; type 4 opens card-number
                // payment for a result.
                if (mContext.selectedCard.itemType == 0
                        || mContext.selectedCard.itemType == 1) {
                    mContext.initPayParams();
                } else if (mContext.selectedCard.itemType == 3) {
                    if (isSupportBoxPay) {
                        TransactionInfo boxTransactionInfo = mContext.boxpayParam;
                    }
                } else if (mContext.selectedCard.itemType == 4) {
                    Intent intent = new Intent(mContext, CardNumberPaymentActivity.class);
                    intent.putExtra("cardpayParams", mContext.cardPayParam);
                    intent.putExtra("businessType", mContext.cardPayBusinessType);
                    intent.putExtra("cardType", mContext.cardPayCardType);
                    startActivityForResult(intent, REQUESTCODE_CARDPAY);
                }
            }
        });
        Consumer<Object> loginAnalyseConsumer = o -> {
            // Shared by the pay-mode row and the default-mode text. Once the list is built, taps
            // open the selection page directly; before that each path fetches what is still
            // missing and reaches skipToSelectPaymode through the balance or card-list callback
            // codes.
            if (dataPackaged) {
                mContext.changeFrament("select_pay_mode");
                return;
            }

            if (UserInfoManager.getInstance().checkPermission("2")) {//已登陆的处理
                if (mContext.isDynamic) {
                    // Dynamic order: a sufficient "01" default already has the balance, so only
                    // the cards are fetched; a short one opens the page as is; any other default
                    // fetches the balance.
                    if ("01".equals(dynamicDefaultPayMethod)) {//判断默认
                        if (isBalanceEnough) {
                            sendBindCardListRequest();
                            queryCardListFrom = 4;
                        } else {//默认动态，不足额，直接去选择页面
                            skipToSelectPaymode();
                        }
                    } else {//默认银行卡，查询动态账户余额
                        sendAccountBalanceRequest();
                        queryBalanceFrom = 3;
                    }
                } else {
                    // Non-dynamic order: without account pay the balance is read and added with 2
                    // as its third argument; with a sufficient balance the cards are fetched; a
                    // short balance opens the page with what is loaded.
                    if (!isSupportAccount) {//不支持动态，查询账户余额后去选择页面
                        sendAccountBalanceRequest();
                        queryBalanceFrom = 4;
                    } else if (isSupportAccount && isBalanceEnough) {//支持动态且足额，查询银行卡列表
                        sendBindCardListRequest();
                        queryCardListFrom = 5;
                    } else {//动态不足额，去银行卡选择界面
                        skipToSelectPaymode();
                    }
                }
            } else {
                // Without the logged-in permission, a user with no account number goes straight to
                // the page; one with an account number has the balance checked first.
                if (TextUtils.isEmpty(UserInfoManager.getInstance().getAccountNo())) {//未登录
                    skipToSelectPaymode();
                } else {//未登陆查询动态账户余额是否足够
                    sendAccountBalanceRequest();
                    queryBalanceFrom = 2;
                }
            }
        };
        RxViewUtils.click(rlPayMode, loginAnalyseConsumer);
        RxViewUtils.click(tvDefaultPayMode, loginAnalyseConsumer);
    }

    private void skipToSelectPaymode() {
        // mContext.data must be built before the fragment switch, and dataPackaged makes later
        // taps skip the requests.
        wrapCardList(mContext.bindCardList);
        dataPackaged = true;
        mContext.changeFrament("select_pay_mode");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Box-pay results are passed straight back as the host's result before it closes;
        // card-number pay closes the host only on RESULT_OK, so a cancel leaves this page open.
        switch (requestCode) {
            case REQUESTCODE_BOXPAY:
                mContext.setResult(resultCode, data);
                mContext.finish();
                break;
            case REQUESTCODE_CARDPAY://卡号支付回调
                if (resultCode == Activity.RESULT_OK) {
                    mContext.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the views bound by the fields above.
        return R.layout.fragment_order_detail;
    }

}
