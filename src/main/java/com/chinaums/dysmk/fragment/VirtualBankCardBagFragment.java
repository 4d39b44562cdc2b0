/*
 * Shows the user's bound bank cards in one of three panels: the card list, an empty state with an
 * add button, or a reload panel after a failed request. loadData checks permission "1" and, if it
 * is held, queries the card list through ServerAPI. The callback picks the panel, turns each card
 * into a display bean and stores the raw list in VirtualCardNumManager. Tapping a card opens its
 * detail screen. A RESULT_OK from detail, from adding a card or under request code 2 triggers a
 * reload. The fragment registers with the login-status manager in onCreate and unregisters in
 * onDestroy.
 */
package com.chinaums.dysmk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.chinaums.dysmk.activity.card.VirtualBankCardListActivity;
import com.chinaums.dysmk.activitymvp.BankCardDetail.BankCardDetailActivity;
import com.chinaums.dysmk.adapter.card.AdapterCardBag;
import com.chinaums.dysmk.fragment.base.BasicFragment;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.manager.logstatusmanager.ILoginStatusChangeObserver;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusModel;
import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.model.BindAllCard;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.view.ListViewForScrollView;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.dialog.SmkDialog;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

public class VirtualBankCardBagFragment extends BasicFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ILoginStatusChangeObserver {

    public static final String CARD_TYPE = "cardType";
    /**
     * Public request code; a result arriving under it with RESULT_OK reloads the list.
     */
    public static final int REQUEST_ADD_CARD = 1002;
    /**
     * Statuses for updateUI; each one makes exactly one of the three panels visible.
     */
    private static final int HASCARD = 2;
    private static final int EMPTY = 1;
    private static final int ERROR = 3;

    private static final int REQUEST_LOGIN = 1001;
    private static final int REQUEST_UNBIND_CARD = 1003;

    private View mLl_card_kong, mLl_reload, mLl_card_have;
    private Button mBtn_reload;
    private NoDoubleClickButton btn_add_card, btn_add_card1;

