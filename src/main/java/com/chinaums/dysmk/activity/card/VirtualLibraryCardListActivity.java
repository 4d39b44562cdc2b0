/*
 * Supplies library-card values to BaseListViewActivity: the title, the LIBRARY type value, the add
 * screen started for result under ADD_LIBRARY_CARD, a VirtualLibraryCardBagAdapter over the
 * inherited listDisplayCard, a VirtualLibraryCardDisplay per raw card, and the pack
 * "BIZ-NATIONAL-H5-TSG" opened for a chosen card.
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
import com.chinaums.dysmk.view.adapter.VirtualLibraryCardBagAdapter;
import com.chinaums.dysmk.view.adapter.VirtualLibraryCardDisplay;
import com.chinaums.sddysmk.R;

/**
 * 卡包中的图书卡列表
 */
public class VirtualLibraryCardListActivity extends BaseListViewActivity {

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_library_card_category);
    }

    @Override
    protected String getCardType() {
        return VCardModel.vCardType.LIBRARY.value();
    }

    @Override
    protected void addCard() {
        startActivityForResult(new Intent(this, AddVirtualLibraryCardActivity.class), ADD_LIBRARY_CARD);
    }

    @Override
    protected BaseVirtualCardBagAdapter getAdapter() {
        // Builds the library adapter over the same listDisplayCard object that the base class
        // owns.
        return new VirtualLibraryCardBagAdapter(this, listDisplayCard);
    }

    @Override
    protected void payCard(BaseVirtualCardDisplay virtualCardDisplay) {
        // Writes the chosen card's id and user system id into the shared infoPara object, then
        // opens "BIZ-NATIONAL-H5-TSG" with it.
        infoPara.setId(virtualCardDisplay.getId());
        infoPara.setUsrSysId(virtualCardDisplay.getUsrSysId());
        openBizPackControl.openPackWithExtraParas("BIZ-NATIONAL-H5-TSG", infoPara);
    }

    @NonNull
    @Override
    protected BaseVirtualCardDisplay getVirtualDisplay(BaseVirtualCard rawCard) {
        return new VirtualLibraryCardDisplay(rawCard);
    }
}
