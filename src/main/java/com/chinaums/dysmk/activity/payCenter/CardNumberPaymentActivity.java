/*
 * Collects a card number and its reserved phone number, checks them locally, asks the server
 * whether the card can be used for this business type, and then opens the payment confirmation
 * screen. A passing card may first be saved to the user's card history list. To do that, the
 * history list is fetched, compared against the input, and saved as a new or updated entry. The
 * fields cardNo and phoneNum are refreshed by checkInput and read by every later step.
 * isNextBtnClicked tells the shared history-fetch callback whether it serves the next button or
 * the history picker. When param.isDynamicCardPay is set, a payment channel request runs before
 * the confirmation screen opens.
 */
package com.chinaums.dysmk.activity.payCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activitymvp.SupportCard.SupportCardActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.model.CardPayRelatedParam;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.DynamicNoCardPayChannelAction.DynamicNoCardPayChannelRequest;
import com.chinaums.dysmk.net.action.DynamicNoCardPayChannelAction.DynamicNoCardPayChannelResponse;
import com.chinaums.dysmk.net.action.GetHistoryCardListAction.GetHistoryCardListRequest;
import com.chinaums.dysmk.net.action.GetHistoryCardListAction.GetHistoryCardListResponse;
import com.chinaums.dysmk.net.action.GetHistoryCardListAction.HistoryBean;
import com.chinaums.dysmk.net.action.GetHistoryCardListAction.HistoryCardBean;
import com.chinaums.dysmk.net.action.GetInputCardBeanAction.GetInputCardBeanRequest;
import com.chinaums.dysmk.net.action.GetInputCardBeanAction.GetInputCardBeanResponse;
import com.chinaums.dysmk.net.action.SaveHistoryCardListAction.SaveHistoryCardListRequest;
import com.chinaums.dysmk.net.action.SaveHistoryCardListAction.SaveHistoryCardListResponse;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.listener.InsertSpaceTextWatcher;
import com.chinaums.dysmk.utils.listener.MoblieTextWatcher;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CardNumberPaymentActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.et_card_number)
    ClearEditText etCardNum;
    @BindView(R.id.iv_card_history)
    ImageView ivCardHistory;
    @BindView(R.id.et_cardphone)
    ClearEditText etMobile;
    @BindView(R.id.add_record_title)
    TextView tvAddRecord;
    @BindView(R.id.cb_auto_bind)
    CheckBox cbAutoBind;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_supportCardList)
    TextView tvSupportCardList;

    /**
     * Request codes for onActivityResult: 101 comes back from the confirmation screen and 102 from
     * the history card picker.
     */
    private static final int REQUEST_PAY_RESULT = 101;
    private static final int REQUEST_CARD_HISTORY = 102;

    /**
     * Read from the "cardpayParams" extra. It is then filled step by step (card and phone, bank
     * fields, channel fields) and passed on as the "data" extra to the confirmation screen.
     */
    private CardPayRelatedParam param;
    private String cardNo; //用户输入的卡号
    private String phoneNum; //用户输入的手机号
    private boolean isCardAvailable; //是否支持绑定和支付
    /**
     * Becomes true only after a successful history fetch. It goes back to false after a successful
     * save, so the next check fetches a list that includes the saved card.
     */
    private boolean isCardListQueryed = false;//是否已经请求过历史卡列表
    private boolean hasHistoryCards  = false;//是否存在历史卡
    /**
     * Decides what the history-fetch callback does next. True (set by the next button) means
     * compare, save or continue the payment. False (set by the history icon) means open the card
     * picker.
     */
    private boolean isNextBtnClicked = false;
    private String supportCardType, businessType;
    private ArrayList<HistoryBean> historyCardList = new ArrayList<>();
    /**
     * Built only when the server reports the card as usable. Its JSON becomes the saved history
     * entry, so the next-button branch of getHistoryCardList depends on it already being set.
     */
    private HistoryCardBean saveBean;
    /**
     * Set by isAddedBefore when the card number is stored with a different phone number. It is
     * then sent as dataNo so the save updates that entry instead of adding a new one. It is
     * cleared each time a card check passes, so a later save does not keep the last value.
     */
    private String resetDataNo;

    @Override
    public void initTitleBar(TitleBarBean bean) {
        bean.getTv_titleText().setText(R.string.title_cardnumber_pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cardnumber_payment, this);

        // getData must run before any click can fire, because the handlers read param,
        // businessType and supportCardType.
        getData();
        initView();
    }

    private void getData() {
        Intent dataIntent = getIntent();
        param = (CardPayRelatedParam) dataIntent.getSerializableExtra("cardpayParams");
        supportCardType = dataIntent.getStringExtra("cardType");
        businessType = dataIntent.getStringExtra("businessType");
    }

    private void initView() {
        // Spaces this watcher puts into the text are removed again in checkInput, so the button
        // state depends only on the digits.
        etCardNum.addTextChangedListener(new InsertSpaceTextWatcher(etCardNum, true, 4) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                tvNext.setEnabled(checkInput());
            }
        });
        // Each phone edit re-runs checkInput, which also refreshes the cached phoneNum.
        etMobile.addTextChangedListener(new MoblieTextWatcher(etMobile) {
            @Override
            public void afterTextChanged(Editable s) {
                tvNext.setEnabled(checkInput());
            }
        });

        matchRootViewToParent();
        bindClick();
    }

    /**
     * Stretches the root view down to the bottom of the screen by adding the gap below it to its
     * height. For example, a 1920 px screen with the root at top 300 and height 1400 leaves 220,
     * so the height grows by 220.
     */
    private void matchRootViewToParent() {
        final View rootView = findViewById(com.zhihu.matisse.R.id.root);
        int rootLocation[] = new int[2];
        rootView.getLocationOnScreen(rootLocation);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int bottomLogisticHeight = dm.heightPixels - (rootLocation[1] + rootView.getMeasuredHeight());
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        lp.height += bottomLogisticHeight;
        rootView.setLayoutParams(lp);
    }

    private void bindClick() {
        RxViewUtils.click(tvNext, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Checking again here also refreshes cardNo and phoneNum from the fields before
                // they are copied into param.
                if (!checkInput()) {
                    return;
                }

                param.cardNo = cardNo;
                param.cardPhone = phoneNum;
                // Marks the next-button flow, so a history fetch started by sendCardInfoRequest
                // continues the payment instead of opening the picker.
                isNextBtnClicked = true;
                sendCardInfoRequest();
            }
        });

        RxViewUtils.click(tvSupportCardList, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent supportIntent = new Intent();
                supportIntent.putExtra("businessType", businessType);
                supportIntent.putExtra("cardType", supportCardType);
                supportIntent.setClass(CardNumberPaymentActivity.this, SupportCardActivity.class);
                startActivity(supportIntent);
            }
        });

        // The label text toggles the auto-bind checkbox, so tapping either one changes whether the
        // card is saved to history.
        RxViewUtils.click(tvAddRecord, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                boolean isCheck = cbAutoBind.isChecked();
                cbAutoBind.setChecked(!isCheck);
            }
        });

        RxViewUtils.click(ivCardHistory, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The first tap fetches the list, and the callback opens the picker. Later taps
                // reuse the cached list until a save resets isCardListQueryed.
                isNextBtnClicked = false;
                if (isCardListQueryed) {
                    if (hasHistoryCards) {
                        Intent intent = new Intent(CardNumberPaymentActivity.this, CardHistoryActivity.class);
                        intent.putExtra("cardList", historyCardList);
                        startActivityForResult(intent, REQUEST_CARD_HISTORY);
                    } else {
                        showToast(getString(R.string.no_card_history_tip));
                    }
                } else {
                    getHistoryCardList();
                }
            }
        });
    }

    /**
     * Returns true only for a card number of at least 14 characters once spaces are removed, plus
     * a non-empty phone that Common.isPhoneNum accepts. For example, "6222 0212 3456" becomes 12
     * characters and is rejected. It also stores both stripped values in cardNo and phoneNum.
     */
    private boolean checkInput() {
        cardNo = etCardNum.getText().toString().replace(" ", "");
        phoneNum = etMobile.getText().toString().replace(" ", "");
        if (Common.isNullOrEmpty(cardNo)) {
            return false;
        }

        if (cardNo.length() < 14) {
            return false;
        }

        if (phoneNum == null || phoneNum.length() == 0) {
            return false;
        }

        return Common.isPhoneNum(phoneNum);
    }

    private void getHistoryCardList() {
        GetHistoryCardListRequest request = new GetHistoryCardListRequest();
        ServerAPI.umsRequest(this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                GetHistoryCardListResponse res = response.fromJsonString(GetHistoryCardListResponse.class);
                // An error leaves isCardListQueryed false, so the next tap asks again. The error
                // is shown in both flows.
                if (res.hasError()) {
                    if (!TextUtils.isEmpty(res.errInfo)) {
                        showToast(res.errInfo);
                    }
                    hasHistoryCards = false;
                } else {
                    isCardListQueryed = true;
                    if (res.dataList != null && res.dataList.size() > 0) {
                        historyCardList.clear();
                        historyCardList.addAll(res.dataList);
                        hasHistoryCards = true;

                        // An entry with the same card and phone needs no save. Otherwise the save
                        // either adds a new entry or, if isAddedBefore found the card under
                        // another phone, updates that entry.
                        if (isNextBtnClicked) {
                            if (isAddedBefore()) {
                                skipToNextPage();
                            } else {
                                sendSaveCardHistoryRequest(GsonManager.gson.toJson(saveBean));
                            }
                        } else {
                            // History-icon flow: the freshly loaded list is handed to the picker,
                            // and the chosen card comes back under REQUEST_CARD_HISTORY.
                            Intent intent = new Intent(CardNumberPaymentActivity.this, CardHistoryActivity.class);
                            intent.putExtra("cardList", CardNumberPaymentActivity.this.historyCardList);
                            startActivityForResult(intent, REQUEST_CARD_HISTORY);
                        }
                    } else {
                        // An empty list in the next-button flow has nothing to compare against, so
                        // the card is saved and the user moves on.
                        if (isNextBtnClicked) {
                            sendSaveCardHistoryRequest(GsonManager.gson.toJson(saveBean));
                        } else {
                            showToast(getString(R.string.no_card_history_tip));
                        }
                        hasHistoryCards = false;
                    }
                }
            }
        });
    }

    /**
     * Looks up the bank, card type and verify flag for the typed card number under the current
     * business type, with an empty sub type.
     */
    private void sendCardInfoRequest() {
        GetInputCardBeanRequest request = new GetInputCardBeanRequest();
        request.bankCard = cardNo;
        request.bizType = businessType;
        request.subBizType = "";

        ServerAPI.umsRequest(this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                GetInputCardBeanResponse res = response.fromJsonString(GetInputCardBeanResponse.class);
                // On an error param keeps its old bank fields and nothing moves on, so the user
                // can tap next again.
                if (res.hasError()) {
                    return;
                } else {
                    param.cardType = res.cardType;
                    param.bankName = res.bankName;
                    param.bankCode = res.bankCode;

                    // Unsupported cards stop here with a toast. Nothing is saved and no further
                    // screen opens.
                    isCardAvailable = checkCard(res.cardType, res.canVerifyFlag);
                    if (isCardAvailable) {
                        saveBean = new HistoryCardBean();
                        resetDataNo = null;
                        saveBean.cardNumber = cardNo;
                        saveBean.obligateMobile = phoneNum;
                        saveBean.bankName = res.bankName;
                        saveBean.cardType = res.cardType;
                        // With auto-bind off the card goes straight on. With it on, a known list
                        // is compared or the card saved directly. An unknown list is fetched
                        // first, and its callback continues this flow because isNextBtnClicked is
                        // true.
                        if (cbAutoBind.isChecked()) {
                            if (isCardListQueryed) {
                                if (hasHistoryCards) {
                                    if (isAddedBefore()) {
                                        skipToNextPage();
                                    } else {
                                        sendSaveCardHistoryRequest(GsonManager.gson.toJson(saveBean));
                                    }
                                } else {
                                    sendSaveCardHistoryRequest(GsonManager.gson.toJson(saveBean));
                                }
                            } else {
                                getHistoryCardList();
                            }
                        } else {
                            skipToNextPage();
                        }
                    } else {
                        showToast(getString(R.string.prompt_card_not_support));
                    }
                }

            }
        });
    }

    /**
     * Returns true only when an entry matches both card number and phone. The first entry with the
     * same card but a different phone stores its dataNo in resetDataNo and ends the search. For
     * example, if the list holds card A with phone X and the input is A with Y, the result is
     * false with resetDataNo set. With no card match, resetDataNo stays as it was.
     */
    private boolean isAddedBefore() {
        for (HistoryBean bean : historyCardList) {
            if (bean.dataDetail.cardNumber.equals(cardNo)) {
                if (bean.dataDetail.obligateMobile.equals(phoneNum)) {
                    return true;
                } else {
                    resetDataNo = String.valueOf(bean.dataNo);
                    break;
                }
            }
        }
        return false;
    }

    private void sendSaveCardHistoryRequest(String json) {
        SaveHistoryCardListRequest request = new SaveHistoryCardListRequest();
        request.dataDetail = json;
        // An empty dataNo makes the save a new entry. A stored number targets the existing entry
        // for this card.
        request.dataNo = TextUtils.isEmpty(resetDataNo) ? "" : resetDataNo;//已经存在需要修改
        ServerAPI.umsRequest(this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                SaveHistoryCardListResponse res = response.fromJsonString(SaveHistoryCardListResponse.class);
                // A failed save leaves the user on this screen with no further step.
                if (!res.hasError()) {
                    // The list is now out of date, so the next next-button or history tap fetches
                    // it again.
                    isCardListQueryed = false;
                    skipToNextPage();
                }
            }
        });
    }

    /**
     * For dynamic card pay the channel details must be fetched before confirming. Otherwise the
     * confirmation screen opens with param as it stands.
     */
    private void skipToNextPage() {
        if (param.isDynamicCardPay) {
            sendDynamicNoCardPayChannelRequest();
        } else {
            Intent intent = new Intent(CardNumberPaymentActivity.this, CardNumberPaymentConfirmActivity.class);
            intent.putExtra("data", param);
            startActivityForResult(intent, REQUEST_PAY_RESULT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment result is passed back to the caller, and this screen closes.
        if (requestCode == REQUEST_PAY_RESULT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_CARD_HISTORY && resultCode == RESULT_OK) {
            // The picked card fills both fields. Each setText triggers its watcher, which re-runs
            // checkInput and updates cardNo, phoneNum and the next button.
            HistoryBean bean = (HistoryBean) data.getSerializableExtra("selectCard");
            param.cardNo = bean.dataDetail.cardNumber;
            param.cardPhone = bean.dataDetail.obligateMobile;
            etMobile.setText(param.cardPhone);
            etCardNum.setText(param.cardNo);
        }
    }

    /**
     * Asks the server for the payment channel for this amount and card, using param.cardNo as set
     * by the next button.
     */
    private void sendDynamicNoCardPayChannelRequest() {
        DynamicNoCardPayChannelRequest request = new DynamicNoCardPayChannelRequest();
        // The amount goes through Common.moneyTran with 0 before it is sent as text.
        request.accountNo = String.valueOf(Common.moneyTran(param.payAmount, 0));
        request.pAccount = param.cardNo;
        request.billsMID = param.billsMID;
        request.billsTID = param.billsTID;

        ServerAPI.umsRequest(this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                DynamicNoCardPayChannelResponse res = response.fromJsonString(DynamicNoCardPayChannelResponse.class);
                // On an error the confirmation screen does not open and param keeps its earlier
                // values.
                if (res.hasError()) {
                    return;
                } else {
                    // The server's billsMID and billsTID replace the ones sent, together with the
                    // channel and factor fields the confirmation screen reads.
                    param.requiredFactor = res.requiredFactor;
                    param.optionalFactor = res.optionalFactor;
                    param.callFlow = res.callFlow;
                    param.payChannel = res.payChannel;
                    param.billsMID = res.billsMID;
                    param.billsTID = res.billsTID;

                    Intent intent = new Intent(CardNumberPaymentActivity.this, CardNumberPaymentConfirmActivity.class);
                    intent.putExtra("data", param);
                    startActivityForResult(intent, REQUEST_PAY_RESULT);
                }
            }
        });
    }

    /**
     * 检查卡类型
     */
    private boolean checkCard(String cardType, String canVerifyFlag) {
        // A card passes only when canVerifyFlag is "1" and either supportCardType is "2", which
        // accepts any type, or supportCardType equals cardType. For example, supportCardType "1"
        // accepts cardType "1" but rejects "2".
        boolean cardFlag = false;
        if ("1".equals(canVerifyFlag)) {
            if ("2".equals(supportCardType) || supportCardType.equals(cardType)) {
               cardFlag = true;
            }
        }

        return cardFlag;
    }
}