    private ListViewForScrollView lv_cards;
    private AdapterCardBag adapter;
    private List<MyBankCardItemBean> list;
    private SmkDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cardbag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the observer to the fragment's
        // whole life, not just its view.
        LoginStatusChangeManager.getInstance().registerObserver(this);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.titlebar).setVisibility(View.GONE);

        view.findViewById(R.id.rl_refresh_data).setOnClickListener(this);
        mLl_card_kong = view.findViewById(R.id.ll_card_kong);
        btn_add_card = (NoDoubleClickButton) view.findViewById(R.id.btn_add_card);
        btn_add_card.setOnClickListener(this);
        mLl_reload = view.findViewById(R.id.ll_reload);
        mBtn_reload = (Button) view.findViewById(R.id.btn_reload);
        mBtn_reload.setOnClickListener(this);

        mLl_card_have = view.findViewById(R.id.ll_card_have);
        lv_cards = (ListViewForScrollView) view.findViewById(R.id.lv_cards);
        // The adapter holds this same list instance, so bankCardDataConvert changes it in place
        // and then notifies.
        list = new ArrayList<MyBankCardItemBean>();
        adapter = new AdapterCardBag(mActivity, list);
        lv_cards.setAdapter(adapter);
        lv_cards.setOnItemClickListener(this);

        // Shows the card-list panel while the request runs. loadData switches straight to EMPTY if
        // permission is missing.
        updateUI(HASCARD);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks permission on every resume, so coming back after losing it shows the empty
        // state. It does not reload otherwise.
        if (!UserInfoManager.getInstance().checkPermission("1")) {
            updateUI(EMPTY);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_refresh_data:
                if (!UserInfoManager.getInstance().checkPermission("1")) {
                    showToast(R.string.logged_off_tip);
                } else {
                    loadData();
                }
                break;
            case R.id.btn_add_card:
                ((VirtualBankCardListActivity)getActivity()).addBankCard();
                break;

            case R.id.tv_add_cancel:
                mDialog.dismiss();
                break;
            case R.id.btn_reload:
                // Hides the reload panel before the request; the callback then shows the panel
                // that fits the outcome.
                mLl_reload.setVisibility(View.GONE);
                loadData();
                break;
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent == lv_cards) {
            MyBankCardItemBean itemAtPosition = (MyBankCardItemBean) parent.getAdapter().getItem(position);

            Intent intent = new Intent();
            intent.setClass(mActivity, BankCardDetailActivity.class);
            intent.putExtra("card", itemAtPosition);
            // Opens the detail screen under REQUEST_UNBIND_CARD, so a RESULT_OK coming back
            // reloads the cards.
            startActivityForResult(intent, REQUEST_UNBIND_CARD);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // All three codes share one path: reload only on RESULT_OK; any other result leaves
            // the list as it is.
            case 2:
            case REQUEST_UNBIND_CARD:
            case REQUEST_ADD_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        LoginStatusChangeManager.getInstance().unRegisterObserver(this);
        super.onDestroy();
    }

    @Override
    public void updateFun1(LoginStatusModel.eLoginStatus noLogin) {

    }

    /**
     * Any status other than the three constants hides all panels. The add button is updated only
     * when the empty panel is visible, enabled exactly when permission "1" is held. For example,
     * updateUI(EMPTY) while logged out shows the empty panel with the add button disabled.
     */
    private void updateUI(int status) {
        mLl_card_have.setVisibility(status == HASCARD ? View.VISIBLE : View.GONE);
        mLl_card_kong.setVisibility(status == EMPTY ? View.VISIBLE : View.GONE);
        mLl_reload.setVisibility(status == ERROR ? View.VISIBLE : View.GONE);

        if (mLl_card_kong.getVisibility() == View.VISIBLE) {
            btn_add_card.setEnabled(UserInfoManager.getInstance().checkPermission("1"));
        }
    }


    private void loadData() {
        // Without permission it shows the empty state and sends no request.
        if (!UserInfoManager.getInstance().checkPermission("1")) {
            updateUI(EMPTY);
            return;
        }
        AbsNetCallToastListener<AccountQueryBankCardListAction.Response> absNetCallToastListener = new AbsNetCallToastListener<AccountQueryBankCardListAction.Response>() {
            @Override
            public void onSuccess(Context context, AccountQueryBankCardListAction.Response response) {
                AccountQueryBankCardListAction.BankCardListData data = response.getDataObj();
                // The item count is compared as the string "0"; any other value, including a
                // missing count, takes the card branch. On zero, the manager's stored list is
                // replaced with an empty one.
                if ("0".equals(data.getItemCount())) {
                    updateUI(EMPTY);
                    VirtualCardNumManager.getInstance().setLstBankCardData(new ArrayList<AccountQueryBankCardListAction.BankCardData>());
                } else {
                    updateUI(HASCARD);
                    bankCardDataConvert(data.getCardList());
                    // The manager keeps the raw server list; the display beans are built
                    // separately from it.
                    VirtualCardNumManager.getInstance().setLstBankCardData(data.getCardList());
                }
            }

            @Override
            public void onError(Context context, String code, String msg,
                                AccountQueryBankCardListAction.Response response) {
                super.onError(context, code, msg, response);
                // Network error and timeout also show the reload panel, each after the super call
                // runs.
                updateUI(ERROR);
            }

            @Override
            public void onNetError(Context context, String code, String msg, int i) {
                super.onNetError(context, code, msg, i);

                updateUI(ERROR);
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                updateUI(ERROR);
            }
        };
        ServerAPI.queryBankCardList(mActivity, true, absNetCallToastListener);
    }

    /**
     * Clears the shared list and adds one bean per card in server order, then always notifies the
     * adapter. A null or empty cardList leaves the list empty. A bank code starting "99" gives a
     * blank card type; otherwise cardType "1" gives "信用卡" and any other value gives "借记卡". For
     * example, code "0102" with type "1" is labelled "信用卡". Colour and image resources come from
     * BankCode by bank code, and Color.parseColor throws if the colour string cannot be parsed.
     */
    private void bankCardDataConvert(List<AccountQueryBankCardListAction.BankCardData> cardList) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        if (cardList != null && cardList.size() > 0) {
            for (AccountQueryBankCardListAction.BankCardData card : cardList) {
                MyBankCardItemBean item = new MyBankCardItemBean();
                item.setBankName(card.getBankName());
                item.setCardType(card.getBankCode().startsWith("99")?"":"1".equals(card.getCardType())?"信用卡":"借记卡");
                item.setCardNumber(card.getCardNo());
                item.setPrimaryColor(Color.parseColor(BankCode.getBank(card.getBankCode()).primaryColor));
                item.setLogoId(BankCode.getBank(card.getBankCode()).colorResId);
                item.setBankCode(card.getBankCode());
                item.setItemBgId(BankCode.getBank(card.getBankCode()).itemResId);
                item.setDetailBgId(BankCode.getBank(card.getBankCode()).detailBgResId);
                list.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same conversion as bankCardDataConvert, but it reads BindAllCard fields and uses
     * debitCreditFlag to choose the card type.
     */
    private void bindData(List<BindAllCard> bindDatas) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        if (bindDatas != null && bindDatas.size() > 0) {
            for (BindAllCard card : bindDatas) {
                MyBankCardItemBean item = new MyBankCardItemBean();
                item.setBankName(card.bankName);
                item.setCardType(card.bankCode.startsWith("99")?"":"1".equals(card.debitCreditFlag)?"信用卡":"借记卡");
                item.setCardNumber(card.bankCardNo);
                item.setPrimaryColor(Color.parseColor(BankCode.getBank(card.bankCode).primaryColor));
                item.setLogoId(BankCode.getBank(card.bankCode).colorResId);
                item.setBankCode(card.bankCode);
                item.setItemBgId(BankCode.getBank(card.bankCode).itemResId);
                item.setDetailBgId(BankCode.getBank(card.bankCode).detailBgResId);
                list.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
