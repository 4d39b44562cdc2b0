/*
 * Drives a bank-card payment page with two panels: order details, and a list of bound cards to pay
 * with. initView reads the amount, merchant name and transaction number from the host activity's
 * intent, then loads the bound cards. Loading the cards fills cardList and picks the first card,
 * whose position is kept in mPosition. Confirming opens an encrypted password keyboard, and its
 * result is sent with the selected card through scanPay. A successful reply, or a successful
 * follow-up query, opens the result page; other failures fetch a new txnNo from the intent's
 * "qrcode" so a later attempt can be made.
 */
package com.chinaums.cscanb.views.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.cscanb.common.CommonExtendModel;
import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.common.RxViewUtils;
import com.chinaums.cscanb.info.BindCardItemInfo;
import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.views.activity.PayResultActivity;
import com.chinaums.cscanb.views.activity.QuickPayConfirmActivity;
import com.chinaums.cscanb.views.activity.ViewAPI;
import com.chinaums.cscanb.views.adapter.ChoosePayAdapter;
import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.base.BasicFragment;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.action.CScanBPayAction;
import com.chinaums.dysmk.net.action.CScanBQueryOrderAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.sddysmk.R;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.paypluginlib.views.common.MyListView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : (支付详情页)
 * </pre>
 */

public class PayHelperFragment extends BasicFragment {
    /**
     * The two panel states; changeViewState compares them by size, so detail (0) must stay below
     * card selection (1).
     */
    public static final int PAY_DETAIL_STATE = 0;
    public static final int PAY_WAY_SELECT_STATE = 1;
    private RelativeLayout payDetailRl;
    private RelativeLayout payWayRl;
    private ImageView closeIv;
    private TextView amountTv;
    private TextView orderIdTv;
    private TextView payWayTv;
    private RelativeLayout gotoPayWayRl;
    private Button confirmPayBtn;
    private Animation slide_out_to_right;
    private Animation slide_in_from_left;
    private ImageView backIv;
    private MyListView payWayList;
    private ChoosePayAdapter adapter;
    private RelativeLayout addQuickPayRl;
    /**
     * Tracks which panel is visible; it starts on the detail panel to match the layout's initial
     * state.
     */
    private int currentState = PAY_DETAIL_STATE;
    /**
     * Bound cards, in the same order as the adapter rows, so a row position indexes straight into
     * this list.
     */
    private List<BindCardItemInfo> cardList = new ArrayList();
    /**
     * Index into cardList of the card used for payment, or -1 when there is none; scanPay refuses
     * to pay at -1.
     */
    private int mPosition = -1;
    /**
     * Can be replaced by freshTxnNo after a failed payment, so later payments and queries send the
     * newest value.
     */
    private String txnNo;//用于交易结果查询

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cscanb_pay_detail;
    }

    @Override
    protected void initView(View view) {
        // The same two animation objects serve both panels, and changeViewState picks which panel
        // runs which one.
        slide_out_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.ppl_slide_out_to_right);
        slide_in_from_left = AnimationUtils.loadAnimation(getActivity(), R.anim.ppl_slide_in_from_left);

        payDetailRl = (RelativeLayout) view.findViewById(R.id.pay_detail_rl);
        closeIv = (ImageView) view.findViewById(R.id.close_iv);
        RxViewUtils.click(closeIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getActivity().finish();
            }
        });
        amountTv = (TextView) view.findViewById(R.id.amount_tv);
        orderIdTv = (TextView) view.findViewById(R.id.order_id_tv);
        gotoPayWayRl = (RelativeLayout) view.findViewById(R.id.goto_pay_way_rl);
        RxViewUtils.click(gotoPayWayRl, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                changeViewState(PAY_WAY_SELECT_STATE);
            }
        });
        payWayTv = (TextView) view.findViewById(R.id.pay_way_tv);
        confirmPayBtn = (Button) view.findViewById(R.id.confirm_pay_btn);
        RxViewUtils.click(confirmPayBtn, new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                ViewAPI.callEncryptKeyBoard(getActivity(), new ExtPKBRecall.CommonResultRecall() {

                    @Override
                    public void comonResult(int encryptType, Bundle extras) {
                        // Only a callback with type 10010 and non-null extras leads to a payment;
                        // any other result is ignored silently.
                        if (encryptType == 10010) {
                            if (extras != null) {
                                String digitPassword = extras.getString("encry_data");
                                // The keyboard's "encry_data" is encrypted again with the current
                                // account number before scanPay sends it.
                                String encryPassword = XmEncryptUtils.getAccoutSysEncryptData(digitPassword, UserInfoManager.getInstance().getAccountNo());
                                scanPay(encryPassword);
                            }
                        }
                    }
                });
            }
        });

        payWayRl = (RelativeLayout) view.findViewById(R.id.pay_way_rl);
        backIv = (ImageView) view.findViewById(R.id.back_iv);
        payWayList = (MyListView) view.findViewById(R.id.pay_way_list);
        addQuickPayRl = (RelativeLayout) view.findViewById(R.id.add_quick_pay_rl);
        RxViewUtils.click(backIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                changeViewState(PAY_DETAIL_STATE);
            }
        });
        RxViewUtils.click(addQuickPayRl, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                // Request code 10010 is matched in onActivityResult to reload the card list once a
                // card has been bound.
                startActivityForResult(intent, 10010);
            }
        });
        adapter = new ChoosePayAdapter();
        adapter.setOnItemCheckedListener(new ChoosePayAdapter.CallBack() {
            @Override
            public void onSelected(int position) {
                // The position is stored before setBankCardPayWay so that scanPay later charges
                // the card shown in the label.
                mPosition = position;
                BindCardItemInfo bindCardItemInfo = cardList.get(position);
                setBankCardPayWay(bindCardItemInfo);
                changeViewState(PAY_DETAIL_STATE);
            }
        });
        payWayList.setAdapter(adapter);
        //获取订单详情
        txnNo = getActivity().getIntent().getStringExtra("order.txnNo");
        String amount = getActivity().getIntent().getStringExtra("order.txnAmt");
        // The raw intent amount is converted here, and setAmount then formats the result again for
        // display.
        amount = Common.moneyTran(amount, 1);
        String merName = getActivity().getIntent().getStringExtra("merchant.name");
        setAmount(amount);
        // The order-number view is filled with the merchant name read from the intent.
        setOrderNum(merName);
        queryBankCardList();
        addQuickPayRl.setVisibility(View.VISIBLE);
    }

    public void changeViewState(int state) {
        // Asking for the current state returns early, so repeated taps replay no animation.
        if (this.currentState == state) {
            return;
        }
        // Going from detail (0) to selection (1) slides detail out to the right and the card list
        // in from the left; going back runs the opposite pair.
        if (state > this.currentState) {//向左滑
            payDetailRl.startAnimation(slide_out_to_right);
            if (PAY_WAY_SELECT_STATE == state) {
                payWayRl.startAnimation(slide_in_from_left);
            }

        } else {//向右滑
            payDetailRl.startAnimation(slide_in_from_left);
            if (PAY_WAY_SELECT_STATE == this.currentState) {
                payWayRl.startAnimation(slide_out_to_right);
            }

        }

        // Visibility is set after the animations start, and exactly one panel is left visible.
        currentState = state;
        payDetailRl.setVisibility(state == PAY_DETAIL_STATE ? View.VISIBLE : View.GONE);
        payWayRl.setVisibility(PAY_WAY_SELECT_STATE == state ? View.VISIBLE : View.GONE);
    }

    public void setPayMethodInfo(CommonPayInfo commonPayInfo) {
        // Fills all three labels from one CommonPayInfo; the amount goes through the same RMB
        // formatting as setAmount.
        orderIdTv.setText(commonPayInfo.getOrderNo());
        amountTv.setText(CommonUtils.formatRMBMoney(commonPayInfo.getAmount()));
        payWayTv.setText(commonPayInfo.getPayWay());
    }

    public void setPayWay(String payWay) {
        payWayTv.setText(payWay);
    }


    public void setAmount(String amount) {
        amountTv.setText(CommonUtils.formatRMBMoney(amount));
    }

    public void setOrderNum(String orderNum) {
        orderIdTv.setText(orderNum);
    }


    public void toConfirmPayView(CommonPayInfo commonPayInfo) {
        // Passes the whole CommonPayInfo under "commonPayInfo", so its type must be an Intent
        // extra type such as Serializable or Parcelable.
        Intent intent = new Intent(getActivity(), QuickPayConfirmActivity.class);
        intent.putExtra("commonPayInfo", commonPayInfo);
        startActivity(intent);
    }

    private void queryBankCardList() {
        ServerAPI.queryBankCardList(mActivity, true, new AbsNetCallToastListener<AccountQueryBankCardListAction.Response>() {
            @Override
            public void onSuccess(Context activity, AccountQueryBankCardListAction.Response response) {
                AccountQueryBankCardListAction.BankCardListData bankCardListData = response.getDataObj();
                if (bankCardListData != null) {
                    // The count is compared as the string "0"; in that case cardList is not
                    // rebuilt, and showData still runs to refresh the label and list.
                    if (!"0".equals(bankCardListData.getItemCount())) {//判断是否绑定过银行卡
                        convertBankCardListData(bankCardListData);
                    }
                    showData();
                } else {
                    // A reply with no data object leaves the list and the pay-way label unchanged
                    // and only shows the bind-card prompt.
                    Toast.makeText(activity, R.string.ppl_bind_card_empty_prompt, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void convertBankCardListData(AccountQueryBankCardListAction.BankCardListData bankCardListData) {
        // cardList is cleared before refilling, so a reload after binding a card has no
        // duplicates.
        if (cardList == null) {
            cardList = new ArrayList();
        }
        cardList.clear();
        List<AccountQueryBankCardListAction.BankCardData> bankCardDataList = bankCardListData.getCardList();
        for (AccountQueryBankCardListAction.BankCardData bankCardData : bankCardDataList) {
            BindCardItemInfo cardItem = new BindCardItemInfo();
            cardItem.bankName = bankCardData.getBankName();
            cardItem.bankCode = bankCardData.getBankCode();
            cardItem.bankCardNo = bankCardData.getCardNo();
            cardItem.debitCreditFlag = bankCardData.getCardType();
            cardItem.bindDate = bankCardData.getBindDate();
            cardItem.cardPhone = bankCardData.getCardPhone();
            cardList.add(cardItem);
        }
    }

    public void onBackPress() {
        // Back presses act like a tap on the close button in the detail panel, and like a tap on
        // the back arrow in the selection panel.
        if (currentState == PAY_DETAIL_STATE) {
            closeIv.performClick();
        } else if (currentState == PAY_WAY_SELECT_STATE) {
            backIv.performClick();
        }
    }

    private void showData() {
        List<CommonExtendModel<BindCardItemInfo>> commonExtendModelList = new ArrayList();
        boolean hasBindCard = false;
        // hasBindCard ends true only when at least one card was copied into the model list.
        for (int i = 0; i < cardList.size(); i++) {
            BindCardItemInfo item = cardList.get(i);
            hasBindCard = true;
            commonExtendModelList.add(new CommonExtendModel(item, false));
        }
        // setDefaultPayType resets mPosition to 0 or -1, so a refresh selects the first card again
        // even if another card was picked before.
        setDefaultPayType(commonExtendModelList, hasBindCard);
        if (mPosition != -1) {
            // With cards present, mPosition is 0 here, so this checks the same first row that
            // setDefaultPayType already checked.
            commonExtendModelList.get(mPosition).setChecked(true);
        }
        adapter.setData(commonExtendModelList);
        adapter.setPosition(mPosition);
        adapter.notifyDataSetChanged();
    }

    private void scanPay(String encryData) {
        AbsNetCallListener paymentCallback = new AbsNetCallListener<CScanBPayAction.Response>() {
            @Override
            public void onSuccess(Context context, CScanBPayAction.Response response) {
                toPayResultView(response);
            }

            @Override
            public void onError(Context context, String errCode, String errMsg, CScanBPayAction.Response response) {
                // Code "9003" leaves txnNo as it is and asks the server for the outcome; every
                // other error code gets the default handling and a new transaction number.
                if ("9003".equals(errCode)) {//异步
                    queryPayResult(txnNo);
                } else {
                    super.onError(context, errCode, errMsg, response);
                    // The transaction number is refreshed from the "qrcode" extra; for example,
                    // after a rejected payment the next confirm sends the new txnNo set by
                    // freshTxnNo.
                    freshTxnNo(getActivity().getIntent().getStringExtra("qrcode"));
                }
            }

            @Override
            public void error(Context context, String errMsg) {
                // The error path shows a toast and refreshes txnNo, but does not query the result
                // the way code "9003" does.
                showToast(errMsg);
                freshTxnNo(getActivity().getIntent().getStringExtra("qrcode"));
            }
        };
        // Card type "1" is sent as product type "02"; any other value, including null, is sent as
        // "01". With no bound card (mPosition -1) the user is asked to bind one and nothing is
        // sent.
        if (mPosition == -1) {
            // The prompt is the same one queryBankCardList shows when the card reply has no data.
            Toast.makeText(getActivity(), R.string.ppl_bind_card_empty_prompt, Toast.LENGTH_SHORT).show();
            return;
        }
        String prodType = "1".equals(cardList.get(mPosition).debitCreditFlag) ? "02" : "01";//获取产品类型
        // Merchant fields and the unconverted "order.txnAmt" come straight from the intent; the
        // card number and product type come from the selected card.
        ServerAPI.cScanBPay(getActivity(),
                getActivity().getIntent().getStringExtra("merchant.name"),
                getActivity().getIntent().getStringExtra("merchant.merCatCode"),
                txnNo,
                getActivity().getIntent().getStringExtra("merchant.id"),
                getActivity().getIntent().getStringExtra("merchant.termId"),
                getActivity().getIntent().getStringExtra("order.txnAmt"),
                cardList.get(mPosition).bankCardNo,
                prodType,
                encryData,
                true,
                paymentCallback);
    }


    private void queryPayResult(final String txnNo) {
        // Uses the pay response type, so toPayResultView handles a queried result exactly like a
        // direct payment reply.
        AbsNetCallListener paymentCallback = new AbsNetCallListener<CScanBPayAction.Response>() {
            @Override
            public void onSuccess(Context context, CScanBPayAction.Response response) {
                toPayResultView(response);
            }

            @Override
            public void error(Context context, String errMsg) {
                showToast(errMsg);
                // A failed query also replaces txnNo, so the next confirm starts a new
                // transaction.
                freshTxnNo(getActivity().getIntent().getStringExtra("qrcode"));
            }
        };
        ServerAPI.cScanBQueryPayResult(getActivity(), txnNo, true, paymentCallback);
    }

    private void setDefaultPayType(List<CommonExtendModel<BindCardItemInfo>> commonExtendModelList, boolean hasBindCard) {
        // With cards, the first one becomes the default; with none, mPosition becomes -1 and the
        // label asks the user to bind a card.
        if (hasBindCard) {
            commonExtendModelList.get(0).setChecked(true);
            mPosition = 0;
            setBankCardPayWay(commonExtendModelList.get(0).getModel());
        } else {
            mPosition = -1;
            setPayWay("请绑定银行卡用于支付");
        }
    }

    private void setBankCardPayWay(BindCardItemInfo bindCardItemInfo) {
        String bankCardNo = bindCardItemInfo.bankCardNo;
        // Takes the last four characters, so a number such as "6222021234" shows as "1234";
        // numbers shorter than four characters throw.
        String tail = bankCardNo.substring(bankCardNo.length() - 4);
        setPayWay(bindCardItemInfo.bankName + "  " + tail);
    }

    /**
     * 支付失败，"txnNo"已被消费，需要重新获取订单交易单号，用于支付
     *
     * @param qrcode 获取的二维码
     */
    private void freshTxnNo(String qrcode) {
        // txnNo changes only when both the response and its data object are present; otherwise the
        // old value stays.
        AbsNetCallListener callback = new AbsNetCallListener<CScanBQueryOrderAction.Response>() {

            @Override
            public void onSuccess(Context context, CScanBQueryOrderAction.Response response) {
                if (response != null && response.getDataObj() != null) {
                    txnNo = response.getDataObj().getTxnNo();
                }
            }

            @Override
            public void error(Context context, String errMsg) {
                showToast(errMsg);
            }
        };
        // The qrcode is the value the host activity put in its intent under "qrcode".
        ServerAPI.cScanBQueryOrder(qrcode, getActivity(), true, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 matches the request used to open AddBankCardActivity; cards are reloaded only when
        // binding returns RESULT_OK.
        if (requestCode == 10010) { //快捷绑卡返回
            if (resultCode == Activity.RESULT_OK) {
                queryBankCardList();
            }
        } else if (requestCode == 10012) {//支付完成
            getActivity().setResult(10014);
            getActivity().finish();
        }

    }

    /**
     * 跳到支付结果页面
     *
     * @param response
     */
    private void toPayResultView(CScanBPayAction.Response response) {
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        // Every field comes from getDataObj(), so the response must carry a data object or these
        // calls throw.
        intent.putExtra("couponAmt", response.getDataObj().getCouponAmt());
        intent.putExtra("couponDesc", response.getDataObj().getCouponDesc());
        intent.putExtra("merName", response.getDataObj().getMerName());
        intent.putExtra("origTxnAmt", response.getDataObj().getOrigTxnAmt());
        intent.putExtra("payFailMsg", response.getDataObj().getPayFailMsg());
        intent.putExtra("payTime", response.getDataObj().getPayTime());
        intent.putExtra("txnAmt", response.getDataObj().getTxnAmt());
        // Sends the current txnNo, which may differ from the intent's value if freshTxnNo replaced
        // it earlier.
        intent.putExtra("order.txnNo", txnNo);
        // Passes the pay-way label text as shown, for example a bank name, two spaces and the last
        // four card digits.
        intent.putExtra("payway", payWayTv.getText().toString());
        // The page is flagged as successful only when errCode is "0000", ignoring case; any other
        // code, including null, gives false.
        intent.putExtra("result", "0000".equalsIgnoreCase(response.errCode));
        startActivityForResult(intent, 10012);
        // The host is finished with RESULT_OK right after the result page is launched.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
