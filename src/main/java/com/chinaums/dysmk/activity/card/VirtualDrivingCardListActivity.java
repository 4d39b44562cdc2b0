/*
 * Supplies the driving-licence variant of BaseListViewActivity's hooks: the category title, the
 * DRIVINGCARD type value, the add screen started for result under ADD_DRIVING_CARD, a
 * VirtualDriveCardBagAdapter over the inherited listDisplayCard, a VirtualDrivingCardDisplay for
 * each raw card, and the pack "BIZ-NATIONAL-TRAFFIC" opened when a card is chosen.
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
import com.chinaums.dysmk.view.adapter.VirtualDriveCardBagAdapter;
import com.chinaums.dysmk.view.adapter.VirtualDrivingCardDisplay;
import com.chinaums.sddysmk.R;

/**
 * 卡包中的驾驶证列表
 */
public class VirtualDrivingCardListActivity extends BaseListViewActivity {

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_driving_card_category);
    }

    @Override
    protected String getCardType() {
        return VCardModel.vCardType.DRIVINGCARD.value();
    }

    @Override
    protected void addCard() {
        startActivityForResult(new Intent(this, AddVirtualDrivingCardActivity.class), ADD_DRIVING_CARD);
    }

    @Override
    protected BaseVirtualCardBagAdapter getAdapter() {
        return new VirtualDriveCardBagAdapter(this, listDisplayCard);
    }

    @Override
    protected void payCard(BaseVirtualCardDisplay virtualCardDisplay) {
        // The inherited infoPara is shared across calls; each choice overwrites its id and user
        // system id with this card's values before the pack opens, so values from an earlier card
        // do not carry over in these two fields.
        infoPara.setId(virtualCardDisplay.getId());
        infoPara.setUsrSysId(virtualCardDisplay.getUsrSysId());
        openBizPackControl.openPackWithExtraParas("BIZ-NATIONAL-TRAFFIC", infoPara);
    }

    @NonNull
    @Override
    protected BaseVirtualCardDisplay getVirtualDisplay(BaseVirtualCard rawCard) {
        // Called once for each raw card; it must return a wrapper and never null.
        return new VirtualDrivingCardDisplay(rawCard);
    }
}
