/*
 * Fills BaseListViewActivity's hooks for water cards: the title, the WATER type value, the add
 * screen launched for result with ADD_WATER_CARD, a VirtualWaterCardBagAdapter over the inherited
 * listDisplayCard, a VirtualWaterCardDisplay per raw card, and the pack "SD-DONGYING-WATER" opened
 * to pay.
 */
package com.chinaums.dysmk.activity.card;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.chinaums.dysmk.activity.base.BaseListViewActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.net.model.BaseVirtualCard;
import com.chinaums.dysmk.view.adapter.BaseVirtualCardBagAdapter;
import com.chinaums.dysmk.view.adapter.BaseVirtualCardDisplay;
import com.chinaums.dysmk.view.adapter.VirtualWaterCardBagAdapter;
import com.chinaums.dysmk.view.adapter.VirtualWaterCardDisplay;
import com.chinaums.sddysmk.R;

/**
 * 卡包中的水卡列表
 */
public class VirtualWaterCardListActivity extends BaseListViewActivity {

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_water_card_category);
    }

    @Override
    protected String getCardType() {
        return VCardModel.vCardType.WATER.value();
    }

    @Override
    protected void addCard() {
        startActivityForResult(new Intent(this, AddVirtualWaterCardActivity.class), ADD_WATER_CARD);
    }

    @Override
    protected BaseVirtualCardBagAdapter getAdapter() {
        return new VirtualWaterCardBagAdapter(this, listDisplayCard);
    }

    @Override
    protected void payCard(BaseVirtualCardDisplay virtualCardDisplay) {
        // The inherited infoPara is reused: its id and user system id are overwritten with this
        // card's values before "SD-DONGYING-WATER" opens.
        infoPara.setId(virtualCardDisplay.getId());
        infoPara.setUsrSysId(virtualCardDisplay.getUsrSysId());
        openBizPackControl.openPackWithExtraParas("SD-DONGYING-WATER", infoPara);
    }

    @NonNull
    @Override
    protected BaseVirtualCardDisplay getVirtualDisplay(BaseVirtualCard rawCard) {
        // Creates a new water-card wrapper for every raw card, so the result is never null.
        return new VirtualWaterCardDisplay(rawCard);
    }
}
