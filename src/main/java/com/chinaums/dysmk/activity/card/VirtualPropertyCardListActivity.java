/*
 * Adapts BaseListViewActivity to property cards. Unlike the other card lists shown, both adding
 * and paying open the same pack, "SD-DONGYING-PRO", with no add screen started for result. The
 * class also supplies the title, the PROPERTY type value, a VirtualPropertyCardBagAdapter over
 * listDisplayCard, and a VirtualPropertyCardDisplay for each raw card.
 */
package com.chinaums.dysmk.activity.card;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.activity.base.BaseListViewActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.net.model.BaseVirtualCard;
import com.chinaums.dysmk.view.adapter.BaseVirtualCardBagAdapter;
import com.chinaums.dysmk.view.adapter.BaseVirtualCardDisplay;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.view.adapter.VirtualPropertyCardBagAdapter;
import com.chinaums.dysmk.view.adapter.VirtualPropertyCardDisplay;
import com.chinaums.sddysmk.R;

/**
 * 卡包中的物业卡列表
 */
public class VirtualPropertyCardListActivity extends BaseListViewActivity {

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_property_card_category);
    }

    @Override
    protected String getCardType() {
        return VCardModel.vCardType.PROPERTY.value();
    }

    @Override
    protected void addCard() {
        // 物业卡的绑定由小模块完成（操作类型 "1"）
        VirtualPropertyCardDisplay extra = new VirtualPropertyCardDisplay();
        // A fresh display object carries only the operation type and the logged-in user's system
        // id, both taken from UserInfoManager's singleton. No card id is set because the card does
        // not exist yet.
        extra.setOperType("1");
        extra.setUsrSysId(UserInfoManager.getInstance().getUserSysId());
        openBizPackControl.openPackWithExtraParas("SD-DONGYING-PRO", extra);
    }

    @Override
    protected BaseVirtualCardBagAdapter getAdapter() {
        return new VirtualPropertyCardBagAdapter(this, listDisplayCard);
    }

    /**
     * Passes the tapped display object itself instead of filling infoPara, so every field that
     * object carries reaches the pack unchanged.
     */
    @Override
    protected void payCard(BaseVirtualCardDisplay virtualCardDisplay) {
        // 物业卡的缴费由小模块完成，传入卡信息（操作类型 "0"）
        openBizPackControl.openPackWithExtraParas("SD-DONGYING-PRO", virtualCardDisplay);
    }

    @NonNull
    @Override
    protected BaseVirtualCardDisplay getVirtualDisplay(BaseVirtualCard rawCard) {
        return new VirtualPropertyCardDisplay(rawCard);
    }
}
