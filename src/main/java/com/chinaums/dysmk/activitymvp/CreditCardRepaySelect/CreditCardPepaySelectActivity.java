/*
 * Shows the user's bound cards in a pinned-header list, lets the user mark one card that receives
 * the repayment and one that pays it, and opens the repayment screen with both. The list lives in
 * one field, cards, which the adapter was given when it was created. loadCards refills that list
 * in place, and both the load callback and onActivityResult tell the adapter to redraw. When Next
 * is tapped, repay reads each card's select mark to find the two roles. Coming back from adding a
 * card reloads the whole list, while coming back from the reminder screen swaps in just the one
 * changed card.
 */
package com.chinaums.dysmk.activitymvp.CreditCardRepaySelect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.secondpay.CreditCardRePayAdapter;
import com.chinaums.dysmk.activity.secondpay.CreditCardRepaymentActivity;
import com.chinaums.dysmk.activity.secondpay.view.PinnedReFreshHeaderListView;
import com.chinaums.dysmk.manager.PayCenterManager;
import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.PayCenterSupportCardListAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡还款：选择要还款的信用卡和付款的借记卡（长按解绑，点信用卡设置提醒，点占位行添加银行卡）
 */
public class CreditCardPepaySelectActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request codes that onActivityResult matches; a result that carries any other code is ignored
     * there.
     */
    private static final int REQUEST_ADD_CARD = 2;
    private static final int REQUEST_REPAY_WARING = 3;

    private PinnedReFreshHeaderListView lvOrders;
    private CreditCardRePayAdapter adapter;
    /**
     * The one list behind the adapter: it is never reassigned, only cleared and refilled, so the
     * adapter always sees the current cards.
     */
    private final List<BindBankCard> cards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_credit_card_repay_select, this);
        lvOrders = (PinnedReFreshHeaderListView) findViewById(R.id.lv_orders);
        // The header is inflated with the list as parent only for its layout params and is not
        // attached; setPinnedHeaderView takes it from there.
        lvOrders.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.second_pay_list_head, lvOrders, false));
        adapter = new CreditCardRePayAdapter(this, cards);
        lvOrders.setAdapter(adapter);
        Button btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(v -> repay());
        // The first load starts after the adapter is set, so the response has an adapter to
        // redraw.
        loadCards();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_credit_card_repay);
    }

    private void loadCards() {
        PayCenterSupportCardListAction.PayCenterSupportCardListRequest request = new PayCenterSupportCardListAction.PayCenterSupportCardListRequest();
        request.businessType = PayCenterManager.BusinessType.QUICK_PAY;
        request.cardType = "";
        ServerAPI.umsRequest(this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                PayCenterSupportCardListAction.PayCenterSupportCardListResponse rsp =
                        response.fromJsonString(PayCenterSupportCardListAction.PayCenterSupportCardListResponse.class);
                // On a service error the toast shows the server's message, and the previous list
                // and the hidden or shown container stay as they were.
                if (rsp.hasError()) {
                    showToast(rsp.errInfo);
                    return;
                }
                // The container becomes visible on any successful response, even when the response
                // holds no cards.
                findViewById(R.id.second_pay_list_container).setVisibility(View.VISIBLE);
                cards.clear();
                // A missing card list leaves cards empty instead of failing.
                if (rsp.bindCardDetail != null) {
                    cards.addAll(rsp.bindCardDetail);
                }
                adapter.updataList(cards);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 选中的信用卡（select 1）为收款卡，借记卡（select 2）为付款卡
     */
    private void repay() {
        BindBankCard receive = null;
        BindBankCard pay = null;
        // If several cards carry the same mark, the last one in list order wins; a mark other than
        // 1 or 2 counts as unselected.
        for (BindBankCard card : cards) {
            if (card.select == 1) {
                receive = card;
            } else if (card.select == 2) {
                pay = card;
            }
        }
        // Both roles are required: with only a credit card marked 1, pay stays null and the hint
        // toast shows instead of opening the next screen.
        if (receive == null || pay == null) {
            showToast(R.string.credit_card_repay_select_hint);
            return;
        }
        Intent intent = new Intent(this, CreditCardRepaymentActivity.class);
        // These extra keys must match the ones the repayment screen reads.
        intent.putExtra("receive", receive);
        intent.putExtra("pay", pay);
        intent.putExtra("type", getString(R.string.title_credit_card_repay));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, whatever their request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_REPAY_WARING && data != null) {
            // The default of -1 falls outside the list, so a missing index drops the result; an
            // index of 3 with three cards is dropped too.
            int index = data.getIntExtra("index", -1);
            BindBankCard card = (BindBankCard) data.getSerializableExtra("cardInfo");
            if (index >= 0 && index < cards.size() && card != null) {
                cards.set(index, card);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_ADD_CARD) {
            // A newly added card has to come from the server, so the whole list reloads rather
            // than patching one entry.
            loadCards();
        }
    }
}
