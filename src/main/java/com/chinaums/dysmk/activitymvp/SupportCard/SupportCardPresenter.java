/*
 * Fetches the banks whose cards can be used for a business type. It filters them to credit and
 * debit entries, merges entries of the same bank into one row per bank and passes the sorted rows
 * to the view. Callers create the presenter with newInstance, fill the fields through the chained
 * setters, then call getSupportCard or getSupportCardPlugln. The setters must run first, because
 * each request reads the fields when it is built. Both requests share the same success handling:
 * checkBankType, then toCardRows, then SortComparator, then either updateCardList or a hint toast.
 */
package com.chinaums.dysmk.activitymvp.SupportCard;

import android.text.TextUtils;

import com.chinaums.dysmk.activity.secondpay.model.BankInfo;
import com.chinaums.dysmk.activitymvp.BasePresenter;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.GetSupportCardAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountGetSupportBankListAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SupportCardPresenter extends BasePresenter<SupportCardContract.View> implements SupportCardContract.Presenter{
    /**
     * Request parameters kept between the setters and the request methods; they default to empty
     * strings, so a request built without the setters sends empty values rather than null.
     */
    private String mBusinessType = "";
    private String mSubBizType = "";
    private String mCardType = "";

    /**
     * Flag values compared against the setter inputs and against BankInfo.cardType;
     * NEW_ALL_TYPE_FLAG and BIND_CARD_TYPE_FLAG share the value "01", so an equality check cannot
     * tell them apart.
     */
    public static final String CARD_ALL_TYPE_FLAG = "2"; // 所有卡类型标志
    public static final String QUICK_PAY_TYPE_FLAG = "02"; // 快捷支付交易类型标志
    public static final String ALL_TYPE_FLAG = "99";
    public static final String EVERYDAY_RICH_TYPE_FLAG = "98"; // 天天富标志
    public static final String CASH_BINDCARD_TYPE_FLAG = "03";
    public static final String POS_PASSPORT_TYPE_FLAG = "04";
    public static final String NO_CARD_TYPE_FLAG = "05"; // 无卡交易标志
    public static final String CREDIT_CARD_TYPE_FLAG = "1"; // 贷记卡
    public static final String DEBIT_CARD_TYPE_FLAG = "0"; // 借记卡
    public static final String REAL_NAME_TYPE_FLAG = "00"; // 实名标志
    public static final String NEW_ALL_TYPE_FLAG = "01"; // 所有卡类型标志
    public static final String BIND_CARD_TYPE_FLAG = "01"; // 绑卡标志
    public static final String QUICK_PAY_ROUTE_TYPE_FLAG = "08"; // 快捷支付路由标志
    public static final String NO_CARD_ROUTE_TYPE_FLAG = "09"; // 无卡交易路由标志


    /**
     * Private so that instances are created through newInstance, with the view passed through
     * CommonUtils.checkNotNull.
     */
    private SupportCardPresenter(SupportCardContract.View view) {
        mView = CommonUtils.checkNotNull(view, "mView cannot be null");
    }

    public static SupportCardPresenter newInstance(SupportCardContract.View view) {
        return new SupportCardPresenter(view);
    }

    /**
     * Each setter returns this so the three calls can be chained before a request method is
     * called.
     */
    public SupportCardPresenter setmBusinessType(String mBusinessType) {
        this.mBusinessType = mBusinessType;
        return this;
    }

    public SupportCardPresenter setmSubBizType(String mSubBizType) {
        this.mSubBizType = mSubBizType;
        return this;
    }

    public SupportCardPresenter setmCardType(String mCardType) {
        this.mCardType = mCardType;
        return this;
    }

    @Override
    public void getSupportCard() {
        mView.showLoadingView();
        GetSupportCardAction.GetSupportCardRequest request = new GetSupportCardAction.GetSupportCardRequest();
        // The "99" all-types flag is sent to the server as bizType "10"; every other value,
        // including the empty default, is sent unchanged.
        if (ALL_TYPE_FLAG.equals(mBusinessType)) {
            request.bizType = "10";
        } else {
            request.bizType = mBusinessType;
        }
        request.subBizType = mSubBizType;
        // Card type mapping: "2" (all types) becomes an empty cardType, "c" in either case or "1"
        // becomes "1", and anything else passes through as is.
        if (CARD_ALL_TYPE_FLAG.equals(mCardType)) {
            request.cardType = "";
        } else if ("c".equalsIgnoreCase(mCardType) || CREDIT_CARD_TYPE_FLAG.equals(mCardType)) {
            request.cardType = CREDIT_CARD_TYPE_FLAG;
        } else {
            request.cardType = mCardType;
        }

        // The result arrives in the callback, and the view stays in its loading state until
        // onSuccess or error dismisses it.
        ServerAPI.umsRequest(null, request, false, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                GetSupportCardAction.GetSupportCardResponse respondParse;
                respondParse = baseResponse.fromJsonString(GetSupportCardAction.GetSupportCardResponse.class);
                if (!respondParse.hasError()) { //请求成功
                    // 判断支持银行卡信息
                    ArrayList<BankInfo> supportCardList = respondParse.supportBankDetail;
                    // 添加不支持银行卡信息
                    for (BankInfo bankInfo : respondParse.unsupportBankList) {
                        // Unsupported banks are appended to the supportBankDetail list taken from
                        // the response itself, so that list ends up holding both kinds; toCardRows
                        // later uses each entry's supported flag to tell them apart.
                        supportCardList.add(bankInfo);
                    }
                    // 过滤贷记卡、借记卡
                    ArrayList<BankInfo> arrayList = checkBankType(supportCardList);

                    // checkBankType never returns null, so this guard only acts on an empty
                    // result, for example when every entry has a card type other than 1, 0, c or
                    // d.
                    if (arrayList != null && arrayList.size() > 0) {
                        ArrayList<Map<String, Object>> mSupportCardList = toCardRows(arrayList);
                        // 排序操作
                        Collections.sort(mSupportCardList, new SortComparator());
                        // toCardRows returns an empty list if its conversion throws, so this check
                        // can still show the hint after filtering found entries.
                        if (mSupportCardList != null && mSupportCardList.size() > 0) {
                            mView.updateCardList(mSupportCardList);
                        } else {
                            mView.showToastHint(MyApplication.getAppContext().getString(R.string.ppplugin_no_supportcard_list));
                        }

                    } else {
                        mView.showToastHint(MyApplication.getAppContext().getString(R.string.ppplugin_no_supportcard_list));
                    }
                } else {
                    // A server error without errInfo shows no hint; the loading view is still
                    // dismissed below.
                    if (!TextUtils.isEmpty(respondParse.errInfo)) {
                        mView.showToastHint(respondParse.errInfo);
                    }
                }
                // Reached on every path through onSuccess, including error responses and empty
                // lists.
                mView.dissMissLoadingView();

            }

            @Override
            public void error(BaseResponse baseResponse, String code, String msg) {
                // The base callback handles the failure first; this override only adds dismissing
                // the loading view.
                super.error(baseResponse, code, msg);
                mView.dissMissLoadingView();
            }
        });

    }

    @Override
    public void getSupportCardPlugln() {
        mView.showLoadingView();
        AccountGetSupportBankListAction.Request request = new AccountGetSupportBankListAction.Request();
        // Unlike getSupportCard, this request sends mBusinessType without the "99" mapping and
        // sends no card type, so mCardType has no effect here.
        request.appName = "QMF_PLUGIN";
        request.bizType = mBusinessType;
        request.subBizType = mSubBizType;

        ServerAPI.umsRequest(null, request, false, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The handling below matches getSupportCard's, except that it parses a different
                // response class.
                AccountGetSupportBankListAction.Response respondParse = baseResponse.fromJsonString(AccountGetSupportBankListAction.Response.class);
                if (!respondParse.hasError()) { //请求成功

                    // 判断支持银行卡信息
                    ArrayList<BankInfo> supportCardList = respondParse.supportBankDetail;
                    // 添加不支持银行卡信息
                    for (BankInfo bankInfo : respondParse.unsupportBankList) {
                        supportCardList.add(bankInfo);
                    }
                    // 过滤贷记卡、借记卡
                    ArrayList<BankInfo> arrayList = checkBankType(supportCardList);

                    if (arrayList != null && arrayList.size() > 0) {
                        ArrayList<Map<String, Object>> mSupportCardList = toCardRows(arrayList);
                        // 排序操作
                        Collections.sort(mSupportCardList, new SortComparator());
                        if (mSupportCardList != null && mSupportCardList.size() > 0) {
                            mView.updateCardList(mSupportCardList);
                        } else {
                            mView.showToastHint(MyApplication.getAppContext().getString(R.string.ppplugin_no_supportcard_list));
                        }

                    } else {
                        mView.showToastHint(MyApplication.getAppContext().getString(R.string.ppplugin_no_supportcard_list));
                    }
                } else {
                    if (!TextUtils.isEmpty(respondParse.errInfo)) {
                        mView.showToastHint(respondParse.errInfo);
                    }
                }
                mView.dissMissLoadingView();

            }

            @Override
            public void error(BaseResponse baseResponse, String code, String msg) {
                super.error(baseResponse, code, msg);
                mView.dissMissLoadingView();
            }
        });
    }

    /**
     * 筛选银行卡信息
     *
     */
    private ArrayList<BankInfo> checkBankType(ArrayList<BankInfo> arrayList) {
        // Copies entries whose cardType is "1" or "c"/"C" (credit) or "0" or "d"/"D" (debit) into
        // a new list in input order, leaving the input unchanged; for card types [1, D, 3, 0], the
        // first, second and fourth entries are kept.
        ArrayList<BankInfo> cardArrayList = new ArrayList<BankInfo>();
        Iterator<BankInfo> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            BankInfo bankInfo = iterator.next();
            String cardType = bankInfo.cardType;
            if (cardType.equals(CREDIT_CARD_TYPE_FLAG) || cardType.equalsIgnoreCase("c")) {
                cardArrayList.add(bankInfo);
            } else if (cardType.equals(DEBIT_CARD_TYPE_FLAG) || cardType.equalsIgnoreCase("d")) {
                cardArrayList.add(bankInfo);
            } else {
                continue;
            }
        }
        return cardArrayList;
    }

    /**
     * 转换为列表数据，同一银行的卡合并支持的卡类型
     */
    private ArrayList<Map<String, Object>> toCardRows(ArrayList<BankInfo> arrayList) {
        // One map is built per entry with bank code, name, index, card type and supported flag.
        // When supported equals "1", the map also gets isSupportDaiji (credit) or isSupportJieji
        // (debit) set to "1".
        ArrayList<Map<String, Object>> cardList = new ArrayList<Map<String, Object>>();
        // If an exception occurs during conversion, it is logged and the rows built so far are
        // returned, so the result may be partial or empty.
        try {
            if (arrayList != null && arrayList.size() > 0) {
                int msize = arrayList.size();
                ArrayList<String> keyList = new ArrayList<String>();
                // 储存重复银行卡信息
                ArrayList<Map<String, Object>> typeList = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < msize; i++) {
                    BankInfo bankInfo = arrayList.get(i);
                    String key_bankCode = bankInfo.bankCode;
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("key_bankCode", key_bankCode);
                    map.put("bankName", bankInfo.bankName);
                    map.put("indexNum", bankInfo.indexNum);
                    String key_cardType = bankInfo.cardType;
                    map.put("cardType", key_cardType);
                    map.put("supported", bankInfo.supported);
                    // 是否支持（1 支持）
                    String key_supported = bankInfo.supported;
                    if (!TextUtils.isEmpty(key_supported) && key_supported.equals("1")) {
                        if (key_cardType.equals(CREDIT_CARD_TYPE_FLAG) || key_cardType.equalsIgnoreCase("c")) {
                            map.put("isSupportDaiji", "1");

                        } else if (key_cardType.equals(DEBIT_CARD_TYPE_FLAG) || key_cardType.equalsIgnoreCase("d")) {
                            map.put("isSupportJieji", "1");
                        }
                    }
                    // The first entry for a bank code becomes that bank's row in cardList, and
                    // later entries go to typeList. For example, A credit supported, A debit
                    // supported and B debit give rows A and B, with A's debit map held in
                    // typeList.
                    if (!keyList.contains(key_bankCode)) {
                        keyList.add(key_bankCode);
                        cardList.add(map);
                    } else {
                        typeList.add(map);
                    }
                }

                int csize = cardList.size();
                int tsize = typeList.size();
                // Merge pass: each supported duplicate with the same bank code copies its flags
                // onto the row, so in the example row A gets both isSupportDaiji and
                // isSupportJieji. The row keeps the first entry's name, index and card type, and a
                // duplicate whose supported is not "1" adds nothing.
                for (int n = 0; n < csize; n++) {
                    for (int m = 0; m < tsize; m++) {
                        String key_supported = typeList.get(m).get("supported").toString();
                        if (!TextUtils.isEmpty(key_supported) && key_supported.equals("1")) {
                            String key_bankCode = typeList.get(m).get("key_bankCode").toString();
                            String reality_bankCode = cardList.get(n).get("key_bankCode").toString();
                            if (key_bankCode.equals(reality_bankCode)) {
                                if (typeList.get(m).containsKey("isSupportDaiji")) {
                                    cardList.get(n).put("isSupportDaiji", "1");
                                }
                                if (typeList.get(m).containsKey("isSupportJieji")) {
                                    cardList.get(n).put("isSupportJieji", "1");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("", "JSONException:" + e.getMessage());
        }
        return cardList;
    }

    /**
     * Orders card rows by indexNum parsed as an integer, so "3" sorts before "10". The sort uses
     * numeric order, not string order.
     */
    public class SortComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            Map<String, Object> map1 = (Map<String, Object>) lhs;
            Map<String, Object> map2 = (Map<String, Object>) rhs;
            String mobj1 = map1.get("indexNum").toString();
            String mobj2 = map2.get("indexNum").toString();
            // Rows with an empty indexNum sort after rows that have one.
            if (TextUtils.isEmpty(mobj1) || TextUtils.isEmpty(mobj2)) {
                if (TextUtils.isEmpty(mobj1) && TextUtils.isEmpty(mobj2)) {
                    return 0;
                }
                return TextUtils.isEmpty(mobj1) ? 1 : -1;
            } else {
                // When the indexNum strings are equal, rows are ordered by bank code parsed as an
                // integer; for indexNum 5 with bank codes 102 and 308, the result is -206, which
                // places 102 first.
                if (mobj1.equals(mobj2)) {
                    String bankCode1 = map1.get("key_bankCode").toString();
                    String bankCode2 = map2.get("key_bankCode").toString();
                    return Integer.valueOf(bankCode1) - Integer.valueOf(bankCode2);
                } else {
                    return Integer.valueOf(mobj1) - Integer.valueOf(mobj2);
                }

            }
        }
    }

}
