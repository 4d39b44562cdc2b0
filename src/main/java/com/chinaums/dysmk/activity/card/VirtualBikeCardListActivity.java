/*
 * Fills the hooks of BaseListViewActivity for public-bike cards: the title, the card type value
 * handed back to the base class, the add screen started for result under the inherited
 * ADD_BIKE_CARD code, the adapter built over the inherited listDisplayCard list, the display
 * wrapper built for each raw card, and the service pack opened when paying with a card.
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
import com.chinaums.dysmk.view.adapter.VirtualBikeCardBagAdapter;
import com.chinaums.dysmk.view.adapter.VirtualBikeCardDisplay;
import com.chinaums.sddysmk.R;

/**
 * 卡包中的公共自行车卡列表
 */
public class VirtualBikeCardListActivity extends BaseListViewActivity {

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_bike_card_category);
    }

    @Override
    protected String getCardType() {
        return VCardModel.vCardType.PUBLICBIKE.value();
    }

    @Override
    protected void addCard() {
        startActivityForResult(new Intent(this, AddVirtualBikeCardActivity.class), ADD_BIKE_CARD);
    }

    @Override
    protected BaseVirtualCardBagAdapter getAdapter() {
        return new VirtualBikeCardBagAdapter(this, listDisplayCard);
    }

    @Override
    protected void payCard(BaseVirtualCardDisplay virtualCardDisplay) {
        // infoPara is a single inherited object reused for every tap: each payment overwrites its
        // id and user system id with the chosen card's values, then opens "BIZ-LOCAL-SD_DY-BIKE".
        infoPara.setId(virtualCardDisplay.getId());
        infoPara.setUsrSysId(virtualCardDisplay.getUsrSysId());
        openBizPackControl.openPackWithExtraParas("BIZ-LOCAL-SD_DY-BIKE", infoPara);
    }

    @NonNull
    @Override
    protected BaseVirtualCardDisplay getVirtualDisplay(BaseVirtualCard rawCard) {
        // Wraps one raw card for display; the @NonNull annotation promises a non-null result for
        // every call.
        return new VirtualBikeCardDisplay(rawCard);
    }
}
