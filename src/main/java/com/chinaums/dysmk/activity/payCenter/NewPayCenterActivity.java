/*
 * Runs a one-activity pay flow in which four fragments read and write this activity's public
 * fields as shared state. onCreate turns the launch bundle into order fields and the card pay
 * parameter, then shows the order detail page. changeFrament keeps a stack of tags in shown: a new
 * tag goes on top and the page below is hidden, while an already shown tag pops every page above
 * it. Back walks one page down the stack and, on the first page, reports a user cancel and closes.
 * initPayParams sets sale and card types from the chosen entry, then opens the password page
 * directly or after a pay channel query.
 */
package com.chinaums.dysmk.activity.payCenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.fragment.newpaycenter.InputPwdFragment;
import com.chinaums.dysmk.fragment.newpaycenter.InputSmsCodeFragment;
import com.chinaums.dysmk.fragment.newpaycenter.OrderDetailFragment;
import com.chinaums.dysmk.fragment.newpaycenter.SelectPaymodeFragment;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.manager.PayCenterManager;
import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.model.CardPayRelatedParam;
import com.chinaums.dysmk.model.NewPayCenterOrderParam;
import com.chinaums.dysmk.model.TransactionInfo;
import com.chinaums.dysmk.model.WrapperBindBankCard;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.SecondBizChannelAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 支付中心：订单详情 → 选择支付方式 → 输入支付密码（及短信验证码）。
 * <p>
 * 启动参数（Intent 中的 "data" Bundle）：data[0] 为操作名，data[1] 为订单 JSON（NewPayCenterOrderParam），
 * 其后为可选支付方式；"choosePayType" 为可选支付方式列表，"isThirdPay" 表示第三方订单。各页面共用本页的字段。
 */
public class NewPayCenterActivity extends BaseActivity {

    /**
     * Each tag is both the fragment manager tag of its page and the entry kept in shown.
     */
    public static final String TAG_ORDER_DETAIL = "order_detail";
    public static final String TAG_SELECT_PAY_MODE = "select_pay_mode";
    public static final String TAG_INPUT_PWD = "input_pwd";
    public static final String TAG_INPUT_SMS_CODE = "input_sms_code";

    // 订单
    public String orderId;
    public String merOrderId;
    public String billsMID;
    public String agentMID;
    public String payAmount;
    public String bizCode;
    public boolean isThirdPay;
    public boolean isThirdAppPay;
    public boolean isNeedShowPayCompleteView;
    /**
     * Filled from the bundle's "choosePayType" list; it stays empty when that list is absent.
     */
    public List<String> payTypeList = new ArrayList<>();
    public boolean isDynamic;

    // 支付方式
    public ArrayList<BindBankCard> bindCardList;
    public LinkedList<WrapperBindBankCard> data = new LinkedList<>();
    /**
     * Must be set before initPayParams runs, since that method reads its itemType and cardInfo
     * without a null check.
     */
    public WrapperBindBankCard selectedCard;
    public String defaultPayMode;
    public String accountBalance;
    /**
     * Holds copies of the order fields made in initOrder. Later changes to orderId or billsMID on
     * this activity are not mirrored into it.
     */
    public CardPayRelatedParam cardPayParam = new CardPayRelatedParam();
    public String cardPayBusinessType;
    public String cardPayCardType;
    public TransactionInfo boxpayParam = new TransactionInfo();

    // 支付参数
    public String passWord;
    public String smsCode;
    public String msgType;
    public String saleType;
    public String cardType;
    public String payChannel;
    /**
     * Starts as an empty string and is reset to one when the channel reply has none, so readers
     * can call string methods on it without a null check.
     */
    public String requiredFactor = "";
    public String optionalFactor;
    public String callFlow;

