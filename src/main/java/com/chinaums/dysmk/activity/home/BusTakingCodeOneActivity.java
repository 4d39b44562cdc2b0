/*
 * Lets the user pick a bank card for the bus ride code. It loads the user's bound cards from the
 * server into a list. Tapping a card asks the server for an add-card token: on success
 * BusTakingCodeTwoActivity opens with that card, and on failure the card is sent again for binding
 * through a web page whose return is handled in onActivityResult. If no card comes back, a dialog
 * leads to AddBankCardActivity, and its result makes the list query run again with the new card's
 * number. Every path that reaches the next screen finishes this activity.
 */
package com.chinaums.dysmk.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.adapter.card.AdapterCardBag;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction.BankCardData;
import com.chinaums.dysmk.net.dyaction.accountsys.GetTokenForUmsAddCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.VerifyUmsBindCardAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：乘车码选择银行卡
 */
public class BusTakingCodeOneActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.lv_cards)
    ListView lvCards;

    /**
     * Backing list shared with the adapter. bankCardDataConvert changes it in place instead of
     * replacing it, so the adapter keeps the same list object and only needs notifyDataSetChanged.
     */
    private List<MyBankCardItemBean> mBankCardItemBeanList = new ArrayList<>();
    private AdapterCardBag adapter;
    /**
     * The two request codes tell apart the two screens onActivityResult waits for: adding a first
     * card, and the re-binding web page.
     */
    private final int REQUEST_CODE_ADD_CARD = 101;// 首次绑卡
    private final int REQUEST_CODE_UMS_ADD = 102; // 补送U付宝绑卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bus_take_one_code, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(getString(R.string.take_bus));
    }

    private void initView() {
        // The adapter is built over mBankCardItemBeanList itself, so a click position maps
        // straight onto that list.
        adapter = new AdapterCardBag(this, mBankCardItemBeanList);
        lvCards.setAdapter(adapter);
        lvCards.setOnItemClickListener((adapterView, view, i, l) -> {
            verifyUmsBindCard(mBankCardItemBeanList.get(i));
        });

        // An empty newCardNum means there is no card to jump to, so the result only fills the
        // list.
        queryBankCardList(this, "");
    }

    @SuppressLint("CheckResult")
    public void queryBankCardList(Context context, final String newCardNum) {
        ServerAPI.queryBankCardList2(context, true,
                new AbsNetCallToastListener<AccountQueryBankCardListAction.Response>() {
                    @Override
                    public void onSuccess(Context context, AccountQueryBankCardListAction.Response response) {
                        AccountQueryBankCardListAction.BankCardListData listData = response.getDataObj();
                        // An item count of "0" or a null card list counts as no card and takes the
                        // prompt branch. A non-null empty list with any other count still reaches
                        // bankCardDataConvert and shows an empty list.
                        if (!TextUtils.equals(listData.getItemCount(), "0") && listData.getCardList() != null) {
                            if (!TextUtils.isEmpty(newCardNum)) {
                                for (AccountQueryBankCardListAction.BankCardData data : listData.getCardList()) {
                                    // If no card matches, the loop ends and the code falls through
                                    // to simply listing the cards.
                                    if (TextUtils.equals(newCardNum, data.getCardNo())) {
                                        Intent intent = new Intent(BusTakingCodeOneActivity.this, BusTakingCodeTwoActivity.class);
                                        intent.putExtra("cardNum", getMyBankCardItemBean(data));
                                        startActivity(intent);
                                        // return skips the list conversion, since this activity is
                                        // closing.
                                        finish();
                                        return;
                                    }
                                }
                            }
                            bankCardDataConvert(listData.getCardList());
                        } else {
                            // The dialog action starts the add-card screen under
                            // REQUEST_CODE_ADD_CARD, so onActivityResult can query again with the
                            // new card.
                            Common.showHintDialog(context, context.getResources().getString(R.string.prompt),
                                    context.getString(R.string.pls_bind_bank_card), () -> {
                                        Intent addBankCardIntent = new Intent(BusTakingCodeOneActivity.this, AddBankCardActivity.class);
                                        startActivityForResult(addBankCardIntent, REQUEST_CODE_ADD_CARD);
                                    });
                        }
                    }

                    @Override
                    public void onError(Context context, String code, String failReason, AccountQueryBankCardListAction.Response response) {
                        // This code gets the same add-card prompt as an empty list, after a long
                        // toast with the server's message. Every other code goes to the parent
                        // listener's onError.
                        if (TextUtils.equals(code, "7501")) {//未查询到银行卡
                            Toast.makeText(context, failReason, Toast.LENGTH_LONG).show();
                            Common.showHintDialog(context, context.getResources().getString(R.string.prompt),
                                    context.getString(R.string.pls_bind_bank_card), () -> {
                                        Intent intent = new Intent(BusTakingCodeOneActivity.this, AddBankCardActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_ADD_CARD);
                                    });
                        } else {
                            super.onError(context, code, failReason, response);
                        }
                    }
                });
    }


    /**
     * The card tapped last. It is kept in a field because the re-binding page returns through
     * onActivityResult, which has no other way to know which card was chosen.
     */
    private MyBankCardItemBean selectCard;

    /**
     * The token request comes first. Success moves on with the card; failure falls back to the
     * re-binding request in onError.
     */
    private void verifyUmsBindCard(final MyBankCardItemBean myBankCardItemBean) {
        selectCard = myBankCardItemBean;
        ServerAPI.getUmsAddCardToken(myBankCardItemBean.getCardNumber(), this, true, new AbsNetCallToastListener<GetTokenForUmsAddCardAction.Response>() {
            @Override
            public void onSuccess(Context context, GetTokenForUmsAddCardAction.Response response) {
                Intent intent = new Intent(BusTakingCodeOneActivity.this, BusTakingCodeTwoActivity.class);
                intent.putExtra("cardNum", myBankCardItemBean);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Context context, String errCode, String errMsg, GetTokenForUmsAddCardAction.Response response) {
                // 获取token失败时，重新向U付宝补送绑卡
                ServerAPI.verifyUmsBindCard(myBankCardItemBean.getCardPhone(), myBankCardItemBean.getCardNumber(), UserInfoManager.getInstance().getRealName(),
                        BusTakingCodeOneActivity.this, false, new AbsNetCallToastListener<VerifyUmsBindCardAction.Response>() {
                            @Override
                            public void onSuccess(Context context, VerifyUmsBindCardAction.Response response) {
                                // The HTML from the response goes to HelpWebActivity together with
                                // helpCode 129. The page's return is caught in onActivityResult
                                // under REQUEST_CODE_UMS_ADD.
                                Intent ad_Intent = new Intent(BusTakingCodeOneActivity.this, HelpWebActivity.class);
                                ad_Intent.putExtra("helpCode", 129);
                                ad_Intent.putExtra("keyData", response.getHtml());
                                startActivityForResult(ad_Intent, REQUEST_CODE_UMS_ADD);
                            }
                        });
            }
        });

    }

    /**
     * 数据格式转换
     *
     * @param bankCardList
     */
    public void bankCardDataConvert(List<BankCardData> bankCardList) {
        // The list is cleared rather than reassigned, so the adapter's reference stays valid.
        // Items are then added in the server's order, so list positions follow that order.
        if (mBankCardItemBeanList != null && mBankCardItemBeanList.size() > 0) {
            mBankCardItemBeanList.clear();
        }

        // Null or empty input leaves the list empty, and the adapter is still notified so old rows
        // disappear.
        if (bankCardList != null && bankCardList.size() > 0) {
            for (BankCardData bankCardData : bankCardList) {
                MyBankCardItemBean itemBean = getMyBankCardItemBean(bankCardData);
                mBankCardItemBeanList.add(itemBean);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 创建BankCardItemBean
     *
     * @param bankCardData
     * @return
     */
    public static MyBankCardItemBean getMyBankCardItemBean(BankCardData bankCardData) {
        // Static and used for two things: building list rows, and building the single card passed
        // on after a new card is bound.
        MyBankCardItemBean itemBean = new MyBankCardItemBean();// bankName, cardNumber, cardType
        itemBean.setBankName(bankCardData.getBankName());
        // A bank code starting with "99" gets an empty type. Otherwise card type "1" gives the
        // credit label and any other value the debit label; for example, code "0102" with type "2"
        // shows "借记卡".
        itemBean.setCardType(bankCardData.getBankCode().startsWith("99") ? "" : ("1".equals(bankCardData.getCardType()) ? "信用卡" : "借记卡"));
        itemBean.setCardNumber(bankCardData.getCardNo());
        // Color.parseColor throws IllegalArgumentException if primaryColor is not a valid color
        // string. The same BankCode.getBank lookup is repeated for each of the four bank fields.
        itemBean.setPrimaryColor(Color.parseColor(BankCode.getBank(bankCardData.getBankCode()).primaryColor));
        itemBean.setLogoId(BankCode.getBank(bankCardData.getBankCode()).colorResId);
        itemBean.setBankCode(bankCardData.getBankCode());
        itemBean.setItemBgId(BankCode.getBank(bankCardData.getBankCode()).itemResId);
        itemBean.setDetailBgId(BankCode.getBank(bankCardData.getBankCode()).detailBgResId);
        itemBean.setCardPhone(bankCardData.getCardPhone());

        return itemBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add-card result queries again. It passes the bindCard extra so
        // queryBankCardList can jump straight to that card; a cancelled add leaves the list
        // unchanged.
        if (requestCode == REQUEST_CODE_ADD_CARD && resultCode == RESULT_OK) {
            queryBankCardList(this, data.getStringExtra("bindCard"));
        }else if (requestCode == REQUEST_CODE_UMS_ADD ) {
            Intent intent = new Intent(BusTakingCodeOneActivity.this, BusTakingCodeTwoActivity.class);
            intent.putExtra("cardNum", selectCard);
            startActivity(intent);
            finish();
        }

    }
}
