/*
 * Provides the meal-card settings to BaseListViewActivity: the title, the FOODCARD type value, the
 * add screen launched for result under ADD_FOOD_CARD, a VirtualFoodCardBagAdapter over the
 * inherited listDisplayCard, a VirtualFoodCardDisplay per raw card, and the pack
 * "BIZ-LOCAL-SD_DY-JGST" opened to pay.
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
import com.chinaums.dysmk.view.adapter.VirtualFoodCardBagAdapter;
import com.chinaums.dysmk.view.adapter.VirtualFoodCardDisplay;
import com.chinaums.sddysmk.R;

/**
 * 卡包中的就餐卡列表
 */
public class VirtualFoodCardListActivity extends BaseListViewActivity {

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_food_card_category);
    }

    @Override
    protected String getCardType() {
        return VCardModel.vCardType.FOODCARD.value();
    }

    @Override
    protected void addCard() {
        startActivityForResult(new Intent(this, AddVirtualFoodCardActivity.class), ADD_FOOD_CARD);
    }

    @Override
    protected BaseVirtualCardBagAdapter getAdapter() {
        // The adapter is given the inherited listDisplayCard list itself, so it works on the same
        // list object the base class holds.
        return new VirtualFoodCardBagAdapter(this, listDisplayCard);
    }

    @Override
    protected void payCard(BaseVirtualCardDisplay virtualCardDisplay) {
        // Each payment writes the chosen card's id and user system id into the one shared infoPara
        // object and then opens "BIZ-LOCAL-SD_DY-JGST" with it.
        infoPara.setId(virtualCardDisplay.getId());
        infoPara.setUsrSysId(virtualCardDisplay.getUsrSysId());
        openBizPackControl.openPackWithExtraParas("BIZ-LOCAL-SD_DY-JGST", infoPara);
    }

    @NonNull
    @Override
    protected BaseVirtualCardDisplay getVirtualDisplay(BaseVirtualCard rawCard) {
        return new VirtualFoodCardDisplay(rawCard);
    }
}