    /**
     * Tags in display order, with the last one on top. changeFrament keeps each tag in it at most
     * once.
     */
    private final LinkedList<String> shown = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay_center);
        // A missing bundle leaves every order field null, but the order detail page is still
        // shown.
        initOrder(getIntent().getBundleExtra("data"));
        changeFrament(TAG_ORDER_DETAIL);
    }

    private void initOrder(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The bundle flag is later ORed with the JSON flag, so either source can mark the order as
        // third-party.
        isThirdPay = bundle.getBoolean("isThirdPay", false);
        bizCode = bundle.getString("bizCode");
        String[] arr = bundle.getStringArray("data");
        ArrayList<String> choices = bundle.getStringArrayList("choosePayType");
        if (choices != null) {
            payTypeList.addAll(choices);
        }
        // Only arr[1] is read here, so the array needs at least two entries, and a blank second
        // entry skips the parse.
        if (arr != null && arr.length > 1 && !TextUtils.isEmpty(arr[1])) {
            NewPayCenterOrderParam param = GsonManager.gson.fromJson(arr[1], NewPayCenterOrderParam.class);
            // A null parse result or a null data section leaves all order fields unset.
            if (param != null && param.data != null) {
                isThirdPay = isThirdPay || param.is3rdPay;
                isThirdAppPay = param.is3rdAppPay;
                orderId = param.data.orderId;
                merOrderId = param.data.merOrderId;
                billsMID = param.data.billsMID;
                agentMID = param.data.agentMID;
                payAmount = param.data.amount;
                isNeedShowPayCompleteView = param.data.isNeedShowPayCompleteView;
                // These copies are made after the OR on the flag, so cardPayParam.is3rdPay gets
                // the combined value.
                cardPayParam.orderId = orderId;
                cardPayParam.merOrderId = merOrderId;
                cardPayParam.billsMID = billsMID;
                cardPayParam.payAmount = payAmount;
                cardPayParam.is3rdPay = isThirdPay;
            }
        }
    }

    /**
     * 显示 tag 对应的页面：已在栈中则退回到它，否则盖在当前页面之上。
     */
    public void changeFrament(String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // For example, with shown [order, mode, pwd] and tag mode, pwd is removed from the manager
        // and from shown, mode is shown, and shown becomes [order, mode].
        if (shown.contains(tag)) {
            while (!tag.equals(shown.getLast())) {
                Fragment top = instanceFragmentByTag(shown.removeLast());
                if (top != null) {
                    ft.remove(top);
                }
            }
            Fragment f = instanceFragmentByTag(tag);
            ft.show(f);
            // The transaction is committed right away so the page is visible, and the removed
            // pages are gone, before onResume is called below.
            ft.commitNowAllowingStateLoss();
            if (TAG_ORDER_DETAIL.equals(tag)) {
                // 选择支付方式后回到订单页，刷新显示的支付方式
                f.onResume();
            }
            return;
        }
        // The page below is hidden, not removed, so its views and input are still there when the
        // user returns to it.
        if (!shown.isEmpty()) {
            Fragment current = instanceFragmentByTag(shown.getLast());
            if (current != null) {
                ft.hide(current);
            }
        }
        // The page is added under its tag so that instanceFragmentByTag can find it later.
        ft.add(R.id.fl_pay_center, newFragment(tag), tag);
        shown.add(tag);
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Any tag other than the three listed, including TAG_ORDER_DETAIL, creates an
     * OrderDetailFragment.
     */
    private Fragment newFragment(String tag) {
        switch (tag) {
            case TAG_SELECT_PAY_MODE:
                return new SelectPaymodeFragment();
            case TAG_INPUT_PWD:
                return new InputPwdFragment();
            case TAG_INPUT_SMS_CODE:
                return new InputSmsCodeFragment();
            default:
                return new OrderDetailFragment();
        }
    }

    public Fragment instanceFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onBackPressed() {
        // For example, shown [order, mode] goes back to order, which removes the mode page.
        if (shown.size() > 1) {
            changeFrament(shown.get(shown.size() - 2));
            return;
        }
        // Reached only when a single page is left. It reports code 1000 with the user-cancel
        // message before the activity closes.
        callbackAllPayCenter(1000, "1000", "用户取消", isThirdPay, isThirdAppPay);
        super.onBackPressed();
    }

    /**
     * 确认支付：银行卡和余额走密码页；动态支付先查询支付渠道（必选要素、调用流程）。
     */
    public void initPayParams() {
        // Clears input from an earlier attempt so the password and SMS pages start empty.
        smsCode = "";
        passWord = "";
        // An itemType of 0 marks a bank card. Any other type pays from the account with an empty
        // cardType.
        boolean isCard = selectedCard.itemType == 0;
        if (isCard) {
            // A debitCreditFlag of "0" gives cardType "0". Any other value, null included, gives
            // "1".
            cardType = "0".equals(selectedCard.cardInfo.debitCreditFlag) ? "0" : "1";
            saleType = PayCenterManager.SaleType.FASTPAY;
        } else {
            cardType = "";
            saleType = PayCenterManager.SaleType.ACCOUNTPAY;
        }
        msgType = isDynamic ? "21000564" : "";
        // Only a dynamic payment by card waits for the channel query. Every other case goes
        // straight to the password page.
        if (!isDynamic || !isCard) {
            changeFrament(TAG_INPUT_PWD);
            return;
        }
        SecondBizChannelAction.SecondBizChannelRequest request = new SecondBizChannelAction.SecondBizChannelRequest();
        request.amount = Common.moneyTran(payAmount, 0);
        request.pAccount = selectedCard.cardInfo.bankCardNo;
        request.saleType = "34";
        ServerAPI.umsRequest(this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                SecondBizChannelAction.SecondBizChannelResponse res = response.fromJsonString(SecondBizChannelAction.SecondBizChannelResponse.class);
                // On success the channel, factors and call flow are stored before the password
                // page opens. On error a one-button dialog shows errInfo and the current page
                // stays.
                if (!res.hasError()) {
                    payChannel = res.payChannel;
                    requiredFactor = res.requiredFactor == null ? "" : res.requiredFactor;
                    optionalFactor = res.optionalFactor;
                    callFlow = res.callFlow;
                    // The billsMID from the server is used only when the order brought none.
                    if (!TextUtils.isEmpty(res.billsMID) && TextUtils.isEmpty(billsMID)) {
                        billsMID = res.billsMID;
                    }
                    changeFrament(TAG_INPUT_PWD);
                } else {
                    DialogUtil.showSingleButtonNoTitleDialog(NewPayCenterActivity.this, res.errInfo,
                            getString(R.string.coupon_dialog_btn_cancle), false, null);
                }
            }
        });
    }

    /**
     * 银行卡显示为 "银行名 信用卡/储蓄卡(尾号)"
     */
    public String formatPayMode(BindBankCard card) {
        // For example, card number 6222021234567890 with flag "1" gives bank name, the credit card
        // text, then "(7890)". A number of four digits or fewer is shown whole, and a null number
        // gives "()".
        String no = card.bankCardNo == null ? "" : card.bankCardNo;
        String tail = no.length() > 4 ? no.substring(no.length() - 4) : no;
        String type = getString("1".equals(card.debitCreditFlag) ? R.string.paycenter_credit_card : R.string.paycenter_debit_card);
        return card.bankName + type + "(" + tail + ")";
    }

    /**
     * 余额（元）显示为 "可用余额 x.xx元"
     */
    public String formatAccountBalance(String balance) {
        // The balance string is passed to the format resource as it is, with no conversion.
        return getString(R.string.paycenter_balance_format, balance);
    }
}
