/*
 * Hosts VirtualBankCardBagFragment in a frame layout and offers addBankCard for adding a card.
 * Without permission "2", addBankCard opens real-name certification with REQUEST_REALNAME_CER
 * instead. Otherwise it starts AddBankCardActivity through the fragment.
 */
package com.chinaums.dysmk.activity.card;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.fragment.VirtualBankCardBagFragment;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.sddysmk.R;

/**
 * 卡包中的银行卡列表，内容由 VirtualBankCardBagFragment 显示
 */
public class VirtualBankCardListActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private static final int REQUEST_REALNAME_CER = 1004;

    private VirtualBankCardBagFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_frame, this);
        fragment = new VirtualBankCardBagFragment();
        addFragment(fenrevex.ebank.app.R.id.framelayout, fragment);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_banck_card_category);
    }

    /**
     * 添加银行卡：需要实名认证，结果交给列表页刷新
     */
    public void addBankCard() {
        if (!UserInfoManager.getInstance().checkPermission("2")) {
            // Returns without opening the card screen; this call does not go on to add a card even
            // if certification later succeeds.
            jumpRealNameCertification(REQUEST_REALNAME_CER);
            return;
        }
        // The screen is started through the fragment, not the activity, so the result with
        // REQUEST_ADD_CARD is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(new Intent(this, AddBankCardActivity.class),
                VirtualBankCardBagFragment.REQUEST_ADD_CARD);
    }
}
