/*
 * Lets a user enter a bank card number and the cardholder's name, checks the card against their
 * already bound cards and against a server support check, then moves on to InputCardInfoActivity.
 * Next is enabled only once the number has at least 14 digits. Tapping Next reads the number and
 * requires a name, then calls verifyBankCardExist; on success that calls next, which calls
 * skipToNextActivity for a supported card. When InputCardInfoActivity returns RESULT_OK, this
 * screen passes the entered number back to its own caller under BIND_CARD_FLAG and closes. The
 * page-from value received in the intent is forwarded to both screens it opens.
 */
package com.chinaums.dysmk.activity.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activitymvp.SupportCard.SupportCardActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.cons.Message;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountBankCardSupplyCheckAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.BankCardClearEditText;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.dialog.BasicDialog;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.List;

/**
 * 绑定银行卡界面
 */
public class AddBankCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    /**
     * Request code that ties the result of InputCardInfoActivity back to onActivityResult.
     */
    private static final int BIND_CARD_RESULT = 100;
    public static final String BIND_CARD_FLAG = "bindCard";
    public static final String PAY_CENTER_PAGE_FLAG = "PayCenter";
    public static final String PAGE_FROM_FLAG = "pageFrom";
    // 来源页面
    private String mPageFrom = "";
    /**
     * Sent to SupportCardActivity as "cardType"; nothing in this class changes it.
     */
    private String mCardType = "2";
    /** 输入的卡号 */
    private String mInputCardNo;

    @NonNull
    @BindView(R.id.tv_next)
    TextView tvNext;

    @NonNull
    @BindView(R.id.et_card_person_name)
    ClearEditText etCardPerson;

    @NonNull
    @BindView(R.id.et_card_number)
    BankCardClearEditText etCardNumber;
    private TextView tvBackTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller's page-from value is kept only when present, so mPageFrom stays an empty
        // string rather than null when the extra is missing.
        String pageFrom = getIntent().getStringExtra(PAGE_FROM_FLAG);
        if (pageFrom != null) {
            mPageFrom = pageFrom;
        }
        setContentLayout(R.layout.activity_add_bank_card, this);
        initView();

        // 测试
        if (TextUtils.equals("sand", "prod")) {
            etCardNumber.setText("6216261000000000018");
        }
    }

    @SuppressLint("CheckResult")
    private void initView() {
        RxViewUtils.click(tvNext, o -> {
            // 获取输入的卡号
            mInputCardNo = etCardNumber.getInputNumString();
            String name = etCardPerson.getText().toString().trim();
            // An empty or whitespace-only name stops here with a prompt; only a non-empty name
            // starts the two server checks. The number was stored in mInputCardNo just before
            // this, so both checks and onActivityResult use the value from this tap.
            if (TextUtils.isEmpty(name)) {
                showToast(R.string.ppplugin_add_card_username_prompt);
            } else {
                verifyBankCardExist();
            }
        });

        RxViewUtils.click(findViewById(R.id.tv_supportCardList), u -> {
            Intent intent = new Intent();
            intent.putExtra(PAGE_FROM_FLAG, mPageFrom);
            intent.putExtra("businessType", "07");
            intent.putExtra("mSubBizType", "02");
            intent.putExtra("cardType", mCardType);
            intent.setClass(AddBankCardActivity.this, SupportCardActivity.class);
            startActivity(intent);
        });

        RxTextView.textChanges(etCardNumber).map(s -> {
                    // Spaces are removed before counting, so "6222 0000 0000 00" counts as 14
                    // digits and enables Next, while 13 digits disables it.
                    String str = s.toString().replace(" ", "").trim();
                    if (str.length() >= 14) {
                        return true;
                    }
                    return false;
                }
        ).subscribe(s -> {
            tvNext.setEnabled(s);
        });
        // The name field is filled from the stored real name and its clear icon is hidden.
        etCardPerson.setText(UserInfoManager.getInstance().getRealName());
        etCardPerson.setClearIconVisible(false);
        etCardNumber.requestFocus();
        Common.showInputWithDelay(this, etCardNumber);
    }

    private void skipToNextActivity(AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult result) {
        // Keeps the displayed name in UserInfoManager.tempName, because only card details from the
        // check result travel in the intent.
        UserInfoManager.getInstance().tempName = etCardPerson.getText().toString();
        Intent intent = new Intent(AddBankCardActivity.this, InputCardInfoActivity.class);
        // The card number, type, bank name and bank code sent on all come from the server's
        // support-check result, not from the input fields.
        intent.putExtra("cardNum", result.getBankCardNo());
        intent.putExtra("cardType", result.getCardType());
        intent.putExtra("bankName", result.getBankName());
        intent.putExtra("key_bankCode", result.getBankCode());
        intent.putExtra(PAGE_FROM_FLAG, mPageFrom);
        startActivityForResult(intent, BIND_CARD_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the binding screen is handled here; any other result
        // leaves this screen open so the user can try another card.
        if (resultCode == Activity.RESULT_OK && requestCode == BIND_CARD_RESULT) {
            Intent intent = new Intent();
            intent.putExtra(BIND_CARD_FLAG, mInputCardNo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        tvBackTitle = titleBarBean.getTv_titleText();
        tvBackTitle.setText(R.string.title_add_bank_card);
    }

    /**
     * Returns false when any bound card's number equals mInputCardNo and true otherwise, including
     * for an empty list. The caller treats false as "already bound".
     */
    private boolean isCardNoExist(List<AccountQueryBankCardListAction.BankCardData> cardList) {
        boolean isExit = true;
        for (int i = 0; i < cardList.size(); i++) {
            AccountQueryBankCardListAction.BankCardData bankCardData = cardList.get(i);
            if (TextUtils.equals(bankCardData.getCardNo(), mInputCardNo)) {
                isExit = false;
                break;
            }
        }
        return  isExit;
    }

    private void verifyBankCardExist() {
        ServerAPI.queryBankCardList(this, true, new AbsNetCallToastListener<AccountQueryBankCardListAction.Response>() {
            @Override
            public void onSuccess(Context context, AccountQueryBankCardListAction.Response response) {
                AccountQueryBankCardListAction.BankCardListData bankCardListData = response.getDataObj();
                if (bankCardListData != null) {
                    // An item count of "0" skips the duplicate scan; any other count, including
                    // null, scans the returned list.
                    if (!"0".equals(bankCardListData.getItemCount())) {
                        if (!isCardNoExist(bankCardListData.getCardList())) {
                            showToast(R.string.bind_card_prompt);
                            return;
                        }
                    }
                    // Reached only when the card is not already bound. A null data object ends the
                    // flow with no message and no second check.
                    next();
                }
            }
        });
    }

    private void next() {
        // The second check: the server reports through getCanSupt whether the entered card can be
        // bound. A null result shows a decode-error toast instead.
        ServerAPI.bankCardRealNameOrBindSupportCheck(mInputCardNo, "01", this, true, new
                AbsNetCallToastListener<AccountBankCardSupplyCheckAction.Response>() {
                    @Override
                    public void onSuccess(Context context, AccountBankCardSupplyCheckAction.Response response) {
                        AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult result = response.getDataObj();
                        if (result == null) {
                            showToast(Message.RESPONSE_CONTENT_DECODE_ERROR);
                            return;
                        }
                        if (result.getCanSupt()) {
                            skipToNextActivity(result);
                        } else {
                            showToast(R.string.ppplugin_not_supportcard_prompt);
                        }
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorDes,
                                        AccountBankCardSupplyCheckAction.Response response) {
                        // Error code "9999" gets a warning dialog showing the server's
                        // description, or fixed fallback text when that is null, with its close
                        // view hidden. Every other error code shows only a toast with the
                        // description.
                        if ("9999".equals(errorCode)) {
                            // 银行卡支持查询失败
                            BasicDialog dialog = (BasicDialog) DialogUtil.getWarningDialog(AddBankCardActivity.this,
                                    errorDes == null ? "银行卡支持查询失败" : errorDes, false, "知道了", null);
                            dialog.show();
                            dialog.hiddenCloseView();
                        } else {
                            showToast(errorDes);
                        }
                    }
                });
    }
}
